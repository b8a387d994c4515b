/*
 * Stores one attribute's values in an ArrayList, keeping them in insertion order and keeping
 * duplicates.
 */
package xmlwriter.data;

import java.util.ArrayList;
import java.util.List;

public class AttrValueListImpl implements AttrValueList {
  private List valueList = new ArrayList(); // List<String>
  

  public int size() {
    return valueList.size();
  }

  public String get(int index) {
    return (String)valueList.get(index);
  }

  /**
   * Appends at the end, so get(size() - 1) returns the most recently added value.
   */
  public void add(String value) {
    valueList.add(value);
  }
}
