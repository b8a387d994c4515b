/*
 * Builds two closed rectangles that form a plus sign and checks that surfaceContainsSurface
 * returns SURFACE_CROSS for both argument orders. Horizontal is x 0–10, y 4–6, and vertical is x
 * 4–6, y 0–10, so each has corners outside the other and only edge crossings show the overlap.
 */
package util;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * 面と面の包含判定(GeometryUtil.surfaceContainsSurface)のテスト。
 */
public class GeometryUtilTest extends TestCase {

	/**
	 * 十字に交差する2つの内環は、頂点がすべて互いの外にあっても交差(SURFACE_CROSS)と判定される。
	 */
	public void testCrossingStripsAreCross() {
		List horizontal = ring(new double[] {0, 4, 10, 4, 10, 6, 0, 6});
		List vertical = ring(new double[] {4, 0, 6, 0, 6, 10, 4, 10});
		assertEquals(GeometryUtil.SURFACE_CROSS,
				GeometryUtil.surfaceContainsSurface(horizontal, vertical, 1E-9));
		assertEquals(GeometryUtil.SURFACE_CROSS,
				GeometryUtil.surfaceContainsSurface(vertical, horizontal, 1E-9));
	}

	/** 始点を終点に重ねて閉じた点列 */
	private static List ring(double[] xy) {
		List list = new ArrayList();
		for (int i = 0; i < xy.length; i += 2) {
			list.add(new Point(xy[i], xy[i + 1]));
		}
		// Repeats the first point to close the ring, so four corners give five points.
		list.add(new Point(xy[0], xy[1]));
		return list;
	}
}
