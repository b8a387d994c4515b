/*
 * Configurable output node that sets a feature's element name, fixed attributes, id flag and child
 * elements.
 */
package xmlwriter.definition;

public interface OutputSchema extends OutputInterface {
  void setQName(String qName);
  void addChild(OutputElement child);
  void addParam(String name, String value);
  void setIdOut(boolean idOut);
}
