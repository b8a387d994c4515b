/*
 * Converts a single latitude value "35.30" with AttrLLConv and checks the text stored back under
 * the same key.
 */
package sxf.loader.saf;

import junit.framework.TestCase;
import sxf.loader.AttrKey;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;

/**
 * 緯度経度(度.分秒)を度分秒の文字列にする変換のテスト
 */
public class AttrLLConvTest extends TestCase {

	/**
	 * 秒が0の値 35.30 (35度30分) は "35 30 0.0000" になり、分が1少なく秒が100にならない。
	 */
	public void testWholeMinutes() {
		AttrLLConv attr = new AttrLLConv();
		attr.setAttributeSetName("道路");
		attr.setName("緯度");
		// The key uses the same set and attribute names given to attr, so convert finds the value
		// and replaces it in place.
		AttrKey key = SXFDataManager.createKey("道路", "緯度");
		AttrData data = new AttrData("1");
		data.addAttribute(key, "35.30");
		attr.convert(data);
		assertEquals("35 30 0.0000", data.getAttribute(key));
	}
}
