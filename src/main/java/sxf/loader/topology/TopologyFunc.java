/*
 * Static helpers that turn parsed P21 area geometry into topology records and then analyse them.
 * setTopologyInfo builds one AreaTopologyInfo per ring, each holding line records whose two point
 * records are created per line, with area, line and point ids drawn from TopologyInfo.getMaxId.
 * Other helpers pair figures whose rings fail a containment test, parse "ID1:ID2" keys, merge
 * touching points into averaged shared points, order points lying on a line, and group linked
 * figure ids into sets.
 */
package sxf.loader.topology;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spatial;
import sxf.loader.util.ContainCheck;

public class TopologyFunc {

	/**
	 * Used both to build pair keys and as the split pattern in getKeyString; a colon has no
	 * special meaning in a regular expression.
	 */
	public static final String SEPARATOR = ":";
	
	public static void setTopologyInfo(TopologyInfo tInfo, String layerName, String figureId, P21Spatial spatial) {
		if (spatial == null) {
			return;
		}
		if (!(spatial instanceof P21Area)) {
			return;
		}

		// 外環と内環の情報を、TopologyInfo に設定する
		P21Area area = (P21Area)spatial;
		P21Ring ring = area.getExterior();
		// 外環の情報を設定
		Integer extId = setAreaTopologyInfo(tInfo, layerName, figureId, ring, null);
		// 内環の情報を設定
		P21Ring[] rings = area.getInterior();
		if (rings == null) {
			return;
		}
		for (int i = 0; i < rings.length; i++) {
			P21Ring r = rings[i];
			setAreaTopologyInfo(tInfo, layerName, figureId, r, extId);
		}		
	}
	
	public static Integer setAreaTopologyInfo(TopologyInfo tInfo, 
			                                      String layerName, 
			                                      String figureId, 
			                                      P21Ring ring, 
			                                      Integer extId) {
		AreaTopologyInfo aInfo = new AreaTopologyInfo();
		aInfo.setLayerName(layerName);
		aInfo.setFigureId(figureId);
		aInfo.setRing(ring);
		// The area id is taken before the ring's lines request theirs and is passed down so each
		// point records its area.
		Integer areaId = tInfo.getMaxId();
		aInfo.setAreaId(areaId);
		if (extId != null) {
		  aInfo.setExteriorAreaId(extId);
		}
		
		P21RingElement[] elements = ring.getRingList();
		for (int i = 0; i < elements.length; i++) {
			P21RingElement element = elements[i];
			// 円弧は線分情報に含めない
			if (!(element instanceof P21Arc)) {
				OrientableLineInfo oInfo = getLineTopologyInfo(tInfo, (P21Line)element, areaId);
				aInfo.addLineInfo(oInfo);
			}
		}

	    tInfo.addAreaInfo(aInfo);

		return areaId;
	}
	
	public static OrientableLineInfo getLineTopologyInfo(TopologyInfo tInfo, P21Line line, Integer areaId) {
		LineTopologyInfo lInfo = new LineTopologyInfo();
		// The line id is set before the points are built because each point records its line id;
		// each call makes two new point records, so adjoining lines do not share point objects
		// here.
		lInfo.setLineId(tInfo.getMaxId());
		lInfo.setStartInfo(getPointTopologyInfo(tInfo, areaId, lInfo.getLineId(), 
				line.getStartX(), line.getStartY()));
		lInfo.setEndInfo(getPointTopologyInfo(tInfo, areaId, lInfo.getLineId(), 
				line.getEndX(), line.getEndY()));
		
		OrientableLineInfo oInfo = new OrientableLineInfo(lInfo);
		return oInfo;
	}
  
  /**
   * Reuses the given point records as they are, so their area and line ids are not updated to this
   * line.
   */
  public static OrientableLineInfo getLineTopologyInfo(final TopologyInfo tInfo,
                                                       final PointTopologyInfo sInfo,
                                                       final PointTopologyInfo eInfo) {
    LineTopologyInfo lInfo = new LineTopologyInfo();
    lInfo.setLineId(tInfo.getMaxId());
    lInfo.setStartInfo(sInfo);
    lInfo.setEndInfo(eInfo);
    
    OrientableLineInfo oInfo = new OrientableLineInfo(lInfo);
    return oInfo;    
  }
	
	public static PointTopologyInfo getPointTopologyInfo(TopologyInfo tInfo, Integer areaId, Integer lineId, double x, double y) {
		PointTopologyInfo pInfo = new PointTopologyInfo();
		pInfo.setAreaId(areaId);
		pInfo.setLineId(lineId);
		pInfo.setPointId(tInfo.getMaxId());
		pInfo.setX(x);
		pInfo.setY(y);
		
		return pInfo;
	}
	
  public static PointTopologyInfo getPointTopologyInfo(final Integer areaId,
                                                       final Integer lineId,
                                                       final Integer pointId,
                                                       final double x, 
                                                       final double y) {
    PointTopologyInfo pInfo = new PointTopologyInfo();
    pInfo.setAreaId(areaId);
    pInfo.setLineId(lineId);
    pInfo.setPointId(pointId);
    pInfo.setX(x);
    pInfo.setY(y);
    
    return pInfo;
  }
  
	/*
	 図形IDの組合せ ("ID1:ID2") を Set 形式で返す。
	 */
	public static Set getTopologyCombination(List areaList, double to) {

		Set set = new HashSet();

		for (int i = 0; i < areaList.size(); i++) {
			AreaTopologyInfo aInfo1 = (AreaTopologyInfo) areaList.get(i);

			for (int j = i + 1; j < areaList.size(); j++) {
				AreaTopologyInfo aInfo2 = (AreaTopologyInfo) areaList.get(j);
				// Skips rings of the same figure, such as an exterior and its own holes; j
				// starting after i visits each pair once.
				if (aInfo1.getFigureId().equals(aInfo2.getFigureId())) {
					continue;
				}
				int status1 = containCheck(aInfo1.getRing(), 
				                           aInfo2.getRing(), 
                                   to);
				int status2 = containCheck(aInfo2.getRing(), 
				                           aInfo1.getRing(), 
                                   to);

				// A pair is dropped only when containCheck returns 1 in both directions.
				if (status1 == 1 && status2 == 1) {
					continue;
				}

				String comb1 =
					new StringBuffer(String.valueOf(aInfo1.getFigureId()))
						.append(SEPARATOR)
						.append(aInfo2.getFigureId())
						.toString();
				String comb2 =
					new StringBuffer(String.valueOf(aInfo2.getFigureId()))
						.append(SEPARATOR)
						.append(aInfo1.getFigureId())
						.toString();
				// Key order follows list position, e.g. "A:B"; a later ring pair of the same two
				// figures is skipped whether it would give "A:B" or "B:A".
				if (set.contains(comb1) || set.contains(comb2)) {
					continue;
				}

				set.add(comb1);
			}

		}

		return set;
	}

	//判定
	public static int containCheck(P21Ring ring1, P21Ring ring2, double to) {
		
		// ring2's elements are tested against ring1 with tolerance to, so swapping the rings can
		// change the result.
		ContainCheck contain = new ContainCheck(ring1);
		
		return contain.containCheck(ring2.getRingList(), to);
		
	}
	
	
	//固有キーから二つのＩＤを返す
	public static String[] getKeyString(String key) {

		if (key == null || key.length() == 0) {
			return new String[0];
		}

		// split drops trailing empty parts: "A:" gives one element and "A:B:C" three;
		// getFigureIdSet and getNextFigureIdList skip any result whose length is not 2.
		String[] ids = key.split(SEPARATOR);
		return ids;

	}
	
	// ２つ以上の点が重なっていないかチェックする
	public static boolean isInErrorLimit(PointTopologyInfo pInfo) {
		
		// True only when the point touches at least one other and every touching point lists as
		// many touching points, e.g. three mutually touching points each listing two.
		List list = pInfo.getTouchingTopologyInfo();
		if (list == null || list.size() == 0) {
			return false;
		}
		int size = list.size();
		
		Iterator it = list.iterator();
		while (it.hasNext()) {
			PointTopologyInfo p = (PointTopologyInfo) it.next();
			if (size != p.getTouchingTopologyInfo().size()) {
				return false;
			}
		}
		return true;
	}
	
	public static PointTopologyInfo createSharingPoint(Integer maxId, PointTopologyInfo pInfo) {
		PointTopologyInfo newInfo = new PointTopologyInfo();
		newInfo.setPointId(maxId);
		
		// The totals count the point's own coordinate twice, hence plus two: own x 0 with touching
		// x 3 and 6 gives (0+0+3+6)/4 = 2.25. Only id and coordinates are set.
		int count = pInfo.getTouchingTopologyInfo().size() + 2;
				
		newInfo.setX(getTouchingTotalX(pInfo) / count);
		newInfo.setY(getTouchingTotalY(pInfo) / count);
		return newInfo;
	}
	
	public static double getTouchingTotalX(PointTopologyInfo pInfo) {
		double total = 0.0;
		total = pInfo.getX() + pInfo.getX();
		Iterator it = pInfo.getTouchingTopologyInfo().iterator();
		while (it.hasNext()) {
			PointTopologyInfo p = (PointTopologyInfo)it.next();
			total += p.getX();
		}
		return total ;
	}
	
	public static double getTouchingTotalY(PointTopologyInfo pInfo) {
		double total = 0.0;
		total = pInfo.getY() + pInfo.getY();
		Iterator it = pInfo.getTouchingTopologyInfo().iterator();
		while (it.hasNext()) {
			PointTopologyInfo p = (PointTopologyInfo)it.next();
			total += p.getY();
		}
		return total ;
	}
	
	public static Set getSharingPointKey(PointTopologyInfo pInfo) {
		
		Set set = new HashSet();
		
		// Gathers keys two levels deep, the point, its touching points and theirs; the set removes
		// repeats.
		set.add(pInfo.getUniqueKey());
		Iterator it = pInfo.getTouchingTopologyInfo().iterator();
		while (it.hasNext()) {
			PointTopologyInfo p = (PointTopologyInfo)it.next();
			set.add(p.getUniqueKey());
			
			Iterator itp = p.getTouchingTopologyInfo().iterator();
			while (itp.hasNext()) {
				PointTopologyInfo pti = (PointTopologyInfo)itp.next();
				set.add(pti.getUniqueKey());
			}
		}
		
		return set;
		
	}

	public static List getSortList(OrientableLineInfo oInfo) {
		double w = Math.abs( oInfo.getEndInfo().getX() - oInfo.getStartInfo().getX());
		double h = Math.abs( oInfo.getEndInfo().getY() - oInfo.getStartInfo().getY());
		
		double[] arrays;
		
		// The axis with the larger extent orders the points; equal extents fall to y.
		if (h < w) {
			arrays = oInfo.getOnlineXList(); 
		} else {
			arrays = oInfo.getOnlineYList();
		}
			
		//並び順指定
		Arrays.sort(arrays);
				
		// Reversing makes the order run from start toward end, e.g. a line from x 10 to x 0 lists
		// 10 first.
		if (h < w) {
			if (oInfo.getEndInfo().getX() < oInfo.getStartInfo().getX()) {
				ArrayUtils.reverse(arrays);
			}
		} else {
			if (oInfo.getEndInfo().getY() < oInfo.getStartInfo().getY()) {
				ArrayUtils.reverse(arrays);
			}
		}
		
		List list = new ArrayList();
		
		for (int i = 0; i < arrays.length; i++) {
			double point1 = arrays[i];
			Iterator it = oInfo.getOnlineTouchingInfo().iterator();
			while (it.hasNext()) {
				PointTopologyInfo pInfo = (PointTopologyInfo)it.next();
				double point2;
				if (h < w) {
					point2 = pInfo.getX();
				} else {
					point2 = pInfo.getY();
				}
				// Exact double match: the first touching point with the very same coordinate is
				// added, and a coordinate with no match adds nothing.
				if (point1 == point2) {
					list.add(pInfo);
					break;
				}
			}
		}
		
		return list;
				
	}
	
	/**
	 * Groups figure ids into sets joined by chains of pairs: "A:B" and "B:C" give {A, B, C}, "D:E"
	 * a second set. Null gives null, an empty list an empty result.
	 */
	public static List getFigureIdSetList(List combList) {
		
		if (combList == null) {
			return null;
		}
		
		Set figSet = getFigureIdSet(combList);
		
		List figList = new ArrayList();
		Iterator it = figSet.iterator();
		while (it.hasNext()) {
			figList.add((String)it.next());
		}
		
		//指定要素のList
		List figSetList = new ArrayList();
		
		Iterator it1 = figList.iterator();
		while (it1.hasNext()) {
			String figureId = (String)it1.next();

			// Each entry is a list headed by the figure id and followed by its partners, e.g. [B,
			// A, C].
			figSetList.add(getNextFigureIdList(figureId, combList));
		}	
		
		//正しい結果CheckList　検索
		List figureList = new ArrayList();
		
		while (figSetList.size() != 0) {
			List list = (List)figSetList.remove(0);
			Set set = new HashSet();
			
			set.add(list.remove(0));
			
			while (list.size() != 0) {
				String figureId = (String)list.remove(0);
				set.add(figureId);
				
				// Consumes the partner's list and pulls in its partners recursively; a list
				// already removed is not found again, which ends the recursion.
				getNextFigureIdList(figureId, figSetList, set);
			}
			
			figureList.add(set);
		}
				
		return figureList;
	}
	
	
	//指定要素のListを再帰的に検索
	public static void getNextFigureIdList(String figureId, List list, Set set) {

		
	  for(int i = 0; i < list.size(); ){
	  	List figList = (List)list.get(i);
	  	String key = (String)figList.get(0);
      if (!key.equals(figureId)) {
      	i++;
      	continue;
      } 
      
      // Only the first list headed by figureId is consumed; the loop breaks after it.
      figList = (List)list.remove(i);
      
      Iterator it = figList.iterator();
      it.next();
      while (it.hasNext()) {
      	String id = (String)it.next();
      	set.add(id);
      	getNextFigureIdList(id, list, set);
      }      
      break;
    }
	}
	

	//指定要素のListを取得
	public static List getNextFigureIdList(String figureId, List combList) {

		List list = new ArrayList();
		list.add(figureId);

		for(int i = 0; i < combList.size(); i++) {
			String[] key = getKeyString((String)combList.get(i));
			if (key.length != 2) {
				continue;
			}
			String figureId1 = key[0];
			String figureId2 = key[1];

			if (figureId1.equals(figureId)) {
				list.add(figureId2);
			} else if (figureId2.equals(figureId)) {
				list.add(figureId1);
			}
		}

		return list;
	}

	
	public static Set getFigureIdSet(List combList) {
		
		Set set = new HashSet();
		
		Iterator it = combList.iterator();
		while (it.hasNext()) {
			String[] key = getKeyString((String)it.next());
			if (key.length != 2) {
				continue;
			}
			String figureId1 = key[0];
			String figureId2 = key[1];
			
			set.add(figureId1);
			set.add(figureId2);			
		}
		
		return set;
		
	}
	/*  AreaTopologyInfo の２つだけの組合せのチェック
	 */	 
	public static boolean isOverlapError(List overList, Set set) {

		//		２つでない場合は対象外
		if (set.size() != 2) {
			return false;
		}

		Iterator it = overList.iterator();
		while (it.hasNext()) {
			String[] key = getKeyString((String) it.next());
			if (set.contains(key[0]) && set.contains(key[1])) {
				return true;
			}

		}

		return false;
	}
	
	public static List getLayerNameList(TopologyInfo tInfo, String[] figureIds) {
		
		// Alternates id and layer name, e.g. [A, L1, B, L2].
		List list = new ArrayList();
		for (int i = 0; i < figureIds.length; i++) {
			String figureId = figureIds[i];
			
			list.add(figureId);
			list.add(tInfo.getLayerName(figureId));
		}
		return list;
		
	}
	
}
