/*
 * Wraps a straight line for export: markTableDefinition reports its layer, colour, line type and
 * line width to the table manager, and output overwrites each of these four fields with the
 * manager's code for the old value before writing the line.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Line;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class LineWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	private final Line feature;

	public LineWrapper(Line feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());

		setOutputColor(mgr,feature.getColor());

		mgr.setOutputLineType(feature.getType());

		mgr.setOutputLineWidth(feature.getLineWidth());
		

		
	}
	
	/**
	 * Left empty: a line marks no curve ids, and output makes no curve-reference update either.
	 */
	public void markCCurveOrg(CCurveOrgManager mgr) {
	}
	
	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr) {
		
		//update TableDefition Code
		int layerCode=getNewLayerCode(tableMgr,feature.getLayer());
		// Fields are overwritten in place, so a second call to output would look up codes that
		// were already replaced.
		feature.setLayer(layerCode);

		int colorCode=getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);

		int lineType=tableMgr.getNewLineTypeCode(feature.getType());
		feature.setType(lineType);
		
		int lineWidth=tableMgr.getNewLineWidthCode(feature.getLineWidth());
		feature.setLineWidth(lineWidth);



		return SXFAPIWrapper.sxfWriteFeatureLine(feature);
	}

}
