/*
 * Models a time period by the IDs of its begin and end instants, which it serves as the begin and
 * end attributes. Building a period also changes both instants: it adds its own ID to the begin
 * instant's begunBy list and to the end instant's endedBy list. Both instants must therefore exist
 * before the period is created.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;

public class TM_Period extends IM_Object {

	private final String begin;
	private final String end;

	public String getBegin() {
		return this.begin;
	}

	public String getEnd() {
		return this.end;
	}

	public TM_Period(String id, TM_Instant begin, TM_Instant end) {
		super(id);
		// Only the instants' IDs are kept, and null instants raise an exception here.
		this.begin = begin.getID();
		this.end = end.getID();

		// This back-link is what TM_Instant reports as its begunBy and endedBy attributes;
		// creating the same period twice would add its ID twice.
		begin.addBegunBy(id);
		end.addEndedBy(id);
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String attrName = attrKey.getAttributeName();
		String value = null;
		if (attrName.equals(TP_BEGIN)) {
			value = this.begin;
		} else if (attrName.equals(TP_END)) {
			value = this.end;
		}
		return getAttributeValueList(value);
	}

	public FeatureList getComposition(String compositionName) {
		return null;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(this.getClass().getName());
		buf.append("@[id=").append(getID());
		buf.append("begin=").append(begin);
		buf.append("end=").append(end);
		buf.append("]");
		return buf.toString();
	}
}
