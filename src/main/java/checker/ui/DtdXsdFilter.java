package checker.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 説明	:XSD/DTDファイルのフィルタ。
 */
public class DtdXsdFilter extends FileFilter {

    //Accept all directories and all xsd and dtd files.
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        // Matches the name ending only, without requiring a dot, case-insensitively.
        if (f.getName().toLowerCase().endsWith("xsd") ||
                f.getName().toLowerCase().endsWith("dtd")) {
            return true;
        }

        return false;
    }

    //The description of this filter
    public String getDescription() {
        return "DTD/XSD \u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb(*.xsd;*.dtd)";
    }
}
