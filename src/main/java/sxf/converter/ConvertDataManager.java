/*
 * Gathers converted features into lists keyed by collection name and looks them up again by id.
 * Each list is created on the first add under its name. Typed add methods file geometry and time
 * objects under fixed type-name keys. Typed getters search only their own list and return null
 * when the id is absent or the object has another class. getSpatial and getTemporal try those
 * lists in a fixed order and return the first hit.
 */
package sxf.converter;

import java.util.HashMap;
import java.util.Map;

import sxf.converter.model.GM_Curve;
import sxf.converter.model.GM_OrientableCurve;
import sxf.converter.model.GM_Point;
import sxf.converter.model.GM_Surface;
import sxf.converter.model.IM_Object;
import sxf.converter.model.TM_Instant;
import sxf.converter.model.TM_Period;

import xmlwriter.data.DataManager;
import xmlwriter.data.FeatureInfo;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

/**
 * 変換した属性を管理するクラス。
 */
public class ConvertDataManager extends DataManager {

	/**
	 * These six strings are the map keys for the typed lists. Calling addFeature with the same
	 * string from elsewhere shares that list.
	 */
	private static final String POINT = "GM_Point";
	private static final String CURVE = "GM_Curve";
	private static final String OCV = "GM_OrientableCurve";
	private static final String SURFACE = "GM_Surface";
	private static final String PERIOD = "TM_Period";
	private static final String INSTANT = "TM_Instant";

	/** コレクションのMap。key:"コレクション名"  value:FeatureList */
	private Map featureListMap = new HashMap();
	
	
	/**
	 * Returns null when nothing was ever added under the name. Lookup is by exact string.
	 */
	public FeatureList getComposition(String compositionName){
		return (FeatureList)featureListMap.get(compositionName);
	}

	/**
	 * コレクションにFeatureをセットします。
	 * @param featureName コレクション名
	 * @param info Feature
	 */
	public void addFeature(String featureName,FeatureInfo info){
		// The cast holds because every value in the map is put by this method as a
		// FeatureListImpl. No check is made here for an entry already having the same id.
		FeatureListImpl list = (FeatureListImpl)featureListMap.get(featureName);

		if(list == null){
			list = new FeatureListImpl();
			featureListMap.put(featureName,list);
		}
		list.add(info);
	}

	public void addInstant(TM_Instant instant){
		addFeature(INSTANT, instant);
	}

	public void addPeriod(TM_Period period){
		addFeature(PERIOD, period);
	}

	public void addPoint(GM_Point point){
		addFeature(POINT, point);
	}

	public void addCurve(GM_Curve curve){
		addFeature(CURVE, curve);
	}

	public void addOrientableCurve(GM_OrientableCurve ocv){
		addFeature(OCV, ocv);
	}

	public void addSurface(GM_Surface surface){
		addFeature(SURFACE, surface);
	}

	/**
	 * Returns the field itself, so changes made by a caller alter this manager's state.
	 */
	public Map getFeatureListMap(){
		return featureListMap;
	}

	/**
	 * GM_Pointを取得します。
	 * @param id 
	 * @return
	 */
	public GM_Point getPoint(String id) {
		FeatureInfo featureInfo=getFeatureInfo(POINT, id);
		// An object stored under the point key that is not a GM_Point yields null rather than a
		// ClassCastException. The other typed getters follow the same pattern.
		if(featureInfo != null && featureInfo instanceof GM_Point){
			return (GM_Point)featureInfo;
		}
		return null;
	}

	/**
	 * GM_OrientableCurveを取得します。
	 * @param id 
	 * @return
	 */
	public GM_OrientableCurve getOrientableCurve(String id) {
		
		FeatureInfo featureInfo=getFeatureInfo(OCV, id);
		if(featureInfo != null && featureInfo instanceof GM_OrientableCurve){
			return (GM_OrientableCurve)featureInfo;
		}
		return null;
	}

	/**
	 * GM_Curveを取得します。
	 * @param id 
	 * @return
	 */
	public GM_Curve getCurve(String id) {
		FeatureInfo featureInfo=getFeatureInfo(CURVE, id);
		if(featureInfo != null && featureInfo instanceof GM_Curve){
			return (GM_Curve)featureInfo;
		}
		return null;
	}

	/**
	 * GM_Surfaceを取得します。
	 * @param id 
	 * @return
	 */
	public GM_Surface getSurface(String id) {
		FeatureInfo featureInfo=getFeatureInfo(SURFACE, id);
		if(featureInfo != null && featureInfo instanceof GM_Surface){
			return (GM_Surface)featureInfo;
		}
		return null;
	}

	/**
	 * TM_Periodを取得します。
	 * @param id 
	 * @return
	 */
	public TM_Period getPeriod(String id) {
		FeatureInfo featureInfo=getFeatureInfo(PERIOD, id);
		if(featureInfo != null && featureInfo instanceof TM_Period){
			return (TM_Period)featureInfo;
		}
		return null;
	}

	/**
	 * TM_Instantを取得します。
	 * @param id 
	 * @return
	 */
	public TM_Instant getInstant(String id) {
		FeatureInfo featureInfo=getFeatureInfo(INSTANT, id);
		if(featureInfo != null && featureInfo instanceof TM_Instant){
			return (TM_Instant)featureInfo;
		}
		return null;
	}

	/**
	 * Returns null when no list exists under the name. Otherwise returns whatever searchById
	 * yields for the key.
	 */
	private FeatureInfo getFeatureInfo(String featureName,String key){
		FeatureListImpl list = (FeatureListImpl)featureListMap.get(featureName);

		if(list == null){
			return null;
		}
		FeatureInfo featureInfo = list.searchById(key);
		
		return featureInfo;
	}
	
	/**
	 * 空間属性を取得します。
	 * @param id 
	 * @return
	 */
	public IM_Object getSpatial(String id){
		// When an id exists in more than one list, the first match in the order point, curve,
		// orientable curve, surface wins. For example, id "a1" stored as both point and curve
		// returns the point.
		GM_Point point = getPoint(id);
		if(point != null){
			return point;
		}
		GM_Curve curve = getCurve(id);
		if(curve != null){
			return curve;
		}
		GM_OrientableCurve ocurve = getOrientableCurve(id);
		if(ocurve != null){
			return ocurve;
		}
		GM_Surface surface = getSurface(id);
		if(surface != null){
			return surface;
		}
		return null;
	}

	/**
	 * 時間属性を取得します。
	 * @param id 
	 * @return
	 */
	public IM_Object getTemporal(String id){
		// Period is checked before instant, so an id present in both lists returns the period.
		TM_Period period = getPeriod(id);
		if(period != null){
			return period;
		}
		TM_Instant instant = getInstant(id);
		if(instant != null){
			return instant;
		}
		return null;
	}
	
}
