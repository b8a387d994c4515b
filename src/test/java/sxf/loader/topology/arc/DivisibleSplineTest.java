/*
 * Tests DivisibleSpline, which turns a spline into polyline control points, and DivisibleRing,
 * which joins such splines into a P21Ring. The cases cover a closed spline and a ring of two
 * splines.
 */
package sxf.loader.topology.arc;

import junit.framework.TestCase;
import sxf.feature.Spline;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Spline;

/**
 * スプラインの折線化のテスト
 */
public class DivisibleSplineTest extends TestCase {

	/**
	 * 始点に戻る閉じたスプラインは、折線の終点も始点に戻る。
	 */
	public void testClosedSplineKeepsClosingPoint() {
		// There are seven points from (0,0) through (0,1000), (1000,1000), (1000,0), (1000,-1000)
		// and (0,-1000), then back to (0,0).
		Spline spline = spline(new double[] {0, 0, 1000, 1000, 1000, 0, 0}, new double[] {0, 1000, 1000, 0, -1000, -1000, 0});

		WkPoint[] points = new DivisibleSpline(new P21Spline(spline)).getControlPoints();

		assertTrue(points.length > 2);
		// The zero delta requires the last point to equal the start exactly.
		assertEquals(0.0, points[points.length - 1].getX(), 0.0);
		assertEquals(0.0, points[points.length - 1].getY(), 0.0);
	}

	/**
	 * 2本のスプラインで閉じたリングは、スプライン同士の継ぎ目(始点と終点)から折線になる。
	 */
	public void testRingOfSplinesStartsAtJoint() {
		DivisibleRing ring = new DivisibleRing();
		// The upper spline runs from (0,0) to (1000,0), and the lower one returns, so the joints
		// are (0,0) and (1000,0).
		ring.add(new DivisibleSpline(new P21Spline(spline(new double[] {0, 0, 1000, 1000}, new double[] {0, 1000, 1000, 0}))));
		ring.add(new DivisibleSpline(new P21Spline(spline(new double[] {1000, 1000, 0, 0}, new double[] {0, -1000, -1000, 0}))));

		// Element 0 is cast to P21Line because the ring is built from polylines.
		P21Line first = (P21Line) ring.toP21Ring().getRingElement(0);

		assertEquals(0.0, first.getStartX(), 0.0);
		assertEquals(0.0, first.getStartY(), 0.0);
	}

	private static Spline spline(double[] x, double[] y) {
		Spline spline = new Spline();
		spline.setX(x);
		spline.setY(y);
		// The point count is set to match the arrays.
		spline.setNumber(x.length);
		return spline;
	}
}
