package sxf.loader.validator;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 複合曲線が輪になっていない。<br>
 * @argument x,y 該当座標
 * 
 */
public class CCurveRingException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   * 該当座標
   */
  private  double x;
  private  double y;
  
  /**
   * The coordinate is stored as two plain doubles, so no point object is kept with the exception.
   */
  public CCurveRingException(double sx,double sy){
    super("複合曲線が輪になりません。");
    x = sx;
    y = sy;
  }
  /**
   * @return x
   *  該当座標
   */
  public  double getX(){
    return  x;
  }
  /**
   * @return y
   *  該当座標
   */
  public  double getY(){
    return  y;
  }
}
