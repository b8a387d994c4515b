/*
 * Checks RepresentativePointUtil with JUnit 3-style tests: each builds coordinates or P21 rings,
 * calls one getRepresentationPoint overload and compares both result coordinates against
 * hand-computed values through a shared tolerance helper. Cases cover a single point, odd, even
 * and two-point lines, an arc in both directions, and areas with and without a hole; main runs the
 * suite with the text runner.
 */
package sxf.loader.util;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;

public class RepresentativePointUtilTest extends TestCase {


	public RepresentativePointUtilTest() {
		super();
	}


	private void assertRepresentativePoint(double x, double y, double[] ret) {

		// Absolute tolerance absorbs rounding from trigonometry and division; ret must hold at
		// least two values, and a null result ends the test with an error rather than an assertion
		// failure.
		double ep = 1.0E-10;

		assertEquals(x, ret[0], ep);
		assertEquals(y, ret[1], ep);

	}

	/**
	 * 点
	 * RepresentationPoint.getRepresentationPoint(double, double)
	 */
	public void testGetRepresentationPointDoubleDouble() {

		double x = 20.1;
		double y = 40.2;

		double[] ret = RepresentativePointUtil.getRepresentationPoint(x, y);

		assertRepresentativePoint(x, y, ret);
	}


	/**
	 * 奇数点 取中间
	 * RepresentationPoint.getRepresentationPoint(double[], double[])
	 */
	public void testGetRepresentationPointDoubleArrayDoubleArray_Odd() {

		double[] x = {0.0, 1.0, 2.0, 3.0, 4.0};
		double[] y = {0.0, -1.0, -2.0, -3.0, -4.0};

		// Five points: (5 - 1) / 2 = 2, so the third point (2, -2) is expected.
		int expectedIndex = 2;


		double[] ret = RepresentativePointUtil.getRepresentationPoint(x, y);

		assertRepresentativePoint(x[expectedIndex], y[expectedIndex], ret);

	}

	/**
	 * 偶数点 取中间
	 * RepresentationPoint.getRepresentationPoint(double[], double[])
	 */
	public void testGetRepresentationPointDoubleArrayDoubleArray_Even() {

		double[] x = {0.0, 1.0, 2.0, 3.0, 4.0, 5.0};
		double[] y = {0.0, -1.0, -2.0, -3.0, -4.0, -5.0};

		// Six points: integer division (6 - 1) / 2 = 2 picks the lower of the two middle points,
		// (2, -2), not the midpoint of indices 2 and 3.
		int expectedIndex = 2;


		double[] ret = RepresentativePointUtil.getRepresentationPoint(x, y);

		assertRepresentativePoint(x[expectedIndex], y[expectedIndex], ret);
	}

	/**
	 * 2 第一点和第二点的中点
	 * RepresentationPoint.getRepresentationPoint(double[], double[])
	 */
	public void testGetRepresentationPointDoubleArrayDoubleArray_Two() {

		double[] x = {0.0, 1.0};
		double[] y = {0.0, -1.0};

		// Exactly two points take the midpoint branch, so (0.5, -0.5) is expected.
		double[] ret = RepresentativePointUtil.getRepresentationPoint(x, y);

		double expectedX = (x[0] + x[1]) / 2.0;
		double expectedY = (y[0] + y[1]) / 2.0;

		assertRepresentativePoint(expectedX, expectedY, ret);
	}

	/**
	 * 弧线
	 * RepresentationPoint.getRepresentationPoint(double, double, double, double, double, double)
	 */
	public void testGetRepresentationPointDoubleDoubleDoubleDoubleDoubleDouble() {

		double x = 0;
		double y = 0;
		double r = 5;
		double d = 0;
		double s = 0;
		double e = 60;

		// 0〜60度的圆弧，取中间角30度
		// 所在圆半径为5，中心点在原点O，则点坐标A：x= r * cos(30)，y= r * sin(30)

		// 第一象限
		double sin30 = Math.sin(Math.toRadians(30));
		double cos30 = Math.cos(Math.toRadians(30));
		double expectedX = r * cos30;
		double expectedY = r * sin30;

		double[] ret = RepresentativePointUtil.getRepresentationPoint(x, y, r, d, s, e);

		assertRepresentativePoint(expectedX, expectedY, ret);


		// 反方向时为60〜360度的圆弧，取中间角210度
		// 所在圆半径为5，中心点在原点O，则点坐标A：x= r * cos(210)，y= r * sin(210)

		// 第三象限
		d = 1;
		double sin300 = Math.sin(Math.toRadians(210));
		double cos300 = Math.cos(Math.toRadians(210));
		// The expected point on the radius-5 circle at 210 degrees is about (-4.330, -2.5).
		expectedX = r * cos300;
		expectedY = r * sin300;

		ret = RepresentativePointUtil.getRepresentationPoint(x, y, r, d, s, e);

		assertRepresentativePoint(expectedX, expectedY, ret);

	}

	// ----------------------------------------------------------------
	/**
	 * 单一polyline
	 * @param x  X列表
	 * @param y  Y列表
	 * @return 环
	 */
	private P21Ring createPolylineRing(double[] x, double[] y) {

		return new P21Ring(new P21Line(x, y));
	}

	/**
	 * 面（无内圈）--外圈取重心
	 * RepresentationPoint.getRepresentationPoint(P21Area)
	 */
	public void testGetRepresentationPointP21Area_ext_ave() {

		double[] x = new double[]{0.0, 10.0, 10.0, 0.0, 0.0};
		double[] y = new double[]{0.0, 0.0, 10.0, 10.0, 0.0};

		P21Area area = new P21Area(createPolylineRing(x, y), null);

		double[] ret = RepresentativePointUtil.getRepresentationPoint(area);

		// The expected (5, 5) is the centre of the 10 by 10 square.
		double expectedX = 5.0;
		double expectedY = 5.0;

		assertRepresentativePoint(expectedX, expectedY, ret);
	}

	/**
	 * 面（无内圈）--三角形
	 * RepresentationPoint.getRepresentationPoint(P21Area)
	 */
	public void testGetRepresentationPointP21Area_ext_triangle() {

		double[] x = new double[]{0.0, 10.0, 5.0, 0.0};
		double[] y = new double[]{0.0, 0.0, 30.0, 0.0};

		P21Area area = new P21Area(createPolylineRing(x, y), null);

		double[] ret = RepresentativePointUtil.getRepresentationPoint(area);

		// The last entry repeats (0, 0); the expected (5, 10) is the centroid of (0,0), (10,0),
		// (5,30): (15/3, 30/3).
		double expectedX = 5.0;
		double expectedY = 10.0;

		assertRepresentativePoint(expectedX, expectedY, ret);

	}

	/**
	 * 面（无内圈）--重心不在面内，取中点
	 * RepresentationPoint.getRepresentationPoint(P21Area)
	 */
	public void testGetRepresentationPointP21Area_ext_noAve() {

		double[] x = new double[]{0.0, 10.0, 20.0, 20.0, 0.0, 0.0};
		double[] y = new double[]{0.0, 100.0, 0.0, 120.0, 120.0, 0.0};

		P21Area area = new P21Area(createPolylineRing(x, y), null);

		double[] ret = RepresentativePointUtil.getRepresentationPoint(area);

		// Vertex (10,100) cuts a notch up from the bottom edge, so the averaged point falls
		// outside the area; the expected (15, 110) is the midpoint of vertices (10,100) and
		// (20,120), found by the midpoint search.
		double expectedX = 15.0;
		double expectedY = 110.0;

		assertRepresentativePoint(expectedX, expectedY, ret);
	}


	/**
	 * 面（有内圈）
	 * RepresentationPoint.getRepresentationPoint(P21Area)
	 */
	public void testGetRepresentationPointP21Area_interior1() {

		// 外围 x
		double[] x = new double[]{0.0, 10.0, 10.0, 0.0, 0.0};
		// 外围 y
		double[] y = new double[]{0.0, 0.0, 10.0, 10.0, 0.0};

		P21Ring exterior = createPolylineRing(x, y);

		// 内围
		P21Ring[] interior = new P21Ring[1];
		// interior 0
		x = new double[]{2.0, 8.0, 8.0, 2.0, 2.0};
		y = new double[]{2.0, 2.0, 8.0, 8.0, 2.0};
		interior[0] = createPolylineRing(x, y);

		P21Area area = new P21Area(exterior, interior);

		double[] ret = RepresentativePointUtil.getRepresentationPoint(area);

		// The hole spans 2 to 8, leaving a band of width 2; (1, 1) is the midpoint of exterior
		// (0,0) and interior (2,2), the first pair the search tries, and it lies in that band.
		double expectedX = 1.0;
		double expectedY = 1.0;

		assertRepresentativePoint(expectedX, expectedY, ret);
	}

	public static void main(String[] args) {
		// Lets the suite run from a plain main method, printing results to the console.
		TestRunner.run(RepresentativePointUtilTest.class);
	}

}
