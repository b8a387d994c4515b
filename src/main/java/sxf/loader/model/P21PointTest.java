/*
 * Checks that P21Point.isEqual gives the same answer from both sides. It covers identical points,
 * a point against a line, a distant point, and a point just inside the tolerance.
 */
package sxf.loader.model;

import junit.framework.TestCase;

import sxf.feature.Line;

public class P21PointTest extends TestCase {
	
	public void testIsEqual() {
		double to = 0.001;
		P21Spatial p1 = new P21Point(0.0,0.0);
		P21Spatial p2 = new P21Point(0.0,0.0);

		assertTrue(p1.isEqual(p2, to));
		assertTrue(p2.isEqual(p1, to));

		Line line = new Line();
		line.setStartX(0);
		line.setStartY(0);
		line.setEndX(1);
		line.setEndY(0);
		p2 = new P21Line(line);
		assertFalse(p1.isEqual(p2, to));
		assertFalse(p2.isEqual(p1, to));

		p2 = new P21Point(1,1);
		assertFalse(p1.isEqual(p2,to));
		assertFalse(p2.isEqual(p1,to));

		// Offset 0.0001 is within the tolerance 0.001, so the points still count as equal.
		p2 = new P21Point(0,0.0001);
		assertTrue(p1.isEqual(p2,to));
		assertTrue(p2.isEqual(p1,to));
	}
	
}
