/*
 * Holds an ordered list of points forming an open polyline, with endpoint access and a tolerance
 * test for whether a point lies on any of its consecutive segments.
 */
package util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineString{
	private List points;

	public LineString(){
		points = new ArrayList();
	}

	public LineString(List pointList){
		// Copies the given list, so later changes to the caller's list do not affect this
		// polyline.
		points = new ArrayList(pointList);
	}

	/**
	 * Returns the internal list itself, so changes made through it alter this polyline.
	 */
	public List getPoints(){
		return points;
	}

	public Point getStartPoint(){
		if(points.size()==0){
			return null;
		}
		return (Point)points.get(0);
	}

	public Point getEndPoint(){
		if(points.size()==0){
			return null;
		}
		return (Point)points.get(points.size()-1);
	}

	public void AddPoint(Point point){
		points.add(point);
	}

	/**
	 * GetNearestPoint の結果が null でなければ線上にあると判定します。
	 */
	public boolean IsPointOn(Point point,double tol){
		Point nearestPoint = GetNearestPoint(point, tol);
		if(nearestPoint!=null){
			return true;
		}
		return false;
	}

	/**
	 * 各線分について点pointが許容差(tol)内に載るかを判定し、載る場合は point を返します。
	 */
	public Point GetNearestPoint(Point point, double tol) {
		// Only consecutive pairs are tested, with no segment from the last point back to the
		// first. With fewer than two points, no segment is tested and null results.
		Point prePoint = null;
		Point curPoint;
		for(Iterator itr=points.iterator();itr.hasNext();){
			curPoint = (Point)itr.next();
			if (prePoint!=null){
				if (GeometryUtil.IsOnSegment(point,prePoint,curPoint,tol)){
					return point;
				}
			}
			prePoint = curPoint;
		}
		return null;
	}
}
