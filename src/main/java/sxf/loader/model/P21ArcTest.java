/*
 * Checks P21Arc's two angle-based tests. testIsEqual builds two arcs from Arc features and prints
 * what isEqual returns. testIsInnerAngle builds arcs directly from center, radius, direction and
 * angles. For each of the eight combinations of direction and start/end order, it hands a table of
 * angles and expected answers to patternTest, which asserts isInnerAngle against each row. Pattern
 * is the immutable row type those tables are made of.
 */
package sxf.loader.model;

import junit.framework.TestCase;

import sxf.feature.Arc;

/**
 *  P21Arcのテストクラスです。 <BR>
 */

public class P21ArcTest extends TestCase{
	
	/**
	 * Both arcs share center (100,100), radius 50 and direction 0. Their ranges, 60–90 and 80–120,
	 * overlap only between 80 and 90.
	 */
	public void testIsEqual(){
		Arc arc1 = new Arc();
		arc1.setCenterX(100);
		arc1.setCenterY(100);
		arc1.setRadius(50);
		arc1.setDirection(0);
		arc1.setStartAngle(60);
		arc1.setEndAngle(90);
		P21Arc p21Arc1 = new P21Arc(arc1);
		
		Arc arc2 = new Arc();
		arc2.setCenterX(100);
		arc2.setCenterY(100);
		arc2.setRadius(50);
		arc2.setDirection(0);
		arc2.setStartAngle(80);
		arc2.setEndAngle(120);
		P21Arc p21Arc2 = new P21Arc(arc2);
		// Tracing isEqual with tolerance 0.01: the center distance is 0, below 0.01, so the
		// remaining tolerance is 0.01. The radius difference of 0 does not exceed it. The answer
		// then rests on whether the arc length of the common angle on radius 50 exceeds 0.01. The
		// result is only printed, not asserted.
		System.out.println(p21Arc1.isEqual(p21Arc2, 0.01));
	}
	
	/**
	 * The expected values encode the angle rules the rest of the loader relies on. Endpoints count
	 * as inside. 0 and 360 always get the same answer. Swapping start and end, or flipping the
	 * direction, selects the complementary part of the circle.
	 */
	public void testIsInnerAngle(){
		
		// 0:正方向 1:逆方向
		int direction = 0;
		double startAngle = 30;
		double endAngle = 60;
		String description = "正方向,30-60";
		// A radius of 5 at the origin is enough here, since isInnerAngle uses only the stored
		// start angle, end angle and direction.
		P21Arc arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		Pattern[] testPattern = {
				new Pattern(description,0d,false),
				new Pattern(description,30d,true),
				new Pattern(description,45d,true),
				new Pattern(description,60d,true),
				new Pattern(description,90d,false),
				new Pattern(description,135d,false),
				new Pattern(description,180d,false),
				new Pattern(description,225d,false),
				new Pattern(description,270d,false),
				new Pattern(description,315d,false),
				new Pattern(description,360d,false)
		};
		this.patternTest(arc, testPattern);
		

		// direction, the angles, description, arc and testPattern are reassigned for each case.
		// The description must change with them so that a failure names the right case.
		direction = 0;
		startAngle = 60;
		endAngle = 30;
		description = "正方向,60-30";
		// With direction 0 and start 60 above end 30, the arc wraps through 0. Every row is true
		// except 45, which lies strictly between the two ends.
		arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		testPattern = new Pattern[]{
				new Pattern(description,0d,true),
				new Pattern(description,30d,true),
				new Pattern(description,45d,false),
				new Pattern(description,60d,true),
				new Pattern(description,90d,true),
				new Pattern(description,135d,true),
				new Pattern(description,180d,true),
				new Pattern(description,210d,true),
				new Pattern(description,225d,true),
				new Pattern(description,270d,true),
				new Pattern(description,315d,true),
				new Pattern(description,360d,true)
		};
		this.patternTest(arc, testPattern);
		
		direction = 0;
		startAngle = 30;
		endAngle = 210;
		description = "正方向,30-210";
		arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		testPattern = new Pattern[]{
				new Pattern(description,0d,false),
				new Pattern(description,30d,true),
				new Pattern(description,45d,true),
				new Pattern(description,90d,true),
				new Pattern(description,135d,true),
				new Pattern(description,180d,true),
				new Pattern(description,210d,true),
				new Pattern(description,225d,false),
				new Pattern(description,270d,false),
				new Pattern(description,315d,false),
				new Pattern(description,360d,false)
		};
		this.patternTest(arc, testPattern);

		direction = 0;
		startAngle = 210;
		endAngle = 30;
		description = "正方向,210-30";
		arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		testPattern = new Pattern[]{
				new Pattern(description,0d,true),
				new Pattern(description,30d,true),
				new Pattern(description,45d,false),
				new Pattern(description,90d,false),
				new Pattern(description,135d,false),
				new Pattern(description,180d,false),
				new Pattern(description,210d,true),
				new Pattern(description,225d,true),
				new Pattern(description,270d,true),
				new Pattern(description,315d,true),
				new Pattern(description,360d,true)
		};
		this.patternTest(arc, testPattern);
		
		
		// Direction 1 runs the other way, so 30–60 here expects the same answers as the 60–30 case
		// with direction 0.
		direction = 1;
		startAngle = 30;
		endAngle = 60;
		description = "逆方向,30-60";
		arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		testPattern = new Pattern[]{
				new Pattern(description,0d,true),
				new Pattern(description,30d,true),
				new Pattern(description,45d,false),
				new Pattern(description,60d,true),
				new Pattern(description,90d,true),
				new Pattern(description,135d,true),
				new Pattern(description,180d,true),
				new Pattern(description,225d,true),
				new Pattern(description,270d,true),
				new Pattern(description,315d,true),
				new Pattern(description,360d,true)
		};
		
		this.patternTest(arc, testPattern);
		
		direction = 1;
		startAngle = 60;
		endAngle = 30;
		description = "逆方向,60-30";
		arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		testPattern = new Pattern[]{
				new Pattern(description,0d,false),
				new Pattern(description,30d,true),
				new Pattern(description,45d,true),
				new Pattern(description,60d,true),
				new Pattern(description,90d,false),
				new Pattern(description,135d,false),
				new Pattern(description,180d,false),
				new Pattern(description,210d,false),
				new Pattern(description,225d,false),
				new Pattern(description,270d,false),
				new Pattern(description,315d,false),
				new Pattern(description,360d,false)
		};
		this.patternTest(arc, testPattern);
		
		direction = 1;
		startAngle = 30;
		endAngle = 210;
		description = "逆方向,30-210";
		arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		testPattern = new Pattern[]{
				new Pattern(description,0d,true),
				new Pattern(description,30d,true),
				new Pattern(description,45d,false),
				new Pattern(description,90d,false),
				new Pattern(description,135d,false),
				new Pattern(description,180d,false),
				new Pattern(description,210d,true),
				new Pattern(description,225d,true),
				new Pattern(description,270d,true),
				new Pattern(description,315d,true),
				new Pattern(description,360d,true)
		};
		this.patternTest(arc, testPattern);

		direction = 1;
		startAngle = 210;
		endAngle = 30;
		description = "逆方向,210-30";
		arc = new P21Arc(0,0,5,direction,startAngle,endAngle);
		testPattern = new Pattern[]{
				new Pattern(description,0d,false),
				new Pattern(description,30d,true),
				new Pattern(description,45d,true),
				new Pattern(description,90d,true),
				new Pattern(description,135d,true),
				new Pattern(description,180d,true),
				new Pattern(description,210d,true),
				new Pattern(description,225d,false),
				new Pattern(description,270d,false),
				new Pattern(description,315d,false),
				new Pattern(description,360d,false)
		};
		this.patternTest(arc, testPattern);
		
		
	}
	
	/**
	 * Each row is checked independently. The first mismatch stops the loop with a message built
	 * from that row's description.
	 */
	private void patternTest(P21Arc arc,Pattern[] pattern){
		for(int i = 0; i < pattern.length; i++){
			assertEquals(pattern[i].getDescription(), pattern[i].isExpected(), arc.isInnerAngle(pattern[i].getAngle()));
		}
	}
	
	/**
	 * A row pairs an angle with its expected answer and a label for assertion messages.
	 */
	private static class Pattern{
		private final double angle; 
		private final boolean expected;
		private final String description;
		
		Pattern(String description,double angle,boolean expected){
			// Appending the double to the label gives a message such as the case label, a
			// full-width colon, then 45.0.
			this.description = description + "：" + angle;
			this.angle = angle;
			this.expected = expected;
		}
		
		public double getAngle(){
			return this.angle;
		}
		
		public boolean isExpected(){
			return this.expected;
		}
		
		public String getDescription(){
			return this.description;
		}
	}
}
