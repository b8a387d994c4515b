/*
 * Renders a feature as an optional wrapping element that carries an id attribute and fixed
 * parameter attributes, with each child's output nested inside in insertion order. When no qName
 * is set, the children are written directly, with no wrapper and no attributes.
 */
package xmlwriter.definition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xmlwriter.data.FeatureInfo;

public class OutputSchemaImpl implements OutputSchema {
  private String qName;
  private List childList = new ArrayList(); //List<OutputInterface>
  private Map paramMap; //Map<String, String>
  /**
   * Defaults to true, so the id attribute is written unless this is turned off.
   */
  private boolean idOut = true;


  public void setQName(String qName) {
    this.qName = qName;
  }

  public void addChild(OutputElement element) {
    childList.add(element);
  }

  public void output(OutputInfo out, FeatureInfo info) {
    if (qName != null) {
      out.startElement(qName);
      if (idOut) {
        String id = info.getID();
        // A missing ID is written as an empty attribute value instead of being skipped.
        if (id == null) {
          id = "";
        }
        out.attribute("id", id);
      }
      // Attributes are written right after the start tag and before any child output.
      if (paramMap != null) {
        Iterator itr = paramMap.keySet().iterator();
        while (itr.hasNext()) {
          String name = (String)itr.next();
          String value = (String)paramMap.get(name);
          out.attribute(name, value);
        }
      }
    }

    for (int i = 0; i < childList.size(); i++) {
      OutputElement child = (OutputElement)childList.get(i);
      child.output(out, info);
    }

    if (qName != null) {
      out.endElement(qName);
    }
  }

  public void addParam(String name, String value) {
    if (paramMap == null) {
      // LinkedHashMap keeps attributes in the order each name was first added; adding a name again
      // replaces its value in place.
      paramMap = new LinkedHashMap();
    }
    paramMap.put(name, value);
  }

  public void setIdOut(boolean idOut) {
    this.idOut = idOut;
  }
}
