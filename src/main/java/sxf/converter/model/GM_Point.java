/*
 * Models a point holding one DirectPosition, which it exposes as its only composition under the
 * position name. It has no attributes of its own.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;
import sxf.loader.model.P21Point;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

public class GM_Point extends IM_Object {

	private final DirectPosition dp;

	/**
	 * The ID is the prefix followed by the id; the other constructor uses the id unchanged.
	 */
	public GM_Point(String prefix, String id, P21Point point) {
		super(new StringBuffer(String.valueOf(prefix)).append(id).toString());
		dp = new DirectPosition(point.getX(), point.getY());
	}

	public GM_Point(String id, double x, double y) {
		super(id);
		dp = new DirectPosition(x, y);
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		return null;
	}

	/**
	 * Builds a new one-element list on each request.
	 */
	public FeatureList getComposition(String compositionName) {
		if (compositionName.equals(POINT_POSITION)) {
			FeatureListImpl list = new FeatureListImpl();
			list.add(dp);
			return list;
		}
		return null;
	}

	public DirectPosition getDp() {
		return dp;
	}
}
