/*
 * Extends SXFDataManager with a flag that V2Loader sets once CSV rows have been loaded.
 */
package sxf.v2loader;

import sxf.loader.SXFDataManager;

public class V2DataManager extends SXFDataManager {
  private boolean readCSV;
  
  public boolean isReadCSV() {
    return readCSV;
  }

  public void setReadCSV(boolean readCSV) {
    this.readCSV = readCSV;
  }
}
