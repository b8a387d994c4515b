package sxf.loader.topology.arc;

import junit.framework.TestCase;
import sxf.feature.Spline;
import sxf.loader.model.P21Spline;

/**
 * スプラインの折線化のテスト
 */
public class DivisibleSplineTest extends TestCase {

	/**
	 * 始点に戻る閉じたスプラインは、折線の終点も始点に戻る。
	 */
	public void testClosedSplineKeepsClosingPoint() {
		Spline spline = new Spline();
		// Seven control points; the first and last are both (0,0).
		spline.setX(new double[] {0, 0, 1000, 1000, 1000, 0, 0});
		spline.setY(new double[] {0, 1000, 1000, 0, -1000, -1000, 0});
		spline.setNumber(7);

		WkPoint[] points = new DivisibleSpline(new P21Spline(spline)).getControlPoints();

		assertTrue(points.length > 2);
		// Zero tolerance: the closing point must be exactly the start point, not an approximation
		// of it.
		assertEquals(0.0, points[points.length - 1].getX(), 0.0);
		assertEquals(0.0, points[points.length - 1].getY(), 0.0);
	}
}
