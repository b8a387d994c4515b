/*
 * Writes one element with a constant name. Inside it goes the output of each child in the order
 * added, and every child is given the same feature.
 */
package xmlwriter.definition;

import java.util.ArrayList;
import java.util.List;

import xmlwriter.data.FeatureInfo;

public class OutputFixedElement implements OutputElement {
  private final String qName;
  private List childList; //List<OutputInterface>


  public OutputFixedElement(String qName) {
    this.qName = qName;
  }

  /**
   * The list is created on the first add, so an element with no children writes only its start and
   * end tags.
   */
  public void addChild(OutputElement child) {
    if (childList == null) {
      childList = new ArrayList();
    }
    childList.add(child);
  }

  public void output(OutputInfo out, FeatureInfo info) {
    out.startElement(qName);
    if (childList != null) {
      for (int i = 0; i < childList.size(); i++) {
        OutputElement child = (OutputElement)childList.get(i);
        child.output(out, info);
      }
    }
    out.endElement(qName);
  }

  /**
   * Returns null if no child was ever added.
   */
  public List getChildList() {
    return childList;
  }

  public String getQName() {
    return qName;
  }
}
