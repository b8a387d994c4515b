/*
 * Exercises MilePostChecker.checkMatchingDistanceMark against point markers placed on the spot
 * mark layer of a freshly loaded V3DataManager, then inspects what the checker recorded in the
 * error manager of the shared V3Context. setUp binds the V3ContextFactory before the data manager
 * is created and loaded. Each test reads its result from the spatial_error category: subcategory
 * 70001 for a marker with nothing to match, 70002 for a distance mismatch.
 */
package sxf.loader.feature;

import junit.framework.Assert;
import junit.framework.TestCase;

import sxf.feature.PointMarker;
import sxf.loader.LayerData;
import sxf.loader.error.SXFErrorCategory;
import sxf.loader.error.SXFErrorData;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3ContextFactory;
import sxf.v3loader.V3DataManager;
import sxf.v3loader.error.V3ErrorManager;

/**
 * <p>
 * タイトル: MilePostCheckerTest
 * </p>
 * <p>
 * 説明: MilePostChecker JUnitテスト
 * </p>
 */
public class MilePostCheckerTest extends TestCase {

	/**
	 * データマネジャ
	 */
	private V3DataManager dataMgr;

	/**
	 * コンストラクタ.
	 */
	public MilePostCheckerTest() {
	}

	/**
	 * 前処理を行う.
	 * @throws java.lang.Exception 例外をスローする
	 */
	protected void setUp() throws Exception {
		super.setUp();

		// V3コンテキストバインド準備
		V3ContextFactory.setContextFactory(new V3ContextFactory());

		// A new manager is built and loaded for each test; init runs before load, which reads the
		// configuration at /conf/SXFVer3.xml.
		dataMgr = new V3DataManager();

		dataMgr.init();
		dataMgr.load("/conf/SXFVer3.xml");
	}

	/**
	 * 交点距離記標が挿入されていない。
	 * 　起点距離記標が挿入されておらず、整合するべき交点距離記標だけが挿入されている。
	 */
	public void testCheckMatchingDistanceMark_insufficientError() {

		// A single marker with no start-point marker to match is expected to produce a 70001 error
		// naming this layer.
		PointMarker marker1 = new PointMarker();

		marker1.setStartX(485000000.0);
		marker1.setStartY(-160000000.0);

		LayerData layerData = dataMgr.getSpotMarkLayer();
		layerData.addPointFeature("mp0001", marker1);

		MilePostChecker checker = new MilePostChecker();
		checker.checkMatchingDistanceMark(dataMgr);

		V3Context context = V3Context.getCurrentInstance();
		V3ErrorManager errMgr = (V3ErrorManager) context.getErrorManager();

		SXFErrorCategory category = errMgr.getErrorCategory("spatial_error");
		category = (SXFErrorCategory) category.getSubCategories().get("70001");

		SXFErrorData error = (SXFErrorData) category.getErrorList().get(0);

		Assert.assertEquals(layerData.getLayerName(), error.getLayerName());
	}

	/**
	 * 交点距離記標距離が不整合。
	 * 　写真、座標の交点距離記標のうち、距離が整合しないものをチェックする。
	 */
	public void testCheckMatchingDistanceMark_distanceError() {

		// 最小距離設定
		V3Context context = V3Context.getCurrentInstance();
		// The threshold is set on the parameter object of the shared singleton context, so it
		// stays set for whatever runs afterwards on that context.
		context.getParameter().minMilePostDistance = 100.0;

		PointMarker marker1 = new PointMarker();

		marker1.setStartX(485000000.0);
		marker1.setStartY(-160000000.0);

		PointMarker marker2 = new PointMarker();

		marker2.setStartX(485000010.0);
		marker2.setStartY(-160000010.0);

		PointMarker marker3 = new PointMarker();

		marker3.setStartX(485000020.0);
		marker3.setStartY(-160000020.0);

		PointMarker marker4 = new PointMarker();

		marker4.setStartX(485000040.0);
		marker4.setStartY(-160000040.0);

		PointMarker marker5 = new PointMarker();

		// Markers 5 to 7 lie 99.9999, 100.0 and 100.0001 along X from marker 1 with the same Y,
		// around the 100.0 minimum; only marker 5 is added at first.
		marker5.setStartX(485000099.9999);
		marker5.setStartY(-160000000.0);

		PointMarker marker6 = new PointMarker();

		marker6.setStartX(485000100.0);
		marker6.setStartY(-160000000.0);

		PointMarker marker7 = new PointMarker();

		marker7.setStartX(485000100.0001);
		marker7.setStartY(-160000000.0);

		LayerData layerData = dataMgr.getSpotMarkLayer();
		layerData.addPointFeature("mp0001", marker1);
		layerData.addPointFeature("mp0002", marker2);
		layerData.addPointFeature("mp0003", marker3);
		layerData.addPointFeature("mp0004", marker4);
		layerData.addPointFeature("mp0005", marker5);

		MilePostChecker checker = new MilePostChecker();
		checker.checkMatchingDistanceMark(dataMgr);

		V3ErrorManager errMgr = (V3ErrorManager) context.getErrorManager();

		SXFErrorCategory category = errMgr.getErrorCategory("spatial_error");
		category = (SXFErrorCategory) category.getSubCategories().get("70002");

		SXFErrorData error = (SXFErrorData) category.getErrorList().get(0);

		assertEquals(layerData.getLayerName(), error.getLayerName());

		// 整合性が取れているパターン
		// マーカ6の客体を追加する
		errMgr.clearErrMgr();
		// The error manager was cleared just above so the 70002 error from the first pass cannot
		// leak into this pass; marker 6, exactly 100.0 from marker 1, is expected to leave no
		// 70002 entry.
		layerData.addPointFeature("mp0006", marker6);

		checker.checkMatchingDistanceMark(dataMgr);

		category = errMgr.getErrorCategory("spatial_error");
		assertFalse(category.getSubCategories().containsKey("70002"));

		// マーカ7の客体を追加する
		errMgr.clearErrMgr();
		// Marker 7, just past 100.0, joins the six markers already present, and 70002 is still
		// expected to be absent.
		layerData.addPointFeature("mp0007", marker7);

		checker.checkMatchingDistanceMark(dataMgr);

		category = errMgr.getErrorCategory("spatial_error");
		assertFalse(category.getSubCategories().containsKey("70002"));
	}
}
