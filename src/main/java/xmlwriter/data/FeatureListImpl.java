/*
 * Keeps features in an ArrayList in insertion order and adds lookup by ID.
 */
package xmlwriter.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeatureListImpl implements FeatureList {
  private List featureList = new ArrayList(); // List<FeatureInfo>
  

  public int size() {
    return featureList.size();
  }

  public FeatureInfo get(int index) {
    return (FeatureInfo)featureList.get(index);
  }
  
  public void add(FeatureInfo info) {
    featureList.add(info);
  }
  
  /**
   * Scans linearly and returns the first feature whose ID equals id, or null if none matches. id
   * must be non-null because equals is called on it, and a feature with a null ID never matches.
   */
  public FeatureInfo searchById(String id) {
    Iterator itr = featureList.iterator();
    while(itr.hasNext()) {
      FeatureInfo featureInfo = (FeatureInfo)itr.next();
      if (id.equals(featureInfo.getID())) {
        return featureInfo;
      }
    }
    return null;
  }
}
