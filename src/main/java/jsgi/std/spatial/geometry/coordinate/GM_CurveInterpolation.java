/*
 * Type-safe enumeration of curve interpolation kinds, built on javax.print EnumSyntax. Each
 * constant wraps an int from 0 to 9. EnumSyntax uses that int, minus its default offset of 0, as
 * an index into getStringTable for toString and into getEnumValueTable when a deserialized value
 * is resolved back to the shared constant. The position of each entry in both arrays must
 * therefore equal the value passed to that constant's constructor.
 */
package jsgi.std.spatial.geometry.coordinate;

import javax.print.attribute.EnumSyntax;

/**
 * 補間方法を表す列挙型。
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">-</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_Interpolation</td></tr>
 * </table>
 * <hr>
 *
 */

public final class GM_CurveInterpolation extends EnumSyntax {

	///////////////////////////////////////////////////////////////////////////////
	// enum instances
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * 直線補間
	 */
	public static final GM_CurveInterpolation LINEAR = new GM_CurveInterpolation(0);

	/**
	 * 測地線。
	 */
	public static final GM_CurveInterpolation GEODESIC
		= new GM_CurveInterpolation(1);

	/**
	 * 円弧。
	 * <p>3点曲線。始点・中間点・終点を渡す。</p>
	 */
	public static final GM_CurveInterpolation CIRCULAR_ARC_3_POINTS
		= new GM_CurveInterpolation(2);

	/**
	 * 円弧。
	 * <p>2点とふくらみで表す曲線。</p>
	 */
	public static final GM_CurveInterpolation CIRCULAR_ARC_2_POINT_WITH_BULGE
		= new GM_CurveInterpolation(3);

	/**
	 * 楕円弧。
	 */
	public static final GM_CurveInterpolation ELLIPTICAL = new GM_CurveInterpolation(4);

	/**
	 * クロソイド曲線。
	 */
	public static final GM_CurveInterpolation CLOTHOID = new GM_CurveInterpolation(5);

	/**
	 * 円錐曲線
	 */
	public static final GM_CurveInterpolation CONIC = new GM_CurveInterpolation(6);

	/**
	 * ポリノミアル・スプライン
	 */
	public static final GM_CurveInterpolation POLYNOMIAL_SPLINE
		= new GM_CurveInterpolation(7);

	/**
	 * キュービック・スプライン
	 */
	public static final GM_CurveInterpolation CUBIC_SPLINE = new GM_CurveInterpolation(8);

	/**
	 * 有理スプライン
	 */
	public static final GM_CurveInterpolation RATIONAL_SPLINE = new GM_CurveInterpolation(9);


	///////////////////////////////////////////////////////////////////////////////
	// Constructer
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * コンストラクタ。
	 */
	public GM_CurveInterpolation( int value){
		// The int passed here becomes the index into both tables, so CLOTHOID (5) prints as
		// stringTable[5], "clothoid".
		super(value);
	}

	///////////////////////////////////////////////////////////////////////////////
	// EnumSyntax override method
	///////////////////////////////////////////////////////////////////////////////

	private final static GM_CurveInterpolation[] enumValueTable = {
		LINEAR,
		GEODESIC,
		CIRCULAR_ARC_3_POINTS,
		CIRCULAR_ARC_2_POINT_WITH_BULGE,
		ELLIPTICAL,
		CLOTHOID,
		CONIC,
		POLYNOMIAL_SPLINE,
		CUBIC_SPLINE,
		RATIONAL_SPLINE
	};

	/**
	 * Text used by EnumSyntax.toString, in the same order as enumValueTable.
	 */
	private final static String[] stringTable = {
		"linear",
		"geodesic",
		"circularArc3Points",
		"circularArc3PointsWithBulge",
		"elliptical",
		"clothoid",
		"conic",
		"polynomialSpline",
		"cubicSpline",
		"rationalSpline"
	};

	/**
	 * Lets deserialization replace a read-in instance with the matching shared constant, so that
	 * comparing constants with == keeps working.
	 */
	protected EnumSyntax[] getEnumValueTable(){
		return enumValueTable;
	}

	protected String[] getStringTable(){
		return stringTable;
	}
}
