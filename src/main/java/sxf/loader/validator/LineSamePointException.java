/*
 * Signals a line segment whose two end points coincide within tolerance; only the message is
 * carried.
 */
package sxf.loader.validator;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 線分の端点が同一座標である。<br> 
 * @argument 
 * 
 */
public class  LineSamePointException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  public LineSamePointException(){
    super("線分の端点が同一座標です。");
  }
}
