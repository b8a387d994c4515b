/*
 * Holds the area topology records of all figures in one list and answers lookups by figure id, by
 * area id, and by text keys that TopologyFunc.getKeyString splits into area, line and point ids.
 * Each lookup walks the list in order; key-based getters and setters resolve an area, then one of
 * its lines, then a point. Point ids come from a counter that getMaxId advances on every call, and
 * clearSharingPoint uses it to give detached endpoints fresh ids. checkArea rebuilds each exterior
 * area and the interiors that point at it as line rings for SpatialValidator, recording which
 * figure, layer and ring it is checking so callers can read them after an exception.
 */
package sxf.loader.topology;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.validator.AreaExteriorException;
import sxf.loader.validator.AreaInteriorException;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;
import sxf.loader.validator.SpatialValidator;

/*---------------------------------------------------------------------
 * TopologyInfo : class
 *
 * to manages topology informations
 *---------------------------------------------------------------------
 */
public class TopologyInfo {
	/**
	 * Last id handed out by getMaxId; 0 means none yet, so the first id is 1.
	 */
	private int maxId;
	/**
	 * Raw list of AreaTopologyInfo; exterior and interior areas of every figure are mixed here,
	 * and interiors point at their exterior through getExteriorAreaId.
	 */
	private List areaInfo ;
	
	/**
	 * The three err fields are overwritten while checkArea runs, so after an exception they
	 * describe the area and ring that was being checked.
	 */
	private String errFigureId;
	private String errLayerName;
	private P21RingElement[] errRingElement;
	
	public TopologyInfo() {
		clear();
	}
	
	//----------------------------------------------------------------
	// set and get
	//----------------------------------------------------------------
	
	/**
	 * to clear this class
	 */
	public void clear() {
		// Resets the id counter as well, so ids restart at 1 after a clear.
		maxId = 0;
		areaInfo 		 = new ArrayList();
		errFigureId			 = "";
		errLayerName		 = null;
		errRingElement		 = null;
	}
	
	// get all data of area
	public List getAreaInfo() {
		return areaInfo;
	}
	
	// add area data
	public void addAreaInfo(AreaTopologyInfo areaInfo) {
		this.areaInfo.add(areaInfo);
	}
	
	
	public Integer getMaxId() {
		// Advances the counter before returning it, so each call hands out a new id and even a
		// call used only to read moves the counter on.
		maxId++;
		return new Integer(maxId);
	}
	
	/**
	 * get feature topology info list
	 */
	public FeatureTopologyInfo getFeature(String figureId)
	{
		// The list is built fresh by the String overload, so removing the exterior from it leaves
		// areaInfo unchanged.
		List areaTopologyList = getAreaTopologyInfo(figureId);
		FeatureTopologyInfo at = new FeatureTopologyInfo(figureId);
		
		for(int i = 0 ; i < areaTopologyList.size() ; ++i)
		{
			AreaTopologyInfo aInfo = (AreaTopologyInfo)areaTopologyList.get(i);
			// The first area with no exterior id becomes the exterior; if none has a null exterior
			// id, the exterior stays unset and every area goes into the interior list.
			if(aInfo.getExteriorAreaId() == null)
			{
				// Removing at i and then breaking is fine because the loop stops at once; without
				// the break the next element would be skipped.
				areaTopologyList.remove(i);
				at.setExterior(aInfo);
				at.setLayerName(aInfo.getLayerName());
				break;
			}
		}
		at.setInteriorList(areaTopologyList);
		return at;
	}
	
	/**
	 * Overload on String: returns every area of one figure in list order, or an empty list;
	 * figureId must not be null.
	 */
	public List getAreaTopologyInfo(String figureId)
	{
		List list = new ArrayList();
		Iterator it = areaInfo.iterator();
		while(it.hasNext())
		{
			AreaTopologyInfo aInfo = (AreaTopologyInfo)it.next();
			if(figureId.equals(aInfo.getFigureId()))
			{
				list.add(aInfo);
			}
		}
		return list;
	}
	
	// get points topology info
	public PointTopologyInfo getPointTopologyInfoFromKey(String key) {
		if(key == null || key.length() == 0)
		{
			return null;
		}
		
		// A point key must split into exactly three parts (area, line, point); anything else
		// returns null.
		String[] keys = TopologyFunc.getKeyString(key);
		if(keys.length != 3)
		{
			return null;
		}
		
		
		// Integer parsing throws NumberFormatException if a key part is not a decimal integer.
		Integer areaId = new Integer(keys[0]);
		Integer lineId = new Integer(keys[1]);
		Integer pointId = new Integer(keys[2]);
		
		return getPointTopologyInfo(areaId,lineId,pointId);
	}
	
	
	// ID各々からポイントトポロジ情報を得る
	public PointTopologyInfo getPointTopologyInfo(Integer areaId,Integer lineId,Integer pointId) {
		AreaTopologyInfo aInfo;
		OrientableLineInfo oInfo;
		PointTopologyInfo pInfo;
		
		// areaId must belong to a registered area and lineId to one of its lines, since the null
		// return of a failed lookup is dereferenced straight away.
		aInfo = getAreaTopologyInfo(areaId);
		oInfo = aInfo.getLineTopologyInfo(lineId);
		pInfo = oInfo.getPointTopologyInfo(pointId);
		
		return pInfo;
	}
	
	/**
	 * Overload on Integer: returns the first area whose id matches, or null.
	 */
	public AreaTopologyInfo getAreaTopologyInfo(Integer areaId)
	{
		AreaTopologyInfo aInfo;
		
		Iterator it = areaInfo.iterator();
		while(it.hasNext())
		{
			aInfo = (AreaTopologyInfo)it.next();
			if(areaId.equals(aInfo.getAreaId()))
			{
				return aInfo;
			}
		}
		return null;
	}
	
	public OrientableLineInfo getLineTopologyInfoFromKey(String key) {
		if(key == null || key.length() == 0)
		{
			return null;
		}
		
		// A line key has exactly two parts, area then line.
		String[] keys = TopologyFunc.getKeyString(key);
		if(keys.length != 2)
		{
			return null;
		}
		
		Integer areaId = new Integer(keys[0]);
		Integer lineId = new Integer(keys[1]);
		
		return getLineTopologyInfo(areaId,lineId);
	}
	
	// get line info
	public OrientableLineInfo getLineTopologyInfo(Integer areaId,Integer lineId) {
		AreaTopologyInfo aInfo;
		OrientableLineInfo oInfo;
		
		aInfo = getAreaTopologyInfo(areaId);
		oInfo = aInfo.getLineTopologyInfo(lineId);
		
		return oInfo;
	}
	
	// set point data
	public void setSharingPoint(String key,PointTopologyInfo pInfo) {
		OrientableLineInfo oInfo;
		
		if(key == null || key.length() == 0)
		{
			return;
		}
		
		String[] keys = TopologyFunc.getKeyString(key);
		if(keys.length != 3)
		{
			return;
		}
		
		
		Integer areaId = new Integer(keys[0]);
		Integer lineId = new Integer(keys[1]);
		Integer pointId = new Integer(keys[2]);
		
		// As in getPointTopologyInfo, the area and line named by the key must exist.
		AreaTopologyInfo aInfo = getAreaTopologyInfo(areaId);
		oInfo = aInfo.getLineTopologyInfo(lineId);
		oInfo.setSharingPoint(pointId,pInfo);
	}
	
	// set line informatio
	public void setNewLineInfo(String key,List list) {
		if(key == null || key.length() == 0)
		{
			return ;
		}
		
		String[] keys = TopologyFunc.getKeyString(key);
		if(keys.length != 2)
		{
			return ;
		}
		
		Integer areaId = new Integer(keys[0]);
		Integer lineId = new Integer(keys[1]);
		
		AreaTopologyInfo aInfo = getAreaTopologyInfo(areaId);
		
		// The line is replaced by list position, found from its id, not by the id itself.
		aInfo.setNewLineInfo(aInfo.getLineTopologyInfoIndex(lineId),list);
	}
	
	// clear partial point informations
	public void clearSharingPoint(PointTopologyInfo pInfo) {
		AreaTopologyInfo aInfo;
		OrientableLineInfo oInfo;
		
		Integer areaId,lineId;
		if(pInfo == null)
		{
			return ;
		}
		
		// 目的のポイントを持つものをすべて検索
		Iterator aIt = areaInfo.iterator();
		// Scans every line of every area, because the same point object may be shared by lines of
		// several areas.
		while(aIt.hasNext())
		{
			aInfo = (AreaTopologyInfo)aIt.next();
			areaId = aInfo.getAreaId();
			Iterator lIt = aInfo.getLineInfo().iterator();
			while(lIt.hasNext())
			{
				oInfo = (OrientableLineInfo)lIt.next();
				lineId = oInfo.getLineId();
				// Matching uses equals on the point info; a start match skips the end test, so a
				// line whose start and end both match only gets a new start.
				if(oInfo.getStartInfo().equals(pInfo))
				{
					// Each matching endpoint gets its own new point at the same coordinates, with
					// a fresh id from getMaxId and the area and line ids of its own line, so it is
					// no longer shared.
					oInfo.setStartInfo(
						TopologyFunc.getPointTopologyInfo(
											areaId,lineId,
											getMaxId(),
											pInfo.getX(),pInfo.getY()));
					continue;
				}
				if(oInfo.getEndInfo().equals(pInfo))
				{
					oInfo.setEndInfo(
						TopologyFunc.getPointTopologyInfo(
											areaId,lineId,
											getMaxId(),
											pInfo.getX(),pInfo.getY()));
					continue;
				}
			}
		}
	}
	
	// the check function about area figure
	// no return value at it outcomes with Exception
	public void checkArea(double selfCrossTo,double samePointTo,double areaClosureTo) throws
CCurveRingException,
CCurveRingSelfCrossException,
AreaExteriorException,
AreaInteriorException {
	AreaTopologyInfo aInfo;
	OrientableLineInfo oInfo;
	Iterator it;
	
	// for all areas
	it = areaInfo.iterator();
	while(it.hasNext())
	{
		aInfo = (AreaTopologyInfo)it.next();
		// Set before the exterior test, so the err fields also change for interior areas that are
		// skipped.
		errLayerName = aInfo.getLayerName();
		errFigureId  = aInfo.getFigureId();
		// 外部図形のみ対象
		if(aInfo.getExteriorAreaId() != null)
		{
			// Only exterior areas start a check; their interiors are gathered in the inner loop
			// below.
			continue;
		}
		
		// rebuild ring element
		P21RingElement[] lines = new P21RingElement[aInfo.getLineInfo().size()];
		P21Ring exterior;
		P21Ring interior;
		
		Integer areaId = aInfo.getAreaId();
		int index = 0;
		Iterator lIt = aInfo.getLineInfo().iterator();
		while(lIt.hasNext())
		{
			oInfo = (OrientableLineInfo)lIt.next();
			lines[index] = new P21Line(
					oInfo.getStartInfo().getX(),
					oInfo.getStartInfo().getY(),
					oInfo.getEndInfo().getX(),
					oInfo.getEndInfo().getY());
				index ++;
		}
		// 外部図形をチェックする
		errRingElement = lines;
		// errRingElement is set before the ring is built so it names the exterior ring if building
		// or validating it fails.
		exterior = new P21Ring(lines,selfCrossTo,areaClosureTo);
		
		// 内部図形をチェックする
		
		List inList = new ArrayList();
		AreaTopologyInfo inInfo;
		// Scans the whole list again for interiors whose exterior id equals this area's id; for n
		// areas the check is about n squared.
		Iterator iti = areaInfo.iterator();
		while(iti.hasNext())
		{
			inInfo = (AreaTopologyInfo)iti.next();
			// 外部図形の場合は対象外
			if(inInfo.getExteriorAreaId() == null)
			{
				continue;
			}
			// 外部図形が一致しない場合は対象外
			if(!areaId.equals(inInfo.getExteriorAreaId()))
			{
				// Interiors of other exteriors are skipped, so each interior is checked once, with
				// its own exterior.
				continue;
			}
			P21RingElement[] inlines = new P21RingElement[inInfo.getLineInfo().size()];
			int inIndex = 0;
			Iterator inIt = inInfo.getLineInfo().iterator();
			while(inIt.hasNext())
			{
				oInfo = (OrientableLineInfo)inIt.next();
				inlines[inIndex] = new P21Line(
					oInfo.getStartInfo().getX(),
					oInfo.getStartInfo().getY(),
					oInfo.getEndInfo().getX(),
					oInfo.getEndInfo().getY());
				inIndex ++;
			}
			errRingElement = inlines;
			interior = new P21Ring(inlines,selfCrossTo,areaClosureTo);
			inList.add(interior);
		}
		// Copies the list into the array form that SpatialValidator.validate takes; the array is
		// empty when the exterior has no interiors.
		P21Ring[] inRings = new P21Ring[inList.size()];
		{
			int count = 0;
			Iterator inIt = inList.iterator();
			while(inIt.hasNext())
			{
				P21Ring ring = (P21Ring)inIt.next();
				inRings[count] = ring;
				count++;
			}
		}
		// selfCrossTo is passed on as the validator's tolerance; samePointTo is not used in this
		// method.
		SpatialValidator.validate(exterior,inRings,selfCrossTo);
	}
}

// --- トポロジのつなぎ情報をクリアする
public void clearTouchingTopologyInfo() {
	AreaTopologyInfo aInfo;
	OrientableLineInfo oInfo;
	
	Iterator aIt = areaInfo.iterator();
	while(aIt.hasNext())
	{
		aInfo = (AreaTopologyInfo)aIt.next();
		
		Iterator lIt = aInfo.getLineInfo().iterator();
		while(lIt.hasNext())
		{
			oInfo = (OrientableLineInfo)lIt.next();
			PointTopologyInfo pStartInfo = oInfo.getStartInfo();
				// Gives both endpoints of each line a new empty list, dropping any links between
				// touching topologies.
				pStartInfo.setTouchingTopologyInfo(new ArrayList());
			
			
			PointTopologyInfo pEndInfo = oInfo.getEndInfo();
				pEndInfo.setTouchingTopologyInfo(new ArrayList());
		}
	}
}

// set all informations
public void setAllIds() {
	AreaTopologyInfo aInfo;
	OrientableLineInfo oInfo;
	
	Iterator aIt = areaInfo.iterator();
	while(aIt.hasNext())
	{
		aInfo = (AreaTopologyInfo)aIt.next();
		Integer areaId = aInfo.getAreaId();
		Iterator lIt = aInfo.getLineInfo().iterator();
		while(lIt.hasNext())
		{
			oInfo = (OrientableLineInfo)lIt.next();
			Integer lineId = oInfo.getLineId();
			PointTopologyInfo pStartInfo = oInfo.getStartInfo();
				// Copies each line's area and line ids onto both of its endpoints, so ids stay
				// current after lines move or are rebuilt; a shared point ends up with the ids of
				// the last line visited.
				pStartInfo.setAreaId(areaId);
				pStartInfo.setLineId(lineId);
			
			PointTopologyInfo pEndInfo = oInfo.getEndInfo();
				pEndInfo.setAreaId(areaId);
				pEndInfo.setLineId(lineId);
		}
	}
}

// get Layer Name
public String getLayerName(String key) {
	List list = getAreaTopologyInfo(key);
	// The figure must have at least one area, or get(0) throws IndexOutOfBoundsException; the
	// layer of its first area in list order is returned.
	AreaTopologyInfo aInfo = (AreaTopologyInfo)list.get(0);
	return aInfo.getLayerName();
}

public String getErrFigureId() {
	return errFigureId;
}

public String getErrLayerName() {
	return errLayerName;
}

public P21RingElement[] getErrRingElement() {
	return errRingElement;
}

// get topology Combination
public Set getTopologyCombination(double to) {
	// The whole area list is passed on, with "to" as the tolerance.
	Set conbinationSet = TopologyFunc.getTopologyCombination(areaInfo,to);
	return conbinationSet;
}

//  全座標にオフセットを適用する
public void offset(long offsetX,long offsetY) {
	AreaTopologyInfo aInfo;
	OrientableLineInfo oInfo;
	PointTopologyInfo sp;
	
	// 同じポイントに二重にオフセットしないためのID集合
	Set offsetPointIds = new HashSet();
	
	// Shifts only the start point of each line here; offsetPointIds.add returns false for an id
	// already seen, so a point shared by several lines is moved once, not once per line.
	for(int i = 0 ; i < areaInfo.size() ; ++i)
	{
		aInfo = (AreaTopologyInfo)areaInfo.get(i);
		List lineList = aInfo.getLineInfo();
		for(int j = 0 ; j < lineList.size() ; ++j)
		{
			oInfo = (OrientableLineInfo)lineList.get(j);
			sp = oInfo.getStartInfo();
			if(offsetPointIds.add(sp.getPointId()))
			{
				sp.setX(sp.getX() + offsetX);
				sp.setY(sp.getY() + offsetY);
			}
		}
		// Each area's stored ring is offset separately and replaced with the result.
		P21Ring ring = TopologyGeomFunc.offset(aInfo.getRing(),offsetX,offsetY);
		aInfo.setRing(ring);
	}
}

}
