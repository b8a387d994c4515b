package fenmetix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import checker.define.DataSetDefine;

import junit.framework.TestCase;

import sxf.converter.OutputFileType;
import sxf.loader.DataType;
import sxf.loader.SXFContextFactory;
import sxf.v2loader.V2ContextFactory;

/**
 * コマンドライン変換(V2MultiFileConverter.main)のテスト。<br>
 * 作業フォルダ bin から見本図面 ../sample/v2 (P21 + CSV) を変換する。
 */
public class V2MultiFileConverterTest extends TestCase {

	private static final String SAMPLE = "../sample/v2";

	/**
	 * 見本図面を変換すると、距離標と測点がCSVの属性値を持ってXMLに書かれ、結果ログに正常終了と出る。
	 */
	public void testConvertSample() throws IOException {
		File out = newFolder("out");
		V2MultiFileConverter.main(new String[] {SAMPLE, out.getPath(), "9", "0", "1"});

		String xml = read(new File(out, "sample.xml"));
		// 距離標: GIS_IDはフィーチャコード、緯度経度は度分秒
		assertContains(xml, "<MilePost id=\"KP002C\">\n<RdBasicFeature.period idref=\"tp_0000\"/>\n"
				+ "<RdBasicFeature.geometry idref=\"pt0001\"/>\n<MilePost.routeNumber>1</MilePost.routeNumber>\n"
				+ "<MilePost.latitude>35 43 46.3580</MilePost.latitude>\n<MilePost.longitude>139 56 45.9185</MilePost.longitude>");
		// 測点: GIS_IDは測点の接頭辞+連番
		assertContains(xml, "<Station id=\"ST0000\">\n<RdBasicFeature.period idref=\"tp_0000\"/>\n"
				+ "<RdBasicFeature.geometry idref=\"pt0002\"/>\n<Station.stationNumber>No5</Station.stationNumber>");
		assertContains(read(findLog(out)), "sample.p21: 変換を正常に終了しました。");
	}

	/**
	 * 列数の違う行があるCSVは、XMLを書かず、ログにCSVの書式エラーを記す。
	 */
	public void testCsvColumnCount() throws IOException {
		File in = newFolder("in");
		write(new File(in, "sample.p21"), read(new File(SAMPLE, "sample.p21")));
		String csv = read(new File(SAMPLE, "sample.csv"));
		write(new File(in, "sample.csv"), csv.replaceFirst(",,,,,,\nKP002C", ",,,,,\nKP002C"));
		File out = newFolder("out");

		V2MultiFileConverter.main(new String[] {in.getPath(), out.getPath(), "9", "0", "1", "LOG_DETAIL=true"});

		assertFalse(new File(out, "sample.xml").exists());
		String log = read(findLog(out));
		assertContains(log, "sample.p21: エラーが発生したため、XMLファイルの出力を中止しました。");
		assertContains(log, "E22002");
		assertContains(log, "CSVファイルの2行目の書式が不正です。");
	}

	/**
	 * 検査が例外で止まった図面(定義ファイルが読めない)は、正常終了とせず、エラーの1ファイルと数える。
	 */
	public void testLoaderExceptionCountsAsError() throws IOException {
		DataSetDefine dataSet = new DataSetDefine();
		dataSet.setDefFile("/conf/none.xml");
		dataSet.setOutputFile("/conf/writer.xml");
		SXFContextFactory.setContextFactory(new V2ContextFactory());
		V2MultiFileConverter converter = new V2MultiFileConverter(dataSet, SAMPLE,
				DataType.DATATYPE_NATIONAL_HIGHWAY, newFolder("out").getPath(), OutputFileType.JPGIS, null);
		converter.convert();

		assertTrue(converter.hasError());
		assertContains(converter.getConvertResultDetail(), "sample.p21: エラーが発生したため、XMLファイルの出力を中止しました。");
		assertContains(converter.getConvertResult(), "定義ファイルの読込みでエラーが発生しました。");
	}

	private File newFolder(String name) throws IOException {
		File folder = File.createTempFile("v2cli", "");
		folder.delete();
		folder = new File(folder, name);
		folder.mkdirs();
		return folder;
	}

	private File findLog(File folder) {
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().startsWith("Result_V2CadGIS_")) {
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
