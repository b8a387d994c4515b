/*
 * Checks DivisibleArc insertion on a half circle with centre (100, 100), radius 50 and range 0 to
 * 180, forced to start with only its two end vertices. One case projects a single point onto the
 * arc. The other passes a polyline that leaves the arc unchanged. Expected coordinates are the
 * plain circle points, so they hold only while the arc's M coefficients map points to themselves.
 */
package sxf.loader.topology.arc;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import sxf.loader.model.P21Arc;

/**
 * 分割弧テスト。
 */
public class DivisibleArcTest extends TestCase {

    public static void main(String[] args) {
        TestRunner.run(DivisibleArcTest.class);
    }

    /**
     * Compares lengths and each coordinate within 0.00001; an angle is checked only where the
     * result vertex carries one.
     */
    private void assertEquals(WkPointAngle[] expected, WkPoint[] result) {
        assertEquals(expected.length, result.length);
        double to = 0.00001;
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i].getX(), result[i].getX(), to);
            assertEquals(expected[i].getY(), result[i].getY(), to);
            if (result[i] instanceof WkPointAngle) {
                assertEquals(expected[i].getAngle(), ((WkPointAngle) result[i]).getAngle(), to);
            }
        }
    }

    /**
     * Point点からの分割処理テスト。
     */
    public void testDivide_Point() {

        // ARC情報
        double centerX = 100;
        double centerY = 100;
        double radius = 50;
        int direction = 0;
        double startAngle = 0;
        double endAngle = 180;

        P21Arc p21Arc = new P21Arc(centerX, centerY, radius, direction, startAngle, endAngle);

        // The override discards the computed angles, leaving exactly (150, 100) at 0 and (50, 100)
        // at 180 as vertices.
        DivisibleArc arc = new DivisibleArc(p21Arc) {
            protected void initControlPoint(double[] angles) {
                angles = new double[] { 0, 180 };
                super.initControlPoint(angles);
            }
        };

        // 30 units inside the circle; it is expected to appear as (100, 150) at 90 degrees between
        // the two ends.
        WkPoint pt = new WkPoint(100, 120);

        arc.divide(pt, 0.001);
        WkPoint[] result = arc.getControlPoints();

        WkPointAngle[] expected = new WkPointAngle[] { new WkPointAngle(150, 100, 0),
                new WkPointAngle(100, 150, 90), new WkPointAngle(50, 100, 180) };

        assertEquals(expected, result);
    }

    /**
     * Line分割処理テスト。
     */
    public void testDivide_() {

        // 許容誤差
        double to = 0.001;

        // ARC情報
        double centerX = 100;
        double centerY = 100;
        double radius = 50;
        int direction = 0;
        double startAngle = 0;
        double endAngle = 180;

        P21Arc p21Arc = new P21Arc(centerX, centerY, radius, direction, startAngle, endAngle);

        DivisibleArc arc = new DivisibleArc(p21Arc) {
            protected void initControlPoint(double[] angles) {
                angles = new double[] { 0, 180 };
                super.initControlPoint(angles);
            }
        };

        // The end points equal the arc's ends and are skipped; the middle point (100, 50) lies
        // below the centre, and the expected result adds no vertex.
        double[] xx = new double[] { 50, 100, 150 };
        double[] yy = new double[] { 100, 50, 100 };

        DivisibleLine line = new DivisibleLine(xx, yy);

        arc.divide(line, to);
        WkPoint[] result = arc.getControlPoints();

        WkPointAngle[] expected = new WkPointAngle[] { new WkPointAngle(150, 100, 0),
                new WkPointAngle(50, 100, 180) };

        assertEquals(expected, result);
    }
}
