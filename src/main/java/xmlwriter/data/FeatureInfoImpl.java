/*
 * Holds one feature in memory, filled by repeated addAttr and addComposition calls and then read
 * through the FeatureInfo getters by the output elements. Attribute values are grouped by key and
 * child features by composition name, each list created on the first add for its key or name.
 */
package xmlwriter.data;

import java.util.HashMap;
import java.util.Map;

import sxf.loader.AttrKey;

public class FeatureInfoImpl implements FeatureInfo {
  private final String id;
  private Map attrMap = new HashMap(); // Map<AttrKey, AttrValueListImpl>
  private Map compositionMap = new HashMap(); // Map<String, FeatureListImpl>
  

  public FeatureInfoImpl(String id) {
    this.id = id;
  }

  public String getID() {
    return id;
  }

  /**
   * Returns null when no value was ever added for this key.
   */
  public AttrValueList getAttribute(AttrKey attrKey) {
    return (AttrValueList)attrMap.get(attrKey); 
  }

  public FeatureList getComposition(String compositionName) {
    return (FeatureList)compositionMap.get(compositionName); 
  }
  
  /**
   * Values for the same key build up in call order, so adding "x" twice gives a list of size 2.
   */
  public void addAttr(AttrKey key, String value) {
    AttrValueListImpl valueList = (AttrValueListImpl)attrMap.get(key);
    if (valueList == null) {
      valueList = new AttrValueListImpl();
      attrMap.put(key, valueList);
    }
    valueList.add(value);
  }
  
  /**
   * Child features under one name keep the order in which they were added.
   */
  public void addComposition(String name, FeatureInfo compositionInfo) {
    FeatureListImpl compositionList = (FeatureListImpl)compositionMap.get(name);
    if (compositionList == null) {
      compositionList = new FeatureListImpl();
      compositionMap.put(name, compositionList);
    }
    compositionList.add(compositionInfo);
  }
  /**
   * Returns the field itself, so changes made through the returned map change this feature.
   */
  public Map getAttrMap() {
    return attrMap;
  }
}
