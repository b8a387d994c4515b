/*
 * Wraps a line-hatched area for the two-pass export. Unlike the other area wrappers, its colour,
 * line type and line width are arrays with one value per hatch entry, and each entry is marked and
 * remapped separately. The boundary ids are handled as for the other fills, and the feature is
 * written last.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.FillAreaStyleHatch;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class FillAreaStyleHatchWrapper extends AbstractFeatureWrapper implements FeatureWrapper {
	
	private final FillAreaStyleHatch feature;

	public FillAreaStyleHatchWrapper(FillAreaStyleHatch feature) {
		this.feature = feature;
	}

	public void markTableDefinition(TableDefinitionManager mgr) {
		setOutputLayer(mgr,feature.getLayer());
		
		// Each of the three arrays may be null independently; a null array is skipped, not treated
		// as an error.
		int[] color=feature.getHatchColor();
		if(color!=null){
			for (int i = 0; i < color.length; i++) {
				setOutputColor(mgr,color[i]);
			}
		}

		int[] type=feature.getHatchType();
		if(type!=null){
			for (int i = 0; i < type.length; i++) {
				mgr.setOutputLineType(type[i]);
			}
		}
		
		int[] width=feature.getHatchLineWidth();
		if(width!=null){
			for (int i = 0; i < width.length; i++) {
				mgr.setOutputLineWidth(width[i]);
			}
		}

	}

	public void markCCurveOrg(CCurveOrgManager mgr) {
		mgr.setOutputMark(feature.getOutId());
		
		//mark the inner boundaries as well
		int[] inId = feature.getInId();
		if(inId!=null){
			for (int i = 0; i < inId.length; i++) {
				mgr.setOutputMark(inId[i]);
			}
		}
	}

	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr) {
		
		//update TableDefition Code
		int layerCode=getNewLayerCode(tableMgr,feature.getLayer());
		feature.setLayer(layerCode);

		//update TableDefition Code
		int[] color=feature.getHatchColor();
		if(color!=null){
			for (int i = 0; i < color.length; i++) {
				color[i]=getNewColorCode(tableMgr,color[i]);
			}
		}

		int[] type=feature.getHatchType();
		if(type!=null){
			for (int i = 0; i < type.length; i++) {
				type[i]=tableMgr.getNewLineTypeCode(type[i]);
			}
		}
		
		int[] width=feature.getHatchLineWidth();
		if(width!=null){
			for (int i = 0; i < width.length; i++) {
				width[i]=tableMgr.getNewLineWidthCode(width[i]);
			}
		}
		
		//update CCurveOrg Code
		setNewCcurveCode(ccurveMgr,feature);

		return SXFAPIWrapper.sxfWriteFeatureFillAreaStyleHatch(feature);
	}

}
