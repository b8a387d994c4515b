/*
 * Dimension-style wrapper for leader labels; the only specific code is the write call, everything
 * else comes from DimensionWrapper.
 */
package sxf.opts.feature;

import sxf.SXFAPIWrapper;
import sxf.feature.Label;

class LabelWrapper extends DimensionWrapper implements FeatureWrapper {
	private final Label feature;

	public LabelWrapper(Label feature) {
		super(feature);
		this.feature = feature;
	}
	
	protected int output() {
		return SXFAPIWrapper.sxfWriteFeatureLabel(feature);
	}

}
