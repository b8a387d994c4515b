/*
 * Checks LayerData.checkRepeatedShape through the counts it leaves in the V3 context's error
 * manager, under the "spatial_error" category and sub-categories keyed by code strings. setUp
 * selects the V3 context factory and clears the shared context, and tearDown clears it again, so
 * counts never carry over between tests.
 */
package sxf.loader;

import junit.framework.TestCase;
import sxf.feature.Arc;
import sxf.feature.PointMarker;
import sxf.loader.error.SXFErrorCategory;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3ContextFactory;

/**
 * レイヤ単位の形状検査のテスト
 */
public class LayerDataTest extends TestCase {

	protected void setUp() {
		SXFContextFactory.setContextFactory(new V3ContextFactory());
		V3Context.clear();
	}

	protected void tearDown() {
		V3Context.clear();
	}

	/**
	 * 許容値(0.01)内で連なる点の二つの組が一つにまとまると、重複点のエラーはその組に一件だけ出る。
	 */
	public void testMergedRepeatedPointsReportedOnce() {
		LayerData layer = new LayerData("C-MILEPOST", new Figure(), "P", false, false, false, false, false, null);
		// Point i gets id i+1 and x only, with y left at its default. Sorted, the values are
		// -0.012, -0.006, 0.0 and 0.006; each neighbour is 0.006 away, within 0.01, while the two
		// ends are 0.018 apart, so one report means the groups were joined by chaining.
		double[] x = {0.0, -0.012, -0.006, 0.006};
		for (int i = 0; i < x.length; i++) {
			PointMarker marker = new PointMarker();
			marker.setStartX(x[i]);
			layer.addPointFeature(String.valueOf(i + 1), marker);
		}
		layer.checkRepeatedShape();

		SXFErrorCategory category = V3Context.getCurrentInstance().getErrorManager().getErrorCategory("spatial_error");
		SXFErrorCategory repeated = (SXFErrorCategory) category.getSubCategories().get("31003");
		assertEquals(1, repeated.getErrorCount());
	}

	/**
	 * 同じ円上で0度をまたいで50度重なる二つの円弧(300度から40度、350度から90度)は、
	 * どちらの順に並んでも重複線として一件出る。
	 */
	public void testArcsOverlappingAcrossZeroReported() {
		// Degrees: 300→40 and 350→90 each cross 0 and share 350→40, which is 50 degrees.
		double[][] spans = {{300, 40}, {350, 90}};
		// k = 1 swaps which span is added first, via (i + k) % 2, to check that the order makes no
		// difference.
		for (int k = 0; k < 2; k++) {
			// Cleared on each pass so the second order's count starts from zero.
			V3Context.clear();
			LayerData layer = new LayerData("C-CURVE", new Figure(), "L", false, false, false, false, false, null);
			for (int i = 0; i < 2; i++) {
				Arc arc = new Arc();
				// Only radius and angles are set, so both arcs lie on the same circle around the
				// default center.
				arc.setRadius(10000);
				arc.setStartAngle(spans[(i + k) % 2][0]);
				arc.setEndAngle(spans[(i + k) % 2][1]);
				layer.addArcFeature(String.valueOf(i + 1), arc);
			}
			layer.checkRepeatedShape();

			SXFErrorCategory category = V3Context.getCurrentInstance().getErrorManager().getErrorCategory("spatial_error");
			SXFErrorCategory repeated = (SXFErrorCategory) category.getSubCategories().get("32007");
			// The overlap must be counted as a warning, not as an error.
			assertEquals(1, repeated.getWarnCount());
		}
	}
}
