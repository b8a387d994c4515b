/*
 * Groups ArcInfo objects whose arcs ArcFunc.isArcEqual treats as the same within the tolerance,
 * and makes each group share its split points. Callers add every arc and then call
 * convertToDivisibleArc, which builds each DivisibleArc. Only after that may they call
 * updateCommonArcDivision, which merges the built arcs pairwise.
 */
package sxf.loader.topology.arc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sxf.loader.util.ArcFunc;

public class CommonArcCoverter implements DivisibleArcConverter {

	private double to;

	private List list;
	
	public CommonArcCoverter(double to){
		list = new ArrayList();
		this.to = to;
	}
	
	public void add(ArcInfo arcInfo){
		// Each new arc is compared only with the first member of each group; a match joins that
		// group, otherwise the arc starts a new one.
		for(Iterator itr = list.iterator(); itr.hasNext();){
			List sameList = (List)itr.next();
			ArcInfo arc = (ArcInfo)sameList.get(0);
			if(ArcFunc.isArcEqual(arcInfo.getArc(), arc.getArc(), to)){
				sameList.add(arcInfo);
				return;
			}
		}
		
		List sameList = new ArrayList();
		sameList.add(arcInfo);
		list.add(sameList);
		
	}
	
	/**
	 * Divisibleなarcに変換します。
	 */
	public void convertToDivisibleArc(){
		for(Iterator itr = list.iterator(); itr.hasNext();){
			List sameList = (List)itr.next();
			if(sameList.size() == 1){
				ArcInfo arcInfo = (ArcInfo)sameList.get(0);
				arcInfo.convertToDivisibleArc();
			}else{
				divideCommonArc(sameList);
			}
		}
	}
	
	private void divideCommonArc(List sameList){
		// Every member's start and end become candidates for every member, so in a group of two
		// each arc checks four points, and checkDivide rejects its own ends.
		List ptList = new ArrayList();
		for(Iterator itr = sameList.iterator(); itr.hasNext();){
			ArcInfo arcInfo = (ArcInfo)itr.next();
			ptList.add(arcInfo.getStartPoint());
			ptList.add(arcInfo.getEndPoint());
		}
		
		for(Iterator itr = sameList.iterator(); itr.hasNext();){
			ArcInfo arcInfo = (ArcInfo)itr.next();
			for(Iterator ptItr = ptList.iterator(); ptItr.hasNext();){
				WkPointAngle pt = (WkPointAngle)ptItr.next();
				arcInfo.checkDivide(pt, to);
			}
			arcInfo.convertToDivisibleArc();
		}
	}
	
	/**
	 * 同一とみなされた弧同士で、互いの分割点をマージする。
	 */
	public void updateCommonArcDivision(){
		for(Iterator itr = list.iterator(); itr.hasNext();){
			List sameList = (List)itr.next();
			if(sameList.size() == 1)continue;
			// Each ordered pair is merged, so a group of three makes six merge calls.
			for(int i = 0;i < sameList.size();i++){
				ArcInfo arcInfo = (ArcInfo)sameList.get(i);
				for(int j = 0;j < sameList.size();j++){
					if(i != j){
						ArcInfo arcInfo2 = (ArcInfo)sameList.get(j);
						arcInfo.margeCommonArc(arcInfo2, to);
					}
				}
			}
				
		}
	}

}
