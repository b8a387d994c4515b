/*
 * Dimension-style wrapper for linear dimensions; the constructor shares the feature with
 * DimensionWrapper and output supplies the matching write call.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.LinearDimension;

class LinearDimensionWrapper extends DimensionWrapper implements FeatureWrapper {
	private final LinearDimension feature;

	public LinearDimensionWrapper(LinearDimension feature) {
		super(feature);
		this.feature = feature;
	}

	protected int output(){
		return SXFAPIWrapper.sxfWriteFeatureLinearDimension(feature);
	}
	

}
