/*
 * Unit tests for ring equality and for replacing ring elements. Each test builds rings through
 * getRing, which wraps one coordinate polyline as the only element of a ring. Each test then
 * either checks isEqual in both directions or replaces an element with setElement and compares the
 * resulting vertex arrays exactly. The equality cases cover identical rings, the same cyclic
 * vertex sequence started at another vertex, coordinates inside and outside a tolerance, and equal
 * vertex sets visited in a different order.
 */
package sxf.loader.model;

import junit.framework.TestCase;

public class P21RingTest extends TestCase {

  /**
   * Any exception while building the line or ring fails the test; fail() throws, so the null
   * return is there only to satisfy the compiler.
   */
  private P21Ring getRing(double[] x, double[] y) {
    try {
      P21Line p21Line = new P21Line(x, y);
      P21RingElement[] element = new P21RingElement[] {p21Line};
      return new P21Ring(element, 5, 0);
    } catch (Exception e) {
      fail();
      return null;
    }
  }

  public void testIsEqual_01() {
    double range = 0.001;
    double[] x = new double[] {0, 10, 10, 0, 0};
    double[] y = new double[] {0, 0, 10, 10, 0};
    P21Ring p21Ring1 = getRing(x, y);
    P21Ring p21Ring2 = getRing(x, y);

    // 完全一致
    assertEquals("輪の完全一致検査(完全一致)", true, p21Ring1.isEqual(p21Ring2, 0.001));
    // Asserting in both directions checks that isEqual gives the same answer whichever ring is the
    // receiver.
    assertEquals("輪の完全一致検査(完全一致)", true, p21Ring2.isEqual(p21Ring1, 0.001));
  }

  public void testIsEqual_02() {
    double range = 0.001;
    double[] x1 = new double[] {0, 10, 12, 1, 0};
    double[] y1 = new double[] {0, 1, 12, 11, 0};
    double[] x2 = new double[] {12, 1, 0, 10, 12};
    double[] y2 = new double[] {12, 11, 0, 1, 12};
    P21Ring p21Ring1 = getRing(x1, y1);
    // Both rings visit (0,0),(10,1),(12,12),(1,11) in the same cyclic order, but the second starts
    // at (12,12), so equality must not depend on the starting vertex.
    P21Ring p21Ring2 = getRing(x2, y2);

    // 完全一致（スライドあり）
    assertEquals("輪の完全一致検査(完全一致・スライドあり)", true, p21Ring1.isEqual(p21Ring2, 0.001));
    assertEquals("輪の完全一致検査(完全一致・スライドあり)", true, p21Ring2.isEqual(p21Ring1, 0.001));
  }

  public void testIsEqual_03() {
    double range = 0.001;
    double[] x1 = new double[] {0, 10, 12, 1, 0};
    double[] y1 = new double[] {0, 1, 12, 11, 0};
    double[] x2 = new double[] {12, 1, 0, 10, 12};
    double[] y2 = new double[] {12, 11, -0.0009, 1, 12};
    P21Ring p21Ring1 = getRing(x1, y1);
    // The third vertex of the second ring is (0,-0.0009) instead of (0,0); that difference of
    // 0.0009 lies inside the 0.001 tolerance.
    P21Ring p21Ring2 = getRing(x2, y2);

    // 完全一致（許容誤差内）
    assertEquals("輪の完全一致検査(許容誤差内)", true, p21Ring1.isEqual(p21Ring2, 0.001));
    assertEquals("輪の完全一致検査(許容誤差内)", true, p21Ring2.isEqual(p21Ring1, 0.001));
  }

  public void testIsEqual_04() {
    double range = 0.001;
    double[] x1 = new double[] {0, 10, 12, 1, 0};
    double[] y1 = new double[] {0, 1, 12, 11, 0};
    double[] x2 = new double[] {12, 1, 0, 10, 12};
    double[] y2 = new double[] {12, 11, -0.0009, 1, 12};
    P21Ring p21Ring1 = getRing(x1, y1);
    P21Ring p21Ring2 = getRing(x2, y2);

    // 完全一致（許容誤差内）
    assertEquals("輪の完全一致検査(許容誤差内)", true, p21Ring1.isEqual(p21Ring2, range));
    assertEquals("輪の完全一致検査(許容誤差内)", true, p21Ring2.isEqual(p21Ring1, range));

    // 完全一致ではない（許容誤差外）
    range = 0.0001;
    assertEquals("輪の完全一致検査(許容誤差外)", false, p21Ring1.isEqual(p21Ring2, range));
    assertEquals("輪の完全一致検査(許容誤差外)", false, p21Ring2.isEqual(p21Ring1, range));
  }

  public void testIsEqual_05() {
    double range = 0.001;
    double[] x1 = new double[] {0, 20, 20, 10, 0, 0};
    double[] y1 = new double[] {0, 0, 20, 10, 20, 0};
    double[] x2 = new double[] {0, 10, 20, 20, 0, 0};
    double[] y2 = new double[] {0, 10, 0, 20, 20, 0};
    P21Ring p21Ring1 = getRing(x1, y1);
    // Both rings use the vertices (0,0),(20,0),(20,20),(10,10),(0,20), but the second visits
    // (10,10) second rather than fourth, which traces a different outline, so matching vertex sets
    // alone must not make rings equal.
    P21Ring p21Ring2 = getRing(x2, y2);

    // 完全一致ではない（頂点は等しいが、順番が異なる）
    assertEquals("輪の完全一致検査(頂点は等しいが、順番が異なる)", false, p21Ring1.isEqual(p21Ring2, 0.001));
    assertEquals("輪の完全一致検査(頂点は等しいが、順番が異なる)", false, p21Ring2.isEqual(p21Ring1, 0.001));
  }

  public void testSetElement_01() {
    double[] x1 = new double[] {0, 10, 10, 0, 0};
    double[] y1 = new double[] {0, 0, 10, 10, 0};
    P21Ring p21Ring1 = getRing(x1, y1);

    // 先頭要素を変更
    double x2[] = {0, 5, 10};
    double y2[] = {0, 0, 0};
    P21Line p21Line = new P21Line(x2, y2);
    // Element 0 is replaced by a line from (0,0) through (5,0) to (10,0); the expected result is
    // (0,0),(5,0),(10,0),(10,10),(0,10), with the remaining corners in their original order.
    p21Ring1.setElement(0, p21Line);
    double retX[] = p21Ring1.getX();
    double retY[] = p21Ring1.getY();
    double expectedX[] = new double[] {0, 5, 10, 10, 0};
    double expectedY[] = new double[] {0, 0, 0, 10, 10};
    String msg = "頂点追加(先頭の要素を変更)";
    // 頂点の順番に変化が無いかを厳密にチェックする
    assertEquals(msg, expectedX.length, retX.length);
    assertEquals(msg, expectedY.length, retY.length);
    for (int i = 0; i < expectedX.length; i++) {
      // Comparing Double.toString output makes the match exact, with no delta, and also tells 0.0
      // apart from -0.0.
      assertEquals(msg, Double.toString(expectedX[i]), Double.toString(retX[i]));
      assertEquals(msg, Double.toString(expectedY[i]), Double.toString(retY[i]));
    }
  }

  public void testSetElement_02() {
    double[] x1 = new double[] {0, 10, 10, 0, 0};
    double[] y1 = new double[] {0, 0, 10, 10, 0};
    P21Ring p21Ring1 = getRing(x1, y1);

    // 中間要素を変更
    double x2[] = {10, 10, 10};
    double y2[] = {0, 5, 10};
    P21Line p21Line = new P21Line(x2, y2);
    // Element 1 is replaced by a line from (10,0) via (10,5) to (10,10), so (10,5) is expected
    // between the second and third corners.
    p21Ring1.setElement(1, p21Line);
    double retX[] = p21Ring1.getX();
    double retY[] = p21Ring1.getY();
    double expectedX[] = new double[] {0, 10, 10, 10, 0};
    double expectedY[] = new double[] {0, 0, 5, 10, 10};
    String msg = "頂点追加(中間要素を変更)";
    // 頂点の順番に変化が無いかを厳密にチェックする
    assertEquals(msg, expectedX.length, retX.length);
    assertEquals(msg, expectedY.length, retY.length);
    for (int i = 0; i < expectedX.length; i++) {
      assertEquals(msg, Double.toString(expectedX[i]), Double.toString(retX[i]));
      assertEquals(msg, Double.toString(expectedY[i]), Double.toString(retY[i]));
    }
  }

  public void testSetElement_03() {
    double[] x1 = new double[] {0, 10, 10, 0, 0};
    double[] y1 = new double[] {0, 0, 10, 10, 0};
    P21Ring p21Ring1 = getRing(x1, y1);

    // 末尾要素を変更
    double x2[] = {0, 0, 0};
    double y2[] = {10, 5, 0};
    P21Line p21Line = new P21Line(x2, y2);
    // Element 3 is replaced by a line from (0,10) via (0,5) to (0,0); the expected arrays end with
    // (0,5) and do not repeat (0,0).
    p21Ring1.setElement(3, p21Line);
    double retX[] = p21Ring1.getX();
    double retY[] = p21Ring1.getY();
    double expectedX[] = new double[] {0, 10, 10, 0, 0};
    double expectedY[] = new double[] {0, 0, 10, 10, 5};
    String msg = "頂点追加(末尾要素を変更)";
    // 頂点の順番に変化が無いかを厳密にチェックする
    assertEquals(msg, expectedX.length, retX.length);
    assertEquals(msg, expectedY.length, retY.length);
    for (int i = 0; i < expectedX.length; i++) {
      assertEquals(msg, Double.toString(expectedX[i]), Double.toString(retX[i]));
      assertEquals(msg, Double.toString(expectedY[i]), Double.toString(retY[i]));
    }
  }
}
