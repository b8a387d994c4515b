/*
 * Writes the values of one feature attribute, looked up by a key built from the set name and the
 * bind name. Each value gets its own wrapper chain from elementList and is written either as text
 * or, when an attribute name is set, as that attribute. With no values it falls back to the
 * default value, and then to an empty wrapper chain if the element is required.
 */
package xmlwriter.definition;

import sxf.loader.AttrKey;
import sxf.loader.SXFDataManager;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureInfo;

public class OutputValueBindingElement implements OutputElement {
  private final String bind;
  private final String setName;
  /**
   * Defaults to true, so an absent attribute still yields empty wrappers.
   */
  private boolean required = true;
  private String defaultValue = null;
  private String[] elementList;
  private String attribute;

  public OutputValueBindingElement(String bind, String setName) {
    this.bind = bind;
    this.setName = setName;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public void setElementList(String[] elementList) {
    this.elementList = elementList;
  }
  public void setAttribute(String attrName) {
    this.attribute = attrName;
  }

  public void output(OutputInfo out, FeatureInfo info) {
    AttrKey key = SXFDataManager.createKey(setName, bind);
    AttrValueList attrList = info.getAttribute(key);
    // A null list and an empty list both fall through to the default value.
    if ((attrList != null) && (attrList.size() != 0)) {
      for (int i = 0; i < attrList.size(); i++) {
        outputProperty(out, attrList.get(i), info);
      }
    }
    else if (defaultValue != null) {
      outputProperty(out, defaultValue, info);
    }
    else if (required) {
      outputProperty(out, null, info);
    }
  }

  private void outputProperty(OutputInfo out, String value, FeatureInfo info) {
    startElement(out);
    writeContent(out, value, info);
    endElement(out);
  }

  /**
   * elementList must be set before output; an empty array writes the value with no surrounding
   * elements.
   */
  protected void startElement(OutputInfo out) {
    for (int i = 0; i < elementList.length; i++) {
      out.startElement(elementList[i]);
    }
  }

  protected void writeContent(OutputInfo out, String value,
      FeatureInfo info) {
    if (value != null) {
      // The attribute is written after every wrapper has been opened, so it comes right after the
      // last startElement.
      if (attribute != null) {
        out.attribute(attribute, value);
      }
      else {
        out.characters(value);
      }
    }
  }

  protected void endElement(OutputInfo out) {
    // Closes the wrappers in the reverse of startElement's order so the nesting stays balanced.
    for (int i = elementList.length - 1; i >= 0; i--) {
      out.endElement(elementList[i]);
    }
  }

  public String getAttribute() {
    return attribute;
  }

  public String getBind() {
    return bind;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public String[] getElementList() {
    return elementList;
  }

  public boolean isRequired() {
    return required;
  }
}
