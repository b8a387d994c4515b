/*
 * Marks a circle's layer, color, line type and line width with the table manager. Output then
 * swaps each of those codes on the circle for the manager's new code and writes it, passing back
 * the writer's int result.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Circle;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class CircleWrapper extends AbstractFeatureWrapper implements FeatureWrapper {

	private final Circle feature;
	
	public CircleWrapper(Circle feature) {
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

	/**
	 * Overwrites the circle's codes in place, so a second call would hand already mapped codes to
	 * the manager as originals.
	 */
	@Override
	public int output(TableDefinitionManager tableMgr, CCurveOrgManager ccurveMgr) {
		
		int layerCode =  getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		
		int colorCode =  getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);
		
        int lineType = tableMgr.getNewLineTypeCode(feature.getType());
        feature.setType(lineType);
        
		int lineWidth = tableMgr.getNewLineWidthCode(feature.getLineWidth());
		feature.setLineWidth(lineWidth);
		
		return SXFAPIWrapper.sxfWriteFeatureCircle(feature);
	}

}
