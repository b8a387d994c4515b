/*
 * Runs the V2 command-line converter end to end, on the sample P21 and CSV files or on a copy
 * whose CSV has one edit, and checks the XML that is written and the result log whose name starts
 * with "Result_V2CadGIS_". Every run writes into new temporary folders from TestFiles, so tests
 * don't see each other's output. The last test builds the converter directly with a definition
 * file that can't be read, sets the V2 context factory first, and reads the outcome through
 * hasError and the result getters instead of a log file. The sample path is relative, so these
 * tests need the working folder the class comment names.
 */
package fenmetix;

import java.io.File;
import java.io.IOException;

import checker.define.DataSetDefine;

import junit.framework.TestCase;

import sxf.TestFiles;
import sxf.converter.OutputFileType;
import sxf.loader.DataType;
import sxf.loader.SXFContextFactory;
import sxf.v2loader.V2ContextFactory;

/**
 * コマンドライン変換(V2MultiFileConverter.main)のテスト。<br>
 * 作業フォルダ bin から見本図面 ../sample/v2 (P21 + CSV) を変換する。
 */
public class V2MultiFileConverterTest extends TestCase {

	/**
	 * Relative path, resolved against the process's working folder.
	 */
	private static final String SAMPLE = "../sample/v2";

	/**
	 * 見本図面を変換すると、距離標と測点がCSVの属性値を持ってXMLに書かれ、結果ログに正常終了と出る。
	 */
	public void testConvertSample() throws IOException {
		File out = TestFiles.newFolder("out");
		// Arguments are the input folder, the output folder and then three numeric values, which
		// are the same in every call to main here; only the folders and an optional trailing
		// "LOG_DETAIL=true" vary.
		V2MultiFileConverter.main(new String[] {SAMPLE, out.getPath(), "9", "0", "1"});

		// The output file takes the input's base name, so sample.p21 becomes sample.xml; the
		// expected fragments contain literal "\n", so they also fix the writer's line breaks and
		// element order.
		String xml = TestFiles.read(new File(out, "sample.xml"), "UTF-8");
		// 距離標: GIS_IDはフィーチャコード、緯度経度は度分秒
		TestFiles.assertContains(xml, "<MilePost id=\"KP002C\">\n<RdBasicFeature.period idref=\"tp_0000\"/>\n"
				+ "<RdBasicFeature.geometry idref=\"pt0001\"/>\n<MilePost.routeNumber>1</MilePost.routeNumber>\n"
				+ "<MilePost.latitude>35 43 46.3580</MilePost.latitude>\n<MilePost.longitude>139 56 45.9185</MilePost.longitude>");
		// 測点: GIS_IDは測点の接頭辞+連番
		TestFiles.assertContains(xml, "<Station id=\"ST0000\">\n<RdBasicFeature.period idref=\"tp_0000\"/>\n"
				+ "<RdBasicFeature.geometry idref=\"pt0002\"/>\n<Station.stationNumber>No5</Station.stationNumber>");
		// findLog fails the test when no file has the prefix, instead of returning null.
		TestFiles.assertContains(TestFiles.read(TestFiles.findLog(out, "Result_V2CadGIS_"), "UTF-8"),
				"sample.p21: 変換を正常に終了しました。");
	}

	/**
	 * 列数の違う行があるCSVは、XMLを書かず、ログにCSVの書式エラーを記す。
	 */
	public void testCsvColumnCount() throws IOException {
		File in = TestFiles.newFolder("in");
		// Copies the P21 unchanged; read and write both use UTF-8, so the text round-trips.
		TestFiles.write(new File(in, "sample.p21"), TestFiles.read(new File(SAMPLE, "sample.p21"), "UTF-8"));
		String csv = TestFiles.read(new File(SAMPLE, "sample.csv"), "UTF-8");
		TestFiles.write(new File(in, "sample.csv"), csv.replaceFirst(",,,,,,\nKP002C", ",,,,,\nKP002C"));
		File out = TestFiles.newFolder("out");

		V2MultiFileConverter.main(new String[] {in.getPath(), out.getPath(), "9", "0", "1", "LOG_DETAIL=true"});

		// A format error must stop output altogether, so no sample.xml may exist.
		assertFalse(new File(out, "sample.xml").exists());
		String log = TestFiles.read(TestFiles.findLog(out, "Result_V2CadGIS_"), "UTF-8");
		TestFiles.assertContains(log, "sample.p21: エラーが発生したため、XMLファイルの出力を中止しました。");
		TestFiles.assertContains(log, "E22002");
		TestFiles.assertContains(log, "CSVファイルの2行目の書式が不正です。");
	}

	/**
	 * フィーチャコードが空の測点行があるCSVは、例外で止まらず、ログにフィーチャコードの不一致を記す。
	 */
	public void testCsvEmptyStationCode() throws IOException {
		File in = TestFiles.newFolder("in");
		TestFiles.write(new File(in, "sample.p21"), TestFiles.read(new File(SAMPLE, "sample.p21"), "UTF-8"));
		String csv = TestFiles.read(new File(SAMPLE, "sample.csv"), "UTF-8");
		// Removes the feature code "ST1" in front of "No5", so the lookup is made with an empty
		// code, which the message shows as [].
		TestFiles.write(new File(in, "sample.csv"), csv.replaceFirst("ST1,No5", ",No5"));
		File out = TestFiles.newFolder("out");

		V2MultiFileConverter.main(new String[] {in.getPath(), out.getPath(), "9", "0", "1", "LOG_DETAIL=true"});

		String log = TestFiles.read(TestFiles.findLog(out, "Result_V2CadGIS_"), "UTF-8");
		TestFiles.assertContains(log, "sample.p21: エラーが発生したため、XMLファイルの出力を中止しました。");
		TestFiles.assertContains(log, "フィーチャコード[]がP21ファイルにありません。");
	}

	/**
	 * 検査が例外で止まった図面(定義ファイルが読めない)は、正常終了とせず、エラーの1ファイルと数える。
	 */
	public void testLoaderExceptionCountsAsError() throws IOException {
		DataSetDefine dataSet = new DataSetDefine();
		// A definition file path expected not to load; the output definition path is set as usual.
		dataSet.setDefFile("/conf/none.xml");
		dataSet.setOutputFile("/conf/writer.xml");
		// The converter takes its context from this global factory, so it has to be set before the
		// converter is built.
		SXFContextFactory.setContextFactory(new V2ContextFactory());
		V2MultiFileConverter converter = new V2MultiFileConverter(dataSet, SAMPLE,
				DataType.DATATYPE_NATIONAL_HIGHWAY, TestFiles.newFolder("out").getPath(), OutputFileType.JPGIS, null);
		converter.convert();

		// Being stopped by a loader exception must count as an error, not as a normal finish.
		assertTrue(converter.hasError());
		TestFiles.assertContains(converter.getConvertResultDetail(), "sample.p21: エラーが発生したため、XMLファイルの出力を中止しました。");
		TestFiles.assertContains(converter.getConvertResult(), "定義ファイルの読込みでエラーが発生しました。");
	}
}
