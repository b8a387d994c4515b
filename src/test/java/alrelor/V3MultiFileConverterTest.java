package alrelor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import junit.framework.TestCase;

/**
 * コマンドライン変換(V3MultiFileConverter.main)のテスト。<br>
 * 作業フォルダ bin から見本図面 ../sample/v3 を変換する。
 */
public class V3MultiFileConverterTest extends TestCase {

	private static final String SAMPLE = "../sample/v3";

	/**
	 * 見本図面を変換すると、地物が座標と属性値を持ってXMLに書かれ、結果ログに正常終了と出る。
	 */
	public void testConvertSample() throws IOException {
		File out = newFolder("out");
		V3MultiFileConverter.main(new String[] {SAMPLE, out.getPath(), "9", "0", "1"});

		String xml = read(new File(out, "sample.xml"));
		// 距離標(点): 属性値と、参照先の点の緯度経度
		assertContains(xml, "<MilePost id=\"MP1\">\n<RdBasicFeature.period idref=\"tp_0000\"/>\n"
				+ "<RdBasicFeature.geometry idref=\"pt0000\"/>\n<MilePost.routeNumber>1</MilePost.routeNumber>\n"
				+ "<MilePost.latitude>35 43 46.3654</MilePost.latitude>");
		assertContains(xml, "<jps:GM_Point id=\"pt0000\">\n<jps:GM_Point.position>\n<jps:DirectPosition>\n"
				+ "<jps:DirectPosition.coordinate>35.729545946 139.943877586</jps:DirectPosition.coordinate>");
		// 道路中心線(線): 中間点の緯度経度
		assertContains(xml, "<RdBasicFeature.geometry idref=\"cv0000\"/>\n<CenterLine.routeNumber>1</CenterLine.routeNumber>");
		assertContains(xml, "<jps:GM_Curve id=\"cv0000\">");
		assertContains(xml, "<jps:DirectPosition.coordinate>35.729454789 139.944982901</jps:DirectPosition.coordinate>");
		// 橋梁(面)と車道部(位相の面、設置日)
		assertContains(xml, "<RdBasicFeature.geometry idref=\"sf0000\"/>\n<Bridge.name>見本橋</Bridge.name>");
		assertContains(xml, "<jps:GM_Ring.generator idref=\"cv0001\"/>");
		assertContains(xml, "<Carriageway.installationDate idref=\"ti_0000\"/>");
		assertContains(xml, "<jps:TM_CalDate.calDate>2005 3 31</jps:TM_CalDate.calDate>");

		assertContains(read(findLog(out)), "sample.p21: 変換を正常に終了しました。");
	}

	/**
	 * 必須属性(距離標の緯度)がSAFにない図面は、XMLを書かず、ログにエラーを記す。
	 */
	public void testRequiredAttributeMissing() throws IOException {
		File in = newFolder("in");
		write(new File(in, "sample.p21"), read(new File(SAMPLE, "sample.p21")));
		String saf = read(new File(SAMPLE, "sample.saf"));
		write(new File(in, "sample.saf"), saf.replaceFirst("<Attr name=\"緯度\">[^<]*</Attr>", ""));
		File out = newFolder("out");

		V3MultiFileConverter.main(new String[] {in.getPath(), out.getPath(), "9", "0", "1", "LOG_DETAIL=true"});

		assertFalse(new File(out, "sample.xml").exists());
		String log = read(findLog(out));
		assertContains(log, "sample.p21: エラーが発生したため、XMLファイルの出力を中止しました。");
		assertContains(log, "E40001");
		assertContains(log, "地物[距離標](1)の属性[緯度]");
	}

	private File newFolder(String name) throws IOException {
		File folder = File.createTempFile("v3cli", "");
		folder.delete();
		folder = new File(folder, name);
		folder.mkdirs();
		return folder;
	}

	private File findLog(File folder) {
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().startsWith("Result_V3CadGIS_")) {
				return files[i];
			}
		}
		fail("no result log in " + folder);
		return null;
	}

	private static void assertContains(String text, String part) {
		assertTrue(part + "\n--- not in ---\n" + text, text.indexOf(part) >= 0);
	}

	private static String read(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		byte[] buf = new byte[(int) file.length()];
		int n = 0;
		while (n < buf.length) {
			n += is.read(buf, n, buf.length - n);
		}
		is.close();
		return new String(buf, "UTF-8");
	}

	private static void write(File file, String text) throws IOException {
		OutputStream os = new FileOutputStream(file);
		os.write(text.getBytes("UTF-8"));
		os.close();
	}
}
