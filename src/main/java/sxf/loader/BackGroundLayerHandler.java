/*
 * Contract for loading background layer data into an SXFDataManager and for checking for duplicate
 * definitions.
 */
package sxf.loader;

public interface BackGroundLayerHandler {
	public boolean load(SXFDataManager dataManager);
	public boolean checkDuplicateDef();
}
