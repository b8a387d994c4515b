/*
 * Handles an externally defined symbol, which carries only layer and color codes. Both are marked
 * with the table manager, then remapped in output through the valid-aware helpers before the
 * symbol is written. No curve ids are marked.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.ExternallyDefinedSymbol;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class ExternallyDefinedSymbolWrapper extends AbstractFeatureWrapper implements FeatureWrapper {

	private final ExternallyDefinedSymbol feature;
	
	public ExternallyDefinedSymbolWrapper(ExternallyDefinedSymbol feature) {
		this.feature = feature;
	}
	
	@Override
	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr, feature.getLayer());
		setOutputColor(mgr, feature.getColor());
	}
	
	@Override
	public void markCCurveOrg(CCurveOrgManager mgr) {}

	@Override
	public int output(TableDefinitionManager tableMgr,
			CCurveOrgManager ccurveMgr) {

		int layerCode =  getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		
		int colorCode =  getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);
		
		return SXFAPIWrapper.sxfWriteFeatureExternallyDefinedSymbol(feature);
	}

}
