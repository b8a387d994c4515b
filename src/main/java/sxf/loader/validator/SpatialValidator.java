/*
 * Static geometric checks on features read from SXF data. Lines, polylines, arcs and clothoids are
 * tested for coinciding end points or self crossing, and each fault is thrown as one of this
 * package's exceptions. validateCCurve and validateCCurveForBG turn an array of read features into
 * ring elements and build a P21Ring from them. validate and validateForBG then test an area's
 * exterior and interior rings with ContainCheck. validate throws at the first fault, while
 * validateForBG collects faults into a map through addMap.
 */
package sxf.loader.validator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sxf.ReadFeatureInfo;
import sxf.feature.Arc;
import sxf.feature.Clothoid;
import sxf.feature.EllipseArc;
import sxf.feature.Line;
import sxf.feature.Polyline;
import sxf.feature.Sfigloc;
import sxf.feature.Spline;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21EllipseArc;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spline;
import sxf.loader.topology.arc.DivisibleArc;
import sxf.loader.topology.arc.DivisibleEllipseArc;
import sxf.loader.topology.arc.DivisibleSpline;
import sxf.loader.util.ArcFunc;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.ContainCheck;
import sxf.loader.util.PartsPositionUtil;

/**
 * @see sxf.loader.validator.SpatialValidator
 * @explanation 図形検証を行う。<br>
 * 
 */
public class SpatialValidator {
  /** 
   * コンストラクタ
   */
  private SpatialValidator(){
  }

  /**
   * 線分の検証を行う
   * 線分の長さ0
   * @param line 線分
   * @param tolerance 許容値
   * @throws LineSamePointException
   */    
  public static void validateLine(Line line,double tolerance) throws LineSamePointException{
    boolean ret;
    // 線分の長さの検証
    ret = CalcFunc.isEqual(line.getStartX(), line.getStartY(),line.getEndX(),line.getEndY(),tolerance);
    // A true result from CalcFunc.isEqual means the start and end lie within tolerance of each
    // other, so the segment has no usable length.
    if(ret) throw new LineSamePointException();
  }

  /**
   * 折線の検証を行う。
   * Polylineの頂点の連続同一座標
   * Polylineの自己交差
   * @param polyline	ポリライン
   * @param continueTo 連続同一座標の許容値
   * @param selfCrossTo 自己交差判定の許容値
   * @throws PolyLineSelfCrossException,PolyLineSamePointException
   */   
  public static void validatePolyline(Polyline polyline,double continueTo,double selfCrossTo) throws PolyLineSelfCrossException,PolyLineSamePointException{
    // getNumber gives the vertex count, and x and y are parallel arrays indexed alike.
    int num =  polyline.getNumber();
    double[]  x  =  polyline.getX();
    double[]  y  =  polyline.getY();
    // With exactly two vertices only their coincidence is tested; a single segment cannot cross
    // itself, so the crossing test is skipped.
    if(num  ==  2){
      if(CalcFunc.isEqual(x[0], y[0], x[1], y[1],continueTo)){
        List list = new ArrayList();
        // The reported position is the midpoint of the two vertices; for example, (0,0) and (2,4)
        // give (1,2).
        list.add(new SXFErrPoint((x[0]+x[1]) / 2, (y[0]+y[1]) /2));
        throw new PolyLineSamePointException(list);
      }
    } else {
      // Polylineの頂点の連続同一座標のチェック
      if(CalcFunc.hasRepeatedCoordinate(x, y,continueTo)){  
        // Repeated vertices are checked before crossings, so a polyline with both faults reports
        // PolyLineSamePointException.
        throw new PolyLineSamePointException(CalcFunc.getRepeatedCoordinate(x,y,continueTo));
      }
      // Polylineの自己交差チェック
      List list = null;
      // getCrossPoint returning null means no crossing; any non-null list, even an empty one, is
      // thrown as a self crossing.
      list    = CalcFunc.getCrossPoint(x,y,selfCrossTo);
      if(list != null){ // 自己交差あり
        throw new PolyLineSelfCrossException(list);
      }
    }
  }

  /**
   * 円弧の検証を行う
   * 円弧の端点同一
   * 端点位置同一
   * @param arc 円弧
   * @param tolerance 許容値
   * @throws ArcSamePointException 円弧が線になる場合
   */    
  public static void  validateArc(Arc arc,double tolerance) throws ArcSamePointException{
    boolean ret;
    // 円弧の端点同一チェック
    if(arc.getStartAngle() == arc.getEndAngle()){
      throw new ArcSamePointException(arc);
    }
    // 端点位置同一
    ret = CalcFunc.isEqual(arc.getCenterX(), arc.getCenterY(), arc.getRadius(), arc.getStartAngle(), arc.getEndAngle(), arc.getDirection(), tolerance);
    // The tolerance-based isEqual overload receives center, radius, angles and direction, which
    // catches arcs whose end points coincide even though their angles differ.
    if(ret){
      throw new ArcSamePointException(arc);
    }
  }
  
  /**
   * クロソイドの検証を行う
   * クロソイドの端点同一座標
   * @param clothoid クロソイド
   * @param tolerance 許容値
   * @throws SXFValidateException
   */    
  public static void validateClothoid(Clothoid clothoid,double tolerance) throws SXFValidateException{
    boolean ret;
    // クロソイドの端点同一座標チェック
    ret = CalcFunc.isEqual(clothoid.getStartX(), clothoid.getStartY(), clothoid.getEndX(), clothoid.getEndY(), tolerance);
    // Only the clothoid's two end points are compared, using the same tolerance test as
    // validateLine.
    if(ret) throw new ClothoidSamePointException();
  }
  
  /**
   * 複合曲線の検証を行う。
   * Polylineの頂点の連続同一座標
   * Polylineの自己交差
   * Ringになっているか
   * @param featureInfos 地物の配列
   * @param selfCrossTo 自己交差判定の許容値
   * @param samePointTo 連続同一座標の許容値
   * @param areaClosure 輪の閉合判定の許容値
   * @param ellipse 楕円弧から円弧への変換の許容値
   * @throws CCurveIllegalFeatureException,PolyLineSelfCrossException,PolyLineSamePointException,CCurveRingException,CCurveRingSelfCrossException,ArcSamePointException
   * @return P21Ring  検証後の複合曲線面
   */
  public static P21Ring validateCCurve(ReadFeatureInfo[]  featureInfos
                                      ,double selfCrossTo
                                      ,double samePointTo
                                      ,double areaClosure
                                      ,double ellipse) throws CCurveIllegalFeatureException,PolyLineSelfCrossException,PolyLineSamePointException,CCurveRingException,CCurveRingSelfCrossException,ArcSamePointException{
    // There is one slot per input feature, in the same order, so the ring follows the order of
    // featureInfos.
    P21RingElement[] elements = new P21RingElement[featureInfos.length];
    Arc arc;
    // The first failing feature ends the loop with its exception, and the elements already built
    // are discarded.
    for(int i  =  0; i < featureInfos.length; i++){

      // 閉曲線が折線のみからなるかチェック
      if("POLYLINE".equals(featureInfos[i].getFeatureType())){
        // 折線のチェック
        validatePolyline((Polyline)featureInfos[i].getFeature(), samePointTo, selfCrossTo);
        // validatePolyline takes the repeated-vertex tolerance first, so samePointTo is passed
        // before selfCrossTo; the polyline is wrapped only after it passes.
        elements[i] = new P21Line((Polyline)(featureInfos[i].getFeature()));
        
      } else if("ARC".equals(featureInfos[i].getFeatureType())){
        // 円弧のチェック
        validateArc((Arc)featureInfos[i].getFeature(), samePointTo);
        // samePointTo serves as the arc's end-point tolerance before the arc is wrapped as a
        // P21Arc.
        elements[i] = new P21Arc((Arc)featureInfos[i].getFeature());
        
      } else if("ELLIPSE_ARC".equals(featureInfos[i].getFeatureType())){
        // 楕円形から円形への変換チェック
        arc = null;
        // An ellipse arc is accepted only if ArcFunc converts it to a circular arc within the
        // ellipse tolerance; a null result is reported with type ELLIPSE_ARC.
        if((arc  = ArcFunc.convertFromEllipseToArc((EllipseArc)featureInfos[i].getFeature(),ellipse)) == null){
          throw new CCurveIllegalFeatureException(featureInfos[i].getFeatureType());
        }
        // The converted arc becomes the element without passing through validateArc.
        elements[i] = new P21Arc(arc);
      } else {
        // Any other type, including SPLINE or a null type, is rejected.
        throw new CCurveIllegalFeatureException(featureInfos[i].getFeatureType());
      }
    }

    // 輪となっているか。
    // 自己交差が発生していないか。
    return new P21Ring(elements,selfCrossTo,areaClosure);
  }

  /**
   * 複合曲線（BG用）の検証を行う。
   * @param featureInfos 地物の配列
   * @param areaClosure 許容値
   * @param sfigloc 配置情報 対象となる複合曲線配置情報
   * @return P21Ring  検証後の複合曲線面
   */   
  public static P21Ring validateCCurveForBG(ReadFeatureInfo[]  featureInfos
                                           ,double areaClosure
                                           ,Sfigloc sfigloc) throws CCurveRingException{
    // No member is validated here. Each member is moved into the placement coordinate system of
    // sfigloc, and every member except a polyline is approximated as a P21Line. The ring is built
    // with the closure tolerance only.
    P21RingElement[] elements = new P21RingElement[featureInfos.length];
    for(int i  =  0; i < featureInfos.length; i++){
      //配置先の座標系に変換する
      if("POLYLINE".equals(featureInfos[i].getFeatureType())){
        // Polylines are shifted and rotated by slideAndRotate and kept as lines.
        elements[i] = new P21Line(PartsPositionUtil.slideAndRotate( (Polyline)(featureInfos[i].getFeature()), sfigloc));
      } else if("ARC".equals(featureInfos[i].getFeatureType())){
        // 円弧を折線に変換
        DivisibleArc arc = new DivisibleArc(new P21Arc(PartsPositionUtil.setPositionSetting((Arc)(featureInfos[i].getFeature()), sfigloc)));
        // The arc is placed with setPositionSetting, wrapped as a P21Arc, and DivisibleArc
        // converts it to a line.
        P21Line line = arc.toP21Line();
        elements[i] = line;
      } else if("ELLIPSE_ARC".equals(featureInfos[i].getFeatureType())){
        DivisibleEllipseArc arc = new DivisibleEllipseArc(new P21EllipseArc(PartsPositionUtil.setPositionSetting((EllipseArc)featureInfos[i].getFeature(), sfigloc)));
        P21Line line = arc.toP21Line();
        elements[i] = line;
      } else if("SPLINE".equals(featureInfos[i].getFeatureType())){
        // Splines are placed with slideAndRotate, like polylines, before DivisibleSpline converts
        // them.
        DivisibleSpline arc = new DivisibleSpline(new P21Spline(PartsPositionUtil.slideAndRotate((Spline)featureInfos[i].getFeature(), sfigloc)));
        P21Line line = arc.toP21Line();
        elements[i] = line;
      }
    }

    // 輪となっているか。
    return new P21Ring(elements,areaClosure);
  }

  /**
   * 指定した外周、内周の値をチェックする。
   * @param exterior 外周地物
   * @param interior 内周地物 ※複数存在する場合がある
   * @param selfCrossTo 自己交差判定の許容値
   * @throws AreaExteriorException,AreaInteriorException
   */    
  public static void  validate(P21Ring exterior,P21Ring[]  interior,double selfCrossTo) throws AreaExteriorException,AreaInteriorException{
    // With no interior rings there is nothing to compare, so the exterior is not examined.
    if(interior == null || interior.length == 0) return;
  
    // 外周をfalse、内周全てをtrueとした内包判定
    ContainCheck extContain = new ContainCheck(exterior);
    // Each interior ring must lie inside the exterior; the first failure throws with the positions
    // from getErrPosition.
    for(int i = 0; i < interior.length; i++){
      if(extContain.isIn(interior[i].getRingList() ,selfCrossTo) == false){
        throw new AreaExteriorException(extContain.getErrPosition());
      }
    }
    extContain = null;
    // A single interior ring has no partner, so the pairwise pass is skipped.
    if(interior.length < 2)  return;

    // 内周をfalse、その他全てのInterior、Exteriorをtrueとした内包判定
    
    for(int i = 0; i < interior.length; i++){
      // Each interior ring gets its own ContainCheck, and every other ring must lie outside it.
      // Each pair is tested in both directions, so 3 rings give 6 isOut calls.
      ContainCheck intContain = new ContainCheck(interior[i]);
      for(int j = 0; j < interior.length; j++){
        if(i == j) continue;
        // Interiorのj番目不正チェックを検証を行う
        P21Ring inte = interior[j];            
        // 他の内周が自身の外側にあるか判定する
        if(intContain.isOut(inte.getRingList(),selfCrossTo) == false){
          throw new AreaInteriorException(intContain.getErrPosition());
        }
      }
    }
  }
  
  /**
   * 指定した外周、内周の値をチェックする。（BG用）
   * キーは外周のエラーが負の連番、内周のエラーが内周のインデックス
   * @param exterior 外周地物
   * @param interior 内周地物 ※複数存在する場合がある
   * @param selfCrossTo 自己交差判定の許容値
   * @return インデックスとエラーのリストのマップ
   */    
  public static Map validateForBG(P21Ring exterior,P21Ring[]  interior,double selfCrossTo){
    // ex counts down from -1 for each exterior failure, so keys -1, -2 and so on never collide
    // with interior indexes, which start at 0.
    int ex = -1;  // マイナス方向に伸ばすため
    Map result = new LinkedHashMap();
    
    // An empty map, not null, is returned when there are no interior rings.
    if(interior == null || interior.length == 0) return result;
  
    // 外周をfalse、内周全てをtrueとした内包判定
    ContainCheck extContain = new ContainCheck(exterior);
    for(int i = 0; i < interior.length; i++){
      if(extContain.isIn(interior[i].getRingList() ,selfCrossTo) == false){
        // Each exterior failure is stored twice, under the next negative key and under the failing
        // ring's index. For example, if interior 2 fails first, both -1 and 2 receive an
        // AreaExteriorException.
        addMap(new Integer(ex--), new AreaExteriorException(extContain.getErrPosition()), result);
        addMap(new Integer(i), new AreaExteriorException(extContain.getErrPosition()), result);
      }
    }
    extContain = null;
    // Exterior results may already be in the map when it is returned here.
    if(interior.length < 2)  return result;

    // 内周をfalse、その他全てのInterior、Exteriorをtrueとした内包判定
    for(int i = 0; i < interior.length; i++){
      // Failures do not stop the loops, so key i gathers one AreaInteriorException for each other
      // ring j that is not outside ring i.
      ContainCheck intContain = new ContainCheck(interior[i]);
      for(int j = 0; j < interior.length; j++){
        if(i == j) continue;
        // Interiorのj番目不正チェックを検証を行う
        P21Ring inte = interior[j];            
        // 他の内周が自身の外側にあるか判定する
        if(intContain.isOut(inte.getRingList(),selfCrossTo) == false){
          addMap(new Integer(i), new AreaInteriorException(intContain.getErrPosition()), result);
        }
      }
    }
    // LinkedHashMap yields keys in the order they were first added.
    return result;
  }
  
  /**
   * 例外をマップ内のキーに対応するリストに追加する。
   * @param key index
   * @param values 例外
   * @param target マップ
   */    
  public static void addMap(Integer key,Exception values,Map target){
    // Values are cast to List. An absent key and an empty list both lead to a new list before the
    // exception is added.
    List list = (java.util.List)target.get(key);
    if(list == null || list.size() == 0){
      list =  new ArrayList();
    }
    list.add(values);
    // put rebinds the key even when the list already existed, which leaves the map's contents
    // unchanged apart from the new element.
    target.put(key, list);
  }
  
}
