package jsgi.std.spatial.geometry.coordinate;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.primitive.GM_Surface;
import jsgi.std.spatial.geometry.primitive.GM_SurfaceBoundary;

/**
 * Surface patch either defines 1 region of a surface to which a coordinate
 * geometry is applied, or it determines a pattern for a coordinate geometry
 * to be repeated on a specified surface. As such it defines the extent
 * of a coordinate geometry or tessellation.
 */
public abstract class GM_SurfacePatch implements GM_GenericSurface, IM_Object {

    // *********
    // Fields
    // *********
    /** Surface to which the patch belongs. */
    private GM_Surface surface;

    /** Defines the interpolation method for the surface patch. */
    private GM_SurfaceInterpolation interpolation;

    /** Highest level of continuous derivative on the surface patch boundary. */
    private int numDerivativesOnBoundary = 0;

    /** id */
    private String id;

    // *********
    // Methods
    // *********
    /**
     * Returns the boundary of the surface patch.
     *
     * @return the primitive boundary
     */
    public abstract GM_SurfaceBoundary boundary();

    /**
     * Sets the surface to which the patch belongs.
     */
    public void setSurface(GM_Surface surface) {
        // Called by GM_Surface.addPatch; setting it here alone does not add the patch to that
        // surface's patch list.
        this.surface = surface;
    }

    public GM_Surface getSurface() {
        return this.surface;
    }

    // *********
    // Accessors
    // *********
    /**
     * Returns the interpolation method for the surface patch.
     *
     * @return the interpolation method
     */
    public GM_SurfaceInterpolation getInterpolation() {
        // Null until a subclass or caller sets it; GM_Polygon sets PLANAR on construction.
        return interpolation;
    }

    /**
     * Returns the largest k such that derivatives up to the k-th are defined
     * everywhere on the patch boundary.
     *
     * @return number of derivatives on boundary
     */
    public int getNumDerivativesOnBoundary() {
        // Defaults to 0; the setter does not check for negative values.
        return numDerivativesOnBoundary;
    }

    /**
     * Sets the interpolation method for the patch.
     *
     * @param interpolation the interpolation method
     */
    public void setInterpolation(GM_SurfaceInterpolation interpolation) {
        this.interpolation = interpolation;
    }

    /**
     * Sets the number of continuous derivatives on the surface patch boundary.
     *
     * @param numDerivativesOnBoundary the number of continuous derivatives
     */
    public void setNumDerivativesOnBoundary(int numDerivativesOnBoundary) {
        this.numDerivativesOnBoundary = numDerivativesOnBoundary;
    }

    /**
     * Returns the id of the object.
     */
    public String getID() {
        // Used by the toString methods of the owning surface and polygon; may be null.
        return this.id;
    }

    /**
     * Sets the id of the object.
     */
    public void setID(String id) {
        this.id = id;
    }
}
