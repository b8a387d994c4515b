/*
 * Tests the static geometry helpers of ArcFunc under JUnit 3. Each test builds its own fixture
 * from literal coordinates, so no state is shared between tests. The crossing tests wrap Arc
 * features in P21Arc and pass pairs of them, with a tolerance, to isCross; most assert the result,
 * while some only print it along with the start and extent of each arc's pie-shaped Arc2D. Other
 * tests cover angle-range checks, how many segments an arc is split into and at which angles,
 * whether a point falls in an arc, and snapping a point to the nearest spot on an arc. Two private
 * helpers support them: calcRadius builds radii with a chosen arc length, and an assertEquals
 * overload compares double arrays element by element.
 */
package sxf.loader.util;

import java.awt.geom.Point2D;

import junit.framework.TestCase;

import sxf.feature.Arc;
import sxf.loader.model.P21Arc;

/**
 * Because this is a TestCase, JUnit 3 runs each public no-argument method whose name starts with
 * test; there is no setUp, so every method constructs everything it needs.
 */
public class ArcFuncTest extends TestCase {

	public void testGetChangeAngle() {
		
	}


	/**
	 * Both arcs share the centre (100,100) and the span 60 to 90 but have radii 50 and 25;
	 * concentric circles of different radius never meet, and the 25-unit gap exceeds the tolerance
	 * of 5, so no crossing is expected.
	 */
	public void testIsCross1() {
		// The tolerance is in the same units as the centres and radii, and every isCross call in
		// this class uses 5.
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(50);
		// Direction 0 is the sense that testCalcNearestPoint and testCalcDivisionAngles treat as
		// running from start to end through increasing angles, so 270 to 90 passes through 0.
		arc1.setDirection(0);
		arc1.setStartAngle(60);
		arc1.setEndAngle(90);
		// The P21Arc is built from the configured Arc, so every setter must run before this line
		// for its value to reach the wrapper.
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(100);
		arc2.setCenterY(100);
		arc2.setRadius(25);
		arc2.setDirection(0);
		arc2.setStartAngle(60);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		// False is expected because no point lies on both arcs within the tolerance.
		assertFalse(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}

	/**
	 * The centres are 100 apart while the radii sum to only 20, leaving a gap of 80 that a
	 * tolerance of 5 cannot bridge, so the result must be false whatever the spans.
	 */
	public void testIsCross2() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(10);
		arc1.setDirection(0);
		arc1.setStartAngle(60);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(200);
		arc2.setCenterY(100);
		arc2.setRadius(10);
		arc2.setDirection(0);
		arc2.setStartAngle(60);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		assertFalse(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}
	
	/**
	 * With radii 50 and centres 100 apart, the full circles touch at (150,100), which lies at
	 * angle 0 from the first centre and 180 from the second; both arcs cover only 60 to 90, so the
	 * touching point is on neither and false is expected.
	 */
	public void testIsCross3() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(50);
		arc1.setDirection(0);
		arc1.setStartAngle(60);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(200);
		arc2.setCenterY(100);
		arc2.setRadius(50);
		arc2.setDirection(0);
		arc2.setStartAngle(60);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		assertFalse(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}
	
	/**
	 * These are the same circles as in testIsCross3, but now the first arc runs 270 to 90 through
	 * 0 and the second runs 90 to 270 through 180, so both include the tangent point (150,100).
	 */
	public void testIsCross4() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(50);
		arc1.setDirection(0);
		arc1.setStartAngle(270);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(200);
		arc2.setCenterY(100);
		arc2.setRadius(50);
		arc2.setDirection(0);
		arc2.setStartAngle(90);
		arc2.setEndAngle(270);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		// These prints only show how P21Arc maps start and end onto the Arc2D start and extent, in
		// degrees; no assertion depends on them.
		System.out.println(p21Arc1.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc1.getArc2D_PIE().getAngleExtent());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleExtent());
		System.out.println();
		
		// The circles touch at exactly one point, so this expectation shows that a tangent contact
		// on both arcs counts as a crossing.
		assertTrue(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}

	/**
	 * The tangent point (150,100) sits at angle 0 of the first arc, which here spans only 30 to
	 * 90, so the circles touch outside that arc and false is expected even though the second arc
	 * still covers angle 180.
	 */
	public void testIsCross5() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(50);
		arc1.setDirection(0);
		arc1.setStartAngle(30);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(200);
		arc2.setCenterY(100);
		arc2.setRadius(50);
		arc2.setDirection(0);
		arc2.setStartAngle(90);
		arc2.setEndAngle(270);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println(p21Arc1.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc1.getArc2D_PIE().getAngleExtent());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleExtent());
		System.out.println();
		
		assertFalse(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}
	
	/**
	 * The small circle (centre (50,0), radius 50) lies inside the large one and touches it only at
	 * (100,0), angle 0 from both centres; the second arc, 270 to 90, covers that point but the
	 * first arc, 120 to 240, does not, so false is expected.
	 */
	public void testIsCross6() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(0);
		arc1.setCenterY(0);
		arc1.setRadius(100);
		arc1.setDirection(0);
		arc1.setStartAngle(120);
		arc1.setEndAngle(240);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(50);
		arc2.setCenterY(0);
		arc2.setRadius(50);
		arc2.setDirection(0);
		arc2.setStartAngle(270);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println(p21Arc1.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc1.getArc2D_PIE().getAngleExtent());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleExtent());
		System.out.println();
		
		assertFalse(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}
	
	/**
	 * These are the same circles as in testIsCross6, but the first arc now runs 330 to 30 and so
	 * includes angle 0; both arcs contain the internal tangent point (100,0), and true is
	 * expected.
	 */
	public void testIsCross7() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(0);
		arc1.setCenterY(0);
		arc1.setRadius(100);
		arc1.setDirection(0);
		arc1.setStartAngle(330);
		arc1.setEndAngle(30);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(50);
		arc2.setCenterY(0);
		arc2.setRadius(50);
		arc2.setDirection(0);
		arc2.setStartAngle(270);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println(p21Arc1.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc1.getArc2D_PIE().getAngleExtent());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleExtent());
		System.out.println();
		
		assertTrue(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}
	
	/**
	 * The centres are 80 apart and 100 − 20 = 80, so the small circle touches the large one from
	 * inside at (200,100), angle 0 from both centres; the spans 330 to 30 and 270 to 90 both
	 * include that point.
	 */
	public void testIsCross8() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(100);
		arc1.setDirection(0);
		arc1.setStartAngle(330);
		arc1.setEndAngle(30);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(180);
		arc2.setCenterY(100);
		arc2.setRadius(20);
		arc2.setDirection(0);
		arc2.setStartAngle(270);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println(p21Arc1.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc1.getArc2D_PIE().getAngleExtent());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleExtent());
		System.out.println();
		
		// An internal tangency on both arcs is expected to count as a crossing, just like the
		// external one in testIsCross4.
		assertTrue(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}

	/**
	 * Circles of radius 50 and 80 with centres 100 apart meet at x = (100² + 50² − 80²) / 200 =
	 * 30.5, y ≈ ±39.62; the upper point lies at about 52.4° from the first centre (inside 0 to 90)
	 * and about 150.3° from the second (inside 90 to 170).
	 */
	public void testIsCross9() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(0);
		arc1.setCenterY(0);
		arc1.setRadius(50);
		arc1.setDirection(0);
		arc1.setStartAngle(0);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(100);
		arc2.setCenterY(0);
		arc2.setRadius(80);
		arc2.setDirection(0);
		arc2.setStartAngle(90);
		arc2.setEndAngle(170);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println(p21Arc1.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc1.getArc2D_PIE().getAngleExtent());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleExtent());
		System.out.println();
		
		// This is a true two-point intersection rather than a tangency, with one of the two points
		// on both arcs.
		assertTrue(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}
	
	/**
	 * The circles, whose centres are about 22.36 apart, meet near (88.2,148.6) and (131.8,61.4).
	 * From (100,100) those points are at about 103.6° and 309.5°, outside 180 to 270; from
	 * (120,110) they are at about 129.5° and 283.6°, outside 0 to 90. So the arcs do not cross.
	 */
	public void testIsCross10() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(50);
		arc1.setDirection(0);
		arc1.setStartAngle(180);
		arc1.setEndAngle(270);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(120);
		arc2.setCenterY(110);
		arc2.setRadius(50);
		arc2.setDirection(0);
		arc2.setStartAngle(0);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println(p21Arc1.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc1.getArc2D_PIE().getAngleExtent());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc2.getArc2D_PIE().getAngleExtent());
		System.out.println();
		
		assertFalse(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}

	/**
	 * The point (100,0) is 50 units beyond the radius-50 circle, at angle 0, which is outside the
	 * 30 to 300 span; the call's result is not asserted, so this test fails only if isOn throws.
	 */
	public void testIsOn1() {
		double to = 5;
		Arc arc = new Arc();
		arc.setCenterX(0);
		arc.setCenterY(0);
		arc.setRadius(50);
		arc.setDirection(0);
		arc.setStartAngle(30);
		arc.setEndAngle(300);
		P21Arc p21Arc = new P21Arc(arc);
		
		System.out.println(p21Arc.getArc2D_PIE().getAngleStart());
		System.out.println(p21Arc.getArc2D_PIE().getAngleExtent());
		System.out.println();
		ArcFunc.isOn(p21Arc, 100, 0, to, true);
	}

	/**
	 * The pairs 90→70 and 350→20 both wrap past 360; each is checked against the other's endpoints
	 * and their common part is computed, and the results are only printed, not asserted.
	 */
	public void testAngleContain() {
		double s1 = 90;
		double e1 = 70;
		double s2 = 350;
		double e2 = 20;
		
		System.out.println(ArcFunc.isAngleContain(s1, e1, s2));
		System.out.println(ArcFunc.isAngleContain(s1, e1, e2));
		System.out.println(ArcFunc.isAngleContain(s2, e2, s1));
		System.out.println(ArcFunc.isAngleContain(s2, e2, e1));
		System.out.println(ArcFunc.getCommonAngle(s1, 340, s2, 30));
		System.out.println();
	}

	/**
	 * Two radius-100 circles with centres 204 apart leave a gap of 4 between (100,0) and (104,0),
	 * less than the tolerance of 5; both points lie on their arcs (angle 0 on 270→90, angle 180 on
	 * 90→180). The result is printed, not asserted.
	 */
	public void testIsCross11() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(0);
		arc1.setCenterY(0);
		arc1.setRadius(100);
		arc1.setDirection(0);
		arc1.setStartAngle(270);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(204);
		arc2.setCenterY(0);
		arc2.setRadius(100);
		arc2.setDirection(0);
		arc2.setStartAngle(90);
		arc2.setEndAngle(180);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println("Start...");		
		System.out.println(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}

	/**
	 * The small circle reaches x = 96 + 100 = 196 and the large one reaches x = 200, a gap of 4 at
	 * angle 0, within the tolerance of 5; both spans, 270→90, include angle 0. The result is only
	 * printed.
	 */
	public void testIsCross12() {
		double to = 5;
		Arc arc1 = new Arc();
		arc1.setCenterX(0);
		arc1.setCenterY(0);
		arc1.setRadius(200);
		arc1.setDirection(0);
		arc1.setStartAngle(270);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(96);
		arc2.setCenterY(0);
		arc2.setRadius(100);
		arc2.setDirection(0);
		arc2.setStartAngle(270);
		arc2.setEndAngle(90);
		P21Arc p21Arc2 = new P21Arc(arc2);
		
		System.out.println("Start...");		
		System.out.println(ArcFunc.isCross(p21Arc1, p21Arc2, to));
	}

	/**
	 * For radii under 500, the expected counts follow max(ceil(angle / 45), ceil(arc length /
	 * 100)), except that an arc no longer than 10 gives 1. The later blocks cover larger radii,
	 * where the count is ceil(arc length / pitch), with the pitch chosen by radius band.
	 */
	public void testCalcDefaultDivisionCount() {
		int expected = 1;
		double angle = 90;
		// This radius equals 20 / π, so a 90° arc has length r·π/2 = 10 exactly, on the boundary
		// the description calls 1 cm; the expected count is 1 even though 90° alone would call for
		// 2.
		double radius = 6.366197723675814;
		double length = ArcFunc.getCommonAngleLength(radius, angle);
		String description = "円弧長1cm以下なので1分割(円弧長=" + length + ")";
		int count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 2;
		angle = 90;
		// A slightly larger radius gives a length of about 10.16, above the boundary, so the angle
		// rule ceil(90 / 45) = 2 applies instead.
		radius = 6.466197723675814;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "円弧長1cmより大きいので1分割にはならない(円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 1;
		angle = 45;
		// calcRadius(1, 45) gives a length of exactly 100 (radius ≈ 127.32); subtracting 0.1 drops
		// the length just below 100, so one segment suffices at 45°.
		radius = calcRadius(1, angle) - 0.1;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度～45度なので分割数1 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 2;
		angle = 45;
		// calcRadius(2, 45) ≈ 254.65 gives a length of 200, so the length rule demands 2 segments
		// while the angle rule asks for only 1.
		radius = calcRadius(2, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度～45度で2分割 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 2;
		angle = 46;
		// The length is again just under 100, yet 46° exceeds 45°, so the angle rule raises the
		// count from 1 to 2.
		radius = calcRadius(1, angle) - 0.1;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度45～90度なので分割数1→2 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 3;
		angle = 90;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度45～90度で3分割 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 3;
		angle = 91;
		radius = calcRadius(2, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度90～135度なので分割数2→3 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 4;
		angle = 135;
		// Here a length of 400 calls for 4 while ceil(135 / 45) = 3, showing that the larger of
		// the two rules wins.
		radius = calcRadius(4, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度90～135度で分割数4 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 4;
		angle = 136;
		radius = calcRadius(2, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度135～180度なので分割数2→4 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 5;
		angle = 180;
		radius = calcRadius(5, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度135～180度で分割数5 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 5;
		angle = 181;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度180～225度なので分割数3→5 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 6;
		angle = 225;
		radius = calcRadius(6, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度180～225度で分割数6 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 6;
		angle = 226;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度225～270度なので分割数3→6 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 7;
		angle = 270;
		radius = calcRadius(7, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度225～270度で分割数7 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 7;
		angle = 271;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度270～360度なので分割数3→7 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 8;
		angle = 315;
		radius = calcRadius(8, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度270～360度で分割数8 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 8;
		angle = 316;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度315～360度なので分割数3→8 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 9;
		angle = 360;
		// A full circle with length 900 needs 9 segments, one more than the 8 from the angle rule.
		radius = calcRadius(9, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度315～360度で分割数9 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		// 1分割の長さ
		double meter = 1000;
		// With meter at 1000 units, 100 units is the 10 cm segment length of the small-radius rule
		// and 10 units is the 1 cm limit; from here on, expected is recomputed as ceil(length /
		// pitch) before each assertion.
		expected = 45;
		angle = 90;
		radius = 29.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		// For radius 29 000, a 90° arc is about 45 553 long, so a 1000 pitch gives ceil(45.55) =
		// 46; the assertion checks this value, not the literal assigned first.
		expected = (int) Math.ceil(length / (1 * meter));
		description = "半径50cm～30mはピッチ1m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 18;
		angle = 90;
		// Radius 30 000 is the lower edge of the 2500-pitch band: a length of about 47 124 gives
		// ceil(18.85) = 19, so the band boundary belongs to the larger radius.
		radius = 30.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (2.5 * meter));
		description = "半径30m～80mはピッチ2.5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 49;
		angle = 90;
		radius = 79.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (2.5 * meter));
		description = "半径30m～80mはピッチ2.5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 25;
		angle = 90;
		// At 80 000 the pitch becomes 5000: a length of about 125 664 gives ceil(25.13) = 26.
		radius = 80.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (5 * meter));
		description = "半径80m～300mはピッチ5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 93;
		angle = 90;
		radius = 299.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (5 * meter));
		description = "半径80m～300mはピッチ5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 47;
		angle = 90;
		radius = 300.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (10 * meter));
		description = "半径300m～1000mはピッチ10m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 156;
		angle = 90;
		radius = 999.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (10 * meter));
		description = "半径300m～1000mはピッチ10m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 78;
		angle = 90;
		// At one million the pitch is 20 000: a length of about 1 570 796 gives ceil(78.54) = 79.
		radius = 1000.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (20 * meter));
		description = "半径1000m～3000mはピッチ20m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 235;
		angle = 90;
		radius = 2999.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (20 * meter));
		description = "半径1000m～3000mはピッチ20m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 157;
		angle = 90;
		radius = 3000.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (30 * meter));
		description = "半径3000m～10000mはピッチ30m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 523;
		angle = 90;
		radius = 9999.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (30 * meter));
		description = "半径3000m～10000mはピッチ30m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 314;
		angle = 90;
		// Radii of ten million and up use a 50 000 pitch: a length of about 15 707 963 gives
		// ceil(314.16) = 315.
		radius = 10000.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		expected = (int) Math.ceil(length / (50 * meter));
		description = "半径10000m～はピッチ50m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
	}
	/**
	 * The first block repeats the exact count expectations against calcDivisionCount. The second
	 * block instead asserts that the gap between one segment's chord midpoint and the arc stays
	 * within a set distance, and prints the same gap for calcDefaultDivisionCount for comparison.
	 */
	public void testCalcDivisionCount() {
		int expected = 1;
		double angle = 90;
		double radius = 6.366197723675814;
		double length = ArcFunc.getCommonAngleLength(radius, angle);
		String description = "円弧長1cm以下なので1分割(円弧長=" + length + ")";
		// For radii under 500, calcDivisionCount must meet the same expectations as
		// calcDefaultDivisionCount; the two are compared differently only in the large-radius
		// block below.
		int count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 2;
		angle = 90;
		radius = 6.466197723675814;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "円弧長1cmより大きいので1分割にはならない(円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 1;
		angle = 45;
		radius = calcRadius(1, angle) - 0.1;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度～45度なので分割数1 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 2;
		angle = 45;
		radius = calcRadius(2, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度～45度で2分割 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 2;
		angle = 46;
		radius = calcRadius(1, angle) - 0.1;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度45～90度なので分割数1→2 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 3;
		angle = 90;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度45～90度で3分割 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);
		
		expected = 3;
		angle = 91;
		radius = calcRadius(2, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度90～135度なので分割数2→3 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 4;
		angle = 135;
		radius = calcRadius(4, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度90～135度で分割数4 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 4;
		angle = 136;
		radius = calcRadius(2, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度135～180度なので分割数2→4 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 5;
		angle = 180;
		radius = calcRadius(5, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度135～180度で分割数5 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 5;
		angle = 181;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度180～225度なので分割数3→5 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 6;
		angle = 225;
		radius = calcRadius(6, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度180～225度で分割数6 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 6;
		angle = 226;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度225～270度なので分割数3→6 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 7;
		angle = 270;
		radius = calcRadius(7, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度225～270度で分割数7 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 7;
		angle = 271;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度270～360度なので分割数3→7 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 8;
		angle = 315;
		radius = calcRadius(8, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度270～360度で分割数8 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 8;
		angle = 316;
		radius = calcRadius(3, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度315～360度なので分割数3→8 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		expected = 9;
		angle = 360;
		radius = calcRadius(9, angle);
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm未満かつ角度315～360度で分割数9 (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		assertEquals(description, expected, count);

		// 1分割の長さ
		double distance = 100.0;
		// distance, declared just above, is the largest allowed gap in coordinate units (10 cm
		// when 1000 units is a metre); meter again maps metres to those units.
		double meter = 1000;
		
		expected = 45;
		angle = 90;
		radius = 0.5 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm～30mはピッチ1m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		// The first segment runs from angle 0 to angle/count. Because angle is a double, the
		// division is not truncated even though count is an int, and the result is converted to
		// radians because calcArcPtByAngle is given Math.toRadians values.
		double[] point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		double[] point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		// Radius minus the distance from the centre to the chord midpoint is the segment's
		// sagitta, r·(1 − cos(θ/2)); for example, r = 1 000 000 split into 79 pieces of 90° gives
		// θ ≈ 1.139° and a sagitta near 49.4, under the bound of 100.
		double d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		// The default count reuses point1 for the same radius; its gap is printed but not
		// asserted, so this half only reports how the two methods differ.
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);

		angle = 90;
		radius = 1.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm～30mはピッチ1m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);

		angle = 90;
		radius = 29.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径50cm～30mはピッチ1m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 18;
		angle = 90;
		radius = 30.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径30m～80mはピッチ2.5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);

		expected = 49;
		angle = 90;
		radius = 79.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径30m～80mはピッチ2.5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 25;
		angle = 90;
		radius = 80.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径80m～300mはピッチ5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 93;
		angle = 90;
		radius = 299.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径80m～300mはピッチ5m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 47;
		angle = 90;
		radius = 300.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径300m～1000mはピッチ10m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 156;
		angle = 90;
		radius = 999.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径300m～1000mはピッチ10m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);

		expected = 78;
		angle = 90;
		radius = 1000.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径1000m～3000mはピッチ20m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 235;
		angle = 90;
		radius = 2999.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径1000m～3000mはピッチ20m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 157;
		angle = 90;
		radius = 3000.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径3000m～10000mはピッチ30m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);

		expected = 523;
		angle = 90;
		radius = 9999.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径3000m～10000mはピッチ30m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
		
		expected = 314;
		angle = 90;
		radius = 10000.0 * meter;
		length = ArcFunc.getCommonAngleLength(radius, angle);
		description = "半径10000m～はピッチ50m (角度=" + angle + ",半径=" + radius + ",円弧長=" + length + ")";
		count = ArcFunc.calcDivisionCount(angle, radius);
		System.out.println(description);
		point1 = ArcFunc.calcArcPtByAngle(0, 0, radius, 0);
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + count + " , 離れ = " + d);
		assertTrue(d <= distance);
		count = ArcFunc.calcDefaultDivisionCount(angle, radius);		
		point2 = ArcFunc.calcArcPtByAngle(0, 0, radius, Math.toRadians(angle / count ));
		d = radius - Point2D.distance(0, 0, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("以前のロジック　分割数 = " + count + " , 離れ = " + d);
	}
	
	// 角度 angleで count分割となる半径を返す。
	private double calcRadius(int count, double angle) {
		// For this radius, the arc length r·π·angle/180 equals 100·count; for example, count 3 at
		// 90° gives 54 000 / (90π) ≈ 190.99 and a length of 300.
		return (18000 * count) / (Math.PI * angle);
	}


	/**
	 * For an increasing arc from 30 to 150 in 3 steps, each step is 120/3 = 40. The reverse sense
	 * covers the other 240°, so its steps are 80 going down (30, 310, 230, 150). An increasing arc
	 * from 150 to 30 wraps through 360, with results kept below 360 (230, 310, then 30 rather than
	 * 390).
	 */
	public void testCalcDivisionAngles() {
		double startAngle = 30;
		double endAngle = 150;
		boolean normal = true;
		int count = 3;
		double[] result = ArcFunc.calcDivisionAngles(startAngle, endAngle, normal, count);
		double[] expected = {30,70,110,150};
		// This call resolves to the private double[] overload below, the most specific match,
		// rather than TestCase's Object version.
		assertEquals(expected, result);
		
		startAngle = 30;
		endAngle = 150;
		normal = true;
		count = 1;
		result = ArcFunc.calcDivisionAngles(startAngle, endAngle, normal, count);
		expected = new double[] {30,150};
		assertEquals(expected, result);
		
		startAngle = 30;
		endAngle = 150;
		normal = false;
		count = 3;
		result = ArcFunc.calcDivisionAngles(startAngle, endAngle, normal, count);
		expected = new double[] {30,310,230,150};
		assertEquals(expected, result);
		
		startAngle = 150;
		endAngle = 30;
		normal = true;
		count = 3;
		result = ArcFunc.calcDivisionAngles(startAngle, endAngle, normal, count);
		expected = new double[] {150,230,310,30};
		assertEquals(expected, result);
	}
	
	/**
	 * Lengths are compared first, so a short result fails before indexing; each angle is then
	 * compared with a 0.0001 tolerance. TestCase's Object overload would compare arrays by
	 * identity and fail for any two distinct arrays.
	 */
	private void assertEquals(double[] expected, double[] result) {
		assertEquals(expected.length, result.length);
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], result[i], 0.0001);
		}
	}

	/**
	 * All probe points sit on the ray at angle 90 from (100,100), inside the 30 to 150 span, so
	 * only the distance from the centre varies: 25, 30 and 50 are expected inside and 20, 24 and
	 * 51 outside. The tolerance of 0.001 is too small to matter for whole-unit steps.
	 */
	public void testContainsInArc() {
		double centerX = 100;
		double centerY = 100;
		double radius = 50;
		boolean normal = true;
		double start = 30;
		double end = 150;
		double x = centerX;
		double y = 130;
		double to = 0.001;
		boolean result =
			ArcFunc.containsInArc(centerX, centerY, radius, normal, start, end, x, y, to);
		assertTrue("正常系(包含される)", result);
		
		x = centerX;
		y = 120;
		result = ArcFunc.containsInArc(centerX, centerY, radius, normal, start, end, x, y, to);
		assertFalse("正常系(包含されない)", result);
		
		x = centerX;
		y = 125;
		result = ArcFunc.containsInArc(centerX, centerY, radius, normal, start, end, x, y, to);
		// On this ray, 25 (half the radius) is the smallest distance expected to be accepted, and
		// 24 is rejected.
		assertTrue("境界値", result);
		
		x = centerX;
		y = 124;
		result = ArcFunc.containsInArc(centerX, centerY, radius, normal, start, end, x, y, to);
		assertFalse("境界値", result);
		
		x = centerX;
		y = 150;
		result = ArcFunc.containsInArc(centerX, centerY, radius, normal, start, end, x, y, to);
		// The radius itself is accepted, and one unit beyond it is not.
		assertTrue("境界値", result);
		
		x = centerX;
		y = 151;
		result = ArcFunc.containsInArc(centerX, centerY, radius, normal, start, end, x, y, to);
		assertFalse("境界値", result);
	}

	/**
	 * Four arcs share one circle. arc1 and arc2 cover the same points (30→150 with direction 0,
	 * and 150→30 with direction 1), while arc3 and arc4 cover the complementary part through 270.
	 * The output arrays coord, angAndDist and isOnEnd are reused and overwritten by each call.
	 */
	public void testCalcNearestPoint() {
		double centerX = 100;
		double centerY = 100;
		double radius = 50;
		double start = 30;
		double end = 150;
		
		P21Arc arc1 = new P21Arc(centerX, centerY, radius, 0, start, end);
		P21Arc arc2 = new P21Arc(centerX, centerY, radius, 1, end, start);
		
		P21Arc arc3 = new P21Arc(centerX, centerY, radius, 0, end, start);
		P21Arc arc4 = new P21Arc(centerX, centerY, radius, 1, start, end);
	
		double to = 0.01;
		// A delta of 0.0099 keeps each probe just inside the 0.01 tolerance.
		double delta = 0.0099; 
		double[] coord = new double[2];
		double[] angAndDist = new double[2];
		boolean[] isOnEnd = new boolean[2];

		// 始点近辺
		double x = arc1.getStartX() + delta;
		// The probe is 0.0099 to the side of the start point; it is expected to snap exactly onto
		// the start, with only isOnEnd[0] set and coord equal to the start coordinates at zero
		// tolerance.
		double y = arc1.getStartY();
		boolean result = ArcFunc.calcNearestPoint(x, y, arc1, to, coord, angAndDist, isOnEnd);
		assertTrue("正常系(始点近辺)", result);
		assertTrue("正常系(始点近辺　始点)", isOnEnd[0]);
		assertFalse("正常系(始点近辺　終点)", isOnEnd[1]);
		assertEquals(arc1.getStartX(), coord[0], 0.0);
		assertEquals(arc1.getStartY(), coord[1], 0.0);
		
		// 終点近辺
		x = arc1.getEndX();
		// Offsetting the end point downward by delta should set only the end flag and return the
		// exact end coordinates.
		y = arc1.getEndY() - delta;
		result = ArcFunc.calcNearestPoint(x, y, arc1, to, coord, angAndDist, isOnEnd);
		assertTrue("正常系(終点近辺)", result);
		assertFalse("正常系(終点近辺　始点)", isOnEnd[0]);
		assertTrue("正常系(終点近辺　終点)", isOnEnd[1]);
		assertEquals(arc1.getEndX(), coord[0], 0.0);
		assertEquals(arc1.getEndY(), coord[1], 0.0);
		
		// 中点内側
		double ang = (start + end) / 2.0;
		// The midpoint of 30→150 is at 90°, which is (100,150); moving inward by delta leaves the
		// probe 49.9901 from the centre, and it should project back onto (100,150) with
		// angAndDist[0] exactly 90 and neither end flag set.
		double midx = centerX + radius * Math.cos(Math.toRadians(ang));
		double midy = centerY + radius * Math.sin(Math.toRadians(ang));
		x = midx;
		y = midy - delta;
		result = ArcFunc.calcNearestPoint(x, y, arc1, to, coord, angAndDist, isOnEnd);
		assertTrue("正常系(中点内側)", result);
		assertFalse("正常系(中点内側　始点)", isOnEnd[0]);
		assertFalse("正常系(中点内側　終点)", isOnEnd[1]);
		assertEquals(midx, coord[0], 0.0);
		assertEquals(midy, coord[1], 0.0);
		assertEquals(ang, angAndDist[0], 0.0);

		// 中点外側
		x = midx;
		// The same check from outside the circle, at a distance of 50.0099, must give the same
		// projection.
		y = midy + delta;
		result = ArcFunc.calcNearestPoint(x, y, arc1, to, coord, angAndDist, isOnEnd);
		assertTrue("正常系(中点外側)", result);
		assertFalse("正常系(中点外側　始点)", isOnEnd[0]);
		assertFalse("正常系(中点外側　終点)", isOnEnd[1]);
		assertEquals(midx, coord[0], 0.0);
		assertEquals(midy, coord[1], 0.0);
		assertEquals(ang, angAndDist[0], 0.0);

		// 外れ系
		x = midx + to;
		// Offsetting both coordinates by 0.01 puts the point about 50.010001 from the centre, a
		// radial gap just over the tolerance, so false is expected.
		y = midy + to;
		result = ArcFunc.calcNearestPoint(x, y, arc1, to, coord, angAndDist, isOnEnd);
		assertFalse("異常系(中点外側)", result);

		// 中点 逆向き円弧
		x = midx;
		// arc2 traverses the same points in the opposite direction, so the exact midpoint must
		// still be found.
		y = midy;
		result = ArcFunc.calcNearestPoint(x, y, arc2, to, coord, angAndDist, isOnEnd);
		assertTrue("正常系(中点逆向き円弧)", result);
		
		// 中点 逆側円弧
		x = midx;
		// arc3 and arc4 both cover only the lower part, from 150 round through 270 to 30, so the
		// midpoint at 90 lies outside and both calls expect false.
		y = midy;
		result = ArcFunc.calcNearestPoint(x, y, arc3, to, coord, angAndDist, isOnEnd);
		assertFalse("異常系(中点逆側円弧)", result);
		x = midx;
		y = midy;
		result = ArcFunc.calcNearestPoint(x, y, arc4, to, coord, angAndDist, isOnEnd);
		assertFalse("異常系(中点逆向き逆側円弧)", result);
		x = centerX;
		// At the centre no angle can be computed, and the point is a full radius from the arc, so
		// false is expected.
		y = centerY;
		result = ArcFunc.calcNearestPoint(x, y, arc1, to, coord, angAndDist, isOnEnd);
		assertFalse("異常系(中心上で角度が求められない)", result);
	}

	/**
	 * Each case checks the sagitta of the first segment, between result[0] and result[1], against
	 * distance. result holds degrees, which are converted before calling calcArcPtByAngle, and
	 * result.length − 1 is the segment count.
	 */
	public void testCalcDivisionAngles2() {
		double cx = 0.0;
		double cy = 0.0;
		double distance = 5;
		// With r = 100 000 and a 5-unit gap allowed, a segment may span at most 2·acos(1 − 5/100
		// 000) ≈ 0.02 rad, about 1.146°, so a 90° arc would need at least 79 evenly spaced
		// segments.
		double r = 100000.0;
		double startA = 0;
		double endA = 90;
		P21Arc arc = new P21Arc(cx, cy, r, 0, startA, endA);
		
		double[] result = ArcFunc.calcDivisionAngles(arc, distance);
		double[] point1 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[0]));
		double[] point2 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[1]));
		double d = r - Point2D.distance(cx, cy, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + (result.length - 1) + " , 離れ = " + d);
		assertTrue(d <= distance);

		// Allowing 20 units doubles the largest half-angle, from about 0.01 to 0.02 rad, so each
		// segment may span about 2.29°.
		distance = 20;
		result = ArcFunc.calcDivisionAngles(arc, distance);
		point1 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[0]));
		point2 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[1]));
		d = r - Point2D.distance(cx, cy, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + (result.length - 1) + " , 離れ = " + d);
		assertTrue(d <= distance);

		// A distance of 0 is only printed, under a label saying no distance was given; no bound is
		// asserted for it.
		result = ArcFunc.calcDivisionAngles(arc, 0);
		point1 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[0]));
		point2 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[1]));
		d = r - Point2D.distance(cx, cy, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("distance指定なし分割数 = " + (result.length - 1) + " , 離れ = " + d);

		
		// A radius of 20 000 with the same 5-unit gap allows segments of up to about 2·√(2·5/20
		// 000) ≈ 0.0447 rad, about 2.56°.
		r = 20000.0;
		distance = 5;
		arc = new P21Arc(cx, cy, r, 0, startA, endA);
		
		result = ArcFunc.calcDivisionAngles(arc, distance);
		point1 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[0]));
		point2 = ArcFunc.calcArcPtByAngle(cx, cy, r, Math.toRadians(result[1]));
		d = r - Point2D.distance(cx, cy, (point1[0] + point2[0]) / 2.0,(point1[1] + point2[1]) / 2.0);
		System.out.println("分割数 = " + (result.length - 1) + " , 離れ = " + d);
		assertTrue(d <= distance);
	}
	
}
