/*
 * Unit tests for AttrCode, set up as a required attribute whose parameters pair the codes "1", "2"
 * and "3" with values. They check that validation rejects a stored value that is not a code but
 * accepts a code, and that convert swaps a stored code for its paired value in place.
 */
package sxf.v3loader.saf;

import junit.framework.TestCase;

import sxf.loader.AttrKey;
import sxf.loader.SXFAttr;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;
import sxf.loader.saf.AttrCode;

public class AttrCodeTest extends TestCase {

  /**
   * Each call builds a fresh attribute, so the tests share no state.
   */
  private SXFAttr getAttr(String attrName) {
    SXFAttr attr = new AttrCode();
    attr.setName(attrName);
    attr.setRequired(true);
    attr.addParameter("1", "値１");
    attr.addParameter("2", "値２");
    attr.addParameter("3", "値３");
    return attr;
  }

  public void testValidateStringStringString() {
    String figureName = "地物１";
    String figureId = "001";
    String attrName = "属性１";
    String attrSetName = "道路基盤データ交換属性セット";
    AttrKey key = SXFDataManager.createKey(
      "道路基盤データ交換属性セット", "属性１");
    
    SXFAttr attr = getAttr("属性１");
    AttrData data = new AttrData("001");
    data.addAttribute(key, "値１");
    // The test expects storing the paired value "値１" instead of a code to fail validation, and
    // passes once the code "1" is added under the same key.
    assertFalse(attr.validate("地物１", data));
    data.addAttribute(key, "1");
    assertTrue(attr.validate("地物１", data));
  }

  public void testConvert() {
    String figureId = "001";
    String attrName = "属性１";
    String attrSetName = "道路基盤データ交換属性セット";
    AttrKey key = SXFDataManager.createKey(
      "道路基盤データ交換属性セット", "属性１");
    SXFAttr attr = getAttr("属性１");
    
    AttrData data = new AttrData("001");
    data.addAttribute(key, "1");
    assertEquals("1", data.getAttribute(key));
    // convert rewrites the value held in data, so the same key now returns the value paired with
    // "1".
    attr.convert(data);
    assertEquals("値１", data.getAttribute(key));
  }
}
