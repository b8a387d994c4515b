/*
 * File chooser that lets the user pick either a file or a folder, working with
 * FileAndFolderChooserUI through the placeholder name FOLDER_SELECTION_TEXT. Approving the
 * placeholder selects the current directory, while approving a traversable folder navigates into
 * it instead of closing. After every directory change the UI delegate is rebuilt and the file
 * filter that was active before is put back.
 */
package converter.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileAndFolderChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	public FileAndFolderChooser(String filename) {
		super(filename);

		// With no starting name, the placeholder inside the default directory becomes the
		// selection, so the name field shows it at once.
		if(filename == null || "".equals(filename)){
			setSelectedFile(
				new File(new StringBuffer()
					.append(getFileSystemView().getDefaultDirectory().getAbsolutePath())
					.append(File.separator)
					.append(FileAndFolderChooserUI.FOLDER_SELECTION_TEXT)
					.toString()));			
		}

		addPropertyChangeListener(JFileChooser.DIRECTORY_CHANGED_PROPERTY , new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				JFileChooser chooser = (JFileChooser)evt.getSource();
				FileFilter filter = chooser.getFileFilter();
				// updateUI replaces the UI delegate, which can reset the filter, so the filter
				// read beforehand is set again.
				chooser.updateUI();
				chooser.setFileFilter(filter);
			}
		});
	}

	public void setSelectedFile(File file){
		super.setSelectedFile(file);
	}
	public void approveSelection(){
		File selected = getSelectedFile();
		File dir = getCurrentDirectory();
		FileFilter filter = getFileFilter();

		// With nothing selected, the view moves to the parent directory and the directory it left
		// becomes the selection.
		if(selected == null){ //戻るhack
			setCurrentDirectory(dir.getParentFile());
			setSelectedFile(dir);
			updateUI();
			setFileFilter(filter);
			return;
		}

		if(isTraversable(selected)){
			setCurrentDirectory(selected);
			setSelectedFile(null);
			updateUI();
			setFileFilter(filter);
			return;
		}

		// 親がShellFolder###であるFolder Selection.を選択したとき、そのフォルダへ移動する
		File file = new File(selected.getAbsolutePath());
		// A placeholder whose parent folder name starts with "ShellFolder" is entered like a
		// folder rather than approved.
		if(FileAndFolderChooserUI.FOLDER_SELECTION_TEXT.equals(selected.getName()) && 
			file.getParentFile().getName().startsWith("ShellFolder")){ 
			setCurrentDirectory(selected);
			setSelectedFile(null);
			updateUI();
			setFileFilter(filter);
			return;
		}

		//Folder Selection.を選択したとき、現在のディレクトリを選択する
		if(FileAndFolderChooserUI.FOLDER_SELECTION_TEXT.equals(selected.getName())){
			// The placeholder stands for the current directory: the view moves to its parent and
			// the directory itself is selected, so the approval below returns that directory.
			setCurrentDirectory(dir.getParentFile());
			setSelectedFile(dir);
			updateUI();
			setFileFilter(filter);
		}

		super.approveSelection();
	}
}
