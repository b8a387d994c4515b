package jsgi.std.spatial.geometry.coordinate;

import jsgi.std.spatial.geometry.primitive.GM_Surface;
import jsgi.std.spatial.geometry.primitive.GM_SurfaceBoundary;

/**
 * Polygon (GM_Polygon)
 *
 * A polygon is a plane surface defined by 1 exterior boundary and 0 or more
 * interior boundaries. Each interior boundary defines a hole in the polygon.
 */
public class GM_Polygon extends GM_SurfacePatch {
    /**
     * The polygon does not register itself with the boundary, and may be null when built through
     * the protected constructor until setBoundary is called.
     */
    private GM_SurfaceBoundary boundary;
    private GM_Surface spanningSurface;

    /**
     * Creates a polygon with given surface boundary.
     *
     * @param boundary the surface boundary of the polygon
     */
    public GM_Polygon(GM_SurfaceBoundary boundary) {
        // Delegates to the protected constructor so every polygon starts with PLANAR interpolation
        // before the boundary is stored.
        this();
        this.boundary = boundary;
    }

    /**
     * Creates a polygon with given surface boundary and the spanning surface
     * that it represents.
     *
     * @param boundary the surface boundary of the polygon
     * @param spanSurf the surface that the polygon spans
     */
    public GM_Polygon(GM_SurfaceBoundary boundary, GM_Surface spanSurf) {
        this();
        this.boundary = boundary;
        this.spanningSurface = spanSurf;
    }

    /**
     * Ininitial construction
     */
    protected GM_Polygon() {
        // A polygon is always planar, so this is set here rather than left to callers; subclasses
        // inherit it through this() or super().
        setInterpolation(GM_SurfaceInterpolation.PLANAR);
    }

    /**
     * Returns the surface's boundary.
     *
     * @return the surface boundary of the polygon
     */
    public GM_SurfaceBoundary boundary() {
        return boundary;
    }

    /**
     * Sets the boundary of the polygon.
     *
     * @param boundary the surface boundary of the polygon
     */
    public void setBoundary(GM_SurfaceBoundary boundary) {
        this.boundary = boundary;
    }

    /**
     * Null unless set by the two-argument constructor or setSpanningSurface; this does not add the
     * polygon as a patch of that surface.
     */
    public GM_Surface getSpanningSurface() {
        return this.spanningSurface;
    }

    public void setSpanningSurface(GM_Surface ss) {
        this.spanningSurface = ss;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("[");

        buf.append(getID());
        buf.append(" : GM_Polygon] - SB = ");
        // Throws NullPointerException when no boundary has been set.
        buf.append(boundary.getID());

        return (buf.toString());
    }
}
