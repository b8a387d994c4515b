/*
 * Checks getDivisibleCount against a 12 by 12 table of start and end angles in 30 degree steps, in
 * both directions.
 */
package sxf.loader.topology.arc;

import junit.framework.TestCase;

import sxf.feature.EllipseArc;
import sxf.loader.model.P21EllipseArc;

/**
 * DivisibleEllipseArcのテスト
 */
public class DivisibleEllipseArcTest extends TestCase{

	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	private P21EllipseArc create(double start, double end,boolean normal){
		EllipseArc arc = new EllipseArc();
		arc.setStartAngle(start);
		arc.setEndAngle(end);
		// The class treats direction 0 as normal.
		arc.setDirection(normal ? 0 : 1);
		return new P21EllipseArc(arc);
	}
	public void testGetDivisibleCount(){
		// The row is start/30 and the column is end/30, and -1 marks the diagonal, which is never
		// computed. E.g. expected[1][0] is 4, so a normal arc from 30 to 0 is expected to split
		// into four pieces.
		int[][] expected =
			{
				{-1 ,1 ,1 ,1 ,2 ,2 ,2 ,3 ,3 ,3 ,4 ,4 },
				{4 ,-1 ,1 ,1 ,2 ,2 ,2 ,3 ,3 ,3 ,4 ,4 },
				{4 ,5 ,-1 ,1 ,2 ,2 ,2 ,3 ,3 ,3 ,4 ,4 },

				{3 ,4 ,4 ,-1 ,1 ,1 ,1 ,2 ,2 ,2 ,3 ,3 },
				{3 ,4 ,4 ,4 ,-1 ,1 ,1 ,2 ,2 ,2 ,3 ,3 },
				{3 ,4 ,4 ,4 ,5 ,-1 ,1 ,2 ,2 ,2 ,3 ,3 },

				{2 ,3 ,3 ,3 ,4 ,4 ,-1 ,1 ,1 ,1 ,2 ,2 },
				{2 ,3 ,3 ,3 ,4 ,4 ,4 ,-1 ,1 ,1 ,2 ,2 },
				{2 ,3 ,3 ,3 ,4 ,4 ,4 ,5 ,-1 ,1 ,2 ,2 },

				{1 ,2 ,2 ,2 ,3 ,3 ,3 ,4 ,4 ,-1 ,1 ,1 },
				{1 ,2 ,2 ,2 ,3 ,3 ,3 ,4 ,4 ,4 ,-1 ,1 },
				{1 ,2 ,2 ,2 ,3 ,3 ,3 ,4 ,4 ,4 ,5 ,-1 }
			};
		//for-1
		for(int i=0;i<expected.length;i++){
			int start = i*30;
			//for-2
			for(int j=0;j<expected[i].length;j++){
				int end = j*30;
				if(start == end){
					assertEquals(expected[i][j],-1);
				}
				else{
					//正向
					int actual = DivisibleEllipseArc.getDivisibleCount(create(start, end,true));
					assertEquals("[normal]"+
							" start="+start+", end="+end,
							expected[i][j], actual);
					//逆向
					actual = DivisibleEllipseArc.getDivisibleCount(create(start, end,false));
					// A reversed arc from start to end is expected to split like a normal arc from
					// end to start, which is why the lookup is transposed.
					assertEquals("[reverse]"+
							"start="+start+", end="+end,
							expected[j][i], actual);
				}
			}
		}
	}
}
