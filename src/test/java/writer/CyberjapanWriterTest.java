/*
 * Converts the V3 sample folder with the command-line converter and reads sample_cj.xml, checking
 * the header and then the content of each named layer: symbol, attributes and coordinate text.
 * getLayer cuts one layer element out of the XML so each assertion only searches that layer.
 * Coordinates are compared as exact text, so any change in number formatting or in the coordinate
 * transform breaks them.
 */
package writer;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

import alrelor.V3MultiFileConverter;
import sxf.TestFiles;

/**
 * 電子国土XML出力(出力形式2)のテスト。<br>
 * 作業フォルダ bin から見本図面 ../sample/v3 を変換する。
 */
public class CyberjapanWriterTest extends TestCase {

	/**
	 * 見本図面を出力形式2で変換すると、&lt;name&gt;_cj.xml に地物が電子国土のレイヤとして座標(経度,緯度)付きで書かれる。
	 */
	public void testConvertSampleToCyberjapan() throws IOException {
		File out = TestFiles.newFolder("out");
		V3MultiFileConverter.main(new String[] {"../sample/v3", out.getPath(), "9", "0", "2"});

		// Windows-31J is read to match the Shift_JIS declaration checked on the next line.
		String xml = TestFiles.read(new File(out, "sample_cj.xml"), "Windows-31J");
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<CyberJapanData "));
		// 距離標(点)
		String layer = getLayer(xml, "距離標");
		TestFiles.assertContains(layer, "<Symbol size=\"10\" color=\"#FF0000\"></Symbol>");
		TestFiles.assertContains(layer, "<Attribute>路線番号=1,緯度=35 43 46.3654,経度=139 56 37.9593,存続期間=不明～現在</Attribute>\n"
				+ "<Point>139.943877586,35.729545946</Point>");
		// 道路中心線(線): 始点、中間点、終点
		TestFiles.assertContains(getLayer(xml, "道路中心線"),
				"<Line>139.943877461,35.729455809 139.944982901,35.729454789 139.94608834,35.729453758 </Line>");
		// 橋梁(面): 閉じた外環
		TestFiles.assertContains(getLayer(xml, "橋梁"), "<Attribute>橋梁名=見本橋,存続期間=不明～現在</Attribute>\n<Polygon>\n"
				+ "<Ring>139.944430056,35.729365164 139.944982775,35.729364653 139.944982838,35.729409721 "
				+ "139.944430119,35.729410232 139.944430056,35.729365164 </Ring>");
		// 車道部(位相の面)と、その境界線・交点
		TestFiles.assertContains(getLayer(xml, "車道部"), "<Ring>139.946088315,35.729435731 ");
		TestFiles.assertContains(getLayer(xml, "境界線"), "<Line>139.946088315,35.729435731 ");
		TestFiles.assertContains(getLayer(xml, "交点"), "<Point>139.946088315,35.729435731</Point>");
	}

	/** 指定した名前のレイヤ要素の文字列 */
	private static String getLayer(String xml, String name) {
		// Found by the start tag with its name attribute; the returned text ends just before the
		// first "</Layer>" after it.
		int start = xml.indexOf("<Layer name=\"" + name + "\"");
		assertTrue("no layer " + name + " in\n" + xml, start >= 0);
		return xml.substring(start, xml.indexOf("</Layer>", start));
	}
}
