/*
 * Forwards composition lookups to a replaceable DataManager and returns null while none is set.
 */
package xmlwriter.data;

public class DataManagerHolder extends DataManager {
  private DataManager mgr;

  /**
   * Can be called again to swap the target; passing null brings back the null result.
   */
  public void setDataManager(DataManager mgr) {
    this.mgr = mgr;
  }
  
  public FeatureList getComposition(String compositionName) {
    if (mgr != null) {
      return mgr.getComposition(compositionName);
    }
    else {
      return null;
    }
  }
}
