/*
 * Runs the command-line converter on a sample drawing folder and checks the XML it writes and the
 * result log. One case converts the sample and looks for known elements, reference IDs,
 * coordinates and dates. The other copies the sample with one required attribute removed from the
 * SAF file. It then checks that no XML is written and that the log names the missing attribute.
 * Both depend on the working directory, because the sample path is relative.
 */
package alrelor;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

import sxf.TestFiles;

/**
 * コマンドライン変換(V3MultiFileConverter.main)のテスト。<br>
 * 作業フォルダ bin から見本図面 ../sample/v3 を変換する。
 */
public class V3MultiFileConverterTest extends TestCase {

	/**
	 * Relative to the working folder, so the tests must run from a sibling folder of sample.
	 */
	private static final String SAMPLE = "../sample/v3";

	/**
	 * 見本図面を変換すると、地物が座標と属性値を持ってXMLに書かれ、結果ログに正常終了と出る。
	 */
	public void testConvertSample() throws IOException {
		File out = TestFiles.newFolder("out");
		// Output goes to a fresh folder, so the files read below can only come from this run.
		V3MultiFileConverter.main(new String[] {SAMPLE, out.getPath(), "9", "0", "1"});

		// The assertions match exact text, newlines included, so any change to the writer's line
		// breaks or attribute order breaks them.
		String xml = TestFiles.read(new File(out, "sample.xml"), "UTF-8");
		// 距離標(点): 属性値と、参照先の点の緯度経度
		TestFiles.assertContains(xml, "<MilePost id=\"MP1\">\n<RdBasicFeature.period idref=\"tp_0000\"/>\n"
				+ "<RdBasicFeature.geometry idref=\"pt0000\"/>\n<MilePost.routeNumber>1</MilePost.routeNumber>\n"
				+ "<MilePost.latitude>35 43 46.3654</MilePost.latitude>");
		// The point referenced by the mile post appears with its coordinate written as latitude
		// first, then longitude.
		TestFiles.assertContains(xml, "<jps:GM_Point id=\"pt0000\">\n<jps:GM_Point.position>\n<jps:DirectPosition>\n"
				+ "<jps:DirectPosition.coordinate>35.729545946 139.943877586</jps:DirectPosition.coordinate>");
		// 道路中心線(線): 中間点の緯度経度
		TestFiles.assertContains(xml, "<RdBasicFeature.geometry idref=\"cv0000\"/>\n<CenterLine.routeNumber>1</CenterLine.routeNumber>");
		TestFiles.assertContains(xml, "<jps:GM_Curve id=\"cv0000\">");
		TestFiles.assertContains(xml, "<jps:DirectPosition.coordinate>35.729454789 139.944982901</jps:DirectPosition.coordinate>");
		// 橋梁(面)と車道部(位相の面、設置日)
		TestFiles.assertContains(xml, "<RdBasicFeature.geometry idref=\"sf0000\"/>\n<Bridge.name>見本橋</Bridge.name>");
		TestFiles.assertContains(xml, "<jps:GM_Ring.generator idref=\"cv0001\"/>");
		TestFiles.assertContains(xml, "<Carriageway.installationDate idref=\"ti_0000\"/>");
		TestFiles.assertContains(xml, "<jps:TM_CalDate.calDate>2005 3 31</jps:TM_CalDate.calDate>");

		// The log name carries a variable suffix, so it is found by its prefix.
		TestFiles.assertContains(TestFiles.read(TestFiles.findLog(out, "Result_V3CadGIS_"), "UTF-8"),
				"sample.p21: 変換を正常に終了しました。");
	}

	/**
	 * 必須属性(距離標の緯度)がSAFにない図面は、XMLを書かず、ログにエラーを記す。
	 */
	public void testRequiredAttributeMissing() throws IOException {
		// The drawing is copied unchanged, and only the SAF copy is edited.
		File in = TestFiles.newFolder("in");
		TestFiles.write(new File(in, "sample.p21"), TestFiles.read(new File(SAMPLE, "sample.p21"), "UTF-8"));
		String saf = TestFiles.read(new File(SAMPLE, "sample.saf"), "UTF-8");
		// Removes only the first Attr element with that name. The "[^<]*" keeps the match inside
		// one element's text.
		TestFiles.write(new File(in, "sample.saf"), saf.replaceFirst("<Attr name=\"緯度\">[^<]*</Attr>", ""));
		File out = TestFiles.newFolder("out");

		// The extra key=value argument asks for a detailed log, which is where the error code and
		// the attribute location appear.
		V3MultiFileConverter.main(new String[] {in.getPath(), out.getPath(), "9", "0", "1", "LOG_DETAIL=true"});

		// Missing output shows that the error stopped the write, not only that it was logged.
		assertFalse(new File(out, "sample.xml").exists());
		String log = TestFiles.read(TestFiles.findLog(out, "Result_V3CadGIS_"), "UTF-8");
		TestFiles.assertContains(log, "sample.p21: エラーが発生したため、XMLファイルの出力を中止しました。");
		TestFiles.assertContains(log, "E40001");
		TestFiles.assertContains(log, "地物[距離標](1)の属性[緯度]");
	}
}
