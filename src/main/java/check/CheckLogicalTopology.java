/*
 * Checks the topology of curves and surfaces and reports faults to the error manager. Consecutive
 * curve segments must join end to start, and curves must not cross themselves. Rings must close,
 * join each generator to the next and not self-cross. In a multi-patch surface, each patch after
 * the first must share an exterior curve in opposite orientation with some other patch. Both
 * tolerances are static, so each constructor call resets them for every instance.
 */
package check;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.DirectPosition;
import jsgi.std.spatial.geometry.coordinate.GM_CurveSegment;
import jsgi.std.spatial.geometry.coordinate.GM_LineString;
import jsgi.std.spatial.geometry.coordinate.GM_PointArray;
import jsgi.std.spatial.geometry.coordinate.GM_Polygon;
import jsgi.std.spatial.geometry.primitive.GM_Curve;
import jsgi.std.spatial.geometry.primitive.GM_OrientableCurve;
import jsgi.std.spatial.geometry.primitive.GM_Point;
import jsgi.std.spatial.geometry.primitive.GM_Primitive;
import jsgi.std.spatial.geometry.primitive.GM_Ring;
import jsgi.std.spatial.geometry.primitive.GM_Surface;
import jsgi.std.spatial.geometry.primitive.GM_SurfaceBoundary;

import util.CalcFunc;

public class CheckLogicalTopology extends CheckXML {
	// 自交点误差 
	public static double crossTolerance = 0.000000001;
	public static double equalTolerance = 0.000000001;
	
    // jpgisloader を読み込む
    private final static ResourceBundle RESOURCE_BUNDLE = 
        ResourceBundle.getBundle("jpgisloader");	
	
	public CheckLogicalTopology(CheckErrorManager errorMgr){
		super(errorMgr);
		setCheckCategory(ErrorCategory.SPATIAL);
		
		// 自交点误差设定
			String crossToleranceStr = RESOURCE_BUNDLE.getString("check.selfCloss.tolerance");
			crossTolerance  = Double.parseDouble(crossToleranceStr);
			
			// 容许误差设定
			String equalToleranceStr = RESOURCE_BUNDLE.getString("check.point.equal.tolerance");
			equalTolerance  = Double.parseDouble(equalToleranceStr);
		}
		
	/**
	 * Points, and any object that is neither a GM_Curve nor a GM_Surface, are skipped without
	 * error.
	 */
	public void checkSpatialAttribute(List spatialObjList) {
		Iterator itr = spatialObjList.iterator();
		while(itr.hasNext()){
			IM_Object spatialObj = (IM_Object)itr.next();
			if(spatialObj instanceof GM_Point) {
				// 点はチェックしない
			} else if (spatialObj instanceof GM_Curve) {
				checkGMCurve((GM_Curve)spatialObj);
			} else if(spatialObj instanceof GM_Surface){
				checkGMSurface((GM_Surface)spatialObj);
			}
		}
	}
	
	private void checkGMSurface(GM_Surface surface) {
		int patchCount = surface.getPatchCount();
		
		// サーフェスにポリゴン無し
		if (patchCount == 0) return;

		for (int i = 0; i < patchCount; i++) {
			GM_Polygon polygon = (GM_Polygon)surface.getPatch(i);
			GM_SurfaceBoundary  boundary = polygon.boundary();

					
			// パッチ間のチェック
			if (i > 0) {
				boolean isOk = false;

				// 2以上の環境は、第1の環境と他の環境の内容構成線は、少なくとも1つが共有されている
				//   （ジェネレータの参照方向が逆である）
				
				// 外環生成線マップ取得
				Map generators1 = getExteriorGeneratorIds(boundary);
				for (int j = 0; j < patchCount; j++) {
					if (i==j) continue;
					GM_Polygon polygon2 = (GM_Polygon)surface.getPatch(j);
					GM_SurfaceBoundary  boundary2 = polygon2.boundary();
					
					// 外環生成線マップ取得
					Map generators2 = getExteriorGeneratorIds(boundary2);
					
					Iterator itr = generators1.entrySet().iterator();
					while (itr.hasNext()) {
						Map.Entry keyValueSet = (Map.Entry)itr.next();
						String generatorId = (String) keyValueSet.getKey();
						boolean orientation = ((Boolean) keyValueSet.getValue())
								.booleanValue();

						if (generators2.containsKey(generatorId)
								&& ((Boolean)generators2.get(generatorId)).booleanValue() != orientation) {
							isOk = true;
							break;
						}
					}
					if (isOk) break;
				}
				
				// One S_CURVE_NOT_SHARE is filed per failing patch, carrying only the surface ID.
				if (!isOk) {
					ErrorData error = 
		                new ErrorData(
		                        ObjType.GM_SURFACE, 
		                        ErrorCode.S_CURVE_NOT_SHARE,
		                        new String[]{surface.getID()});
		            errorMgr.setErrorInfo(
		                getCheckCategory(), error);					
				}
			}			
			
			// 1スサーフェスパッチ検査
			GM_Ring exteriorRing = boundary.getExterior();
			if (exteriorRing != null) {
				checkGMRing(exteriorRing);
			}
			for (int j = 0; j < boundary.getInteriorCount(); j++) {
				GM_Ring interiorRing = boundary.getInterior(j);
				checkGMRing(interiorRing);
			}	
		}			
	}
	
	/**
	 * Maps each exterior generator's primitive ID to its orientation; a primitive referenced twice
	 * keeps its last orientation, and a missing exterior gives an empty map.
	 */
	private Map getExteriorGeneratorIds(GM_SurfaceBoundary boundary) {
		Map ids = new HashMap();
		
		GM_Ring exteriorRing = boundary.getExterior();
		if (exteriorRing != null) {
			Iterator itr = exteriorRing.getGenerator();
		
			while (itr.hasNext()) {
				GM_OrientableCurve oc = (GM_OrientableCurve)itr.next();
				ids.put(oc.getPrimitive().getID(), new Boolean(oc.getOrientation()));
			}
		}else{
			return ids;
		}
		
		return ids;
	}
	
	/**
	 * Generators wrapping a GM_Curve get the full curve check first; the ring-level checks run
	 * only when the ring has at least one generator.
	 */
	private void checkGMRing(GM_Ring ring) {
		Iterator itr = ring.getGenerator();
		
		while (itr.hasNext()) {
			GM_OrientableCurve orientableCurve = (GM_OrientableCurve)itr.next();
			GM_Primitive primitive = orientableCurve.getPrimitive();
			if (primitive instanceof GM_Curve) {
				GM_Curve curve = (GM_Curve)primitive;
				checkGMCurve(curve);
			}
		}
		
		// ring の閉合チェック
		if(ring.getGeneratorCount() > 0){
			GM_OrientableCurve first = ring.getFirstGenerator();
			if (first.getPrimitive() instanceof GM_Curve) {
				if(first.getSegmentCount() > 0){
					GM_CurveSegment segment = first.getFirstSegment();
					if(segment.samplePoint().size() > 0){
						DirectPosition firstPt = segment.startPoint();
						GM_OrientableCurve last = ring.getLastGenerator();
						if (last.getPrimitive() instanceof GM_Curve) {
							DirectPosition lastPt = last.getLastSegment().endPoint();
							if(!firstPt.isEqual(lastPt, equalTolerance)){
								ErrorData error = 
									new ErrorData(
										ObjType.GM_RING, 
										ErrorCode.RG_NOT_CLOSE,
										new String[]{ring.getID()});
								errorMgr.setErrorInfo(
									getCheckCategory(), error);
							}
						}
					}
				}
			}
			
			// ring の内部閉合チェック
			DirectPosition preEndPoint = null;
			Iterator itrg = ring.getGenerator(); 
			while(itrg.hasNext()){		
				GM_OrientableCurve currentGenerator = (GM_OrientableCurve)itrg.next();
				DirectPosition startPoint = currentGenerator.getFirstSegment().startPoint();
				DirectPosition endPoint = currentGenerator.getLastSegment().endPoint();
				if(preEndPoint != null ){
					if(!preEndPoint.isEqual(startPoint, equalTolerance)){
						ErrorData error = 
							new ErrorData(
								ObjType.GM_RING, 
								ErrorCode.RG_NOT_CLOSE,
								new String[]{ring.getID()});
						errorMgr.setErrorInfo(
							getCheckCategory(), error);
						break;
					}						
				}
				preEndPoint = endPoint;
			}
			
			// 自交チェック
			List ringPointList = new ArrayList();

			// This call throws IllegalArgumentException for a non-curve generator, or when no
			// segment has two points. In that case the self-cross test is skipped.
			try {
				convertToSurfacePoint(ring, ringPointList);
			}catch(IllegalArgumentException e){
				System.out.println(e);
				// Returning skips only the self-cross test; errors from the closure checks are
				// already filed.
				return;
			}
			
			int ptNum = ringPointList.size();
			double x[] = new double[ptNum];
			double y[] = new double[ptNum];
			for(int i=0; i<ptNum; i++){
				Point2D position = (Point2D)ringPointList.get(i);
				x[i] = position.getX();
				y[i] = position.getY();
			}
			
			// 点数据がなければ、処理しない
			try {
				// An IllegalArgumentException from this test is printed, and the ring then gets no
				// RG_CROSS error.
				if(CalcFunc.isSelfCross(x, y, crossTolerance)){
					ErrorData error = 
						new ErrorData(
							ObjType.GM_RING, 
							ErrorCode.RG_CROSS,
							new String[]{ring.getID()});
					errorMgr.setErrorInfo(
						getCheckCategory(), error);
				}
			}catch(IllegalArgumentException e){
				System.out.println(e);
			}
		}		
	}
	
	/**
	 * Builds one point sequence from all segments while checking that each segment starts where
	 * the previous non-empty one ended. A gap files C_POINT_NOT_SAME and returns, which skips the
	 * self-cross test. The last stored point is dropped before each segment because the next
	 * segment repeats it: (p0,p1,p2) followed by (p2,p3) yields p0,p1,p2,p3.
	 */
	private void checkGMCurve(GM_Curve curve) {
		// curve の接続チェック
		DirectPosition preEndPoint = null;
		// 曲線の全ての点を逐次的に保存
		List allPtList = new ArrayList();
		for (int i = 0; i < curve.getSegmentCount(); i++) {
			// 最後の点は次の曲線（同じ点である）で処理する
			if(allPtList.size() > 0){
				allPtList.remove(allPtList.size() - 1);
			}
			GM_LineString lineString = (GM_LineString)curve.getSegment(i);
			GM_PointArray samplePoint = lineString.samplePoint();
			int pointNum = samplePoint.size();
			// Segments without sample points do not move preEndPoint.
			if (pointNum == 0) continue;
			DirectPosition startPosition = lineString.startPoint();
			DirectPosition endPosition = lineString.endPoint(); 
			if(preEndPoint == null){
				preEndPoint = endPosition;
			}else{
				if(!preEndPoint.isEqual(startPosition, equalTolerance)){
					ErrorData error = 
		                new ErrorData(
		                        ObjType.GM_CURVE, 
		                        ErrorCode.C_POINT_NOT_SAME,
		                        new String[]{lineString.getID()});
		            errorMgr.setErrorInfo(
		                getCheckCategory(), error);
		            return;
				}else{
					preEndPoint = endPosition;
				}
			}		
			double x[] = new double[pointNum]; 
			double y[] = new double[pointNum];
			for (int j = 0; j < pointNum; j++) {
				DirectPosition pos = samplePoint.get(j).getPosition();
				x[j] = pos.getX();
				y[j] = pos.getY();
				allPtList.add(pos);
			}					
		}
		
		// 自交チェック
		int ptNum = allPtList.size();
		if(ptNum > 0){
			double x[] = new double[ptNum]; 
			double y[] = new double[ptNum];
			
			for(int i=0; i<ptNum; i++){
				DirectPosition position = (DirectPosition)allPtList.get(i);
				x[i] = position.getX();
				y[i] = position.getY();
			}
			// 点数据がなければ、処理しない
			try {
				// A self-crossing is reported once per curve; an IllegalArgumentException from the
				// test is printed and otherwise ignored.
				if(CalcFunc.isSelfCross(x, y, crossTolerance)){
					ErrorData error = 
						new ErrorData(
							ObjType.GM_CURVE, 
							ErrorCode.C_CROSS,
							new String[]{curve.getID()});
					errorMgr.setErrorInfo(
						getCheckCategory(), error);				
				}
			}catch(IllegalArgumentException e){
				System.out.println(e);
			}
		}			
	}	
	
	/**
	 * Fills the caller's list with the ring's points in order, dropping the last stored point
	 * before each segment as checkGMCurve does, so each joint appears once. The list may already
	 * hold points when an exception is thrown.
	 */
	private void convertToSurfacePoint(GM_Ring ring, List surfacePointList) throws IllegalArgumentException {
		Iterator itr = ring.getGenerator();
		boolean validPath = false;
		
		while (itr.hasNext()) {
			GM_OrientableCurve orientableCurve = (GM_OrientableCurve)itr.next();
			
			if (!(orientableCurve.getPrimitive() instanceof GM_Curve)) {
				throw new IllegalArgumentException();
			}
			
			for (int i = 0; i < orientableCurve.getSegmentCount(); i++) {
				// 最後の点は次の曲線（同じ点である）で処理する
				if(surfacePointList.size() > 0){
					surfacePointList.remove(surfacePointList.size() - 1);
				}
				GM_LineString lineString = (GM_LineString)orientableCurve.getSegment(i);
				GM_PointArray samplePoint = lineString.samplePoint();
				int pointNum = samplePoint.size();
				DirectPosition prePosition = null;
				for (int j = 0; j < pointNum; j++) {
					DirectPosition position = samplePoint.get(j).getPosition();
					if(prePosition != null){
						validPath = true;
					}
					prePosition = position;
					
					surfacePointList.add(new Point2D.Double(position.getX(), position.getY()));
				}
			}			
		}
		
		if (validPath == false) {
			throw new IllegalArgumentException();
		}
	}}
