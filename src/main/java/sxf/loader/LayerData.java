/*
 * Collects the validated shapes of one drawing layer, keyed by figure id, in insertion-ordered
 * maps for points, line-like shapes (lines, polylines, arcs, clothoids), areas and text feature
 * codes. Each add method validates the incoming feature through SpatialValidator, reports a
 * failure through the error managers of the current SXFContext, and stores the shape only when the
 * check passes. After loading, callers run whole-layer passes: repeated-shape detection,
 * coordinate range checks, and conversion of arcs and clothoids into P21Line polylines that
 * replace entries under the same id. The allowed flags parsed from the spatial string decide which
 * maps getSpatialMap exposes.
 */
package sxf.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import sxf.feature.Arc;
import sxf.feature.Circle;
import sxf.feature.Clothoid;
import sxf.feature.Ellipse;
import sxf.feature.EllipseArc;
import sxf.feature.Hatch;
import sxf.feature.Label;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.feature.Spline;
import sxf.feature.Text;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.model.FeatureCode;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Clothoid;
import sxf.loader.model.P21EllipseArc;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Point;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spatial;
import sxf.loader.model.P21Spline;
import sxf.loader.topology.TopologyFunc;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.topology.arc.ArcDivideControl;
import sxf.loader.topology.arc.DivisibleArc;
import sxf.loader.topology.arc.DivisibleEllipseArc;
import sxf.loader.topology.arc.DivisibleSpline;
import sxf.loader.topology.arc.WkPointAngle;
import sxf.loader.util.CalcFunc;
import sxf.loader.validator.ArcSamePointException;
import sxf.loader.validator.AreaExteriorException;
import sxf.loader.validator.AreaInteriorException;
import sxf.loader.validator.LineSamePointException;
import sxf.loader.validator.PolyLineSamePointException;
import sxf.loader.validator.PolyLineSelfCrossException;
import sxf.loader.validator.SXFValidateException;
import sxf.loader.validator.SpatialValidator;

public class LayerData {

	protected String layerName;

	protected Figure figureDef;

	protected boolean hasSpatial;

	/**
	 * Figure id to P21Point; insertion order fixes the pair order in checkRepeatedShape and the
	 * output order of getSpatialMap.
	 */
	protected LinkedHashMap pointMap = new LinkedHashMap();

	/**
	 * Figure id to P21RingElement; the conversion passes later overwrite arc and clothoid entries
	 * with P21Line under the same id.
	 */
	protected LinkedHashMap lineMap = new LinkedHashMap();

	protected LinkedHashMap areaMap = new LinkedHashMap();

	/**
	 * Keyed by feature code rather than figure id, so a later text with the same code replaces the
	 * earlier one.
	 */
	protected LinkedHashMap textMap = new LinkedHashMap();

	protected boolean pointAllowed;

	protected boolean lineAllowed;

	protected boolean areaAllowed;

	protected boolean textAllowed;

	protected boolean isTopology;

	protected boolean isPlant;

	protected boolean isClipped;

	protected boolean required;

	protected boolean principal;

	/**
	 * Set when an area on a topology layer is rejected; nothing in this class resets it.
	 */
	protected boolean topologyAreaError;

	/**
	 * The value -1 means no marker code is enforced by checkPoint.
	 */
	private int markerCode = -1;

	protected boolean backGroundLayer;

	protected boolean definedHatchAllowed;

	protected boolean fillHatchAllowed;

	protected boolean userHatchAllowed;

	protected boolean patternHatchAllowed;

	/**
	 * Looked up at every construction; ResourceBundle.getBundle throws MissingResourceException if
	 * the bundle cannot be found.
	 */
	protected ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");

	public LayerData(String layerName, Figure figureDef, String spatial, boolean required, boolean principal,
			boolean topology, boolean plant, boolean clipped, boolean[] hatchingDef) {
		this.layerName = layerName;
		this.figureDef = figureDef;
		// Each kind is allowed if its letter appears anywhere in the string, case-insensitively;
		// for example "pl" allows points and lines but not areas or text. A null spatial throws
		// NullPointerException here.
		String upper = spatial.toUpperCase();
		this.pointAllowed = upper.indexOf("P") != -1;
		this.lineAllowed = upper.indexOf("L") != -1;
		this.areaAllowed = upper.indexOf("A") != -1;
		this.textAllowed = upper.indexOf("T") != -1;
		this.required = required;
		this.principal = principal;
		this.isTopology = topology;
		this.isPlant = plant;
		this.isClipped = clipped;
		this.topologyAreaError = false;

		// The hatching array is read only for area layers, so it may be null otherwise; when read,
		// it must be long enough for the SXFDataManager index constants.
		if (areaAllowed) {
			definedHatchAllowed = hatchingDef[SXFDataManager.DEFINED_HATCH];
			fillHatchAllowed = hatchingDef[SXFDataManager.FILL_HATCH];
			userHatchAllowed = hatchingDef[SXFDataManager.USERDEF_HATCH];
			patternHatchAllowed = hatchingDef[SXFDataManager.PATTERN_HATCH];
		}

		this.backGroundLayer = false;
	}

	/**
	 * The context is fetched on every call, so errors go to whichever context is current at the
	 * time of the call.
	 */
	protected SXFErrorManager getErrorManager() {
		SXFContext context = SXFContextFactory.getInstance().getContext();
		return context.getErrorManager();
	}

	protected SXFErrorOutputManager getErrorOutputManager() {
		SXFContext context = SXFContextFactory.getInstance().getContext();
		return context.getErrorOutputManager();
	}

	public boolean isPointAllowed() {
		return pointAllowed;
	}

	public boolean isLineAllowed() {
		return lineAllowed;
	}

	public boolean isAreaAllowed() {
		return areaAllowed;
	}

	public boolean isTextAllowed() {
		return textAllowed;
	}

	public boolean isTopology() {
		return isTopology;
	}

	public boolean isPlant() {
		return isPlant;
	}

	public boolean isClipped() {
		return isClipped;
	}

	public boolean isRequired() {
		return required;
	}

	public boolean isPrincipal() {
		return principal;
	}

	public int getMarkerCode() {
		return markerCode;
	}

	public void setMarkerCode(int markerCode) {
		this.markerCode = markerCode;
	}

	public String getLayerName() {
		return layerName;
	}

	public Figure getFigureDef() {
		return figureDef;
	}

	public void addPointFeature(String figureId, PointMarker pointMarker) {
		// Set before validation, so it records that a feature was offered even when the feature is
		// then rejected.
		hasSpatial = true;

		// checkPoint returns true in every path, so a marker code mismatch is reported but the
		// point is still stored.
		if (!checkPoint(figureId, pointMarker)) {
			return;
		}

		P21Point point = new P21Point(pointMarker);
		// A repeated figure id replaces the earlier point under that id.
		addPoint(figureId, point);
	}

	public void addPointFeature(String figureId, Text text) {
	}

	public void addLineFeature(String figureId, Line line) {
		hasSpatial = true;

		if (!checkLine(figureId, line)) {
			return;
		}
		addLine(figureId, new P21Line(line));
	}

	public void addLineFeature(String figureId, Polyline polyline) {
		hasSpatial = true;

		if (!checkPolyline(figureId, polyline)) {
			return;
		}
		addLine(figureId, new P21Line(polyline));
	}

	public void addLineFeature(String figureId, Clothoid clothoid) {
		hasSpatial = true;

		// One two-element buffer receives x and y from both calculations, so each result must be
		// copied out before the next call.
		double pt[] = new double[2];

		// Start and end points are computed from the start and end lengths along the clothoid and
		// stored on it before validation, so the validator and P21Clothoid both see them; the
		// clothoid object is changed even if it is then rejected.
		CalcFunc.calcClothoidXY(clothoid.getStart_length(),
				clothoid.getParameter(), clothoid.getDirection(),
				clothoid.getAngle(), clothoid.getBase_x(), clothoid.getBase_y(), pt);

		clothoid.setStartX(pt[0]);
		clothoid.setStartY(pt[1]);

		CalcFunc.calcClothoidXY(clothoid.getEnd_length(),
				clothoid.getParameter(), clothoid.getDirection(),
				clothoid.getAngle(), clothoid.getBase_x(), clothoid.getBase_y(), pt);

		clothoid.setEndX(pt[0]);
		clothoid.setEndY(pt[1]);

		if (!checkClothoid(figureId, clothoid)) {
			return;
		}
		addLine(figureId, new P21Clothoid(clothoid));
	}

	public void addLineFeature(String figureId, Spline spline) {
		return;
	}

	public void addArcFeature(String figureId, Circle circle,
			SXFContext sxfContext) {
	}

	public void addArcFeature(String figureId, Arc arc) {
		hasSpatial = true;
		
		if (!checkArc(figureId, arc)) {
			return;
		}
		addLine(figureId, new P21Arc(arc));
	}

	public void addArcFeature(String figureId, Ellipse ellipse,
			SXFContext sxfContext) {
	}

	public void addArcFeature(String figureId, EllipseArc ellipseArc) {
	}

	public void addAreaFeature(String figureId, P21Ring exterior,
			P21Ring[] interior, Hatch hatch) {
		hasSpatial = true;

		// A null result means the area was rejected; errors, if any, were already reported inside
		// checkArea.
		P21Area area = checkArea(figureId, exterior, interior);
		if (area == null) {
			// Only topology layers record the rejection, which isTopologyAreaError exposes.
			if (isTopology) {
				topologyAreaError = true;
			}
			return;
		}
		addArea(figureId, area);
	}

	public void addPointAndLineFeature(String figureId, Label label,
			SXFContext sxfContext) {
	}

	public void addTextFeature(Text text) {
		hasSpatial = true;

		// checkText returns true, so every text becomes a feature code entry.
		if (checkText(text)) {
			FeatureCode featureCode = new FeatureCode(text);
			addFeatureCode(featureCode);
		}
	}

	protected boolean checkPoint(String figureId, PointMarker pointMarker) {

		// A mismatch produces one error carrying the whole marker; with markerCode at -1 no
		// comparison is made.
		if (markerCode != -1) {
			if (pointMarker.getMarkerCode() != markerCode) {
				SXFErrorManager mgr = getErrorManager();
				String code = mgr.invalidPointMarkerCode(layerName, figureId);
				SXFErrorOutputManager outMgr = getErrorOutputManager();
				outMgr.addError(code, layerName, pointMarker);
			}
		}
		return true;
	}

	protected boolean checkLine(String figureId, Line line) {
		try {
			// The lineStartEnd tolerance is handed to the validator; a LineSamePointException
			// yields one error for the whole line and the line is not stored.
			SpatialValidator.validateLine(line,
					ParameterValue.lineStartEnd);
		} catch (LineSamePointException e) {
			SXFErrorManager mgr = getErrorManager();
			String code = mgr.invalidLineSamePoint(layerName, figureId);
			SXFErrorOutputManager outMgr = getErrorOutputManager();
			outMgr.addError(code, layerName, line);
			return false;
		}
		return true;
	}

	protected boolean checkPolyline(String figureId, Polyline polyline) {
		try {
			// Both exceptions carry a list of SXFErrPoint; each point becomes its own error entry
			// at its coordinates, and an error code is requested once per point.
			SpatialValidator.validatePolyline(polyline,
					ParameterValue.polylineContinue,
					ParameterValue.selfCross);
		} catch (PolyLineSelfCrossException e) {
			SXFErrorManager mgr = getErrorManager();
			SXFErrorOutputManager outMgr = getErrorOutputManager();
			for (Iterator it = e.getList().iterator(); it.hasNext();) {
				String code = mgr.invalidPolylineSelfcross(layerName, figureId);
				SXFErrPoint p = (SXFErrPoint) it.next();
				outMgr.addError(code, layerName, p.getX(), p.getY());
			}
			return false;
		} catch (PolyLineSamePointException e) {
			SXFErrorManager mgr = getErrorManager();
			SXFErrorOutputManager outMgr = getErrorOutputManager();
			for (Iterator it = e.getList().iterator(); it.hasNext();) {
				String code = mgr.invalidPolylineSamePoint(layerName, figureId);
				SXFErrPoint p = (SXFErrPoint) it.next();
				outMgr.addError(code, layerName, p.getX(), p.getY());
			}
			return false;
		}
		return true;
	}

	protected boolean checkClothoid(String figureId, Clothoid clothoid) {
		try {
			// Any SXFValidateException is reported as a same-point error for the clothoid.
			SpatialValidator.validateClothoid(clothoid,
					ParameterValue.lineStartEnd);
		} catch (SXFValidateException e) {
			SXFErrorManager mgr = getErrorManager();
			String code = mgr.invalidClothoidSamePoint(layerName, figureId);
			SXFErrorOutputManager outMgr = getErrorOutputManager();
			outMgr.addError(code, layerName, clothoid);
			return false;
		}
		return true;
	}

	protected boolean checkArc(String figureId, Arc arc) {
		try {
			// An ArcSamePointException rejects the arc with one error for the whole arc.
			SpatialValidator.validateArc(arc,
					ParameterValue.lineStartEnd);
		} catch (ArcSamePointException e) {
			SXFErrorManager mgr = getErrorManager();
			String code = mgr.invalidArcSamePoint(layerName, figureId);
			SXFErrorOutputManager outMgr = getErrorOutputManager();
			outMgr.addError(code, layerName, arc);
			return false;
		}
		return true;
	}

	private P21Area checkArea(String figureId, P21Ring exterior,
			P21Ring[] interior) {
		SXFErrorManager mgr = getErrorManager();
		SXFErrorOutputManager outMgr = getErrorOutputManager();

		// Interior rings are reversed in place, which changes the caller's ring objects. The scan
		// stops at the first null ring, so rings before it are already reversed when the area is
		// rejected.
		boolean nullInterior = false;
		if (interior != null) {
			for (int i = 0; i < interior.length; i++) {
				if (interior[i] == null) {
					nullInterior = true;
					break;
				}
				interior[i].reverse();
			}
		}

		// A null exterior or any null interior ring rejects the area without reporting an error.
		if (exterior == null || nullInterior) {
			return null;
		}

		double selfCrossTo = ParameterValue.selfCross;

		// On success a new P21Area is built from the validated exterior and the reversed
		// interiors.
		try {
			SpatialValidator.validate(exterior, interior, selfCrossTo);
			return new P21Area(exterior, interior);
		} catch (AreaExteriorException e) {
			// For crossings, the reported points are first merged when they lie within the
			// selfCross tolerance by getSamePointRemove; one error is then written per remaining
			// point.
			if (e.isCross()) {
				List list = CalcFunc.getSamePointRemove(e.getList(), selfCrossTo);
				for (Iterator it = list.iterator(); it.hasNext();) {
					String code = mgr.invalidAreaExterior(layerName, figureId);
					SXFErrPoint point = (SXFErrPoint) it.next();
					outMgr.addError(code, layerName, point.getX(),
							point.getY());
				}
				return null;
			} else {
				String code = mgr.invalidAreaExterior(layerName, figureId);
				outMgr.addError(code, layerName, exterior, interior);
			}
		} catch (AreaInteriorException e) {
			if (e.isCross()) {
				List list = CalcFunc.getSamePointRemove(e.getList(), selfCrossTo);
				for (Iterator it = list.iterator(); it.hasNext();) {
					String code = mgr.invalidAreaInterior(layerName, figureId);
					SXFErrPoint point = (SXFErrPoint) it.next();
					outMgr.addError(code, layerName, point.getX(),
							point.getY());
				}
				return null;
			} else {
				String code = mgr.invalidAreaInterior(layerName, figureId);
				outMgr.addError(code, layerName, exterior, interior);
			}
		}
		// Reached only from the non-crossing error branches; both still reject the area.
		return null;
	}

	private boolean checkText(Text text) {
			return true;
	}

	protected void addPoint(String figureId, P21Point point) {
		pointMap.put(figureId, point);
	}

	protected void addLine(String figureId, P21RingElement line) {
		lineMap.put(figureId, line);
	}

	protected void addArea(String figureId, P21Area area) {
		areaMap.put(figureId, area);
	}

	protected void addFeatureCode(FeatureCode featureCode) {
		// A duplicate feature code overwrites the earlier entry.
		textMap.put(featureCode.getCode(), featureCode);
	}

	/**
	 * Maps are searched in the order point, line, area, so an id present in several maps resolves
	 * to the first; null when the id is absent from all three.
	 */
	public P21Spatial getSpatialByFigureId(String figureId) {
		P21Spatial spatial = null;

		spatial = getSpatialByFigureId(figureId, pointMap);
		if (spatial != null) {
			return spatial;
		}

		spatial = getSpatialByFigureId(figureId, lineMap);
		if (spatial != null) {
			return spatial;
		}

		spatial = getSpatialByFigureId(figureId, areaMap);
		if (spatial != null) {
			return spatial;
		}

		return spatial;
	}

	private P21Spatial getSpatialByFigureId(String figureId, Map spatialMap) {
		// A map can be null only after setPointMap or setLineMap was given null.
		if (spatialMap != null) {
			return (P21Spatial) spatialMap.get(figureId);
		}

		return null;
	}

	public void checkRepeatedShape() {
		// The type values 1, 2 and 3 tell repeatedShape which kind of shape is reported, and each
		// kind uses its own tolerance.
		checkRepeatedShape(pointMap, 1, ParameterValue.geometryP);
		checkRepeatedShape(lineMap, 2, ParameterValue.geometryL);
		checkRepeatedShape(areaMap, 3, ParameterValue.geometryA);
	}

	private void checkRepeatedShape(Map spatialMap, int type, double to) {
		// With fewer than two shapes there is no pair to compare.
		if (spatialMap == null || spatialMap.size() < 2) {
			return;
		}

		Map repeatedIdMap = new HashMap();
		Map repeatedSpatialMap = new HashMap();

		// Entries are copied into a list for indexed access; i runs from the last index down to 1
		// and j from i-1 down to 0, so each unordered pair is compared once. For entries a, b, c
		// the pairs are (c,b), (c,a), (b,a).
		List spatialList = new ArrayList(spatialMap.entrySet());
		for (int i = spatialList.size() - 1; 0 < i; i--) {
			Map.Entry entry = (Map.Entry) spatialList.get(i);
			String figureId = (String) entry.getKey();
			P21Spatial spatial = (P21Spatial) entry.getValue();

			// Areas are tagged with their figure id before comparison; as the inner-loop side they
			// also receive the layer name.
			if (spatial instanceof P21Area) {
				P21Area area = (P21Area) spatial;
				area.setFigureId(figureId);
			}

			for (int j = i - 1; 0 <= j; j--) {
				Map.Entry otherEntry = (Map.Entry) spatialList.get(j);
				String otherFigureId = (String) otherEntry.getKey();
				P21Spatial otherSpatial = (P21Spatial) otherEntry.getValue();

				if (spatial instanceof P21Area) {
					P21Area otherArea = (P21Area) otherSpatial;
					otherArea.setFigureId(otherFigureId);
					otherArea.setLayerName(layerName);

				}

				if (spatial.isEqual(otherSpatial, to)) {
					// group figure ids whose shapes are equal into one shared holder
					FigureIdHolder holder = (FigureIdHolder) repeatedIdMap
							.get(figureId);
					FigureIdHolder otherHolder = (FigureIdHolder) repeatedIdMap
							.get(otherFigureId);

					// Both ids already grouped in different holders: the other group's ids are
					// merged into this holder and every one of them is repointed to it, so the
					// merged group is reported once.
					if (holder != null && otherHolder != null) {
						if (holder != otherHolder) {
							holder.addAll(otherHolder);
							for (Iterator it = otherHolder.getFigureIds().iterator(); it.hasNext();) {
								repeatedIdMap.put(it.next(), holder);
							}
							repeatedSpatialMap.put(otherFigureId, otherSpatial);
						}
					} else if (holder != null) {
						holder.add(otherFigureId);
						repeatedIdMap.put(otherFigureId, holder);
						repeatedSpatialMap.put(otherFigureId, otherSpatial);
					} else if (otherHolder != null) {
						otherHolder.add(figureId);
						repeatedIdMap.put(figureId, otherHolder);
						repeatedSpatialMap.put(figureId, spatial);
					} else {
						holder = new FigureIdHolder();
						holder.add(figureId);
						holder.add(otherFigureId);
						repeatedIdMap.put(figureId, holder);
						repeatedIdMap.put(otherFigureId, holder);
						repeatedSpatialMap.put(figureId, spatial);
						repeatedSpatialMap.put(otherFigureId, otherSpatial);
					}
				}
			}
		}

		// No equal pair was found, so nothing is reported.
		if (repeatedIdMap.isEmpty()) {
			return;
		}

		SXFErrorManager mgr = getErrorManager();
		SXFErrorOutputManager outMgr = getErrorOutputManager();
		// repeatedIdMap is a HashMap, so which member's shape is attached to a group's error
		// depends on hash iteration order.
		Iterator itr = repeatedIdMap.keySet().iterator();

		while (itr.hasNext()) {
			String figureId = (String) itr.next();
			FigureIdHolder holder = (FigureIdHolder) repeatedIdMap.get(figureId);
			P21Spatial spatial = (P21Spatial) repeatedSpatialMap.get(figureId);

			// report each group only once
			boolean mark = holder.isMark();
			// isMark is false only on the first visit to a holder, so each group produces one
			// error listing all of its ids.
			if (!mark) {
				String code = mgr.repeatedShape(layerName, holder.getFigureIds(), type);
				outMgr.addError(code, layerName, spatial);
			}
		}
	}

	/**
	 * One group of mutually equal shapes; the HashSet drops duplicate ids and keeps no order.
	 */
	private static class FigureIdHolder {
		private boolean mark;

		private Set figureIds = new HashSet();

		public void add(String figureId) {
			figureIds.add(figureId);
		}

		public void addAll(FigureIdHolder data) {
			figureIds.addAll(data.figureIds);
		}

		// returns the previous mark and sets it
		public boolean isMark() {
			boolean ret = mark;
			mark = true;
			return ret;
		}
		
		public Set getFigureIds() {
			return figureIds;
		}
	}

	public void checkCoordinateRange(Double xmin, Double ymin, Double xmax,
			Double ymax) {
		// When all four bounds are null the check is skipped; otherwise the bounds are passed
		// unchanged to each shape's range test.
		if (xmin == null && ymin == null && xmax == null && ymax == null) {
			return;
		}
		checkCoordinateRange(xmin, ymin, xmax, ymax, pointMap);
		checkCoordinateRange(xmin, ymin, xmax, ymax, lineMap);
		checkCoordinateRange(xmin, ymin, xmax, ymax, areaMap);
	}

	private void checkCoordinateRange(Double xmin, Double ymin, Double xmax,
			Double ymax, Map spatialMap) {

		if (spatialMap == null) {
			return;
		}
		// Out-of-range shapes are only reported through coordinateRange; nothing goes to the
		// output manager, and the shapes stay in the map.
		SXFErrorManager mgr = getErrorManager();

		Iterator itr = spatialMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			P21Spatial spatial = (P21Spatial) entry.getValue();

			if (!spatial.range(xmin, ymin, xmax, ymax)) {
				String figureId = (String) entry.getKey();
				mgr.coordinateRange(layerName, figureId);
			}
		}
	}

	/**
	 * Arcs in lines are converted with no divide points and a distance of 0.0, then arcs inside
	 * areas are converted.
	 */
	public void convertLineFromArc() {
		arcToLineInLine();
		arcToLineInArea();
	}

	/**
	 * Divide points and distance apply only to arcs in lines; arcs inside areas are converted
	 * without them.
	 */
	public void convertLineFromArc(HashMap lineDividePoints, double d) {
		arcToLineInLine(lineDividePoints, d);
		arcToLineInArea();
	}

	public void convertLineFromEllipseArc() {
	}

	protected void arcToLineInLine() {
		arcToLineInLine(null, 0.0);
	}

	protected void arcToLineInLine(HashMap lineDividePoints, double d) {
		// Results are collected first and written back after the scan. Re-putting an existing key
		// into an insertion-ordered LinkedHashMap keeps the key's original position.
		Map convertedMap = new HashMap();
		Iterator itr = lineMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			String figureId = (String) entry.getKey();
			P21Spatial spatial = (P21Spatial) entry.getValue();

			if (spatial instanceof P21Arc) {
				WkPointAngle[] divPoints = null;
				if (lineDividePoints != null) {
					// Divide points are looked up by figure id; a missing or empty list leaves
					// divPoints null.
					List pointList = (List) lineDividePoints.get(figureId);
					if (pointList != null && !pointList.isEmpty()) {
						divPoints = (WkPointAngle[]) pointList.toArray(new WkPointAngle[pointList.size()]);
					}
				}
				DivisibleArc arc = new DivisibleArc((P21Arc) spatial, divPoints, d);
				P21Line line = arc.toP21Line();
				convertedMap.put(figureId, line);
			}
		}

		Iterator convertedItr = convertedMap.entrySet().iterator();
		while (convertedItr.hasNext()) {
			Map.Entry entry = (Map.Entry) convertedItr.next();
			String figureId = (String) entry.getKey();
			P21Line line = (P21Line) entry.getValue();
			lineMap.put(figureId, line);
		}
	}

	protected void ellipseArcToLineInLine() {
		Map convertedMap = new HashMap();
		Iterator itr = lineMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			String figureId = (String) entry.getKey();
			P21Spatial spatial = (P21Spatial) entry.getValue();

			if (spatial instanceof P21EllipseArc) {
				// Unlike arcs, ellipse arcs are converted without divide points or a distance.
				DivisibleEllipseArc arc = new DivisibleEllipseArc((P21EllipseArc) spatial);
				P21Line line = arc.toP21Line();
				convertedMap.put(figureId, line);
			}
		}

		Iterator convertedItr = convertedMap.entrySet().iterator();
		while (convertedItr.hasNext()) {
			Map.Entry entry = (Map.Entry) convertedItr.next();
			String figureId = (String) entry.getKey();
			P21Line line = (P21Line) entry.getValue();
			lineMap.put(figureId, line);
		}
	}

	private void arcToLineInArea() {

		// The order matters: areas containing arcs are registered first, then converted, then
		// copied back into areaMap.
		ArcDivideControl control = new ArcDivideControl();
		getArcInfo(control);
		control.arcToLine(false);
		updateArcInfo(control);
	}

	public void updateArcInfo(ArcDivideControl control) {
		Iterator itr = areaMap.keySet().iterator();
		while (itr.hasNext()) {
			String figureId = (String) itr.next();
			// Only areas for which the control returns a converted result are replaced. Putting a
			// value under an existing key does not structurally change the map, so the key
			// iteration continues.
			P21Area area = control.getConvertedArea(figureId);
			if (area != null) {
				areaMap.put(figureId, area);
			}
		}
	}

	public void getArcInfo(ArcDivideControl control) {
		Iterator itr = areaMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			String figureId = (String) entry.getKey();
			P21Area area = (P21Area) entry.getValue();

			// Only areas whose isContainArc is true are registered with the control.
			if (area.isContainArc()) {
				control.add(figureId, area);
			}
		}
	}

	public void convertLineFromClothoid() {
		convertLineFromClothoid(null, 0.0);
	}

	public void convertLineFromClothoid(HashMap lineDividePoints, double distance) {
		// The default spacing is clothoidDivide, and only a positive distance overrides it; the
		// no-argument overload passes 0.0, so it keeps the default.
		double d = ParameterValue.clothoidDivide;
		double to = ParameterValue.lineStartEnd;
		if (distance > 0.0) {
			d = distance;
		}

		Iterator itr = lineMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			String figureId = (String) entry.getKey();
			P21Spatial spatial = (P21Spatial) entry.getValue();

			if (spatial instanceof P21Clothoid) {
				P21Clothoid clothoid = (P21Clothoid) spatial;
				P21Line line = null;
				if (lineDividePoints != null) {
					List pointList = (List) lineDividePoints.get(figureId);
					if (pointList != null && !pointList.isEmpty()) {
						// the angle value of each divide point holds the length along the clothoid
						Double[] dividePointLen = new Double[pointList.size()];
						for (int i = 0; i < pointList.size(); i++) {
							dividePointLen[i] = new Double(((WkPointAngle) pointList.get(i)).getAngle());
						}
						// The clothoid is split at the given lengths, using spacing d and
						// tolerance lineStartEnd.
						line = CalcFunc.divideClothoidToLine(clothoid, dividePointLen, d, to);
					}
				}
				// Falls back to uniform division when no divide points exist or when
				// divideClothoidToLine returns null.
				if (line == null) {
					line = clothoid.toLine(d, to);
				}
				// The value replaces the one under an existing key during the entry iteration,
				// which is not a structural change, so the iteration stays valid.
				lineMap.put(figureId, line);
			}
		}
	}

	public void convertLineFromSpline() {
	}

	protected void splineToLineInLine() {
		Iterator itr = lineMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry) itr.next();
			String figureId = (String) entry.getKey();
			P21Spatial spatial = (P21Spatial) entry.getValue();

			if (spatial instanceof P21Spline) {
				// Each spline entry is replaced in place by its P21Line conversion.
				DivisibleSpline spline = new DivisibleSpline((P21Spline) spatial);
				P21Line line = spline.toP21Line();
				lineMap.put(figureId, line);
			}
		}
	}

	/**
	 * These getters return the live maps, so changes made through them affect this layer directly.
	 */
	public LinkedHashMap getPointMap() {
		return pointMap;
	}

	public void setPointMap(LinkedHashMap map) {
		pointMap = map;
	}

	public LinkedHashMap getLineMap() {
		return lineMap;
	}

	public void setLineMap(LinkedHashMap map) {
		lineMap = map;
	}

	public LinkedHashMap getAreaMap() {
		return areaMap;
	}

	public boolean isDefinedHatchAllowed() {
		return definedHatchAllowed;
	}

	public boolean isFillHatchAllowed() {
		return fillHatchAllowed;
	}

	public boolean isUserHatchAllowed() {
		return userHatchAllowed;
	}

	public boolean isPatternHatchAllowed() {
		return patternHatchAllowed;
	}

	public Map getTextMap() {
		return textMap;
	}

	public void setTopologyInfo(TopologyInfo tInfo) {
		// Each stored area is passed to TopologyFunc together with this layer's name and the
		// area's figure id.
		if (areaMap.isEmpty()) {
			return;
		}
		for (Iterator it = areaMap.keySet().iterator(); it.hasNext(); ) {
			String figureId = (String) it.next();
			TopologyFunc.setTopologyInfo(
					tInfo, layerName, figureId, getSpatialByFigureId(figureId, areaMap));
		}
	}

	public boolean isTopologyAreaError() {
		return topologyAreaError;
	}

	public Map getSpatialMap() {
		// Points come first, then lines, then areas, and kinds not allowed by the spatial string
		// are left out. If an id appears in two kinds, the later value wins but keeps the position
		// of its first insertion.
		Map map = new LinkedHashMap();

		if (pointAllowed) {
			for (Iterator it = pointMap.keySet().iterator(); it.hasNext(); ) {
				String figureId = (String) it.next();
				P21Spatial spatial = getSpatialByFigureId(figureId, pointMap);
				map.put(figureId, spatial);
			}
		}
		if (lineAllowed) {
			for (Iterator it = lineMap.keySet().iterator(); it.hasNext(); ) {
				String figureId = (String) it.next();
				P21Spatial spatial = getSpatialByFigureId(figureId, lineMap);
				map.put(figureId, spatial);
			}
		}
		if (areaAllowed) {
			for (Iterator it = areaMap.keySet().iterator(); it.hasNext(); ) {
				String figureId = (String) it.next();
				P21Spatial spatial = getSpatialByFigureId(figureId, areaMap);
				map.put(figureId, spatial);
			}
		}
		return map;
	}

	/**
	 * True once any of the add methods that set the flag has run, whether or not its feature was
	 * stored.
	 */
	public boolean hasSpatial() {
		return hasSpatial;
	}

	public boolean isBackGroundLayer() {
		return backGroundLayer;
	}

	public int getTermOfValidity() {
		return -1;
	}

}
