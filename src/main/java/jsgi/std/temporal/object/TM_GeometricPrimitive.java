/*
 * Decides where this instant or period lies in time relative to another primitive.
 * relativePosition tags each side as period or instant with instanceof, throws TM_Exception for
 * any other type, and dispatches to one of four protected case methods by the pair of tags. Each
 * case method casts both sides, compares TM_Position values with equals, before and after, and
 * reads a period's bounds through its begin and end instants. In every case method the tests run
 * in a fixed order and the first match wins; if none holds, the method throws TM_Exception.
 */
package jsgi.std.temporal.object;

import jsgi.std.temporal.TM_Exception;

/**
 * 時間オブジェクト
 * 
 * 
 */
public abstract class TM_GeometricPrimitive extends TM_Primitive implements TM_Separation {
	/**
	 *  引数のTOに関する時間的相対位置を返す。
	 */
	public TM_RelativePosition relativePosition(TM_Primitive other) throws TM_Exception {
		int thisInstance;
		int otherInstance;
		// Local tags; only equality between them drives the dispatch.
		int PERIOD = 1;
		int INSTANT = 2;

		// thisとotherのタイプ(Period / Instant)をフラグに設定する
		// 組み合わせ:
		// 1. period & period
		// 2. period & instant
		// 3. instant & instant
		if (this instanceof TM_Period) {
			thisInstance = PERIOD;
		} else if (this instanceof TM_Instant) {
			thisInstance = INSTANT;
		} else {
			throw new TM_Exception("TM_GeometricPrimitive.relativePosition(): this's instance name is " + this.getClass().getName());
		}

		// A null other gives false on both instanceof tests, so the else branch's getClass()
		// throws NullPointerException instead of TM_Exception.
		if (other instanceof TM_Period) {
			otherInstance = PERIOD;			
		} else if (other instanceof TM_Instant) {
			otherInstance = INSTANT;
		} else {
			throw new TM_Exception("TM_GeometricPrimitive.relativePosition(): other's instance name is " + other.getClass().getName());
		}

		// ==========
		// case both instant
		// ==========
		if ((INSTANT == thisInstance) && (INSTANT == otherInstance)) {
			return this.caseOfBothInstant(other);
		}

		// Both-instant was handled above, so the final else is reached only when both sides are
		// periods.
		if ((INSTANT == thisInstance) && (PERIOD == otherInstance)) {
			// ==========
			// THIS is Instant, Other is period
			// ==========
			return this.caseOfThisIsInstantAndOtherIsPeriod(other);
			
		} else if ((PERIOD == thisInstance) && (INSTANT == otherInstance)) {
			// ==========
			// THIS is Period, Other is instant
			// ==========
			return this.caseOfThisIsPeriodAndOtherIsInstant(other);
			
		} else {
			// ==========
			// both are period
			// ==========
			return this.caseOfBothPeriod(other);
		}
	}

	/**
	 * 	this&Other = TM_Instant
	 */
	protected TM_RelativePosition caseOfBothInstant(TM_Primitive other) throws TM_Exception {
		// The casts hold when called from relativePosition, which checked the types; a direct call
		// with other types throws ClassCastException.
		TM_Instant thisPointer = ((TM_Instant)this);
		TM_Instant otherPointer = ((TM_Instant)other);
		
		if (thisPointer.position.equals(otherPointer.position)) {
			return TM_RelativePosition.EQUALS;
		} else if (thisPointer.position.before(otherPointer.position)) {
			return TM_RelativePosition.BEFORE;
		} else if (thisPointer.position.after(otherPointer.position)) {
			return TM_RelativePosition.AFTER;
		} else {
			// Reached only when TM_Position reports none of equals, before or after for the two
			// positions.
			throw new TM_Exception("時間位置を特定できないため比較できません。");
		}
	}
	/**
	 * 	this = TM_Period&Other = TM_Instant
	 */
	protected TM_RelativePosition caseOfThisIsPeriodAndOtherIsInstant(TM_Primitive other) throws TM_Exception {
		TM_Period thisPointer = ((TM_Period)this);
		TM_Instant otherPointer = ((TM_Instant)other);
		
		// The end is tested before the begin, so the later tests only see instants not after the
		// end; for period 10–20, instant 25 gives BEFORE, 20 ENDED_BY, 15 CONTAINS, 10 BEGUN_BY
		// and 5 AFTER.
		if (thisPointer.end.position.before(otherPointer.position)) {
			return TM_RelativePosition.BEFORE;
		} else if (thisPointer.end.position.equals(otherPointer.position)) {
			return TM_RelativePosition.ENDED_BY;
		} else if (thisPointer.begin.position.before(otherPointer.position)) {
			return TM_RelativePosition.CONTAINS;
		} else if (thisPointer.begin.position.equals(otherPointer.position)) {
			return TM_RelativePosition.BEGUN_BY;
		} else if (thisPointer.begin.position.after(otherPointer.position)) {
			return TM_RelativePosition.AFTER;
		} else {
			throw new TM_Exception("時間位置を特定できないため比較できません。");
		}
	}
	/**
	 * this = TM_Instant&Other = TM_Period
	 */
	protected TM_RelativePosition caseOfThisIsInstantAndOtherIsPeriod(TM_Primitive other) throws TM_Exception{
		TM_Instant thisPointer = ((TM_Instant)this);
		TM_Period otherPointer = ((TM_Period)other);
		
		// Mirrors the period-instant case but tests from the begin: for period 10–20, instant 5
		// gives BEFORE, 10 BEGINS, 15 DUARING, 20 ENDS and 25 AFTER.
		if (thisPointer.position.before(otherPointer.begin.position)) {
			return TM_RelativePosition.BEFORE;
		} else if (thisPointer.position.equals(otherPointer.begin.position)) {
			return TM_RelativePosition.BEGINS;
		} else if (thisPointer.position.before(otherPointer.end.position)) {
			return TM_RelativePosition.DUARING;
		} else if (thisPointer.position.equals(otherPointer.end.position)) {
			return TM_RelativePosition.ENDS;
		} else if (thisPointer.position.after(otherPointer.end.position)) {
			return TM_RelativePosition.AFTER;
		} else {
			throw new TM_Exception("時間位置を特定できないため比較できません。");
		}
	}
	
	/**
	 * 	this = TM_Period & Other = TM_Period
	 */
	protected TM_RelativePosition caseOfBothPeriod(TM_Primitive other) throws TM_Exception{
		TM_Period thisPointer = ((TM_Period)this);
		TM_Period otherPointer = ((TM_Period)other);

		// Tests run in order and the first true one wins; e.g. this 10–20 against other 15–30
		// fails BEFORE and MEETS, then matches OVERLAPS since 10<15, 20>15 and 20<30.
		if (thisPointer.end.position.before(otherPointer.begin.position)) {
			return TM_RelativePosition.BEFORE;
		} else if (thisPointer.end.position.equals(otherPointer.begin.position)) {
			return TM_RelativePosition.MEETS;
		} else if (thisPointer.begin.position.before(otherPointer.begin.position) &&
				   thisPointer.end.position.after(otherPointer.begin.position) &&
				   thisPointer.end.position.before(otherPointer.end.position)) {
			return TM_RelativePosition.OVERLAPS;
		} else if (thisPointer.begin.position.equals(otherPointer.begin.position) &&
				   thisPointer.end.position.before(otherPointer.end.position)) {
			return TM_RelativePosition.BEGINS;
		} else if (thisPointer.begin.position.equals(otherPointer.begin.position) &&
				   thisPointer.end.position.after(otherPointer.end.position)) {
			return TM_RelativePosition.BEGUN_BY;
		} else if (thisPointer.begin.position.after(otherPointer.begin.position) &&
				   thisPointer.end.position.before(otherPointer.end.position)) {
			return TM_RelativePosition.DUARING;
		} else if (thisPointer.begin.position.before(otherPointer.begin.position) &&
				   thisPointer.end.position.after(otherPointer.end.position)) {
			return TM_RelativePosition.CONTAINS;
		} else if (thisPointer.begin.position.equals(otherPointer.begin.position) &&
				   thisPointer.end.position.equals(otherPointer.end.position)) {
			return TM_RelativePosition.EQUALS;
		} else if (thisPointer.begin.position.after(otherPointer.begin.position) &&
				   thisPointer.begin.position.before(otherPointer.end.position) &&
				   thisPointer.end.position.after(otherPointer.end.position)) {
			// Example: this 20–40 against other 10–30 passes all three tests here (20>10, 20<30,
			// 40>30).
			return TM_RelativePosition.OVERLAPPED_BY;
		} else if (thisPointer.begin.position.after(otherPointer.begin.position) &&
				   thisPointer.end.position.equals(otherPointer.end.position)) {
			return TM_RelativePosition.ENDS;
		} else if (thisPointer.begin.position.before(otherPointer.begin.position) &&
				   thisPointer.end.position.equals(otherPointer.end.position)) {
			return TM_RelativePosition.ENDED_BY;
		} else if (thisPointer.begin.position.equals(otherPointer.end.position)) {
			// MET_BY and AFTER compare only this.begin with other.end and come after every overlap
			// case; e.g. this 20–30 against other 10–20 falls through to MET_BY.
			return TM_RelativePosition.MET_BY;
		} else if (thisPointer.begin.position.after(otherPointer.end.position)) {
			return TM_RelativePosition.AFTER;
		} else {
			// Reached when no branch matches, including when positions compare as neither equal,
			// before nor after.
			throw new TM_Exception("時間位置を特定できないため比較できません。");
		}
	}
}
