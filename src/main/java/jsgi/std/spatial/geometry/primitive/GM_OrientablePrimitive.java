package jsgi.std.spatial.geometry.primitive;

/**
 * OrientablePrimitive is GeoJSGI specific class.
 *
 * This class is just for facilitation and is
 * misleading a bit.
 *
 * This class is named OrientableXxxx for the complex
 * geometries which consists of atomic geometries.
 * Though the reason of the name is unnecessary for the
 * users of this implemetation. The class works on behalf
 * of the primitives for easy orientation to the primitive.
 * Users can consider it transparent.
 *
 * Note: this class make no sense in
 * other than AtomicPrimitives.
 */
public abstract class GM_OrientablePrimitive
    extends GM_Primitive {

    // *******
    // Fields
    // *******
    /**
     * The primitive to which the orientable primitive belongs.
     */
    private GM_Primitive primitive;

    /**
     * boolean value of the orientation.
     */
    private boolean orientation;

    // *******
    // Accessors
    // *******
    /**
     * Returns the orientation to indicate which
     * side, + or -, of the primitive the object
     * is oriented.
     *
     * The return value of true means + and false -
     */
    public boolean getOrientation() {
        // True only when this object is its own primitive, as set by setPrimitive.
        return this.orientation;
    }

    /**
     * Returns the primitive
     */
    public GM_Primitive getPrimitive() {
        return primitive;
    }

    /**
     * Set the primitive
     */
    public void setPrimitive(GM_Primitive primitive) {
        // Orientation is derived from identity, not passed in: self means positive, any other
        // primitive means negative.
        this.orientation = (this == primitive);
        this.primitive = primitive;

        // set the both myself and the primitive
        // proxies each others.
        this.setProxy(this);
        if (primitive != null) {
            if (orientation == false) {
                // For a negative view both objects record each other as their other proxy. The
                // cast requires the primitive to be a GM_OrientablePrimitive.
                this.setProxy((GM_OrientablePrimitive)primitive);
                primitive.setProxy(this);    
            }
        }
    }
}
