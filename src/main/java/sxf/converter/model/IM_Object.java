/*
 * Base class for the geometry and time model objects passed to the XML writer as FeatureInfo. It
 * keeps an ID and defines the attribute and composition names that subclasses compare against. It
 * also provides a helper that wraps one value in an attribute list. getAttrMap is final and
 * returns null, so each subclass supplies its data only through getAttribute and getComposition.
 */
package sxf.converter.model;

import java.util.Map;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.AttrValueListImpl;
import xmlwriter.data.FeatureInfo;

public abstract class IM_Object implements FeatureInfo {

	public static final String DP_COORDINATE = "coordinate";
	public static final String DP_DIMENSION = "dimension";
	public static final String POINT_POSITION = "position";
	/**
	 * The line string start, middle and end names are the Japanese words for start point,
	 * intermediate point and end point.
	 */
	public static final String LS_STARTPOINT = "始点";
	public static final String LS_CTRLPOINT = "中間点";
	public static final String LS_ENDPOINT = "終点";
	/**
	 * CV_PRIMITIVE, RG_PRIMITIVE and SF_PRIMITIVE share the value "primitive", and TI_CALDATE
	 * equals CL_CALDATE, so each pair matches the same attribute name.
	 */
	public static final String CV_PRIMITIVE = "primitive";
	public static final String CV_SEGMENT = "segment";
	public static final String RG_PRIMITIVE = "primitive";
	public static final String RG_GENERATOR = "generator";
	public static final String SB_ELEMENT = "element";
	public static final String SB_EXTERIOR = "exterior";
	public static final String SB_INTERIOR = "interior";
	public static final String PL_BOUNDARY = "boundary";
	public static final String SF_PRIMITIVE = "primitive";
	public static final String SF_PATCH = "patch";

	public static final String TP_BEGIN = "begin";
	public static final String TP_END = "end";

	public static final String TI_CALDATE = "calDate";
	public static final String TI_TEMPORAL = "temporal";
	public static final String TI_BEGUNBY = "begunBy";
	public static final String TI_ENDEDBY = "endedBy";

	public static final String CL_CALDATE = "calDate";

	public static final String TM_INDETERMINATE = "indeterminateValue";

	public static final String FILE_NAME = "filename";
	public static final String FILE_MEMO = "filememo";

	/**
	 * May be null: DirectPosition passes null, and GM_Point and GM_Surface pass their id through
	 * unchanged.
	 */
	private String id;

	public IM_Object(String id) {
		this.id = id;
	}

	public String getID() {
		return this.id;
	}

	/**
	 * A null value gives a null list, not an empty one; subclasses rely on this to report an
	 * absent attribute.
	 */
	protected AttrValueList getAttributeValueList(String value) {
		if (value != null) {
			AttrValueListImpl list = new AttrValueListImpl();
			list.add(value);
			return list;
		}
		return null;
	}

	@Override
	public final Map getAttrMap() {
		return null;
	}

}
