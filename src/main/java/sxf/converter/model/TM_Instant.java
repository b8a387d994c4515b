/*
 * Represents a time instant that holds a position text and the IDs of the periods that begin or
 * end at it. TM_Period registers itself here as it is built. getAttribute lists those period IDs.
 * getComposition turns the position into a calendar-date or temporal feature, mapping an empty
 * position to "now", the text "不明" (unknown) to "unknown", and the suffixes 以前 and 以後 (before and
 * after) to indeterminate qualifiers. Attribute keys are built from the ROAD_ATTRIBUTESET entry of
 * the sxfconvert resource bundle.
 */
package sxf.converter.model;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import sxf.loader.AttrKey;
import sxf.loader.SXFDataManager;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.AttrValueListImpl;
import xmlwriter.data.FeatureInfoImpl;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

public class TM_Instant extends IM_Object {

	private final String position;

	/**
	 * Created only when the first period is added, so both lists stay null for an instant no
	 * period uses.
	 */
	private List begunBy;
	private List endedBy;

	/**
	 * Loaded by each instance as it is created; a missing bundle or key fails construction or
	 * getComposition.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");

	public TM_Instant(String id, String position) {
		super(id);
		this.position = position;
	}

	public void addBegunBy(String period) {
		if (begunBy == null) {
			begunBy = new ArrayList();
		}
		begunBy.add(period);
	}

	public void addEndedBy(String period) {
		if (endedBy == null) {
			endedBy = new ArrayList();
		}
		endedBy.add(period);
	}

	public String getPosition() {
		return this.position;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String attrName = attrKey.getAttributeName();
		List list = null;
		if (attrName.equals(TI_BEGUNBY)) {
			list = begunBy;
		} else if (attrName.equals(TI_ENDEDBY)) {
			list = endedBy;
		}
		// Any name other than begunBy or endedBy, or a list that is absent or empty, yields null.
		if (list == null || list.size() == 0) {
			return null;
		}
		AttrValueListImpl ll = new AttrValueListImpl();
		for (int i = 0; i < list.size(); i++) {
			ll.add((String)list.get(i));
		}
		return ll;
	}

	public FeatureList getComposition(String compositionName) {
		FeatureInfoImpl inf = null;
		if (compositionName.equals(CL_CALDATE)) {
			inf = new FeatureInfoImpl(null);
			// A null or empty position skips to the else branch and yields indeterminate "now"
			// with no calDate.
			if (position != null && position.length() != 0) {
				// An unknown instant returns null here, and its "unknown" marker comes from the
				// temporal composition instead.
				if (position.equals("不明")) {
					return null; //不明時刻
				}
				inf = new FeatureInfoImpl(null);
				String pos = position;
				if (pos.endsWith("以前")) {
					// replaceAll removes every occurrence of the marker, not only the suffix, then
					// trims; "abc以前" gives calDate "abc" plus indeterminate "before".
					pos = pos.replaceAll("以前", "").trim();
					inf.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), TM_INDETERMINATE), "before");
				} else if (pos.endsWith("以後")) {
					pos = pos.replaceAll("以後", "").trim();
					inf.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), TM_INDETERMINATE), "after");
				}
				inf.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), CL_CALDATE), pos);
			} else {
				inf.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), TM_INDETERMINATE), "now");
			}
		} else if (compositionName.equals(TI_TEMPORAL)) {
			// The temporal composition exists only for the unknown position; any other position
			// returns null.
			if (position != null && position.equals("不明")) {
				inf = new FeatureInfoImpl(null);
				inf.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), TM_INDETERMINATE), "unknown");
			}
		}
		if (inf == null) {
			return null;
		}
		FeatureListImpl list = new FeatureListImpl();
		list.add(inf);
		return list;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(this.getClass().getName());
		buf.append("@[id=").append(getID());
		buf.append(",position=").append(position);
		buf.append("begunBy=").append(begunBy);
		buf.append("endedBy=").append(endedBy);
		buf.append("]");
		return buf.toString();
	}
}
