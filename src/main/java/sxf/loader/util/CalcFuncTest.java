/*
 * Unit tests for the static geometry helpers in CalcFunc, written as JUnit 3 TestCase methods.
 * They cover tolerance-based equality of points and polylines, self-crossing of polylines and of a
 * P21Ring, partial overlap, angles at a vertex, arc pitch, the nearest point on a clothoid and
 * splitting a clothoid into a polyline. Most tests build raw coordinate arrays, call one CalcFunc
 * method and assert the boolean or number it returns; the ring, partial-overlap and angle tests
 * only print their results. The clothoid tests first fill in the curve's end coordinates with
 * calcClothoidXY, wrap it in P21Clothoid, and pass each sample point through slideAndRotate before
 * querying, so the points share the curve's frame.
 */
package sxf.loader.util;

import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import junit.framework.TestCase;

import sxf.feature.Arc;
import sxf.feature.Clothoid;
import sxf.feature.Polyline;
import sxf.feature.Sfigloc;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Clothoid;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;

/**
 * 計算クラス ユニットテスト
 */
public class CalcFuncTest extends TestCase {

	/**
	 * 準正常
	 * 条件：隣接線分で自己交差
	 */
	public void testIsSelfCross_01() {

		// The last vertex (1,1) is exactly distance 1 from the first segment along y = 0, so the
		// two tolerances fall on either side of that gap.
		double[] x = new double[] {0, 2, 1};
		double[] y = new double[] {0, 0, 1};
		boolean ret;

		// A gap equal to the tolerance must not count as a crossing; only a tolerance above 1
		// (here 1.1) makes the touch register.
		double to = 1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(隣接線分)", false, ret);

		to = 1.1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(隣接線分)", true, ret);
	}

	/**
	 * 準正常
	 * 条件：直線が隣接線分を除いて自己交差
	 */
	public void testIsSelfCross_02() {

		// The segments (0,0)-(2,0) and (2,2)-(1,1) are not adjacent, and the end (1,1) is 1 above
		// the first one, giving the same 1 versus 1.1 boundary as the adjacent case.
		double[] x = new double[] {0, 2, 2, 1};
		double[] y = new double[] {0, 0, 2, 1};
		boolean ret;

		// エラーとならない
		double to = 1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(非隣接)", false, ret);

		to = 1.1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(非隣接)", true, ret);

	}

	/**
	 * 準正常
	 * 条件：直線が自己交差なし
	 */
	public void testIsSelfCross_03() {

		// A closed triangle whose last vertex repeats the first; returning to the start must not
		// be reported as a self cross at either tolerance.
		double[] x = new double[] {0, 2, 2, 0};
		double[] y = new double[] {0, 0, 2, 0};
		boolean ret;

		// エラーとならない
		double to = 1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(始終点一致)", false, ret);

		to = 1.1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(始終点一致)", false, ret);
	}

	/**
	 * 準正常
	 * 条件：始点が中間点上で交差
	 */
	public void testIsSelfCross_04() {

		// The final vertex (3,0) lands exactly on the second vertex, so a crossing is expected
		// whatever the tolerance.
		double[] x = new double[] {0, 3, 3, 0, 3};
		double[] y = new double[] {0, 0, 3, 3, 0};
		boolean ret;

		double to = 1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(始点が中間点上)", true, ret);

		to = 1.1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(始点が中間点上)", true, ret);
	}

	/**
	 * 準正常
	 * 条件：始点が中間点以外の線分上で交差
	 */
	public void testIsSelfCross_05() {

		// The final vertex (1.5,0) lies inside the first segment rather than on a vertex, and this
		// must also be reported at both tolerances.
		double[] x = new double[] {0, 3, 3, 0, 1.5};
		double[] y = new double[] {0, 0, 3, 3, 0};
		boolean ret;

		double to = 1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(始点が中間点以外の線分上)", true, ret);

		to = 1.1d;
		ret = CalcFunc.isSelfCross(x, y, to);
		assertEquals("折線自己交差(始点が中間点以外の線分上)", true, ret);
	}

	/**
	 * 準正常
	 * 条件：点の一致判定
	 */
	public void testIsEqualForPoint_01() {

		// The three x2 values test the strict boundary: 0.02 and exactly 0.01 away give false, and
		// only 0.009 (less than to) gives true.
		double x1 = 0d;
		double y1 = 0d;
		double to = 0.01d;
		double x2 = 0.020d;
		double y2 = 0d;

		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("点の一致", false, ret);

		x2 = 0.01d;
		ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("点の一致", false, ret);

		x2 = 0.009d;
		ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("点の一致", true, ret);
	}

	/**
	 * 異常系
	 * 条件：引数チェック
	 */
	public void testIsEqualForPoint_02() {

		double x1 = 0d;
		double y1 = 0d;
		double x2 = 0.01d;
		double y2 = 0.0d;
		// A negative tolerance must be rejected with IllegalArgumentException rather than
		// returning a result.
		double to = -0.01;

		try {
			// この処理でエラーとなることが正常
			CalcFunc.isEqual(x1, y1, x2, y2, to);
			// ここに来るとエラー
			fail("引数チェック");
		} catch (IllegalArgumentException e) {
			// ok
		}

	}

	/**
	 * 異常系
	 * 条件：引数チェック(許容範囲)
	 */
	public void testIsEqualForLine_01() {

		double[] x1 = new double[0];
		double[] y1 = new double[0];
		double[] x2 = new double[0];
		double[] y2 = new double[0];

		// Empty arrays and a negative tolerance are both invalid here, so the test only requires
		// that some argument check throws IllegalArgumentException.
		double to = -0.01;

		try {
			// この処理でエラーとなることが正常
			CalcFunc.isEqual(x1, y1, x2, y2, to);
			// ここに来るとエラー
			fail("引数チェック(誤差)");
		} catch (IllegalArgumentException e) {
			// ok
		}

	}

	/**
	 * 異常系
	 * 条件：引数チェック(折線１の要素数)
	 */
	public void testIsEqualForLine_02() {

		// x1 has two values but y1 has one; mismatched coordinate arrays for the first line must
		// throw.
		double[] x1 = new double[] {0, 1};
		double[] y1 = new double[] {0};

		double[] x2 = new double[] {0, 1};
		double[] y2 = new double[] {0, 1};

		double to = 0.01;

		try {
			// この処理でエラーとなることが正常
			CalcFunc.isEqual(x1, y1, x2, y2, to);
			// ここに来るとエラー
			fail("引数チェック(折線１の要素数)");
		} catch (IllegalArgumentException e) {
			// ok
		}

	}

	/**
	 * 異常系
	 * 条件：引数チェック(折線２の要素数)
	 */
	public void testIsEqualForLine_03() {

		double[] x1 = new double[] {0, 1};
		double[] y1 = new double[] {0, 1};

		double[] x2 = new double[] {0, 1};
		double[] y2 = new double[] {0};

		double to = 0.01;

		try {
			// この処理でエラーとなることが正常
			CalcFunc.isEqual(x1, y1, x2, y2, to);
			// ここに来るとエラー
			fail("引数チェック(折線２の要素数)");
		} catch (IllegalArgumentException e) {
			// ok
		}

	}

	/**
	 * 異常系
	 * 条件：引数チェック(折線１がnull)
	 */
	public void testIsEqualForLine_04() {

		// A null first line must throw IllegalArgumentException, not a NullPointerException.
		double[] x1 = null;
		double[] y1 = null;

		double[] x2 = new double[] {0, 1};
		double[] y2 = new double[] {0, 1};

		double to = 0.01;

		try {
			// この処理でエラーとなることが正常
			CalcFunc.isEqual(x1, y1, x2, y2, to);
			// ここに来るとエラー
			fail("引数チェック(折線１がnull)");
		} catch (IllegalArgumentException e) {
			// ok
		}

	}

	/**
	 * 異常系
	 * 条件：引数チェック(折線１の要素数１)
	 */
	public void testIsEqualForLine_05() {

		// A single point is not accepted as a line, even though the arrays are consistent.
		double[] x1 = new double[] {1};
		double[] y1 = new double[] {1};

		double[] x2 = new double[] {0};
		double[] y2 = new double[] {0};

		double to = 0.01;

		try {
			// この処理でエラーとなることが正常
			CalcFunc.isEqual(x1, y1, x2, y2, to);
			// ここに来るとエラー
			fail("引数チェック(折線１の要素数１)");
		} catch (IllegalArgumentException e) {
			// ok
		}

	}

	/**
	 * 正常系
	 * 条件：完全に一致
	 */
	public void testIsEqualForLine_06() {

		double[] x1 = new double[] {0, 1, 1};
		double[] y1 = new double[] {0, 0, 1};

		double[] x2 = new double[] {0, 1, 1};
		double[] y2 = new double[] {0, 0, 1};

		double to = 0.01d;
		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);

		assertEquals("線の一致(完全一致)", true, ret);

	}

	/**
	 * 正常系
	 * 条件：許容範囲内で一致
	 */
	public void testIsEqualForLine_07() {

		double[] x1 = new double[] {0, 1, 1};
		double[] y1 = new double[] {0, 0, 1};

		// Two vertices are moved by 0.001, which is inside 0.01 but outside 0.0001, so the same
		// data yields true and then false.
		double[] x2 = new double[] {0, 1.001, 1};
		double[] y2 = new double[] {0, 0, 1.001};

		double to = 0.01d;
		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("線の一致(許容誤差内で一致)", true, ret);

		to = 0.0001d;
		ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("線の一致(許容誤差超過)", false, ret);

	}

	/**
	 * 正常系
	 * 条件：逆方向
	 */
	public void testIsEqualForLine_08() {

		double[] x1 = new double[] {0, 1, 1};
		double[] y1 = new double[] {0, 0, 1};

		// The second line lists the first line's vertices in reverse order (with the same 0.001
		// offsets), and the comparison must still match.
		double[] x2 = new double[] {1, 1.001, 0};
		double[] y2 = new double[] {1.001, 0, 0};

		double to = 0.01d;
		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("線の一致(逆方向)", true, ret);

	}

	/**
	 * 異常系
	 * 条件：完全に不一致
	 */
	public void testIsEqualForLine_09() {

		// Same shape shifted by (3,3), so no vertex matches.
		double[] x1 = new double[] {0, 1, 1};
		double[] y1 = new double[] {0, 0, 1};

		double[] x2 = new double[] {3, 4, 4};
		double[] y2 = new double[] {3, 3, 4};

		double to = 0.01d;
		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("線の一致(完全不一致)", false, ret);

	}

	/**
	 * 異常系
	 * 条件：片方が長い
	 */
	public void testIsEqualForLine_10() {

		double[] x1 = new double[] {0, 1, 1};
		double[] y1 = new double[] {0, 0, 1};

		// The second line repeats every vertex of the first and adds (0,1); an extra vertex must
		// make the lines unequal.
		double[] x2 = new double[] {0, 1, 1, 0};
		double[] y2 = new double[] {0, 0, 1, 1};

		double to = 0.01d;
		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("線の一致(線２が長い)", false, ret);
	}

	/**
	 * 異常系
	 * 条件：途中不一致
	 */
	public void testIsEqualForLine_11() {

		double[] x1 = new double[] {0, 1, 1};
		double[] y1 = new double[] {0, 0, 1};

		double[] x2 = new double[] {0, 1, 1};
		// Only the last vertex differs (y = -1 against 1), so a match on the leading vertices
		// alone is not enough.
		double[] y2 = new double[] {0, 0, -1};

		double to = 0.01d;
		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("線の一致(途中まで一致)", false, ret);

	}

	/**
	 * 異常系
	 * 条件：一旦分離して再合流
	 */
	public void testIsEqualForLine_12() {

		// Both lines share the first two vertices and the final vertex (2,0) but take mirrored
		// paths between them; matching ends must not hide the diverging middle.
		double[] x1 = new double[] {0, 1, 1, 2, 2};
		double[] y1 = new double[] {0, 0, 1, 1, 0};

		double[] x2 = new double[] {0, 1, 1, 2, 2};
		double[] y2 = new double[] {0, 0, -1, -1, 0};

		double to = 0.01d;
		boolean ret = CalcFunc.isEqual(x1, y1, x2, y2, to);
		assertEquals("線の一致(一旦分離して再合流)", false, ret);

	}

	/**
	 * 途中一致の部分一致判定　正常系
	 * ASSERT文最後に記述
	 */
	public void testIsPartEqual() {

		// The lines meet only where their last segments touch, at the shared end (300,200); the
		// other segments run parallel at y = 100 and y = 250.
		double[] x1 = new double[] {100, 300, 300};
		double[] y1 = new double[] {100, 100, 200};

		double[] x2 = new double[] {100, 300, 300};
		double[] y2 = new double[] {250, 250, 200};

		double to = 0.01d;

		// assert文最後に記述
		System.out.println(CalcFunc.isPartEqual(x1, y1, x2, y2, to));
	}

	/**
	 * 自己交差判定 正常系
	 */
	public void testIsSelfCross() {

		// Radius-100 arc about the origin with angles 0 to 90, so it joins (100,0) to (0,100) and
		// closes the ring between the second and fourth elements.
		Arc arc = new Arc();
		arc.setCenterX(0d);
		arc.setCenterY(0d);
		arc.setDirection(0);
		arc.setRadius(100d);
		arc.setStartAngle(0);
		arc.setEndAngle(90d);

		// Zigzag polyline from (0,0) to (50,10); the next line starts at its last vertex, and the
		// closing line ends at its first vertex.
		double[] x = new double[] {0, 20, 20, 30, 40, 50};
		double[] y = new double[] {0, 20, 0, 10, 0, 10};

		Polyline poly = new Polyline();
		poly.setX(x);
		poly.setY(y);

		P21RingElement[] elements = new P21RingElement[4];
		elements[0] = new P21Line(poly);
		elements[1] = new P21Line(50, 10, 100, 0);
		elements[2] = new P21Arc(arc);
		elements[3] = new P21Line(0, 100, 0, 0);
		try {
			// The ring is checked when it is constructed; each outcome, including the two ring
			// exceptions, is only printed, so none of them fails the test.
			new P21Ring(elements, 5d, 0.000002);
			System.out.println("正常終了！");
		} catch (CCurveRingException e) {
			e.printStackTrace();
			System.out.println("エラー:CCurveRingException");
		} catch (CCurveRingSelfCrossException e) {
			e.printStackTrace();
			System.out.println("エラー:CCurveRingSelfCrossException");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 途中一致の部分一致判定　正常系
	 * ASSERT文最後に記述
	 */
	public void testIsPartEqual2() {

		// The last segments overlap along y = 100 only between x = 190 and x = 200, a 10-unit
		// shared stretch; the rest of the two lines is apart.
		double[] x1 = new double[] {0, 100, 100, 200};
		double[] y1 = new double[] {0, 0, 100, 100};

		double[] x2 = new double[] {0, 190, 190, 250};
		double[] y2 = new double[] {200, 200, 100, 100};

		double to = 0.01d;

		// assert文最後に記述
		System.out.println(CalcFunc.isPartEqual(x1, y1, x2, y2, to));
	}

	/**
	 * 角度の計算
	 */
	public void testSlant() {
		// The vertex is compared with eight directions in 45-degree steps around the origin, and
		// the same eight calls go to angle180 and then to angle so that their outputs can be
		// compared in the printout.
		double x1 = 1, y1 = 1;
		angle180(x1, y1, 1, 0);
		angle180(x1, y1, 1, 1);
		angle180(x1, y1, 0, 1);
		angle180(x1, y1, -1, 1);
		angle180(x1, y1, -1, 0);
		angle180(x1, y1, -1, -1);
		angle180(x1, y1, 0, -1);
		angle180(x1, y1, 1, -1);

		System.out.println("---------------------");

		angle(x1, y1, 1, 0);
		angle(x1, y1, 1, 1);
		angle(x1, y1, 0, 1);
		angle(x1, y1, -1, 1);
		angle(x1, y1, -1, 0);
		angle(x1, y1, -1, -1);
		angle(x1, y1, 0, -1);
		angle(x1, y1, 1, -1);
	}

	public void angle180(double x1, double y1, double x2, double y2) {
		// Every point is shifted by 3.3 so that the vertex passed as the first pair is (3.3,3.3),
		// not the origin; the reassigned parameters are local copies and leave the caller's values
		// alone.
		double offset = 3.3;
		x1 = x1 + offset;
		y1 = y1 + offset;
		x2 = x2 + offset;
		y2 = y2 + offset;
		double rad = CalcFunc.angle180(offset, offset, x1, y1, x2, y2);

		System.out.println("(" + x1 + "," + y1 + ")," + "(" + x2 + "," + y2 + ") " + rad);
	}

	public void angle(double x1, double y1, double x2, double y2) {
		double offset = 3.3;
		x1 = x1 + offset;
		y1 = y1 + offset;
		x2 = x2 + offset;
		y2 = y2 + offset;
		double rad = CalcFunc.angle(offset, offset, x1, y1, x2, y2);

		System.out.println("(" + x1 + "," + y1 + ")," + "(" + x2 + "," + y2 + ") " + rad);
	}

	/**
	 * ピッチ計算のテスト
	 */
	public void testCalcPitch1() {
		double d = 100d; // 前提：半径が10cm以上の場合
		// With r = 2d/(2-√3) ≈ 746.4, r(1 - cos 30°) = r(2-√3)/2 = 100 = d, so a 60-degree arc
		// bulges exactly d from its chord.
		double r = (d / (2 - Math.sqrt(3))) * 2;

		// Expected pitch is the length of that 60-degree arc, one sixth of the circumference,
		// about 781.6.
		double expected = Math.PI * 2 * r / 6;

		double pitch = CalcFunc.calcPitch(r, d);
		assertEquals("半径が10cm以上の場合のピッチ計算のテスト", expected, pitch, 0.0000001d);
	}

	/**
	 * ピッチ計算のテスト
	 */
	public void testCalcPitch2() {
		double d = 100d; // 前提：半径が10cmの場合
		double r = 100;

		// With r equal to d the expected pitch is half the circumference (π·100 ≈ 314.16), not the
		// one-sixth arc used for the larger radius.
		double expected = Math.PI * r;

		double pitch = CalcFunc.calcPitch(r, d);
		assertEquals("半径が10cmの場合のピッチ計算のテスト", expected, pitch, 0.0000001d);
	}

	/**
	 * ピッチ計算のテスト
	 */
	public void testCalcPitch3() {
		double d = 100d; // 前提：半径が10cm未満の場合
		double r = 50d;

		// A radius below d also expects half the circumference: π·50 ≈ 157.08.
		double expected = Math.PI * r;

		double pitch = CalcFunc.calcPitch(r, d);
		assertEquals("半径が10cm未満の場合のピッチ計算のテスト", expected, pitch, 0.0000001d);
	}

	/**
	 * 点から曲線列への垂線の足の判定メソッドテスト calcNearestPoint()
	 */
	public void testCalcNearestPoint() {

		// クロソイド：基本パラメータ
		double cAngle = 45.0d;
		double cX = 10000.0d;
		double cY = 20000.0d;
		int cDirection = 0; // 右回り
		double cParam = 100000.0;
		double cStartLen = 0.0d;
		double cEndLen = 200000.0;

		// 許容される誤差
		double to = 5.0d;
		//-----------------------------------------------------
		// クロソイド：フィールド
		double[] pt = new double[2];
		// Start and end coordinates are filled in from calcClothoidXY, so the feature's endpoints
		// agree exactly with the formula used for the test points later.
		Clothoid cInfo = new Clothoid();
		cInfo.setAngle(cAngle);
		cInfo.setBase_x(cX);
		cInfo.setBase_y(cY);
		cInfo.setDirection(cDirection);
		cInfo.setParameter(cParam);
		cInfo.setStart_length(cStartLen);
		cInfo.setEnd_length(cEndLen);
		// 始点座標
		CalcFunc.calcClothoidXY(cStartLen, cParam, cDirection, cAngle, cX, cY, pt);
		cInfo.setStartX(pt[0]);
		cInfo.setStartY(pt[1]);
		// 終点座標
		CalcFunc.calcClothoidXY(cEndLen, cParam, cDirection, cAngle, cX, cY, pt);
		cInfo.setEndX(pt[0]);
		cInfo.setEndY(pt[1]);
		// 変換行列
		Sfigloc sfigloc = new Sfigloc();
		// 回転変換パラメータ
		double theta = Math.PI / 3;
		// 拡大縮小変換
		double Sx = 1d;
		double Sy = 1d;
		// 移動変換パラメータ
		double tx = 12300;
		double ty = -45600;
		// 回転変換＋拡大縮小変換＋移動変換(SXF定義書参照内容)
		sfigloc.setM11(Sx * Math.cos(theta));
		sfigloc.setM12(Sy * Math.sin(-theta));
		sfigloc.setM13(tx);
		sfigloc.setM21(Sx * Math.sin(theta));
		sfigloc.setM21(Sy * Math.cos(theta));
		sfigloc.setM23(ty);

		// クロソイドの始点、終点、直線近似を行う
		P21Clothoid clothoid = new P21Clothoid(cInfo);
		// Both approximation arguments use the same tolerance of 5 that the nearest-point checks
		// use.
		P21Line approxi = clothoid.toLine(to, to);

		//-----------------------------------------------------
		// 入出力用
		double[] coord = new double[2];		// 最近点の座標(x,y)
		double[] lenAndDist = new double[2];// [0]:垂線の足の機首からの距離 [1]:最近点までの距離
		boolean[] isOnEnd = new boolean[2];	// 終点位置判定 [0]:機首位置か？ [1]:機尾位置か？

		// テストデータ決定
		double px, py;
		boolean result;
		double pl;			//垂線の足の距離

		// NG#1 中点付近（ただし、許容誤差に含まれる）
		pl = (cStartLen + cEndLen) / 2 + to;
		CalcFunc.calcClothoidXY(pl, cParam, cDirection, cAngle, cX, cY, pt);
		clothoid.slideAndRotate(pt);
		px = pt[0];
		// Only y is offset, so the true distance to the curve is at most 4.5.
		py = pt[1] + to * 0.9d;

		result = CalcFunc.calcNearestPoint(px, py, clothoid, approxi, to, coord, lenAndDist, isOnEnd);
		assertTrue("正常系(中点付近)", result);
		assertFalse("正常系(中点付近　始点)", isOnEnd[0]);
		assertFalse("正常系(中点付近　終点)", isOnEnd[1]);

		// NG#2 曲線上の点
		pl = cStartLen + to * 1.5d;
		CalcFunc.calcClothoidXY(pl, cParam, cDirection, cAngle, cX, cY, pt);
		clothoid.slideAndRotate(pt);
		px = pt[0];
		py = pt[1];

		result = CalcFunc.calcNearestPoint(px, py, clothoid, approxi, to, coord, lenAndDist, isOnEnd);
		assertTrue("正常系(曲線上)", result);
		assertEquals(pl, lenAndDist[0], 0.00001d);

		// 分割数
		final int DIVIDE_NUM = 499;

		// NG#3 線上の「曲線列を等間隔に区切った」点について、距離の誤差が一定以上ないかテスト
		for (int i2 = 1; i2 < DIVIDE_NUM - 0; i2++) {

			// 等間隔点の計算
			pl = cStartLen + (cEndLen - cStartLen) / DIVIDE_NUM * i2;
			// Samples are 200000/499 ≈ 400.8 apart for i2 = 1..498, so both ends are excluded and
			// every sample is an interior point on the curve.
			CalcFunc.calcClothoidXY(pl, cParam, cDirection, cAngle, cX, cY, pt);

			// 座標変換
			clothoid.slideAndRotate(pt);
			px = pt[0];
			py = pt[1];

			result = CalcFunc.calcNearestPoint(px, py, clothoid, approxi, to, coord, lenAndDist, isOnEnd);
			System.out.println("check loop i = " + i2 + " , error = " + Math.abs((pl - lenAndDist[0])));
			assertTrue("正常系(曲線上)", result);
			// Each on-curve sample must give back its own arc length to within 1e-5, so the
			// approximating polyline may only guide the search, not limit its precision.
			assertEquals(pl, lenAndDist[0], 0.00001d); // 微小な誤差も許容しない
		}

		// NG#4 始点付近のテスト
		pt[0] = cInfo.getStartX();
		pt[1] = cInfo.getStartY();
		clothoid.slideAndRotate(pt);
		px = pt[0];
		py = pt[1];

		result = CalcFunc.calcNearestPoint(px, py, clothoid, approxi, to, coord, lenAndDist, isOnEnd);
		assertTrue("正常系(始点付近)", result);
		assertTrue("正常系(始点付近　始点)", isOnEnd[0]);
		assertFalse("正常系(始点付近　終点)", isOnEnd[1]);

		// NG#5 終点付近のテスト（許容誤差内）
		pl = cEndLen - to * 0.000001d;
		// 5e-6 short of the end length, still on the curve, so the end flag must be set even
		// though the point is not exactly the end.
		CalcFunc.calcClothoidXY(pl, cParam, cDirection, cAngle, cX, cY, pt);
		clothoid.slideAndRotate(pt);
		px = pt[0];
		py = pt[1];

		result = CalcFunc.calcNearestPoint(px, py, clothoid, approxi, to, coord, lenAndDist, isOnEnd);
		assertTrue("正常系(終点付近)", result);
		assertFalse("正常系(終点付近　始点)", isOnEnd[0]);
		assertTrue("正常系(終点付近　終点)", isOnEnd[1]);

		// NG#6 終点付近のテスト（許容誤差外）
		pt[0] = cInfo.getEndX();
		// Depends on px, py from the previous case: the end point minus that nearby point gives a
		// direction pointing off the end of the curve.
		pt[1] = cInfo.getEndY();
		clothoid.slideAndRotate(pt);
		// 終点から移動ベクトルを求める
		double vl = Point2D.distance(pt[0], pt[1], px, py);
		// coord serves here as scratch space for the unit vector and is overwritten again by the
		// next calcNearestPoint call.
		coord[0] = (pt[0] - px) / vl; // 最初に使い回す
		coord[1] = (pt[1] - py) / vl; // 〃
		// 終点から許容誤差の1.1倍移動させてNG確認
		px = pt[0] + (to * 1.1) * coord[0];
		// The point is moved 5.5 (1.1·to) beyond the end along that direction, so no foot of a
		// perpendicular lies within tolerance and the call must return false.
		py = pt[1] + (to * 1.1) * coord[1];

		result = CalcFunc.calcNearestPoint(px, py, clothoid, approxi, to, coord, lenAndDist, isOnEnd);
		assertFalse("異常系(終点付近)", result);
	}

	/**
	 * クロソイド曲線の直線分割テスト divideClothoidToLine()
	 */
	public void testDivideClothoidToLine() {
		// クロソイド：基本パラメータ
		double cAngle = 45.0d;
		double cX = 10000.0d;
		double cY = 20000.0d;
		// Left turn with start length 200000 and end length 0, so the curve runs toward decreasing
		// length.
		int cDirection = 1; // 左回り
		double cParam = 100000.0d;
		// Because the start length is larger, delta below is negative (-200000/7 ≈ -28571.4).
		double cStartLen = 200000.0d;
		double cEndLen = 0.0d;

		double to = 5.0d;
		//-----------------------------------------------------
		// クロソイド：フィールド
		double[] pt = new double[2];
		Clothoid cInfo = new Clothoid();
		cInfo.setAngle(cAngle);
		cInfo.setBase_x(cX);
		cInfo.setBase_y(cY);
		cInfo.setDirection(cDirection);
		cInfo.setParameter(cParam);
		cInfo.setStart_length(cStartLen);
		cInfo.setEnd_length(cEndLen);
		// 始点座標
		CalcFunc.calcClothoidXY(cStartLen, cParam, cDirection, cAngle, cX, cY, pt);
		cInfo.setStartX(pt[0]);
		cInfo.setStartY(pt[1]);
		// 終点座標
		CalcFunc.calcClothoidXY(cEndLen, cParam, cDirection, cAngle, cX, cY, pt);
		cInfo.setEndX(pt[0]);
		cInfo.setEndY(pt[1]);
		// 変換行列
		Sfigloc sfigloc = new Sfigloc();
		// 回転変換パラメータ
		double theta = Math.PI / 3;
		// 拡大縮小変換
		double Sx = 1d;
		double Sy = 1d;
		// 移動変換パラメータ
		double tx = 12300;
		double ty = -45600;
		// 回転変換＋拡大縮小変換＋移動変換(SXF定義書参照内容)
		sfigloc.setM11(Sx * Math.cos(theta));
		sfigloc.setM12(Sy * Math.sin(-theta));
		sfigloc.setM13(tx);
		sfigloc.setM21(Sx * Math.sin(theta));
		sfigloc.setM21(Sy * Math.cos(theta));
		sfigloc.setM23(ty);

		// 変換行列を設定
		cInfo.setSfigloc(sfigloc);

		// クロソイド曲線を作成
		P21Clothoid clothoid = new P21Clothoid(cInfo);
		// Holds the six expected division points in transformed coordinates; removePoint consumes
		// them as the result is scanned.
		List points = new LinkedList();
		final int DIVIDE_NUM = 7;
		// Six interior division lengths for seven pieces; the ends are not included.
		Double[] dividePointLen = new Double[DIVIDE_NUM - 1];

		double delta = (cEndLen - cStartLen) / (DIVIDE_NUM);
		for (int i = 1; i < DIVIDE_NUM; i++) {
			double ll = cStartLen + delta * i;
			// Index 6-i reverses the order, so the array holds ascending lengths from 28571.4 (i =
			// 6) up to 171428.6 (i = 1).
			dividePointLen[DIVIDE_NUM - i - 1] = new Double(ll);

			double[] wkpt = new double[2];
			CalcFunc.calcClothoidXY(ll, cParam, cDirection, cAngle, cX, cY, wkpt);
			// Transformed with the same sfigloc as the curve, so the points compare directly with
			// the polyline that divideClothoidToLine returns.
			clothoid.slideAndRotate(wkpt);
			// 分割点をLISTへ・・・後で検証
			points.add(wkpt);
		}
		// d and t are passed straight into divideClothoidToLine along with the fixed division
		// lengths.
		double d = 20.0d;
		double t = 0.001d;

		// テスト実行
		P21Line line = CalcFunc.divideClothoidToLine(clothoid, dividePointLen, d, t);

		// 分割点のリストに自分の持つ座標が含まれていることを確認
		double[] x = line.getX();
		// Each vertex of the result can remove at most one expected point; extra vertices are
		// allowed, since only the emptiness of the list is asserted.
		double[] y = line.getY();

		for (int i = 0; i < x.length; i++) {
			boolean removed = removePoint(x[i], y[i], points);
			if (removed) {
				System.out.println("分割点 " + i + "番目　(" + x[i] + ", " + y[i] + ")");
			}
		}

		// 1つも残らないことを確認
		assertTrue("指定分割点が全て使われている", points.isEmpty());

	}

	/**
	 * Scans the list in order, removes the first entry whose coordinates match (x, y) through the
	 * point isEqual with tolerance 0, and reports whether anything was removed.
	 */
	private static boolean removePoint(double x, double y, List points) {
		for (Iterator i = points.iterator(); i.hasNext();) {
			double[] pt = (double[]) i.next();
			// Removing through the iterator, not the list, keeps the scan valid while the list
			// shrinks.
			if (CalcFunc.isEqual(x, y, pt[0], pt[1], 0)) {
				i.remove();
				return true;
			}
		}
		return false;
	}

}
