/*
 * Signals that a polyline crosses itself and holds the crossing positions from
 * CalcFunc.getCrossPoint. The constructor assigns the list on both paths, replacing null with an
 * empty list, so the field's initial list is always overwritten.
 */
package sxf.loader.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 折線が自己交差している。<br>
 * @argument エラー位置のリスト
 * 
 */
public class PolyLineSelfCrossException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   * エラー位置
   */
  private  List list = new ArrayList();
  
  public PolyLineSelfCrossException(List errList){
    super("折線が自己交差しています。");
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
