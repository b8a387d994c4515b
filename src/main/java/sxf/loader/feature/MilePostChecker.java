/*
 * Checks the distance-mark points of the spot-mark layer in two ways. It reports when there are
 * too few marks, or when even the widest spacing between any two marks is below the
 * minMilePostDistance parameter. It also compares the drawn position of each mark with a position
 * computed from that figure's LATITUDE and LONGITUDE attributes. checkMatchingDistanceMark is the
 * entry point: it builds a map of drawn points and a map of attribute-derived points, both keyed
 * by figure id, filling the second through convertToPoint. checkDistanceMark then reports the
 * mismatches through the context's error managers.
 */
package sxf.loader.feature;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import sxf.loader.AttrKey;
import sxf.loader.Figure;
import sxf.loader.LayerData;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.model.AttrData;
import sxf.loader.model.P21Point;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.CalcGeoCoord;

/**
 * <p>Description: SXF Data Loader</p>
 *
 */
public class MilePostChecker {
    private static final String LATITUDE    = "\u7def\u5ea6";
    private static final String LONGITUDE   = "\u7d4c\u5ea6";
    
    /**
     * Loaded once per instance; getString throws MissingResourceException if the ROAD_ATTRIBUTESET
     * entry is absent.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");

    /**
     * Returns early, reporting nothing, when the spot-mark layer or its figure definition is
     * missing.
     */
    public void checkMatchingDistanceMark(SXFDataManager dataMgr) {
        LayerData layerData = dataMgr.getSpotMarkLayer();
        if (layerData == null) {
            return;
        }
        
        Figure figure = layerData.getFigureDef();
        if (figure == null) {
            return;
        }
        SXFContext context = SXFContextFactory.getInstance().getContext();
        SXFErrorManager errMgr = context.getErrorManager();
        String layerName = layerData.getLayerName();
        
        Map p21DistanceMap = new LinkedHashMap();
        LinkedHashMap distanceMap = layerData.getPointMap(); 
        // A single mark is reported as insufficient; an empty map gets neither this report nor the
        // spacing check below.
        if (distanceMap.size() == 1) {
            errMgr.milePostInsufficient(layerName);
        }
        double maxDistance = 0;
        // Holds every point seen so far, and each new point is measured against all of them, so
        // maxDistance ends as the largest pairwise distance, e.g. marks at (0,0), (300,0) and
        // (0,400) give 500.
        List tmpPointList = new ArrayList();
        Iterator it = distanceMap.keySet().iterator();
        while(it.hasNext()) {
            String figureId = (String)it.next();
            P21Point point = (P21Point)distanceMap.get(figureId);
            // Only figures accepted by isFgFigure take part in the position comparison, but every
            // point still counts toward maxDistance.
            if (dataMgr.isFgFigure(figureId)) {
                p21DistanceMap.put(figureId, point);
            }
            
            // 最大距離を求める。
            
            Iterator itp = tmpPointList.iterator();
            while(itp.hasNext()) {
                P21Point pt = (P21Point)itp.next();
                
                double distance = Point2D.distance(point.getX(), point.getY(), pt.getX(), pt.getY());
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
            }
            tmpPointList.add(point);
        }
        
        // 距離標間隔の最大値がパラメータの最小値未満の場合
        
        if (distanceMap.size() > 1) {
	        // Guarded by size above one because with a single point maxDistance stays 0 and would
	        // always fall below the minimum.
	        ParameterValue paramValue = context.getParameter();
	        if (maxDistance < paramValue.minMilePostDistance) {
	            errMgr.milePostDistanceError(layerName);
	        }
        }
        
        Map safDistanceMap = new LinkedHashMap();
        
        // Attributeから距離標を抽出
        
        Set errIdSet = new HashSet();
        Iterator itv = figure.getFigureMapValues();
        while(itv.hasNext()) {
            AttrData safData = (AttrData)itv.next();
            String figureId = safData.getFigureId();
            // The keys are rebuilt for each figure from the same bundle entry and names, so each
            // lookup uses identical keys.
            String attributeSetName = rb.getString("ROAD_ATTRIBUTESET");
            AttrKey latitudeKey = SXFDataManager.createKey(attributeSetName, LATITUDE);
            AttrKey longitudeKey = SXFDataManager.createKey(attributeSetName, LONGITUDE);
            String lat = safData.getAttribute(latitudeKey);
            String lon = safData.getAttribute(longitudeKey);
            
            // Figures whose coordinates are blank or unparsable go into errIdSet and stay out of
            // safDistanceMap, so the comparison skips them.
            P21Point point = convertToPoint(lat, lon);
            if (point != null) {
                safDistanceMap.put(figureId, point);
            } else {
                errIdSet.add(figureId);
            }
        }
        
        // 抽出した情報と比較を行う。
        
        checkDistanceMark(layerData.getLayerName(), p21DistanceMap, safDistanceMap);
    }
    
    /**
     * Returns null when either string is null or empty, or when convSafDistanceMark throws
     * NumberFormatException; otherwise the pair is converted with CalcGeoCoord.convert_tocoord.
     */
    private P21Point convertToPoint(String latStr, String lonStr) {
        if (latStr == null || latStr.length() == 0 || lonStr == null || lonStr.length() == 0) {
            return null;
        }
        double latitude;
        double longitude;
        try {
        	latitude  = CalcFunc.convSafDistanceMark(latStr);
        	longitude = CalcFunc.convSafDistanceMark(lonStr);
        } catch (NumberFormatException e) {
        	return null;
        }
        
        SXFContext context = SXFContextFactory.getInstance().getContext();
        ParameterValue param = context.getParameter();
        
        // useKeiIndex is passed minus one, and both results are multiplied by 1000, so a converted
        // x of 12.345 becomes 12345.
        Point2D point = CalcGeoCoord.convert_tocoord(latitude, longitude, param.useKeiIndex - 1, 0);
        P21Point safPoint = new P21Point(point.getX() * 1000, point.getY() * 1000);
        return safPoint;
    }
    
    /**
     * Nothing is reported if either map is empty, and ids present in only one map are ignored.
     */
    private void checkDistanceMark(String layerName, Map p21DistanceMap, Map safDistanceMap) {
        if (p21DistanceMap.isEmpty() || safDistanceMap.isEmpty()) {
            return;
        }
        SXFContext context = SXFContextFactory.getInstance().getContext();
        SXFErrorManager mgr = context.getErrorManager();
        SXFErrorOutputManager outMgr = SXFContextFactory.getInstance().getContext().getErrorOutputManager();
        Iterator it = p21DistanceMap.keySet().iterator();
        while (it.hasNext()) {
            String figureId = (String)it.next();
            if (safDistanceMap.containsKey(figureId)) {
                P21Point attrPoint = (P21Point)safDistanceMap.get(figureId);
                P21Point p21Point  = (P21Point)p21DistanceMap.get(figureId);
            	
                // A mismatch beyond distanceMarkTolerance is logged with the actual separation,
                // and the output entry is placed at the drawn point, not the attribute point.
                if (!p21Point.isEqual(attrPoint, ParameterValue.distanceMarkTolerance)) {
                    double dist = Point2D.distance(p21Point.getX(), p21Point.getY(), attrPoint.getX(), attrPoint.getY());
                    String code = mgr.distanceMarkDiscord(layerName, figureId, dist);
                    outMgr.addError(code, layerName, p21Point);
                }
            }
        }
    }
}
