package checker.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 説明	:図形(P21)ファイルのフィルタ。
 */
public class ZuKeiFilter extends FileFilter {

    //Accept all directories and all p21 files.
    public boolean accept(File f) {
        // Directories stay listed for navigation, and "MAP.P21" matches as well as "map.p21".
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".p21");
    }

    //The description of this filter
    public String getDescription() {
        return "\u56f3\u5f62\u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb(*.p21)";
    }
}
