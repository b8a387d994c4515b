/*
 * Checks that each station point lies on a line of the center-line layer, using a separate
 * distance tolerance for polylines, arcs and clothoids. It reports stations that lie on no line or
 * on too many lines. doCheck loads the three tolerances, then passes every station to
 * checkOneStationWithCenterLine, which tries each line through the isOnTheLine dispatcher and its
 * per-geometry helpers. The helpers report through the shared isOnEnd and dividePos arrays whether
 * the station is on an end point, where the nearest curve point is, and whether to move the
 * station there. Moved stations are written back into the station layer's point map, and the
 * division points gathered per line id are returned.
 */
package sxf.loader.feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sxf.loader.LayerData;
import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Clothoid;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Point;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.arc.WkPoint;
import sxf.loader.topology.arc.WkPointAngle;
import sxf.loader.util.ArcFunc;
import sxf.loader.util.CalcFunc;

/**
 * <p>Description: SXF Data Loader</p>
 *
 */
public class StationConsistencyChecker {
    /**
     * Maps a line id to its list of WkPoint division points; it is rebuilt by each doCheck call
     * and returned by it.
     */
    private HashMap lineDividePoints;
    private String stationLayerName;    // 駅ノード
    private double polylineTolerance;   // 中心線ポリライン 距離閾値
    private double arcTolerance;		// 中心線円弧 距離閾値
    private double clothoidTolerance;   // 中心線クロソイド 距離閾値
    /**
     * Replaced at each doCheck call, so approximations are reused only within one run.
     */
    private HashMap clothoidCache;		// クロソイド近似線を保持（近似線はダミーで距離計算に利用）
    
    /**
     * Static, so all instances share them and each Class.forName lookup happens once; a
     * ClassNotFoundException is rethrown as NoClassDefFoundError.
     */
    static Class lineClassCache;
    static Class arcClassCache;
    static Class clothoidClassCache;

    /**
     * Must run before the private methods, since it sets the tolerances, the station layer name
     * and both maps they read.
     */
    public HashMap doCheck(SXFDataManager dataMgr) {
        SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
        lineDividePoints = new HashMap();
        clothoidCache = new HashMap();
        Class lineClass = lineClassCache;
        if (lineClass == null) {
	        try {
				lineClass = Class.forName("sxf.loader.model.P21Line");
	        } catch (ClassNotFoundException e) {
	        	throw new NoClassDefFoundError(e.getMessage());
	        }
	        lineClassCache = lineClass;
        }
        polylineTolerance = dataMgr.getStationDistanceTolerance(lineClass);
        Class arcClass = arcClassCache;
        if (arcClass == null) {
	        try {
	            arcClass = Class.forName("sxf.loader.model.P21Arc");
	        } catch (ClassNotFoundException e) {
	        	throw new NoClassDefFoundError(e.getMessage());
	        }
	        arcClassCache = arcClass;
        }
        arcTolerance = dataMgr.getStationDistanceTolerance(arcClass);
        Class clothoidClass = clothoidClassCache;
        if (clothoidClass == null) {
	        try {
	            clothoidClass = Class.forName("sxf.loader.model.P21Clothoid");
	        } catch (ClassNotFoundException e) {
	        	throw new NoClassDefFoundError(e.getMessage());
	        }
	        clothoidClassCache = clothoidClass;
        }
        clothoidTolerance = dataMgr.getStationDistanceTolerance(clothoidClass);
        
        LayerData stationLayer = dataMgr.getStationLayer();
        LayerData centerLineLayer = dataMgr.getCenterLineLayer();
        // With no station layer or no station points, the flag is cleared and an empty map is
        // returned. A missing center-line layer instead yields an empty line map, so every station
        // is reported as not on a center line.
        if (stationLayer == null || stationLayer.getPointMap().isEmpty()) {
            mgr.setExistStationConsitencyData(false);
            return lineDividePoints;    // 駅データなし
        }
        mgr.setExistStationConsitencyData(true);
        
        stationLayerName = stationLayer.getLayerName();
        LinkedHashMap pointMap = stationLayer.getPointMap();
        LinkedHashMap lineMap = (centerLineLayer != null)? centerLineLayer.getLineMap() : new LinkedHashMap();
        
        Iterator it = pointMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String figureId = (String)entry.getKey();
            P21Point point = (P21Point)entry.getValue();
            P21Point movedPoint = checkOneStationWithCenterLine(figureId, point, lineMap);  // 駅と中心線をチェックする
            if (movedPoint != null) {
                // Writes the moved position into the station layer's own map, so later users of
                // the layer see the station on the curve.
                pointMap.put(figureId, movedPoint); // 駅と線が同じ位置の場合、座標を線上に移動する。
            }
        }
        return lineDividePoints;
    }

    /**
     * 駅と中心線をチェックする
     * @param figureId
     * @param point
     * @param lineMap
     * @return
     */
    private P21Point checkOneStationWithCenterLine(String figureId, P21Point point, LinkedHashMap lineMap) {
    	SXFContext context = SXFContextFactory.getInstance().getContext();
        SXFErrorManager mgr = context.getErrorManager();
        SXFErrorOutputManager outMgr = context.getErrorOutputManager();
        
        P21Point movedPoint = null;
        // The same arrays are reused for every line, which is why each helper resets its flags
        // before filling them.
        boolean[] isOnEnd = new boolean[3];     // [0]:始点上 [1]:終点上 [2]:線上へ移動
        WkPoint[] dividePos = new WkPoint[1];   // 座標と距離を保持
        String foundId = null;
        // Each line adds 1 when touched at an end and 2 when touched in its interior. Two end
        // touches at a junction give 1+1=2 and pass, while an end plus an interior touch (1+2) or
        // two interior touches (2+2) exceed 2 and are reported.
        int endPointCount = 0;
        WkPoint dividePoint = null;
        Iterator it = lineMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String lineId = (String)entry.getKey();
            P21Spatial spatial = (P21Spatial)entry.getValue();
            dividePos[0] = null;
            boolean isOn = isOnTheLine(point, spatial, lineId, dividePos, isOnEnd);
            if (!isOn) {
                continue;
            }
            if (isOnEnd[0] || isOnEnd[1]) {
                ++endPointCount;
            } else {
                endPointCount += 2;
            }
            if (endPointCount > 2) {
                String code = mgr.stationOnMultiCenterLines(stationLayerName, figureId);
                outMgr.addError(code, stationLayerName, point);
                // After the break, foundId and dividePoint still hold the last accepted line, so
                // that line's division point is still recorded below.
                break;
            }
            
            foundId = lineId;
            if (!(isOnEnd[0] || isOnEnd[1])) {
                // For polylines dividePos[0] stays null, so an interior polyline touch clears
                // dividePoint; only arc and clothoid touches leave a division point.
                dividePoint = dividePos[0]; // 駅と線が一致せず、線上の場合の分割座標を保持
            }
            // isOnEnd[2] is set only by the arc and clothoid helpers, so a polyline never moves
            // the station.
            if (isOnEnd[2]) {   // 駅と線が同じ位置の場合
                movedPoint = new P21Point(dividePos[0].getX(), dividePos[0].getY());    // 線上に駅座標を移動する
            }
        }
        if (foundId == null) {  // 駅が中心線上にない場合はエラー
            String code = mgr.stationNotOnCenterLine(stationLayerName, figureId);
            outMgr.addError(code, stationLayerName, point);
        } else if (dividePoint != null) {
            List points = (List)lineDividePoints.get(foundId);
            if (points == null) {
                points = new ArrayList();
                lineDividePoints.put(foundId, points);  // LineIdがキーとなるPointのリスト
            }
            points.add(dividePoint);
        }
        
        return movedPoint;
    }
    
    private boolean isOnTheLine(P21Point point, P21Spatial spatial, String lineId, WkPoint[] dividePoint,
                                boolean[] isOnEnd) {
        boolean rtn = false;
        // Cleared so that a polyline, or any other spatial type, leaves no stale position from the
        // previous line; types other than the three return false.
        dividePoint[0] = null;
        if (spatial instanceof P21Line) {
            rtn = isOnTheLine(point, (P21Line)spatial, polylineTolerance, isOnEnd);
        } else if (spatial instanceof P21Arc) {
            rtn = isOnTheArc(point, (P21Arc)spatial, arcTolerance, dividePoint, isOnEnd);
        } else if (spatial instanceof P21Clothoid) {
            rtn = isOnTheClothoid(point, (P21Clothoid)spatial, lineId, clothoidTolerance, dividePoint, isOnEnd);
        }
        return rtn;
    }
    
    private boolean isOnTheLine(P21Point point, P21Line spatial, double to, boolean[] isOnEnd) {
        boolean rtn = false;
        isOnEnd[2] = false;
        isOnEnd[1] = false;
        isOnEnd[0] = false;

        double[] x = spatial.getX();
        double[] y = spatial.getY();
        
        // Tests each consecutive vertex pair as a segment and stops at the first within tolerance;
        // a line with fewer than two vertices never matches.
        for (int i = 1; i < x.length; i++) {
            if (CalcFunc.isOn(x[i - 1], y[i - 1], x[i], y[i], point.getX(), point.getY(), to)) {
                rtn = true;
                break;
            }
        }
        // End flags are computed only after a hit, comparing the point with the start and end
        // coordinates.
        if (rtn) {
            isOnEnd[0] = CalcFunc.isEqual(spatial.getStartX(), spatial.getStartY(), point.getX(), point.getY(), to);
            isOnEnd[1] = CalcFunc.isEqual(spatial.getEndX(), spatial.getEndY(), point.getX(), point.getY(), to);
            
        }
        return rtn;
    }

    private boolean isOnTheClothoid(P21Point point, P21Clothoid spatial, String lineId, double to, 
                                    WkPoint[] dividePoint, boolean[] isOnEnd) {
        boolean rtn = false;
        // Only index 2 is reset here; indices 0 and 1 are left to CalcFunc.calcNearestPoint, which
        // receives the array.
        isOnEnd[2] = false;
        
        double[] coord = new double[2];
        double[] lenAndDist = new double[2];
        
        // The approximation uses the tolerance for both toLine arguments and is cached by line id,
        // so later stations reuse it.
        P21Line approxi = (P21Line)clothoidCache.get(lineId);
        if (approxi == null) {
        	approxi = spatial.toLine(to, to);
        	clothoidCache.put(lineId, approxi);
        }

        rtn = CalcFunc.calcNearestPoint(point.getX(), point.getY(), spatial, approxi, to, coord, lenAndDist, isOnEnd);
        if(rtn) {
            // The first result slot, named length, is stored with the nearest point in the
            // WkPointAngle.
            dividePoint[0] = new WkPointAngle(coord[0], coord[1], lenAndDist[0]);
            isOnEnd[2] = true;
        }
        return rtn;
    }
    
    private boolean isOnTheArc(P21Point point, P21Arc arc, double to, WkPoint[] dividePoint, boolean[] isOnEnd) {
        boolean rtn = false;
        isOnEnd[2] = false;
        
        double[] coord = new double[2];
        double[] angAndDist = new double[2];

        // As with clothoids, indices 0 and 1 of isOnEnd are left to ArcFunc.calcNearestPoint; on a
        // hit, the nearest point and the first angle slot become the division point.
        rtn = ArcFunc.calcNearestPoint(point.getX(), point.getY(), arc, to, coord, angAndDist, isOnEnd);
        if (rtn) {
            dividePoint[0] = new WkPointAngle(coord[0], coord[1], angAndDist[0]);
            isOnEnd[2] = true;
        }
        return rtn;
    }
}
