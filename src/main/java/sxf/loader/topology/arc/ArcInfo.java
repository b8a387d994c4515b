/*
 * Collects the split points for one P21Arc and then turns them into a DivisibleArc. checkDivide is
 * fed candidate points and keeps only those inside the arc's angle range that match neither end
 * nor an earlier accepted point within the tolerance. convertToDivisibleArc must run before
 * getDivisibleArc or margeCommonArc, both of which use the built arc.
 */
package sxf.loader.topology.arc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sxf.loader.model.P21Arc;

public class ArcInfo {

	private final P21Arc arc;
	private WkPointAngle startPoint;
	private WkPointAngle endPoint;
	private List pointList;
	private DivisibleArc divisible;
	public ArcInfo(P21Arc arc){
		pointList = new ArrayList();	this.arc = arc;
	}
	
	public P21Arc getArc(){ return arc; }
	
	public DivisibleArc getDivisibleArc(){ return divisible; }

	/**
	 * 分割情報を元にDivisibleArcを作成する。
	 */
	public void convertToDivisibleArc(){
		// The points are passed on in the order checkDivide accepted them.
		WkPointAngle[] points = (WkPointAngle[])pointList.toArray(new WkPointAngle[pointList.size()]);
		divisible = new DivisibleArc(arc, points);
	}

	/**
	 * 分割点としてポイントをチェックし、分割点なら分割点リストに登録する。
	 * 
	 * @param pt 分割候補チェックポイント
	 * @param to 許容差
	 */
	public void checkDivide(WkPointAngle pt, double to){
		//弧の角度範囲外の点は分割点にしない。
		if(!arc.isInnerAngle(pt.getAngle()))return;

		//開始点、終了点はチェックなし。
		if(getStartPoint().isEqualPoint(pt, to) || getEndPoint().isEqualPoint(pt, to))return;

		//重複するポイントがないかチェック。
		for(Iterator itr = pointList.iterator(); itr.hasNext();){
			WkPointAngle pt2 = (WkPointAngle)itr.next();
			if(pt.isEqualPoint(pt2, to))return;
		}
		
		pointList.add(pt);
	}

	/**
	 * Built lazily from the arc and cached, so repeated calls return the same object.
	 */
	WkPointAngle getStartPoint(){
		if(startPoint == null)
			startPoint = new WkPointAngle(arc.getStartX(), arc.getStartY(), arc.getStartAngle());
		return startPoint;
	}
	
	WkPointAngle getEndPoint(){
		if(endPoint == null)
			endPoint = new WkPointAngle(arc.getEndX(), arc.getEndY(), arc.getEndAngle());
		return endPoint;
	}

	public void margeCommonArc(ArcInfo arcInfo, double to) {
		divisible.margeCommonArc(arcInfo.getDivisibleArc(), to);
	}
	
}
