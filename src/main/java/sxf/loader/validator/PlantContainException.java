/*
 * Signals that a planting feature encloses another feature; it holds nothing beyond its fixed
 * message.
 */
package sxf.loader.validator;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 植栽が他の地物を内包している<br>
 * @argument 
 * 
 */
public class PlantContainException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  public PlantContainException(){
    super("植栽が他の地物を内包しています。");
  }
}
