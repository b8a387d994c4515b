/*
 * Wraps a point marker for export: only its layer and colour take part, reported to the table
 * manager in the mark pass and replaced by the manager's codes in output before the marker is
 * written.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.PointMarker;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class PointMarkerWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	private final PointMarker feature;

	public PointMarkerWrapper(PointMarker feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());

		setOutputColor(mgr,feature.getColor());
	}
	
	/**
	 * Empty: a marker marks no curve ids, and output makes no curve-reference update.
	 */
	public void markCCurveOrg(CCurveOrgManager mgr) {
	}
	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr) {
		
		//update TableDefition Code
		int layerCode=getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);

		int colorCode=getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);

		return SXFAPIWrapper.sxfWriteFeaturePointMarker(feature);
	}


}
