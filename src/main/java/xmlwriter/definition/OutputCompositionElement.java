/*
 * Writes the child features that a feature holds under one composition name. Each child is wrapped
 * in the chain of elements named in elementList and rendered by the composition schema. When there
 * are none and the element is required, one empty wrapper chain is written instead. elementList
 * and compositionSchema must both be set before output runs.
 */
package xmlwriter.definition;

import xmlwriter.data.FeatureInfo;
import xmlwriter.data.FeatureList;

public class OutputCompositionElement implements OutputElement {
  private String bind;
  private OutputSchema compositionSchema;
  /**
   * Defaults to true, so a missing composition still produces empty wrappers unless this is turned
   * off.
   */
  private boolean required = true;
  private String[] elementList;  
  
  public OutputCompositionElement(String bind) {
    this.bind = bind;
  }
  
  public void setRequired(boolean required) {
    this.required = required;  
  }
  
  public void setCompositionSchema(OutputSchema compositionSchema) {
    this.compositionSchema = compositionSchema;
  }

  public void setElementList(String[] elementList) {
    this.elementList = elementList;  
  }

  public void output(OutputInfo out, FeatureInfo info) {
    FeatureList compList = info.getComposition(bind);
    // A null list and an empty list are handled the same way.
    if ((compList != null) && (compList.size() != 0)) {
      for (int i = 0; i < compList.size(); i++) {
        outputProperty(out, compList.get(i));
      }
    }
    else {
      if (required) {
        outputProperty(out, null);
      }
    }
  }

  private void outputProperty(OutputInfo out, FeatureInfo composition) {
    startElement(out);
    writeContent(out, composition);
    endElement(out);
  }

  /**
   * Opens the wrappers in array order, and endElement closes them in reverse, so {"a","b"} gives
   * a, b, content, /b, /a.
   */
  protected void startElement(OutputInfo out) {
    for (int i = 0; i < elementList.length; i++) {
      out.startElement(elementList[i]);
    }
  }
  
  protected void writeContent(OutputInfo out, FeatureInfo info) {
    // Null marks the required-but-missing case, which leaves the wrappers empty.
    if (info != null) {
      compositionSchema.output(out, info);
    }
  }

  protected void endElement(OutputInfo out) {
    for (int i = elementList.length - 1; i >= 0; i--) {
      out.endElement(elementList[i]);
    }
  }

  protected String getBind() {
    return bind;
  }

  protected OutputSchema getCompositionSchema() {
    return compositionSchema;
  }

  protected String[] getElementList() {
    return elementList;
  }

  protected boolean isRequired() {
    return required;
  }
}
