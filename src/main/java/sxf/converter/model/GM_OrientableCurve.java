/*
 * Represents an oriented use of a curve. Its ID is "ocv_" plus the given id, and its primitive
 * attribute returns the referenced curve's ID. It has no compositions.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;

public class GM_OrientableCurve extends IM_Object {

	/**
	 * The full ID of the curve this refers to, as passed in by GM_Curve.createOrientableCurve.
	 */
	private final String primitive;

	public GM_OrientableCurve(String id, String primitive) {
		super(new StringBuffer("ocv_").append(id).toString());
		this.primitive = primitive;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String attrName = attrKey.getAttributeName();
		if (attrName.equals(CV_PRIMITIVE)) {
			return getAttributeValueList(this.primitive);
		}
		return null;
	}

	public FeatureList getComposition(String compositionName) {
		return null;
	}

	public String getPrimitive() {
		return primitive;
	}

}
