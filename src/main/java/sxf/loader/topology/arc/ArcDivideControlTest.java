/*
 * Checks that ArcDivideControl.convertToP21Area turns a DivisibleArea built from DivisibleLine and
 * DivisibleArc pieces into a P21Area whose exterior ring has the expected vertices. Each test
 * builds one DivisibleRing, wraps it in a DivisibleArea under figure id "1" and converts it. It
 * then asserts that the returned map has one entry, that the area has an exterior and no interior,
 * and that the chain of element end points matches the expected x and y arrays within 0.00001. The
 * tests differ only in the pieces used and in the order they are added to the ring.
 */
package sxf.loader.topology.arc;

import java.util.Map;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;

public class ArcDivideControlTest extends TestCase {

	/**
	 * 直線のみのテスト。
	 */
	public void testConvertToP21Area_onlyLine(){
		// The figure id is the key under which the converted area is looked up in the result map.
		String figureId = "1";
		
		// Expected closed outline: four vertices, so three ring elements, with the last vertex
		// repeating the first.
		double x[] = new double[]{10, 20, 15, 10};
		double y[] = new double[]{10, 20, 25, 10};
		// One polyline carries the whole outline, given as parallel x and y coordinate arrays.
		DivisibleLine line = new DivisibleLine(x, y);
		
		DivisibleRing ring = new DivisibleRing();
		ring.add(line);
		
		// A single ring is passed; the test expects it to become the exterior and no interior to
		// be produced.
		DivisibleArea divisibleArea = new DivisibleArea(figureId, new DivisibleRing[]{ring});
		
		ArcDivideControl control = new ArcDivideControl();
		// The result map is untyped, so the entry is cast to P21Area when it is read.
		Map result = control.convertToP21Area(new DivisibleArea[]{divisibleArea});
		
		assertEquals(1, result.size());
		P21Area area = (P21Area)result.get(figureId);
		assertNotNull(area);
		
		P21Ring exterior = area.getExterior();
		assertNotNull(exterior);
		// With only one ring given, getInterior is expected to be null rather than an empty value.
		assertNull(area.getInterior());
		P21RingElement resultList[] = exterior.getRingList();
		
		// n elements give n+1 vertices: the start of the first element followed by the end of
		// every element.
		double[] resultX = new double[resultList.length+1];
		double[] resultY = new double[resultList.length+1];
		resultX[0] = resultList[0].getStartX();
		resultY[0] = resultList[0].getStartY();
		// Each element's end is taken as the next vertex, which assumes consecutive elements join
		// end to start.
		for(int i = 0;i < resultList.length;i++){
			resultX[i+1] = resultList[i].getEndX();
			resultY[i+1] = resultList[i].getEndY();
		}
		
		double to = 0.00001;
		// The length check pins the element count: 4 expected vertices mean exactly 3 elements.
		assertEquals(x.length, resultX.length);
		// Vertices 0 to n-1 are compared one by one; the final expected entry equals the first.
		for(int i = 0;i < resultList.length;i++){
			assertEquals(x[i], resultX[i], to);
			assertEquals(y[i], resultY[i], to);
		}
		
	}
	
	/**
	 * 直線のみのテスト２（直線を分割した個数）。
	 */
	public void testConvertToP21Area_multiLine(){
		String figureId = "1";
		
		double x[] = new double[]{10, 20, 15, 10};
		double y[] = new double[]{10, 20, 25, 10};
		// The outline is the same as in the single-line test but split into three two-point lines;
		// the same four expected vertices mean the conversion gives one element per segment either
		// way.
		DivisibleLine line1 = new DivisibleLine(new double[]{10, 20}, new double[]{10, 20});
		DivisibleLine line2 = new DivisibleLine(new double[]{20, 15}, new double[]{20, 25});
		DivisibleLine line3 = new DivisibleLine(new double[]{15, 10}, new double[]{25, 10});
		
		DivisibleRing ring = new DivisibleRing();
		ring.add(line1);
		ring.add(line2);
		ring.add(line3);
		
		DivisibleArea divisibleArea = new DivisibleArea(figureId, new DivisibleRing[]{ring});
		
		ArcDivideControl control = new ArcDivideControl();
		Map result = control.convertToP21Area(new DivisibleArea[]{divisibleArea});
		
		assertEquals(1, result.size());
		P21Area area = (P21Area)result.get(figureId);
		assertNotNull(area);
		
		P21Ring exterior = area.getExterior();
		assertNotNull(exterior);
		assertNull(area.getInterior());
		P21RingElement resultList[] = exterior.getRingList();
		
		double[] resultX = new double[resultList.length+1];
		double[] resultY = new double[resultList.length+1];
		resultX[0] = resultList[0].getStartX();
		resultY[0] = resultList[0].getStartY();
		for(int i = 0;i < resultList.length;i++){
			resultX[i+1] = resultList[i].getEndX();
			resultY[i+1] = resultList[i].getEndY();
		}
		
		double to = 0.00001;
		assertEquals(x.length, resultX.length);
		for(int i = 0;i < resultList.length;i++){
			assertEquals(x[i], resultX[i], to);
			assertEquals(y[i], resultY[i], to);
		}
		
	}

	/**
	 * 直線＋弧のテスト
	 */
	public void testConvertToP21Area_arc1(){
		String figureId = "1";
		
		// Two lines plus an arc give three pieces and so four vertices if nothing is split, but
		// five are expected; the extra point (17.071067811865476, 17.071067811865476) means the
		// arc is expected to come out as two elements.
		double x[] = new double[]{10.1, 0, 20.1, 17.071067811865476, 10.1};
		double y[] = new double[]{20, 0, 10, 17.071067811865476, 20};
		// The lines run from (10.1,20) to (0,0) and from (0,0) to (20.1,10), so the arc has to
		// close the ring from (20.1,10) back to (10.1,20).
		DivisibleLine line1 = new DivisibleLine(new double[]{10.1, 0}, new double[]{20, 0});
		DivisibleLine line2 = new DivisibleLine(new double[]{0, 20.1}, new double[]{0, 10});
		
		P21Arc arc = new P21Arc(10, 10, 10, 0, 0, 90);
		// The arc is wrapped in a DivisibleArc so it can sit in the ring beside the lines.
		DivisibleArc arc1 = new DivisibleArc(arc);
		
		DivisibleRing ring = new DivisibleRing();
		ring.add(line1);
		ring.add(line2);
		// The order of add calls decides the order of elements in the result: here the lines come
		// first and the arc last.
		ring.add(arc1);
		
		DivisibleArea divisibleArea = new DivisibleArea(figureId, new DivisibleRing[]{ring});
		
		ArcDivideControl control = new ArcDivideControl();
		Map result = control.convertToP21Area(new DivisibleArea[]{divisibleArea});
		
		assertEquals(1, result.size());
		P21Area area = (P21Area)result.get(figureId);
		assertNotNull(area);
		
		P21Ring exterior = area.getExterior();
		assertNotNull(exterior);
		assertNull(area.getInterior());
		P21RingElement resultList[] = exterior.getRingList();
		
		double[] resultX = new double[resultList.length+1];
		double[] resultY = new double[resultList.length+1];
		resultX[0] = resultList[0].getStartX();
		resultY[0] = resultList[0].getStartY();
		for(int i = 0;i < resultList.length;i++){
			resultX[i+1] = resultList[i].getEndX();
			resultY[i+1] = resultList[i].getEndY();
		}
		
		double to = 0.00001;
		assertEquals(x.length, resultX.length);
		for(int i = 0;i < resultList.length;i++){
			assertEquals(x[i], resultX[i], to);
			assertEquals(y[i], resultY[i], to);
		}
		
	}

	/**
	 * 弧＋直線のテスト
	 */
	public void testConvertToP21Area_arc2(){
		String figureId = "1";
		
		// These are the same pieces as in the previous test with the arc added first, so the
		// expected vertex list is the same cycle rotated to start at (20.1,10).
		double x[] = new double[]{20.1, 17.071067811865476, 10.1, 0, 20.1};
		double y[] = new double[]{10, 17.071067811865476, 20, 0, 10};
		DivisibleLine line1 = new DivisibleLine(new double[]{10.1, 0}, new double[]{20, 0});
		DivisibleLine line2 = new DivisibleLine(new double[]{0, 20.1}, new double[]{0, 10});
		
		P21Arc arc = new P21Arc(10, 10, 10, 0, 0, 90);
		DivisibleArc arc1 = new DivisibleArc(arc);
		
		DivisibleRing ring = new DivisibleRing();
		ring.add(arc1);
		ring.add(line1);
		ring.add(line2);
		
		DivisibleArea divisibleArea = new DivisibleArea(figureId, new DivisibleRing[]{ring});
		
		ArcDivideControl control = new ArcDivideControl();
		Map result = control.convertToP21Area(new DivisibleArea[]{divisibleArea});
		
		assertEquals(1, result.size());
		P21Area area = (P21Area)result.get(figureId);
		assertNotNull(area);
		
		P21Ring exterior = area.getExterior();
		assertNotNull(exterior);
		assertNull(area.getInterior());
		P21RingElement resultList[] = exterior.getRingList();
		
		double[] resultX = new double[resultList.length+1];
		double[] resultY = new double[resultList.length+1];
		resultX[0] = resultList[0].getStartX();
		resultY[0] = resultList[0].getStartY();
		for(int i = 0;i < resultList.length;i++){
			resultX[i+1] = resultList[i].getEndX();
			resultY[i+1] = resultList[i].getEndY();
		}
		
		double to = 0.00001;
		assertEquals(x.length, resultX.length);
		for(int i = 0;i < resultList.length;i++){
			assertEquals(x[i], resultX[i], to);
			assertEquals(y[i], resultY[i], to);
		}
		
	}

	/**
	 * 直線＋弧のテスト３
	 */
	public void testConvertToP21Area_arc3(){
		String figureId = "1";
		
		// The same pieces again, starting with line2, so the expected cycle is rotated to begin at
		// (0,0).
		double x[] = new double[]{0, 20.1, 17.071067811865476, 10.1, 0};
		double y[] = new double[]{0, 10, 17.071067811865476, 20, 0};
		DivisibleLine line1 = new DivisibleLine(new double[]{10.1, 0}, new double[]{20, 0});
		DivisibleLine line2 = new DivisibleLine(new double[]{0, 20.1}, new double[]{0, 10});
		
		P21Arc arc = new P21Arc(10, 10, 10, 0, 0, 90);
		DivisibleArc arc1 = new DivisibleArc(arc);
		
		DivisibleRing ring = new DivisibleRing();
		ring.add(line2);
		ring.add(arc1);
		ring.add(line1);
		
		DivisibleArea divisibleArea = new DivisibleArea(figureId, new DivisibleRing[]{ring});
		
		ArcDivideControl control = new ArcDivideControl();
		Map result = control.convertToP21Area(new DivisibleArea[]{divisibleArea});
		
		assertEquals(1, result.size());
		P21Area area = (P21Area)result.get(figureId);
		assertNotNull(area);
		
		P21Ring exterior = area.getExterior();
		assertNotNull(exterior);
		assertNull(area.getInterior());
		P21RingElement resultList[] = exterior.getRingList();
		
		double[] resultX = new double[resultList.length+1];
		double[] resultY = new double[resultList.length+1];
		resultX[0] = resultList[0].getStartX();
		resultY[0] = resultList[0].getStartY();
		for(int i = 0;i < resultList.length;i++){
			resultX[i+1] = resultList[i].getEndX();
			resultY[i+1] = resultList[i].getEndY();
		}
		
		double to = 0.00001;
		assertEquals(x.length, resultX.length);
		for(int i = 0;i < resultList.length;i++){
			assertEquals(x[i], resultX[i], to);
			assertEquals(y[i], resultY[i], to);
		}
		
	}

	public void testConvertToP21Area_arc4() {
		String figureId = "1";

		// The expected 10.05 lies midway between 10 and 10.1, the first constructor arguments of
		// arc1 and arc2, and the chain returns to (20,10) along line3 from (0,10).
		double x[] = new double[] { 20, 17.071067811865476, 10.05,
				3.028932188134524, 0, 20 };
		double y[] = new double[] { 10, 17.071067811865476, 20,
				17.071067811865476, 10, 10 };
		DivisibleLine line3 = new DivisibleLine(new double[] { 0, 20 },
				new double[] { 10, 10 });

		P21Arc arc1 = new P21Arc(10, 10, 10, 0, 0, 90);
		DivisibleArc darc1 = new DivisibleArc(arc1);
		P21Arc arc2 = new P21Arc(10.1, 10, 10, 0, 90, 180);
		DivisibleArc darc2 = new DivisibleArc(arc2);

		DivisibleRing ring = new DivisibleRing();
		// Six expected vertices mean five elements: the line gives one, so each arc is expected to
		// be split once.
		ring.add(darc1);
		ring.add(darc2);
		ring.add(line3);

		DivisibleArea divisibleArea = new DivisibleArea(figureId,
				new DivisibleRing[] { ring });

		ArcDivideControl control = new ArcDivideControl();
		Map result = control
				.convertToP21Area(new DivisibleArea[] { divisibleArea });

		assertEquals(1, result.size());
		P21Area area = (P21Area) result.get(figureId);
		assertNotNull(area);

		P21Ring exterior = area.getExterior();
		assertNotNull(exterior);
		assertNull(area.getInterior());
		P21RingElement resultList[] = exterior.getRingList();

		double[] resultX = new double[resultList.length + 1];
		double[] resultY = new double[resultList.length + 1];
		resultX[0] = resultList[0].getStartX();
		resultY[0] = resultList[0].getStartY();
		for (int i = 0; i < resultList.length; i++) {
			resultX[i + 1] = resultList[i].getEndX();
			resultY[i + 1] = resultList[i].getEndY();
		}

		double to = 0.00001;
		assertEquals(x.length, resultX.length);
		for (int i = 0; i < resultList.length; i++) {
			assertEquals(x[i], resultX[i], to);
			assertEquals(y[i], resultY[i], to);
		}

	}

	/**
	 * Caches the class object looked up by main, so later calls skip Class.forName.
	 */
	static Class testClass;

	public static void main(String[] args) {
		Class clazz;
		if(testClass == null) {
			try {
				// Looks the class up by its full name; a ClassNotFoundException is rethrown as
				// NoClassDefFoundError, an unchecked error, so main needs no throws clause.
				clazz = Class.forName("sxf.loader.topology.arc.ArcDivideControlTest");
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			testClass = clazz;
		} else {
			clazz = testClass;
		}
		// junit.textui.TestRunner runs every public test method of the class and prints the
		// results to standard output.
		TestRunner.run(clazz);
	}

}
