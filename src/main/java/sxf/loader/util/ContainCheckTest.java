/*
 * Builds a quarter-disc outline and a small quadrilateral, asks ContainCheck how the quadrilateral
 * relates to that outline, and prints the answer as text; nothing is asserted.
 */
package sxf.loader.util;

import junit.framework.TestCase;

import sxf.feature.Arc;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;

public class ContainCheckTest extends TestCase {

  public void testContainCheck() {

    // 検証対象外周: 大きい
    Arc arc = new Arc();
    arc.setCenterX(0.0);
    arc.setCenterY(0.0);
    arc.setRadius(100.0);
    arc.setDirection(0);
    arc.setStartAngle(0.0);
    arc.setEndAngle(90.0);
    // The outline runs along the x axis from the origin, follows a radius-100 arc centred on the
    // origin spanning angles 0 to 90, then runs down the y axis back to the origin.
    P21RingElement[] base1 = {
        new P21Line(0.0, 0.0, 100.0, 0.0),
        new P21Arc(arc),
        new P21Line(0.0, 100.0, 0.0, 0.0),
      };
    // 判定対象外周: 小さい
    P21RingElement[] comperer = {
        new P21Line(6.0, 6.0, 30.0, 10.0),
        new P21Line(30.0, 10.0, 30.0, 30.0),
        new P21Line(30.0, 30.0, 10.0, 30.0),
        new P21Line(10.0, 30.0, 6.0, 6.0),
      };
    // 判定
    try {
      ContainCheck contain = new ContainCheck(new P21Ring(base1, 5.0, 2e-6));
      int result = contain.containCheck(comperer, 5.0);

      // 0: 交差, -1: 包含, 1: 離れ
      if (result == 0) {
        System.out.println("交差");
      } else if (result == -1) {
        System.out.println("包含");
      } else if (result == 1) {
        System.out.println("離れ");
      }
    } catch(CCurveRingException e) {
      // Both ring exceptions are only printed, so a failing constructor or check does not fail the
      // test.
      e.printStackTrace();
    } catch(CCurveRingSelfCrossException e) {
      e.printStackTrace();
    }
  }
}
