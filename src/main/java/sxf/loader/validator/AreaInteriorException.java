/*
 * Signals that an interior ring of an area crosses or lies inside another interior ring. isCross
 * records whether a position list was passed; when the argument is null, getList returns a fresh
 * empty list rather than null.
 */
package sxf.loader.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 面の内周が他の内周と交差または内包されている。<br>
 * @argument 該当の座標
 * 
 */
public class  AreaInteriorException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   * エラー位置が指定されたか
   */
  private  boolean isCross;
  
  /**
   * エラー位置
   */
  private  List list;
  
  public AreaInteriorException(List elist){
    super("面の内周が他の内周と交差または内包されています。");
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
