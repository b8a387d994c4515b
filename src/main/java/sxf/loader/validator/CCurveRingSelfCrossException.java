/*
 * Signals that a composite curve crosses itself and holds the crossing positions. A null or empty
 * argument is replaced by a new empty list, so getList never returns null.
 */
package sxf.loader.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 複合曲線が自己交差している。<br>
 * @argument 該当座標
 * 
 */
public class CCurveRingSelfCrossException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   * エラー位置
   */
  private  List list;
  
  public CCurveRingSelfCrossException(List elist){
    super("複合曲線が自己交差しています。");
    if(elist != null && elist.size() != 0){
      list   = elist;
    } else {
      list   = new ArrayList();
    }
  }
  /**
   * @return エラー位置のリスト
   */
  public  List getList(){
    return  list;
  }
}
