/*
 * Immutable two-dimensional point built from raw coordinates or from an SXFErrPoint; equality with
 * another point goes to CalcFunc.isEqual with the caller's tolerance, and toString lists both
 * fields by reflection.
 */
package sxf.loader.topology.arc;

import org.apache.commons.lang.builder.ToStringBuilder;

import sxf.loader.error.SXFErrPoint;
import sxf.loader.util.CalcFunc;

public class WkPoint {

    private final double x;
    private final double y;

    public WkPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public WkPoint(SXFErrPoint p) {
        this.x = p.getX();
        this.y = p.getY();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isEqualPoint(WkPoint point, double to) {
        return CalcFunc.isEqual(x, y, point.x, point.y, to);
    }

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
