/*
 * Wraps a polyline for export in the same way as a single line: layer, colour, line type and line
 * width are marked in the table manager, then output swaps each of them for the code the manager
 * returns and writes the polyline, returning the write call's int.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Polyline;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class PolylineWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	private final Polyline feature;

	public PolylineWrapper(Polyline feature) {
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
	 * Unlike the area wrappers, no curve-reference update is made here, which fits markCCurveOrg
	 * being empty.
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


		return SXFAPIWrapper.sxfWriteFeaturePolyline(feature);
	}

}
