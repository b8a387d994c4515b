/*
 * Builds a curve from two straight segments, wraps it in a GM_OrientableCurve and checks the
 * reversed view. The wrapper must report orientation false and return the segments in the opposite
 * order, each with its start and end swapped, whether read through the iterator, by index, or as
 * first and last segment. The wrapped curve must keep its own order. line makes two-point line
 * strings and assertPoints compares endpoints exactly.
 */
package jsgi.std.spatial.geometry.primitive;

import java.util.Iterator;

import jsgi.std.spatial.geometry.coordinate.DirectPosition;
import jsgi.std.spatial.geometry.coordinate.GM_CurveSegment;
import jsgi.std.spatial.geometry.coordinate.GM_LineString;
import jsgi.std.spatial.geometry.coordinate.GM_Position;

import junit.framework.TestCase;

/**
 * 逆向きの曲線(GM_OrientableCurve)のテスト。電子国土出力と読込み時の環の検査はこの向きで線をたどる。
 */
public class GM_OrientableCurveTest extends TestCase {

	/**
	 * 線分の順と各線分の点の順が逆になり、元の曲線は変わらない。
	 */
	public void testReversedSegments() {
		// Path (0,0)→(1,0)→(2,1); reversed, it becomes (2,1)→(1,0) followed by (1,0)→(0,0).
		GM_Curve curve = new GM_Curve(new GM_CurveSegment[] {line(0, 0, 1, 0), line(1, 0, 2, 1)});
		GM_OrientableCurve reversed = new GM_OrientableCurve(curve);
		assertFalse(reversed.getOrientation());

		Iterator itr = reversed.getSegment();
		assertPoints((GM_CurveSegment) itr.next(), 2, 1, 1, 0);
		assertPoints((GM_CurveSegment) itr.next(), 1, 0, 0, 0);
		assertFalse(itr.hasNext());
		assertPoints(reversed.getSegment(0), 2, 1, 1, 0);
		assertPoints(reversed.getFirstSegment(), 2, 1, 1, 0);
		assertPoints(reversed.getLastSegment(), 1, 0, 0, 0);
		// Checks that reversing built a view or a copy and did not change the wrapped curve.
		assertPoints(curve.getFirstSegment(), 0, 0, 1, 0);
		assertPoints(curve.getLastSegment(), 1, 0, 2, 1);
	}

	private static GM_LineString line(double x1, double y1, double x2, double y2) {
		return new GM_LineString(new GM_Position[] {
				new GM_Position(new DirectPosition(x1, y1)), new GM_Position(new DirectPosition(x2, y2))});
	}

	private static void assertPoints(GM_CurveSegment segment, double x1, double y1, double x2, double y2) {
		// Zero tolerance: the coordinates are small integers carried as doubles, so they must
		// match exactly.
		assertEquals(x1, segment.startPoint().getX(), 0);
		assertEquals(y1, segment.startPoint().getY(), 0);
		assertEquals(x2, segment.endPoint().getX(), 0);
		assertEquals(y2, segment.endPoint().getY(), 0);
	}
}
