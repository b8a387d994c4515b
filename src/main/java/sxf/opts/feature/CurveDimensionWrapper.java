package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.CurveDimension;
import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

class CurveDimensionWrapper extends DimensionWrapper implements FeatureWrapper {

	private final CurveDimension feature;
	
	public CurveDimensionWrapper(CurveDimension feature) {
		super(feature);
		this.feature = feature;
	}

	/**
	 * The curve dimension keeps its line width in line_width, which the parent's getLineWidth
	 * does not read, so it is marked and remapped here.
	 */
	@Override
	public void markTableDefinition(TableDefinitionManager mgr) {
		super.markTableDefinition(mgr);
		mgr.setOutputLineWidth(feature.getLine_width());
	}

	@Override
	public int output(TableDefinitionManager tableMgr, CCurveOrgManager ccurveMgr) {
		feature.setLine_width(tableMgr.getNewLineWidthCode(feature.getLine_width()));
		return super.output(tableMgr, ccurveMgr);
	}

	@Override
	protected int output() {
		// Writes after the parent output step has remapped layer, color, type and font.
		return SXFAPIWrapper.sxfWriteFeatureCurveDimension(feature);
	}

}
