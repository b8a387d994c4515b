/*
 * Signals that an interior ring of an area is not contained in its exterior ring, and carries the
 * error positions. When the list passed in is null, isCross is false and getList returns a new
 * empty list rather than null.
 */
package sxf.loader.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 面の内周が外周に含まれていない。<br>
 * @argument 該当の座標
 * 
 */
public class AreaExteriorException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   * エラー位置が指定されたか
   */
  private  boolean isCross;
  
  /**
   * エラー位置
   */
  private  List list;
  
  public AreaExteriorException(List elist){
    super("面の内周が外周に含まれていません。");
    if(elist != null){
      isCross = true;
      list    = elist;
    } else {
      isCross = false;
      list    = new ArrayList();
    }
  }

  /**
   * @return isCross
   */
  public  boolean isCross(){
    return  isCross;
  }

  /**
   * @return エラー位置のリスト
   */
  public  List getList(){
    return  list;
  }
}
