/*
 * Passes drawing attributes straight to the writer. They add no table or curve marks, and output
 * neither remaps codes nor reads the valid flag.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.DrawingAttribute;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class DrawingAttributeWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	
	private final DrawingAttribute feature;
	
	public DrawingAttributeWrapper(DrawingAttribute feature) {
		this.feature = feature;
	}

	@Override
	public void markTableDefinition(TableDefinitionManager mgr) {}
	
	@Override
	public void markCCurveOrg(CCurveOrgManager mgr) {}

	@Override
	public int output(TableDefinitionManager tableMgr,
			CCurveOrgManager ccurveMgr) {
		return SXFAPIWrapper.sxfWriteFeatureDrawingAttribute(feature);
	}

}
