/*
 * Marks an elliptic arc's layer, color, line type and line width with the table manager. Output
 * replaces those four codes on the arc with the manager's new ones, then writes it and returns the
 * writer's int result.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.EllipseArc;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class EllipseArcWrapper extends AbstractFeatureWrapper implements FeatureWrapper {

	private final EllipseArc feature;
	
	public EllipseArcWrapper(EllipseArc feature) {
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
		
        // Line type and width skip the valid check, so an invalid arc still gets the regular
        // mapping for them.
        int lineType = tableMgr.getNewLineTypeCode(feature.getType());
        feature.setType(lineType);
        
		int lineWidth = tableMgr.getNewLineWidthCode(feature.getLineWidth());
		feature.setLineWidth(lineWidth);
		return SXFAPIWrapper.sxfWriteFeatureEllipseArc(feature);
	}

}
