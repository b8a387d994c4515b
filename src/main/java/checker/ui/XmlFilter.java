package checker.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 説明	:XMLファイルのフィルタ。
 */
public class XmlFilter extends FileFilter {

    //Accept all directories and all xml files.
    public boolean accept(File f) {
        // Directories are always accepted so the user can browse into them, and the extension test
        // ignores case.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
    }

    //The description of this filter
    public String getDescription() {
        return "XML \u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb(*.xml)";
    }
}
