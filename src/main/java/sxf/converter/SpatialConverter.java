/*
 * Converts loaded point, line and area geometry into GM_Point, GM_Curve, GM_OrientableCurve and
 * GM_Surface objects, keeps each kind in an insertion-ordered map that the iterator getters
 * expose, and hands the new id back to execute, which stores it as the feature's spatial
 * attribute. Ids come from one IdGenerator per kind combined with prefixes from the sxfconvert
 * resource bundle. For topology layers setTopology must run before execute: it orients each area's
 * lines and splits each area boundary into composite links according to which areas use them.
 * topologyArea then turns each composite into one curve, reusing the same curve and end points for
 * every area that shares them, and records those ids in tLineSet and tPointSet for later use.
 */
package sxf.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import sxf.converter.model.GM_Curve;
import sxf.converter.model.GM_LineString;
import sxf.converter.model.GM_OrientableCurve;
import sxf.converter.model.GM_Point;
import sxf.converter.model.GM_Polygon;
import sxf.converter.model.GM_Ring;
import sxf.converter.model.GM_Surface;
import sxf.converter.model.GM_SurfaceBoundary;
import sxf.converter.model.TP_Area;
import sxf.converter.model.TP_CompositeLink;
import sxf.converter.model.TP_Link;
import sxf.converter.model.TP_OrientableLink;
import sxf.loader.LayerData;
import sxf.loader.SXFDataManager;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Point;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.AreaTopologyInfo;
import sxf.loader.topology.OrientableLineInfo;
import sxf.loader.topology.PointTopologyInfo;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.IdGenerator;

import xmlwriter.data.AttrValueListImpl;
import xmlwriter.data.FeatureInfoImpl;
import xmlwriter.data.FeatureListImpl;

public class SpatialConverter implements Converter {

	private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");
	private IdGenerator pointId = new IdGenerator(null, null);
	private IdGenerator curveId = new IdGenerator(null, null);
	private IdGenerator surfaceId = new IdGenerator(null, null);
	/**
	 * Topology point id (Integer) to its PointTopologyInfo; setSharingLine fills it, and
	 * createPolyline and sharingPoint read coordinates from it.
	 */
	private Map pointTpMap = new HashMap();
	/**
	 * Area id to the TP_Area built by setSharingLine; topologyRing reads it, so setTopology must
	 * run first.
	 */
	private Map tpAreaMap = new HashMap();
	/**
	 * Composite-link key to the CurveOrientation made for it, so a boundary shared by several
	 * areas becomes a single curve.
	 */
	private Map topologyOcvMap = new LinkedHashMap();
	/**
	 * Topology point id to the GM_Point id created for it, so each shared node is emitted once.
	 */
	private Map sharingPointIdMap = new HashMap();
	private Map pointMap = new LinkedHashMap();
	private Map curveMap = new LinkedHashMap();
	private Map ocvMap = new LinkedHashMap();
	private Map surfaceMap = new LinkedHashMap();
	/**
	 * Ids of topology curves in creation order, read later to build boundary features.
	 */
	private Set tLineSet = new LinkedHashSet();
	private Set tPointSet = new LinkedHashSet();

	/**
	 * Creates one GM_Curve, registers it in curveMap and hands out ids for either direction. The
	 * orient field stays true, so the forward id is the curve itself, while each request for the
	 * other direction creates and registers a new GM_OrientableCurve.
	 */
	private final class CurveOrientation{
		private GM_Curve curve;
		private boolean orient = true;
		public CurveOrientation(P21Line line, boolean isRing){
			String pt1 = point(new P21Point(line.getStartX(),line.getStartY()));
			// When isRing is set, the end reuses the start GM_Point so a closed line starts and
			// ends on one point id; otherwise two separate points are created.
			String pt2 = isRing ? pt1 : point(new P21Point(line.getEndX(), line.getEndY()));
			String prefix = rb.getString("NEW_LINE");
			String baseId = curveId.newId();
			GM_LineString ls = new GM_LineString(rb.getString("NEW_LINE_STRING"),baseId, line, pt1, pt2, true);
			curve = new GM_Curve(prefix,baseId,ls);
			curveMap.put(curve.getID(), curve);
		}
		
		/**
		 * Used for topology curves whose end point ids were already made by sharingPoint, so no
		 * new points are created here.
		 */
		public CurveOrientation(double[] x, double[] y, String pt1, String pt2){
			String prefix = rb.getString("NEW_LINE");
			String baseId = curveId.newId();
			GM_LineString ls = new GM_LineString(rb.getString("NEW_LINE_STRING"),baseId, x, y, pt1, pt2, true);
			curve = new GM_Curve(prefix,baseId,ls);
			curveMap.put(curve.getID(), curve);
		}
		
		public String getOcvId(boolean orient){
			if (this.orient==orient){
				return curve.getID();
			} else{
				GM_OrientableCurve ocv = curve.createOrientableCurve();
				ocvMap.put(ocv.getID(),ocv);
				return ocv.getID();
			}
		}
	}

	/** return GM_Point Iterator */
	public Iterator getPoint() {
		return pointMap.values().iterator();
	}
	
	/** return GM_Curve Iterator */
	public Iterator getCurve() {
		return curveMap.values().iterator();
	}
	
	/** return GM_OrientableCurve Iterator */
	public Iterator getOrientableCurve() {
		return ocvMap.values().iterator();
	}
	
	/** return GM_Surface Iterator */
	public Iterator getSurface() {
		return surfaceMap.values().iterator();
	}
	
	/** 
	 * return gmlid Set.
	 * gmlid is GM_Curve id.
	 */
	public Set getTLineSet() {
		return tLineSet;
	}
	
	/** 
	 * return gmlid Set.
	 * gmlid is GM_Point id.
	 */
	public Set getTPointSet() {
		return tPointSet;
	}
	
	/**
	 * Only points, lines and areas are handled; any other spatial type returns without adding an
	 * attribute. For topology layers the area geometry passed in is not used and the surface is
	 * built from tInfo by figureId.
	 */
	public void execute(LayerData layer, TopologyInfo tInfo, String figureId, P21Spatial spatial, FeatureInfoImpl impl){
		String id = null;
		if (spatial instanceof P21Point) {
			id = point((P21Point) spatial);
		} else if (spatial instanceof P21Line) {
			boolean isRing = false;
			id = line((P21Line) spatial,isRing);
		} else if (spatial instanceof P21Area) {
			if (layer.isTopology()) {
				id = topologyArea(figureId,tInfo);
			} else {
				id = area((P21Area) spatial);
			}
		} else {
			return;
		}
		impl.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), rb.getString("SPATIAL_ATTR")), id);
	}
	
	/**
	 * @param p  Point data
	 * @return  GM_Point id
	 */
	protected String point(P21Point p){
		// Each call creates a new GM_Point, so the same coordinates passed twice give two points.
		String prefix = rb.getString("NEW_POINT");
		String baseId = pointId.newId();
		GM_Point point = new GM_Point(prefix,baseId,p);
		pointMap.put(point.getID(), point);
		return point.getID();
	}

	/**
	 * @param line  Line data
	 * @return  GM_Curve id
	 */
	protected String line(P21Line line, boolean isRing){
		CurveOrientation cv = new CurveOrientation(line, isRing);
		// Always asks for the forward direction, so the returned id is the GM_Curve itself and
		// never an orientable curve.
		return cv.getOcvId(true);
	}

	/**
	 * @param area Area data
	 * @return GM_Surface id
	 */
	protected String area(P21Area area){
		// Surface, polygon, boundary and rings all derive their ids from one baseId; rings add an
		// exterior suffix or an interior suffix plus a 1-based index, so the second interior ring
		// ends in the interior suffix followed by 2.
		String prefix = rb.getString("NEW_AREA");
		String baseId = surfaceId.newId();
		GM_Ring exterior = createRing(area.getExterior(),
				new StringBuffer(String.valueOf(baseId)).append(rb.getString("EXTERIOR")).toString(), true);
		// Stays null when the area has no interior rings, and GM_SurfaceBoundary receives it as
		// null.
		FeatureListImpl interiorList = null;
		if (area.getInterior()!=null && area.getInterior().length>0){
			interiorList = new FeatureListImpl();
			P21Ring[] rings = area.getInterior();
			for (int i=0; i<area.getInterior().length; i++){
				interiorList.add(createRing(rings[i],
						new StringBuffer(String.valueOf(baseId)).append(rb.getString("INTERIOR")).append(i+1).toString(), false));
			}
		}
		GM_SurfaceBoundary boudnary = new GM_SurfaceBoundary(baseId,exterior,interiorList);
		GM_Polygon polygon = new GM_Polygon(baseId,boudnary);
		GM_Surface surface = new GM_Surface(new StringBuffer(String.valueOf(prefix)).append(baseId).toString(),polygon);
		surfaceMap.put(surface.getID(), surface);
		return surface.getID();
	}

	/** 
	 * Exterior rings are made counterclockwise, interior rings clockwise.
	 * @param ring Ring data
	 * @param baseId GM_Ring id
	 * @param ext true for an exterior ring
	 * @return GM_Ring
	 */
	protected GM_Ring createRing(P21Ring ring, String baseId, boolean ext){
		// A ring with the wrong winding is reversed in place, so the caller's P21Ring is changed
		// as well.
		if (ext) {
			if (CalcFunc.isClockWise(ring.getRingList())) {
				ring.reverse();
			}
		} else if (!CalcFunc.isClockWise(ring.getRingList())) {
			ring.reverse();
		}
		AttrValueListImpl generatorList = new AttrValueListImpl();
		// One extra slot holds a copy of the first vertex so the line closes; for a ring of 4
		// vertices the arrays have 5 entries and index 4 repeats index 0.
		int size = ring.getCount()+1;
		double[] x = new double[size];
		double[] y = new double[size];
		System.arraycopy(ring.getX(), 0, x, 0, ring.getX().length);
		System.arraycopy(ring.getY(), 0, y, 0, ring.getY().length);
		x[x.length-1]=x[0];
		y[y.length-1]=y[0];
		P21Line line = new P21Line(x,y);
		boolean isRing = true;
		// Marked as a ring so the closed curve starts and ends on one shared point; the ring
		// consists of this single curve.
		generatorList.add(line(line,isRing));
		return new GM_Ring(baseId,generatorList);
	}
	
	/**
	 * The entry with no exterior area id becomes the exterior ring and every other entry an
	 * interior ring, numbered from 1 in list order. Needs tpAreaMap filled by setTopology.
	 */
	protected String topologyArea(String figureId, TopologyInfo tInfo){
		String prefix = rb.getString("NEW_AREA");
		String baseId = surfaceId.newId();
		List aList = tInfo.getAreaTopologyInfo(figureId);
		Iterator it = aList.iterator();
		GM_Ring exterior = null;
		FeatureListImpl interiorList = null; 
		for (int interiorIndex=0;it.hasNext();) {
			AreaTopologyInfo aInfo = (AreaTopologyInfo) it.next();
			if (aInfo.getExteriorAreaId() == null) {
				String extBaseId = new StringBuffer(String.valueOf(baseId)).append(rb.getString("EXTERIOR")).toString();
				exterior =topologyRing(aInfo, extBaseId);
			}else {
				String intBaseId = new StringBuffer(String.valueOf(baseId)).append(rb.getString("INTERIOR")).append(++interiorIndex).toString();
				if (interiorList==null) {
					interiorList= new FeatureListImpl();
				}
				interiorList.add(topologyRing(aInfo, intBaseId));					
			}
		}
		GM_SurfaceBoundary boudnary = new GM_SurfaceBoundary(baseId,exterior,interiorList);
		GM_Polygon polygon = new GM_Polygon(baseId,boudnary);
		GM_Surface surface = new GM_Surface(new StringBuffer(String.valueOf(prefix)).append(baseId).toString(),polygon);
		surfaceMap.put(surface.getID(), surface);
		return surface.getID();
	}
	
	/**
	 * Each composite link of the area becomes one curve id in the ring, in the order
	 * setSharingLine and ringConnect left them.
	 */
	protected GM_Ring topologyRing(AreaTopologyInfo aInfo, String baseId){
		AttrValueListImpl generatorList = new AttrValueListImpl();
		TP_Area area = (TP_Area)tpAreaMap.get(aInfo.getAreaId());
		for (int i=0; i<area.getCompositeLinkSize();i++){
			TP_CompositeLink composite = area.getCompositeLink(i); 
			String createId = createPolyline(composite, area.isExterior());
			generatorList.add(createId);
		}
		return new GM_Ring(baseId,generatorList);
	}

	public void setTopology(TopologyInfo tInfo) {
		// Orientation comes first because setSharingLine builds its links from the line lists this
		// step may reverse.
		areaOrient(tInfo);
		setSharingLine(tInfo);
	}
	
	/**
	 * Fixes winding so exterior areas run counterclockwise and interior areas clockwise, judged by
	 * the sequence of their lines.
	 */
	private void areaOrient( TopologyInfo tInfo) {
		Iterator it = tInfo.getAreaInfo().iterator();
		while (it.hasNext()) {
			AreaTopologyInfo aInfo = (AreaTopologyInfo)it.next();
			P21Ring ring = aInfo.getRing();
			boolean ext = aInfo.getExteriorAreaId() == null; 
			// 向きは線の並びで判定する(ringは読込み時に左回りへ作り直されるため、
			// 内環では線の向きと合わない)
			List lineList = aInfo.getLineInfo();
			P21RingElement[] lines = new P21RingElement[lineList.size()];
			for (int i = 0; i < lines.length; i++) {
				OrientableLineInfo oInfo = (OrientableLineInfo) lineList.get(i);
				lines[i] = new P21Line(oInfo.getStartInfo().getX(), oInfo.getStartInfo().getY(),
						oInfo.getEndInfo().getX(), oInfo.getEndInfo().getY());
			}
			boolean counterClock = !CalcFunc.isClockWise(lines);
			// On a mismatch the list order and each line's direction are reversed, and the ring is
			// reversed to match. Example: exterior lines A to B, B to C, C to A running clockwise
			// become A to C, C to B, B to A.
			if (ext != counterClock) {
				List list = new ArrayList();
				for (int i=lineList.size()-1; i>=0; i--) {
					OrientableLineInfo oInfo = (OrientableLineInfo) lineList.get(i);
					OrientableLineInfo reverseOInfo = 
						new OrientableLineInfo(false, oInfo.getLInfo().getReverse());
					list.add(reverseOInfo);
				}
				aInfo.setLineInfo(list);
				ring.reverse();
			}
		}
	}
	
	/**
	 * The first pass records, for each link, the set of area ids using it; the second pass starts
	 * only after every area is seen, so those sets are complete when composites are split.
	 */
	private void setSharingLine(TopologyInfo tInfo) {
		Map linkMap = new HashMap();
		Iterator it = tInfo.getAreaInfo().iterator();
		while (it.hasNext()) {
			AreaTopologyInfo aInfo = (AreaTopologyInfo)it.next();
			boolean ext = aInfo.getExteriorAreaId() == null; 
			TP_Area area = new TP_Area(aInfo.getAreaId(), ext);
			tpAreaMap.put(aInfo.getAreaId(), area);
			List list = aInfo.getLineInfo();
			for (int index = 0; index<list.size(); index++) {
				OrientableLineInfo oInfo = (OrientableLineInfo)list.get(index);
				PointTopologyInfo sInfo = oInfo.getStartInfo();
				PointTopologyInfo eInfo = oInfo.getEndInfo();
				// Keyed by point id, so a point reached by several lines keeps the info stored
				// last.
				pointTpMap.put(sInfo.getPointId(), sInfo);
				pointTpMap.put(eInfo.getPointId(), eInfo);
				TP_OrientableLink olink = new TP_OrientableLink(sInfo.getPointId(), eInfo.getPointId());
				area.addLink(olink);
				TP_Link link = olink.getLink(); 
				Set linkUsedAreaIdSet = (Set)linkMap.get(link);
				if (linkUsedAreaIdSet == null) {
					linkUsedAreaIdSet = new HashSet();
					linkMap.put(link, linkUsedAreaIdSet);
				}
				linkUsedAreaIdSet.add(aInfo.getAreaId());
			}
		}
		Iterator itr = tpAreaMap.values().iterator();
		while (itr.hasNext()) {
			TP_Area area = (TP_Area)itr.next();
			TP_CompositeLink composite = null;
			for (int i=0; i<area.getLinkSize(); i++) {
				TP_OrientableLink olink = area.getLink(i);
				Set linkUsedAreaIdSet = (Set)linkMap.get(olink.getLink());
				// A new composite starts wherever isConnect rejects the next link's set of using
				// areas; otherwise the link joins the current run.
				if (composite == null || !composite.isConnect(linkUsedAreaIdSet)) {
					composite = new TP_CompositeLink(linkUsedAreaIdSet);
					area.addCompositeLink(composite);
				}
				composite.add(olink);
			}
			area.ringConnect();
		}
	}
	
	/**
	 * The first area to reach a composite key creates its curve in forward direction; later areas
	 * get either the curve itself or a reversed orientable curve.
	 */
	private String createPolyline(TP_CompositeLink composite, boolean ext) { 
		
		String sp = sharingPoint(composite.getStartPointId());
		String ep = sharingPoint(composite.getEndPointId());
		String key = composite.getKey();
		CurveOrientation ocv = (CurveOrientation)topologyOcvMap.get(key);
		boolean shareRing = composite.isRing() && composite.isShareLine();
		boolean orient;
		if (ocv==null) {
			// Coordinates are looked up by point id in pointTpMap, so every point of the composite
			// must have been registered by setSharingLine.
			int[] pointIds = composite.getPointIds();
			double[] x = new double[pointIds.length];
			double[] y = new double[pointIds.length];
			for (int i=0; i<pointIds.length; i++){
				PointTopologyInfo pInfo = (PointTopologyInfo)pointTpMap.get(
						new Integer(pointIds[i]));
				x[i] = pInfo.getX();
				y[i] = pInfo.getY();
			}
			ocv = new CurveOrientation(x, y, sp, ep);
			topologyOcvMap.put(key, ocv);
			orient = true;
			String curveId = ocv.getOcvId(true);
			// A closed shared curve has equal start and end points, so whether its creating ring
			// was interior is recorded to decide direction for later users.
			if (shareRing && !ext) {
				interiorRingCurve.add(curveId);
			}
			tLineSet.add(curveId);
		} else {
			if (shareRing) {
				boolean orgExt = !interiorRingCurve.contains(ocv.getOcvId(true));
				// Exterior and interior rings wind in opposite directions, so a later user keeps
				// the forward direction only when it is the same kind of ring as the creator.
				orient = ext == orgExt;
			} else {
				// For an open curve, forward only when this composite starts at the curve's start
				// point; otherwise the reversed orientable curve is used.
				orient = sp.equals(ocv.curve.getStartPointId());
			}
		}
		return ocv.getOcvId(orient);
	}
	
	/**
	 * Ids of shared closed curves whose creating ring was interior.
	 */
	private Set interiorRingCurve = new HashSet();

	/**
	 * Creates the GM_Point for a topology point on first request and returns the same id
	 * afterwards; each new id also goes into tPointSet.
	 */
	private String sharingPoint(int pointId) {
		Integer key = new Integer(pointId);
		String gmpointId = (String)sharingPointIdMap.get(key);
		if (gmpointId==null){
			PointTopologyInfo pInfo = (PointTopologyInfo)pointTpMap.get(key);
			gmpointId = point(new P21Point(pInfo.getX(),pInfo.getY()));
			sharingPointIdMap.put(key, gmpointId);
			tPointSet.add(gmpointId);
		}
		return gmpointId;
	}	
}
