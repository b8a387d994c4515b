/*
 * Handles an externally defined hatch. Only its layer goes to the table manager. Its outer and
 * inner boundary curve ids are marked with the curve manager, then replaced by the manager's new
 * ids in output before the hatch is written.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.ExternallyDefinedHatch;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class ExternallyDefinedHatchWrapper extends AbstractFeatureWrapper implements FeatureWrapper {

	private final ExternallyDefinedHatch feature;
	
	public ExternallyDefinedHatchWrapper(ExternallyDefinedHatch feature) {
		this.feature = feature;
	}
	
	@Override
	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr, feature.getLayer());
	}

	@Override
	public void markCCurveOrg(CCurveOrgManager mgr) {
		mgr.setOutputMark(feature.getOutId());
		int[] inId = feature.getInId();
		// A hatch with a null inner list marks only its outer id.
		if(inId != null){
			for(int i = 0; i < inId.length;i++){
				mgr.setOutputMark(inId[i]);
			}
		}
	}

	@Override
	public int output(TableDefinitionManager tableMgr,
			CCurveOrgManager ccurveMgr) {
		int layerCode =  getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		
		setNewCcurveCode(ccurveMgr,feature);
		return SXFAPIWrapper.sxfWriteFeatureExternallyDefinedHatch(feature);
	}

}
