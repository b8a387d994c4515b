/*
 * Signals that consecutive polyline vertices coincide within tolerance and holds the positions
 * found. A null list becomes an empty list. For two-vertex polylines, SpatialValidator passes a
 * single SXFErrPoint at their midpoint.
 */
package sxf.loader.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 折線の連続する頂点が同一座標である。<br>
 * @argument 該当の座標
 * 
 */
public class PolyLineSamePointException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   * エラー位置
   */
  private  List list;
  
  public PolyLineSamePointException(List errList){
    super("折線の連続する頂点が同一座標です。");
    if(errList == null){
      list = new ArrayList();
    } else {
      list = errList;
    }
  }
  
  public  List getList(){
    return  list;
  }
}
