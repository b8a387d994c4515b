package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.CurveDimension;

class CurveDimensionWrapper extends DimensionWrapper implements FeatureWrapper {

	private final CurveDimension feature;
	
	public CurveDimensionWrapper(CurveDimension feature) {
		super(feature);
		this.feature = feature;
	}

	@Override
	protected int output() {
		// Writes after the parent output step has remapped layer, color, type, width and font.
		return SXFAPIWrapper.sxfWriteFeatureCurveDimension(feature);
	}

}
