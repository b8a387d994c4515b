/*
 * Provides static geometry helpers for reading SXF data, with no shared state. The helpers cover
 * segment crossing and point-on-segment tests, duplicate-vertex and self-crossing checks that
 * return SXFErrPoint lists, and splitting a line at given points. They also build java.awt.geom
 * Area objects from coordinate arrays and rings, parse dotted degree-minute-second strings, and
 * work with clothoids. The clothoid code evaluates points by series expansion, searches for the
 * nearest point, and approximates the curve with a polyline. In the tolerance tests, to == 0
 * selects an exact comparison, a positive value means strictly closer than to, and most tests
 * reject a negative value with IllegalArgumentException. The polyline and ring checks build on the
 * pairwise tests, and calcNearestPoint drives calcNearestPointOnClothoid, which repeatedly
 * evaluates calcClothoidXY.
 */
package sxf.loader.util;

import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import sxf.loader.error.SXFErrPoint;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Clothoid;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.arc.WkPoint;

/**
 * <p>
 * 計算ユーティリティクラス。
 * </p>
 *
 */
public class CalcFunc {

  /**
   * 指定２線分が交差するかどうか判定します。<br>
   * 線が共有点で交わる場合、共有点で交わると判定します。
   * @param x1 線１の始点
   * @param y1 線１の始点
   * @param x2 線１の終点
   * @param y2 線１の終点
   * @param x3 線２の始点
   * @param y3 線２の始点
   * @param x4 線２の終点
   * @param y4 線２の終点
   * @param to 許容値
   * @return 交点の座標を格納した配列。交わらない場合は null
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static double[] cross(
    double x1,
    double y1,
    double x2,
    double y2,
    double x3,
    double y3,
    double x4,
    double y4,
    double to) throws IllegalArgumentException {

    // A negative tolerance is rejected before any geometry; zero is accepted and selects the
    // exact-only path further down.
    if (to < 0.0) throw new IllegalArgumentException();

    // Line2D.linesIntersect counts touching endpoints and collinear overlaps as intersections, so
    // a T junction is found here without the tolerance, and crsspoint then supplies the meeting
    // point.
    if (Line2D.Double.linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4)) {
      return crsspoint(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    //pointseg
    if (to == 0.0) return null;

    // Near-miss fallback: each endpoint of one segment is measured against the other segment, and
    // the first one closer than the tolerance is returned as the crossing. Example: segment 1 is
    // (0,0)-(10,0), segment 2 runs from (5,0.05) to (5,5), and to = 0.1; linesIntersect is false,
    // but the distance 0.05 < 0.1 returns (5,0.05).
    double d = Line2D.Double.ptSegDist(x1, y1, x2, y2, x3, y3);
    if (d < to) return new double[] { x3, y3 };

    d = Line2D.Double.ptSegDist(x1, y1, x2, y2, x4, y4);
    if (d < to) return new double[] { x4, y4 };

    d = Line2D.Double.ptSegDist(x3, y3, x4, y4, x1, y1);
    if (d < to) return new double[] { x1, y1 };

    d = Line2D.Double.ptSegDist(x3, y3, x4, y4, x2, y2);
    if (d < to) return new double[] { x2, y2 };

    return null;
  }

  /**
   * 指定２線分が交差するかどうか判定します。<br>
   * 交点に、線端で接触し交わる場合、交わらないと判定します。<br>
   * @param x1 線１の始点
   * @param y1 線１の始点
   * @param x2 線１の終点
   * @param y2 線１の終点
   * @param x3 線２の始点
   * @param y3 線２の始点
   * @param x4 線２の終点
   * @param y4 線２の終点
   * @param to 許容値
   * @return 交点の座標を格納した配列。交わらない場合は null
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static double[] crossExcludeEdge(
    double x1,
    double y1,
    double x2,
    double y2,
    double x3,
    double y3,
    double x4,
    double y4,
    double to) throws IllegalArgumentException {

    if (to < 0.0) throw new IllegalArgumentException();

    // isCrss is an exact orientation test with no tolerance, so the tolerance here only affects
    // which crossings are discarded below.
    if (isCrss(x1, y1, x2, y2, x3, y3, x4, y4)) {
      double[] pt = crsspoint(x1, y1, x2, y2, x3, y3, x4, y4);
      // A crossing within tolerance of any of the four endpoints is dropped, so segments that only
      // meet at an end count as not crossing. Example: (0,0)-(10,0) and (10,0)-(10,5) pass isCrss,
      // crsspoint returns the shared point (10,0), and that point equals endpoint 2, giving null.
      if (isEqual(x1, y1, pt[0], pt[1], to) || isEqual(x2, y2, pt[0], pt[1], to) ||
        isEqual(x3, y3, pt[0], pt[1], to) || isEqual(x4, y4, pt[0], pt[1], to)) {
          return null;
        }
      return pt;
    }
    else { return null; }
  }

  /**
   * 指定２線分が交差するかどうか判定します。<br>
   * 交点は、両線とも端点を含むものとして判定します。<br>
   * 例えば、T字型の形状は交わると判定します。<br>
   * T字型の形状は以下のように線記号で表現されると仮定します。<br>
   *    | ← 線１
   * --- ← 線２
   * @param x1 線１の始点
   * @param y1 線１の始点
   * @param x2 線１の終点
   * @param y2 線１の終点
   * @param x3 線２の始点
   * @param y3 線２の始点
   * @param x4 線２の終点
   * @param y4 線２の終点
   * @param to 許容値
   * @return 交わるならtrue 、交わらないならfalse
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static boolean isCross(
    double x1,
    double y1,
    double x2,
    double y2,
    double x3,
    double y3,
    double x4,
    double y4,
    double to) throws IllegalArgumentException {
    // The result inherits the tolerance-based endpoint fallback of cross, so segments that come
    // within to of each other at an end also count as crossing.
    double[] array = cross(x1, y1, x2, y2, x3, y3, x4, y4, to);
    if (array == null) return false;

    return true;
  }

  /**
   * 指定２線分が交差するかどうかを、許容値なしで判定します。
   */
  public static boolean isCrss(
    double x1,
    double y1,
    double x2,
    double y2,
    double x3,
    double y3,
    double x4,
    double y4) {

    // d is the cross product of the direction vectors (x1-x2,y1-y2) and (x3-x4,y3-y4); a value of
    // zero means the segments are parallel or one of them has zero length.
    double d = (x1 - x2) * (y3 - y4) - (x3 - x4) * (y1 - y2);
    if (d == 0.0) {

      // Non-vertical parallel case: the next line compares cross-multiplied terms exactly to test
      // whether (x3,y3) lies on the line through points 1 and 2. Overlap is then judged by whether
      // x3 or x4 falls inside segment 1's x range.
      if (x1 != x2) {
        // 平行な場合、同一直線上にあるかを判定
        if ((x2 - x1) * y3 != (x2 - x3) * y1 + (x3 - x1) * y2) return false;

        if (x1 < x2) {
          if ((x1 <= x3 && x3 <= x2) || (x1 <= x4 && x4 <= x2)) return true;
          return false;
        }
        else {
          if ((x2 <= x3 && x3 <= x1) || (x2 <= x4 && x4 <= x1)) return true;
          return false;
        }
      }
      else if (x1 == x3) {
        // y1<y2
        if (y1 < y2) {
          // Segment 1 is vertical and segment 2 lies on the same x (x1 == x3). Overlap is judged
          // on the y ranges, counting an endpoint of segment 2 inside segment 1's y span, bounds
          // included.
          if ((y1 <= y3 && y3 <= y2) || (y1 <= y4 && y4 <= y2)) return true;
          return false;
        }
        else {
          if ((y2 <= y3 && y3 <= y1) || (y2 <= y4 && y4 <= y1)) return true;
          return false;
        }
      }
      else {
        // Both segments are vertical but at different x, so they cannot meet.
        return false;
      }
    }
    else {
      // p and n are numerators whose ratios p/d and n/d place the meeting point of the two lines
      // along each segment. Example: (0,0)-(2,2) and (0,2)-(2,0) give d = -8, p = -4 and n = -4,
      // so both ratios are 0.5 and the segments cross at their middles.
      double p = (x1 - x4) * (y3 - y4) - (x3 - x4) * (y1 - y4);
      double n = (x1 - x2) * (y1 - y4) - (x1 - x4) * (y1 - y2);
      // The two sign branches cover positive and negative d, so this checks that both ratios lie
      // in [0,1] without dividing; a ratio of exactly 0 or 1 (a touching end) counts as crossing.
      if ((p >= 0.0 && n >= 0.0 && d - p >= 0.0 && d - n >= 0.0)
        || (p <= 0.0 && n <= 0.0 && d - p <= 0.0 && d - n <= 0.0)) {
          return true;
        }
      return false;
    }
  }

  /**
   * 指定２線分が交差する点の座標を返します。<br>
   * 交点の共有点も含みます。
   * @param x1 線１の始点
   * @param y1 線１の始点
   * @param x2 線１の終点
   * @param y2 線１の終点
   * @param x3 線２の始点
   * @param y3 線２の始点
   * @param x4 線２の終点
   * @param y4 線２の終点
   * @param to 許容値
   * @return 交点があれば、そのX,Y座標の格納した配列（XはdoubleArray[0]に、YはdoubleArray[1]に格納されます)、なければnull
   * @exception IllegalArgumentException 許容値が負の場合
   * @deprecated 旧メソッド。
   */
  public static double[] getCross(
    double x1,
    double y1,
    double x2,
    double y2,
    double x3,
    double y3,
    double x4,
    double y4,
    double to) throws IllegalArgumentException {

    return cross(x1, y1, x2, y2, x3, y3, x4, y4, to);
  }

  /**
   * 指定座標に同一点が連続して存在するかどうか判定します。<br>
   * @param x X座標
   * @param y Y座標
   * @param to 許容値
   * @return 連続して重複する点があれば、そのX,Y座標を格納した、SXFErrPointのList。なければ空のList
   * @exception IllegalArgumentException 許容値が負の場合、X,Y座標の値が不正の場合
   */
  public static List repeatedCoordinate(
    double[] x,
    double[] y,
    double to) throws IllegalArgumentException {

    // polygonParamCheck requires non-null arrays of equal length with at least two points.
    polygonParamCheck(x, y);

    if (to < 0.0) throw new IllegalArgumentException();

    List list = new ArrayList();
    // Only consecutive vertices are compared, and each matching pair yields one error point at
    // their midpoint. Example: (0,0),(0,0.001),(5,5) with to = 0.01 gives one point at (0,0.0005).
    // The last and first vertices are never paired, so a closed ring's repeated closing point is
    // not reported.
    for (int i = 1; i < x.length; i++) {

      double x1 = x[i - 1];
      double y1 = y[i - 1];

      double x2 = x[i];
      double y2 = y[i];

      if (isEqual(x1, y1, x2, y2, to)) list.add(new SXFErrPoint((x1 + x2) / 2.0, (y1 + y2) / 2.0));
    }
    return list;
  }

  /**
   * 指定座標に同一点が連続して存在するかどうかを判定します。<br>
   * @param x X座標
   * @param y Y座標
   * @param to 許容値
   * @return 連続して重複する点があればtrue 、なければfalse
   * @exception IllegalArgumentException 許容値が負の場合、X,Y座標の値が不正の場合
   */
  public static boolean hasRepeatedCoordinate(
    double[] x,
    double[] y,
    double to) throws IllegalArgumentException {

    List list = repeatedCoordinate(x, y, to);

    if (list == null || list.size() == 0) return false;

    return true;
  }

  /**
   * 指定座標に同一点が連続して存在するかどうかを判定します。<br>
   * @param x X座標
   * @param y Y座標
   * @param to 許容値
   * @return 連続して重複する点があれば、そのX,Y座標を格納した、SXFErrPointのList。なければ空のList
   * @deprecated 旧メソッド
   * @exception IllegalArgumentException 許容値が負の場合、X,Y座標の値が不正の場合
   */
  public static List getRepeatedCoordinate(
    double[] x,
    double[] y,
    double to) throws IllegalArgumentException {

    return repeatedCoordinate(x, y, to);
  }

  /**
   * 指定座標が自己交差しているかどうかを判定します。<br>
   * 交点があれば、そのX,Y座標を格納した、SXFErrPointのListを返します。<br>
   * 結果の中に、３つ以上の点が重なることがあります。<br>
   * @param x X座標
   * @param y Y座標
   * @param to 許容値
   * @return 自己交差がある場合、そのX,Y座標を格納した、SXFErrPointのList。なければ空のList
   * @exception IllegalArgumentException 許容値が負の場合、polygonParamCheckを参照
   */
  public static List getSelfCross(
    double[] x,
    double[] y,
    double to) throws IllegalArgumentException {

    polygonParamCheck(x, y);

    if (to < 0.0) throw new IllegalArgumentException();

    List list = new ArrayList();
    // The base segment runs from vertex i-1 to vertex i; the loop stops one short so that x[i+1]
    // exists for the adjacent-segment tests.
    for (int i = 1; i < x.length - 1; i++) {
      double x1 = x[i - 1];
      double y1 = y[i - 1];

      double x2 = x[i];
      double y2 = y[i];

      // line begin point on the line
      if (isOn(x1, y1, x2, y2, x[i + 1], y[i + 1], to)) {
        // Adjacent segments i-1→i and i→i+1 share vertex i by construction, so their shared point
        // is not counted. Instead these two tests catch a fold-back, where the next vertex lies on
        // the base segment or the previous vertex lies on the following segment.
        list.add(new SXFErrPoint(x[i + 1], y[i + 1]));
      }
      // line end point on the line
      if (isOn(x[i + 1], y[i + 1], x2, y2, x1, y1, to)) {
        list.add(new SXFErrPoint(x1, y1));
      }

      // j starts at i+2 so that the compared segment j-1→j shares no vertex with the base segment
      // i-1→i.
      for (int j = i + 2; j < x.length; j++) {
        if (isCross(x1, y1, x2, y2, x[j - 1], y[j - 1], x[j], y[j], to)) {

          // Pairing the first segment with the last is special, because a closed polyline
          // legitimately joins them at its start point. Example: for the closed square
          // (0,0),(1,0),(1,1),(0,1),(0,0), the first segment meets the last at (0,0), the point
          // (1,0) is not on the last segment, and the ends coincide, so nothing is added.
          boolean sp = (i == 1);
          boolean ep = (j == x.length - 1);

          if (sp && ep) {

            if (isOn(x[j - 1], y[j - 1], x[j], y[j], x2, y2, to)) {
              list.add(new SXFErrPoint(x2, y2));
            }
            else if (!isEqual(x[0], y[0], x[j], y[j], to)) {
              double[] point = crsspoint(x1, y1, x2, y2, x[j - 1], y[j - 1], x[j], y[j]);
              list.add(new SXFErrPoint(point[0], point[1]));
            }
          }
          else {
            // For every other pair, the reported point comes from crsspoint, which gives the
            // meeting point of the two lines through the segments.
            double[] point = crsspoint(x1, y1, x2, y2, x[j - 1], y[j - 1], x[j], y[j]);
            list.add(new SXFErrPoint(point[0], point[1]));
          }
        }
      }
    }
    return list;
  }

  /**
   * 交点が無いかをチェックし、有った場合Line要素を分割した結果のリストを返却します。<br>
   *
   * @param line
   * @param coordinates
   * @param to
   * @return Line要素のリスト
   */
  public static List divideLine(
    P21RingElement line,
    List coordinates,
    double to) {

    double[] x = line.getX();
    double[] y = line.getY();

    // The map keys each vertex by its 1-based index as a Double, so the TreeMap iterates in vertex
    // order and later points can be slotted in between using fractional keys.
    Map masterMap = createTreeMap(x, y);

    polygonParamCheck(x, y);

    if (to < 0.0) throw new IllegalArgumentException();

    // With no split points, the line is still rebuilt through createP21RingElementList, which
    // splits only where two consecutive vertices are equal.
    if(coordinates == null || coordinates.size() == 0){
      return CalcFunc.createP21RingElementList(masterMap);
    }

    // addNowMap collects insertions for the current split point and merges them into masterMap
    // after its iteration, keeping the key iterator valid. addLaterMap keeps every inserted key
    // for the duplication pass below.
    Map addNowMap = new HashMap();
    Map addLaterMap = new HashMap();

    for (int j = 0; j < coordinates.size(); j++) {

      WkPoint p = (WkPoint) coordinates.get(j);

      Double prev = new Double(0.0);

      Iterator it = masterMap.keySet().iterator();
      while (it.hasNext()) {

        // prev = 0.0 means "no previous key yet"; keys start at 1.0, so this first step reads two
        // keys and every later pass visits one segment prev→now.
        if (prev.compareTo(new Double(0.0)) == 0) {
        	prev = (Double) it.next();
        }
        Double now = (Double) it.next();
        WkPoint pt1 = (WkPoint) masterMap.get(prev);
        WkPoint pt2 = (WkPoint) masterMap.get(now);

        if (isOn(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), p.getX(), p.getY(), to)) {

          // A point on the segment between keys prev and now gets the key halfway between them.
          // Example: a point on segment 2→3 gets 2.5, and a later point on segment 2→2.5 gets
          // 2.25. A point lying on two segments, such as a vertex, is inserted once for each.
          double offset = (now.doubleValue() - prev.doubleValue()) / 2;
          Double key = new Double(prev.doubleValue() + offset);

          addNowMap.put(key, p);
          addLaterMap.put(key, p);
        }
        prev = now;
      }

      it = addNowMap.keySet().iterator();
      while (it.hasNext()) {
        Double key = (Double) it.next();
        masterMap.put(key, addNowMap.get(key));
      }
      addNowMap.clear();
    }

    // Second pass: each inserted point is added again at the key halfway to its successor, or at
    // key+0.5 if it is last, so each split point appears twice in a row. That repeated pair marks
    // where createP21RingElementList cuts the line.
    Iterator it = addLaterMap.keySet().iterator();
    while (it.hasNext()) {

      Double key = (Double) it.next();
      WkPoint pt = (WkPoint) addLaterMap.get(key);

      Iterator it2 = masterMap.keySet().iterator();
      while (it2.hasNext()) {

        Double masterKey = (Double) it2.next();

        // masterMap keys are compared by Double.equals; keys from addLaterMap are the same values
        // that were put into masterMap.
        if (!key.equals(masterKey)) continue;

        Double nextKey;
        if (it2.hasNext())
          nextKey = (Double) it2.next();
        else
          nextKey = new Double(key.doubleValue() + 1);

        Double newKey = new Double(
          masterKey.doubleValue() + ((nextKey.doubleValue() - masterKey.doubleValue()) / 2));

        masterMap.put(newKey, pt);
        break;
      }
    }

    return createP21RingElementList(masterMap);
  }

  /**
   * Cuts the ordered points into lines wherever two consecutive points are equal according to
   * isEqualPoint with tolerance 0.0. Example: A,B,P,P,C becomes the lines A-B-P and P-C. Keys must
   * not be 0.0, because 0.0 is used as the "no previous key" marker.
   */
  public static List createP21RingElementList(Map map) {

    List result = new LinkedList();
    List tmp = new LinkedList();

    Double prev = new Double(0.0);
    WkPoint lastElement = null;
    Iterator it = map.keySet().iterator();
    while (it.hasNext()) {

      if (prev.compareTo(new Double(0.0)) == 0) {
        prev = (Double) it.next();
      }
      Double now = (Double) it.next();
      WkPoint pt1 = (WkPoint) map.get(prev);
      WkPoint pt2 = (WkPoint) map.get(now);

      lastElement = pt2;
      tmp.add(pt1);

      // The point before the repeat closes the current part; the repeated copy then begins the
      // next part, since it is added as pt1 on the following pass.
      if (pt1.isEqualPoint(pt2, 0.0)) {
        result.add(CalcFunc.createP21Line(tmp));
        tmp.clear();
      }

      prev = now;
    }

    // The points left over, plus the final map point (which is only ever pt2 and was never added),
    // form the last line.
    if (tmp.size() != 0) {
    	tmp.add(lastElement);
    	result.add(CalcFunc.createP21Line(tmp));
    }

    return result;
  }

  /**
   * Copies WkPoint coordinates into parallel X and Y arrays in list order.
   */
  private static P21Line createP21Line(List list) {

    double[] x = new double[list.size()];
    double[] y = new double[list.size()];

    for (int i = 0; i < list.size(); i++) {
      WkPoint pt = (WkPoint) list.get(i);
      x[i] = pt.getX();
      y[i] = pt.getY();
    }

    return new P21Line(x, y);
  }

  /**
   * 指定した座標の順序を維持するTreeMapを返却します。
   * @param x X座標
   * @param y Y座標
   * @return 指定した座標の順序を維持するTreeMap
   */
  public static Map createTreeMap(double[] x, double[] y) {

    // Keys 1.0, 2.0, … are parsed from the index text; the TreeMap orders Double keys numerically,
    // so 10.0 sorts after 9.0.
    Map result = new TreeMap();

    for (int i = 1; i < x.length + 1; i++) {
      result.put(Double.valueOf(Integer.toString(i)), new WkPoint(x[i-1], y[i-1]));
    }
    return result;
  }

  /**
   * 指定座標が自己交差しているかどうかを判定します。<br>
   * @param x X座標
   * @param y Y座標
   * @param to 許容値
   * @return 自己交差があるならtrue 、なければfalse
   * @exception IllegalArgumentException 許容値が負の場合、polygonParamCheckを参照
   */
  public static boolean isSelfCross(
    double[] x,
    double[] y,
    double to) throws IllegalArgumentException {
    List list = getSelfCross(x, y, to);
    if (list == null || list.size() == 0) return false;

    return true;
  }

  /**
   * 指定点(x,y)が指定された線(x1,y1,x2,y2)上に乗っているか判定します。
   * @param x1 線１の始点
   * @param y1 線１の始点
   * @param x2 線１の終点
   * @param y2 線１の終点
   * @param x X座標
   * @param y Y座標
   * @param to 許容値
   * @return (x,y)が線(x1,y1,x2,y2)上ならtrue 、なければfalse
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static boolean isOn(
    double x1,
    double y1,
    double x2,
    double y2,
    double x,
    double y,
    double to) throws IllegalArgumentException {

    if (to < 0.0) throw new IllegalArgumentException();

    // ptSegDist measures the distance to the segment rather than the infinite line, so a collinear
    // point beyond an end is not on it. A point exactly at distance to also counts as off.
    double d = Line2D.ptSegDist(x1, y1, x2, y2, x, y);

    // 厳密に同一の時
    if (to == 0.0) {
      if (d == 0.0) return true;
      else return false;
    }
    if (d < to) return true;

    return false;
  }

  /**
   * 指定点(x1,y1),(x2,y2)が等しいかどうかを判定します。
   * @param x1 点１のX座標
   * @param y1 点１のY座標
   * @param x2 点２のX座標
   * @param y2 点２のY座標
   * @param to 許容値
   * @return 点１と点２が等しいならtrue 、等しくないならfalse
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static boolean isEqual(
    double x1,
    double y1,
    double x2,
    double y2,
    double to) throws IllegalArgumentException {
    if (to < 0.0) throw new IllegalArgumentException();
    // Straight-line distance, tested strictly: with to = 0.01, points exactly 0.01 apart are not
    // equal.
    double d = Point2D.distance(x1, y1, x2, y2);

    //厳密に同値判定
    if (to == 0) {
      if (d == 0.0) return true;
      else return false;
    }

    if (d < to) return true;

    return false;
  }

  /**
   * 指定座標群(x1,y1)と(x2,y2)とが等しいかどうか判定します。
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @param to 許容値
   * @return 座標が等しいならtrue 、異なるならfalse
   * @exception IllegalArgumentException 許容値が負の場合、polygonParamCheckを参照
   */
  public static boolean isEqual(
    double[] x1,
    double[] y1,
    double[] x2,
    double[] y2,
    double to) throws IllegalArgumentException {

    polygonParamCheck(x1, y1);
    polygonParamCheck(x2, y2);

    if (to < 0.0) throw new IllegalArgumentException();

    int cnt = x1.length;
    if (cnt != x2.length) return false;

    int i;
    // The first pass compares the vertices in the same order; if every pair matches, i reaches cnt
    // and the sequences are equal.
    for (i = 0; i < cnt; i++) { if (!isEqual(x1[i], y1[i], x2[i], y2[i], to)) break; }

    if (i == cnt) return true;

    // Otherwise the second array is read backwards, so a polyline and its reverse also count as
    // equal. Example: (0,0),(1,1) against (1,1),(0,0) returns true.
    i = 0;
    int j = cnt - 1;
    while (i < cnt) {
      if (!isEqual(x1[i], y1[i], x2[j], y2[j], to)) return false;
      i++; j--;
    }

    return true;
  }

  /**
   * 指定座標群(x1,y1)と(x2,y2)とが等しい部分を含むかどうかを判定します。
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @param to 許容値
   * @return 等しい部分を含む場合はtrue 、含まない場合はfalse
   * @exception IllegalArgumentException 許容値が負の場合
   * @deprecated 旧メソッド。隣接する線同士が等しい場合は判定できない。
   */
  public static boolean isPartEqual(
    double[] x1,
    double[] y1,
    double[] x2,
    double[] y2,
    double to) throws IllegalArgumentException {

    polygonParamCheck(x1, y1);
    polygonParamCheck(x2, y2);

    if (to < 0.0) throw new IllegalArgumentException();

    // Each segment of the first polyline is checked against each segment of the second by counting
    // how many of the four endpoints lie on the other segment.
    for(int i = 0; i < x1.length-1; i++) {
      Line2D line = new Line2D.Double(x1[i], y1[i], x1[i+1], y1[i+1]);
      for(int j = 0; j < x2.length-1; j++) {
        Line2D line2 = new Line2D.Double(x2[j], y2[j], x2[j+1], y2[j+1]);
        boolean p1 = isLineContain(line, line2.getX1(), line2.getY1(), to);
        boolean p2 = isLineContain(line, line2.getX2(), line2.getY2(), to);
        boolean p3 = isLineContain(line2, line.getX1(), line.getY1(), to);
        boolean p4 = isLineContain(line2, line.getX2(), line.getY2(), to);

        int count = 0;
        if(p1) count++;
        if(p2) count++;
        if(p3) count++;
        if(p4) count++;

        // Zero or one contact means a crossing or a touch. Three or four contacts, or both ends of
        // one segment lying on the other, mean one segment lies along the other. The remaining
        // two-contact case is a partial overlap, judged by length.
        if(count == 0 || count == 1) continue;
        if(count == 3 || count == 4) { return true; }
        else if((p1 && p2) || (p3 && p4)) { return true; }
        else {
          boolean newP = isPartEqual(line, line2, to);
          if(newP) { return true; }
        }
      }
    }
    return false;
  }

  /**
   * Reached only when exactly one end of each segment lies on the other, so the two array slots
   * are both filled. The overlap runs between those two points and must be longer than to to
   * count.
   */
  private static boolean isPartEqual(Line2D line, Line2D line2, double to) {
    if (to < 0.0) throw new IllegalArgumentException();

    double[] x = new double[2];
    double[] y = new double[2];

    int index = 0;
    if(isLineContain(line, line2.getX1(), line2.getY1(), to)) {
      x[index] = line2.getX1(); y[index] = line2.getY1(); index++;
    }
    if(isLineContain(line, line2.getX2(), line2.getY2(), to)) {
      x[index] = line2.getX2(); y[index] = line2.getY2(); index++;
    }
    if(isLineContain(line2, line.getX1(), line.getY1(), to)) {
      x[index] = line.getX1(); y[index] = line.getY1(); index++;
    }
    if(isLineContain(line2, line.getX2(), line.getY2(), to)) {
      x[index] = line.getX2(); y[index] = line.getY2(); index++;
    }

    double d = Point2D.distance(x[0], y[0], x[1], y[1]);

    // 重なり部分の長さが許容値より大きいか判定
    if (to < d) return true;

    return false;
  }

  /**
   * Follows the same rule as isOn, but for a Line2D instance: exact when to is 0, strictly less
   * than to otherwise.
   */
  private static boolean isLineContain(Line2D line, double x, double y, double to) {
    if (to < 0.0) throw new IllegalArgumentException();

    double dist = line.ptSegDist(x, y);

    // 厳密に同値判定する場合
    if (to == 0.0) {
      if (dist == 0.0) return true;
      else return false;
    }

    if (dist < to) return true;

    return false;
  }
    /**
     *中心点、半径、direction、開始角、終了角の指定から円弧の始点と終点が許容値内で等しいかどうかを判定します。
     * @param centerX 1，2の中心点
     * @param centerY
     * @param radius 円弧1、2の半径
     * @param start_angle 円弧2の開始角
     * @param end_angle 円弧2の終了角
     * @param direction 円弧1のdirection
     * @param to 許容値
     * @return 円弧が等しい場合true 、等しくない場合false
     */
  public static boolean isEqual(
    double centerX,
    double centerY,
    double radius,
    double start_angle,
    double end_angle,
    int direction,
    double to) {

    // Builds the arc and reports whether its start and end points coincide, as for a full circle.
    // Direction 0 starts at start_angle and sweeps end_angle - start_angle degrees. Direction 1
    // starts at end_angle and sweeps start_angle - end_angle. Any other direction returns false.
    // Example: radius 1, start 0 and end 90 give endpoints √2 ≈ 1.414 apart, which are equal only
    // for to > 1.414.
    double arc_start_angle;
    double arc_end_angle;
    if (direction == 0) {

        arc_start_angle = start_angle;
        arc_end_angle = end_angle - start_angle;

    }
    else if (direction == 1) {

        arc_start_angle = end_angle;
        arc_end_angle = start_angle - end_angle;

    }
    else {

        return false;
    }

    Arc2D arcShape = new Arc2D.Double();
    arcShape.setArcByCenter(
      centerX,
      centerY,
      radius,
      arc_start_angle,
      arc_end_angle,
      Arc2D.OPEN);

    Point2D startPoint = new Point2D.Double();
    Point2D endPoint = new Point2D.Double();
    startPoint = arcShape.getStartPoint();
    endPoint = arcShape.getEndPoint();

    // The distance between the arc's endpoints is the quantity compared with to; with to == 0 the
    // endpoints must match exactly.
    double d = startPoint.distance(endPoint);

    // 厳密に同値判定
    if (to == 0) {
      if (d == 0.0) return true;
      else return false;
    }
    if (d < to) return true;

    return false;
  }

  private static void polygonParamCheck(double[] x, double[] y) throws IllegalArgumentException {
    // Rejects null arrays, mismatched lengths, and fewer than two points; a single-point array is
    // not a segment.
    if (x == null || y == null || x.length != y.length || x.length < 2) {
        throw new IllegalArgumentException();
    }
  }

  /**
   * 指定２線分の交点の座標を返します。<br>
   * 交点の共有点も含みます。
   * @param x1 線１の始点
   * @param y1 線１の始点
   * @param x2 線１の終点
   * @param y2 線１の終点
   * @param x3 線２の始点
   * @param y3 線２の始点
   * @param x4 線２の終点
   * @param y4 線２の終点
   * @return 交点のX,Y座標の格納された配列（XはdoubleArray[0]に、YはdoubleArray[1]に格納されます)
   */
  public static double[] crsspoint(
    double x1,
    double y1,
    double x2,
    double y2,
    double x3,
    double y3,
    double x4,
    double y4) {

    double[] crossPt = new double [2];

    // Exactly shared endpoints are returned directly, so a touching vertex comes back unchanged
    // instead of being recomputed with rounding.
    if (x1 == x3 && y1 == y3) {
      crossPt[0] = x1;
      crossPt[1] = y1;
      return crossPt;
    }
    if (x1 == x4 && y1 == y4) {
      crossPt[0] = x1;
      crossPt[1] = y1;
      return crossPt;
    }
    if (x2 == x3 && y2 == y3) {
      crossPt[0] = x2;
      crossPt[1] = y2;
      return crossPt;
    }
    if (x2 == x4 && y2 == y4) {
      crossPt[0] = x2;
      crossPt[1] = y2;
      return crossPt;
    }

    // temp3 is the parameter t of the meeting point of the two infinite lines along segment 1, and
    // the point is P1 + t(P2-P1). Example: (0,0)-(2,2) and (0,2)-(2,0) give temp1 = -4, temp2 = -8
    // and t = 0.5, which yields (1,1).
    double temp1 = (y4 - y3)*(x4 - x1) - (x4 - x3)*(y4 - y1);
    double temp2 = (x2 - x1)*(y4 - y3) - (y2 - y1)*(x4 - x3);
    if (temp2 != 0.0) {
      double temp3 = temp1/temp2;
      crossPt[0] = x1 + temp3*(x2 - x1);
      crossPt[1] = y1 + temp3*(y2 - y1);
    }
    else {
      // -- 線は平行状態となっています

      if ((x1 == x3 && y1 == y3) || (x1 == x4 && y1 == y4) ) {
          crossPt[0] = x1;
          crossPt[1] = y1;
      }
      else {
          crossPt[0] = x2;
          crossPt[1] = y2;
      }
    }

    return crossPt;
  }

  /**
   * 指定座標系の原点から点(spx,spy)(epx,epy)へベクトル(A)を求めます。
   * さらに、点(spx,spy)(epx,epy)から点(px,py)へベクトル(B)を求めます。<br>
   * 次に、ベクトルAとベクトルBとの外積を求めます。<br>
   * 外積が０となる場合、点(px,py)はベクトル(A)上に乗ります<br>
   * 外積が正となる場合、点(px,py)はベクトル(A)の左に存在します<br>
   * 外積が負となる場合、点(px,py)はベクトル(A)の右に存在します<br>

   * @param spx ベクトルの始点のX座標
   * @param spy ベクトルの始点のY座標
   * @param epx ベクトルの終点のX座標
   * @param epy ベクトルの終点のY座標
   * @param px 位置判定したい点のX座標
   * @param py 位置判定したい点のY座標
   * @param to 許容値
   * @return 点(px,py)がベクトル(A)上なら0、左なら1、右なら-1
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static int isPtLeft(
    double spx,
    double spy,
    double epx,
    double epy,
    double px,
    double py,
    double to) throws IllegalArgumentException {

    if (to < 0.0) throw new IllegalArgumentException();

    // ptLineDist measures to the infinite line, so a point collinear with the vector but beyond
    // its ends also returns 0.
    double dist = Line2D.ptLineDist(spx, spy, epx, epy, px, py);
    if (isEqualfordouble(dist, 0.0, to)) return 0;

    // ret is the cross product (E-S)×(P-S) written out. Example: S(0,0), E(1,0), P(0,1) gives ret
    // = 1, so the point is on the left and the result is 1.
    double ret = (spy - epy) * px + (epx - spx)*py + spx*epy - epx*spy;
    if (ret > 0.0) return 1;
    else return -1;
  }

  /**
   * 指定 double 値が等しいかどうかを判定します。
   * @param d0 値１
   * @param d1 値２
   * @param to 許容値
   * @return 値１と値２が等しいならtrue 、等しくないならfalse
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static boolean isEqualfordouble(double d0, double d1, double to) throws IllegalArgumentException {
    if (to < 0.0) throw new IllegalArgumentException();

    double delta = d0 - d1;

    //厳密に同値判定
    if (to == 0.0) {
      if (delta == 0.0) return true;
      else return false;
    }

    // Open interval: a difference of exactly ±to is not equal.
    if (-1.0*to < delta && delta < to) return true;

    return false;
  }

  /**
   * 指定座標群で形成される多角形の面積の大きさを求めます。<br>
   * 始点と終点の数は合致しないものとします。
   * @param x X座標
   * @param y Y座標
   * @return 多角形の面積の大きさ
   * @exception IllegalArgumentException polygonParamCheckを参照
   */
  public static double getArea(double[] x, double[] y) throws IllegalArgumentException {
    // The absolute value removes the orientation sign that getArea2 keeps.
    return Math.abs(getArea2(x, y));
  }

  // 各辺について (x[i-1]*y[i] - x[i]*y[i-1]) / 2 を合計した符号付き面積を求める。
  // 右回りの場合は値は負、左回りの場合は値は正となる。
  private static double getArea2(double[] x, double[] y) throws IllegalArgumentException {
    polygonParamCheck(x, y);

    double sub = 0.0;

    int size = x.length;
    // Only consecutive pairs are summed and no closing edge from last to first is added, so the
    // first point must be repeated at the end. Example: (0,0),(1,0),(1,1),(0,1),(0,0) sums 0 + 0.5
    // + 0.5 + 0 = 1.0, which is positive because the order is counter-clockwise.
    for (int i = 1; i < size; i++) {

      sub += (x[i - 1] * y[i] - x[i] * y[i - 1]) * 0.5;
    }
    return sub;
  }

  /**
   * 指定ポリゴンが右回りかどうかを判定します。
   * @param rlist Ringを構成するRingElement配列
   * @return 右回りならtrue 、左回りならfalse
   * @exception IllegalArgumentException ringParamCheckを参照
   */
  public static boolean isClockWise(P21RingElement[] rlist) throws IllegalArgumentException {
    ringParamCheck(rlist);

    // Takes each element's start point plus a repeated first point, so arcs contribute only their
    // start point to the orientation test.
    double[] x = new double[rlist.length + 1];
    double[] y = new double[rlist.length + 1];

    for (int i = 0; i < rlist.length; i++) {
      x[i] = rlist[i].getStartX();
      y[i] = rlist[i].getStartY();
    }

    x[x.length - 1] = x[0];
    y[y.length - 1] = y[0];

    // Negative signed area means clockwise; a zero area (degenerate ring) gives false.
    if (getArea2(x, y) < 0.0) {
        return true;
    }
    else {
        return false;
    }
  }

  /**
   * 指定座標群のX,Y座標の最大値、最小値を配列で返します。<br>
   * 返却される配列の並びは、最小Xの値、最小Yの値、最大Xの値、最大Yの値となります。
   * @param x X座標
   * @param y Y座標
   * @return 指定座標群のX,Y座標の最大値、最小値を格納した配列（配列の[0]には最小Xの値・・・と各エレメントに格納)
   * @exception IllegalArgumentException polygonParamCheckを参照
   */
  public static double[] getMinMax(double[] x, double[] y) throws IllegalArgumentException {

    polygonParamCheck(x, y);
    int len = x.length;

    double[] minMax = new double[4];

    // The i == 0 checks seed all four values from the first point, because the array starts at
    // zeros. Example: x = {3,5} gives min 3 and max 5 instead of min 0.
    for (int i = 0; i < len; i++) {
      if (x[i] > minMax[2] || i == 0) minMax[2] = x[i];
      if (y[i] > minMax[3] || i == 0) minMax[3] = y[i];
      if (x[i] < minMax[0] || i == 0) minMax[0] = x[i];
      if (y[i] < minMax[1] || i == 0) minMax[1] = y[i];
    }
    return minMax;
  }

  /**
   * 指定座標群を包含する矩形を返します。
   * @param x X座標
   * @param y Y座標
   * @return 指定座標群を包含する矩形
   */
  public static Rectangle2D.Double getExtent(double[] x, double[] y) {

    double[] minmax = getMinMax(x, y);
    double minx = minmax[0];
    double miny = minmax[1];
    // Width and height come from the spans, so points along one horizontal line give a rectangle
    // of height 0.
    double w = minmax[2] - minx;
    double h = minmax[3] - miny;

    return new Rectangle2D.Double(minx, miny, w, h);
  }

  /**
   * 指定座標群の順序を逆順にします。
   * @param array 順序を逆順にする座標群の配列
   */
  public static void reverse(double[] array) {
    ArrayUtils.reverse(array);
  }

  /**
   * 指定空間情報オブジェクト群の順序を逆順にします。
   * @param splist 順序を逆順にする空間情報オブジェクト群の配列
   */
  public static void reverse(P21Spatial[] splist) {
    ArrayUtils.reverse(splist);
  }

  /**
   * 指定空間情報オブジェクト群の順序を逆順にします。
   * @param lines 順序を逆順にする空間情報オブジェクト群の配列
   */
  public static void reverse(P21Line[] lines) {
    // Reverses the order of the lines and then the arrays returned by each line's getX and getY,
    // turning a chain A→B, B→C into C→B, B→A.
    ArrayUtils.reverse(lines);

    for (int i = 0; i < lines.length; i++) {
      P21Line line = lines[i];
      reverse(line.getX());
      reverse(line.getY());
    }
  }

  /**
   * 指定座標に基づいたArea２Ｄを返します。
   * @param x X座標
   * @param y Y座標
   * @return 指定座標に基づいたArea２Ｄ
   * @exception IllegalArgumentException polygonParamCheckを参照
   */
  public static Area convertToArea(double[] x, double[] y) throws IllegalArgumentException {

    polygonParamCheck(x, y);

    GeneralPath path = new GeneralPath();

    // append with connect = true joins each segment to the previous one, building a single
    // subpath; closePath adds the edge from the last point back to the first. GeneralPath() uses
    // the non-zero winding rule.
    for (int i = 1; i < x.length; i++) {

      path.append(
        new Line2D.Double(x[i - 1], y[i - 1], x[i], y[i]), true);
    }

    path.closePath();

    return new Area(path);
  }

  /**
   * 指定Ｒｉｎｇに基づいたArea２Ｄを返します。
   * @param ring Ｒｉｎｇ
   * @return 指定Ｒｉｎｇに基づいたArea２Ｄ
   * @exception IllegalArgumentException ringParamCheckを参照
   */
  public static Area convertToArea(P21Ring ring) throws IllegalArgumentException {
    P21RingElement[] rlist = ring.getRingList();

    ringParamCheck(rlist);

    // Uses the even-odd winding rule. Arcs come from the element's open Arc2D, lines from their
    // endpoints, and elements of any other type add nothing.
    GeneralPath path = new GeneralPath(Path2D.WIND_EVEN_ODD);

    for (int i = 0; i < rlist.length; i++) {

      P21RingElement element = rlist[i];

      if(element instanceof P21Arc) {
        P21Arc p21Arc = (P21Arc)element;
        path.append(p21Arc.getArc2D_OPEN(), true);
      } else if(element instanceof P21Line) {
        path.append(new Line2D.Double(element.getStartX(), element.getStartY(),
            element.getEndX(), element.getEndY()), true);
      }
    }

    path.closePath();

    return new Area(path);
  }

  /**
   * 指定座標のオフセットをしたRingに基づいたArea２Ｄを返します。
   * @param ring Ringに基づいたArea２Ｄ
   * @param  offsetX X座標のオフセット
   * @param  offsetY Y座標のオフセット
   * @return 指定自身座標のオフセットをしたＲｉｎｇに基づいたArea２Ｄを返します。
   * @exception IllegalArgumentException ringParamCheckを参照
   */
  public static Area convertToAreaOffset(P21Ring ring, double offsetX,
          double offsetY) throws IllegalArgumentException {
    P21RingElement[] rlist = ring.getRingList();

    ringParamCheck(rlist);

    GeneralPath path = new GeneralPath(Path2D.WIND_EVEN_ODD);

    for (int i = 0; i < rlist.length; i++) {

      P21RingElement element = rlist[i];
      if(element instanceof P21Arc) {
          P21Arc p21Arc = (P21Arc)element;
          // Subtracting the offsets moves the shape by (-offsetX, -offsetY). Example: offsets
          // (100,200) move a point (105,210) to (5,10).
          Arc2D arcShape = P21Arc.getArc2D(
              p21Arc.getCenterX() - offsetX,
              p21Arc.getCenterY() - offsetY,
              p21Arc.getRadius(),
              p21Arc.getDirection(),
              p21Arc.getStartAngle(), p21Arc.getEndAngle(), Arc2D.OPEN);
          path.append(arcShape, true);
      } else if(element instanceof P21Line) {
          path.append(new Line2D.Double(
                  element.getStartX() - offsetX,
                  element.getStartY() - offsetY,
                  element.getEndX() - offsetX,
                  element.getEndY() - offsetY), true);
      }
    }

    path.closePath();

    return new Area(path);
  }

  /**
   * 指定Ｒｉｎｇ群と内部構造を含むエリアに基づいたArea２Ｄを返します。<br>
   * 形状は長丸、中空状のエリアを想定します。<br>
   * exterior,interiorとも、Ringは線は連続しているものとします。<br>
   * 例）|外)--|内)--|外|<br>
   * 線要素の切れ目の関係は、上記のようなパターンを想定します。<br>
   * １つのexteriorに複数のinteriorが存在する場合にも対応しています。<br>
   *
   * @param exterior 外周Ｒｉｎｇ
   * @param interior 内部構成Ｒｉｎｇ群
   * @return 指定Ｒｉｎｇ群と内部構造を含むエリアに基づいたArea２Ｄ
   * @exception IllegalArgumentException ringParamCheckを参照
   */
  public static Area convertToArea(P21Ring exterior, P21Ring[] interior)
      throws IllegalArgumentException {

    P21RingElement[] rlist = exterior.getRingList();

    ringParamCheck(rlist);

    GeneralPath path = new GeneralPath(Path2D.WIND_EVEN_ODD);

    for (int i = 0; i < rlist.length; i++) {

      P21RingElement element = rlist[i];
      if(element instanceof P21Arc) {
        P21Arc p21Arc = (P21Arc)element;
        path.append(p21Arc.getArc2D_OPEN(), true);
      } else if(element instanceof P21Line) {
        path.append(new Line2D.Double(element.getStartX(), element.getStartY(),
            element.getEndX(), element.getEndY()), true);
      }
    }

    // The exterior is closed as its own subpath before any interior ring is appended.
    path.closePath();

    if (interior == null || interior.length == 0) {
      return new Area(path);
    }

    // Each interior ring is appended and closed in turn. Under the even-odd rule, regions enclosed
    // by both the exterior and an interior count as outside, so the interiors become holes in the
    // Area.
    for (int i = 0; i < interior.length; i++) {

      P21Ring ring = interior[i];

      P21RingElement[] intlist = ring.getRingList();

      ringParamCheck(intlist);

      for (int j = 0; j < intlist.length; j++) {

        P21RingElement element = intlist[j];
        if(element instanceof P21Arc) {
            P21Arc p21Arc = (P21Arc)element;
            path.append(p21Arc.getArc2D_OPEN(), true);
        } else if(element instanceof P21Line) {
            path.append(new Line2D.Double(element.getStartX(), element.getStartY(),
                element.getEndX(), element.getEndY()), true);
        }
      }
      path.closePath();
    }

    return new Area(path);
  }

  /**
   * 指定距離標のDDMMSShh形式文字列を計算用の度数に変換します。
   * （例）16.613234806 -> 16度61分32.34806
   * @param str 計算用の度数に変換したい度数
   * @return 計算用の度数
   */
  public static double convSafDistanceMark(String str) throws NumberFormatException {

    // A null or empty string yields 0.0 instead of a parse error.
    if (str == null || str.length() == 0) return 0.0;

    // The integer part is degrees, the first two fraction digits are minutes, and the remaining
    // digits are seconds, with two integer digits and the rest as the decimal fraction. Example:
    // "16.613234806" gives 16 + 61/60 + 32.34806/3600 ≈ 17.025652.
    String[] data = StringUtils.split(str, ".");
    double hour = 0.0;
    if (data.length > 0) {
      hour = Double.parseDouble(data[0]);
    }
    double min = 0.0;
    double sec = 0.0;
    if (data.length > 1) {
      // A single fraction digit is padded as tens of minutes. Example: "10.3" gives 30 minutes, so
      // 10.5.
      if(data[1].length() == 1) {
          min = Double.parseDouble(data[1] + "0");
      } else {
          min = Double.parseDouble(data[1].substring( 0, 2));
      }
      if (data[1].length() > 2) {
        String secStr = data[1].substring(2);
        StringBuffer strBuf = new StringBuffer();
        // A single seconds digit is padded the same way. Example: "10.305" gives 30 minutes and 50
        // seconds, so 10 + 0.5 + 50/3600 ≈ 10.513889.
        if(secStr.length() == 1) {
            strBuf.append(secStr);
            strBuf.append("0");
        } else {
            strBuf.append(secStr.substring( 0, 2));
            if(secStr.length() > 2) {
                strBuf.append('.');
                strBuf.append(secStr.substring(2));
            }
        }
        sec = Double.parseDouble(strBuf.toString());
      }
    }

    return hour + min / 60 + sec / 3600;
  }

  /**
   * 指定位地情報オブジェクト群と許容値に基づき自己交差しているかどうかを判定します。<br>
   * 結果の中に、３つ以上の点が重なることがあります。
   * @param ring Ｒｉｎｇ
   * @param to 許容値
   * @return  交点のSXFErrPointのList
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static List selfCross(P21Ring ring, double to) throws IllegalArgumentException {
    if (to < 0.0) throw new IllegalArgumentException();

    List crossList = new ArrayList();

    P21RingElement[] elements = ring.getRingList();

    for (int i = 0; i < elements.length; i++) {

      P21RingElement before = ElementFunc.getBeforeElement(elements, i);
      P21RingElement base = elements[i];
      P21RingElement after = ElementFunc.getNextElement(elements, i);

      // 前の線の終点
      if (base.isOnBeforePoint(before, to)) {

        // Contacts with neighbouring elements are checked by the element's own isOnBeforePoint and
        // isOnAfterPoint; the returned point may still be null, and null points are skipped.
        SXFErrPoint point = base.getOnBeforePoint(before, to);
        if (point != null) crossList.add(point);
      }

      // 後ろの線の始点
      if (base.isOnAfterPoint(after, to)) {
        // 終端点の自己交差チェック
        SXFErrPoint point = base.getOnAfterPoint(after, to);
        if (point != null) crossList.add(point);
      }

      // 先頭要素の場合、隣接する最後の要素は対象外とする
      int len = (i == 0) ? elements.length - 1 : elements.length;

      // 隣接する要素は前後の点のチェックで扱うため、i+2番目の要素から比較する
      for (int j = i + 2; j < len; j++) {

        // Every crossing point is appended, so a point reached through several element pairs
        // appears more than once; getSamePointRemove can merge such duplicates. Example with 5
        // elements: element 0 is compared with 2 and 3, element 1 with 3 and 4, element 2 with 4,
        // and elements 3 and 4 with none.
        if (base.isCross(elements[j], to)) {
          List list = base.getCross(elements[j], to);
          if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
              crossList.add((SXFErrPoint)it.next());
            }
          }
        }

      }
    }
    return crossList;
  }

  /**
   * 指定位置情報オブジェクト群が自己交差しているかどうかを判定します。<br>
   * 交点は、線端点を除いたものとして判定します。<br>
   * （交点が、線端の点のみの場合、自己交差無しと判定されます）<br>
   * @param ring 確認対象のＲｉｎｇ
   * @param to 許容値
   * @return 自己交差があるならtrue 、なければfalse
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static boolean isSelfCross(P21Ring ring, double to) throws IllegalArgumentException {
    List list = selfCross(ring, to);

    if (list == null || list.size() == 0) return false;

    return true;
  }

  /**
   * 指定位置情報オブジェクト群が自己交差している点の座標を返します。<br>
   * 交点は、線端点を含むものとして返します。<br>
   * 結果の中に、３つ以上の点が重なることがあります。
   * @param ring 確認対象のＲｉｎｇ
   * @param to 許容値
   * @return 交点のSXFErrPointのList
   * @exception IllegalArgumentException 許容値が負の場合
   */
  public static List getSelfCross(P21Ring ring, double to) throws IllegalArgumentException {
    return selfCross(ring, to);
  }

  public static void ringParamCheck(P21RingElement[] rlist)
      throws IllegalArgumentException {
    // A ring needs at least two elements. An element is rejected only when neither its X array nor
    // its Y array has length 2.
    if (rlist.length < 2) throw new IllegalArgumentException();

    for (int i = 0; i < rlist.length; i++) {

      P21RingElement element = rlist[i];

      if (element.getX().length != 2 && element.getY().length != 2) {
          throw new IllegalArgumentException();
      }
    }
  }

  /**
   *次のように振舞います。
   * ①指定されたリストがnullの場合、長さ0の配列を返します
   * ②指定されたリストの要素が０の場合、長さ0の配列を返します。
   * ③指定されたリストに含まれる要素が、doubleでキャスト可能な場合、その値をdoubleの値に変換して格納されたdoubleArrayを返します。
   * ④指定されたリストに含まれる要素が、doubleでキャストできない場合、ClassCastExceptionがスローされます。
   * @exception ClassCastException
   * @param list List
   * @return doubleのArray
   */
  public static double[] getDoubleArrangement(List list) {
    // A null list gives an empty array. Each element is cast to Double, so any other element type
    // throws ClassCastException.
    if (list == null) return new double[0];

    double[] arrange = new double[list.size()];
    Iterator it = list.iterator();
    int i = 0;
    while (it.hasNext()) {
      Double dou = (Double)it.next();
      arrange[i] = dou.doubleValue();
      i++;
    }
    return arrange;
  }

  /**
   *周上の座標変換（(x,y)_double -> (lon,lat)_deg）
   *@param x 周上のX座標（経過距離）
   *@param y 周上のY座標（右または左）
   *@param useKeiIndex 使う系
   *@return 変換された座標
   */
public static Point2D.Double convert_fromcoord(double x, double y,int useKeiIndex){
  // Scales both inputs by 1/1000 and passes them to CalcGeoCoord in swapped order (y first) with a
  // final argument of 0. convert_tocoord mirrors this by swapping back and multiplying by 1000.
  x = x / 1000;
  y = y / 1000;

  Point2D.Double _Point2D_Double = CalcGeoCoord.convert_fromcoord(y, x, useKeiIndex,0);
  return _Point2D_Double;
  }
/**
 *正規座標変換（(lon,lat)_deg -> (x,y)_double）
 *@param x 緯度
 *@param y 経度
 *@param useKeiIndex 使う系
 *@return 変換された座標
 */
  public static Point2D.Double convert_tocoord(double x, double y,int useKeiIndex){
    // Swaps x and y for CalcGeoCoord, then scales the result by 1000, mirroring the division in
    // convert_fromcoord.
    Point2D.Double tmp_Point2D_Double=CalcGeoCoord.convert_tocoord(y,x,useKeiIndex,0);
    x = tmp_Point2D_Double.getX() * 1000;
    y = tmp_Point2D_Double.getY() * 1000;
    return new Point2D.Double(x, y);
  }
  /**
   *角度を求める(-PI,PI]
   * @param spx double
   * @param spy double
   * @param epx double
   * @param epy double
   * @param tpx double
   * @param tpy double
   * @return double
   */
  public static double angle180(
    double spx,
    double spy,
    double epx,
    double epy,
    double tpx,
    double tpy) {

    // (x,y) is the vector S→E and (vx,vy) is the vector S→T. atan2 of their cross and dot products
    // is the signed turn from S→E to S→T. Example: S(0,0), E(1,0), T(0,1) gives π/2, and T(0,-1)
    // gives -π/2.
    double x = epx - spx;
    double y = epy - spy;
    double vx = tpx - spx;
    double vy = tpy - spy;
    double dot = x * vx + y * vy;

    //  sin = (OA ×OP) / (|OA| ×|OP|)
    //  cos = (OA ・OP) / (|OA| ×|OP|)
    //tan = sin / coss ordered mean (-PI,PI]

    double radian = Math.atan2(
      (x * vy - y * vx),
      (dot));

    return radian;
  }
  /**
   *角度を求める[0,2PI)
   * @param spx double
   * @param spy double
   * @param epx double
   * @param epy double
   * @param tpx double
   * @param tpy double
   * @return double
   */
  public static double angle(
    double spx,
    double spy,
    double epx,
    double epy,
    double tpx,
    double tpy) {
    double radian = angle180(
      spx,
      spy,
      epx,
      epy,
      tpx,
      tpy);
    // Negative angles are shifted by 2π, so -π/2 becomes 3π/2 and the range becomes [0,2π).
    if (radian < 0) {
      radian = radian + (Math.PI * 2);
    }
    return radian;
  }
  /**
   * 自己交差した点リストを返します
   * @param x X座標群
   * @param y Y座標群
   * @param in_kyo  許容値
   * @return List SXFErrPointのリスト
   */
  public static List getCrossPoint(double[] x,double[] y, double in_kyo){
    List list = getSelfCross(x,y,in_kyo);
    // Returns null instead of an empty list when no crossing is found, unlike getSelfCross.
    if(list != null && list.size() != 0) return list;
    else return null;
  }
  /**
   * 同一点を除いたリストを返す
   * @param list SXFErrPointのリスト
   * @param in_kyo 許容範囲
   * @return 同一点を除いたリスト
   */
  public static List getSamePointRemove(List list ,double in_kyo){
    // Keeps the first point of each cluster and drops any later point within in_kyo of a point
    // already kept, preserving order. Example: (0,0),(0.001,0),(5,5) with 0.01 gives (0,0),(5,5).
    List newlist = new ArrayList();
    Iterator it = list.iterator();
    while(it.hasNext()){
      SXFErrPoint point = (SXFErrPoint)it.next();
      boolean isEqual = false;
      Iterator newit = newlist.iterator();
      while(newit.hasNext()){
        SXFErrPoint newPoint = (SXFErrPoint)newit.next();
        if(CalcFunc.isEqual(point.getX(),point.getY(),newPoint.getX(),newPoint.getY(),in_kyo)){
          isEqual =true;
          break;
        }
      }
      if(!isEqual){
        newlist.add(point);
      }
    }
    return newlist;
  }

  public static double convDDMMSS(String str) throws NumberFormatException{
	  
	if (str == null || str.length() == 0) return 0.0;

    // Seconds are every digit after the two minute digits, parsed as a whole number. Example:
    // "10.3015" gives 30 minutes and 15 seconds, so 10 + 0.5 + 15/3600 ≈ 10.504167.
    String[] data = StringUtils.split(str, ".");
    double hour = 0.0;

    if(data.length>0){
      hour = Double.parseDouble(data[0]);
    }
    double min = 0.0;
    double sec = 0.0;

    if (data.length > 1) {
      // Unlike convSafDistanceMark, minutes need at least two digits after the point and seconds
      // at least four; "10.3" yields 10.0.
      if (data[1].length() > 1) min = Double.parseDouble(data[1].substring(0, 2));
      if (data[1].length() > 3) sec = Double.parseDouble(data[1].substring(2));
    }

    return hour + min / 60 + sec / 3600;
  }

  public static boolean isInTriangle(double x1, double y1, double x2, double y2, double x3, double y3, double x, double y) {

    // p, q and r are cross products of each edge with the point. The point is inside or on the
    // border when all three share a sign, which works for either winding. Example: triangle
    // (0,0),(4,0),(0,4) with point (1,1) gives 4, 8, 4, so true; point (5,5) gives 20 and -24, so
    // false.
    double p = (x2 - x1) * (y - y1) - (y2 - y1) * (x - x1);
    double q = (x3 - x2) * (y - y2) - (y3 - y2) * (x - x2);
    double r = (x1 - x3) * (y - y3) - (y1 - y3) * (x - x3);

    boolean in = (p >= 0.0 && q >= 0.0 && r >= 0.0) || (p <= 0.0 && q <= 0.0 && r <= 0.0);
    return in;
  }

  /**
   * 指定パラメータから分割数を計算して返す
   * @param A パラメータA:クロソイドパラメータ
   * @param Lb 始点曲線長
   * @param Le 終点曲線長
   * @param d 許容値
   * @return 分割数 計算後の分割数。
   */
  public static int calcClothoidDivideNum(double A, double Lb, double Le, double d, double to) {
    // The larger length gives the smallest radius R = A²/L on the span, because a clothoid's
    // radius falls as its length grows; the tightest curve sets the pitch.
    double LL;
    if(Lb < Le) LL = Le;
    else LL = Lb;
    double R = (A*A) / LL;
    // calcPitch returns the arc length whose chord stays within d of the circle of radius R.
    double L1 = calcPitch(R, d);
    double L = Math.abs(Le - Lb);
    // Rounds L/L1 to the nearest count with a minimum of 1, then caps it at L/(2·to) so pieces
    // stay at least about 2·to long. Example: L = 100 and L1 ≈ 20.01 give 5; with to = 0.01 the
    // cap is 5000, so the result stays 5.
    int num = (int)((L / L1) + 0.5);
    if(num == 0) num = 1;
    int num2 = (int)(L / (to * 2));
    if(num > num2) num = num2;
    return num;
  }
  /**
   * 指定半径と指定距離から指定半径の中心円におけるピッチを返す
   * @param r double 円１の半径
   * @param d double 円１の中心円と円２距離
   * @return double 円１に内接する正多角形の1辺(ピッチ＿＿)の長さ
   */
  protected static double calcPitch(double r, double d) {
    double d2;
    // d is capped at r so the cosine stays in [0,1] and acos stays defined.
    if(r<d) d2 = r;
    else d2 = d;
    // θ is the half angle whose sagitta equals d, and 2rθ is the arc length over the full angle
    // 2θ. Example: r = 100 and d = 0.5 give cos θ = 0.995, θ ≈ 0.100 and a length of about 20.0.
    double cos = (r-d2) / r;
    double rad = Math.acos(cos);
    double l = 2*r*rad;
    return l;
  }
  /**
   * 始点からの曲線長を基準にクロソイドデータの座標値計算を行う
   * 座標値 (pt[0] => x, pt[1] => y)
   * @param len 曲線長
   * @param a クロソイドパラメータ
   * @param dir 時計回り設定（0：時計回り／1：反時計回り）
   * @param angle 回転角（度）
   * @param offX  X座標オフセット
   * @param offY  Y座標オフセット
   * @param pt 座標値格納
   * @return True：成功、False：失敗
   */
  public static boolean calcClothoidXY(double len ,double a ,int dir ,double angle ,double offX ,double offY ,double[] pt) {
    // r = a²/len is the radius at length len; its sign sets sg, which later flips the Y side.
    double r = (Math.pow(a,2)) / len;
    double Er = 0.001;
    try {
      int sg;
      if(r >= 0.0) sg = 1;
      else sg = -1;
      double t;
      double tau;
      double s;
      if(len == 0.0) t = 0;
      else t =  len / (2*Math.abs(r));
      tau = t;
      double pk = 1;
      double QK;
      // X方向
      int k = 1;
      s = 1;
      // X series: a√(2τ)(1 - τ²/10 + τ⁴/216 - …). Each term comes from the previous one by the
      // factor -τ²/((2k-2)(2k-3)) and the divisor 4k-3. Summing stops once the partial sum changes
      // by less than Er = 0.001. Example: len = 0 gives τ = 0, so x = 0 at once.
      double ak = a * Math.sqrt(2*tau);
      double xk = ak;
      double xo = 0.0;
      while(Math.abs(xk - xo) >= Er) {
        xo = xk;
        k = k+1;
        pk = pk*-1.0/((2*k-2)*(2*k-3))*tau*tau;
        QK = pk / ((4*(double)k)-3);
        s = s+QK;
        xk = ak*s;
      }
      pt[0] = xk;
      // Y方向
      k = 1;
      s = 1.0/3;
      pk = 1;
      // Y series: a√(2τ)(τ/3 - τ³/42 + …), built the same way with the factor -τ²/((2k-1)(2k-2))
      // and the divisor 4k-1, and the same stopping rule.
      double ay = a*tau*Math.sqrt(2*tau);
      double yk = ay*s;
      double yo = 0.0;
      while(Math.abs(yk - yo) >= Er) {
        yo = yk;
        k = k+1;
        pk = pk*-1.0/((2*k-1)*(2*k-2))*tau*tau;
        QK = pk /((4*(double)k) - 1);
        s = s+QK;
        yk = ay*s;
      }
      pt[1] = yk*sg;
      // Direction 1 mirrors the point across the X axis. It is then rotated by angle degrees about
      // the origin and moved by (offX, offY), so len = 0 lands exactly at (offX, offY).
      if(dir == 1) pt[1] = -1 * pt[1];
      double rad = Math.toRadians(angle);
      //Input       double x0 , y0
      //Output      double x  , y
      //x = x0*cos(angle) - y0*sin(angle)
      //y = x0*sin(angle) + y0*cos(angle)
      double _x = pt[0];
      double _y = pt[1];
      pt[0] = Math.cos(rad)*_x - Math.sin(rad)*_y;
      pt[1] = Math.sin(rad)*_x + Math.cos(rad)*_y;
      pt[0] = offX + pt[0];
      pt[1] = offY + pt[1];
    }
    catch(RuntimeException ex) {
      return false;

    }
    return true;
  }

    /**
     * 最短距離算出処理（精度上げ）
     *
     * @param x   算出点のX座標
     * @param y   算出点のＹ座標
     * @param spatial   最短点算出対象のクロソイド
     * @param approxi   クロソイドの近似線分
     * @param d   許容差
     * @param coord   算出された最短点座標格納
     * @param lenAndDist   クロソイドの線形座標、最短距離（x,y）間　格納（[0] length, [1] distance）
     * @param isOnEnd   True：クロソイドの始端または終端までの距離 <= 許容差　の場合
     */
    public static boolean calcNearestPoint(double x, double y, P21Clothoid spatial,
            P21Line approxi, double d, double[] coord, double[] lenAndDist, boolean[] isOnEnd) {
        boolean rtn = false;
        // Both end flags are cleared first, so they are false on every early return.
        isOnEnd[1] = false;
        isOnEnd[0] = false;
        double[] x_arr = approxi.getX();
        double[] y_arr = approxi.getY();
        double wkd;
        int idx = 0;
        double maxDist = Double.MAX_VALUE;
        // Finds the approximation vertex nearest the query point, using squared distance to avoid
        // square roots.
        for (int i = 0; i < x_arr.length; i++) {
            wkd = Point2D.distanceSq(x, y, x_arr[i], y_arr[i]);
            if (wkd < maxDist) {
                idx = i;
                maxDist = wkd;
            }
        }
        int startIdx = -1;
        int endIdx = -1;
        double l1 = spatial.getStartLength();
        double l2 = spatial.getEndLength();
        // The segment before that vertex counts if the point lies within 2d of it. Curve lengths
        // are assigned by treating the vertices as evenly spaced in length. Example: lengths 0 to
        // 100 with 6 vertices give a spacing of 20, so segment 2–3 covers lengths 40 to 60.
        if (idx > 0) {
            if (isOn(x_arr[idx - 1], y_arr[idx - 1], x_arr[idx], y_arr[idx], x, y, d * 2) == true) {
                startIdx = idx - 1;
                endIdx = idx;
                double delta = (spatial.getEndLength() - spatial.getStartLength())
                        / (x_arr.length - 1);
                l1 = spatial.getStartLength() + delta * startIdx;
                l2 = spatial.getStartLength() + delta * endIdx;
            }
        }
        // The segment after the vertex is tried too. If both qualify, the bracket spans idx-1 to
        // idx+1, and the last vertex takes the exact end length.
        if (idx < x_arr.length - 1) {
            if (isOn(x_arr[idx], y_arr[idx], x_arr[idx + 1], y_arr[idx + 1], x, y, d * 2) == true) {
                endIdx = idx + 1;
                double delta = (spatial.getEndLength() - spatial.getStartLength())
                        / (x_arr.length - 1);
                if (startIdx == -1) {
                    startIdx = idx;
                    l1 = spatial.getStartLength() + delta * startIdx;
                }
                if (endIdx == x_arr.length - 1) {
                    l2 = spatial.getEndLength();
                } else {
                    l2 = spatial.getStartLength() + delta * endIdx;
                }
            }
        }
        // When neither neighbouring segment is within 2d, the result is false and coord and
        // lenAndDist are left untouched.
        if (startIdx == -1) {
            return (rtn);
        }
        double d1 = Point2D.distanceSq(x, y, x_arr[startIdx], y_arr[startIdx]);
        double d2 = Point2D.distanceSq(x, y, x_arr[endIdx], y_arr[endIdx]);
        // Squared distances at the bracket ends seed the refinement, with rate 0 meaning no trend
        // is known yet.
        rtn = calcNearestPointOnClothoid(x, y, spatial, l1, l2, d, d1, d2, 0, coord, lenAndDist);
        if (rtn == false) {
            return (rtn);
        }
        // End flags are set only after a successful refinement, when the query point lies within d
        // of the approximation's first or last vertex.
        if (startIdx == 0) {
            double sx = approxi.getStartX();
            double sy = approxi.getStartY();
            double sdis = Point2D.distance(x, y, sx, sy);
            if (sdis <= d) {
                isOnEnd[0] = true;
            }
        }
        if (endIdx == x_arr.length - 1) {
            double ex = approxi.getEndX();
            double ey = approxi.getEndY();
            double edis = Point2D.distance(x, y, ex, ey);
            if (edis <= d) {
                isOnEnd[1] = true;
            }
        }
        return (rtn);
    }

    public static boolean calcNearestPointOnClothoid(
          double x
        , double y
        , P21Clothoid spatial
        , double l1
        , double l2
        , double d
        , double d1
        , double d2
        , int rate
        , double[] coord
        , double[] lenAndDist
    ) {
        boolean rtn = false;
        double paramA = spatial.getParamA();
        int dir = spatial.getDirection();
        double angle = spatial.getAngle();
        double baseX = spatial.getBaseX();
        double baseY = spatial.getBaseY();
        double[] pt = new double[2];
        double delta;
        double ll1;
        double ll2;
        double ll0;
        double ll3;
        double dd0;
        double dd1;
        double dd2;
        double dd3;
        int thisRate;
        double dif11;
        double dif12;
        double dif13;
        double dif2s;
        double dif2e;
        double newl;
        double newNearestL;
        double nearestL = Double.MAX_VALUE;
        double newl1;
        double newl2;
        double wk;
        double errRange;
        double LOOPEND1 = 0.001;
        double LOOPEND2 = 0.000001;
        int MAX_LOOPCNT = 100;
        // Runs at most 99 rounds. Each round splits [l1,l2] into thirds at ll0..ll3; the ends
        // reuse d1 and d2 as dd0 and dd3, and the two inner points are evaluated on the curve.
        for (int loopcnt = 1; loopcnt < MAX_LOOPCNT; loopcnt++) {
            delta = (l2 - l1) / 3;
            ll0 = l1;
            ll1 = l1 + delta;
            ll2 = l2 - delta;
            ll3 = l2;
            dd0 = d1;
            dd3 = d2;
            calcClothoidXY(ll1, paramA, dir, angle, baseX, baseY, pt);
            spatial.slideAndRotate(pt);
            dd1 = Point2D.distanceSq(x, y, pt[0], pt[1]);
            calcClothoidXY(ll2, paramA, dir, angle, baseX, baseY, pt);
            spatial.slideAndRotate(pt);
            dd2 = Point2D.distanceSq(x, y, pt[0], pt[1]);
            thisRate = 0;
            // thisRate is 1 when the squared distance rises steadily from l1 to l2 (minimum near
            // l1), -1 when it falls steadily (minimum near l2), and 0 otherwise.
            if (dd0 <= dd1 && dd1 <= dd2 && dd2 <= dd3) {
                thisRate = 1;
            } else if (dd0 >= dd1 && dd1 >= dd2 && dd2 >= dd3) {
                thisRate = -1;
            }
            // If the same steady trend as the last round recurs and the bracket is narrower than
            // 1e-6, the nearer end is the answer; success also requires a distance within d.
            if (rate != 0 && rate == thisRate) {
                if (isEqualfordouble(ll0, ll3, LOOPEND2)) {
                    if (rate > 0) {
                        lenAndDist[0] = ll0;
                        lenAndDist[1] = Math.sqrt(dd0);
                    } else {
                        lenAndDist[0] = ll3;
                        lenAndDist[1] = Math.sqrt(dd3);
                    }
                    calcClothoidXY(lenAndDist[0], paramA, dir, angle, baseX, baseY, coord);
                    spatial.slideAndRotate(coord);
                    if (lenAndDist[1] <= d) {
                        rtn = true;
                    }
                    return (rtn);
                }
            }
            // Otherwise a parabola step: dif11 and dif12 are slopes at the midpoints of the
            // thirds, and dif2s and dif2e are curvatures. The step moves from a midpoint to where
            // the slope reaches zero, and falls back to an end of the bracket when the curvature
            // is zero and the step is infinite or NaN.
            if (thisRate == 0 || loopcnt >= 2) {
                dif11 = (dd1 - dd0) / delta;
                dif12 = (dd2 - dd1) / delta;
                dif13 = (dd3 - dd2) / delta;
                dif2s = (dif12 - dif11) / delta;
                dif2e = (dif13 - dif12) / delta;
                newl = (ll0 + ll3) / 2;
                // The first third is used when the slope changes sign there or distances rise;
                // otherwise the last third is used when its slope changes sign or distances fall;
                // if neither holds, the bracket midpoint stays.
                if (dif11 * dif12 <= 0 || thisRate > 0) {
                    newl = ll0 + delta / 2 - dif11 / dif2s;
                    if (Double.isInfinite(newl) || Double.isNaN(newl)) {
                        newl = ll0;
                    }
                } else if (dif12 * dif13 <= 0 || thisRate < 0) {
                    newl = ll3 - delta / 2 - dif13 / dif2e;
                    if (Double.isInfinite(newl) || Double.isNaN(newl)) {
                        newl = ll3;
                    }
                }
                // The estimate is clamped into the bracket whichever way round it runs. nearestL
                // starts at Double.MAX_VALUE, so the first estimate never counts as converged.
                newNearestL = includeRange(newl, ll0, ll3);
                if (isEqualfordouble(nearestL, newNearestL, LOOPEND2)) {
                    lenAndDist[0] = newNearestL;
                    calcClothoidXY(lenAndDist[0], paramA, dir, angle, baseX, baseY, coord);
                    spatial.slideAndRotate(coord);
                    lenAndDist[1] = Point2D.distance(x, y, coord[0], coord[1]);
                    if (lenAndDist[1] <= d) {
                        rtn = true;
                    }
                    return (rtn);
                }
                // Builds a new bracket of half-width max(1e-6, delta/4) around the estimate,
                // clamped to the old bracket and ordered in the same direction as ll0→ll3.
                errRange = Math.max(LOOPEND2, delta / 4);
                newl1 = includeRange(newNearestL - errRange, ll0, ll3);
                newl2 = includeRange(newNearestL + errRange, ll0, ll3);
                if ((newl2 - newl1) * (ll3 - ll0) < 0) {
                    wk = newl1;
                    newl1 = newl2;
                    newl2 = wk;
                }
                calcClothoidXY(newl1, paramA, dir, angle, baseX, baseY, pt);
                spatial.slideAndRotate(pt);
                d1 = Point2D.distanceSq(x, y, pt[0], pt[1]);
                calcClothoidXY(newl2, paramA, dir, angle, baseX, baseY, pt);
                spatial.slideAndRotate(pt);
                d2 = Point2D.distanceSq(x, y, pt[0], pt[1]);
                l1 = newl1;
                l2 = newl2;
                nearestL = newNearestL;
            } else {
                // Only the first round with a steady trend reaches here: the third next to the
                // lower-distance end is kept, and rate records the trend for the next round.
                if (thisRate > 0) {
                    l1 = ll0;
                    l2 = ll1;
                    d1 = dd0;
                    d2 = dd1;
                } else {
                    l1 = ll2;
                    l2 = ll3;
                    d1 = dd2;
                    d2 = dd3;
                }
                rate = thisRate;
            }
        }
        // When the round limit is reached, the midpoint of the last bracket is taken as the
        // answer.
        lenAndDist[0] = (l1 + l2) / 2;
        calcClothoidXY(lenAndDist[0], paramA, dir, angle, baseX, baseY, coord);
        spatial.slideAndRotate(coord);
        lenAndDist[1] = Point2D.distance(x, y, coord[0], coord[1]);
        if (lenAndDist[1] <= d) {
            rtn = true;
        }
        return (rtn);
    }

    public static double includeRange(double val, double from, double to) {
        double rtn = val;

        // Clamps val into the range whichever bound is larger. Example: with from = 10 and to = 0,
        // 5 stays 5, 12 becomes 10, and -1 becomes 0.
        if (from <= to) {
            if (val < from) {
                rtn = from;
            } else {
                if (val > to) {
                    rtn = to;
                }
            }
        } else {
            if (val < to) {
                rtn = to;
            } else {
                if (val > from) {
                    rtn = from;
                }
            }
        }
        return (rtn);
    }

    /**
     * 指定のクロソイドを分割して直線群に展開
     *
     * @param clothoid   対象のクロソイド
     * @param dividePointLen   分割点の線長
     * @param d   許容差
     */
    public static P21Line divideClothoidToLine(P21Clothoid clothoid, Double[] dividePointLen, double d, double to) {
        double paramA = clothoid.getParamA();
        int dir = clothoid.getDirection();
        double angle = clothoid.getAngle();
        double baseX = clothoid.getBaseX();
        double baseY = clothoid.getBaseY();
        double startLen = clothoid.getStartLength();
        double endLen = clothoid.getEndLength();
        int direction;
        // direction is 1 when lengths grow from start to end and -1 otherwise; it orders the
        // divide points along the curve.
        if (startLen <= endLen) {
            direction = 1;
        } else {
            direction = -1;
        }
        // Sorts the caller's array in place along the running direction. Example: start 100 and
        // end 0 turn {20,70} into {70,20}.
        Arrays.sort(dividePointLen, new Comparator() {
            public int compare(Object o1, Object o2) {
                double l1 = ((Double)o1).doubleValue();
                double l2 = ((Double)o2).doubleValue();
                return(((l1 == l2) ? 0 : ((l1 > l2) ? 1 : -1)) * direction);
            }
        });
        List allDivLenList = new ArrayList();
        allDivLenList.add(new Double(startLen));
        double start = startLen;
        // Each span from the previous cut to the next divide point (or endLen) is split into num
        // equal parts. Only interior points and the span end are added, so each cut appears once.
        // Example: 0 to 100 with a cut at 40, where the spans use 2 and 3 parts, gives 0, 20, 40,
        // 60, 80, 100.
        for (int i = 0; i <= dividePointLen.length; i++) {
            double end = (i < dividePointLen.length) ? dividePointLen[i].doubleValue() : endLen;
            int num = calcClothoidDivideNum(paramA, start, end, d, to);
            double dl = (end - start) / num;
            for (int j = 1; j < num; j++) {
                allDivLenList.add(new Double(start + dl * j));
            }
            allDivLenList.add(new Double(end));
            start = end;
        }
        double[] x = new double[allDivLenList.size()];
        double[] y = new double[allDivLenList.size()];
        double[] wkpt = new double[2];
        for (int i = 0; i < allDivLenList.size(); i++) {
            double wkl = ((Double)allDivLenList.get(i)).doubleValue();
            // Each length is evaluated with calcClothoidXY and then passed through slideAndRotate,
            // matching how the nearest-point search places curve points.
            calcClothoidXY(wkl, paramA, dir, angle, baseX, baseY, wkpt);
            clothoid.slideAndRotate(wkpt);
            x[i] = wkpt[0];
            y[i] = wkpt[1];
        }
        P21Line line = new P21Line(x, y);
        return(line);
    }
}
