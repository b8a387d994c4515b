/*
 * Defines the kinds of object an error can be reported against, each with a display name and an
 * ordinal that compareTo uses to sort errors.
 */
package check.error;

/**
 * エラー対象オブジェクトタイプ
 */
public final class ObjType {
	/**
	 * NONE has a null name, so CheckErrorManager formats its messages without the bracketed
	 * prefix.
	 */
	public static final ObjType NONE = new ObjType(null, 0);
	public static final ObjType FEATURE = new ObjType("地物", 1);
	// Surface
	public static final ObjType GM_SURFACE = new ObjType("GM_Surface", 5);
	public static final ObjType GM_ORIENTABLE_SURFACE = new ObjType("GM_OrientableSurface", 6);
	public static final ObjType GM_SURFACE_BOUNDARY = new ObjType("GM_SurfaceBoundary", 7);
	public static final ObjType GM_RING = new ObjType("GM_Ring", 8);
	// Curve
	public static final ObjType GM_CURVE = new ObjType("GM_Curve", 9);
	/**
	 * Shares ordinal 9 with GM_CURVE, so errors on either type compare equal by type and are then
	 * ordered by error code.
	 */
	public static final ObjType GM_ORIENTABLE_CURVE = new ObjType("GM_OrientableCurve", 9);
	public static final ObjType GM_LINE_STRING = new ObjType("GM_LineString", 10);
	public static final ObjType GM_POINT_REF = new ObjType("GM_PointRef", 11);
	// Point
	public static final ObjType GM_POINT = new ObjType("GM_Point", 12);
	public static final ObjType DIRECT_POSITION = new ObjType("DirectPosition", 13);
	// 時間
	public static final ObjType TM_INSTANT = new ObjType("TM_Instant", 15);
	public static final ObjType TM_PERIOD = new ObjType("TM_Period", 16);
	
	/**
	 * ObjTypeの名前
	 */
	private final String objName;
	
	/**
	 * ordinal
	 */
	private final int ordinal;
	
	ObjType(String objName, int ordinal) {
		this.objName = objName;
		this.ordinal = ordinal;
	}
	
	/**
	 * オブジェクト名を取得する
	 * @return objType オブジェクト名
	 */
	public String getObjName() {
		return objName;
	}
	
	/**
	 * ordinalを比較
	 * @param objType2 他のオブジェクトタイプ
	 * @return a > b (1) a == b (0) a < b (-1)
	 */
	public int compareTo(ObjType objType2) {
		// Gives the same three-way result as ErrorCode.compareTo, 1, 0 or -1 by ordinal only, e.g.
		// FEATURE (1) sorts before GM_RING (8).
		if(ordinal > objType2.ordinal) return 1;
		return (ordinal == objType2.ordinal) ? 0 : -1;
	}
}
