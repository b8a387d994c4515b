/*
 * Instant holding a TM_Position plus two lists of periods, begunBy and endedBy, filled by
 * addBegunBy and addEndedBy and read by index. Its position is what TM_GeometricPrimitive compares
 * in relativePosition; nothing here ties the lists to a period's own begin and end fields.
 */
package jsgi.std.temporal.object;

import java.util.ArrayList;

import jsgi.std.temporal.reference.TM_Position;

/**
 * 時点
 * 
 * 
 *
 */
public class TM_Instant extends TM_GeometricPrimitive {
	protected TM_Position position;
	private ArrayList begunBy = new ArrayList();
	/* TM_Period */
	private ArrayList endedBy = new ArrayList();
	/* TM_Period */

	public TM_Instant() {
		// Starts with a fresh TM_Position rather than null.
		this.position = new TM_Position();
	}

	public TM_Instant(TM_Position pos) {
		this.position = pos;
	}

	public TM_Period getBegunBy(int index) {
		// Casts the stored element; get throws IndexOutOfBoundsException outside 0 to
		// begunSize()-1.
		return (TM_Period) this.begunBy.get(index);
	}

	public TM_Period getEndedBy(int index) {
		return (TM_Period) this.endedBy.get(index);
	}

	public TM_Position getPosition() {
		return this.position;
	}
	public void addBegunBy(TM_Period begunBy) {
		this.begunBy.add(begunBy);
	}
	public void addEndedBy(TM_Period endedBy) {
		this.endedBy.add(endedBy);
	}
	public void setPosition(TM_Position position) {
		this.position = position;
	}
	public int begunSize() {
		return this.begunBy.size();
	}
	public int endedSize() {
		return this.endedBy.size();
	}
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		buf.append(this.getID());
		buf.append(" : ");
		buf.append("TM_Instant");
		buf.append("] - ");
		buf.append("pos = ");
		buf.append(this.position);
		return buf.toString();
	}
}
