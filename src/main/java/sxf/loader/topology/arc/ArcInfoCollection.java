/*
 * Indexes one figure's ArcInfo objects by their P21Arc, so a ring element can be looked up
 * directly; re-adding an arc replaces its entry, and elements never added give null.
 */
package sxf.loader.topology.arc;

import java.util.HashMap;
import java.util.Map;

import sxf.loader.model.P21RingElement;

public class ArcInfoCollection {

	private final String figureId;

	// 孤マップ（key=P21Arc value=ArcInfo)
	private Map commonArcMap;
	
	public ArcInfoCollection(String figureId) {
		commonArcMap = new HashMap();
		this.figureId = figureId;
	}
	
	public String getFigureId(){ return figureId; }
	
	public void add(ArcInfo arcInfo){
		commonArcMap.put(arcInfo.getArc(), arcInfo);
	}
	
	public ArcInfo get(P21RingElement element){
		return (ArcInfo)commonArcMap.get(element);
	}

}
