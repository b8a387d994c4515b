/*
 * Tests the detached-face check. Square areas on layer "L" are registered in a TopologyInfo,
 * combinations of touching faces are taken from it, and TopologyGeomFunc.checkAreaDetached runs
 * with ParameterValue.topology as every tolerance.
 */
package sxf.loader.topology;

import java.util.Set;

import junit.framework.TestCase;
import sxf.loader.ParameterValue;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;

/**
 * 接する面同士の分離面(面の離れ)検査のテスト
 */
public class TopologyGeomFuncTest extends TestCase {

	/**
	 * 接する二つの面の一方が持つ穴は正しい穴なので、分離面にならない。
	 */
	public void testHoleOfTouchingFaceNotDetached() {
		TopologyInfo tInfo = new TopologyInfo();
		// Area 1 spans (0,0)-(10,10) with a hole at (3,3)-(7,7); area 2 spans (10,0)-(20,10) and
		// shares the edge x=10.
		addArea(tInfo, "1", square(0, 0, 10), square(3, 3, 4));
		addArea(tInfo, "2", square(10, 0, 10), null);

		assertEquals(0, checkAreaDetached(tInfo).length);
	}

	/**
	 * 穴のない二つの面が角の一点でだけ接すると、和は二つのリングに分かれ、
	 * どこかの面に穴がある場合と同じく分離面として出る。
	 */
	public void testFacesTouchingAtCornerDetachedWithoutHoles() {
		TopologyInfo tInfo = new TopologyInfo();
		addArea(tInfo, "1", square(0, 0, 10), null);
		// Area 2 spans (10,10)-(20,20) and meets area 1 only at the point (10,10).
		addArea(tInfo, "2", square(10, 10, 10), null);

		AreaSeparateCollection[] separates = checkAreaDetached(tInfo);

		assertEquals(1, separates.length);
		// One collection holds two separate infos, one for each ring of the union.
		assertEquals(2, separates[0].getSeparateInfos(tInfo, ParameterValue.topology).length);
	}

	// SXFLoader.checkOverlapAndDetach と同じく、接する面の組み合せから分離面を求める
	private static AreaSeparateCollection[] checkAreaDetached(TopologyInfo tInfo) {
		double to = ParameterValue.topology;
		Set combSet = tInfo.getTopologyCombination(to);
		return TopologyGeomFunc.checkAreaDetached(tInfo, combSet, to, to);
	}

	// LayerData.setTopologyInfo と同じく、面を位相情報に登録する
	private static void addArea(TopologyInfo tInfo, String figureId, P21Ring exterior, P21Ring hole) {
		P21Area area = new P21Area(exterior, hole == null ? null : new P21Ring[] {hole});
		TopologyFunc.setTopologyInfo(tInfo, "L", figureId, area);
	}

	/**
	 * Returns a ring of five points that closes by repeating the first vertex, listed
	 * counterclockwise when y points up.
	 */
	private static P21Ring square(double x, double y, double size) {
		return new P21Ring(new P21Line(
				new double[] {x, x + size, x + size, x, x},
				new double[] {y, y, y + size, y + size, y}));
	}
}
