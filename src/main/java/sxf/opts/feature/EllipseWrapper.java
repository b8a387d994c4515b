/*
 * Registers an ellipse's layer, color, line type and line width with the table manager. Output
 * then overwrites each of those codes on the ellipse with the mapped value before writing it and
 * returning the writer's int result.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Ellipse;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class EllipseWrapper extends AbstractFeatureWrapper implements FeatureWrapper {

	private final Ellipse feature;
	
	public EllipseWrapper(Ellipse feature) {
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
	public int output(TableDefinitionManager tableMgr,
			CCurveOrgManager ccurveMgr) {
		int layerCode =  getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		
		int colorCode =  getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);
		
        // Unlike layer and color, these two lookups ignore the valid flag.
        int lineType = tableMgr.getNewLineTypeCode(feature.getType());
        feature.setType(lineType);
        
		int lineWidth = tableMgr.getNewLineWidthCode(feature.getLineWidth());
		feature.setLineWidth(lineWidth);
		
		return SXFAPIWrapper.sxfWriteFeatureEllipse(feature);
	}

}
