/*
 * Models a ring with ID "rg_" plus the id and a list of generator values. The primitive attribute
 * returns the ring's own ID. The generator attribute returns the stored list itself.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;

public class GM_Ring extends IM_Object {

	private final AttrValueList generator;

	public GM_Ring(String id, AttrValueList generator) {
		super(new StringBuffer("rg_").append(id).toString());
		this.generator = generator;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String attrName = attrKey.getAttributeName();
		if (attrName.equals(RG_PRIMITIVE)) {
			return getAttributeValueList(getID());
		} else if (attrName.equals(RG_GENERATOR)) {
			return generator;
		}
		return null;
	}

	public FeatureList getComposition(String compositionName) {
		return null;
	}

	/**
	 * Copies the generator values into a new array in list order; GM_Surface joins these arrays to
	 * gather boundary IDs.
	 */
	public String[] getGeneratorIds() {
		String[] arr = new String[generator.size()];
		for (int i = 0; i < generator.size(); i++) {
			arr[i] = generator.get(i);
		}
		return arr;
	}
}
