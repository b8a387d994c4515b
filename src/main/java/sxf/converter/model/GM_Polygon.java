/*
 * Models a polygon patch with ID "pl_" plus the id and one surface boundary. The boundary is
 * exposed as a one-element boundary composition, and the polygon has no attributes.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

public class GM_Polygon extends IM_Object {

	private final GM_SurfaceBoundary boundary;

	public GM_Polygon(String id, GM_SurfaceBoundary boundary) {
		super(new StringBuffer("pl_").append(id).toString());
		this.boundary = boundary;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		return null;
	}

	public FeatureList getComposition(String compositionName) {
		if (compositionName.equals(PL_BOUNDARY)) {
			FeatureListImpl list = new FeatureListImpl();
			list.add(boundary);
			return list;
		}
		return null;
	}

	public GM_SurfaceBoundary getBoundary() {
		return boundary;
	}

}
