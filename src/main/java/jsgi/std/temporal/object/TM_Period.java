/*
 * Period bounded by two TM_Instant endpoints, begin and end, which TM_GeometricPrimitive reads
 * directly to compare periods. The constructor and setters store the instants as given, with no
 * check of order or null.
 */
package jsgi.std.temporal.object;

/**
 * 時間や日付の間隔
 * 
 * 
 *
 */
public class TM_Period extends TM_GeometricPrimitive {

	protected TM_Instant begin = null;
	protected TM_Instant end = null;

	public TM_Period(TM_Instant begin, TM_Instant end) {
		this.begin = begin;
		this.end = end;
	}

	public TM_Instant getBegin() {
		return begin;
	}

	public TM_Instant getEnd() {
		return end;
	}

	/**
	 * Periodの開始Instantを設定する
	 */
	public void setBegin(TM_Instant begin) {
		this.begin = begin;
	}

	/**
	 * Periodの終了Instantを設定する
	 */
	public void setEnd(TM_Instant end) {
		this.end = end;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		buf.append(this.getID());
		buf.append(" : ");
		buf.append("TM_Period");
		buf.append("] - ");
		buf.append("begin = ");
		// toString dereferences both endpoints, so begin and end must be set.
		buf.append(begin.getID());
		buf.append(" end = ");
		buf.append(end.getID());
		return buf.toString();
	}

}
