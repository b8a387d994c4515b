/*
 * Loads the V3 definition into a new data manager, puts one station point and two centre-line arcs
 * into its layers, runs StationConsistencyChecker.doCheck and checks that the returned map has no
 * divide point for cl1. setUp and tearDown clear the shared V3 context.
 */
package sxf.loader.feature;

import java.util.HashMap;

import junit.framework.TestCase;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Point;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3ContextFactory;
import sxf.v3loader.V3DataManager;

/**
 * 駅と中心線の整合チェックのテスト
 */
public class StationConsistencyCheckerTest extends TestCase {

	protected void setUp() {
		V3ContextFactory.setContextFactory(new V3ContextFactory());
		V3Context.clear();
	}

	protected void tearDown() {
		V3Context.clear();
	}

	/**
	 * 駅が円弧cl1の終点と円弧cl2の中間にある(複数中心線の警告)とき、cl2上の分割点をcl1の分割点にしない。
	 */
	public void testSplitPointOfOtherLineNotKept() {
		V3DataManager dataMgr = new V3DataManager();
		dataMgr.init();
		dataMgr.load("/conf/SXFVer3.xml");
		// (0, 10000) is cl1's end at 90 degrees from center (0,0) and also cl2's point at 270
		// degrees from center (0,20000), 20000 − 10000.
		dataMgr.getStationLayer().getPointMap().put("st1", new P21Point(0.0, 10000.0));
		// cl1: 中心(0,0) 0度から90度、終点が(0,10000)。cl2: 中心(0,20000) 180度から360度、270度で(0,10000)を通る。
		dataMgr.getCenterLineLayer().getLineMap().put("cl1", new P21Arc(0.0, 0.0, 10000.0, 0, 0.0, 90.0));
		dataMgr.getCenterLineLayer().getLineMap().put("cl2", new P21Arc(0.0, 20000.0, 10000.0, 0, 180.0, 360.0));

		// The result is a raw map keyed by centre-line id.
		HashMap dividePoints = new StationConsistencyChecker().doCheck(dataMgr);

		assertNull(dividePoints.get("cl1"));
	}
}
