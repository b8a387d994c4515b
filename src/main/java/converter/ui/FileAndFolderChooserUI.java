/*
 * Windows file chooser delegate that, unless the chooser accepts files only, shows
 * FOLDER_SELECTION_TEXT in the name field in place of an empty name, a missing selection, or a
 * selection equal to the current directory. createUI is the factory that UIDefaults calls for each
 * chooser.
 */
package converter.ui;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;

import sun.awt.shell.Win32ShellFolderManager2;

public class FileAndFolderChooserUI extends WindowsFileChooserUI {
	
	public static final String FOLDER_SELECTION_TEXT = "Folder Selection.";

	public FileAndFolderChooserUI(JFileChooser filechooser) {
		super(filechooser);
	}
	
	public static ComponentUI createUI(JComponent c) {
		return new FileAndFolderChooserUI((JFileChooser)c);
	}
	
	public void setFileName(String filename){
		JFileChooser chooser = getFileChooser();
		File file = chooser.getSelectedFile();
		File dir = chooser.getCurrentDirectory();
		
		if(chooser.getFileSelectionMode() != JFileChooser.FILES_ONLY){
			if(filename == null || "".equals(filename)){
				Win32ShellFolderManager2 mng = new Win32ShellFolderManager2();
				
				// For the Computer node or a file system root an empty name is kept, so no
				// placeholder is offered at those levels.
				if((file != null && mng.isComputerNode(file)) || mng.isFileSystemRoot(file)){
					super.setFileName(filename);
					return;
				}
				
				super.setFileName(FOLDER_SELECTION_TEXT);
				return;
			}
			
			if(file == null){
				super.setFileName(FOLDER_SELECTION_TEXT);
				return;
			}

			// A selected file equal to the current directory means the directory itself is the
			// choice, which the placeholder represents.
			if(dir.equals(file)){
				super.setFileName(FOLDER_SELECTION_TEXT);
				return;
			}
		}
		
		super.setFileName(filename); 
	}
}
