package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Windows専用JDKクラスの代用品（Windows以外のJDKには無い）. <br>
 * converter.ui.CustomLookAndFeelの親として、クロスプラットフォームのMetalLookAndFeelで動作する.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;
}
