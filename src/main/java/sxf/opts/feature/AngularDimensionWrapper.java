/*
 * Writes an angular dimension after the parent dimension step has remapped its layer, color, line
 * type, line width and font codes.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.AngularDimension;

class AngularDimensionWrapper extends DimensionWrapper implements
		FeatureWrapper {

	private final AngularDimension feature;
	
	public AngularDimensionWrapper(AngularDimension feature) {
		super(feature);
		this.feature = feature;
	}

	@Override
	protected int output() {
		return SXFAPIWrapper.sxfWriteFeatureAngularDimension(feature);
	}

}
