/*
 * Ordered, read-only view of a sequence of features accessed by index.
 */
package xmlwriter.data;

public interface FeatureList {
  int size();
  FeatureInfo get(int index);
}
