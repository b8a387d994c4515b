package sxf.loader.topology.arc;

import java.util.Comparator;

/**
 * 円弧点の極座標（角度）を比較するComparator。
 * 反時計回りの場合は始角を、時計回りの場合は終角を基準とし、
 * 基準より小さい角度には360度を加えて回転順に並べる。
 * 
 */
public class AngleComparator implements Comparator
{
	private final double start;
	private final double end;
	private final boolean normal;
	
	/**
	 * 基準を設定して比較用クラスのインスタンスを設定する。
	 * @param startAngle 始角
	 * @param endAngle 終角
	 * @param normal 反時計回り（+）なら true
	 */
	public AngleComparator(double startAngle, double endAngle, boolean normal)
	{
		this.start = startAngle;
		this.end = endAngle;
		this.normal = normal;
	}

	/**
	 * 二つの座標角情報を回転順に比較する。
	 * @param o1 座標角情報
	 * @param o2 座標角情報
	 * @return 同角なら 0、o1がo2より後なら 1、それ以外は -1
	 */
	public int compare(Object o1, Object o2)
	{
		// Both objects must be WkPointAngle, or a ClassCastException is thrown.
		double a1 = ((WkPointAngle)o1).getAngle();
		double a2 = ((WkPointAngle)o2).getAngle();
		if(a1 == a2)
		{
			return 0;
		}
		
		if(normal)
		{
			// Angles before the base go one turn forward; with start 30, 10 becomes 370 and sorts
			// after 150.
			if(a1 < start)
			{
				a1 = a1 + 360D;
			}
			if(a2 < start)
			{
				a2 = a2 + 360D;
			}
		}
		else
		{
			if(a1 < end)
			{
				a1 = a1 + 360D;
			}
			if(a2 < end)
			{
				a2 = a2 + 360D;
			}
			
			// Negating the angle makes clockwise order ascending; with end 30, 135 becomes 225 and
			// sorts before 90, which becomes 270.
			a1 = 360D - a1;
			a2 = 360D - a2;
		}
		
		// Distinct angles never give 0; 0 comes only from exactly equal raw angles.
		if(a1 > a2)
		{
			return 1;
		}
		else
		{
			return -1;
		}
	}

}
