/*
 * Single operation shared by all output nodes: write the given feature to the output target.
 */
package xmlwriter.definition;

import xmlwriter.data.FeatureInfo;

public interface OutputInterface {
  void output(OutputInfo out, FeatureInfo info);
}
