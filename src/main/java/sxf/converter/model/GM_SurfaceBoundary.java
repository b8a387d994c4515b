/*
 * Models a surface boundary with ID "sb_" plus the id, made of one exterior ring and an optional
 * list of interior rings. The element attribute lists the exterior ID and then each interior ID.
 * The exterior and interior compositions expose the rings. getInterior turns a null interior list
 * into an empty array, so callers can loop without a null check.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.AttrValueListImpl;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

public class GM_SurfaceBoundary extends IM_Object {

	private final GM_Ring exterior;
	/**
	 * May be null when the boundary has no holes; several methods branch on this.
	 */
	private final FeatureList interior; // GM_Ring

	public GM_SurfaceBoundary(String id, GM_Ring exterior, FeatureList interior) {
		super(new StringBuffer("sb_").append(id).toString());
		this.exterior = exterior;
		this.interior = interior;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String attrName = attrKey.getAttributeName();
		if (attrName.equals(SB_ELEMENT)) {
			// The exterior ID always comes first, followed by interior IDs in list order; a null
			// interior gives a one-element list.
			AttrValueListImpl list = new AttrValueListImpl();
			list.add(exterior.getID());
			if (interior != null) {
				for (int i = 0; i < interior.size(); i++) {
					list.add(interior.get(i).getID());
				}
				return list;
			}
			return list;
		}
		return null;
	}

	public FeatureList getComposition(String compositionName) {
		if (compositionName.equals(SB_EXTERIOR)) {
			FeatureListImpl list = new FeatureListImpl();
			list.add(exterior);
			return list;
		} else if (compositionName.equals(SB_INTERIOR)) {
			// Returns the stored list, so this is null when there are no interiors.
			return interior;
		}
		return null;
	}

	public GM_Ring getExterior() {
		return exterior;
	}

	public GM_Ring[] getInterior() {
		if (interior == null) {
			return new GM_Ring[0];
		}
		GM_Ring[] ret = new GM_Ring[interior.size()];
		for (int i = 0; i < interior.size(); i++) {
			// Every interior element is cast to GM_Ring, so the list must hold only rings.
			ret[i] = (GM_Ring)interior.get(i);
		}
		return ret;
	}
}
