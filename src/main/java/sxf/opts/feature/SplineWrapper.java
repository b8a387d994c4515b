/*
 * Wraps a spline curve for export: layer, colour, line type and line width go to the table manager
 * in the mark pass, and output replaces each with the manager's code before writing the spline and
 * returning the write call's int.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Spline;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class SplineWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	private final Spline feature;

	public SplineWrapper(Spline feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());

		setOutputColor(mgr,feature.getColor());

		mgr.setOutputLineType(feature.getType());

		mgr.setOutputLineWidth(feature.getLineWidth());
	}
	
	public void markCCurveOrg(CCurveOrgManager mgr) {
	}
	
	/**
	 * The four lookups are independent of each other, so their order has no effect on the codes
	 * that are set.
	 */
	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr) {
		
		//update TableDefition Code
		int layerCode=getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);

		int colorCode=getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);

		int lineType=tableMgr.getNewLineTypeCode(feature.getType());
		feature.setType(lineType);
		
		int lineWidth=tableMgr.getNewLineWidthCode(feature.getLineWidth());
		feature.setLineWidth(lineWidth);


		return SXFAPIWrapper.sxfWriteFeatureSpline(feature);
	}
}
