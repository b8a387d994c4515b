/*
 * Holds a coordinate either directly or as a reference to a point, and each constructor sets
 * exactly one of the two fields. getPosition reads the referenced point's position on each call.
 * equals and hashCode both work on that result, so they agree with each other.
 */
package jsgi.std.spatial.geometry.coordinate;

import jsgi.std.spatial.geometry.primitive.GM_Point;

/**
 * Abstracts a position to a direct position or
 * a pointer to GM_Point.
 * this class is immutably structured.
 */
public final class GM_Position
    implements Cloneable {

    /**
     * 間接ポジション
     */
    private final GM_PointRef indirect;

    /**
     * 直接ポジション
     */
    private final DirectPosition direct;

    public GM_Position(DirectPosition pos) {
        this.direct = pos;
        this.indirect = null;
    }

    public GM_Position(GM_Point pt) {
        this.direct = null;
        this.indirect = new GM_PointRef(pt);
    }

    /**
     * Copies both field references, so the new position shares the same point reference or direct
     * position object.
     */
    public GM_Position(GM_Position position) {
        this.indirect = position.indirect;
        this.direct = position.direct;
    }

    public DirectPosition getPosition() {
        if (this.indirect != null) {
            // indirect
            return this.indirect.getPoint().getPosition();
        }

        // direct
        return this.direct;
    }

    /**
     * equals method
     */
    public boolean equals(Object obj) {
        if (obj instanceof GM_Position) {
            // A direct and an indirect position with equal coordinates compare equal.
            return this.getPosition().equals(((GM_Position) obj).getPosition());
        }
        return false;
    }

    public GM_Point getPoint() {
        if (indirect != null) {
            // Only the indirect form returns an existing point; a direct position gets a new point
            // on every call.
            return indirect.getPoint();
        }
        //FIXME GM_Pointが毎回作成されてしまう
        return new GM_Point(this);
    }

    /**
     * clone
     */
    protected Object clone() throws CloneNotSupportedException {
        if (this.direct != null) {
            return new GM_Position(this.direct);
        }
        // Wraps the same point in a new reference rather than copying the point.
        return new GM_Position(this.indirect.getPoint()); 
    }

    /**
     * hashcode
     */
    public int hashCode() {
        return this.getPosition().hashCode();
    }

    /**
     * toString
     */
    public String toString() {
        if (this.direct != null) {
            return this.direct.toString();
        }
        return this.indirect.toString();
    }
}
