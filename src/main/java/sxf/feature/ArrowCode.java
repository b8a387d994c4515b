/*
 * Groups eleven distinct int codes, numbered 1 through 11; the abstract class is never
 * instantiated and serves only as a holder for them.
 */
package sxf.feature;

public abstract class ArrowCode {

    /**
     * Codes are plain ints, so callers compare a stored code against these constants with ==.
     */
    public static final int BLANKED_ARROW = 1;

    public static final int BLANKED_BOX = 2;

    public static final int BLANKED_DOT = 3;

    public static final int DIMENSION_ORIGIN = 4;

    public static final int FILLED_BOX = 5;

    public static final int FILLED_ARROW = 6;

    public static final int FILLED_DOT = 7;

    public static final int INTEGRAL_SYMBOL = 8;

    public static final int OPEN_ARROW = 9;

    public static final int SLASH = 10;

    public static final int UNFILLED_ARROW = 11;
}
