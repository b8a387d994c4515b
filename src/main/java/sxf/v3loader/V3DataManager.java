/*
 * Keeps the state gathered while reading the SAF and P21 data, on top of the inherited definition
 * store. This state covers SAF figure IDs with their figure names, registered target entries, and
 * the groups of names that an attribute-set instruction declares through alternates. The loader
 * resets it with init and fills it while parsing. Later it asks the manager to map an alternate
 * back to its attribute set, or to detect two names of one group being mixed. The stored SAF
 * version selects version-specific station distance tolerances.
 */
package sxf.v3loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import sxf.loader.SXFDataManager;
import sxf.loader.SXFLoaderException;
import sxf.v3loader.feature.TargetData;

public class V3DataManager extends SXFDataManager {
	private Map figureIdMap = new HashMap();		/* 地物のIDとして存在するFigureIDとそのFigureName */
	private Set targetIds = new HashSet();			/* 登録されたTargetDataの集合 */
	private Map attributeSetAltMap = new HashMap();		/* 属性セット適用命令でオルタネイトを指定された場合、オルタネイト名と属性セット名との対応 */

	private static final String TAG_ALT = "alt";
	private static final String ATTR_ALT_NAME = "name";
	private String sxfVersion = null;
	private String safVersion = null;
	
	/**
	 * Clears all per-run state so one instance can be reused. The versions go back to null, which
	 * makes getStationDistanceTolerance use the inherited tolerance until setSafVersion is called.
	 */
	public void init() {
		figureIdMap = new HashMap();
		targetIds = new HashSet();
		attributeSetAltMap = new HashMap();
		attributeSetAltMap = new HashMap();
		sxfVersion = null;
		safVersion = null;
	}
	
	public void addSAFFigureId(String figureId,String figureName) {
		figureIdMap.put(figureId, figureName);
	}
	
	public boolean containsSAFFigureId(String figureId) {
		return figureIdMap.containsKey(figureId);
	}
	
	/**
	 * Returns the internal map itself, so callers see later additions.
	 */
	public Map getAllSAFFigureIds() {
		return figureIdMap;
	}
	
	public void addTargetId(String figureId,String figureName,String targetId){
		TargetData target = new TargetData(figureId,figureName,targetId);
		targetIds.add(target);
	}
	
	public Set getAllTargetIds() {
		return targetIds;
	}
	
	/**
	 * Built fresh on each call from every AttrData of every figure, keyed by figure ID. If two
	 * figures hold the same ID, the figure visited later wins.
	 */
	public Map getCheckFigureIds(){
		Map figureIdNameMap = new HashMap();
		for(Iterator itr = this.getFigureNames(); itr.hasNext();){
			String figureName = (String)itr.next();
			sxf.loader.Figure figure = this.getFeatureByFigureName(figureName);
			for(Iterator attrItr = figure.getFigureMapValues();attrItr.hasNext();){
				sxf.loader.model.AttrData attrData = (sxf.loader.model.AttrData)attrItr.next();
				figureIdNameMap.put(attrData.getFigureId(),figureName);
			}
		}
		return figureIdNameMap;
	}
	
	/**
	 * After the inherited handling, collects the set's name followed by each alt child's name
	 * attribute. With at least one alt, every name in the group maps to the same list, with the
	 * set name at index 0. For example, set A with alts B and C maps each of A, B and C to [A, B,
	 * C]. A set without alts adds nothing.
	 */
	protected String attributeSet(org.w3c.dom.Element attributeSet) throws SXFLoaderException {
		String attSetName = super.attributeSet(attributeSet);
		List nameList = new ArrayList();
		nameList.add(attSetName);
		for (Node child = attributeSet.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE
				&& child.getNodeName().equals(TAG_ALT)) {
				String altName =
					((Element) child).getAttribute(ATTR_ALT_NAME);
				nameList.add(altName);
			}
		}
		if(nameList.size() > 1){
			for(Iterator ite = nameList.iterator();ite.hasNext();){
				String name = (String)ite.next();
				attributeSetAltMap.put(name,nameList);
			}
		}else {
			return attSetName;
		}
		return attSetName;
	}
	
	/*
	 * 属性セット適用命令で属性セットにオルタネイトの指定があり、
	 * 同じ属性セットに対して先に別の名前が使われていた場合は
	 * 先に使われた名前を返す。
	 * 
	 * checkMap の key にはオルタネイトの親の名前が入る。
	 * checkMap の value には先に使われた名前のインデックスが入る。
	 */
	public String getMixedUseAttributeSetAltName(String name, Map checkMap){
		// Traced with group [A, B, C] and an empty checkMap: a call with B records A→1 and returns
		// null, a repeat of B returns null, and a later C returns B. A name outside any group
		// gives null, as does a null checkMap.
		if(checkMap == null) return null;
		
		java.util.List nameList = (java.util.List)attributeSetAltMap.get(name);
		if(nameList == null) return null;
		String keyName = (String)nameList.get(0);
		int idx = nameList.indexOf(name);
		
		java.lang.Integer old = (java.lang.Integer)checkMap.get(keyName);
		if(old == null) {
			checkMap.put(keyName,new java.lang.Integer(idx));
			return null;
		}
		
		if(old.intValue() == idx) return null;
		String oldName = (String)nameList.get(old.intValue());
		return oldName;	
	}
	
	/**
	 * A name in no group comes back unchanged.
	 */
	public String getAttributeSetName(String altName){
		java.util.List nameList = (java.util.List)attributeSetAltMap.get(altName);
		if(nameList == null) return altName;
		return (String)nameList.get(0);
	}
	
	public java.util.List getAttributeSetNameList(String name){
		return (java.util.List)attributeSetAltMap.get(name);
	}
	
	public String getSxfVersion() {
		return sxfVersion;
	}

	public void setSxfVersion(String sxfVersion) {
		this.sxfVersion = sxfVersion;
	}
	
	public String getSafVersion() {
		return safVersion;
	}

	public void setSafVersion(String safVersion) {
		this.safVersion = safVersion;
	}
	
	/**
	 * Resolved by name on first use, then shared by all instances.
	 */
	static Class p21LineClass;
	static Class p21ArcClass;
	static Class p21ClothoidClass;
	
	/**
	 * A null SAF version, or one equal to 3.0, keeps the inherited tolerance. Otherwise the curve
	 * class picks a property key, and a dot and the SAF version are appended to it.
	 */
	public double getStationDistanceTolerance(Class p21curve) {
		if(safVersion == null || safVersion.equals("3.0")) {
			return super.getStationDistanceTolerance(p21curve);
		}
		final String TOLERANCE_POLYLINE_NAME = "tolerance.station.polyline.distance";
		final String TOLERANCE_ARC_NAME = "tolerance.station.arc.distance";
		final String TOLERANCE_CLOTHOID_NAME = "tolerance.station.clothoid.distance";
		String propName = "";

		Class lineClass = p21LineClass;
		if (lineClass == null) {
			try {
				lineClass = Class.forName("sxf.loader.model.P21Line");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			p21LineClass = lineClass;
		}
		
		if (p21curve == lineClass) {
			propName = TOLERANCE_POLYLINE_NAME;
		} else {
			Class arcClass = p21ArcClass;
			if (arcClass == null) {
				try {
					arcClass = Class.forName("sxf.loader.model.P21Arc");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				p21ArcClass = arcClass;
			}
			if (p21curve == arcClass) {
				propName = TOLERANCE_ARC_NAME;
			} else {
				Class clothoidClass = p21ClothoidClass;
				if (clothoidClass == null) {
					try {
						clothoidClass = Class.forName("sxf.loader.model.P21Clothoid");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					p21ClothoidClass = clothoidClass;
				}
				if (p21curve == clothoidClass) {
					propName = TOLERANCE_CLOTHOID_NAME;
				}
			}
		}
	
		// A missing property makes parseDouble throw, and that or any unparsable value falls back
		// to the inherited tolerance. A curve class other than the three gives a key of just the
		// dot and the version.
		double to = 0.0;
		try {
			to = Double.parseDouble(sxf.loader.ParameterValue.getAppProp().getProperty(propName + "." + safVersion));
		} catch (Throwable e) {
			return super.getStationDistanceTolerance(p21curve);
		}
		return to;
	}
}
