/*
 * One feature: its ID, its values per attribute key, its child feature lists by composition name,
 * and the raw attribute map.
 */
package xmlwriter.data;

import java.util.Map;

import sxf.loader.AttrKey;

public interface FeatureInfo {
  String getID();
  AttrValueList getAttribute(AttrKey attrKey);
  FeatureList getComposition(String compositionName);
  Map getAttrMap();
}
