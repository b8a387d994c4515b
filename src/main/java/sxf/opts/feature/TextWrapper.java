/*
 * Wraps a text item for export: besides layer and colour, its font code is marked in the table
 * manager and later replaced by the manager's code, and then the text is written.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Text;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class TextWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	private final Text feature;

	public TextWrapper(Text feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());

		setOutputColor(mgr,feature.getColor());

		mgr.setOutputTextFont(feature.getFont());
		
	}

	/**
	 * Empty: text marks no curve ids, and output makes no curve-reference update.
	 */
	public void markCCurveOrg(CCurveOrgManager mgr) {
	}
	
	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr) {
		
		//update TableDefition Code
		int layerCode=getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);

		int colorCode=getNewColorCode(tableMgr,feature.getColor());
		feature.setColor(colorCode);

		int fontCode=tableMgr.getNewTextFontCode(feature.getFont());
		feature.setFont(fontCode);

		return SXFAPIWrapper.sxfWriteFeatureText(feature);
	}

}
