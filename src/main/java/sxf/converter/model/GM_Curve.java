/*
 * Wraps one line string segment as a curve whose ID is the prefix followed by the given id. Its
 * segment composition exposes that line string, and its start and end point IDs are read from it.
 * createOrientableCurve builds, on its first call, an orientable curve keyed by the unprefixed id
 * that points back at this curve's full ID. Each later call returns that same instance.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

public class GM_Curve extends IM_Object {

	private final String baseId;
	private final GM_LineString ls; // Segment
	private GM_OrientableCurve ocv;

	public GM_Curve(String prefix, String id, GM_LineString segment) {
		super(new StringBuffer(String.valueOf(prefix)).append(id).toString());
		// The unprefixed id is kept apart, so the orientable curve gets "ocv_" plus this id rather
		// than plus the prefixed ID.
		this.baseId = id;
		this.ls = segment;
	}

	public GM_OrientableCurve createOrientableCurve() {
		// Lazy creation keeps one shared orientable curve per curve however often it is requested.
		if (ocv == null) {
			ocv = new GM_OrientableCurve(baseId,  getID());
		}
		return ocv;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String attrName = attrKey.getAttributeName();
		if (attrName.equals(CV_PRIMITIVE)) {
			return getAttributeValueList(getID());
		}
		return null;
	}

	public FeatureList getComposition(String compositionName) {
		if (compositionName.equals(CV_SEGMENT)) {
			// A fresh one-element list is built on each call, so callers cannot change the stored
			// segment list.
			FeatureListImpl list = new FeatureListImpl();
			list.add(this.ls);
			return list;
		}
		return null;
	}

	public String getStartPointId() {
		return this.ls.getStartPoint();
	}

	public String getEndPointId() {
		return this.ls.getEndPoint();
	}

	public GM_LineString getLs() {
		return ls;
	}
}
