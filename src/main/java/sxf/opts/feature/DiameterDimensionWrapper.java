/*
 * Writes a diameter dimension after the parent dimension step has replaced its layer, color, line
 * type, width and font codes.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.DiameterDimension;

class DiameterDimensionWrapper extends DimensionWrapper implements
		FeatureWrapper {
	
	private final DiameterDimension feature;

	public DiameterDimensionWrapper(DiameterDimension feature) {
		super(feature);
		this.feature = feature;
	}

	@Override
	protected int output() {
		return SXFAPIWrapper.sxfWriteFeatureDiameterDimension(feature);
	}

}
