/*
 * Signals that a planting feature cuts another feature apart; it holds nothing beyond its fixed
 * message.
 */
package sxf.loader.validator;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 植栽が他の地物を分断している<br>
 * @argument 
 * 
 */
public class OtherFeatureDivideException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  public OtherFeatureDivideException(){
    super("植栽が他の地物を分断しています。");
  }
}
