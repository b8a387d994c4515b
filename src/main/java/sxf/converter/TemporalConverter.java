/*
 * Turns a feature's period and instant attributes into references to TM_Period and TM_Instant
 * objects, one object per distinct date string, and tracks the latest dated period. execute walks
 * the figure definition's attribute keys, converts each date attribute present in the figure's
 * data, and stores the matching object's id on the feature. Every period begins at the instant for
 * its date and ends at one instant keyed by null that all periods share.
 */
package sxf.converter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import sxf.converter.model.TM_Instant;
import sxf.converter.model.TM_Period;
import sxf.loader.AttrKey;
import sxf.loader.Figure;
import sxf.loader.LayerData;
import sxf.loader.SXFAttr;
import sxf.loader.model.AttrData;
import sxf.loader.model.P21Spatial;
import sxf.loader.saf.AttrInstant;
import sxf.loader.saf.AttrPeriod;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.util.IdGenerator;

import xmlwriter.data.FeatureInfoImpl;

public class TemporalConverter implements Converter{

	private Map instantMap = new LinkedHashMap();
	private Map periodMap = new LinkedHashMap();
	private IdGenerator tiid = new IdGenerator("ti_",null);
	private IdGenerator tpid = new IdGenerator("tp_",null);
	/**
	 * Period id with the latest year, month and day parsed so far; null until a date parses.
	 */
	private String lastPeriodId;
	private int lastYear, lastMonth, lastDay;
	private boolean isV2;
	
	public TemporalConverter(boolean isV2) {
		this.isV2 = isV2;
	}
	
	public void execute(LayerData layer,
			TopologyInfo tInfo,
			String figureId,
			P21Spatial spatial,
			FeatureInfoImpl impl) {
		Figure figure = layer.getFigureDef();
		AttrData attrData = figure.getAttributeByFigureId(figureId);
		if (attrData==null) {
			// The figure has no attribute data, so a fresh AttrData is used instead of null for
			// the lookups below.
			attrData = new AttrData(figureId);
		}
		Iterator it = figure.getAttributeKeys();
		while (it.hasNext()){
			AttrKey key = (AttrKey)it.next();
			SXFAttr sxfAttr = figure.getAttr(key);
			if (sxfAttr instanceof AttrPeriod) {
				if (attrData.containsAttribute(key)) {
					sxfAttr.convert(attrData);
					String date = attrData.getAttribute(key);
					String periodId = getPeriodId(date);
					impl.addAttr(key, periodId);
				}
			}else if (sxfAttr instanceof AttrInstant) {
				if (attrData.containsAttribute(key)) {
					sxfAttr.convert(attrData);
					String date = attrData.getAttribute(key);
					String instanceId = getInstant(date).getID();
					impl.addAttr(key, instanceId);
				}
			}
		}
	}
	
	private TM_Instant getInstant(String date) {
		TM_Instant instant = (TM_Instant)instantMap.get(date);
		if (instant==null) {
			instant = 
				new TM_Instant(tiid.newId(), date);
			instantMap.put(date, instant);
		}
		return instant;
	}
	
	public String getPeriodId(String date) {
		TM_Instant begin = getInstant(date);
		// Every period shares this single end instant, stored under the null key.
		TM_Instant end = getInstant(null);
		TM_Period period = (TM_Period)periodMap.get(date);
		if (period==null) {
			period = new TM_Period(tpid.newId(), begin, end);
			periodMap.put(date, period);
		}
		getLastDate(period.getID(), date);
		return period.getID();
	}
	
	/**
	 * Only dates made of three space-separated integers count; other text or a parse failure
	 * leaves the record unchanged. A date replaces the record only when strictly later: after
	 * "2005 4 1", both "2004 12 31" and another "2005 4 1" are ignored.
	 */
	private void getLastDate(String periodId, String date) {
		String[] strArray = date.split(" ");
		if (strArray.length != 3) return;
		try {
			int year = Integer.parseInt(strArray[0]);	
			int month = Integer.parseInt(strArray[1]); 
			int day = Integer.parseInt(strArray[2]);
			if (lastPeriodId != null){
				if (lastYear > year) return;
				else if (lastYear == year) {
					if (lastMonth > month) return;
					else if (lastMonth == month && lastDay >= day) return;
				}
			}
			lastPeriodId = periodId;
			lastYear = year;
			lastMonth = month;
			lastDay = day;
		} catch (NumberFormatException e) {
		}
	}

	public String getLastPeriodId() {
		// In V2 mode, or when no date has parsed, the period for the fixed literal date is
		// returned, created on first use.
		if (isV2 || lastPeriodId ==null)
			return getPeriodId("不明");
		return lastPeriodId;
	}

	public Iterator getInstant() {
		return instantMap.values().iterator();
	}

	public Iterator getPeriod() {
		return periodMap.values().iterator();
	}

	public Map getPeriodMap() {
		return periodMap;
	}

}
