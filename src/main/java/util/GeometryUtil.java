/*
 * Classifies planar points, segments and polygon rings against one another, using integer codes
 * for point, line and surface relations. IsContainPoint casts a vertical ray upward from a point
 * and counts edge crossings. surfaceContainsLineString combines the two endpoint classifications,
 * boundary rechecks and edge crossing tests into a line code. surfaceContainsSurface tallies those
 * codes over the edges of a second ring into a surface code, and Crosses adds a pairwise segment
 * intersection pass before it. Segment intersection tests exact geometry first and falls back to
 * endpoint-to-segment distances, and IsInTolerance treats a tolerance of 0 as the fixed 1e-14
 * threshold.
 */
package util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeometryUtil{
	/**
	 * Fallback threshold used by IsInTolerance when tol is 0, and by getAshi to treat a squared
	 * segment length as zero.
	 */
	private static double computationalError = 1e-14;

	/**
	 * Point codes returned by IsContainPoint.
	 */
	public static final int POINT_IN      = 0;
	public static final int POINT_OUT     = 1;
	public static final int POINT_ONLINE  = 2;

	/**
	 * Segment codes produced per edge by surfaceContainsLineString and counted by
	 * surfaceContainsSurface.
	 */
	public static final int LINE_CROSS = 0;
	public static final int LINE_IN = 1;
	public static final int LINE_OUT = 2;
	public static final int LINE_ONLINE = 3;
	public static final int LINE_INSCRIBED = 4;
	public static final int LINE_CIRCUMSCRIBED = 5;

	/**
	 * Surface codes from surfaceContainsSurface, describing how the second ring lies relative to
	 * the first.
	 */
	public static final int SURFACE_CROSS=0;
	public static final int SURFACE_IN=1;
	public static final int SURFACE_OUT=2;
	public static final int SURFACE_INSCRIBED=3;
	public static final int SURFACE_CIRCUMSCRIBED=4;
	public static final int SURFACE_SAME=5;

	/**
	 * Strict comparison of |value| against tol, with a tol of exactly 0 switching to
	 * computationalError; IsInTolerance(5e-15, 0) is true, while IsInTolerance(0.1, 0.1) is false.
	 */
	public static boolean IsInTolerance( double value, double tol ) {
		if ( 0 == tol ) {
			if ( Math.abs( value ) < computationalError ) {
				return true;
			} else {
				return false;
			}
		} else {
			if ( Math.abs( value ) < tol ) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Both lists are walked as open polylines, pairing only consecutive points, so a closing edge
	 * is tested only if a list repeats its first point at the end.
	 */
	public static boolean Crosses( List pointList1, List pointList2, boolean isInscribedCross, boolean isSameCross, double tol ) {
		int pointNum1 = pointList1.size();
		int pointNum2 = pointList2.size();
		for (int i = 0; i < pointNum1-1; i++){
			for (int j = 0; j < pointNum2-1; j++) {
				Point crossPoint = CrossesSegmentAndSegment(
						  (Point)pointList1.get( i ),
						  (Point)pointList1.get(i+1),
						  (Point)pointList2.get( j ),
						  (Point)pointList2.get(j+1),
						  tol
					 );
				// Intersections within tol of any endpoint of either segment are skipped, so rings
				// that only touch at a vertex do not count as crossing in this pass.
				if ( crossPoint == null ) {
					continue;
				} else if (	crossPoint.IsEqualPointWithTolerance( (Point)pointList1.get( i ),     tol) ||
						crossPoint.IsEqualPointWithTolerance( (Point)pointList1.get( i + 1 ), tol) ||
						crossPoint.IsEqualPointWithTolerance( (Point)pointList2.get( j ),     tol) ||
						crossPoint.IsEqualPointWithTolerance( (Point)pointList2.get( j + 1 ), tol)) {
					continue;
				} else {
					// 端点以外で交差
					return true;
				}
			}
		}
		// With no interior crossing, the result comes from classifying pointList2 against
		// pointList1: CROSS is true, SAME follows isSameCross, IN, OUT and CIRCUMSCRIBED are
		// false, and the remaining INSCRIBED case follows isInscribedCross.
		int ret = surfaceContainsSurface(pointList1,pointList2,tol);
		if (ret==SURFACE_CROSS){
			return true;
		} else if (SURFACE_SAME == ret){
			if (isSameCross) {
				return true;
			} else {
				return false;
			}
		} else if (SURFACE_IN == ret){
			return false;
		} else if (SURFACE_OUT == ret){
			return false;
		} else if (SURFACE_CIRCUMSCRIBED == ret){
			return false;
		} else {
			if (isInscribedCross ) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Collapses the five-way result for containment queries: INSCRIBED becomes IN only when
	 * isInscribedIn is set, CIRCUMSCRIBED becomes OUT, SAME counts as IN, and every other code
	 * passes through unchanged.
	 */
	public static int surfaceContainsSurface(List outerPointList, List pointList, boolean isInscribedIn, double tol){
		int ret = surfaceContainsSurface(outerPointList, pointList, tol);
		if (SURFACE_INSCRIBED == ret && isInscribedIn) {
			return SURFACE_IN;
		} else if (SURFACE_CIRCUMSCRIBED == ret) {
			return SURFACE_OUT;
		} else if (SURFACE_SAME == ret) {
			return SURFACE_IN;
		} else {
			return ret;
		}
	}



	/**
	 * Classifies each edge of pointList against outerPointList, then decides from the counts. An
	 * empty or single-point pointList yields no edges, so every count stays 0 and the first rule
	 * returns SURFACE_IN.
	 */
	public static int surfaceContainsSurface(List outerPointList, List pointList, double tol ){
		int innerPointNum = pointList.size();
		int result;
		List resultList = new ArrayList();

		int resultInt;

		// Edges are consecutive pairs only; the ring closes only if pointList repeats its first
		// point.
		for(int i=0;i<innerPointNum-1;i++){
			result = surfaceContainsLineString(outerPointList, (Point)pointList.get(i),(Point)pointList.get(i+1), tol);
			Integer resultInteger = new Integer(result);
			resultList.add(resultInteger);
		}
		int out=0;
		int in=0;
		int cross=0;
		int online=0;
		int inscribed=0;;
		int circumscribed=0;
		for(Iterator itr = resultList.iterator();itr.hasNext();){
			Integer integer = (Integer)itr.next();
			resultInt = integer.intValue();
			if(resultInt==GeometryUtil.LINE_CROSS){
				cross++;
			}else if(resultInt==GeometryUtil.LINE_IN){
				in++;
			}else if(resultInt==GeometryUtil.LINE_OUT){
				out++;
			}else if(resultInt==GeometryUtil.LINE_ONLINE){
				online++;
			}else if(resultInt==GeometryUtil.LINE_INSCRIBED){
				inscribed++;
			}else if(resultInt==GeometryUtil.LINE_CIRCUMSCRIBED){
				circumscribed++;
			}
		}
		// Rules are checked in order, so mixed counts take the first match. For example in=2,
		// online=1 fails the first three tests, meets the inscribed rule and returns
		// SURFACE_INSCRIBED, while in=1, out=1 reaches the final else and returns SURFACE_CROSS.
		if(out==0&&circumscribed==0&&online==0&&inscribed==0&&cross==0){
			return GeometryUtil.SURFACE_IN;
		}else if(in==0&&circumscribed==0&&online==0&&inscribed==0&&cross==0){
			return GeometryUtil.SURFACE_OUT;
		}else if(out==0&&circumscribed==0&&in==0&&inscribed==0&&online>0){
			return GeometryUtil.SURFACE_SAME;
		}else if((inscribed>0||online>0)&&out==0&&circumscribed==0){
			return GeometryUtil.SURFACE_INSCRIBED;
		}else if((circumscribed>0||online>0)&&in==0&&inscribed==0){
			return GeometryUtil.SURFACE_CIRCUMSCRIBED;
		}else{
			return GeometryUtil.SURFACE_CROSS;
		}
	}

	/**
	 * Classifies segment startPoint-endPoint against the polygon surfacePointList, which is
	 * treated as closed because the edge loops below wrap from the last vertex to the first.
	 */
	private static int surfaceContainsLineString(List surfacePointList, Point startPoint, Point endPoint,
												 double tol ){
		// 範囲多角形内外判定
		int startPosition = IsContainPoint( surfacePointList, startPoint, tol );
		// IsContainPoint can return POINT_OUT from its bounding-box test before checking any edge,
		// so a point lying just outside the box but within tol of an edge is caught here as on the
		// boundary.
		if ( startPosition != GeometryUtil.POINT_ONLINE ){
			// 内点判定で線上でない場合、境界線上かを再判定.
			LineString lineString = new LineString( surfacePointList );
			if ( lineString.IsPointOn( startPoint, tol ) ){
				startPosition = GeometryUtil.POINT_ONLINE;
			}
		}
		int endPosition = IsContainPoint( surfacePointList, endPoint, tol );
		if ( endPosition != GeometryUtil.POINT_ONLINE ){
			// 内点判定で線上でない場合、境界線上かを再判定.
			LineString lineString = new LineString( surfacePointList );
			if ( lineString.IsPointOn( endPoint, tol ) ){
				endPosition = GeometryUtil.POINT_ONLINE;
			}
		}

		if ( startPosition == GeometryUtil.POINT_IN &&
			 endPosition   == GeometryUtil.POINT_IN ){
			//両点内部の場合
			return GeometryUtil.LINE_IN;
		} else if ( startPosition == GeometryUtil.POINT_OUT &&
					endPosition   == GeometryUtil.POINT_IN ){
			// One end inside and the other outside means the segment has to pass through the
			// boundary.
			return GeometryUtil.LINE_CROSS;
		} else if ( startPosition == GeometryUtil.POINT_IN &&
					endPosition   == GeometryUtil.POINT_OUT ){
			return GeometryUtil.LINE_CROSS;
		}else if ( startPosition == GeometryUtil.POINT_ONLINE &&
				endPosition   == GeometryUtil.POINT_ONLINE ){
			// 両点共に線上の場合:中点で再度内外判定.
			Point centerPoint = new Point( (startPoint.getX() + endPoint.getX())/2, (startPoint.getY() + endPoint.getY())/2 );
			// The midpoint decides between a chord and an edge. On a unit square, (0,0)-(1,1) has
			// midpoint (0.5,0.5), which is inside, giving LINE_IN; (0,0)-(1,0) has midpoint
			// (0.5,0) on an edge, giving LINE_ONLINE.
			int centerPosition = IsContainPoint( surfacePointList, centerPoint, tol );
			if(centerPosition==GeometryUtil.POINT_IN){
				return GeometryUtil.LINE_IN;
			}else if(GeometryUtil.POINT_ONLINE==centerPosition){
				return GeometryUtil.LINE_ONLINE;
			}else{
				return GeometryUtil.LINE_OUT;	//恐らくないパターン
			}
		}else if ( GeometryUtil.POINT_IN == startPosition &&
				GeometryUtil.POINT_ONLINE == endPosition ){
				// A segment running from an inside point to a boundary point counts as inside,
				// with no further crossing test.
				return GeometryUtil.LINE_IN;
		}else if ( GeometryUtil.POINT_ONLINE == startPosition &&
				GeometryUtil.POINT_IN == endPosition ){
				return GeometryUtil.LINE_IN;

		}else if ( GeometryUtil.POINT_OUT == startPosition &&
			 GeometryUtil.POINT_OUT == endPosition ) {
			// 両点外部で交差しない場合、外部線と判定.

			//交差判定.
			LineString checkLine = new LineString();
			checkLine.AddPoint( startPoint );
			checkLine.AddPoint( endPoint );

			// Every polygon edge, including the closing one, goes through isCross, which needs
			// strict sign changes on both segments, so touching a vertex or running along an edge
			// is not a crossing.
			for ( int i = 0; i < surfacePointList.size(); i++ ) {
				int next = i + 1;
				if ( next == surfacePointList.size() ) {
					next = 0;
				}
				Point currentPoint = (Point)surfacePointList.get(i);
				Point nextPoint = (Point)surfacePointList.get(next);

				// 2線分の交差判定
				if ( isCross(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(), currentPoint.getX(), currentPoint.getY(), nextPoint.getX(), nextPoint.getY(), tol ) ){
						return GeometryUtil.LINE_CROSS;
				}
			}
			// 両点外部で他に交差なし
			return GeometryUtil.LINE_OUT;

		} else if ( ( GeometryUtil.POINT_ONLINE == startPosition &&
					GeometryUtil.POINT_OUT == endPosition ) ||
					( GeometryUtil.POINT_OUT == startPosition &&
					GeometryUtil.POINT_ONLINE == endPosition ) ) {
			// 一方が線上、他方が外部で交差しない場合、外接線と判定.
			//交差判定.
			LineString checkLine = new LineString();
			checkLine.AddPoint( startPoint );
			checkLine.AddPoint( endPoint );

			// Because isCross ignores touching, the endpoint lying on the boundary can never
			// produce LINE_CROSS by itself; only a strict cut through some other edge does.
			for ( int i = 0; i < surfacePointList.size(); i++ ) {
				int next = i + 1;
				if ( next == surfacePointList.size() ) {
					next = 0;
				}
				Point currentPoint = (Point)surfacePointList.get(i);
				Point nextPoint = (Point)surfacePointList.get(next);

				// 2線分の交差判定
				if ( isCross(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(), currentPoint.getX(), currentPoint.getY(), nextPoint.getX(), nextPoint.getY(), tol ) ){
						return GeometryUtil.LINE_CROSS;
				}
			}
			// 他に交差なし
			return GeometryUtil.LINE_CIRCUMSCRIBED;

		}
		return GeometryUtil.LINE_OUT;
	}

	/**
	 * Compares the Euclidean distance between the points through IsInTolerance, so the test is
	 * strict: points exactly tol apart are not the same.
	 */
	public static boolean isSamePoint(Point point1,Point point2,double tol){
		double x = Math.pow(point2.getX()-point1.getX(),2);
		double y = Math.pow(point2.getY()-point1.getY(),2);
		double diff = Math.sqrt(x+y);
		return IsInTolerance(diff, tol);
	}

	/**
	 * 多点で作られる領域内に存在するかどうかを判断する
	 * pointList :領域を形成する頂点群.
	 * point :任意の点
	 * POINT_IN
	 * POINT_OUT
	 * POINT_ONLINE
	 */
	public static int IsContainPoint( List pointList, Point point, double tol ) {
		double minX = 0;
		double minY = 0;
		double maxX = 0;
		double maxY = 0;
		minX = Double.MAX_VALUE;
		minY = Double.MAX_VALUE;
		maxX = Double.MIN_VALUE;
		maxY = Double.MIN_VALUE;
		// Axis-aligned bounding box of the vertices; a point outside it is returned as POINT_OUT
		// before any edge is examined.
		for(Iterator itr = pointList.iterator();itr.hasNext();){
			Point pointEnv = (Point)itr.next();
			minX = Math.min(minX,pointEnv.getX());
			minY = Math.min(minY,pointEnv.getY());
			maxX = Math.max(maxX,pointEnv.getX());
			maxY = Math.max(maxY,pointEnv.getY());
		}
		if( point.getX()<minX || point.getX()>maxX ||
				point.getY()<minY || point.getY()>maxY) {
			return POINT_OUT;
		}
		// The test ray runs straight up from point to one unit above the box, so it always leaves
		// the polygon. An odd number of edge crossings means inside; in the unit square, (0.5,0.5)
		// crosses only the top edge, giving POINT_IN.
		Point outPoint = new Point( point.getX(), maxY + 1 );
		LineString checkLine = new LineString();
		checkLine.AddPoint( point );
		checkLine.AddPoint( outPoint );
		int crossCount = 0;
		// Edges wrap from the last vertex to the first, so the polygon is closed without a
		// repeated first point.
		for ( int i = 0; i < pointList.size(); i++ ) {
			int next = i + 1;
			if ( next == pointList.size() ) {
				next = 0;
			}
			Point currentPoint = (Point)pointList.get(i);
			Point nextPoint = (Point)pointList.get(next);
			// A point within tol of any edge ends the scan at once as POINT_ONLINE, before parity
			// is considered.
			if ( GeometryUtil.IsOnSegment( point, currentPoint, nextPoint, tol ) ) {
				return POINT_ONLINE;
			}
			// Vertical edges are skipped because the vertical ray could only run along one, and
			// the neighbouring edges account for that vertex.
			if ( currentPoint.getX() != nextPoint.getX() ) {
				Point crossPoit = GeometryUtil.CrossesSegmentAndSegment( point, outPoint, currentPoint, nextPoint, tol );
				if ( null != crossPoit ) {
					// 頂点を通る場合は、他端が左側にある辺のみ数える
					if ( currentPoint.getX() == point.getX() ) {
						// A ray through a shared vertex is counted once when the polygon passes
						// through it. For edges (0,0)-(1,1) and (1,1)-(2,0) with a point at x=1
						// below the peak, the first edge counts (its other end is left) and the
						// second does not, giving one crossing.
						if ( !( currentPoint.getX() < nextPoint.getX() ) ) {
							crossCount++;
						}
					} else if ( nextPoint.getX() == point.getX() ) {
						if ( !( currentPoint.getX() > nextPoint.getX() ) ) {
							crossCount++;
						}
					} else {
						crossCount++;
					}
				}
			}
		}
		// Parity decides the result: an odd count is inside, and an even count, including zero, is
		// outside.
		if ( crossCount % 2 != 0 ) {
			return GeometryUtil.POINT_IN;
		} else {
			return GeometryUtil.POINT_OUT;
		}
	}

	/**
	 * 点pointとlinePoint1,linePoint2で構成される線分との距離を求めます。<br>
	 */
	public static double DistancePointToSegment(
	  Point point,
	  Point linePoint1,
	  Point linePoint2
	  ){
		Point nearestPoint = null;
		return distancePointToSegment( point, linePoint1, linePoint2, nearestPoint );
	}

	/**
	 * 点pointとlinePoint1,linePoint2で構成される線分との最短距離を求めます。<br>
	 */
	private static double distancePointToSegment(
		 Point point,
		 Point linePoint1,
		 Point linePoint2,
		 Point nearestPoint) {


		// Takes the smallest of the distances to each endpoint and to the perpendicular foot.
		// dist3 stays at Double.MAX_VALUE when the foot is off the segment or the segment has zero
		// length. For point (1,1) and segment (0,0)-(2,0), both endpoints give about 1.414 and the
		// foot (1,0) gives 1, so the result is 1.
		double dist3 = Double.MAX_VALUE;
		double dist1 = point.Distance( linePoint1 );
		double dist2 = point.Distance( linePoint2 );


		Point ashi = getAshi( linePoint1, linePoint2, point, true );

		if ( null != ashi ) {
			dist3 = point.Distance( ashi );
		}

		// Every comparison is strict, so a tie between the endpoints goes to linePoint2 and a tie
		// with the foot goes to the foot.
		if ( dist1 < dist2 ) {
			if ( dist1 < dist3 ) {
				nearestPoint = linePoint1;
				return dist1;
			} else {
				nearestPoint = ashi;
				return dist3;
			}
		} else {
			if ( dist2 < dist3 ) {
				nearestPoint = linePoint2;
				return dist2;
			} else {
				nearestPoint = ashi;
				return dist3;
			}
		}
	}

	/**
	 * linePoint1,linePoint2を通る直線に、点pointから下した垂線の「足」を返します。<br>
	 * checkIsPointOnSegmentがtrueの場合、「足」が線分外にあればnullを返します。<br>
	 * 長さが0である線分の場合は、nullを返します。<br>
	 */
	private static Point getAshi(
		 Point linePoint1,
		 Point linePoint2,
		 Point point,
		 boolean checkIsPointOnSegment) {
		//linePoint1,linePoint2のベクトルは、
		// ( u , v )= ( linePoint2.x-linePoint1.x, linePoint2.y-linePoint1.y )
		//となります。

		//t = {(point.y - linePoint1.y) v + u(point.x - linePoint1.x)}/(u^2 + v^2)
		//x =linePoint1.x + u * t
		//y =linePoint1.y + v * t
		//が足を求める式です。
		double u = linePoint2.getX() - linePoint1.getX();
		double v = linePoint2.getY() - linePoint1.getY();
		double deno = u*u+v*v;

		//移動量なしの場合、どこが足か判別されないため。nullを返す。
		if ( deno < computationalError && deno > -computationalError ) {
			//移動量0の場合
			return null;
		}

		// For segment (0,0)-(4,0) and point (1,3): u=4, v=0, deno=16, t=(4*1+0*3)/16=0.25, so the
		// foot is (1,0). A t outside [0,1] means the foot lies beyond an endpoint.
		double t = ( u*( point.getX() - linePoint1.getX() ) +
			 v*( point.getY() - linePoint1.getY() ) ) / deno;

		if ( checkIsPointOnSegment ) {
			if ( t < 0 ) {
				//足は線分の外にある。
				return null;
			} else if ( 1 < t ) {
				//足は線分の外にある。
				return null;
			}
		}

		Point ashi = new Point();
		double ashiX = ashi.getX();
		ashiX = linePoint1.getX() + t*u;
		ashi.setX( ashiX );

		double ashiY = ashi.getY();
		ashiY = linePoint1.getY() + t*v;
		ashi.setY( ashiY );

		return ashi;
	}

	/**
	 * Line1とLine2との交点を求めます。
	 * 対象とするのは、Line1,Line2の「線分部分」です。つまり、「線分を無限にひろげた状態」ではなく。
	 * 線分としての交点を対象とします。
	 * Line1は、pt1とpt2で、
	 * Line2は、pt3とpt4で構成されます。
	 * tolは許容誤差です。<br>
	 * 交点がない場合はnullを返します。
    */
	public static Point CrossesSegmentAndSegment(
		 Point pt1,
		 Point pt2,
		 Point pt3,
		 Point pt4,
		 double tol ) {

		//通常のcrossesSegmentSegment計算を行う
		if ( crossesSegmentAndSegmentWithoutTolerance(pt1, pt2, pt3, pt4) ) {
			//交点はある。
			return crsspoint( pt1, pt2, pt3, pt4);
		} else if ( 0 == tol ) {
			//指定された許容差範囲(tol)もない場合は、非交差を返す
			return null;
		}

		//指定された許容差範囲（tol)がある場合は、
		//Line1(pt1とpt2の線分）と、pt3との距離 < tol
		//Line1(pt1とpt2の線分）と、pt4との距離 < tol
		//Line2(pt3とpt4の線分）と、pt1との距離 < tol
		//Line2(pt3とpt4の線分）と、pt2との距離 < tol
		//の4通りを順に判定する。
		//うち、どれか1つでもTRUEなら交点ありとする
		double distPt3ToLine1 = DistancePointToSegment( pt3, pt1, pt2 );
		// The returned point is a copy of the near endpoint itself, not a projected intersection.
		// With tol 0.1, segment (0,0)-(2,0) and pt3 at (1,0.05) give (1,0.05).
		if ( GeometryUtil.IsInTolerance( distPt3ToLine1, tol ) ) {
			//Line1と、pt3が交差とみなされる。
			Point result = new Point(pt3);
			return result;
		}

		double distPt4ToLine1 = DistancePointToSegment( pt4, pt1, pt2 );
		if ( GeometryUtil.IsInTolerance( distPt4ToLine1, tol ) ) {
			//Line1と、pt4が交差とみなされる。
			Point result = new Point(pt4);
			return result;
		}

		double distancePt1ToLine2 = DistancePointToSegment( pt1, pt3, pt4 );
		if ( GeometryUtil.IsInTolerance( distancePt1ToLine2, tol ) ) {
			//Line2と、pt1が交差とみなされる。
			Point result = new Point(pt1);
			return result;
		}


		double distancePt2ToLine2 = DistancePointToSegment( pt2, pt3, pt4 );
		if ( GeometryUtil.IsInTolerance( distancePt2ToLine2, tol ) ) {
			//Line2と、pt2が交差とみなされる。
			Point result = new Point(pt2);
			return result;
		}

		// Null means there is no exact intersection and no endpoint within tol of the other
		// segment.
		return null;
	}

	 /**
	  * tolerance(許容差）を許さず、線分{AB}と{CD}の交点有無を判定します。<br>
	  * 端点での接触も交差とみなします。<br>
	   */
		private static boolean crossesSegmentAndSegmentWithoutTolerance(
			 Point A,
			 Point B,
			 Point C,
			 Point D ){

		// d is the cross product of the direction vectors A-B and C-D; zero means the segments are
		// parallel or collinear.
		double d = ( A.getX() - B.getX() ) * ( C.getY() - D.getY() ) - ( C.getX() - D.getX() ) * ( A.getY()-B.getY() );
		double p,n;
		if( d == 0 ) {
			//平行または一直線
			if( A.getX() != B.getX() ) {
				//点Cが直線AB上にあるかを調べる。
				if ( (B.getX()-A.getX())*C.getY() !=
						(B.getX()-C.getX())*A.getY() + (C.getX()-A.getX())*B.getY() ) {	//平行なら交叉しない。
					return false ;
				}

				//一直線だったら、重なり度合いを見て、交わっているかを調べる。
				if( A.getX() < B.getX() ) {
					// For collinear, non-vertical segments, overlap is accepted when C or D lies
					// within the x-range of AB, endpoints included.
					if( ( A.getX() <= C.getX() && C.getX() <= B.getX() ) ||
							( A.getX() <= D.getX() && D.getX() <= B.getX() ) ) {
						return true;
					}else{
						return false;
					}
				}else{
					if( ( B.getX() <= C.getX() && C.getX() <= A.getX() ) ||
							( B.getX() <= D.getX() && D.getX() <= A.getX() ) ) {
						return true;
					} else {
						return false;
					}
				}
			} else {
				// AB is vertical here, so C must share its x, and overlap is then checked on y.
				if ( A.getX() != C.getX() ) {
					return false;
				}
				if ( A.getY() < B.getY() ) {
					if ((A.getY() <= C.getY() && C.getY() <= B.getY()) ||
							( A.getY() <= D.getY() && D.getY() <= B.getY() ) ) {
						return true;
					}else{
						return false;
					}
				}else{
					if( ( B.getY() <= C.getY() && C.getY() <= A.getY() ) ||
							( B.getY() <= D.getY() && D.getY() <= A.getY() ) ) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		// The code accepts when p/d and n/d both lie in [0,1], written without division as sign
		// checks on p, n, d-p and d-n for either sign of d. For A(0,0), B(2,2), C(0,2), D(2,0):
		// d=-8, p=-4, n=-4, so both ratios are 0.5 and the segments meet.
		p = ( A.getX() - D.getX() ) * ( C.getY() - D.getY() ) - ( C.getX() - D.getX() ) * (A.getY() - D.getY());
		n = ( A.getX() - B.getX() ) * ( A.getY() - D.getY() ) - ( A.getX() - D.getX() ) * (A.getY() - B.getY());
		if ( (p>=0 && n>=0 && d-p>=0 && d-n>=0) ||
				(p<=0 && n<=0 && d-p<=0 && d-n<=0) ) {
			return true;
		} else {
			return false;
		}

	}


	/**
	 * 交差する2線分の交点を求めます。
	 */
	private static Point crsspoint(
		Point pt1,
		Point pt2,
		Point pt3,
		Point pt4 ) {

		// Endpoints that IsEqualPoint reports as shared are returned directly as copies, before
		// any arithmetic.
		if ( pt1.IsEqualPoint( pt3 ) ) {
			return new Point( pt1 );
		} else if ( pt1.IsEqualPoint( pt4 ) ) {
			return new Point( pt1 );
		} else if ( pt2.IsEqualPoint( pt3 ) ) {
			return new Point( pt2 );
		} else if ( pt2.IsEqualPoint( pt4) ) {
			return new Point( pt2 );
		}

		Point s;
		double temp3,temp1,temp2;

		// temp3 = temp1/temp2 is the fraction along pt1-pt2 at which the line through pt3-pt4 is
		// met. For pt1(0,0), pt2(2,2), pt3(0,2), pt4(2,0): temp1=-4, temp2=-8, temp3=0.5, giving
		// (1,1).
		temp1=(pt4.getY()-pt3.getY())*(pt4.getX()-pt1.getX())-(pt4.getX()-pt3.getX())*(pt4.getY()-pt1.getY());
		temp2=(pt2.getX()-pt1.getX())*(pt4.getY()-pt3.getY())-(pt2.getY()-pt1.getY())*(pt4.getX()-pt3.getX());
		if ( temp2 != 0.0 ) {
			temp3=temp1/temp2;
			s=new Point(pt1.getX()+temp3*(pt2.getX()-pt1.getX()),pt1.getY()+temp3*(pt2.getY()-pt1.getY())) ;
			return s;
		} else {
			// The zero-denominator case arises for parallel input: pt1 is returned if it exactly
			// matches pt3 or pt4, otherwise pt2.
			if ( ( pt1.getX() == pt3.getX() ) && ( pt1.getY() == pt3.getY() ) ) {
				return new Point( pt1);
			} else if ( ( pt1.getX() == pt4.getX() ) && ( pt1.getY()== pt4.getY() ) ) {
				return new Point( pt1 );
			} else {
				return new Point( pt2 );
			}
		}
	}

	/**
	* 点pointが線分LineABに載っているかを判定します。
	*/
	public static boolean IsOnSegment(
	  Point point,
	  Point linePoint1,
	  Point linePoint2,
	  double tol
	  ){

		Point nearestPoint = null;
		return IsOnSegment( point, linePoint1, linePoint2, nearestPoint, tol );
	}

	/**
	* 点pointが線分LineABに載っているかを判定します。<br>
	*/
	public static boolean IsOnSegment(
	  Point point,
	  Point linePoint1,
	  Point linePoint2,
	  Point nearestPoint,
	  double tol
	  ){

		// Lying on the segment means the shortest distance, to an endpoint or the perpendicular
		// foot, is strictly below tol, or below computationalError when tol is 0.
		double dist = distancePointToSegment(	point, linePoint1, linePoint2, nearestPoint );
		return GeometryUtil.IsInTolerance( dist, tol );
	}

	/**
	 * 点pointが線分LineABに載っているかを判定します。<br>
	 * ここで、線分LineABは、長さ有限の線分ではなく、無限の長さをもっているものとみなして、判断します。<br>
	 * つまり、点pointが、無限方向にのびている線分LineABの上にいるのか？　の判定になります。<br>

	 @param point [INPUT] ある点
	 @param linePoint1 [INPUT] 線分の端点
	 @param linePoint2 [INPUT] 線分のも一つの端点
	 @param tol [INPUT] 点pointと線分LineABとの最短距離の許容差
	 @return 点pointと線分LineABとの最短距離が許容差の範囲内とみなされた場合は、true。<br>
	 * それ以外はfalse。<br>
	 */
	public static boolean InOnLine(	Point point, Point linePoint1, Point linePoint2, double tol ){

		// For segment (0,0)-(1,0), point (5,0.01) and tol 0.1, the foot (5,0) lies beyond
		// linePoint2, yet the distance 0.01 passes.
		Point ashi = getAshi( linePoint1, linePoint2, point, false );

		//ashiがnullの場合（線分の長さが0の場合)は、
		//端点との一致で判定する。
		if ( null == ashi ) {
			return point.IsEqualPointWithTolerance( linePoint1, tol );
		}

		double dist = point.Distance( ashi );


		return GeometryUtil.IsInTolerance( dist, tol );
	}


	/**
	 *	極座標から座標に変換
	 */
	public static Point ToPoral(
	  Point pt,
	  double radian,
	  double length ){

		// Offsets pt by length in direction radian, measured counterclockwise from +x; radian PI/2
		// and length 2 from (1,1) give about (1,3).
		double x = pt.getX() + Math.cos( radian ) * length;
		double y = pt.getY() + Math.sin( radian ) * length;

		return  new Point( x, y );
	}


	/**
	 * 2つのラインPointA-PointBとPointA-PointCで作られる角度を求めます。
	 */
	public static double Angle( Point pointA, Point pointB, Point pointC ) {

		double radian = Angle180( pointA, pointB, pointC );
		// Negative angles get a full turn added, so -PI/2 becomes 3PI/2 and the result is never
		// negative.
		if ( radian < 0 ) {
			radian = Math.PI*2 + radian;
		}
		return radian;
	}

	public static double Angle180( Point pointA, Point pointB, Point pointC ) {
		//指定された3点から、2つのラインPointA-PointBとPointA-PointCで作られる角度を求めます。
		//引数1:基準点
		//引数2:ローカルx軸方向の点
		//引数3:角度を求める点
		//戻り値:ローカルx軸を基準とし、-PIからPIの角度（radian)が返されます。
		//基準点Aを中心とし、ローカルx軸方向の点Bをx軸正方向とし、そのx軸正方向を0度とし、逆時計回りの方向を正とするとき
		//ので、点Cが点Bに対して逆回転に90度にある場合は、角度は1/2PI(度数で90度)
		//右回りに90度の場合は、-1/2PI（度数で-90度）が返されます。

		double x        = pointB.getX() - pointA.getX();
		double y        = pointB.getY() - pointA.getY();
		double vx       = pointC.getX() - pointA.getX();
		double vy       = pointC.getY() - pointA.getY();

		//点CのpointA-pointBからみた絶対方向を求める。
		//絶対方向は
		//ATN2( ( xA-x0 )*(yz-y0) - ( xz-x0 ) * ( yA-y0), ( xA-x0 )*( xz-x0)+( yA-y0 )*( yz-y0))
		//で計算できる。
		// X0,Y0 代表点X,Y
		// XZ,YZ 方向点Z,Y
		double angle = Math.atan2(
			( x * vy ) - ( y * vx ),
			( x * vx ) + ( y * vy ) );

		// For A(0,0) and B(1,0), C(0,1) gives cross 1 and dot 0, so PI/2, while C(0,-1) gives
		// -PI/2.
		return angle;
	}

	/**
	 * Each segment's endpoints must lie strictly on opposite sides of the other segment's line
	 * (product of side values below zero), so collinear, touching or endpoint-on-line cases return
	 * false.
	 */
	private static boolean isCross(double x1,double y1,double x2,double y2,double x3,double y3,double x4,double y4, double torelance){
		//線分が交わっていればtrue
		// torelance=許容値（未使用）
        if(((x1-x2)*(y3-y1)+(y1-y2)*(x1-x3))*((x1-x2)*(y4-y1)+(y1-y2)*(x1-x4))<0
           && ((x3-x4)*(y1-y3)+(y3-y4)*(x3-x1))*((x3-x4)*(y2-y3)+(y3-y4)*(x3-x2))<0){
          return true;
        }
	    return false;
	}
}
