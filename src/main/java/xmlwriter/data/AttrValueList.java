/*
 * Read-only, index-based view of the string values stored for one attribute.
 */
package xmlwriter.data;

public interface AttrValueList {
  int size();
  String get(int index);
}
