/*
 * Abstract feature source whose ID, attribute and attribute-map getters are final and return null,
 * leaving only getComposition for subclasses to supply.
 */
package xmlwriter.data;

import java.util.Map;

import sxf.loader.AttrKey;

public abstract class DataManager implements FeatureInfo {
  public final String getID() {
    return null;
  }
  
  public final AttrValueList getAttribute(AttrKey attrName) {
    return null;
  }
  
  public final Map getAttrMap() {
    return null;
  }
}
