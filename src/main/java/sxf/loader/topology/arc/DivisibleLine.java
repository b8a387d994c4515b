/*
 * Wraps a fixed polyline as a curve whose control points are exactly the given coordinates. divide
 * does nothing, and the start and end points are the first and last entries.
 */
package sxf.loader.topology.arc;

/**
 * 直線
 *
 */
public class DivisibleLine extends DivisibleCurve {

	/*-----------------------------------------------
     * メンバー項目
     *-----------------------------------------------*/
	
	private WkPoint[] points;
	
	/*-----------------------------------------------
     * コンストラクタ
     *-----------------------------------------------*/
	
	public DivisibleLine(double[] x, double[] y)
	{
		// 制御点を生成する
		points = new WkPoint[x.length];
		// x and y must have the same length: a shorter y throws ArrayIndexOutOfBoundsException,
		// and entries of a longer y past x.length are ignored.
		for( int i = 0; i < x.length; i++ )
		{
			points[i] = new WkPoint(x[i], y[i]);
		}
	}
	
	/*-----------------------------------------------
     * パブリックメソッド
     *-----------------------------------------------*/
	
	public void divide(DivisibleCurve curve, double to)
	{
		//何もしない
	}
	
	/*-----------------------------------------------
     * インターフェース実装
     *-----------------------------------------------*/
	
	public WkPoint[] getControlPoints()
	{
		// Returns the internal array itself, so changing its entries changes this line.
		return points;
	}

	public WkPoint getEndPoint()
	{
		return points[points.length - 1];
	}

	public WkPoint getStartPoint()
	{
		return points[0];
	}
}
