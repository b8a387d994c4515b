/*
 * Checked exception whose message always starts with "TM_Exception: ", defaulting to an
 * unknown-error text.
 */
package jsgi.std.temporal;

/**
 * Exception
 * 
 * 
 *
 */
public class TM_Exception extends Exception {
	public TM_Exception() {
		super("TM_Exception: unknown error.");
	}
	public TM_Exception(String message) {
		super("TM_Exception: "+ message);
	}
}
