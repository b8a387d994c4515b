/*
 * Static planar geometry helpers. isSelfCross walks a polyline's segments, using isOn to catch a
 * fold back onto the neighbouring segment and isCross for crossings with later segments.
 * isClockWise flattens a ring's curve segments into points, closes them and reads the sign of the
 * shoelace area.
 */
package util;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jsgi.std.spatial.geometry.coordinate.GM_LineString;
import jsgi.std.spatial.geometry.coordinate.GM_PointArray;
import jsgi.std.spatial.geometry.coordinate.GM_Position;
import jsgi.std.spatial.geometry.primitive.GM_OrientableCurve;
import jsgi.std.spatial.geometry.primitive.GM_Ring;

public final class CalcFunc {
	private CalcFunc() {

	}

	/**
	 * True only when each segment's endpoints lie strictly on opposite sides of the other's line;
	 * touching or collinear cases give a zero product and are false. E.g. (0,0)-(2,2) against
	 * (0,2)-(2,0): -4 * 4 = -16 < 0.
	 */
	public static boolean isCross( double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, double to ) throws IllegalArgumentException {
		if( ( ( x1 - x2 ) * ( y3 - y1 ) + ( y1 - y2 ) * ( x1 - x3 ) ) * ( ( x1 - x2 ) * ( y4 - y1 ) + ( y1 - y2 ) * ( x1 - x4 ) ) < 0  /* 外積 */
		&& ( ( x3 - x4 ) * ( y1 - y3 ) + ( y3 - y4 ) * ( x3 - x1 ) ) * ( ( x3 - x4 ) * ( y2 - y3 ) + ( y3 - y4 ) * ( x3 - x2 ) ) < 0 /* 外積 */ ) {
			return true;
		}
		return false;
	}

	public static boolean isSelfCross( double[] x, double[] y, double to ) throws IllegalArgumentException {
		// Needs non-null, equal-length arrays of at least two points; with exactly two, the loop
		// runs nothing and the result is false.
		polygonParamCheck( x, y );
		if( to < 0 ) {
			throw new IllegalArgumentException();
		}

		for( int i = 1; i < x.length - 1; i++ ) {
			double x1 = x[i - 1];
			double y1 = y[i - 1];
			double x2 = x[i];
			double y2 = y[i];
			/* *
			 * x1,y1-x2,y2のベクトルが
			 * x2,y2-x3,y3のベクトルと同線上かチェック
			 */
			if( isOn( x1, y1, x2, y2, x[i + 1], y[i + 1], to ) ) {
				return true;
			}

			/* *
			 * x2,y2-x3,y3のベクトルが
			 * x1,y1-x2,y2のベクトルと同線上かチェック
			 */
			if( isOn( x[i + 1], y[i + 1], x2, y2, x1, y1, to ) ) {
				return true;
			}

			/* *
			 * x1,y1-x2,y2のベクトルと
			 * x3,y3-を除く後続の点のベクトルとの
			 * 自己交差チェック
			 */
			for( int j = i + 2; j < x.length; j++ ) {
				// Candidates start at segment i+1→i+2, skipping the adjacent segment that shares
				// point i.
				if( isCross( x1, y1, x2, y2, x[j - 1], y[j - 1], x[j], y[j], to ) ) {
					boolean sp = i == 1;
					boolean ep = j == x.length - 1;
					// A crossing of the first and last segments is ignored when the start and end
					// points coincide within to, as in a closed ring.
					if( sp && ep && isEqual( x1, y1, x[j], y[j], to ) ) {
						// 始点と終点が一致する場合は交差とみなさない
					} else if( sp && ep ) {
						/* *
						 * 同線上の交差のみかチェック
						 */
						if( isOn( x[j - 1], y[j - 1], x[j], y[j], x2, y2, to ) ) {
							return true;
						}

						/* *
						 * 例外パターン以外と終始点に距離があるかチェック
						 */
						if( isEqual( x[0], y[0], x[j], y[j], to ) ) {
						}

						return true;
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isOn( double x1, double y1, double x2, double y2, double x3, double y3, double to ) throws IllegalArgumentException {
		if( to < 0 ) {
			throw new IllegalArgumentException();
		}

		// Distance from point (x3,y3) to the bounded segment, not the infinite line.
		double d = Line2D.Double.ptSegDist( x1, y1, x2, y2, x3, y3 );
		// Zero tolerance demands an exact hit; otherwise the distance must be strictly below to,
		// so d equal to to gives false.
		if( to == 0 ) {
			if( d == 0 ) {
				return true;
			}
		} else {
			if( d < to ) {
				return true;
			}
		}

		return false;
	}

	private static boolean isEqual( double x1, double y1, double x2, double y2, double to ) throws IllegalArgumentException {
		if( to < 0 ) {
			throw new IllegalArgumentException();
		}

		// Same tolerance rule as isOn, applied to point-to-point distance.
		double d = Point2D.distance( x1, y1, x2, y2 );
		if( to == 0 ) {
			if( d == 0 ) {
				return true;
			}
		} else {
			if( d < to ) {
				return true;
			}
		}

		return false;
	}

	private static void polygonParamCheck( double[] x, double[] y ) throws IllegalArgumentException {
		if( x != null && y != null && x.length == y.length && x.length >= 2 ) {
			// nop!!
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * True for negative signed area, which is clockwise with y pointing up; a ring yielding one
	 * point makes getArea2 throw IllegalArgumentException.
	 */
	public static boolean isClockWise( GM_Ring ring ) throws IllegalArgumentException {
		// convert GM_Ring to PointList
		List ptList = createPointListFromGmRing( ring );

		// make polygon from ptList
		double[] x = new double[ptList.size()];
		double[] y = new double[ptList.size()];
		for( int i = 0; i < ptList.size(); i++ ) {
			Point pt = (Point)ptList.get( i );
			x[i] = pt.getX();
			y[i] = pt.getY();
		}

		// replace head-tail points
		x[x.length - 1] = x[0];
		// Forcing the last point onto the first closes the polygon for the shoelace sum; the
		// sampled last point is discarded.
		y[y.length - 1] = y[0];

		// get direction of surface
		if( getArea2( x, y ) < 0 ) {
			return true;
		} else {
			return false;
		}
	}

	private static double getArea2( double[] x, double[] y ) throws IllegalArgumentException {
		polygonParamCheck( x, y );
		double sub = 0;

		int size = x.length;
		for( int i = 1; i < size; i++ ) {
			// Shoelace term per edge: (0,0),(1,0),(1,1),(0,0) gives 0 + 0.5 + 0 = 0.5, positive
			// for counter-clockwise order.
			sub += ( x[i - 1] * y[i] - x[i] * y[i - 1] ) * 0.5;
		}
		return sub;
	}

	private static List createPointListFromGmRing( GM_Ring ring ) {
		List inPtList = new ArrayList();

		Iterator itrg = ring.getGenerator();
		while( itrg.hasNext() ) {
			GM_OrientableCurve inCurve = (GM_OrientableCurve)itrg.next();
			Iterator inCvItr = inCurve.getSegment();
			while( inCvItr.hasNext() ) {
				// Each segment must be a GM_LineString or the cast throws ClassCastException;
				// points are appended in generator, then segment order.
				GM_LineString curve_line = (GM_LineString)inCvItr.next();
				GM_PointArray pointArray = curve_line.samplePoint();
				for( int i = 0; i < pointArray.size(); i++ ) {
					GM_Position pos = pointArray.get( i );
					inPtList.add( new Point( pos.getPosition().getX(), pos.getPosition().getY() ) );
				}
			}
		}

		return inPtList;
	}
}
