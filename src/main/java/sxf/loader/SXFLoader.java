/*
 * Runs the spatial checks and builds topology over the layers of an SXFDataManager. It checks
 * layers for repeated shapes and coordinate ranges and creates line divide points from the station
 * consistency check, then stops if any layer reports a topology area error. Otherwise it turns
 * arcs and clothoids into polylines, inserts crossing points between clipped-layer areas and plant
 * areas, builds topology with CheckTopology, and clips plant shapes out of clipped features,
 * rebuilding the shared TopologyInfo when clipping changed anything. Finally it reports area
 * overlaps and gaps. Errors go to the error managers of the current SXFContext, and the steps
 * share dataMgr, topologyInfo and lineDividePoints, so checkSpatial fixes their required order.
 */
package sxf.loader;

import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import sxf.loader.error.SXFErrPoint;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.feature.StationConsistencyChecker;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.topology.AreaOverlapInfo;
import sxf.loader.topology.AreaSeparateCollection;
import sxf.loader.topology.AreaSeparateInfo;
import sxf.loader.topology.AreaTopologyInfo;
import sxf.loader.topology.CheckTopology;
import sxf.loader.topology.FeatureTopologyInfo;
import sxf.loader.topology.LineTopologyInfo;
import sxf.loader.topology.OrientableLineInfo;
import sxf.loader.topology.PointTopologyInfo;
import sxf.loader.topology.SideWalkIntersection;
import sxf.loader.topology.TopologyFunc;
import sxf.loader.topology.TopologyGeomFunc;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.topology.arc.ArcDivideControl;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.CalcGeoCoord;
import sxf.loader.validator.AreaExteriorException;
import sxf.loader.validator.AreaInteriorException;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;
import sxf.loader.validator.OtherFeatureDivideException;
import sxf.loader.validator.PlantContainException;

/**
 * Works on the manager and topology model passed to the constructor, and fills lineDividePoints
 * during checkSpatial; it keeps no other per-run state.
 */
public class SXFLoader{
    
    /**
     * Source of every layer; each step walks the layers by name and fetches each one through
     * getLayerByLayerName.
     */
    protected SXFDataManager dataMgr;
    /**
     * Shared topology model: it is handed to topology layers before the build, cleared and
     * refilled after clipping, and temporarily shifted during the overlap and gap checks.
     */
    protected TopologyInfo topologyInfo;
    
    protected Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * Result of StationConsistencyChecker.doCheck; it stays null until checkSpatial runs and is
     * handed only to the center line layer when its arcs and clothoids are converted, so that
     * conversion must come after the station check.
     */
    protected HashMap lineDividePoints = null;
    
    /**
     * clear() runs before the assignments, so the two references always end up as the given
     * arguments.
     */
    public SXFLoader(SXFDataManager mgr, TopologyInfo tInfo) {
        clear();
        dataMgr = mgr;
        topologyInfo = tInfo;
    }
    
    /**
     * Drops both references; any check method called afterwards dereferences dataMgr or
     * topologyInfo and throws NullPointerException.
     */
    public void clear() {
        dataMgr = null;
        topologyInfo = null;
    }
    
    /**
     * Returns false when a layer reports a topology area error after the first checks or when the
     * topology build fails; otherwise it runs through clipping and the overlap checks and returns
     * true, since those later steps only record errors.
     */
    public boolean checkSpatial(SXFContext sxfContext) {
        // Repeated shape and coordinate range checks run before isError, but isError looks only at
        // each layer's isTopologyAreaError flag.
        checkRepeatedShape();
        
        checkCoordinateRange();
        
        // 駅の整合性チェックと線の分割点の作成
        StationConsistencyChecker stationChecker = new StationConsistencyChecker();
        // The divide points must exist before the arc and clothoid conversion below, which passes
        // them to the center line layer.
        lineDividePoints = stationChecker.doCheck(dataMgr);
        
        if (isError())
            return false;
        
        if (logger.isInfoEnabled())
            logger.info("位相構築開始");
        
        // Curves are turned into segments before crossing points are inserted, because
        // crossPointExcludeEdge casts every ring element to P21Line and reads only its start and
        // end coordinates.
        convertLineFromArc();               // 円弧の線分化
        if(logger.isInfoEnabled())
            logger.info("円弧折線変換完了");
        convertLineFromClothoid();          // クロソイド曲線の線分化
        if(logger.isInfoEnabled())
            logger.info("クロソイド折線変換完了");
        
        plantCrossingPoint();               //植栽と道路の交点を挿入しておく
        if(logger.isInfoEnabled())
            logger.info("植栽切抜き事前処理完了");
        
        // Topology is built only after the crossing points exist, so road and plant rings already
        // share those vertices.
        boolean topologyRet = execTopology();
        if(logger.isInfoEnabled())
            logger.info("位相構築完了");
        if(!topologyRet)
            return false;
        
        // Returns the figure IDs of clipped-layer features whose clipping threw, and these are
        // passed to the overlap check.
        Set unclippedIds = clipping();      // 植栽の切抜き
        if(logger.isInfoEnabled())
            logger.info("植栽切抜き完了");
        // Dumps every feature of every topology layer, but only at debug level.
        log("位相構築後");
        
        checkOverlapAndDetach(unclippedIds);// 面の重なり／離れチェック
        if(logger.isInfoEnabled())
            logger.info("面の重なり離れ検査完了");
        
        return true;
    }
    
    // 位相構築を行う
    private boolean execTopology() {
        {
            // Every topology layer gets the same TopologyInfo instance, so all of them see the
            // model CheckTopology builds.
            Iterator itr = dataMgr.getLayerNames();
            while(itr.hasNext()) {
                String layerName = (String)itr.next();
                LayerData layer = dataMgr.getLayerByLayerName(layerName);
                if(layer.isTopology())
                    layer.setTopologyInfo(topologyInfo);
            }
        }
        
        // With no area info there is nothing to build, and the method reports success without
        // running CheckTopology.
        if(topologyInfo.getAreaInfo() == null ||
                topologyInfo.getAreaInfo().size() == 0)
            return true;

        // One tolerance from ParameterValue drives every comparison in the build and in the error
        // point merging below; isOutput decides whether a thrown validation error is reported and
        // turned into failure.
        double topology = ParameterValue.topology;
        boolean isOutput = ParameterValue.outputTopologyCheckArea;
        
        SXFContext context = SXFContextFactory.getInstance().getContext();
        
        SXFErrorManager mgr = context.getErrorManager();
        ParameterValue param = context.getParameter();
        SXFErrorOutputManager outMgr = context.getErrorOutputManager();
        
        //トポロジー構築処理を行います
        CheckTopology check = new CheckTopology(topologyInfo,param.useKeiIndex);
        // checkTopology signals the first invalid ring by throwing; the layer name, figure ID and
        // ring element for the report come from topologyInfo, which the build leaves pointing at
        // the failing figure.
        try{
            check.checkTopology(topology);
        }
        catch(CCurveRingException e) {
            // One error at the single coordinate carried by the exception.
            if(isOutput) {
                String layerName = topologyInfo.getErrLayerName();
                String figureId = topologyInfo.getErrFigureId();
                String code = mgr.topologyInvalidCcurveRing(layerName,figureId);
                outMgr.addError(code,layerName,e.getX(),e.getY());
                return false;
            }
        } catch(CCurveRingSelfCrossException e) {
            if(isOutput) {
                String layerName = topologyInfo.getErrLayerName();
                String figureId = topologyInfo.getErrFigureId();
                // One error per SXFErrPoint in the exception's list, each with its own code from
                // the error manager.
                Iterator it = e.getList().iterator();
                while(it.hasNext()) {
                    String code = mgr.topologyInvalidCcurveRingSelfcross(layerName,figureId);
                    SXFErrPoint point = (SXFErrPoint)it.next();
                    outMgr.addError(code,layerName,point.getX(),point.getY());
                }
                return false;
            }
            
        } catch(AreaExteriorException e) {
            if(isOutput) {
                String layerName = topologyInfo.getErrLayerName();
                String figureId = topologyInfo.getErrFigureId();

                // For a crossing, points closer than the tolerance are merged by
                // getSamePointRemove before each remaining point is reported, so two crossings
                // within tolerance give one error.
                if(e.isCross()) {
                    List list = CalcFunc.getSamePointRemove(e.getList(),topology);
                    Iterator it = list.iterator();
                    while(it.hasNext()) {
                        String code = mgr.topologyInvalidAreaExterior(layerName,figureId);
                        SXFErrPoint point = (SXFErrPoint)it.next();
                        outMgr.addError(code,layerName,point.getX(),point.getY());
                    }
                    return false;
                }
                // Without a crossing, the whole failing ring element is attached to a single error
                // instead of points.
                String code = mgr.topologyInvalidAreaExterior(layerName,figureId);
                outMgr.addError(code,layerName,topologyInfo.getErrRingElement());
                return false;
            }
        } catch(AreaInteriorException e) {
            if(isOutput) {
                String layerName = topologyInfo.getErrLayerName();
                String figureId = topologyInfo.getErrFigureId();

                // Same handling as the exterior case, using the interior error code.
                if(e.isCross()) {
                    List list = CalcFunc.getSamePointRemove(e.getList(),topology);
                    Iterator it = list.iterator();
                    while(it.hasNext()) {
                        String code = mgr.topologyInvalidAreaInterior(layerName,figureId);
                        SXFErrPoint point = (SXFErrPoint)it.next();
                        outMgr.addError(code,layerName,point.getX(),point.getY());
                    }
                    return false;
                }
                String code = mgr.topologyInvalidAreaInterior(layerName,figureId);
                outMgr.addError(code,layerName,topologyInfo.getErrRingElement());
                return false;
            }
        }
        // Reached when the build succeeds, and also when an exception was caught but isOutput was
        // false, because those handlers then fall through.
        return true;
    }
    
    // 植栽と道路の交点を追加する
    private void plantCrossingPoint() {
        // Areas are split by layer role; plant is tested first, so a layer that is both plant and
        // clipped contributes only to plantList.
        List plantList = new ArrayList();
        List roadList = new ArrayList();
        {
            Iterator itr = dataMgr.getLayerNames();
            while(itr.hasNext()) {
                String layerName = (String)itr.next();
                LayerData layer = dataMgr.getLayerByLayerName(layerName);
                if(layer.isPlant()) {
                    Iterator areaItr = layer.getAreaMap().values().iterator();
                    while(areaItr.hasNext()) {
                        P21Area area = (P21Area)areaItr.next();
                        plantList.add(area);
                    }
                }
                else if(layer.isClipped()) {
                    Iterator areaItr = layer.getAreaMap().values().iterator();
                    while(areaItr.hasNext()) {
                        P21Area area = (P21Area)areaItr.next();
                        roadList.add(area);
                    }
                }
            }
        }
        double to = ParameterValue.topology;

        // Each unordered pair of clipped-layer areas is intersected once; with three areas the
        // pairs are (0,1), (0,2) and (1,2).
        for(int i=0;i<roadList.size();i++) {
            P21Area road1 = (P21Area)roadList.get(i);
            for(int j=i+1;j<roadList.size();j++) {
                P21Area road2 = (P21Area)roadList.get(j);
                crossPointExcludeEdge(road1,road2,to);
            }
        }
        
        {
            // Then every clipped-layer area is intersected with every plant area; pairs of plant
            // areas are never intersected.
            Iterator itr1 = roadList.iterator();
            while(itr1.hasNext()) {
                P21Area road = (P21Area)itr1.next();
                Iterator plantItr = plantList.iterator();
                while(plantItr.hasNext()) {
                    P21Area plant = (P21Area)plantItr.next();
                    crossPointExcludeEdge(road,plant,to);
                }
            }
        }
    }
    
    /**
     * Every ring of one area, exterior and interiors alike, is tested against every ring of the
     * other.
     */
    private void crossPointExcludeEdge(P21Area area1,P21Area area2,double to) {
        P21Ring[] rings1 = area1.getRings();
        P21Ring[] rings2 = area2.getRings();
        for(int i=0;i<rings1.length;i++) {
            for(int j=0;j<rings2.length;j++) {
                crossPointExcludeEdge(rings1[i],rings2[j],to);
            }
        }
    }
    
    /**
     * Compares each element of ring1 with each element of ring2, using only the start and end
     * points of each element.
     */
    private void crossPointExcludeEdge(P21Ring ring1,P21Ring ring2,double to) {
        for(int i=0;i<ring1.getCount();i++) {
            P21Line element1 = (P21Line)ring1.getRingElement(i);
            for(int j=0;j<ring2.getCount();j++) {
                P21Line element2 = (P21Line)ring2.getRingElement(j);
                // pt is null when crossExcludeEdge reports no point for the two segments under the
                // tolerance; otherwise it holds the x and y of the point to insert.
                double[] pt = CalcFunc.crossExcludeEdge(
                        element1.getStartX(),element1.getStartY(),
                        element1.getEndX(),element1.getEndY(),
                        element2.getStartX(),element2.getStartY(),
                        element2.getEndX(),element2.getEndY(),
                        to);
                if(pt != null) {
                    // The same point is inserted into both elements, so the two rings share a
                    // vertex when topology is built.
                    appendPoint(ring1,i,pt[0],pt[1]);
                    appendPoint(ring2,j,pt[0],pt[1]);
                    // element1 is fetched again after appendPoint has replaced its coordinate
                    // arrays.
                    element1 = (P21Line)ring1.getRingElement(i);
                    // Together with the loop increment this moves two elements on after a hit, so
                    // a crossing at j=2 makes the next comparison use j=4.
                    j++;
                }
            }
        }
    }
    
    /**
     * Rebuilds the element as three points: its start, the given point, and its end. The segment
     * (0,0)-(10,0) with point (4,0) becomes x {0,4,10} and y {0,0,0}.
     */
    private void appendPoint(P21Ring ring,int index,double x,double y) {
        P21Line element = (P21Line)ring.getRingElement(index);
        double x1[] = new double[] {element.getStartX(),x,element.getEndX()};
        double y1[] = new double[] {element.getStartY(),y,element.getEndY()};
        element.setX(x1);
        element.setY(y1);
        // The changed element is stored back at the same index of the ring.
        ring.setElement(index,element);
    }

    // 植栽の形状で切抜く
    // 戻り値：　切抜きでエラーとなった道路等の図形識別番号一覧
    private Set clipping() {
        if(logger.isDebugEnabled())
            logger.debug(">> 植栽形状の切抜き");
        
        // Collects FeatureTopologyInfo objects from topologyInfo by figure ID in three groups:
        // plant layers, clipped layers, and other topology layers, which are not clipped but must
        // be re-registered if the model is rebuilt.
        Set plantSet = new HashSet();
        Set roadSet = new HashSet();
        Set others = new HashSet();
        {
            Iterator itr = dataMgr.getLayerNames();
            while(itr.hasNext()) {
                String layerName = (String)itr.next();
                LayerData layer = dataMgr.getLayerByLayerName(layerName);
                if(layer.isPlant()) {
                    Iterator itf = layer.getAreaMap().keySet().iterator();
                    while(itf.hasNext()) {
                        String figureId = (String)itf.next();
                        FeatureTopologyInfo at = topologyInfo.getFeature(figureId);
                        plantSet.add(at);
                        // Only plant and clipped features are logged before clipping.
                        log("植栽切抜き前",at);
                    }
                }
                else if(layer.isClipped()) {
                    Iterator itf = layer.getAreaMap().keySet().iterator();
                    while(itf.hasNext()) {
                        String figureId = (String)itf.next();
                        FeatureTopologyInfo at = topologyInfo.getFeature(figureId);
                        roadSet.add(at);
                        log("植栽切抜き前",at);
                    }
                }
                else if(layer.isTopology()) {
                    Iterator itf = layer.getAreaMap().keySet().iterator();
                    while(itf.hasNext()) {
                        String figureId = (String)itf.next();
                        FeatureTopologyInfo at = topologyInfo.getFeature(figureId);
                        others.add(at);
                    }
                }
            }
        }
        // With no plants or no clipped features there is nothing to clip, the topology is left as
        // built, and no IDs are returned; otherwise checkPlantContain reports plants not contained
        // before any plant is excluded.
        if(plantSet.isEmpty()||roadSet.isEmpty())
            return new HashSet();
        
        
        // 植栽が道路などに含まれるか
        checkPlantContain(plantSet, roadSet);
        
        // The same topology tolerance is used for intersection, clipping and exclusion tests.
        double to = ParameterValue.topology;

        // 道路同士の交差部に掛かる植栽のチェック
        Map excludePlantIds = checkExcludePlant(plantSet,roadSet,to);
        // 交差部に掛かる植栽は切抜き対象から外す
        {
            // Plants over an intersection of two clipped features are left out of clipping, but
            // they stay in excludePlantIds so they are rebuilt and added back later.
            Iterator itr = plantSet.iterator();
            while(itr.hasNext()) {
                FeatureTopologyInfo plant = (FeatureTopologyInfo)itr.next();
                if(excludePlantIds.containsKey(plant.getFigureId()))
                    itr.remove();
            }
        }
        SXFContext context = SXFContextFactory.getInstance().getContext();
        
        SXFErrorManager mgr = context.getErrorManager();
        SXFErrorOutputManager outMgr = context.getErrorOutputManager();

        // 切抜きを行う
        List plantList = new ArrayList(plantSet);
        // Sorting by figure ID gives each road a fixed plant order, because HashSet iteration
        // order is not defined.
        Collections.sort(plantList,new Comparator(){
            public int compare(Object a,Object b) {
                return ((FeatureTopologyInfo)a).getFigureId().compareTo(((FeatureTopologyInfo)b).getFigureId());
            }
        });

        // Holds the figure IDs of roads whose clipping threw; a road that fails against several
        // plants appears once.
        Set set = new HashSet();

        // Becomes true if clipping changed any road, and then forces the whole topology to be
        // rebuilt.
        boolean clipped = false;
        Iterator itr2 = roadSet.iterator();
        while(itr2.hasNext()) {
            FeatureTopologyInfo feature = (FeatureTopologyInfo)itr2.next();
            
            Iterator plantItr = plantList.iterator();
            while(plantItr.hasNext()) {
                FeatureTopologyInfo plant = (FeatureTopologyInfo)plantItr.next();
                try {
                    // Each road is clipped by every remaining plant in turn; an exception is
                    // reported against the plant's layer and shape, and the loop goes on with the
                    // next plant.
                    if(feature.clipping(plant,to))
                        clipped = true;
                }
                catch(PlantContainException e) {
                    String plantLayerName = plant.getLayerName();
                    String plantFigureId = plant.getFigureId();
                    String roadLayerName = feature.getLayerName();
                    String roadFigureId = feature.getFigureId();
                    String code = mgr.containedByPlant(plantFigureId,roadLayerName,roadFigureId);
                    P21Area area = TopologyGeomFunc.convertToP21Area(plant);
                    outMgr.addError(code,plantLayerName,area);
                    set.add(roadFigureId);
                }
                catch(OtherFeatureDivideException e) {
                    String plantLayerName = plant.getLayerName();
                    String plantFigureId = plant.getFigureId();
                    String roadLayerName = feature.getLayerName();
                    String roadFigureId = feature.getFigureId();
                    String code = mgr.dividedByPlant(plantFigureId,roadLayerName,roadFigureId);
                    P21Area area = TopologyGeomFunc.convertToP21Area(plant);
                    outMgr.addError(code,plantLayerName,area);
                    set.add(roadFigureId);
                }
            }
        }

        // Clipping can break the shared points and lines of the earlier build, so the model is
        // cleared and rebuilt whenever anything was clipped or a plant was excluded.
        if(clipped || !excludePlantIds.isEmpty()) {
            // 切抜きにてより位相が崩れる可能性有り→位相全体をクリア
            {
                // Excluded plants get fresh points and lines that no other feature shares, then go
                // back into plantSet so they are renumbered with the others.
                Iterator itr = excludePlantIds.values().iterator();
                while(itr.hasNext()) {
                    FeatureTopologyInfo plant = (FeatureTopologyInfo)itr.next();
                    clearTopology(plant.getExterior());
                    List interiorList = plant.getInteriorList();
                    if(interiorList != null) {
                        Iterator interiorItr = interiorList.iterator();
                        while(interiorItr.hasNext())
                            clearTopology((AreaTopologyInfo)interiorItr.next());
                    }
                    plantSet.add(plant);
                }
            }
            // After the clear, areas are registered again: plants first, then clipped features,
            // then the other topology features, with new IDs from getMaxId.
            topologyInfo.clear();
            
            updateTopologyInfo(plantSet);
            updateTopologyInfo(roadSet);
            updateTopologyInfo(others);
        }
        
        return set;
    }
    
    // 外周・内周の点と線を他の図形と共有しないよう作り直す
    private void clearTopology(AreaTopologyInfo aInfo) {
        // Rebuilds the ring as a closed chain of new points and lines. For four lines it copies
        // the first start as p0 and the ends p1, p2, p3, makes lines p0-p1, p1-p2, p2-p3, and
        // closes with p3-p0. Each line's start is taken from the previous end, and the list must
        // not be empty because of get(0).
        List lineList = aInfo.getLineInfo();
        PointTopologyInfo first = copyPoint(((OrientableLineInfo)lineList.get(0)).getStartInfo());
        PointTopologyInfo sp = first;
        for(int i=0;i<lineList.size()-1;i++) {
            OrientableLineInfo oInfo = (OrientableLineInfo)lineList.get(i);
            
            PointTopologyInfo ep = copyPoint(oInfo.getEndInfo());
            
            OrientableLineInfo newOInfo = createOrientableLine(sp,ep);
            aInfo.setNewLineInfo(i,newOInfo);
            sp = ep;
        }
        OrientableLineInfo oInfo = createOrientableLine(sp,first);
        aInfo.setNewLineInfo(lineList.size()-1,oInfo);
    }
    
    /**
     * The copy keeps only x and y and takes its point ID from topologyInfo.getMaxId().
     */
    private PointTopologyInfo copyPoint(PointTopologyInfo src) {
        PointTopologyInfo copy = new PointTopologyInfo();
        copy.setX(src.getX());
        copy.setY(src.getY());
        copy.setPointId(topologyInfo.getMaxId());
        return copy;
    }
    
    /**
     * Makes a new LineTopologyInfo between the two points, with its ID from getMaxId, and wraps it
     * in an OrientableLineInfo through the single-argument constructor.
     */
    private OrientableLineInfo createOrientableLine(PointTopologyInfo sp,PointTopologyInfo ep) {
        LineTopologyInfo lInfo = new LineTopologyInfo();
        lInfo.setLineId(topologyInfo.getMaxId());
        lInfo.setStartInfo(sp);
        lInfo.setEndInfo(ep);
        OrientableLineInfo newOInfo = new OrientableLineInfo(lInfo);
        return newOInfo;
        
    }
    
    /**
     * Returns a map from figure ID to plant for plants that touch an intersection of two clipped
     * features.
     */
    private Map checkExcludePlant(Set plantSet,Set roadSet,double to) {
        Map result = new HashMap();
        
        // The set is copied to an array so each unordered pair can be taken once with j greater
        // than i.
        FeatureTopologyInfo[] sideWalks = (FeatureTopologyInfo[])roadSet.toArray(new FeatureTopologyInfo[roadSet.size()]);
        List intersectionList = new ArrayList();
        
        for(int i=0;i<sideWalks.length;i++) {
            FeatureTopologyInfo info1 = sideWalks[i];
            for(int j=i+1;j<sideWalks.length;j++) {
                FeatureTopologyInfo info2 = sideWalks[j];
                SideWalkIntersection intersection = info1.intersect(info2,to);
                if(intersection != null)
                    intersectionList.add(intersection);
            }
        }

        // Without any intersection between clipped features, no plant is excluded.
        if(intersectionList.isEmpty())
            return result;

        Iterator itr = plantSet.iterator();
        // The labelled continue stops testing a plant once it hits one intersection, so each plant
        // is put into the map once.
        FEATURE:
        while(itr.hasNext()) {
            FeatureTopologyInfo plant = (FeatureTopologyInfo)itr.next();
            Iterator interItr = intersectionList.iterator();
            while(interItr.hasNext()) {
                SideWalkIntersection intersection = (SideWalkIntersection)interItr.next();
                if(intersection.intersect(plant)) {
                    result.put(plant.getFigureId(),plant);
                    continue FEATURE;
                }
            }
        }

        return result;
    }
    
    // 植栽が道路などに含まれているかチェック
    protected void checkPlantContain(Set plantSet,Set roadSet) {
        // Reports only and removes nothing; only exteriors are compared, and plant interiors are
        // ignored.
        SXFContext context = SXFContextFactory.getInstance().getContext();
        
        SXFErrorManager mgr = context.getErrorManager();
        SXFErrorOutputManager outMgr = context.getErrorOutputManager();

        Iterator pantItr = plantSet.iterator();
        while(pantItr.hasNext()) {
            FeatureTopologyInfo plant = (FeatureTopologyInfo)pantItr.next();
            AreaTopologyInfo aInfo = plant.getExterior();
            // Each road gets a fresh Area that intersect overwrites, while plantArea itself is
            // never changed.
            Area plantArea = TopologyGeomFunc.convertToArea(aInfo);
            
            // A plant counts as contained only if at least one road's exterior intersects it in
            // exactly the plant's area and no road intersects it partly; a plant touching no road
            // keeps the initial true and is reported.
            boolean containError = true;
            
            Iterator roadItr = roadSet.iterator();
            while(roadItr.hasNext()) {
                FeatureTopologyInfo road = (FeatureTopologyInfo)roadItr.next();
                aInfo = road.getExterior();
                Area roadArea = TopologyGeomFunc.convertToArea(aInfo);
                roadArea.intersect(plantArea);
                if(roadArea.isEmpty())
                    continue;
                
                // A partial overlap marks the plant as not contained and stops the search, even if
                // an earlier road fully contained it.
                if(!roadArea.equals(plantArea)) {
                    containError = true;
                    break;
                }
                // A full match clears the flag, but the loop goes on, so a later partial overlap
                // can set it again.
                containError = false;
            }
            
            if(containError) {
                String code = 
                    mgr.plantNotContained(plant.getFigureId(), plant.getLayerName());
                P21Area area = TopologyGeomFunc.convertToP21Area(plant);
                outMgr.addError(code,plant.getLayerName(),area);
            }
        }
        
    }
    
    private void log(String msg) {
        // Walks every feature of every topology layer, but only when debug logging is on, so the
        // ring conversions cost nothing otherwise.
        if(logger.isDebugEnabled()) {
            Iterator itr = dataMgr.getLayerNames();
            while(itr.hasNext()) {
                String layerName = (String)itr.next();
                LayerData layer = dataMgr.getLayerByLayerName(layerName);
                if(layer.isTopology()) {
                    Iterator itf = layer.getAreaMap().keySet().iterator();
                    while(itf.hasNext()) {
                        String figureId = (String)itf.next();
                        FeatureTopologyInfo at = topologyInfo.getFeature(figureId);
                        log(msg,at);
                    }
                }
            }
        }
    }
 
    private void log(String msg,FeatureTopologyInfo at) {
        if(logger.isDebugEnabled()) {
            // Logs the figure ID and layer, then the exterior ring and each interior ring with its
            // index, as P21Ring text.
            logger.debug(msg + " - 図形識別番号="+at.getFigureId()+" レイヤ="+at.getLayerName());
            logger.debug("<<外周>>\n" + TopologyGeomFunc.convertToP21Ring(at.getExterior()));
            List interiorList = at.getInteriorList();
            if(interiorList != null) {
                for(int i=0;i<interiorList.size();i++) {
                    AreaTopologyInfo interior = (AreaTopologyInfo)interiorList.get(i);
                    logger.debug("<<内周("+i+")>>\n" + TopologyGeomFunc.convertToP21Ring(interior));
                }
            }
        }
    }
    
    private void updateTopologyInfo(Set areaTopologySet) {
        // Each feature's exterior is registered first with a null exterior ID; its interiors
        // follow and use the exterior's new area ID, which exists only after the first call.
        Iterator itr = areaTopologySet.iterator();
        while(itr.hasNext()) {
            FeatureTopologyInfo at = (FeatureTopologyInfo)itr.next();
            AreaTopologyInfo exterior = at.getExterior();
            updateTopologyInfo(at,exterior,null);
            List interiorList = at.getInteriorList();
            if(interiorList != null) {
                Iterator intItr = interiorList.iterator();
                while(intItr.hasNext()) {
                    AreaTopologyInfo aInfo = (AreaTopologyInfo)intItr.next();
                    updateTopologyInfo(at,aInfo,exterior.getAreaId());
                }
            }
            log("植栽切抜き後",at);
        }
    }
    
    private void updateTopologyInfo(FeatureTopologyInfo at,AreaTopologyInfo aInfo,Integer exteriorAreaId) {
        // Gives the ring a new area ID, copies the figure and layer from the feature, rebuilds its
        // P21Ring from the line info, links the exterior ID, and adds it to topologyInfo.
        aInfo.setAreaId(topologyInfo.getMaxId());
        aInfo.setFigureId(at.getFigureId());
        aInfo.setLayerName(at.getLayerName());
        aInfo.setRing(TopologyGeomFunc.convertToP21Ring(aInfo));
        aInfo.setExteriorAreaId(exteriorAreaId);
        topologyInfo.addAreaInfo(aInfo);
        
        // Every line of the ring is renumbered from getMaxId after the area is added.
        Iterator itr = aInfo.getLineInfo().iterator();
        while(itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo)itr.next();
            oInfo.getLInfo().setLineId(topologyInfo.getMaxId());
        }
    }
    
    private void checkOverlapAndDetach(Set unclippedIds) {
        // Uses the final topology from execTopology or from the rebuild in clipping.
        SXFContext context = SXFContextFactory.getInstance().getContext();

        SXFErrorManager mgr = context.getErrorManager();
        SXFErrorOutputManager outMgr = context.getErrorOutputManager();
        double topology = ParameterValue.topology;
        
        List areaList = topologyInfo.getAreaInfo();
        
        // Overlap and gap checks need at least two areas.
        if(areaList.size() < 2)
            return;
        
        // The offset is the mean of each area's first start point, cut to a long: starts at x
        // 1000.4 and 3000.8 give 4001.2/2 = 2000.6, so offsetX is 2000. The whole model is moved
        // by minus the offset so the geometric checks run near the origin.
        double sumX = 0,sumY = 0;
        for(int i=0;i<areaList.size();i++) {
            AreaTopologyInfo aInfo = (AreaTopologyInfo)areaList.get(i);
            OrientableLineInfo oInfo = (OrientableLineInfo)aInfo.getLineInfo().get(0);
            PointTopologyInfo sp = oInfo.getStartInfo();
            sumX += sp.getX();
            sumY += sp.getY();
        }
        long offsetX = (long)(sumX/areaList.size());
        long offsetY = (long)(sumY/areaList.size());
        topologyInfo.offset(-offsetX,- offsetY);
        
        // 重なりチェック用図形識別番号の組み合せ作成
        Set combSet = topologyInfo.getTopologyCombination(topology);

        // If several layers are plant layers, the last one seen is used.
        String plantLayerName = null; //植栽のレイヤ名
        Set clippedLayerNames = new HashSet(); //切抜き対象のレイヤ名

        Iterator itr = dataMgr.getLayerNames();
        while(itr.hasNext()) {
            LayerData layer = dataMgr.getLayerByLayerName((String)itr.next());
            if(layer.isPlant())
                plantLayerName = layer.getLayerName();
            else if(layer.isClipped())
                clippedLayerNames.add(layer.getLayerName());
        }
        
        AreaOverlapInfo[] overlapInfos =
            TopologyGeomFunc.checkAreaOverlap(
                    topologyInfo,
                    combSet,
                    plantLayerName,
                    unclippedIds,
                    topology);
        for(int combIndex = 0;combIndex < overlapInfos.length;combIndex++) {
            AreaOverlapInfo info = overlapInfos[combIndex];
            // One code is created per overlap ring and the last is kept; with an empty ring list
            // code stays the empty string.
            String code = "";
            for(int i=0;i<info.getRingList().size();i++) {
                code = mgr.topologyAreaOverlap(
                        info.getFigureId1(),topologyInfo.getLayerName(info.getFigureId1()),
                        info.getFigureId2(),topologyInfo.getLayerName(info.getFigureId2()));
            }
            List ringList = info.getRingList();
            // Overlap rings come from the moved model, so each is shifted back by plus the offset
            // before it is reported.
            for(int i=0;i<ringList.size();i++) {
                P21Ring ring = (P21Ring)ringList.get(i);
                ring = TopologyGeomFunc.offset(ring,offsetX,offsetY);
                ringList.set(i, ring);
            }
            if(logger.isDebugEnabled()) {
                for(int i=0;i<ringList.size();i++) {
                    P21Ring ring = (P21Ring)ringList.get(i);
                    logger.debug(">> 重なり\n"+ring);
                }
            }
            outMgr.addErrorAreaOverlap(code,ringList);
        }
        
        // The same tolerance is passed for both tolerance arguments.
        AreaSeparateCollection[] separates =
            TopologyGeomFunc.checkAreaDetached(topologyInfo, combSet, topology, topology);
        
        for(int combIndex = 0;combIndex < separates.length;combIndex++) {
            AreaSeparateCollection collection = separates[combIndex];
            // Each collection yields separate infos; each info gives one error naming the layers
            // of all its figure IDs, with its gap ring shifted back to the original coordinates.
            AreaSeparateInfo[] infos = collection.getSeparateInfos(topologyInfo,topology);
            for(int i=0;i<infos.length;i++) {
                String[] figureIds = infos[i].getFigureIds();
                String code = mgr.topologyAreaDetached(TopologyFunc.getLayerNameList(topologyInfo, figureIds));
                P21Ring ring = TopologyGeomFunc.offset(infos[i].getSeparateRing(),offsetX,offsetY);
                if(logger.isDebugEnabled())
                    logger.debug(">> 離れ\n"+ring);
                outMgr.addErrorAreaSeparate(code,ring);
            }
        }
        // Moves the model back, so later users see the original coordinates.
        topologyInfo.offset(offsetX,offsetY);
    }
    
    // 座標範囲外チェック
    private void checkCoordinateRange() {
        // Without any bound configured, no layer is checked.
        SXFContext context = SXFContextFactory.getInstance().getContext();
        ParameterValue param = context.getParameter();
        if(param.minx == null && param.miny == null &&
           param.maxx == null && param.maxy == null)
            return;
        Double xmin=null, ymin=null, xmax=null, ymax=null;
        // A corner is converted only when both of its bounds are set; the arguments are y first,
        // then x, then useKeiIndex minus one.
        if(param.minx != null && param.miny != null) {
            Point2D.Double p = 
                CalcGeoCoord.convert_tocoord(param.miny, param.minx, param.useKeiIndex-1, 0);
            // The converted values are scaled by 1000, so a converted x of 12.5 becomes 12500.0; a
            // side left null is passed to the layers as null.
            xmin = new Double(p.getX() * Math.pow(10, 3));
            ymin = new Double(p.getY() * Math.pow(10, 3));
        }
        if(param.maxx != null && param.maxy != null) {
            Point2D.Double p = 
                CalcGeoCoord.convert_tocoord(param.maxy, param.maxx, param.useKeiIndex-1, 0);
            xmax = new Double(p.getX() * Math.pow(10, 3));
            ymax = new Double(p.getY() * Math.pow(10, 3));
        }
        
        Iterator itr = dataMgr.getLayerNames();
        while(itr.hasNext()) {
            String layerName = (String)itr.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            layer.checkCoordinateRange(xmin,ymin,xmax,ymax);
        }
    }

    /**
     * Topology layers are converted together first, then the other layers one by one.
     */
    private void convertLineFromArc() {
        convertLineFromArcInTopologyLayer();
        
        convertLineFromArcInNoTopologyLayer();
    }
    
    // 各レイヤのクロソイド曲線を線分化する
    private void convertLineFromClothoid() {
        // Layers where lines are not allowed are skipped; the center line layer, matched by
        // reference, also gets the divide points and ParameterValue.centerLineDivide.
        Iterator itr = dataMgr.getLayerNames();
        while(itr.hasNext()) {
            String layerName = (String)itr.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            if(!layer.isLineAllowed())
                continue;
            
            // 中心線レイヤを特別扱いする
            if(dataMgr.getCenterLineLayer() == layer) {
                layer.convertLineFromClothoid(lineDividePoints, ParameterValue.centerLineDivide);
            }
            else
                layer.convertLineFromClothoid();
        }
    }
    
    // トポロジ指定されていないレイヤの円弧を線分化する
    private void convertLineFromArcInNoTopologyLayer() {
        // Only layers without topology are handled here; the center line layer gets the same
        // special arguments as for clothoids.
        Iterator itr = dataMgr.getLayerNames();
        while(itr.hasNext()) {
            String layerName = (String)itr.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            if(layer.isTopology())
                continue;
            
            // 中心線レイヤを特別扱いする
            if(dataMgr.getCenterLineLayer() == layer) {
                layer.convertLineFromArc(lineDividePoints, ParameterValue.centerLineDivide);
            }
            else
                layer.convertLineFromArc();
        }
    }
    
    // トポロジ指定されたレイヤの円弧を線分化する
    private void convertLineFromArcInTopologyLayer() {
        // Three phases: arc info from every topology layer goes into one ArcDivideControl, all
        // arcs are converted in one arcToLine call, and then each layer takes back its results, so
        // the conversion sees the arcs of every topology layer together.
        ArcDivideControl control = new ArcDivideControl();
        
        Iterator itr = dataMgr.getLayerNames();
        while(itr.hasNext()) {
            String layerName = (String)itr.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            if(layer.isTopology())
                layer.getArcInfo(control);
        }
        
        control.arcToLine(true);

        Iterator itr1 = dataMgr.getLayerNames();
        while(itr1.hasNext()) {
            String layerName = (String)itr1.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            if(layer.isTopology())
                layer.updateArcInfo(control);
        }
    }
    
    // トポロジ指定されていない図形に関して重複座標チェックをする
    private void checkRepeatedShape() {
        // Only layers without topology get the repeated shape check.
        Iterator itr = dataMgr.getLayerNames();
        while(itr.hasNext()) {
            String layerName = (String)itr.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            if(!layer.isTopology())
                layer.checkRepeatedShape();
        }
    }
    
    // いずれかのレイヤに位相面のエラーが無いかチェックする
    private boolean isError() {
        // Returns true at the first layer that reports a topology area error.
        Iterator it = dataMgr.getLayerNames();
        while(it.hasNext()) {
            String layerName = (String)it.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            if(layer.isTopologyAreaError())
                return true;
        }
        return false;
    }
}
