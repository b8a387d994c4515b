package jsgi.std.spatial.geometry.primitive;

import java.util.Iterator;
import java.util.LinkedList;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.DirectPosition;
import jsgi.std.spatial.geometry.coordinate.GM_CurveSegment;
import jsgi.std.spatial.geometry.coordinate.GM_GenericCurve;
import jsgi.std.spatial.geometry.coordinate.GM_Position;

/**
 * Curve is a 1-dimensional primitive.
 *
 * 1-dimensional geometric primitive, representing the continuous image
 * of a line. If the curve is simple, as defined below, it is also
 * the connected image of a line. All curves may be referenced to
 * an external coordinate system by a curve-to-point mapping. The
 * orientation of a curve is positive.
 */
public class GM_Curve
    extends GM_OrientableCurve
    implements GM_GenericCurve {

    /**
     * List of curve segments.
     */
    private LinkedList segment = new LinkedList();

    /**
     * Constructs a curve with given curve segments.
     *
     * @param segment curve segments
     */
    public GM_Curve(GM_CurveSegment[] segment) {
        // add segments
        for (int i = 0; i < segment.length; i++) {
            // Order is kept: segment 0 becomes the first segment, whose start is the curve's start
            // point.
            this.addSegment(segment[i]);
        }
    }

    /**
     * Adds a curve segment to the curve.
     */
    public void addSegment(GM_CurveSegment segment) {
        // Each segment is linked back to this curve before being stored.
        segment.setCurve(this);
        this.segment.add(segment);
    }

    /**
     * Returns the curve segment at given index.
     */
    public GM_CurveSegment getSegment(int idx) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getSegmentCount()-1.
        return (GM_CurveSegment)this.segment.get(idx);
    }

    /**
     * Returns an iterator to get segments.
     */
    public Iterator getSegment() {
        // Iterates the stored segments themselves, in order, unlike the reversed copies from
        // GM_OrientableCurve.
        return this.segment.iterator();
    }

    /**
     * Returns the first segment of the curve.
     *
     * @return the curve segment at the beginning of the curve
     */
    public GM_CurveSegment getFirstSegment() {
        // getFirst and getLast throw NoSuchElementException on a curve with no segments; the start
        // and end methods below share this.
        return (GM_CurveSegment)this.segment.getFirst();
    }

    /**
     * Returns the last segment of the curve.
     *
     * @return the curve segment at the end of the curve
     */
    public GM_CurveSegment getLastSegment() {
        return (GM_CurveSegment)this.segment.getLast();
    }

    /**
     * Returns the number of segments that define the curve.
     */
    public int getSegmentCount() {
        return this.segment.size();
    }

    /**
     * Returns the end point of the curve.
     *
     * @return end point of the curve
     */
    public DirectPosition endPoint() {
        return ((GM_CurveSegment)this.segment.getLast()).endPoint();
    }

    /**
     * Returns the start point of the curve.
     *
     * @return start point of the curve
     */
    public DirectPosition startPoint() {
        // The curve's ends are taken only from its first and last segments; segments are not
        // checked for being joined.
        return ((GM_CurveSegment)this.segment.getFirst()).startPoint();
    }

    public GM_Position startPosition() {
        return ((GM_CurveSegment)this.segment.getFirst()).startPosition();
    }

    public GM_Position endPosition() {
        return ((GM_CurveSegment)this.segment.getLast()).endPosition();
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[");
        buf.append(getID());
        buf.append(" : GM_Curve] -");

        for(Iterator itr = this.segment.iterator();itr.hasNext();) {
            buf.append(" ");
            // Each segment must implement IM_Object or a ClassCastException is thrown.
            buf.append(((IM_Object)itr.next()).getID());
        }

        return(buf.toString());
    }
}
