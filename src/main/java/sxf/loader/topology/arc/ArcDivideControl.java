/*
 * Collects P21Area shapes by figure id, turns their arcs into straight segments, and keeps the
 * results by figure id. arcToLine first gives every arc of every area to one converter, then
 * builds divisible rings from arcs and lines, divides all areas twice, and stores each result as a
 * P21Area. Results can be read with getConvertedArea only after arcToLine has run.
 */
package sxf.loader.topology.arc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sxf.loader.ParameterValue;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;

/**
 * 
 * P21Areaクラス群を直線化されたP21Areaクラス群へ変換する窓口となる。
 * 
 * 使用法）
 * 個々のP21Areaをaddで登録後、arcToLineを呼び出し、
 * getConvertedAreaで変換後のP21Areaを取得する。
 *
 */
public class ArcDivideControl
{
	/**
	 * Insertion-ordered, so areas are converted in the order they were added; adding a figure id
	 * again replaces its area.
	 */
	private Map areaMap = new LinkedHashMap();
	/**
	 * Empty until arcToLine runs, so getConvertedArea returns null before that, as it does for an
	 * unknown id.
	 */
	private Map convertedMap = new HashMap();
	
	/**
	 * 
	 * 直線化対象のP21Areaを追加する
	 * 
	 * @param figureId
	 * @param area
	 */
	public void add(String figureId, P21Area area)
	{
		areaMap.put(figureId, area);
	}
	
	/**
	 * 
	 * 登録されたすべてのP21Areaを直線化する
	 * トポロジの保全をするかどうか指定できる
	 * 
	 * @param topology : trueじゃないと共通円弧のカットをしない
	 */
	public void arcToLine(boolean topology)
	{
		DivisibleArcConverter arcConverter;
		if(topology)
		{
			// With topology on, CommonArcCoverter is built with ParameterValue.topology; with it
			// off, DivisibleArcConverterImpl is used.
			arcConverter = new CommonArcCoverter(ParameterValue.topology);
		}
		else
		{
			arcConverter = new DivisibleArcConverterImpl();
		}
		
		final DivisibleArea[] divisibleAreas = convertToDivisibleArea(arcConverter);
		// The divide-and-update pass runs twice, so every area divides again after the converter
		// has updated common arc divisions from the first pass.
		divide(divisibleAreas, arcConverter);
		divide(divisibleAreas, arcConverter);
		
		convertedMap = convertToP21Area(divisibleAreas);
	}
	
	public P21Area getConvertedArea(final String figureId)
	{
		if(convertedMap == null)
		{
			return null;
		}
		else
		{
			return (P21Area)convertedMap.get(figureId);
		}
	}
	
	private void divide(
			final DivisibleArea[] divisibleAreas,
			final DivisibleArcConverter arcConverter)
	{
		// ParameterValue.selfCross is the tolerance given to each area's divide.
		final double to = ParameterValue.selfCross;
		for(int i=0;i<divisibleAreas.length;i++)
		{
			final DivisibleArea area = divisibleAreas[i];
			area.divide(to);
		}
		
		// Called after all areas have divided, so the update sees the divisions of every area.
		arcConverter.updateCommonArcDivision();
	}
	
	protected Map convertToP21Area(final DivisibleArea[] divisibleAreas)
	{
		final Map convertedMap = new HashMap();
		
		for(int i=0;i<divisibleAreas.length;i++)
		{
			final DivisibleArea area = divisibleAreas[i];
			final P21Area P21Area = area.toP21Area();
			convertedMap.put(area.getFigureId(), P21Area);
		}
		
		return convertedMap;
	}
	
	private DivisibleArea[] convertToDivisibleArea(final DivisibleArcConverter arcConverter)
	{
		final Map arcCollectionMap = new LinkedHashMap();
		
		// The first pass gives every arc of every area to the converter before
		// convertToDivisibleArc runs, so the converter sees arcs from all figures at once.
		for(final Iterator itr = areaMap.entrySet().iterator(); itr.hasNext();)
		{
			final Map.Entry entry = (Map.Entry)itr.next();
			
			final String figureId = (String)entry.getKey();
			final P21Area area = (P21Area)entry.getValue();
			
			final List arcList = new ArrayList();
			area.getArcInfo(arcList);
			
			final ArcInfoCollection collection = new ArcInfoCollection(figureId);
			for(int i=0;i<arcList.size();i++)
			{
				final P21Arc arc = (P21Arc)arcList.get(i);
				final ArcInfo info = new ArcInfo(arc);
				collection.add(info);
				arcConverter.add(info);
			}
			
			arcCollectionMap.put(figureId, collection);
		}
		
		arcConverter.convertToDivisibleArc();
		
		final List areaList = new ArrayList();
		
		for(final Iterator itr = areaMap.entrySet().iterator(); itr.hasNext();)
		{
			final Map.Entry entry = (Map.Entry)itr.next();
			
			final String figureId = (String)entry.getKey();
			final P21Area area = (P21Area)entry.getValue();
			
			final ArcInfoCollection collection
				= (ArcInfoCollection)arcCollectionMap.get(figureId);
			
			// The second pass builds the rings, after the converter has made the divisible arcs
			// that ArcInfo.getDivisibleArc returns.
			final P21Ring[] p21Rings = area.getRings();
			final DivisibleRing[] rings = new DivisibleRing[p21Rings.length];
			for(int i=0;i<rings.length;i++)
			{
				rings[i] = convertToDivisibleRing(p21Rings[i], collection);
			}
			final DivisibleArea divisibleArea = new DivisibleArea(figureId, rings);
			areaList.add(divisibleArea);
		}
		
		return (DivisibleArea[])areaList.toArray(new DivisibleArea[areaList.size()]);
	}
	
	private DivisibleRing convertToDivisibleRing(
			final P21Ring ring, final ArcInfoCollection collection)
	{
		final P21RingElement[] elements = ring.getRingList();
		
		final DivisibleRing divisibleRing = new DivisibleRing();
		for(int i=0;i<elements.length;i++)
		{
			// An element with no ArcInfo in this figure's collection is treated as a line; any
			// element that is neither a registered arc nor a P21Line throws ClassCastException.
			final ArcInfo info = collection.get(elements[i]);
			if(info != null)
			{
				divisibleRing.add(info.getDivisibleArc());
			}
			else
			{
				final P21Line line = (P21Line)elements[i];
				final double[] x = line.getX();
				final double[] y = line.getY();
				// The line keeps its coordinate arrays as given, so it is not divided.
				DivisibleLine divisibleLine = new DivisibleLine(x, y);
				divisibleRing.add(divisibleLine);
			}
		}
		
		return divisibleRing;
	}
}
