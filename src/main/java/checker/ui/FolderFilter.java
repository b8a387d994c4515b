package checker.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 説明	:フォルダだけを表示するフィルタです。
 */
public class FolderFilter extends FileFilter {

    //Accept directories only.
    public boolean accept(File f) {
        // Plain files are never shown.
        if (f.isDirectory()) {
            return true;
        }
        
        return false;
    }

    //The description of this filter
    public String getDescription() {
        return "\u30d5\u30a9\u30eb\u30c0\u30fc";
    }
}
