/*
 * Writes a balloon once the parent dimension step has remapped its layer, color, line type, width
 * and font codes.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Balloon;

class BalloonWrapper extends DimensionWrapper implements FeatureWrapper {

	private final Balloon feature;
	
	public BalloonWrapper(Balloon feature) {
		super(feature);
		this.feature = feature;
	}

	@Override
	protected int output() {
		return SXFAPIWrapper.sxfWriteFeatureBalloon(feature);
	}

}
