/*
 * Checks polygon features held in a TopologyInfo for overlaps and for detached pieces, and
 * converts between topology rings, java.awt.geom Area and GeneralPath shapes, and P21 rings and
 * areas. Feature outlines and holes become Areas through getArea and the getExterior, getInterior
 * and getTotalArea unions. getAreaRingList walks Area results back into lists of closed P21Ring
 * objects. getExterior and getInterior then split such a list into an outer ring and holes, using
 * the -1 result of ContainCheck as containment. All methods are static and share no state;
 * tolerances are passed in, except in getDetachedAreaFromExterior, which reads
 * ParameterValue.topology.
 */
package sxf.loader.topology;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sxf.loader.ParameterValue;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.ContainCheck;
import sxf.loader.util.DoubleArray;

/**
 * 図形計算に関するクラス
 *
 */
public class TopologyGeomFunc {
	
	/**
	 * 面の分離が発生していないかのチェック
	 * 
	 * @param tInfo
	 * @param combSet
	 * @param selfCrossTo
	 * @param samePointTo
	 * 
	 * @return
	 */
	
	public static AreaSeparateCollection[] checkAreaDetached(TopologyInfo tInfo,Set combSet,double selfCrossTo,double samePointTo){
		
		// One AreaSeparateCollection per group of figure IDs that has at least one detached ring;
		// groups with none are left out.
		List areaDetachedList = new ArrayList();
		
		List combList = new ArrayList();
	
		//CombinationSetは、順序がないのでHashSetからListへ変換する
		Iterator it = combSet.iterator();
		// Every element of combSet is cast to String, so the set must hold only combination key
		// strings.
		while(it.hasNext()){
			combList.add((String)it.next());
		}
		
		//互いに接する面同士のIDセットの作成
		List idList = TopologyFunc.getFigureIdSetList(combList);
		
		// Each element of idList is a Set of figure IDs, and each group is judged as one merged
		// shape.
		it = idList.iterator();
		while(it.hasNext()){
			
			Set set = (Set)it.next();
			
			List list = getAreaDetachedList(tInfo,set,selfCrossTo,samePointTo);
			
			if( list.size() != 0){
				AreaSeparateCollection info = new AreaSeparateCollection(set,list);
				areaDetachedList.add(info);
			}
		}
		
		return (AreaSeparateCollection[])areaDetachedList.toArray(
				new AreaSeparateCollection[areaDetachedList.size()]);
	}
	
	/**
	 * 面と面の重なり(交差も含む)のチェック
	 * 
	 * @param tInfo
	 * @param combSet
	 * @param plantLayerName
	 * @param unclippedIds
	 * @param to
	 * @return
	 */
	public static AreaOverlapInfo[] checkAreaOverlap(TopologyInfo tInfo,Set combSet,String plantLayerName,Set unclippedIds,double to){
		
		
		
		List areaOverlapList = new ArrayList();
		
		// Each key names one pair of figures; the two IDs are recovered with
		// TopologyFunc.getKeyString.
		Iterator it = combSet.iterator();
		while(it.hasNext()){
			
			// エラーを出力するための図形ID作成
			String[] key = TopologyFunc.getKeyString((String)it.next());
			
			// Keys that do not split into exactly two IDs are skipped, not reported.
			if (key.length != 2)
				continue;
			String figureId1 = key[0];
			String figureId2 = key[1];
			FeatureTopologyInfo feature1 = tInfo.getFeature(figureId1);
			FeatureTopologyInfo feature2 = tInfo.getFeature(figureId2);
			
			//植生の面でかつ相手の図形IDがunclippedIdsに含まれる場合は除外
			if(	feature1.getLayerName().equals(plantLayerName) && unclippedIds.contains(feature2.getFigureId())||
			feature2.getLayerName().equals(plantLayerName) && unclippedIds.contains(feature1.getFigureId())){
				
				// Since && binds tighter than ||, a pair is skipped when either side is on the
				// plant layer and the other side's ID is in unclippedIds.
				continue;
			}
			
			// An empty list means the two areas share no region of positive size, so nothing is
			// reported for the pair.
			List pathList = isAreaOverlap(feature1,feature2,to); 
			
			if(pathList.size() != 0){
				AreaOverlapInfo info = new AreaOverlapInfo(figureId1,figureId2,pathList);
				areaOverlapList.add(info);
			}
		}
		
		return (AreaOverlapInfo[])areaOverlapList.toArray(
				new AreaOverlapInfo[areaOverlapList.size()]);
	}
	
	/**
	 * 分離している面が存在するか否かを判定する
	 * 
	 * @param tInfo
	 * @param set
	 * @param selfCrossTo
	 * @param samePointTo
	 * @return
	 */
	private static List getAreaDetachedList(TopologyInfo tInfo,Set set,
			double selfCrossTo,double samePointTo){
		
		// Unions the outer outlines of all figures in the group, ignoring holes, so figures that
		// touch or overlap merge into one outline.
		Area area = getExterior(tInfo,set);
	
		List exList = getAreaRingList(area,samePointTo);
		
		// A group whose exterior union yields no ring of three or more points is treated as having
		// nothing detached.
		if (exList.size() == 0) {
			return new ArrayList();
		}
		
		// When the union has several rings, getExterior picks or builds the single outer ring that
		// the later steps compare against.
		P21Ring exterior = getExterior(exList,samePointTo);
		
		// Pieces joined to the rest only at a shared vertex stay inside one outline ring, so they
		// are found by scanning that ring for repeated points.
		List exteriorDetachedList = getDetachedAreaFromExterior(exterior);
		
		// Union of every hole of every figure in the group; it is null when there are no holes,
		// and getAreaRingList then returns an empty list.
		area = getInterior(tInfo,set);
		
		List inList = getAreaRingList(area,samePointTo);
		
		P21Ring[] interior = (P21Ring[])inList.toArray(new P21Ring[inList.size()]);
		
		// Union of each figure's exterior minus its holes; its rings are the real boundaries of
		// the merged group.
		area = getTotalArea(tInfo,set);
		
		List totalList = getAreaRingList(area,samePointTo);
		
		P21Ring[] totalRings = (P21Ring[])totalList.toArray(new P21Ring[totalList.size()]);
		
		// Rings of the merged shape that are neither the outline nor a merged hole are the
		// detached candidates; the vertex-touching pieces are added after them.
		List detachedList = getAreaDetachedList(totalRings,exterior,interior);
		
		detachedList.addAll(exteriorDetachedList);
		
		return detachedList;
	}
	
	/**
	 * リング単位にて、分離している面が存在するか否かを判定する
	 * 
	 * @param total 面を構成している全てのリング集合結果
	 * @param exterior 外側リング
	 * @param interiors 内側リング（空洞部分のリング）
	 * @return
	 */
	private static List getAreaDetachedList(P21Ring[] total,P21Ring exterior,
			P21Ring[] interiors){
		
		List list = new ArrayList();
		
		// Area.equals compares the enclosed regions, not the point order, so a ring matches the
		// outline even when it starts at another vertex.
		Area exteriorArea = new Area(getGeneralPath(exterior));
		
		for(int i=0;i<total.length;i++){
			
			P21Ring ring = total[i];
			
			Area area = new Area(getGeneralPath(ring));
			
			// The checker is built around ring i and tested against every other ring j.
			ContainCheck check = new ContainCheck(ring);
			
			for(int j=0; j<total.length; j++){
				
				P21Ring ring2 = total[j];
				
				if(i==j)
					continue;
				
				// With no holes in the set no ring can be a legitimate hole, so any ring strictly
				// inside another ring of the union is reported as detached. Otherwise the rings are
				// judged against the merged holes below.
				int status = check.containCheck(ring2.getRingList(),0.0);
				if(status==-1 && interiors.length == 0 && !list.contains(ring2)){
					list.add(ring2);
				}
			}
			
			// A ring equal to the union of exteriors is the outer boundary. When there are no
			// holes, every other ring is extra and is reported below.
			if(area.equals(exteriorArea)){
				continue;
			}
			
			// A ring that is not the outline counts as detached unless its region equals one of
			// the merged holes.
			boolean isDetach = true;
			for(int j=0;j<interiors.length;j++){	
				
				P21Ring interior = interiors[j];
				
				Area innerArea = new Area(getGeneralPath(interior));
				
				if(area.equals(innerArea)){
					isDetach=false;
					break;
				}
			}
			
			// The contains test keeps a ring from being listed twice when both the inner loop and
			// this check select it.
			if(isDetach && !list.contains(ring)){
				list.add(ring);
			}
		}
		
		return list;
		
	}
	
	/**
	 * 面と面の重なり(交差)をチェックするめのメソッド
	 * 
	 * @param feature1
	 * @param feature2
	 * @param to
	 * @return
	 */
	private static List isAreaOverlap(FeatureTopologyInfo feature1,FeatureTopologyInfo feature2,double to){
		
		//重複領域のリングリストを返却する
		
		Area area1 = getArea(feature1);
		// getArea returns null when a feature's exterior Area is null, and such a pair is treated
		// as not overlapping.
		Area area2 = getArea(feature2);
		
		if(area1 == null || area2 == null){
			return new ArrayList();
		}
		
		//双方のareaをintersectし、intersectする部分が存在すれば、重複領域が存在する。
		area1.intersect(area2);
		
		// area1 was built just for this call, so the intersect above changes no stored shape; the
		// rings of the intersection are the overlap regions.
		return getAreaRingList(area1,to);
		
	}
	
	/**
	 * FeatureTopologyInfoからAreaを取得する
	 * 
	 * @param feature
	 * @return
	 */
	public static Area getArea(FeatureTopologyInfo feature){
		
		//エリアの外周情報からArea作成
		Area exterior = getExteriorArea(feature);
		
		// Without an exterior there is no shape, and the null is passed on to the callers.
		if (exterior == null)
			return null;
		
		//外周から穴を除去
		Area[] interior = getInteriorArea(feature);
		
		// Each hole is removed in turn. For example, a 10 by 10 square minus a 2 by 2 hole
		// encloses a region of 96.
		for(int i=0;i<interior.length;i++){
			exterior.subtract(interior[i]);
		}
		
		return exterior;
	}
	/**
	 * 面の穴をArea配列として取得する
	 * 
	 * @param feature
	 * @return
	 */
	public static Area[] getInteriorArea(FeatureTopologyInfo feature){
		
		// A feature with no interior list has no holes, and an empty array keeps the subtract loop
		// in getArea from running.
		if(feature.getInteriorList() == null){
			return new Area[0];
		}
		
		List interiorList = feature.getInteriorList();
		
		Area[] areas = new Area[interiorList.size()];
		int i=0;
		AreaTopologyInfo aInfo = null;
		Iterator it = interiorList.iterator();
		while(it.hasNext()){
			aInfo = (AreaTopologyInfo) it.next();
			Area area = aInfo.toArea();
			areas[i] = area;
			i++;
		}
		
		return areas;
	}
	
	/**
	 * 面の外周部をArea型として取得する
	 * 
	 * @param feature
	 * @return 面の外周部のArea型
	 */
	public static Area getExteriorArea(FeatureTopologyInfo feature){
		
		// Holes are not subtracted here; getArea does that.
		return feature.getExterior().toArea();
	}
	
	/**
	 * リストからGeneralPathを取得する
	 * 
	 * @param list
	 * @return
	 */
	public static GeneralPath getGeneralPath(List list){
		
		GeneralPath path = new GeneralPath();
		
		OrientableLineInfo oInfo;
		Iterator it = list.iterator();
		while(it.hasNext()){
			
			oInfo = (OrientableLineInfo)it.next();
			
			// With connect set to true, each segment joins the previous one, so the lines form one
			// subpath; the first append starts it with a moveTo.
			path.append(new Line2D.Double(oInfo.getStartInfo().getX(),					
					oInfo.getStartInfo().getY(),				
					oInfo.getEndInfo().getX()	,					
					oInfo.getEndInfo().getY()),true);
		}
		// Closing the path lets Area treat the chain of lines as a filled polygon even if the last
		// end point differs from the first start point.
		path.closePath();
		
		return path;
	}
	
	/**
	 * リングからGeneralPathを取得する
	 * 
	 * @param ring
	 * @return
	 */
	public static GeneralPath getGeneralPath(P21Ring ring){
		
		GeneralPath path = new GeneralPath();
		P21RingElement[] element = ring.getRingList();
		for(int i=0;i<element.length;i++){
			
			// Every ring element is cast to P21Line, so a ring with any other kind of element
			// throws ClassCastException here.
			P21Line line = (P21Line)element[i];
			
			path.append(new Line2D.Double(line.getStartX(),	line.getStartY(), line.getEndX(), line.getEndY()),true);
		}
		
		path.closePath();
		
	return path;
	}
	
	/**
	 * Areaからリングリストを取得する
	 * 
	 * PathIteratorの閉じた部分パスごとにリングを作成し、同一点を削除する。
	 * 3点以上を持たない部分パスは無視する。
	 * 
	 * @param area
	 * @param to
	 * @return
	 */
	public static List getAreaRingList(Area area,double to){
		
		//パラメータAreaがnullの場合
		if(area == null){
			return new ArrayList();
		}
		
		// An identity transform returns the Area's own coordinates. Segments other than move, line
		// and close are ignored by the loop below.
		PathIterator it = area.getPathIterator(new AffineTransform());
		
		double seg[] = new  double[6];

		List list = new ArrayList();
		
		List xlist = new ArrayList();
		List ylist = new ArrayList();
		
		// Each subpath runs from SEG_MOVETO through SEG_LINETO points to SEG_CLOSE, and one ring
		// is emitted at each close.
		while(!it.isDone()){
			
			int ret = it.currentSegment(seg);
			// A moveTo starts fresh lists, so points of the previous subpath never leak into the
			// next ring.
			if (ret == PathIterator.SEG_MOVETO) {
				
				xlist = new ArrayList();
				ylist = new ArrayList();
				
				xlist.add(new Double(seg[0]));
				ylist.add(new Double(seg[1]));
				
			} else if (ret == PathIterator.SEG_LINETO) {
				
				xlist.add(new Double(seg[0]));
				ylist.add(new Double(seg[1]));
				
			} else if (ret == PathIterator.SEG_CLOSE) {
				
				// Subpaths with two or fewer points enclose no region and are dropped.
				if(2 < xlist.size() && 2 <ylist.size()){
					
					// Equality uses Double.equals on exact values, so the closing point is
					// appended unless the last point is exactly the first one.
					Double x = (Double)xlist.get(xlist.size()-1);
					Double y = (Double)ylist.get(ylist.size()-1);
					
					//開始点と終点が一致しない場合は、開始点を追加して閉じる
					if( !x.equals((Double)xlist.get(0)) || !y.equals((Double)ylist.get(0))){
						xlist.add(xlist.get(0));
						ylist.add(ylist.get(0));	
					}  
					
					// CalcFunc.getDoubleArrangement turns the boxed coordinate lists into the
					// arrays P21Line takes.
					P21RingElement element = new P21Line(
							CalcFunc.getDoubleArrangement(xlist),
							CalcFunc.getDoubleArrangement(ylist));
					
					//同一点削除
					P21Ring ring = getSamePointRemove(new P21Ring(element),to);
					
					// getSamePointRemove returns null when P21Line rejects the cleaned points, and
					// such rings are not added.
					if(ring != null)
						list.add(ring);
				}
			}
			
			it.next();
		}
		
		return list;
		
	}
	
	/**
	 * 外周線の取得処理
	 * 
	 * @param list
	 * @param to
	 * @return
	 */
	public static P21Ring getExterior(List list, double to) {

		P21Ring baseRing = null;

		//リングが１つの場合
		if (list.size() == 1) {
			// A single ring is taken as the outline as it is, after removing repeated points.
			return getSamePointRemove((P21Ring)list.get(0),to);
		}

		boolean isEnd = false;

		List exlist = null;

		Iterator itb = list.iterator();
		int i = 0;
		while (itb.hasNext()) {
			// Each ring in turn is tried as the outline candidate, and its position i is compared
			// with j to skip testing it against itself.
			baseRing = (P21Ring)itb.next();

			ContainCheck contain = new ContainCheck(baseRing);

			exlist = new ArrayList();

			Iterator it = list.iterator();
			int j = 0;
			while (it.hasNext()) {
				P21Ring ring = (P21Ring)it.next();

				if (i == j) {
					j++;
					continue;
				}
				// A -1 status means the candidate contains another ring; that candidate is kept as
				// the outline and the search stops.
				int status = contain.containCheck(ring.getRingList(),0.0);
				if (status == -1) {
					isEnd = true;
					break;
				}
				
				// Rings with status 0 are collected as rings to splice into the candidate if no
				// ring turns out to contain another.
				if (status == 0) {
					exlist.add(ring);
				}
				j++;
			}

			if (isEnd) {
				break;
			}
			i++;
		}
		// When no ring contains another, baseRing and exlist come from the last candidate tried,
		// and the first ring in exlist is spliced into it at a shared point.
		if (!isEnd) {
			if(exlist!=null && exlist.size()!=0){
				baseRing = getExterior(baseRing,exlist,to);
			}
		}

		//同一点削除
		baseRing = getSamePointRemove(baseRing,to);
		
		return baseRing;
	}
	
	
	/**
	 * Returns every ring that no other ring contains, with repeated points removed; a ring inside
	 * any of these is taken as a hole and left out. Unlike getExterior, the containment test uses
	 * the tolerance to.
	 */
	public static List getExteriorList(List list, double to) {

		P21Ring baseRing = null;
		//パラメータのリングリスト内にリングが1個＝外周リングしかない場合
		if (list.size() == 1) {
			
			List exteriorList = new ArrayList();
			exteriorList.add( getSamePointRemove((P21Ring)list.get(0), to) );
			return exteriorList;
		}

		//以下のフラグ配列は、
		//内周線はtrue、外周線はfalseを格納する。
		boolean[] isInterior = new boolean[list.size()];
		// All rings start out as outlines and are marked as holes as containment is found.
		for(int i=0 ; i<isInterior.length ; i++){
			isInterior[i] = false;
		}
		
		//Indexに対して、指定リングが他リングに包含されるか否かを確認する
		Iterator itb = list.iterator();
		int i = 0;
		while (itb.hasNext()) {
			baseRing = (P21Ring)itb.next();
			
			//既に内周線として判定されたリングはこれ以上の包含チェックは不要
			if ( isInterior[i] ) {
				i++;
				continue;
			}
			
			ContainCheck contain = new ContainCheck(baseRing);

			Iterator it = list.iterator();
			int j = 0;
			while (it.hasNext()) {
				P21Ring ring = (P21Ring)it.next();

				if (i == j) {
					j++;
					continue;
				}
				
				// A ring already marked as a hole is never used as a container, but it can still
				// be marked again by another container.
				int status = contain.containCheck(ring.getRingList(), to);

				if (status == -1){
					isInterior[j] = true;
				}
				j++;
			}
			i++;
		}

		// The result keeps the order of the input list.
		List exlist = new ArrayList();
		for(int i1=0 ; i1<isInterior.length ; i1++){
			if( !isInterior[i1] )
				exlist.add( getSamePointRemove((P21Ring)list.get(i1), to) );
		}
		return exlist;
	}
	
	
	/**
	 * 外周線の取得処理
	 * 
	 * @param base
	 * @param list
	 * @param to
	 * @return
	 */
	public static P21Ring getExterior(P21Ring base,List list, double to){
		
		if (base == null) {
			return null;
		}
		
		if (list == null || list.size() == 0) {
			return base;
		}
		
		// Only the first ring of list is spliced into base; any further rings in list are ignored.
		double[] xlist = base.getX();
		double[] ylist = base.getY();
		
		//リスト先頭のリングを結合対象とする
		P21Ring ring = (P21Ring)list.get(0);
		
		//バッファサイズ設定
		double[] newXlist = new double[xlist.length + ring.getCount() + 1];
		// The buffer holds every base point, ring.getCount() spliced points and one closing point.
		double[] newYlist = new double[ylist.length + ring.getCount() + 1];
		
		boolean isSame = false;
		int pIndex = 0;
		for(int i=0;i<xlist.length;i++){
			
			double x = xlist[i];
			double y = ylist[i];
			//同一ポイントがリングに存在するか
			if (!isSame) { //同一ポイントの出現は一度のみ
				// The splice happens at the first base point that has a match in ring within to;
				// later matches are ignored because isSame stays true.
				int index = getSamePointIndex(ring,x,y,to);
			
				//同一ポイント存在
				if (index != -1) {

					setSamePointRing(newXlist,newYlist,pIndex,base,i,
							ring,index);
					
					// The spliced points take ring.getCount() slots, and the matching base point
					// is written right after them.
					pIndex = pIndex + ring.getCount();
					
					isSame = true;
				}
			}

			newXlist[pIndex] = x;
			newYlist[pIndex] = y;
			
			pIndex++;
		}
		//閉じる
		newXlist[newXlist.length-1] = newXlist[0];
		// The last slot is overwritten with the first point, so the result is always closed.
		newYlist[newYlist.length-1] = newYlist[0];
		
		return new P21Ring(new P21Line(newXlist,newYlist));
	}
	
	/**
	 * AreaからP21Areaへ変換する
	 * 
	 * @param area
	 * @param to
	 * @return
	 */
	public static P21Area convertToP21Area(Area area,double to){
		
		List ringList = getAreaRingList(area,to);
		// getExterior and getInterior each rescan the same ring list for containment, so they
		// agree on which ring is the outline.
		P21Ring exterior = getExterior(ringList,to);
		// getInterior returns null for a single ring, so the area then has no holes.
		P21Ring[] interior = getInterior(ringList);
		
		return new P21Area(exterior,interior);
	}
	
	
	
	
	/**
	 * FeatureTopologyInfoからP21Areaに変換
	 * 
	 * @param area
	 * @return P21Area
	 * 
	 */
	public static P21Area convertToP21Area(FeatureTopologyInfo area){
		
		// The interior array stays null when the feature has no interior list, not an empty array.
		P21Ring exterior = convertToP21Ring( area.getExterior() );		
		List interiorList = area.getInteriorList();
		P21Ring[] interior = null;
		
		if(interiorList != null){
		
			interior = new P21Ring[interiorList.size()];
			AreaTopologyInfo element;
			Iterator itr = interiorList.iterator();
			int i=0;
			while(itr.hasNext()){
				
				element = (AreaTopologyInfo)itr.next();
				interior[i] = convertToP21Ring(element);
				i++;
			}
		}
		return new P21Area(exterior,interior);
	}
	
	/**
	 * 
	 * P21Ringリング変換メソッド（外周線、内周線に関わらず適用される）
	 *
	 */
	public static P21Ring convertToP21Ring(AreaTopologyInfo aInfo){
		
		//リング（外周線、内周線）を形成する線
		List lineList = aInfo.getLineInfo();
		
		// Only start points are read, which assumes each line starts where the previous one ends.
		// For example, 4 lines give 5 coordinates, the last repeating the first.
		double[] x = new double[lineList.size()+1];
		double[] y = new double[lineList.size()+1];
		
		//1)形成する始点座標を取得していく
		int i=0;
		PointTopologyInfo sp;
		OrientableLineInfo oInfo;
		for(Iterator itr = aInfo.getLineInfo().iterator(); itr.hasNext();){
			oInfo = (OrientableLineInfo)itr.next();
			
			sp = oInfo.getStartInfo();
			x[i] = sp.getX();
			y[i] = sp.getY();
			i++;
		}
		//2)閉じるため最終ポイントインデックスに最初の座標をセットする
		x[i] = x[0];
		// i equals the number of lines here, so the closing point goes in the extra last slot.
		y[i] = y[0];
		
		return new P21Ring(new P21Line(x,y));
	}
	
	/**
	 * 同一ポイントのインデックスを返す
	 * （最初に見つかったもののみ、存在しない場合は-1）
	 *
	 */
	public static int getSamePointIndex(P21Ring ring,double x,double y,double to){
		
		double[] xlist = ring.getX();
		double[] ylist = ring.getY();
		
		for(int i=0;i<xlist.length;i++){
			
			// CalcFunc.isEqual compares both coordinates with tolerance to; the first matching
			// index wins.
			if( CalcFunc.isEqual(xlist[i],ylist[i],x,y,to) )
				return i;
		}
		
		return -1;
	}
	
	
	
	/**
	 * 同一ポイント設定メソッド
	 * 
	 * 基準ポイントでの角度を比較し、リングの点列を以下のいずれかの方向で
	 * 新しい点列に書き込む。
	 * （１）同一ポイントの次方向
	 * （２）同一ポイントの前方向
	 * どちらにも該当しない場合は何も書き込まない。
	 * 
	 */
	public static void setSamePointRing(double[] newXlist,double[] newYlist,int pIndex,P21Ring base,int baseIndex,
			P21Ring ring,int ringIndex){
	
		// Angles are measured at the shared point, from the base ring's previous point, toward
		// three candidate points.
		double[] xlist = base.getX();
		double[] ylist = base.getY();
		
		//基準リング
		double baseAngle = CalcFunc.angle( getPoint(xlist , baseIndex) , getPoint(ylist , baseIndex),
												getPoint(xlist , baseIndex-1) , getPoint(ylist , baseIndex-1),
												getPoint(xlist , baseIndex+1) , getPoint(ylist , baseIndex+1)
										);
		// With getPoint, ringIndex-1 and ringIndex+1 wrap around the ring's ends, so a match at
		// index 0 or at the last index still has two neighbours.
		double[] xRingList = ring.getX();
		double[] yRingList = ring.getY();
		//次点方向比較
		double nextAngle = CalcFunc.angle( getPoint(xlist , baseIndex) , getPoint(ylist , baseIndex),
												getPoint(xlist , baseIndex-1) , getPoint(ylist , baseIndex-1),
												getPoint(xRingList , ringIndex+1) , getPoint(yRingList , ringIndex+1)
										);
		//前点方向比較
		double beforeAngle = CalcFunc.angle( getPoint(xlist , baseIndex) , getPoint(ylist , baseIndex),
												getPoint(xlist , baseIndex-1) , getPoint(ylist , baseIndex-1),
												getPoint(xRingList , ringIndex-1) , getPoint(yRingList , ringIndex-1)
										);
		// Sorting puts the three angles in order so that baseAngle can be checked as an extreme.
		double angles[] = {baseAngle , nextAngle , beforeAngle};
		Arrays.sort(angles);
		
		//採用する方向の角度
		double angle = 0.0;
		// If baseAngle is the smallest, the largest of the other two is chosen; if it is the
		// largest, the smallest is chosen; otherwise angle stays 0.0.
		if(angles[0] == baseAngle){
			angle = angles[2];
		}else if(angles[2] == baseAngle){
			angle = angles[0];
		}
		
		// Forward copy, wrapping from the end to index 0. For example, with 5 points and ringIndex
		// 3, the indices copied are 3, 4, 0, 1, 2.
		if( nextAngle == angle ){
			for(int i=0;i<xRingList.length;i++){
				if( ringIndex == xRingList.length )
					ringIndex = 0;
				
				newXlist[pIndex] = xRingList[ringIndex];
				newYlist[pIndex] = yRingList[ringIndex];
				
				ringIndex++;
				pIndex++;
			}
		}
		else if( beforeAngle == angle ){
			// Backward copy, wrapping from -1 to the last index. With 5 points and ringIndex 1,
			// the indices copied are 1, 0, 4, 3, 2.
			for(int i=0;i<xRingList.length;i++){
				if( ringIndex < 0 )
					ringIndex = xRingList.length - 1;
				
				newXlist[pIndex] = xRingList[ringIndex];
				newYlist[pIndex] = yRingList[ringIndex];
				
				ringIndex--;
				pIndex++;
			}
		}
	}
	
	/**
	 * 単一な詳細点取得メソッド
	 * 範囲外のインデックスは配列の反対側の端の値を返す
	 * 
	 * @param arrays
	 * @param index
	 * @return
	 */
	public static double getPoint(double[] arrays, int index){

		// For example, with length 5, index -1 returns element 4 and index 5 returns element 0;
		// only the first step past either end wraps.
		if(index < 0)
			return arrays[arrays.length-1];
		
		if(arrays.length <= index)
			return arrays[0];
		
		return arrays[index];
	}
	
	
	/**
	 * リングから外周線を除去して内周列を取得する
	 * 
	 * @param list
	 * @return
	 */
	public static P21Ring[] getInterior(List list){
		
		// A single ring means there are no holes, and callers receive null rather than an empty
		// array.
		if(list.size() == 1){
			return null;
		}
		
		boolean isEnd = false;
		
		Iterator itb = list.iterator();
		P21Ring baseRing = null;
		int index = 0;
		while(itb.hasNext()){
			
			baseRing = (P21Ring)itb.next();
		
			ContainCheck contain = new ContainCheck(baseRing);
			
			Iterator it = list.iterator();
			int j = 0;
			while(it.hasNext()){
				P21Ring ring = (P21Ring)it.next();
				
				if(index == j){
					j++;
					continue;
				}
				
				// The first ring found that contains another ring is taken as the outline.
				if(contain.containCheck(ring.getRingList(),0.0) == -1){
					isEnd = true;
					break;
				}
				j++;
			}
			
			if(isEnd){
				break;
			}
			
			index++;
		}
		
		// If no ring contains another, index ends equal to list.size(), nothing is excluded, and
		// every ring is returned as a hole.
		int size = list.size();
		if(isEnd) 
			size = size - 1;
		
		P21Ring[] rings = new P21Ring[size];
		int j=0;
		for(int i=0;i<list.size();i++){
			
			if(i != index){
				rings[j] = (P21Ring)list.get(i);
				j++;
			}
		}
		
		return rings;
	}
	
	/**
	 * 外周線ごとに、その内部に含まれるリングのセットを取得する。
	 * 
	 * 概要：
	 * 　外周リングの内部にどのリングが存在するかの判定をとる
	 * 
	 * @param exlist
	 * @param list
	 * @return
	 */
	public static List getInteriorList(List exlist,List list){

		// Returns null instead of an empty list when there are no outlines.
		if(exlist == null || exlist.size()==0){
			return null;
		}
		
		List inRingList = new ArrayList();
		P21Ring baseRing;
		Iterator it = exlist.iterator();
		List inlist;
		
		while(it.hasNext()){
		
			baseRing = (P21Ring)it.next();
			
			ContainCheck contain = new ContainCheck(baseRing);
			
			inlist = new ArrayList();
			
			Iterator init = list.iterator();
			while(init.hasNext()){
				P21Ring ring = (P21Ring)init.next();
				
				// Every ring in list is tested, including any that is the same object as baseRing.
				int status = contain.containCheck(ring.getRingList(),0.0); 
				if( status == -1){
					inlist.add(ring);
				}
			}
			
			// A null entry keeps the result aligned with exlist, so entry k holds the rings inside
			// outline k.
			if(inlist.size() == 0){
				inRingList.add(null);
				continue;
			}
			
			inRingList.add((P21Ring[])inlist.toArray(new P21Ring[inlist.size()]));
			
		}
		
		return inRingList;
	}
	
	/**
	 * 指定した図形セットエリアの外周部分のみを抽出し、AREAに変換する。
	 * 
	 * 
	 * @param tInfo
	 * @param set
	 * @return
	 */
	public static Area getExterior(TopologyInfo tInfo,Set set){
		
		// Area.add merges shapes, so overlapping or touching outlines become one region. The
		// result is null for an empty set.
		Area area = null; 
		
		Iterator it = set.iterator();
		while(it.hasNext()){
			
			String figureId = (String)it.next();
			FeatureTopologyInfo feature = tInfo.getFeature(figureId);
		
			// The first feature's Area becomes the accumulator, and later add calls change it in
			// place.
			if(area == null){
				area = getExteriorArea(feature);
			}else{
				Area a = getExteriorArea(feature);
				area.add(a);
			}
		}
		return area;
	}
	
	/**
	 * 指定した図形セットエリアの内周部分のみを抽出し、AREAに変換する。
	 * 
	 * @param tInfo
	 * @param set
	 * @return
	 */
	public static Area getInterior(TopologyInfo tInfo,Set set){
		
		Area area = null; 
		
		Iterator it = set.iterator();
		while(it.hasNext()){
			
			String figureId = (String)it.next();
			FeatureTopologyInfo feature = tInfo.getFeature(figureId);
		
			// Holes of all figures are merged. The result stays null when no figure has a hole.
			Area[] areas = getInteriorArea(feature);
			for(int i=0;i<areas.length;i++){
				
				if(area == null){
					area = areas[i];
				}else{
					area.add(areas[i]);
				}
			}
	
		}
		return area;
	}
	
	/**
	 * 指定した図形セットエリアに対してのトータルエリアを取得する。
	 * 
	 * @param tInfo
	 * @param set
	 * @return
	 */
	public static Area getTotalArea(TopologyInfo tInfo,Set set){
		
		Area area = null; 
		
		Iterator it = set.iterator();
		while(it.hasNext()){
			
			String figureId = (String)it.next();
			FeatureTopologyInfo feature = tInfo.getFeature(figureId);
		
			// Each figure adds its exterior minus holes, so a hole in one figure can be filled by
			// another figure covering it.
			if(area == null){
				area = getArea(feature);
			}else{
				area.add(getArea(feature));
			}
			
		}
		return area;
	}
	
	/**
	 * エリア中心座標の包含チェックを行う
	 * 
	 * 【概要】
	 * 外接矩形の中心座標がエリア内に存在するかをチェックする
	 * 
	 * 
	 * @param area
	 * @return 包含する場合true
	 */
	public static boolean isCenterPointContain(Area area){
		
		// The centre of the bounding box can fall outside shapes such as an L or a ring. For
		// example, for a square annulus it lies in the hole and the result is false.
		Rectangle2D rec = area.getBounds2D();
		if(area.contains(rec.getCenterX(),rec.getCenterY())){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Areaの中心座標を取得する
	 * 
	 * @param area
	 * @return
	 */
	public static double[] getCenterPoint(Area area){
		
		// The bounding-box centre is returned as {x, y}, and it need not lie inside the area.
		Rectangle2D rec = area.getBounds2D();
		double[] points = new double[]{rec.getCenterX(),rec.getCenterY()};
			
		return points;
	}
	
	
	/**
	 * 同一点削除の処理
	 * 
	 * @param ring
	 * @param to
	 * @return
	 */
	public static P21Ring getSamePointRemove(P21Ring ring,double to){
		
		double[] x = ring.getX();
		double[] y = ring.getY();
		
		// count starts at 1 for the first point and grows for each next point that differs from
		// its predecessor. For points (0,0),(0,0),(1,0),(1,1),(0,0) it ends at 4.
		int count = 1;
		for(int i=0;i<x.length - 1;i++){
			if(!CalcFunc.isEqual(x[i],y[i],x[i+1],y[i+1],to)){
				count++;
			}
		}
		
		// One extra slot is kept for the closing point written after the copy loop.
		double[] newX = new double[count + 1];
		double[] newY = new double[count + 1];
		
		newX[0] = x[0];
		newY[0] = y[0];
		count = 1;
		// A point is kept only when it differs from the point just before it in the input, so only
		// consecutive repeats are removed.
		for(int i=1;i<x.length;i++){
			if(!CalcFunc.isEqual(x[i-1],y[i-1],x[i],y[i],to)){
				newX[count] = x[i];
				newY[count] = y[i];
				count++;
			}
		}
		
		// Closing overwrites the extra slot with the first point.
		newX[newX.length-1] = newX[0];
		newY[newY.length-1] = newY[0];
		
		// When P21Line rejects the points, the ring is reported as null; callers such as
		// getAreaRingList skip it.
		try {
			return new P21Ring(new P21Line(newX,newY));
		} catch (IllegalArgumentException e) {
			return null;
		}
		
	}
	
	/**
	 * 外郭に属する線から分離している面を取得する。
	 * 
	 * 【概要】
	 * 外郭の点列中で同一となる点の組を求め、その間の点列ごとに
	 * 分離面となるリングを判定する。
	 * 
	 * @param exterior
	 * @return
	 */
	private static List getDetachedAreaFromExterior(P21Ring exterior){
		
		// The tolerance comes from the global parameter value, not from the caller.
		double to = ParameterValue.topology;
		
		double[] x = exterior.getX();
		double[] y = exterior.getY();
		
		Set samePointIndexSet = new HashSet();
		List samePointIndex = new ArrayList();
		// Starting innerIndex at outerIndex + 2 skips neighbouring points, so two adjacent points
		// that are near each other do not form a pair.
		for(int outerIndex = 0; outerIndex < x.length - 1; outerIndex++){
			for(int innerIndex = outerIndex + 2; innerIndex < x.length; innerIndex++){
				
				if(CalcFunc.isEqual(x[outerIndex],y[outerIndex],x[innerIndex],y[innerIndex],to)){
					samePointIndex.add( new IndexPair(outerIndex,innerIndex) );
					// The set records every index that takes part in any pair; getDetachedArea
					// uses it to accept points where the outline touches itself.
					samePointIndexSet.add(new Integer(outerIndex));
					samePointIndexSet.add(new Integer(innerIndex));
				}
			}
		}
		
		//同一点がリングに存在しない場合は終了
		if(samePointIndex.isEmpty()){
			return new ArrayList();
		}
	
		List detachedAreaList = new ArrayList();
		
		P21Ring ring;
		for(int i=0;i<samePointIndex.size();i++){
			
			IndexPair pair = (IndexPair)samePointIndex.get(i);
			
			// Both orders of each pair are passed, so both stretches of the outline between the
			// repeated points are tested as detached pieces.
			ring  = getDetachedArea(x,y,pair.getIndex1(),pair.getIndex2(),samePointIndexSet);
			if(ring != null)
				detachedAreaList.add(ring);
		
			ring  = getDetachedArea(x,y,pair.getIndex2(),pair.getIndex1(),samePointIndexSet);
			if(ring != null)
				detachedAreaList.add(ring);
		}
		
		return detachedAreaList;
	}
	
	/**
	 * 指定区間の点列が分離面となるかを判定し、分離面であればリングを返す。
	 * 区間内の点が同一点でもなく、残りの点列で作るエリアの内部にもない場合はnullを返す。
	 * 
	 * @param x
	 * @param y
	 * @param beginIndex
	 * @param endIndex
	 * @param samePointIndexSet
	 * @return
	 */
	private static P21Ring getDetachedArea(double[] x,double[] y,int beginIndex,int endIndex,Set samePointIndexSet){
		
		// The DoubleArray views take the points from beginIndex to endIndex, and getRealIndex maps
		// a view position back to the outline's own index.
		DoubleArray xarray = new DoubleArray(x,beginIndex,endIndex);
		DoubleArray yarray = new DoubleArray(y,beginIndex,endIndex);

		//点数が3点以下の場合は分離面としない
		if(xarray.size() <= 3){
			// A closed stretch of three or fewer points (for example, there and back along one
			// segment) encloses no region.
			return null;
		}
		
		//内部点判定
		Area area = getArea(new DoubleArray(x,endIndex,beginIndex),new DoubleArray(y,endIndex,beginIndex));
		
		// The end points are the repeated point itself and are not tested. Every other point must
		// be a repeated point or lie inside the rest of the outline.
		for(int i=1;i<xarray.size()-1;i++){
		
			boolean samePoint = samePointIndexSet.contains(new Integer(xarray.getRealIndex(i)));
			boolean innerPoint = area.contains(xarray.get(i),yarray.get(i));
			if ( !samePoint && !innerPoint ) {
				return null;
			}
		}
		
		P21RingElement element = new P21Line(xarray.toArrray(),yarray.toArrray());
		
		return new P21Ring(element);
	}
	
	/**
	 * 座標配列からAreaを取得する
	 * xarrayとyarrayは0－nの整合性があること
	 * 
	 * @param xArray
	 * @param yArray
	 * @return
	 */
	private static Area getArea(DoubleArray xArray,DoubleArray yArray){
		
		GeneralPath path = new GeneralPath();
	
		// Consecutive points become joined line segments, and closePath then encloses the region.
		for(int i=1;i<xArray.size();i++){
			
			double x1 = xArray.get(i-1);			
			double y1 = yArray.get(i-1);
			double x2 = xArray.get(i);
			double y2 = yArray.get(i);
			
			path.append(new Line2D.Double(x1, y1, x2, y2),true);
		}
		
		path.closePath();
		
		Area area = new Area(path);
		
		return area;

	}
	
	/**
	 * 
	 * HALF_UPで指定した桁数に四捨五入を実行し、Point2D.Doubleを生成する。
	 * 桁数が負の場合はそのまま返す。
	 * 
	 * @param p2d
	 * @param scale
	 * @return
	 */
	public static Point2D.Double getRoundHalfUp(Point2D.Double p2d, int scale){
		
		if(scale < 0)
			return p2d;
		
		// new BigDecimal(double) takes the exact binary value, so 0.125 at scale 2 gives 0.13, but
		// 2.675, stored as slightly less, gives 2.67.
		BigDecimal decimalX = new BigDecimal(p2d.getX());
		double x = decimalX.setScale(scale , BigDecimal.ROUND_HALF_UP).doubleValue();
		
		BigDecimal decimalY = new BigDecimal(p2d.getY());
		double y = decimalY.setScale(scale , BigDecimal.ROUND_HALF_UP).doubleValue();
		
		return new Point2D.Double(x,y);
	}
	
	/**
	 * 各座標にパラメータで与えた数値分座標をずらす
	 * 
	 * @param area
	 * @param offsetX
	 * @param offsetY
	 * @return
	 */
	public static P21Area offset(P21Area area , long offsetX , long offsetY){
		
		P21Ring exterior = offset( area.getExterior() , offsetX , offsetY );
		P21Ring[] interior = null;
		if( area.getInterior() != null ){
			P21Ring[] orgInterior = area.getInterior();
			interior = new P21Ring[orgInterior.length];
			for(int i=0 ; i<orgInterior.length; i++ ){
				interior[i] = offset( orgInterior[i] , offsetX , offsetY );
			}
		}
		P21Area newArea = new P21Area(exterior , interior);
		newArea.setFigureId( area.getFigureId() );
		newArea.setLayerName( area.getLayerName() );
		
		return newArea;
	}
	
	/**
	 * 各座標にパラメータで与えた数値分座標をずらす
	 */
	public static P21Ring offset(P21Ring ring , long offsetX , long offsetY){
		
		// Only the start point of each element is shifted, and the closing point is rebuilt from
		// the first one.
		int cnt = ring.getCount();
		double[] x = new double[cnt+1];
		double[] y = new double[cnt+1];
		
		for(int i=0 ; i<cnt ; i++){
			P21RingElement element = ring.getRingElement(i);
			
			// The long offsets are widened to double before they are added.
			x[i] = element.getStartX() + offsetX;
			y[i] = element.getStartY() + offsetY;
		}
		
		x[x.length-1] = x[0];
		y[y.length-1] = y[0];
		
		return new P21Ring( new P21Line(x,y) );
	}
	
	/**
	 * AreaTopologyInfoからAreaを取得する
	 * 
	 * @param aInfo
	 * @return
	 */
	public static Area convertToArea(AreaTopologyInfo aInfo){
		
		//リング（外周線、内周線）を形成する線
		List lineList = aInfo.getLineInfo();
		
		// As in convertToP21Ring, only start points are read, and one more slot holds the closing
		// point.
		double[] x = new double[lineList.size()+1];
		double[] y = new double[lineList.size()+1];
		
		//1)形成する始点座標を取得していく
		int i=0;
		PointTopologyInfo sp;
		for(Iterator itr = lineList.iterator();itr.hasNext();){
			OrientableLineInfo oInfo = (OrientableLineInfo)itr.next();
			
			sp = oInfo.getStartInfo();
			x[i] = sp.getX();
			y[i] = sp.getY();
			i++;
		}
		//2)閉じるため最終ポイントインデックスに最初の座標をセットする
		x[x.length-1] = x[0];
		y[y.length-1] = y[0];
		
		// The closed coordinate arrays are handed to CalcFunc.convertToArea to build the Area.
		Area area = CalcFunc.convertToArea(x,y);
		
		return area;
	}
}
