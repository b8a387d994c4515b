package jsgi.std.spatial.geometry.coordinate;

import javax.print.attribute.EnumSyntax;

/**
 * Interpolation method to be used in a GM_Surface.
 * Note: polygon requires PLANAR.
 */
public class GM_SurfaceInterpolation extends EnumSyntax {

    // *********
    // Fields
    // *********
    /** no interpolation */
    public static final GM_SurfaceInterpolation NONE =
        new GM_SurfaceInterpolation(0);

    /** planar interpolation */
    public static final GM_SurfaceInterpolation PLANAR =
        new GM_SurfaceInterpolation(1);

    /** spherical interpolation */
    public static final GM_SurfaceInterpolation SPHERICAL =
        new GM_SurfaceInterpolation(2);

    /** elliptical interpolation */
    public static final GM_SurfaceInterpolation ELLIPTICAL =
        new GM_SurfaceInterpolation(3);

    /** conic interpolation */
    public static final GM_SurfaceInterpolation CONIC =
        new GM_SurfaceInterpolation(4);

    /** TIN interpolation */
    public static final GM_SurfaceInterpolation TIN =
        new GM_SurfaceInterpolation(5);

    /** parametric curve interpolation */
    public static final GM_SurfaceInterpolation PARAMETRIC_CURVE =
        new GM_SurfaceInterpolation(6);

    /** polynomial spline interpolation */
    public static final GM_SurfaceInterpolation POLYNOMIAL_SPLINE =
        new GM_SurfaceInterpolation(7);

    /** rational spline interpolation */
    public static final GM_SurfaceInterpolation RATIONAL_SPLINE =
        new GM_SurfaceInterpolation(8);

    /** triangulated spline interpolation */
    public static final GM_SurfaceInterpolation TRIANGLATED_SPLINE =
        new GM_SurfaceInterpolation(9);

    /** table of enumulation values */
    private static final GM_SurfaceInterpolation[] enumValueTable =
        { NONE, PLANAR, SPHERICAL, ELLIPTICAL, CONIC, TIN,
          PARAMETRIC_CURVE, POLYNOMIAL_SPLINE, RATIONAL_SPLINE,
          TRIANGLATED_SPLINE };

    /** table of string representation */
    private static final String[] stringTable =
        { "none", "planar", "spherical", "elliptical", "conic", "tin",
          "parametricCurve", "polynomialSpline", "rationalSpline",
          "trianglatedSpline" };

    // *********
    // Constructor
    // *********
    /**
     * Constructor
     *
     * @param value enumeration value
     */
    public GM_SurfaceInterpolation(int value) {
        // Only values 0 to 9 match the tables below; getEnumValueTable and getStringTable are
        // indexed by this value, so other values have no name or canonical instance.
        super(value);
    }

    // *********
    // Methods
    // *********
    /**
     * Get enumulation values
     * @return enumulation values
     */
    protected EnumSyntax[] getEnumValueTable() {
        // Order must match the int values passed to the constructors, since EnumSyntax looks
        // entries up by value.
        return enumValueTable;
    }

    /**
     * Return string representation table
     * @return string representation table
     */
    protected String[] getStringTable() {
        // Entry i names the constant with value i; adding a constant means extending both tables
        // in the same order.
        return stringTable;
    }
}
