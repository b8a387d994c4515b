/*
 * Holds a mutable 2D point with a copy constructor, Euclidean distance, and exact or
 * tolerance-based comparison.
 */
package util;

/**
 * 2次元の点
 */
public class Point {
	private double x;
	private double y;

	public Point() {
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point point) {
		this(point.x, point.y);
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * 点との距離を返す
	 */
	public double Distance(Point point) {
		// For example, (0,0) and (3,4) give sqrt(9+16) = 5.
		return Math.sqrt((point.x - x) * (point.x - x) + (point.y - y) * (point.y - y));
	}

	/**
	 * 座標が完全に一致するかを返す
	 */
	public boolean IsEqualPoint(Point point) {
		return x == point.x && y == point.y;
	}

	/**
	 * 距離が許容差(tol)未満かを返す。tolが0の場合は計算誤差で判定する
	 */
	public boolean IsEqualPointWithTolerance(Point point, double tol) {
		// Passes the Euclidean distance, not the raw coordinate differences, to the tolerance
		// check.
		return GeometryUtil.IsInTolerance(Distance(point), tol);
	}
}
