/*
 * Checks the rules XMLWriter.loadSchema applies to an output definition. testOutput writes with a
 * minimal definition to a temp file. testDefinitionErrors edits the DEFINITION text one attribute
 * at a time, and each edited definition must fail with its exact message.
 */
package xmlwriter.definition;

import java.io.File;
import java.io.StringReader;

import junit.framework.TestCase;

import org.xml.sax.InputSource;

import sxf.TestFiles;

import xmlwriter.data.DataManager;
import xmlwriter.data.FeatureList;

/**
 * 出力定義(XMLWriter.loadSchema)の規則のテスト。
 */
public class XMLWriterTest extends TestCase {

	/** 正しい最小の定義: ルート要素Rと、空のデータ */
	private static final String DEFINITION = "<OutputDefinition>"
			+ "<AttrSet id=\"Root\"><Composition bind=\"#DATA\" FeatureRef=\"Data\"/></AttrSet>"
			+ "<AttrSet id=\"Data\"/>"
			+ "<Feature id=\"#ROOT\" qName=\"R\" AttrRef=\"Root\" outId=\"false\"/>"
			+ "<Feature id=\"Data\" AttrRef=\"Data\"/>"
			+ "<FeatureInfo id=\"#ROOT\"><CompositionInfo bind=\"#DATA\"/></FeatureInfo>"
			+ "</OutputDefinition>";

	/**
	 * 正しい定義は読めて、ルート要素だけを出力する。定義を読む前の出力は例外になる。
	 */
	public void testOutput() throws Exception {
		File file = File.createTempFile("writer", ".xml");
		file.deleteOnExit();
		XMLWriter writer = new XMLWriter();
		try {
			// Before loadSchema the writer has no root definition, so output must throw; reaching
			// fail() means it did not.
			writer.output(file.getPath(), new EmptyData());
			fail();
		} catch (XMLWriterException e) {
			assertEquals("ルート要素の定義がありません。", e.getMessage());
		}
		writer.loadSchema(new InputSource(new StringReader(DEFINITION)));
		// EmptyData returns null for every composition, and the expected file is just the
		// declaration and an empty R, each ending in \n.
		writer.output(file.getPath(), new EmptyData());
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<R/>\n", TestFiles.read(file, "UTF-8"));
	}

	/**
	 * #ROOTの定義とデータ、FeatureRef・extends・AttrRefの参照先が無い定義と、extendsの循環は例外になる。
	 */
	public void testDefinitionErrors() {
		// replaceFirst edits only the first match, which is the Feature id, so FeatureInfo keeps
		// #ROOT.
		assertRejected(DEFINITION.replaceFirst("#ROOT", "Top"), "ルート要素の定義がありません。");
		assertRejected(DEFINITION.replaceFirst("<FeatureInfo id=\"#ROOT\"", "<FeatureInfo id=\"Top\""),
				"ルート要素データの定義がありません。");
		// Only the Composition has FeatureRef, so this breaks the #DATA binding's target.
		assertRejected(DEFINITION.replaceFirst("FeatureRef=\"Data\"", "FeatureRef=\"None\""),
				"CompositionのFeatureRefの参照先が存在しません。None");
		assertRejected(DEFINITION.replaceFirst("<AttrSet id=\"Data\"/>", "<AttrSet id=\"Data\" extends=\"None\"/>"),
				"AttrSetのextendsの参照先が存在しません。None");
		// A self-reference is a cycle of length one.
		assertRejected(DEFINITION.replaceFirst("<AttrSet id=\"Data\"/>", "<AttrSet id=\"Data\" extends=\"Data\"/>"),
				"AttrSetのextends定義が循環しています。 : Data");
		// The first AttrRef="Data" is on the Data feature, because the root Feature uses
		// AttrRef="Root".
		assertRejected(DEFINITION.replaceFirst("AttrRef=\"Data\"", "AttrRef=\"None\""),
				"FeatureのAttrRefの参照先が存在しません。 : None");
	}

	/**
	 * A new XMLWriter per case keeps one load from affecting the next; fail(message) names the
	 * case that was wrongly accepted.
	 */
	private static void assertRejected(String definition, String message) {
		try {
			new XMLWriter().loadSchema(new InputSource(new StringReader(definition)));
			fail(message);
		} catch (XMLWriterException e) {
			assertEquals(message, e.getMessage());
		}
	}

	/** 地物の無いデータ */
	private static class EmptyData extends DataManager {
		public FeatureList getComposition(String compositionName) {
			return null;
		}
	}
}
