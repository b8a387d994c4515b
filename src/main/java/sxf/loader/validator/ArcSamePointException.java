package sxf.loader.validator;

import sxf.feature.Arc;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 円弧の端点が同一座標である。<br> 
 * @argument 該当の円弧
 * 
 */
public class  ArcSamePointException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   * 該当の円弧
   */
  private Arc arc;
  
  /**
   * Keeps the arc so the caller can report which arc failed; the reference is stored as given.
   */
  public ArcSamePointException(Arc a){
    super("円弧の端点が同一座標です。");
    arc = a;
  }
  /**
   * @return arc
   *  該当の円弧
   */
  public  Arc getArc(){
    return  arc;
  }
}
