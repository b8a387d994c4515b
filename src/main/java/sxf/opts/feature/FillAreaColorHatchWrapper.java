/*
 * Wraps a colour-filled area feature for a two-pass export. The mark methods report its layer, its
 * colour and its outer and inner boundary ids to the managers. output then replaces layer and
 * colour with the codes the table manager returns, updates the curve references, writes the
 * feature and returns the write call's int result.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.FillAreaColorHatch;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class FillAreaColorHatchWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	
	private final FillAreaColorHatch feature;

	public FillAreaColorHatchWrapper(FillAreaColorHatch feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());
		setOutputColor(mgr,feature.getColor());
	}

	public void markCCurveOrg(CCurveOrgManager mgr) {
		mgr.setOutputMark(feature.getOutId());
		
		//mark the inner boundaries as well
		int[] inId = feature.getInId();
		// inId may be null for an area without inner boundaries; then only the outer id is marked.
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
		

		int colorCode=getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);

		//update CCurveOrg Code
		setNewCcurveCode(ccurveMgr,feature);

		return SXFAPIWrapper.sxfWriteFeatureFillAreaStyleColorHatch(feature);
	}

}
