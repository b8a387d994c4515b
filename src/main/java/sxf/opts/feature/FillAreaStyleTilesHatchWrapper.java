/*
 * Wraps a tile-filled area for the two-pass export: layer and hatch colour are marked and later
 * remapped, the outer and inner boundary ids are marked and their references updated, and then the
 * feature is written.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.FillAreaStyleTilesHatch;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class FillAreaStyleTilesHatchWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	
	private final FillAreaStyleTilesHatch feature;

	public FillAreaStyleTilesHatchWrapper(FillAreaStyleTilesHatch feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());
		setOutputColor(mgr,feature.getHatchColor());
	}

	public void markCCurveOrg(CCurveOrgManager mgr) {
		mgr.setOutputMark(feature.getOutId());
		
		//mark the inner boundaries as well
		int[] inId = feature.getInId();
		if(inId!=null){
			for (int i = 0; i < inId.length; i++) {
				mgr.setOutputMark(inId[i]);
			}
		}
	}
	
	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr) {
		
		//update TableDefition Code
		int layerCode=getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		

		// A tiles hatch carries a single hatch colour, not an array as the line hatch does, so one
		// code is looked up and set back through setHatchColor.
		int colorCode=getNewColorCode(tableMgr,feature.getHatchColor());
		feature.setHatchColor(colorCode);

		//update CCurveOrg Code
		setNewCcurveCode(ccurveMgr,feature);

		return SXFAPIWrapper.sxfWriteFeatureFillAreaStyleTilesHatch(feature);
	}

}
