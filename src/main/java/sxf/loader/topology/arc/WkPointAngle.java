package sxf.loader.topology.arc;

/**
 * Immutable point that also carries its position along the curve: the angle on an arc, or the
 * length on a clothoid.
 */
public class WkPointAngle extends WkPoint {

    /**
     * Not compared by isEqualPoint, which looks only at x and y.
     */
    private final double angle;

    public WkPointAngle(double x, double y, double angle) {
        super(x, y);
        this.angle = angle;
    }

    public double getAngle() {
        return angle;
    }
}
