/*
 * Runs the spatial checks for background layers, then reshapes their geometry into plain
 * polylines. After the inherited check, arcs, ellipse arcs, clothoids and splines are expanded
 * into lines. Areas are then either all turned into lines, or, when the data manager keeps
 * hatching as areas, turned into lines only where their rings self-cross or cross each other. Each
 * layer's lines are then split in two passes, at near points and then at self-crossings, each pass
 * filling a fresh insertion-ordered map. Every extra piece gets a new id from the context and a
 * copy of the original figure's attributes.
 */
package sxf.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sxf.loader.error.SXFErrPoint;
import sxf.loader.model.AttrData;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.topology.arc.WkPoint;
import sxf.loader.util.CalcFunc;
import sxf.loader.validator.AreaExteriorException;
import sxf.loader.validator.AreaInteriorException;
import sxf.loader.validator.SpatialValidator;

public class SXFBgLoader extends SXFLoader {
    
    /**
     * @param mgr
     * @param tInfo
     */
    public SXFBgLoader(SXFDataManager mgr, TopologyInfo tInfo)
    {
        super(mgr, tInfo);
    	
    }

    /**
     * 座標チェックを定義に従い実行する。
     * @param sxfContext
     * @see sxf.loader.SXFLoader#checkSpatial(sxf.loader.SXFContext)
     */
    public boolean checkSpatial(SXFContext sxfContext)
    {  
      	// The inherited check runs on the geometry as read, and its result is what this method
      	// returns; nothing below changes it.
      	boolean result = super.checkSpatial(sxfContext);
      		
      	// 弧を展開する。
      	convertLineFromArc();
      	// Ellipse arcs, like arcs, are skipped in topology layers. Clothoids and splines are
      	// expanded only in layers that allow lines.
      	convertLineFromEllipseArc();
      	convertLineFromClothoid();   
      	convertLineFromSpline();
       	
    	Iterator itr = dataMgr.getBGLayerNames();
		while(itr.hasNext()){
			String layerName = (String)itr.next();
			LayerData layer = dataMgr.getBGLayerByLayerName(layerName);
			// ===========================
			// 面→線 展開処理
			// ===========================
			Map areaMap = layer.getAreaMap();
			for(Iterator it2 = areaMap.keySet().iterator();it2.hasNext();){
				String figureId =  (String)it2.next();
				P21Area area = (P21Area)areaMap.get(figureId);
				// ハッチングをすべて面で表記
				if(dataMgr.isHatchingChangeToArea()==false){
					// 面→線 展開処理
					convertAreaToLine(layer,area,figureId,sxfContext);
					// Removal goes through the iterator so the area map can shrink during the walk
					// without a ConcurrentModificationException.
					it2.remove();
				}else{	// 自己交差エラーをチェック
					// エラーとして表記されたら、removeする
					if(checkHatchingSelfCross(area,figureId,layer,sxfContext)){
						// true means the area was handed to a line conversion, or has an invisible
						// exterior, so it is no longer kept as an area.
						it2.remove();	
					}
				}
			}
			// ===============================================
			// 線 近接・自己交差処理
			// 近接は点の数によって異なるので、元線に対してしか処理できない
			// このため、一旦一時領域にとどめておく
			// ===============================================
			Map lineMap = layer.getLineMap();
			// Read after the area step, which adds its lines through the same getLineMap, so rings
			// converted from areas are split here too.
			Map newLineMap = new LinkedHashMap();
			for(Iterator it1 = lineMap.keySet().iterator();it1.hasNext();){
				String figureId =  (String)it1.next();
				// A line whose points all coincide is never put into newLineMap, so it drops out
				// of the layer.
				P21Line line = (P21Line)lineMap.get(figureId);	
				// 近接点をチェック
				divideLineByNearPoint(line,figureId,sxfContext,newLineMap,layer);
			}
			// 元のMapを置き換えるが、近接点・自己交差が存在しない場合は、そのままとなる
			lineMap = newLineMap;
			// The second pass works on the first pass's pieces, so each piece can be split again
			// at its own crossings. Both passes use ParameterValue.selfCross.
			newLineMap = new LinkedHashMap();
			for(Iterator it1 = lineMap.keySet().iterator();it1.hasNext();){
				String figureId =  (String)it1.next();
				P21Line line = (P21Line)lineMap.get(figureId);			
				
				// 自己交差点をチェック
				List coordinates = getSelfCrossPoints(line,ParameterValue.selfCross);
				// 線の自己交差処理
				divideLine(coordinates,line,figureId,sxfContext,newLineMap,layer,false);
			}
			layer.setLineMap((LinkedHashMap)newLineMap);
		}
    	
    	return result;
    }
    
	/**
	 * 弧を展開して、線とする
	 */
	private void convertLineFromArc(){
    	Iterator itr = dataMgr.getBGLayerNames();
    	while(itr.hasNext()){
    		String bgLayerName = (String)itr.next();
    		LayerData layer = dataMgr.getBGLayerByLayerName(bgLayerName);
    		// ファイル種別=トポロジーの場合は除外
    		if(layer.isTopology()==false)
    		layer.convertLineFromArc();
    	}
	}
	
	/**
	 * 楕円弧を展開して、線とする
	 */
	private void convertLineFromEllipseArc(){
    	Iterator itr = dataMgr.getBGLayerNames();
    	while(itr.hasNext()){
    		String bgLayerName = (String)itr.next();
    		LayerData layer = dataMgr.getBGLayerByLayerName(bgLayerName);
    		// ファイル種別=トポロジーの場合は除外
    		if(layer.isTopology()==false)
    		layer.convertLineFromEllipseArc();
    	}
	}
    
    /**
     * クロソイドを展開して、線とする
     */
    private void convertLineFromClothoid(){
    	Iterator itr = dataMgr.getBGLayerNames();
		while(itr.hasNext()){
			String layerName = (String)itr.next();
			LayerData layer = dataMgr.getBGLayerByLayerName(layerName);
			// lineが許可される場合に展開
			if(layer.isLineAllowed()){
				layer.convertLineFromClothoid();
			}
		}  	
    }
    
    /**
     * スプラインを展開して、線とする
     */
    private void convertLineFromSpline(){
    	Iterator itr = dataMgr.getBGLayerNames();
		while(itr.hasNext()){
			String layerName = (String)itr.next();
			LayerData layer = dataMgr.getBGLayerByLayerName(layerName);
			// lineが許可される場合に展開
			if(layer.isLineAllowed()){
				layer.convertLineFromSpline();
			}
		}  	
    }
	
	/**
	 * Splits one polyline at the given points and stores the pieces in newLineMap. With isInterior
	 * false the first piece keeps figureId. With isInterior true every piece gets a new id,
	 * because the exterior of the same area already holds figureId there and would be overwritten.
	 * Each new id copies the attributes of figureId.
	 */
	private void divideLine(List coordinates,P21Line line,String figureId,SXFContext sxfContext,Map newLineMap,LayerData layer,boolean isInterior){
	
		// 重複点の除去 
		// 自己交差と中間点、近接点が重なる場合は自己交差は不要
		coordinates = removeDuplicatePoints(coordinates,line);
		
		List lines = CalcFunc.divideLine(line,coordinates,ParameterValue.selfCross);
      	// 分割された新しい線と現在のマルチパートのFIDを保存
      	String prevId;
      	// 内部領域の場合はそのまま継続
      	if(isInterior){
      		prevId = figureId;
      	}else{
      		prevId = "";
      	}
		for(Iterator it3 = lines.iterator();it3.hasNext();){
			P21RingElement tmp = (P21RingElement)it3.next();
			// 初回は最初のFIDで登録
			if("".equals(prevId)){
				newLineMap.put(figureId,tmp);
				prevId = figureId;
			}else{
				// 2回目以降は新しい線を作成
		       	String newFigureId = sxfContext.newId();
		       	// FIDは変更して、登録
		       	newLineMap.put(newFigureId,tmp);
		       	// 属性をコピーして、新しいFIDで登録
		       	AttrData data = new AttrData(newFigureId, layer.getFigureDef().getAttributeByFigureId(prevId));
		       	layer.getFigureDef().addFigure(newFigureId, data);
			}
		}
	}

	/**
	 * Splits a polyline where entries that follow each other in its coordinate tree map lie within
	 * the selfCross tolerance. Pieces are registered as in divideLine with isInterior false.
	 */
	private void divideLineByNearPoint(P21Line line,String figureId,SXFContext sxfContext,Map newLineMap,LayerData layer)
	   	throws IllegalArgumentException {
		
		int num = line.getCount();
		// A single segment is kept unchanged, even if its two ends coincide.
		if(num==2){	// 2点では近接点処理はおこなわない
			newLineMap.put(figureId, line);
			return;
		}else{
			// 前処理で重複点を除去する。
			RemoveDuplicatePoint(line);
			// 全点が同じ線は1点になり、線として残らない
			if(line.getCount() < 2){
				// Returning without a put drops the figure. For example, three copies of (5,5)
				// shrink to one point.
				return;
			}
		}
		double[] x = line.getX();
		double[] y = line.getY();
		Map masterMap = CalcFunc.createTreeMap(x,y);

		// 閉合円弧を展開すると不要な近接点が発生する場合があるので、
		// マップを作り直す。line要素
		Map samePointMap = new HashMap();
		// Zero marks "not started": the first step takes the first key as prev, and each later
		// step advances by one key.
		Double prev = new Double(0);

		for(Iterator it = masterMap.keySet().iterator();it.hasNext();){
			if(prev.compareTo(new Double(0))==0){
				prev = (Double)it.next();
			}
			Double now = (Double)it.next();
			WkPoint pt1 = (WkPoint)masterMap.get(prev);
			WkPoint pt2 = (WkPoint)masterMap.get(now);
			if(pt1.isEqualPoint(pt2, ParameterValue.selfCross)){
				// 1)近接距離が1位だった場合、元のキーが小数点4位までしか値を持たないので無限ループが発生する。
				// 2)また同じキーで値が上書きされないように分割を防ぐ。
				// これを解決するために、前後のキーの中間値にするカタチとする
				double offset = (now-prev)/2;
				// For example, keys 12.0 and 13.0 give an offset of 0.5 and a new key 12.5 holding
				// the point from 13.0. This places it between the pair without replacing either
				// entry.
				Double key1 = new Double(prev +offset );
				samePointMap.put(key1,pt2);
			}
			prev = now;
		}
		
		// 元の点リストにマージして、点リスト再生成
		masterMap.putAll(samePointMap);
		// With no near pairs, samePointMap is empty and the merged map is unchanged.
		List lines = CalcFunc.createP21RingElementList(masterMap);
		
      	// 分割された新しい線と現在のマルチパートのFIDを保存
      	String prevId = "";
		// prevId stays figureId after the first piece, so every extra piece copies the original
		// figure's attributes.
		for(Iterator it3 = lines.iterator();it3.hasNext();){
			P21RingElement tmp = (P21RingElement)it3.next();
			// 初回は最初のFIDで登録
			if("".equals(prevId)){
				newLineMap.put(figureId,tmp);
				prevId = figureId;
			}else{
				// 2回目以降は新しい線を作成
		       	String newFigureId = sxfContext.newId();
		       	// FIDは変更して、登録
		       	newLineMap.put(newFigureId,tmp);
		       	// 属性をコピーして、新しいFIDで登録
		       	AttrData data = new AttrData(newFigureId, layer.getFigureDef().getAttributeByFigureId(prevId));
		       	layer.getFigureDef().addFigure(newFigureId, data);
			}
		}
	}

	/**
	 * Removes exact repeats (tolerance 0) among consecutive points, changing the line in place.
	 * Point i is kept only when it differs from point i+1, and the last point is always kept. For
	 * example, (0,0),(0,0),(1,0),(1,0) becomes (0,0),(1,0). Repeats that are not consecutive, such
	 * as a closing point equal to the first, remain.
	 */
	@SuppressWarnings("unchecked")
	private void RemoveDuplicatePoint(P21Line line) {
		double[] x = line.getX();
		double[] y = line.getY();
		List xList = new ArrayList();
		List yList = new ArrayList();
		for(int i=0;i<x.length-1;i++){
			if(!CalcFunc.isEqual(x[i], y[i], x[i+1], y[i+1],0)){
				xList.add(new Double(x[i]));
				yList.add(new Double(y[i]));
			}
			if(i+1==x.length-1){
				xList.add(new Double(x[i+1]));
				yList.add(new Double(y[i+1]));
			}
		}
		double[] newx = new double[xList.size()];
		double[] newy = new double[yList.size()];
		for(int i=0;i<xList.size();i++){
			newx[i] = ((Double)xList.get(i)).doubleValue();
			newy[i] = ((Double)yList.get(i)).doubleValue();
		}
		line.setX(newx);
		line.setY(newy);
	}
	
	
	
	/**
	 * 面のハッチング（エラーとしての線表記化）を行う
	 * @param area 対象の面
	 * @return
	 */
	private boolean checkHatchingSelfCross(P21Area area,String figureId,LayerData layer,SXFContext sxfContext){
		
		// Returns true when the area was turned into lines, or has an invisible exterior, and must
		// leave the area map. Returns false when it stays an area.
		double selfCrossTo = ParameterValue.selfCross;
        // 線分取得
		P21Ring exterior = area.getExterior();
		P21Ring[] interior = area.getInterior();
		
		// チェック処理
		boolean ex_selfcross = false;
		if(CalcFunc.isSelfCross(exterior,selfCrossTo)){
			ex_selfcross = true;
		}

		// Without interior rings only the exterior decides: if it self-crosses, the area becomes
		// one unsplit line; otherwise the area is kept.
		if(interior==null){
			if(ex_selfcross){
	            convertAreaToLine(layer,area,figureId,sxfContext);
	            return true;
			}else{
				return false;
			}
		}		
		boolean[] in_selfcross = new boolean[interior.length];
		for(int i=0;i<interior.length;i++){
			if(CalcFunc.isSelfCross(interior[i],selfCrossTo)){
				in_selfcross[i] = true;
			}else{
				in_selfcross[i] = false;
			}
		}

		// 交差判定
		Map crossPoints = SpatialValidator.validateForBG(exterior, interior,selfCrossTo);
		
		// validateForBG gives error lists keyed by ring index. The overload below splits at those
		// points, or falls back to the self-cross flags when the map is empty.
		return convertAreaToLine(layer,area, figureId, sxfContext,crossPoints,ex_selfcross,in_selfcross);
	}

    /**
     * ハッチング線のまま処理になるエラー<br>
     * @param area
     */
    private void convertAreaToLine(LayerData layer,P21Area area,String figureId,SXFContext sxfContext){
		// Turns the exterior into a line under figureId, and each non-null interior ring into a
		// line under a new id with the area's attributes copied. No ring is split here. An
		// invisible exterior stops the method before anything is added, so its interior rings are
		// not converted either.
		Map lineMap = layer.getLineMap();
        P21Ring exterior = area.getExterior();

        if(exterior.isVisible()==false){
        	return;
        }else{
            lineMap.put(figureId, createLine(exterior));
        }
        P21Ring[] interior = area.getInterior();
        if(interior==null){
        	return;
        }
        for(int i=0;i<interior.length;i++){
        	if(interior[i]!=null){
        		P21Line line = createLine(interior[i]);
            	String newFigureId = sxfContext.newId();
            	lineMap.put(newFigureId, line);
               	// 属性をコピーして、新しいFIDで登録
               	AttrData data = new AttrData(newFigureId, layer.getFigureDef().getAttributeByFigureId(figureId));
               	layer.getFigureDef().addFigure(newFigureId, data);        		
        	}
        }
    }
    
    /**
     * ハッチング線のまま処理になるエラー<br>
     * @param area
     */
    private boolean convertAreaToLine(LayerData layer,P21Area area,String figureId, SXFContext sxfContext,Map coordinates,boolean exFlag,boolean[] inFlag){
		// With no crossing points, any self-crossing ring converts the whole area unsplit through
		// the four-argument overload, and false is returned only when no ring self-crosses. With
		// crossing points, each ring is split at its own points.
		Map lineMap = layer.getLineMap();
        P21Ring exterior = area.getExterior();
        P21Ring[] interior = area.getInterior();
     
        if(coordinates==null||coordinates.size()==0){
    		if(exterior.isVisible()==false){
    			return true;
    		}else{
    			if(exFlag){
    				convertAreaToLine(layer,area, figureId, sxfContext);
                    return true;
    			}
        		for(int i=0;i<inFlag.length;i++){
        			if(inFlag[i]){
        				convertAreaToLine(layer,area, figureId, sxfContext);
        				return true;
        			}
        		}
        	}
    		return false;    		
        }else{
        	// 外周面が不可視だった場合、処理をスキップ
    		if(exterior.isVisible()==false){
    			return true;
    		}
        }
        // リング内に存在する不可視線のキーを追加
        Map convertMap = new HashMap();
        // Files the crossing points by ring: exterior errors with a negative index go under -1,
        // and interior errors go under their ring's position in getInterior().
        for(Iterator it = coordinates.keySet().iterator();it.hasNext();){
        	Integer key = (Integer)it.next();
        	int index = key.intValue();
        	List eList = (List)coordinates.get(key);
    		for(Iterator it2 = eList.iterator();it2.hasNext();){
    			Exception e = (Exception)it2.next();
    			if(e instanceof AreaExteriorException){
    				if(index<0){
    					key = new Integer(-1);
    				}
    				addMap(key,((AreaExteriorException)e).getList(), convertMap);
    			}else if(e instanceof AreaInteriorException){
    				addMap(key, ((AreaInteriorException)e).getList(), convertMap);
    			}
    		}        	
        }
        
        // 　外周領域を展開
        List coord_ex = (List)convertMap.get(new Integer(-1));
        // A ring with no filed points gets a null list, which removeDuplicatePoints passes on
        // unchanged.
        P21Line line = createLine(exterior);
        // The exterior is split first so its first piece keeps figureId. Pieces go straight into
        // the layer's line map.
        divideLine(coord_ex,line,figureId,sxfContext,lineMap,layer,false);
        
        // 各リング単位で内部領域を作成
        for(int i=0;i<interior.length;i++){
        	// 内部領域を展開
        	List coord_in =  (List)convertMap.get(new Integer(i));
            P21Line in_line = createLine(interior[i]);
    		divideLine(coord_in,in_line,figureId,sxfContext,lineMap,layer,true);        	
        }
        return true;
    	
    }
    /**
     * Appends values to the list under key, creating the list if absent, and stores it back, so
     * several error lists for one ring accumulate.
     */
    private void addMap(Integer key,List values,Map target){
    	List list = (List)target.get(key);
    	if(list==null||list.size()==0){
    		list = new ArrayList();
    	}
		for(Iterator it = values.iterator();it.hasNext();){
			SXFErrPoint pt = (SXFErrPoint)it.next();
			list.add(pt);
		}
    	target.put(key, list);    	
    }
    
    /**
     * Yields one more point than the ring has elements. Each element writes its start at j and its
     * end at j+1, and the next element's start then overwrites that end. For example, A→B, B→C,
     * C→A gives A, B, C, A.
     */
    private P21Line createLine(P21Ring ring){
    	// 線分リスト
		P21RingElement[] elements = ring.getRingList();
		double[] x = new double[elements.length+1];
		double[] y = new double[elements.length+1];
		for(int j=0;j<elements.length;j++){
			P21RingElement tmp = elements[j];
			x[j] = tmp.getStartX();
			y[j] = tmp.getStartY();
			x[j+1] = tmp.getEndX();
			y[j+1] = tmp.getEndY();
		}
    	// 新しい線オブジェクト
    	P21Line line = new P21Line(x,y);    
    	return line;
    }
    
	/**
	 * Keeps each crossing point once, comparing with tolerance 0, then drops any point equal to a
	 * vertex of the line, since the line already has a point there. For example, (2,2),(2,2),(0,0)
	 * against a line with vertex (0,0) gives [(2,2)]. Returns WkPoint objects, or null for null
	 * input.
	 */
	@SuppressWarnings("unchecked")
	private List removeDuplicatePoints(List coordinates,P21Line line){
		List tmp = new ArrayList();
		List result = new ArrayList();
		if(coordinates==null){
			return null;
		}
		for(Iterator it = coordinates.iterator();it.hasNext();){
			WkPoint pt = new WkPoint((SXFErrPoint)it.next());
			boolean containFlag = false;
			for(Iterator it2 = tmp.iterator();it2.hasNext();){
				WkPoint pt2 = (WkPoint)it2.next();
				if(pt.isEqualPoint(pt2, 0)){
					containFlag = true;
					break;
				}
			}
			if(!containFlag){
				tmp.add(pt);
			}
		}
		// 線座標と比較
		Map lineMap = CalcFunc.createTreeMap(line.getX(), line.getY()); 
		for(Iterator it = tmp.iterator();it.hasNext();){
			WkPoint pt = (WkPoint)it.next();
			boolean containFlag = false;
			for(Iterator it2 = lineMap.values().iterator();it2.hasNext();){
				WkPoint pt2 = (WkPoint)it2.next();
				if(pt.isEqualPoint(pt2, 0)){
					containFlag = true;
					break;
				}
			}
			if(!containFlag){
				result.add(pt);
			}
			
		}
		return result;		
	}
	
	/**
	* ポリラインの自己交差点を取得する
	* <br>
	* @param polyline
	* @param selfCrossTo 自己交差の許容幅
	* @return 自己交差点の座標
	*/
	@SuppressWarnings("unchecked")
	public List getSelfCrossPoints(P21Line polyline, double selfCrossTo)
	  	throws IllegalArgumentException
	{
	
		// One segment cannot cross itself, so a two-point line returns null rather than an empty
		// list, and divideLine receives that null.
		int num = polyline.getCount();
		double[] x = polyline.getX();
		double[] y = polyline.getY();
	
		if(num==2){ // 一本線のみの場合、処理しない 
			return null;
		}else{
			// select Crossing Point
			List crossPointList = CalcFunc.getCrossPoint(x,y,selfCrossTo);
			return crossPointList;		
		}
	
	}

}
