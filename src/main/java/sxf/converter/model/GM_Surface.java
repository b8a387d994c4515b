/*
 * Models a surface whose ID is used as given and whose single patch is a polygon.
 * getBoundaryOcvIds follows the patch to its boundary and collects the generator IDs of the
 * exterior ring first. The generator IDs of each interior ring follow in the same order.
 */
package sxf.converter.model;

import java.util.ArrayList;
import java.util.List;

import sxf.loader.AttrKey;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

public class GM_Surface extends IM_Object {

	private final GM_Polygon patch;

	public GM_Surface(String id, GM_Polygon patch) {
		super(id);
		this.patch = patch;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String attrName = attrKey.getAttributeName();
		if (attrName.equals(SF_PRIMITIVE)) {
			return getAttributeValueList(getID());
		}
		return null;
	}

	public FeatureList getComposition(String compositionName) {
		if (compositionName.equals(SF_PATCH)) {
			FeatureListImpl list = new FeatureListImpl();
			list.add(patch);
			return list;
		}
		return null;
	}

	public String[] getBoundaryOcvIds() {
		GM_SurfaceBoundary boundary = patch.getBoundary();
		GM_Ring exterior = boundary.getExterior();
		GM_Ring[] interios = boundary.getInterior();

		// With no interior rings, the exterior's array is returned directly and no list is built.
		if (interios.length == 0) {
			return exterior.getGeneratorIds();
		}

		// Exterior IDs come before interior IDs, and interiors keep their boundary order, so the
		// result lists the rings in sequence.
		List<String> ocvIds = new ArrayList<>();
		addAllOcv(exterior, ocvIds);
		for (int i = 0; i < interios.length; i++) {
			addAllOcv(interios[i], ocvIds);
		}
		return ocvIds.toArray(new String[ocvIds.size()]);
	}

	private void addAllOcv(GM_Ring ring, List<String> list) {
		String[] ids = ring.getGeneratorIds();
		for (int i = 0; i < ids.length; i++) {
			list.add(ids[i]);
		}
	}

	public GM_Polygon getPatch() {
		return patch;
	}

}
