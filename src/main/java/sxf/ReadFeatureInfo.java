/*
 * Holds one feature record: a type string, the feature itself as an untyped object, an int end
 * flag and an int layer, each with a plain getter and setter. It is the argument type of
 * SXFAPIWrapper.sxfReadFeature, and the string constants give the type values that featureType can
 * be compared against.
 */
package sxf;

public class ReadFeatureInfo {
	/**
	 * Every constant value here matches its name except the drawing attribute one, so compare
	 * featureType with equals against the constant, not with == or a hand-typed name.
	 */
	public static final String FEATURE_TYPE_POINT_MARKER = "POINT_MARKER";
	public static final String FEATURE_TYPE_LINE = "LINE";
	public static final String FEATURE_TYPE_POLYLINE = "POLYLINE";
	public static final String FEATURE_TYPE_CIRCLE = "CIRCLE";
	public static final String FEATURE_TYPE_ARC = "ARC";
	public static final String FEATURE_TYPE_ELLIPSE = "ELLIPSE";
	public static final String FEATURE_TYPE_ELLIPSE_ARC = "ELLIPSE_ARC";
	public static final String FEATURE_TYPE_TEXT = "TEXT";
	public static final String FEATURE_TYPE_SPLINE = "SPLINE";
	public static final String FEATURE_TYPE_SFIG_LOCATE = "SFIG_LOCATE";
	public static final String FEATURE_TYPE_EXTERNALLY_DEFINED_SYMBOL = "EXTERNALLY_DEFINED_SYMBOL";
	
	public static final String FEATURE_TYPE_LINEAR_DIMENSION = "LINEAR_DIMENSION";
	public static final String FEATURE_TYPE_ANGULAR_DIMENSION = "ANGULAR_DIMENSION";
	public static final String FEATURE_TYPE_RADIUS_DIMENSION = "RADIUS_DIMENSION";
	public static final String FEATURE_TYPE_DIAMETER_DIMENSION = "DIAMETER_DIMENSION";
	public static final String FEATURE_TYPE_LABEL = "LABEL";
	public static final String FEATURE_TYPE_BALLOON = "BALLOON";
	
	public static final String FEATURE_TYPE_EXTERNALLY_DEFINED_HATCH = "EXTERNALLY_DEFINED_HATCH";
	public static final String FEATURE_TYPE_FILL_AREA_STYLE_COLOUR = "FILL_AREA_STYLE_COLOUR";
	public static final String FEATURE_TYPE_FILL_AREA_STYLE_HATCHING = "FILL_AREA_STYLE_HATCHING";
	public static final String FEATURE_TYPE_FILL_AREA_STYLE_TILES = "FILL_AREA_STYLE_TILES";
	
	/**
	 * The value is ATTRIBUTE, not DRAWING_ATTRIBUTE as the constant name reads.
	 */
	public static final String FEATURE_TYPE_DRAWING_ATTRIBUTE = "ATTRIBUTE";
	
	public static final String FEATURE_TYPE_CLOTHOID = "CLOTHOID";
	public static final String FEATURE_TYPE_CURVE_DIMENSION = "CURVE_DIMENSION";

	private String featureType;
	private int endFlg;
	/**
	 * Declared as Object so one holder can carry any feature kind; a reader must cast it, and a
	 * wrong cast fails with ClassCastException only at run time.
	 */
	private Object feature;
	private int layer;
	
	/**
	 * @return the endFlg
	 */
	public int getEndFlg() {
		return endFlg;
	}
	/**
	 * @param endFlg the endFlg to set
	 */
	public void setEndFlg(int endFlg) {
		// No range check: any int is stored as given.
		this.endFlg = endFlg;
	}

	/**
	 * @return the feature
	 */
	public Object getFeature() {
		return feature;
	}
	/**
	 * @param feature the feature to set
	 */
	public void setFeature(Object feature) {
		this.feature = feature;
	}
	/**
	 * @return the featureType
	 */
	public String getFeatureType() {
		return featureType;
	}
	/**
	 * @param featureType the featureType to set
	 */
	public void setFeatureType(String featureType) {
		this.featureType = featureType;
	}
	/**
	 * @return the layer
	 */
	public int getLayer() {
		return layer;
	}
	/**
	 * @param layer the layer to set
	 */
	public void setLayer(int layer) {
		this.layer = layer;
	}
}
