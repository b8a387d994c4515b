/*
 * Writes a RoadGIS document that passes the schema but gives a mile post latitude of "50 0 0",
 * loads it with XMLLoader, and checks that loadXML returns null. There must be exactly one error,
 * a FEATURE error with code MILEPOST_LAT_OUT_OF_RANGE.
 */
package xml;

import check.error.ErrorCode;
import check.error.ObjType;

import java.io.File;

import junit.framework.TestCase;

import sxf.TestFiles;

/**
 * JPGIS XMLの読込み(XMLLoader.loadXML)のテスト。作業フォルダは bin (../schema のスキーマで検証する)。
 */
public class XMLLoaderTest extends TestCase {

	/**
	 * スキーマには合うが、距離標の緯度が範囲外のファイルは、チェックでエラーになりnullを返す。
	 */
	public void testMilePostLatitudeOutOfRange() throws Exception {
		// A new temporary file, removed when the JVM exits.
		File file = File.createTempFile("jpgis", ".xml");
		file.deleteOnExit();
		// The point's own coordinates, 35.729545946 139.943877586, are in range, so the latitude
		// attribute should be the only cause of an error.
		TestFiles.write(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<RoadGIS xsi:schemaLocation=\"http://www.mlit.go.jp/road/schema/roadgis/1.1 RoadGIS.xsd\""
				+ " xmlns=\"http://www.mlit.go.jp/road/schema/roadgis/1.1\""
				+ " xmlns:jps=\"http://www.gsi.go.jp/GIS/jpgis/standardSchemas\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
				+ "<MilePost id=\"MP1\">\n<RdBasicFeature.geometry idref=\"pt1\"/>\n"
				+ "<MilePost.latitude>50 0 0</MilePost.latitude>\n"
				+ "<MilePost.longitude>139 56 37.9593</MilePost.longitude>\n</MilePost>\n"
				+ "<jps:GM_Point id=\"pt1\">\n<jps:GM_Point.position>\n<jps:DirectPosition>\n"
				+ "<jps:DirectPosition.coordinate>35.729545946 139.943877586</jps:DirectPosition.coordinate>\n"
				+ "</jps:DirectPosition>\n</jps:GM_Point.position>\n</jps:GM_Point>\n</RoadGIS>\n");

		XMLLoader loader = new XMLLoader();
		assertNull(loader.loadXML(file.getPath()));
		// A total of 1 shows that no other error was recorded besides the one checked next.
		assertEquals(1, loader.getErrMgr().numErrors());
		assertEquals(1, loader.getErrMgr().numErrors(ObjType.FEATURE, ErrorCode.MILEPOST_LAT_OUT_OF_RANGE));
	}
}
