/*
 * Checked exception for failures while reading the structure definition; it can carry a message, a
 * cause, or both.
 */
package sxf.loader;

public class SXFLoaderException extends Exception {
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public SXFLoaderException() {
        super();
    }

    public SXFLoaderException(String msg) {
        super(msg);
    }

    public SXFLoaderException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public SXFLoaderException(Throwable cause) {
        super(cause);
    }

}
