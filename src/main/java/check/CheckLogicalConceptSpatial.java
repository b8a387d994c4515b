/*
 * Validates the spatial attributes of one feature and reports each violation to the shared error
 * manager. checkSpatialAttribute goes through the feature definition's spatial attributes and
 * checks each shape object's kind against what the attribute permits. Only permitted kinds go on
 * to the surface, boundary, ring, curve and line-string checks. Boundary checks flatten rings into
 * point lists and pass them to GeometryUtil with the tolerance read in the constructor. Kind
 * mismatches are filed under the feature category, and geometry faults under the spatial category
 * set at construction.
 */
package check;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.GM_LineString;
import jsgi.std.spatial.geometry.coordinate.GM_PointArray;
import jsgi.std.spatial.geometry.coordinate.GM_Polygon;
import jsgi.std.spatial.geometry.coordinate.GM_Position;
import jsgi.std.spatial.geometry.primitive.GM_Curve;
import jsgi.std.spatial.geometry.primitive.GM_OrientableCurve;
import jsgi.std.spatial.geometry.primitive.GM_Point;
import jsgi.std.spatial.geometry.primitive.GM_Primitive;
import jsgi.std.spatial.geometry.primitive.GM_Ring;
import jsgi.std.spatial.geometry.primitive.GM_Surface;
import jsgi.std.spatial.geometry.primitive.GM_SurfaceBoundary;

import util.GeometryUtil;
import util.Point;

import xml.data.Attribute;
import xml.data.FeatureClass;
import xml.data.FeatureInfo;
import xml.data.SpatialAttribute;

public class CheckLogicalConceptSpatial extends CheckXML {
	// 容許誤差
	private double  equalTolerance = 0.00001;
	
    // jpgisloader を読み込む
    private final static ResourceBundle RESOURCE_BUNDLE = 
        ResourceBundle.getBundle("jpgisloader");
    
	public CheckLogicalConceptSpatial(CheckErrorManager errorMgr) {
		super(errorMgr);
		setCheckCategory(ErrorCategory.SPATIAL);
		
        // 容許誤差設定
			String equalToleranceStr = RESOURCE_BUNDLE.getString("check.point.equal.tolerance");
			equalTolerance  = Double.parseDouble(equalToleranceStr);
	}
	
	public void checkSpatialAttribute(String featureId, FeatureInfo feature, FeatureClass featureDef) {
		Iterator it = featureDef.getAttributes();
		while (it.hasNext()) {
			Attribute attr = (Attribute)it.next();
			
			int attrType = attr.getType();
			// 空間属性のみ対象
			if (attrType != 5) continue;
			
			SpatialAttribute spAttr = (SpatialAttribute)attr;
			// Shapes are looked up by attribute name; an attribute with no stored shapes yields
			// null and is skipped without error.
			List objList = feature.getShape(spAttr.getName());
            if (objList == null) continue;
            Iterator its = objList.iterator();
			while (its.hasNext()) {
				IM_Object obj = (IM_Object) its.next();				
				
				{					
					// GM_Point, GM_Curve, GM_Surface
					String errObjName = null;
					// GM_Curve is tested before GM_OrientableCurve, so an object matching both
					// goes through checkGMCurve. A disallowed kind only records its label in
					// errObjName and skips the geometry check, and the error is filed once below.
					if (obj instanceof GM_Point) {	
						if (!spAttr.isPointAllowable()) {
							errObjName = "点";
						}else{
							checkGMPoint((GM_Point)obj);
						}
					}else if (obj instanceof GM_Curve) {
						if (!spAttr.isCurveAllowable()) {
							errObjName = "線";
						}else{
							checkGMCurve((GM_Curve)obj);
						}
					}else if (obj instanceof GM_OrientableCurve) {
						if (!spAttr.isCurveAllowable()) {
							errObjName = "線";
						}else{
							checkGMOrientableCurve((GM_OrientableCurve)obj);
						}
					}else if (obj instanceof GM_Surface) {						
						if (!spAttr.isSurfaceAllowable()) {
							errObjName = "面";
						}else{
							checkGMSurface((GM_Surface)obj);
						}
					}else{
						ErrorData error = 
			                new ErrorData(
			                        ObjType.FEATURE, 
			                        ErrorCode.FEA_CANNNOT_REF_SPATIAL,
			                        new String[]{feature.getTypeName(),feature.getID(),obj.getID()});
			            errorMgr.setErrorInfo(
			                ErrorCategory.FEATURE, error);							
					}
					
					if (errObjName != null) {
						ErrorData error = 
			                new ErrorData(
			                        ObjType.FEATURE, 
			                        ErrorCode.FEA_INVALID_SPATIAL_TYPE,
			                        new String[]{feature.getTypeName(),feature.getID(),errObjName,obj.getID()});
			            errorMgr.setErrorInfo(
			                ErrorCategory.FEATURE, error);										
					}					
				}	
			}				
		}		
	}
	
	/**
	 * Each patch is cast to GM_Polygon, so a patch of another type raises ClassCastException; a
	 * surface with zero patches yields no error.
	 */
	private void checkGMSurface(GM_Surface surface) {		
		// サーフェスにポリゴン無し
		if (surface.getPatchCount() == 0) return;

		for (int i = 0; i < surface.getPatchCount(); i++) {
			GM_Polygon polygon = (GM_Polygon)surface.getPatch(i);
			GM_SurfaceBoundary  boundary = polygon.boundary();			
			
			checkGMSurfaceBoundary(boundary);
		}		
	}
	
	/**
	 * Without an exterior ring, one error is filed and no interior ring is examined. Otherwise
	 * each interior ring is checked as a ring, tested against the exterior outline, and compared
	 * with every later interior ring. Each unordered pair is therefore tested once; for three
	 * rings that is (0,1), (0,2) and (1,2).
	 */
	private void checkGMSurfaceBoundary(GM_SurfaceBoundary surfaceBoundary) {
		// 外環の存在チェック
		GM_Ring exteriorRing = surfaceBoundary.getExterior();
		if (exteriorRing == null) {
			ErrorData error = 
                new ErrorData(
                        ObjType.GM_SURFACE_BOUNDARY, 
                        ErrorCode.SB_EXTERIOR_NOT_EXIST,
                        new String[]{surfaceBoundary.getID()});
            errorMgr.setErrorInfo(
                getCheckCategory(), error);					
			return;
		}else{
			checkGMRing(exteriorRing);
		}
		
		// 外環点配列
		List exPtList= createPointListFromGmRing(exteriorRing);		
		
		// 内環交差輪郭チェック
		for (int i = 0; i < surfaceBoundary.getInteriorCount(); i++) {
			GM_Ring interiorRing = surfaceBoundary.getInterior(i);
			String interiorRingId = interiorRing.getID();
			checkGMRing(interiorRing);
			
			// 内環点配列
			List inPtList = createPointListFromGmRing(interiorRing); 			
			
			
			// 1. 連続する点が等値でないかをチェックし，
			// 2. 連続する線分が交差しない   
			//   (ただし交差点が外環が持つ各点に等値であるときは交差とは見なさない)
			if (GeometryUtil.Crosses(exPtList, inPtList, true,	true, equalTolerance)) {
				ErrorData error = 
	                new ErrorData(
	                        ObjType.GM_SURFACE_BOUNDARY, 
	                        ErrorCode.SB_INTERIOR_CROSSES_EXTERIOR,
	                        new String[]{surfaceBoundary.getID(),interiorRingId});
	            errorMgr.setErrorInfo(
	                getCheckCategory(), error);					
	            // Once the first interior ring that crosses the exterior is reported, the outer
	            // loop ends, so the remaining interior rings and their pair tests are not run for
	            // this boundary.
	            break;
			}
            
			// 内環同士の重なり・交差チェック
			for (int j = i + 1; j < surfaceBoundary.getInteriorCount(); j++) {
				GM_Ring interiorRing2 = surfaceBoundary.getInterior(j);
				
				List inPtList2 = createPointListFromGmRing(interiorRing2); 			
    
				// Containment is tested in both directions. Overlap is filed when either result is
				// 1 or 3, or when the first is 5. Past that test, only ret and ret2 both equal to
				// 2 avoid the crossing error, because a 1 in either was already caught as overlap.
				int ret  = GeometryUtil.surfaceContainsSurface(inPtList, inPtList2, equalTolerance);
				int ret2 = GeometryUtil.surfaceContainsSurface(inPtList2, inPtList, equalTolerance);
                
				if (( 1 == ret) || 
						( 3 == ret) || 
						( 5 == ret) ||
						( 1 == ret2) || 
						( 3 == ret2) ) {		
					ErrorData error = 
		                new ErrorData(
		                        ObjType.GM_SURFACE_BOUNDARY, 
		                        ErrorCode.SB_INTERIOR_OVERLAP,
		                        new String[]{surfaceBoundary.getID(),interiorRing.getID(),interiorRing2.getID()});
		            errorMgr.setErrorInfo(
		                getCheckCategory(), error);					
				}else if(!((( 1 == ret) || 
						( 2 == ret)) &&
						(( 1 == ret2) || 
						( 2 == ret2) ))) {		
					ErrorData error = 
		                new ErrorData(
		                        ObjType.GM_SURFACE_BOUNDARY, 
		                        ErrorCode.SB_INTERIOR_CROSSES_EACH_OTHER,
		                        new String[]{surfaceBoundary.getID(),interiorRing.getID(),interiorRing2.getID()});
		            errorMgr.setErrorInfo(
		                getCheckCategory(), error);											
				}
			}
		}
	}
	
	/**
	 * 環から輪郭の点配列を作成
	 * @param ring 　環
	 * @return　 輪郭の点配列
	 */
	private List createPointListFromGmRing(GM_Ring ring) {
		List inPtList = new ArrayList();
		
		Iterator itrg = ring.getGenerator(); 
		while(itrg.hasNext()){		
			GM_OrientableCurve inCurve = (GM_OrientableCurve) itrg.next();
			Iterator inCvItr = inCurve.getSegment(); 
			while (inCvItr.hasNext()) { 
				GM_LineString curve_line = (GM_LineString)inCvItr.next(); 
				GM_PointArray p_array = curve_line.samplePoint(); 
				for(int i = 0; i < p_array.size(); i++) {
					GM_Position pos = p_array.get(i);
					inPtList.add(new Point(pos.getPosition().getX() , pos.getPosition().getY()));
				}
			}
		}		
		return inPtList;
	}
	
	/**
	 * A generator that is itself a GM_Curve is checked directly. Any other generator must wrap a
	 * GM_Curve primitive; if it does not, OC_PRIMITIVE_NOT_CURVE is filed for it and checking
	 * continues with the next generator.
	 */
	private void checkGMRing(GM_Ring ring) {
		Set generatorIdSet = new HashSet();
		
		Iterator itr = ring.getGenerator();
		while (itr.hasNext()) {
			Object generator = itr.next();			
			GM_OrientableCurve orientableCurve = (GM_OrientableCurve)generator;			
			String ocId = orientableCurve.getID();
			generatorIdSet.add(ocId);
			
			if (orientableCurve instanceof GM_Curve) {
				GM_Curve curve = (GM_Curve)orientableCurve;
				checkGMCurve(curve);
			}else{				
				GM_Primitive primitive = orientableCurve.getPrimitive();
				if (!(primitive instanceof GM_Curve)) {
					ErrorData error = 
		                new ErrorData(
		                        ObjType.GM_ORIENTABLE_CURVE, 
		                        ErrorCode.OC_PRIMITIVE_NOT_CURVE,
		                        new String[]{ocId});
		            errorMgr.setErrorInfo(
		                getCheckCategory(), error);				
				}else{
					GM_Curve curve = (GM_Curve)primitive;
					checkGMCurve(curve);
				}
			}
		}		
	}

	/**
	 * Each segment is cast to GM_LineString and checked on its own; the joins between segments are
	 * not examined here.
	 */
	private void checkGMCurve(GM_Curve curve) {
		for (int i = 0; i < curve.getSegmentCount(); i++) {
			GM_LineString lineString = (GM_LineString)curve.getSegment(i);
			checkGMLineString(lineString);
		}		
	}
	
	/**
	 * An orientable curve whose primitive is not a GM_Curve is skipped without error, unlike the
	 * same case inside a ring; otherwise its own segments are checked.
	 */
	private void checkGMOrientableCurve(GM_OrientableCurve ocurve) {
		if (!(ocurve.getPrimitive() instanceof GM_Curve)) return;
		
		for (int i = 0; i < ocurve.getSegmentCount(); i++) {
			GM_LineString lineString = (GM_LineString)ocurve.getSegment(i);
			checkGMLineString(lineString);
		}		
	}

	/**
	 * One or zero sample points cannot form a segment, so either count files
	 * L_CONTROL_POINT_NUM_LESS2 with the line string's ID.
	 */
	private void checkGMLineString(GM_LineString lineString) {
		GM_PointArray samplePoint = lineString.samplePoint();
		int pointNum = samplePoint.size();
		if (pointNum < 2) {
			ErrorData error = 
                new ErrorData(
                        ObjType.GM_LINE_STRING, 
                        ErrorCode.L_CONTROL_POINT_NUM_LESS2,
                        new String[]{lineString.getID()});
            errorMgr.setErrorInfo(
                getCheckCategory(), error);				
		}		
	}

	private void checkGMPoint(GM_Point point) {
			
	}

}
