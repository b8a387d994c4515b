/*
 * Dimension-style wrapper for radius dimensions; the constructor shares the feature with
 * DimensionWrapper and output supplies the matching write call.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.RadiusDimension;

class RadiusDimensionWrapper extends DimensionWrapper implements FeatureWrapper {
	private final RadiusDimension feature;

	public RadiusDimensionWrapper(RadiusDimension feature) {
		super(feature);
		this.feature = feature;
	}

	protected int output() {
		return SXFAPIWrapper.sxfWriteFeatureRadiusDimension(feature);
	}

	
}
