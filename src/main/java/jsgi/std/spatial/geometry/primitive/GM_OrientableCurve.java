package jsgi.std.spatial.geometry.primitive;

import java.util.Iterator;
import java.util.LinkedList;

import jsgi.std.spatial.geometry.complex.GM_CompositeCurve;
import jsgi.std.spatial.geometry.coordinate.GM_CurveSegment;

/**
 * OrientableCurve is GeoJSGI specific class.
 *
 * Note: this class make no sense in other than the
 * atomic geometry primitives differences.
 */
public class GM_OrientableCurve
    extends GM_OrientablePrimitive {

    // *******
    // Fields
    // *******
    /**
     * composite to which the orientable curve belongs
     */
    private GM_CompositeCurve composite;

    // *************
    // Constructor
    // *************
    /**
     * Constructor
     */
    public GM_OrientableCurve(GM_Curve primitive) {
        // Wraps an existing curve as its reverse-oriented view; setPrimitive sets orientation
        // false because the primitive is another object.
        this.setPrimitive(primitive);
    }

    // *************
    // Constructor
    // *************
    /**
     * Constructor
     */
    protected GM_OrientableCurve() {
        // Used by GM_Curve: a curve is its own positive-oriented view.
        this.setPrimitive(this);
    }

    /**
     * Returns the curve segment at given index.
     */
    public GM_CurveSegment getSegment(int idx) {
        // Index is mirrored: with 4 segments, idx 0 reads segment 3 and idx 3 reads segment 0, and
        // a reversed clone is returned.
        GM_CurveSegment seg = ((GM_Curve)getPrimitive())
            .getSegment(getSegmentCount() - (idx + 1));
        GM_CurveSegment ret = null;
        try {
            // The stored segment is cloned before reversal so the underlying curve is left
            // unchanged. On clone failure this returns null.
            ret = ((GM_CurveSegment)seg.clone()).reverse();
        } catch (CloneNotSupportedException ex) {
            // do neglect
        }
        return ret;
    }

    /**
     * Returns an iterator to get segments.
     */
    public Iterator getSegment() {
        Iterator itr = ((GM_Curve)getPrimitive()).getSegment();
        LinkedList list = new LinkedList();
        try {
            while (itr.hasNext()) {
                GM_CurveSegment seg = (GM_CurveSegment)itr.next();
                // addFirst reverses the order while each clone is reversed, giving the
                // negative-oriented traversal. Any clone failure makes the whole method return
                // null.
                list.addFirst(((GM_CurveSegment)seg.clone()).reverse());
            }
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
            return null;
        }
        return list.iterator();
    }

    /**
     * Returns the first segment of the curve.
     *
     * @return the curve segment at the beginning of the curve
     */
    public GM_CurveSegment getFirstSegment() {
        // The first segment of the reversed view is the reversal of the primitive's last segment.
        GM_CurveSegment seg = ((GM_Curve)getPrimitive()).getLastSegment();
            GM_CurveSegment ret = null;
        try {
            ret = ((GM_CurveSegment)seg.clone()).reverse();
        } catch (CloneNotSupportedException ex) {
            // do neglect
        }
        return ret;
    }

    /**
     * Returns the last segment of the curve.
     *
     * @return the curve segment at the end of the curve
     */
    public GM_CurveSegment getLastSegment() {
        // The last segment of the reversed view is the reversal of the primitive's first segment.
        GM_CurveSegment seg = ((GM_Curve)getPrimitive()).getFirstSegment();
        GM_CurveSegment ret = null;
        try {
            ret = ((GM_CurveSegment)seg.clone()).reverse();
        } catch (CloneNotSupportedException ex) {
            // do neglect
        }
        return ret;
    }

    /**
     * Returns the number of segments that define the curve.
     */
    public int getSegmentCount() {
        return ((GM_Curve)getPrimitive()).getSegmentCount();
    }

    // *******
    // Methods
    // *******
    /**
     * set the composite to which the orientable curve belongs.
     */
    public void setComposite(GM_CompositeCurve composite) {
        this.composite = composite;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[");
        buf.append(getID());
        buf.append(" : GM_OC] - primitive = ");
        buf.append(getPrimitive().getID());

        return(buf.toString());
    }
}
