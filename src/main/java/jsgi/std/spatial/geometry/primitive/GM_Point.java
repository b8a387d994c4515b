package jsgi.std.spatial.geometry.primitive;

import jsgi.std.spatial.geometry.coordinate.DirectPosition;
import jsgi.std.spatial.geometry.coordinate.GM_Position;

/**
 *
 * This class represents zero-dimensional geometry.
 * Point has a position attribute in a coordinate
 * reference system.
 * The default dimension of the coordinate reference
 * system is 2. The coordinate reference system is a
 * metadata value which may be changed anytime.
 *
 */
public class GM_Point
    extends GM_Primitive {

    /**
     * The position of the point.
     */
    private DirectPosition position;

    /**
     * Constructor
     * Dose not have a valid point till call setPosition.
     */
    public GM_Point() {
    }

    /**
     * Constructor
     * @param pos the position
     */
    public GM_Point(GM_Position pos) {
        // Stores only the resolved direct position; later changes to an indirect source are not
        // followed.
        this.position = pos.getPosition();
    }

    /**
     * Obtain the position of the Point
     * @return position direct position
     */
    public DirectPosition getPosition() {
        // Null for a point made with the no-argument constructor until setPosition is called.
        return this.position;
    }

    /**
     * Sets the position of Point as DirectPosition.
     * @param pos position of the point
     */
    public void setPosition(DirectPosition pos) {
        this.position = pos;
    }

    /**
     * Sets the position of Point as GM_Position.
     * @param pos position as a GM_Position
     */
    public void setPosition(GM_Position pos) {
        // As with the constructor, pos is resolved once and not followed afterward.
        this.position = pos.getPosition();
    }

    /**
     * Stringizing
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[");
        buf.append(getID());
        buf.append(" : GM_Point] - position = ");
        buf.append(position);

        return(buf.toString());
    }
}
