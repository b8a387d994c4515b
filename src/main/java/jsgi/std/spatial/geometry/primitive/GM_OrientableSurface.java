package jsgi.std.spatial.geometry.primitive;

import jsgi.std.spatial.geometry.complex.GM_CompositeSurface;

/**
 * OrientableSurface is GeoJSGI specific class.
 *
 * Note: this class make no sense in other than the
 * atomic geometry primitives differences.
 */
public class GM_OrientableSurface
    extends GM_OrientablePrimitive {

    // *******
    // Fields
    // *******
    /**
     * composite to which the orientable surface belongs
     */
    private GM_CompositeSurface composite;

    // *************
    // Constructor
    // *************
    /**
     * Constructor
     */
    public GM_OrientableSurface(GM_Surface surface) {
        // Gives a reverse-oriented view of the given surface.
        this.setPrimitive(surface);
    }

    // *************
    // Constructor
    // *************
    /**
     * Constructor
     */
    protected GM_OrientableSurface() {
        // Used by GM_Surface so that a surface is its own positive-oriented view.
        this.setPrimitive(this);
    }

    // *******
    // Methods
    // *******
    /**
     * set the composite to which the orientable surface belongs.
     */
    public void setComposite(GM_CompositeSurface composite) {
        this.composite = composite;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[");
        buf.append(getID());
        buf.append(" : GM_OS] - primitive = ");
        // Throws NullPointerException if the primitive is null.
        buf.append(getPrimitive().getID());

        return(buf.toString());
    }
}
