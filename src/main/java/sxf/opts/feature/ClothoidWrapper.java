/*
 * Marks a clothoid's layer, color, line type and line width with the table manager. Output then
 * remaps those codes on the clothoid and writes it. Only layer and color go through the
 * valid-aware helpers.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Clothoid;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class ClothoidWrapper extends AbstractFeatureWrapper implements FeatureWrapper {

	private final Clothoid feature;
	
	public ClothoidWrapper(Clothoid feature) {
		this.feature = feature;
	}
	
	@Override
	public void markCCurveOrg(CCurveOrgManager mgr) {}

	@Override
	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr, feature.getLayer());
		setOutputColor(mgr, feature.getColor());
		mgr.setOutputLineType(feature.getType());
		// The clothoid exposes its width through getLine_width and setLine_width, and output reads
		// and writes the same pair.
		mgr.setOutputLineWidth(feature.getLine_width());

	}

	@Override
	public int output(TableDefinitionManager tableMgr,
			CCurveOrgManager ccurveMgr) {

		int layerCode =  getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);
		
		int colorCode =  getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);
		
        int lineType = tableMgr.getNewLineTypeCode(feature.getType());
        feature.setType(lineType);
        
		int lineWidth = tableMgr.getNewLineWidthCode(feature.getLine_width());
		feature.setLine_width(lineWidth);
		
		return SXFAPIWrapper.sxfWriteFeatureClothoid(feature);
	}

}
