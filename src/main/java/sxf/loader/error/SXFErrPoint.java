/*
 * Immutable x, y pair set once in the constructor, used to report where an error lies.
 */
package sxf.loader.error;

/**
 * エラー位置を表す座標点。
 */
public class SXFErrPoint {

    private final double x;

    private final double y;

    public SXFErrPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
