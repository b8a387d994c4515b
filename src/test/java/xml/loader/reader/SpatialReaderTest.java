/*
 * Checks the JPGIS spatial-element reader through XMLLoader.loadXML on small documents built from
 * strings. point builds GM_Point pt1 with the given coordinate and dimension text, column builds
 * one point-array entry that refers to an id, and write wraps a body in the RoadGIS root and saves
 * it to a new temporary file. assertPointError expects a null result and exactly one
 * DIRECT_POSITION error with the given code. For dimension 3 the total is 0 while the typed count
 * is 1, so the typed count includes entries that the total leaves out.
 */
package xml.loader.reader;

import check.error.ErrorCode;
import check.error.ObjType;

import java.io.File;

import junit.framework.TestCase;

import sxf.TestFiles;

import xml.XMLLoader;

/**
 * JPGIS XML読込み時の空間要素のリーダの検査(XMLLoader.loadXML)。作業フォルダは bin。
 */
public class SpatialReaderTest extends TestCase {

	/**
	 * 点の座標が2つでない、数でない、経緯度の範囲外、次元が2未満ならエラーでnull。次元が3以上は警告だけで読める。
	 */
	public void testDirectPosition() throws Exception {
		// Only one number given.
		assertPointError("35.7", "2", ErrorCode.DP_COORD_NUM_NOT2);
		// The second value is not a number.
		assertPointError("35.7 abc", "2", ErrorCode.DP_COORD_INVALID);
		// The latitude, 50.0, is outside the range.
		assertPointError("50.0 139.9", "2", ErrorCode.DP_COORD_OUT_OF_RANGE);
		// Valid coordinates, but the dimension is 1.
		assertPointError("35.7 139.9", "1", ErrorCode.DP_DIMENSION_LESS_THAN2);

		XMLLoader loader = new XMLLoader();
		// The same valid coordinates with dimension 3 still load.
		assertNotNull(loader.loadXML(write(point("35.7 139.9", "3"))));
		assertEquals(0, loader.getErrMgr().numErrors());
		assertEquals(1, loader.getErrMgr().numErrors(ObjType.DIRECT_POSITION, ErrorCode.DP_DIMENSION_MORE_THAN2));
	}

	/**
	 * 線の制御点の参照先が点でなければエラーでnull。
	 */
	public void testPointRefNotPoint() throws Exception {
		XMLLoader loader = new XMLLoader();
		// Curve cv1 has two control points: pt1 refers to a point, and cv1 refers back to the
		// curve itself, so only the second reference should be reported.
		assertNull(loader.loadXML(write(point("35.7 139.9", "2")
				+ "<jps:GM_Curve id=\"cv1\">\n<jps:GM_Curve.segment>\n<jps:GM_LineString id=\"ls1\">\n"
				+ "<jps:GM_LineString.controlPoint>\n<jps:GM_PointArray>\n"
				+ column("pt1") + column("cv1")
				+ "</jps:GM_PointArray>\n</jps:GM_LineString.controlPoint>\n</jps:GM_LineString>\n"
				+ "</jps:GM_Curve.segment>\n</jps:GM_Curve>\n")));
		assertEquals(1, loader.getErrMgr().numErrors());
		assertEquals(1, loader.getErrMgr().numErrors(ObjType.GM_POINT_REF, ErrorCode.PR_NOT_POINT));
	}

	private static void assertPointError(String coordinate, String dimension, ErrorCode code) throws Exception {
		XMLLoader loader = new XMLLoader();
		// The coordinate text is the assertion message, so a failure shows which case broke.
		assertNull(coordinate, loader.loadXML(write(point(coordinate, dimension))));
		assertEquals(coordinate, 1, loader.getErrMgr().numErrors());
		assertEquals(coordinate, 1, loader.getErrMgr().numErrors(ObjType.DIRECT_POSITION, code));
	}

	private static String point(String coordinate, String dimension) {
		return "<jps:GM_Point id=\"pt1\">\n<jps:GM_Point.position>\n<jps:DirectPosition>\n"
				+ "<jps:DirectPosition.coordinate>" + coordinate + "</jps:DirectPosition.coordinate>\n"
				+ "<jps:DirectPosition.dimension>" + dimension + "</jps:DirectPosition.dimension>\n"
				+ "</jps:DirectPosition>\n</jps:GM_Point.position>\n</jps:GM_Point>\n";
	}

	private static String column(String idref) {
		return "<jps:GM_PointArray.column>\n<jps:GM_Position.indirect>\n<jps:GM_PointRef.point idref=\"" + idref
				+ "\"/>\n</jps:GM_Position.indirect>\n</jps:GM_PointArray.column>\n";
	}

	/** RoadGISのルート要素で包んだ一時ファイルのパス */
	private static String write(String body) throws Exception {
		// Each call makes a new file, so cases never share a document.
		File file = File.createTempFile("jpgis", ".xml");
		file.deleteOnExit();
		TestFiles.write(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<RoadGIS xsi:schemaLocation=\"http://www.mlit.go.jp/road/schema/roadgis/1.1 RoadGIS.xsd\""
				+ " xmlns=\"http://www.mlit.go.jp/road/schema/roadgis/1.1\""
				+ " xmlns:jps=\"http://www.gsi.go.jp/GIS/jpgis/standardSchemas\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n" + body + "</RoadGIS>\n");
		return file.getPath();
	}
}
