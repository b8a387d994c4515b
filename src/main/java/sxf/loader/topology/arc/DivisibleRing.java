/*
 * Holds a closed ring of curve segments and turns it into a ring of straight P21Line pieces.
 * divide offers each segment to every other segment of this ring and to all segments of an
 * optional second ring; for the two subclasses shown here divide is empty. toP21Ring walks the
 * segments cyclically and joins each one to its neighbours at junction points, so consecutive
 * lines meet.
 */
package sxf.loader.topology.arc;

import java.util.ArrayList;
import java.util.List;

import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;

/**
 * 分割されたリング
 *
 */
public class DivisibleRing {

	/*-----------------------------------------------
     * メンバー項目
     *-----------------------------------------------*/
	
	/**分割されたセグメント*/
	private List segment = new ArrayList();
	
	/*-----------------------------------------------
     * パブリックメソッド
     *-----------------------------------------------*/
	
	public void add(DivisibleCurve curve)
	{
		segment.add(curve);
	}
	
	/**
	 * セグメントの分割を行う
	 * @param other この分割されたリングと交差する、別のリング
	 * @param to 依存点の範囲
	 */
	public void divide(DivisibleRing other, double to)
	{
		// Pairs are ordered, so each pair of distinct segments is visited twice, once from each
		// side.
		for( int i = 0; i < segment.size(); i++ )
		{
			DivisibleCurve curve1 = (DivisibleCurve)segment.get(i);

			for( int j = 0; j < segment.size(); j++ )
			{
				if( i != j )
				{
					DivisibleCurve curve2 = (DivisibleCurve)segment.get(j);

					curve1.divide(curve2, to);
				}
			}

			if( other != null )
			{
				for( int j = 0; j < other.segment.size(); j++ )
				{
					DivisibleCurve curve2 = (DivisibleCurve)other.segment.get(j);

					curve1.divide(curve2, to);
				}
			}
		}
	}
	
	/**
	 * リングの変換を行う
	 * @return 変換したP21リング
	 */
	public P21Ring toP21Ring()
	{
		List list = new ArrayList();
		// Starting with the last segment as prev makes the first junction the one that closes the
		// ring. An empty ring throws IndexOutOfBoundsException here.
		DivisibleCurve prev = (DivisibleCurve)segment.get( segment.size() - 1 );

		for( int i = 0; i < segment.size(); i++ )
		{
			DivisibleCurve curve = (DivisibleCurve)segment.get(i);
			
			// 前のDivisibleCurveとの間の点を求める
			WkPoint sp = getMiddlePoint(prev, curve);

			// 前のDivisibleCurveとの間から、次のDivisibleCurveとの間までP21Lineを生成する
			WkPoint[] points = curve.getControlPoints();
			// The first and last control points are replaced by junction points. E.g. points
			// p0..p3 give lines junction-p1, p1-p2 and then p2 to the next junction; a two-point
			// curve yields only the junction-to-junction line.
			for( int j = 1; j < points.length - 1; j++ )
			{
				P21Line line = new P21Line(sp.getX(), sp.getY(), points[j].getX(), points[j].getY());

				list.add(line);

				sp = points[j];
			}
			
			// 次のDivisibleCurveとの間の点を求める
			int nextIndex = (i==(segment.size() - 1)) ? 0 : (i + 1);
			DivisibleCurve next = (DivisibleCurve)segment.get(nextIndex);
			WkPoint ep = getMiddlePoint(curve, next);

			P21Line line = new P21Line(sp.getX(), sp.getY(), ep.getX(), ep.getY());
			list.add(line);
			
			prev = curve;
		}

		P21RingElement[] elements =
			(P21RingElement[])list.toArray( new P21RingElement[list.size()] );

		return new P21Ring(elements);
	}
	
	/**
	 * DivisibleCurve同士の途中点を取得する
	 * @param prev　前の設定
	 * @param now 現在の設定
	 * @return 途中点
	 */
	private WkPoint getMiddlePoint(
			DivisibleCurve prev, DivisibleCurve now)
	{
		WkPoint pt;
		// 前または後ろが直線の場合はその端点を取る
		if( prev instanceof DivisibleLine )
		{
			// A line's own end point takes precedence over the neighbour; when both curves are
			// lines, prev's end point is used.
			pt = prev.getEndPoint();
		}
		else if( now instanceof DivisibleLine )
		{
			pt = now.getStartPoint();
		}
		else
		{
			// どちらも直線でない場合は、DivisibleCurve間の中点を取る
			WkPoint ep = prev.getEndPoint();
			WkPoint sp = now.getStartPoint();
			// E.g. ends (0,0) and (2,4) give (1,2).
			double x = (ep.getX() + sp.getX()) / 2;
			double y = (ep.getY() + sp.getY()) / 2;
			pt = new WkPoint(x, y);
		}
		return pt;
	}
}
