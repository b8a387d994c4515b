package sxf.loader.validator;

/**
 * @see	java.lang.Exception
 * @explanation SXFValidator various exception.
 * 
 */
public class SXFValidateException extends Exception {

  private static final long serialVersionUID = 1L;
  
	/**
	 * Base type for all validation failures, so callers can catch them in one place.
	 */
	public SXFValidateException(String str){
		super(str);
	}
}
