/*
 * Reads the checker and converter version strings once, from the dialogMsg resource bundle, when
 * the class is first initialized, and returns them unchanged; a missing bundle or key makes that
 * initialization fail.
 */
package sxf;

import java.util.ResourceBundle;

public class Implementation {
	private static final String CHECKER_VERSION = 
		ResourceBundle.getBundle("dialogMsg").getString("checker.version");
	private static final String CONVERTER_VERSION = 
		ResourceBundle.getBundle("dialogMsg").getString("converter.version");
	
	public static String getCheckerVersion() {
		return CHECKER_VERSION;
	}
	public static String getConverterVersion() {			
		return CONVERTER_VERSION;
	}
}
