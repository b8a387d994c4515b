package com.sun.java.swing.plaf.windows;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * Windows専用JDKクラスの代用品（Windows以外のJDKには無い）. <br>
 * converter.ui.FileAndFolderChooserUIの親として、クロスプラットフォームのMetalFileChooserUIで動作する.
 */
public class WindowsFileChooserUI extends MetalFileChooserUI {

	public WindowsFileChooserUI(JFileChooser filechooser) {
		super(filechooser);
	}
}
