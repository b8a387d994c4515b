/*
 * JUnit tests for SAFLoader. They check that checkId treats a figure id as free until it is
 * registered with a V3DataManager. They also feed in-memory SXF attribute XML through loadSAF and
 * compare the target ids, SAF figure ids and check figure ids it leaves in the manager against
 * sets built by hand. setUp installs V3ContextFactory, clears V3Context and puts a mock error
 * manager on the current context, which forwards every reported error to listeners the tests
 * register. tearDown clears the context again.
 */
package sxf.v3loader.saf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import junit.framework.TestCase;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sxf.loader.SXFContextFactory;
import sxf.loader.error.SXFErrorData;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3ContextFactory;
import sxf.v3loader.V3DataManager;
import sxf.v3loader.error.V3ErrorManager;
import sxf.v3loader.feature.TargetData;

public class SAFLoaderTest extends TestCase {

	// エラーオブジェクトを管理しているクラスをCall
	private ErrorMgrMock errorMgr;

	/**
	 * Error manager that lets a test watch errors as they are reported, without changing how the
	 * base class records them.
	 */
	public static class ErrorMgrMock extends V3ErrorManager {

		/**
		 * Listeners in registration order. Each one is called for every error added after it
		 * joins, and earlier errors are not replayed.
		 */
		private List listeners = new ArrayList();

		protected void addError(
			String categoryId,
			String fileName,
			SXFErrorData errorData) {

			// The base class records the error before any listener runs. A listener that throws,
			// such as one calling fail(), therefore still leaves the error stored, and the
			// exception propagates out of addError.
			super.addError(categoryId, fileName, errorData);

			//「V3ErrorDataのリスナ」に通知
			for (int i = 0; i < listeners.size(); i++) {
				ErrorListener listener = (ErrorListener) listeners.get(i);
				listener.errorAdded(categoryId, fileName, errorData);
			}
		}

		public void addListener(ErrorListener listener) {
			listeners.add(listener);
		}

	}

	/**
	 * Prints each error as category(file) [figureId] message. It never fails a test, so a test
	 * using it passes or fails on its assertions alone.
	 */
	private static class DebugErrorListener implements ErrorListener {
		public void errorAdded(
			String categoryId,
			String fileName,
			SXFErrorData errorData) {
			System.out.println(
				categoryId
					+ "("
					+ fileName
					+ ") ["
					+ errorData.getFigureId()
					+ "] "
					+ errorData.getMessage());
		}
	}

	private class AssertErrorListener implements ErrorListener {
		public void errorAdded(
			String categoryId,
			String fileName,
			SXFErrorData errorData) {
			// Reporting any error ends the running test, because fail() throws
			// AssertionFailedError out of addError.
			fail();
		}
	}

	private static class CountErrorListener implements ErrorListener {
		private List errorList = new ArrayList();

		public void errorAdded(
			String categoryId,
			String fileName,
			SXFErrorData errorData) {
			// Every error object is kept, including repeats, so the count equals the number of
			// addError calls made after registration.
			errorList.add(errorData);
		}

		public int getErrorCount() {
			return errorList.size();
		}
	}

	// コンストラクタ
	public SAFLoaderTest() {
		super();
	}

	protected void setUp() throws Exception {
		// The factory is installed before the context is cleared and fetched, and the fresh mock
		// is placed on that context, so each test starts with no listeners and no recorded errors.
		SXFContextFactory.setContextFactory(new V3ContextFactory());
		V3Context.clear();

		errorMgr = new ErrorMgrMock();
		V3Context.getCurrentInstance().setErrorManager(errorMgr);
	}

	protected void tearDown() throws Exception {
		// Clears the context so the mock and its listeners do not carry over into the next test.
		V3Context.clear();
	}

	/**
	 * testCheckId
	 */
	public void testCheckId() {
		SAFLoader loader = new SAFLoader();

		// An empty manager has nothing registered, so every id starts out free.
		V3DataManager dataMgr = new V3DataManager();
		loader.setDataManager(dataMgr);

		/* 最初には、どのIdも未使用 */{
			assertTrue(loader.checkId("001"));
			assertTrue(loader.checkId("002"));
		}

		/* 1つ使用 */{

			// Registering 001 takes only that id: checkId then returns false for 001 and still
			// true for 002.
			dataMgr.addSAFFigureId("001", "地物名");

			/* 使用したids'は未使用でない */
			assertFalse(loader.checkId("001"));

			/* 使用していないids'は未使用 */
			assertTrue(loader.checkId("002"));
		}
	}

	/**
	 * testMoreLessData
	 */
	public void testMoreLessData() {
		String schema = "/conf/SXFV30.XSD";
		String def = "/conf/SXFVer3.xml";
		// Errors are only printed here, so validation messages are visible but do not decide the
		// result.
		errorMgr.addListener(new DebugErrorListener());

		V3DataManager mgr = new V3DataManager();
		// The definition file must load before parsing, otherwise the test stops here.
		assertTrue(mgr.load(def));

		String xml =
			"<?xml version='1.0' encoding='UTF-8'?>"
				+ "<SxfAttributeXML xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
				+ " xsi:noNamespaceSchemaLocation='SXFV30.XSD'"
				+ " application='test'"
				+ " date='2005-6-23'"
				+ " sxfFile='test.p21'>"
				+ "<Figure id='1000' name='xxx'>"
				+ "	<TargetSet"
				+ " name='xxxx属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<Target"
				+ " id='1001' memo='境界線'/>"
				+ "		<Target"
				+ " id='1002' memo='境界線以外'/>"
				+ "	</TargetSet>"
				+ "</Figure>"
				+ "<Figure id='2000' name='xxx'>"
				+ "	<TargetSet name='道路基盤データ交換属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<Target"
				+ " id='2001' memo='境界線'/>"
				+ "		<Target"
				+ " id='2002' memo='境界線以外'/>"
				+ "	</TargetSet>"
				+ "</Figure>"
				+ "<Figure id='3000' name='植栽'>"
				+ "	<TargetSet"
				+ " name='xxxx属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<Target"
				+ " id='3001' memo='境界線'/>"
				+ "		<Target"
				+ " id='3002' memo='境界線以外'/>"
				+ "	</TargetSet>"
				+ "</Figure>"
				+ "<Figure id='4000' name='植栽'>"
				+ "	<TargetSet"
				+ " name='道路基盤データ交換属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<Target"
				+ " id='4001' memo='境界線'/>"
				+ "		<Target"
				+ " id='4002' memo='境界線以外'/>"
				+ "	</TargetSet>"
				+ "</Figure>"
				+ "</SxfAttributeXML>";

		// 正常Data定義

		Set expectedTarget = new HashSet();

		// The expected sets are compared by removal. Each actual element must remove a matching
		// entry, and equal sizes are checked first, so missing, extra or repeated items all fail.
		Set expectedFigureId = new HashSet();

		String[] figureNames = new String[] { "xxx", "植栽" };

		// 図形IDは1000, 2000, 3000, 4000 と順に振られる
		for (int i = 1, fi = 0; fi < figureNames.length; fi++) {
			String figureName = figureNames[fi];
			for (int j = 0; j < 2; j++) {
				// The post-increment steps i from 1 to 4 across both names: fi=0 (xxx) gives 1000
				// and 2000, and fi=1 (植栽) gives 3000 and 4000, matching the XML.
				int figureId = i++ * 1000;
				expectedFigureId.add(Integer.toString(figureId));

				for (int k = 0; k < 2; k++) {
					// Each figure has targets figureId+1 and figureId+2. Figure 3000, for example,
					// yields 3001 and 3002, so 8 TargetData objects are expected in total. All of
					// them are expected whichever TargetSet name their figure uses.
					int targetId = figureId + k + 1;

					TargetData data =
						new TargetData(
							Integer.toString(figureId),
							figureName,
							Integer.toString(targetId));
					expectedTarget.add(data);
				}
			}
		}

		try {
			InputSource source = toInputSource(xml);

			SAFLoader loader = new SAFLoader();

			//V3DataManagerに「SAFデータからのターゲットID」を加える
			loader.loadSAF(mgr, source, schema);

			//ターゲットデータが正しいか比較する。
			Set targetList = mgr.getAllTargetIds();

			assertEquals(expectedTarget.size(), targetList.size());
			for (Iterator itr = targetList.iterator(); itr.hasNext();) {
				TargetData data = (TargetData) itr.next();

				// HashSet.remove relies on TargetData equals and hashCode, so it matches on
				// content rather than identity. The message shows the unexpected entry.
				assertTrue(data.toString(), expectedTarget.remove(data));
			}

			//SAFに入った図形IDが正しいかテストする。
			Map safFigureIds = mgr.getAllSAFFigureIds();

			assertEquals(expectedFigureId.size(), safFigureIds.size());
			for (Iterator itr = safFigureIds.keySet().iterator();
				itr.hasNext();
				) {
				String figureId = (String) itr.next();

				assertTrue(figureId, expectedFigureId.remove(figureId));
			}

			// Returning here skips the fail() below. That fail() is reached only after one of the
			// caught exceptions has been printed.
			return;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		fail();

	}

	/**
	 * testCheckData
	 */
	public void testCheckData() {
		String schema = "/conf/SXFV30.XSD";
		String def = "/conf/SXFVer3.xml";
		errorMgr.addListener(new DebugErrorListener());

		V3DataManager mgr = new V3DataManager();
		assertTrue(mgr.load(def));

		String xml =
			"<?xml version='1.0' encoding='UTF-8'?>"
				+ "<SxfAttributeXML xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
				+ " xsi:noNamespaceSchemaLocation='SXFV30.XSD'"
				+ " application='test'"
				+ " date='2005-6-23'"
				+ " sxfFile='test.p21'>"
				// 正しい値
				+ "<Figure id='1000' name='xxx'>"
				+ "	<AttributeSet"
				+ " name='道路基盤データ交換属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<AttrGroup name='共通'>"
				+ "			<Attr name='設置日' type='STR' unit=''>2005 3 31</Attr>"
				+ "			<Attr name='GIS_ID' type='STR' unit=''/>"
				+ "		</AttrGroup>"
				+ "	</AttributeSet>"
				+ "</Figure>"
				+ "<Figure id='2000' name='xxx'>"
				+ "	<TargetSet"
				+ " name='道路基盤データ交換属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<Target id='2001' memo='境界線'/>"
				+ "	</TargetSet>"
				+ "</Figure>"
				+ "<Figure id='3000' name='植栽'>"
				+ "	<AttributeSet"
				+ " name='道路基盤データ交換属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<AttrGroup name='共通'>"
				+ "			<Attr name='設置日' type='STR' unit=''>2005 3 31</Attr>"
				+ "			<Attr name='GIS_ID' type='STR' unit=''/>"
				+ "		</AttrGroup>"
				+ "	</AttributeSet>"
				+ "</Figure>"
				+ "<Figure id='4000' name='植栽'>"
				+ "	<TargetSet"
				+ " name='道路基盤データ交換属性セット'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<Target"
				+ " id='4001' memo='境界線'/>"
				+ "	</TargetSet>"
				+ "</Figure>"
				+ "<Figure id='5000' name='植栽'>"
				+ "	<AttributeSet"
				+ " name='xxx'"
				+ " version='1.0'"
				+ " designedBy='国土交通省国土技術政策総合研究所'>"
				+ "		<AttrGroup name='共通'>"
				+ "			<Attr name='設置日' type='STR' unit=''>2005 3 31</Attr>"
				+ "			<Attr name='GIS_ID' type='STR' unit=''/>"
				+ "		</AttrGroup>"
				+ "	</AttributeSet>"
				+ "</Figure>"
				+ "</SxfAttributeXML>";

		// Of the five figures, only 3000 and 4000 are expected as check figure ids. 1000 and 2000
		// are named xxx, and 5000 is named 植栽 like 3000 but its AttributeSet is named xxx instead.
		Set expected = new HashSet();
		expected.add("3000");
		expected.add("4000");

		try {
			InputSource source = toInputSource(xml);

			SAFLoader loader = new SAFLoader();

			loader.loadSAF(mgr, source, schema);

			//V3DataManagerの「チェック用の設置日のあるタグ」を「IDとタグ」にして、集合にする。
			Set figureIds = mgr.getCheckFigureIds().keySet();

			// Only the key set of getCheckFigureIds is compared. The values are not checked.
			assertEquals(expected.size(), figureIds.size());
			for (Iterator itr = figureIds.iterator(); itr.hasNext();) {
				String figureId = (String) itr.next();
				assertTrue(figureId, expected.remove(figureId));
			}

			return;

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		fail();
	}

	private InputSource toInputSource(String xml)
		throws UnsupportedEncodingException {
		// The string is encoded as UTF-8 to match its XML declaration, so the Japanese attribute
		// values reach the parser intact. A byte stream is used so the parser reads that
		// declaration itself.
		return new InputSource(
			new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/**
	 * Callback the mock error manager invokes once for each error it records, with the same
	 * arguments that addError received.
	 */
	private interface ErrorListener {
		void errorAdded(
			String categoryId,
			String fileName,
			SXFErrorData errorData);
	}
}
