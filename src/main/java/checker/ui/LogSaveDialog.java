/*
 * Asks the user for a path to save a PDF and returns it, or null if the user cancels or declines
 * to overwrite. The chooser shows only folders and .pdf files, and a missing .pdf extension is
 * appended before the file is checked for existence.
 */
package checker.ui;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * PDF形式のログファイル
 */
public class LogSaveDialog {

    /**
     * PDF形式のファイルの保存ダイアログを表示する。
     * @param parent 親Frame
     * @return 保存先ファイルのパス。キャンセルされた場合はnull
     */
    public static String savePdf(Frame parent) {
    	
    	String extention = ".pdf";

        JFileChooser dlg = new JFileChooser();

        dlg.setFileFilter(new FileFilter() {
            //Accept all directories and all pdf files.
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }

                // The match ignores case, so a file named with an upper-case PDF extension is
                // listed too.
                if (f.getName().toLowerCase().endsWith(extention))
                    return true;

                return false;
            }

            //The description of this filter
            public String getDescription() {
                return "PDF(*.pdf)";
            }
        });

        if (dlg.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
            return null;

        String fileName = dlg.getSelectedFile().getAbsolutePath();

        // "report" becomes "report.pdf", while a name already ending in ".PDF" is kept as it is.
        if (!fileName.toLowerCase().endsWith(extention))
            fileName += extention;

        // An existing file needs a yes to the overwrite question; parent must not be null, because
        // its title is used for the prompt.
        if (new File(fileName).exists()) {
            if (JOptionPane.showConfirmDialog(parent, "\u4e0a\u66f8\u304d\u3057\u307e\u3059\u304b\uff1f", parent.getTitle(),
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return null;
            }
        }

        return fileName;
	}

}
