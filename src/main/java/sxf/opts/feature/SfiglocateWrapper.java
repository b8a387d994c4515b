/*
 * Wraps a placed symbol for export: only its layer is marked and remapped, and before the write
 * its name is replaced with the value OptsUtil.getSafErrFileName returns for it.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Sfigloc;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;
import sxf.opts.util.OptsUtil;

class SfiglocateWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	private final Sfigloc feature;

	public SfiglocateWrapper(Sfigloc feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());
	}
	
	public void markCCurveOrg(CCurveOrgManager mgr) {
	}
	
	/**
	 * This output does no colour or curve-code update; the layer and the name are the only fields
	 * changed.
	 */
	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr){
		int layerCode=getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		
		String fileName=OptsUtil.getSafErrFileName(feature.getName());
		feature.setName(fileName);
		

		return SXFAPIWrapper.sxfWriteFeatureSfigloc(feature);

	}


}
