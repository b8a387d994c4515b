/*
 * Signals that a clothoid's start and end points coincide within tolerance; it carries only its
 * message.
 */
package sxf.loader.validator;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation クロソイドの端点が同一座標である。<br>
 * @argument
 * 
 */
public class  ClothoidSamePointException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  public ClothoidSamePointException(){
    super("クロソイドの端点が同一座標です。");
  }
}
