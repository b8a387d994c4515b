/*
 * Translates a feature's layer, color, line type, line width, font and curve ids through the table
 * and curve managers. A single valid flag picks the normal mapping or the error mapping.
 * Subclasses call these helpers from their mark and output methods, so setValid should run before
 * either of them.
 */
package sxf.opts.feature;

import sxf.feature.Hatch;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

public abstract class AbstractFeatureWrapper implements FeatureWrapper{
	
	/**
	 * Defaults to false, so a wrapper whose setValid was never called takes the error path in
	 * every helper below.
	 */
	private boolean valid; 
	
	public void setValid(boolean valid) { this.valid = valid; }
	
	protected void setOutputLayer(TableDefinitionManager tableMgr, int layerCode){
		if(valid){
			tableMgr.setOutputLayer(layerCode);
		}else{
			tableMgr.addErrorLayer(layerCode);
		}
	}

	/**
	 * An invalid feature registers no color here; in output its color is replaced by the error
	 * code set's color through getNewColorCode.
	 */
	protected void setOutputColor(TableDefinitionManager tableMgr, int colorCode){
		if(valid)tableMgr.setOutputColor(colorCode);
	}
	
	protected int getNewLayerCode(TableDefinitionManager tableMgr, int originalCode){
		if(valid){
			return tableMgr.getNewLayerCode(originalCode);
		}else{
			return tableMgr.getErrorLayerCode(originalCode);
		}
	}
	protected int getNewColorCode(TableDefinitionManager tableMgr, int originalCode){
		if(valid){
			return tableMgr.getNewColorCode(originalCode);
		}else{
			return tableMgr.getErrorCodeSet().getColor();
		}
	}
	protected int getNewLineTypeCode(TableDefinitionManager tableMgr, int originalCode){
		if(valid){
			return tableMgr.getNewLineTypeCode(originalCode);
		}else{
			return tableMgr.getErrorCodeSet().getLineType();
		}
	}
	
	protected int getNewLineWidthCode(TableDefinitionManager tableMgr, int originalCode){
		if(valid){
			return tableMgr.getNewLineWidthCode(originalCode);
		}else{
			return tableMgr.getErrorCodeSet().getLineWidth();
		}
	}
	protected int getNewFontCode(TableDefinitionManager tableMgr, int originalCode){
		if(valid){
			return tableMgr.getNewTextFontCode(originalCode);
		}else{
			return tableMgr.getErrorCodeSet().getFont();
		}
	}
	/**
	 * Maps the outer id and then each inner id, writing the inner results back into the array that
	 * getInId returned; a null inner list is skipped.
	 */
	protected void setNewCcurveCode(CCurveOrgManager ccurveMgr, Hatch hatch){
		hatch.setOutId(ccurveMgr.getNewCCurveCode(hatch.getOutId()));
		int[] inId = hatch.getInId();
		if(inId != null){
			for(int i = 0; i < inId.length;i++){
				inId[i] = ccurveMgr.getNewCCurveCode(inId[i]);
			}
		}
	}
	
}
