/*
 * Checks that a required AttrImpl attribute fails validation while the attribute data holds
 * nothing for its key. It also checks that validation passes once any value is stored under the
 * key built from the attribute-set and attribute names.
 */
package sxf.v3loader.saf;

import junit.framework.TestCase;

import sxf.loader.AttrKey;
import sxf.loader.SXFAttr;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;
import sxf.loader.saf.AttrImpl;

public class AttrImplTest extends TestCase {

  public void testValidateStringSAFData() {
    String figureName = "地物１";
    String figureId = "001";
    String attrName = "属性１";
    AttrData data = new AttrData("001");
    String attrSetName = "道路基盤データ交換属性セット";
    AttrKey key = SXFDataManager.createKey(
      "道路基盤データ交換属性セット", "属性１");
    
    SXFAttr attr = new AttrImpl();
    attr.setName("属性１");
    attr.setRequired(true);
    assertFalse(attr.validate("地物１", data));
    data.addAttribute(key, "値");
    assertTrue(attr.validate("地物１", data));
  }
}
