/*
 * Shared base for dimension-like features. It marks and remaps layer, color, line type, line width
 * and font through the table manager, then calls the subclass's no-argument output for the
 * type-specific write.
 */
package sxf.opts.feature;

import sxf.feature.Dimension;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

abstract class DimensionWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	
	/**
	 * Subclass constructors pass their own feature here, so codes set through this field are on
	 * the object the subclass writes.
	 */
	private final Dimension feature;
	
	public DimensionWrapper(Dimension feature){
		this.feature = feature;
	}
	
	@Override
	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr, feature.getLayer());
		setOutputColor(mgr, feature.getColor());
		mgr.setOutputLineType(feature.getType());
		mgr.setOutputLineWidth(feature.getLineWidth());
		mgr.setOutputTextFont(feature.getFont());
	}
	
	@Override
	public void markCCurveOrg(CCurveOrgManager mgr) {
		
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
        
		int lineWidth = tableMgr.getNewLineWidthCode(feature.getLineWidth());
		feature.setLineWidth(lineWidth);

		int fontCode = tableMgr.getNewTextFontCode(feature.getFont());
		feature.setFont(fontCode);
		
		// Runs last, so the subclass writes the feature with all five codes already replaced.
		return output();
	}
	
	protected abstract int output();

}
