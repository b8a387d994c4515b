/*
 * Registers an arc's layer, color, line type and line width with the table manager during marking.
 * In output it replaces each of these codes on the arc with the manager's new code, then writes
 * the arc and returns the writer's int result.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Arc;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class ArcWrapper extends AbstractFeatureWrapper implements FeatureWrapper {

	private final Arc feature;
	
	public ArcWrapper(Arc feature) {
		this.feature = feature;
	}
	
	@Override
	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr, feature.getLayer());
		setOutputColor(mgr, feature.getColor());
		mgr.setOutputLineType(feature.getType());
		mgr.setOutputLineWidth(feature.getLineWidth());
	}

	@Override
	public void markCCurveOrg(CCurveOrgManager mgr) {}

	@Override
	public int output(TableDefinitionManager tableMgr, CCurveOrgManager ccurveMgr) {
		
		int layerCode =  getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		
		int colorCode =  getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);
		
        // Line type and width go straight to the manager, so the valid flag affects only the arc's
        // layer and color.
        int lineType = tableMgr.getNewLineTypeCode(feature.getType());
        feature.setType(lineType);
        
		int lineWidth = tableMgr.getNewLineWidthCode(feature.getLineWidth());
		feature.setLineWidth(lineWidth);
		
		return SXFAPIWrapper.sxfWriteFeatureArc(feature);
	}

}
