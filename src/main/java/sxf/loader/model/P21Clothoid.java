/*
 * Holds one clothoid segment of a ring: its untransformed endpoints, base point, parameter A,
 * direction, angle and start/end lengths. It also holds a 2x3 affine placement and scale ratios
 * copied from the feature's Sfigloc. toLine turns the curve into a P21Line by sampling points
 * along the clothoid in its own coordinates, then applying the affine placement to every point.
 * The endpoint getters, range and isEqual all read the two stored endpoints, which stay in their
 * untransformed form.
 */
package sxf.loader.model;

import java.util.List;

import sxf.feature.Clothoid;
import sxf.feature.Sfigloc;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.RepresentativePointUtil;

public class P21Clothoid extends P21RingElement {

//座標変換前の座標値格納領域
	private double baseX;
	private double baseY;
	/**
	 * Clothoid parameter A, passed with the lengths to CalcFunc both to choose the piece count and
	 * to compute sampled points.
	 */
	private double paramA;
	private int direction;
	private double angle;
	/**
	 * Arc-length positions of the two ends along the clothoid; either may be the larger one, which
	 * sets the sampling direction in toLine.
	 */
	private double startLength;
	private double endLength;
	/**
	 * Two-element arrays with index 0 as the start point and index 1 as the end point, both before
	 * Sfigloc placement.
	 */
	private double x[];
	private double y[];

	// アフィン変換値
	private double m11 = 1.0;
	private double m12 = 0.0;
	private double m13 = 0.0;
	private double m21 = 0.0;
	private double m22 = 1.0;
	private double m23 = 0.0;

	/**
	 * Scale ratios from Sfigloc; toLine divides its step distance by the larger of the two.
	 */
	private double partsRatioX = 1.0;
	private double partsRatioY = 1.0;

	/**
	 * Copies every value from the feature; getSfigloc must return non-null, since its matrix and
	 * ratios are read without a check.
	 */
	public P21Clothoid(Clothoid clothoid) {
		x = new double[2];
		y = new double[2];

		// 変換前の座標値
		x[0] = clothoid.getStartX();
		y[0] = clothoid.getStartY();
		x[1] = clothoid.getEndX();
		y[1] = clothoid.getEndY();

		// 基準点座標値
		baseX = clothoid.getBase_x();
		baseY = clothoid.getBase_y();

		// 平面線形要素の各値
		paramA = clothoid.getParameter();
		direction = clothoid.getDirection();
		angle = clothoid.getAngle();
		startLength= clothoid.getStart_length();
		endLength = clothoid.getEnd_length();

		// 座標配置変換
		Sfigloc sfigloc = clothoid.getSfigloc();
		m11 = sfigloc.getM11();
		m12 = sfigloc.getM12();
		m13 = sfigloc.getM13();
		m21 = sfigloc.getM21();
		m22 = sfigloc.getM22();
		m23 = sfigloc.getM23();
		partsRatioX = sfigloc.getRatioX();
		partsRatioY = sfigloc.getRatioY();

	}

	public List getCross(P21RingElement element, double to) {
		return null;
	}

	public double getEndX() {
		return x[1];
	}

	public double getEndY() {
		return y[1];
	}

	public SXFErrPoint getOnAfterPoint(P21RingElement after, double to) {
		return null;
	}

	public SXFErrPoint getOnBeforePoint(P21RingElement before, double to) {
		return null;
	}

	public P21RingElement[] getPartClass() {
		return null;
	}

	public int getSegmentCount() {
		return 0;
	}

	public double getStartX() {
		return x[0];
	}

	public double getStartY() {
		return y[0];
	}

	/**
	 * Returns the internal array, so a caller that writes into it changes this element's
	 * endpoints.
	 */
	public double[] getX() {
		return x;
	}

	public double[] getY() {
		return y;
	}

	public boolean isCross(P21RingElement element, double to) {
		return false;

	}

	public boolean isOnAfterPoint(P21RingElement after, double to) {
		return false;
	}

	public boolean isOnBeforePoint(P21RingElement before, double to) {
		return false;
	}

	/**
	 * The endpoints and the start and end lengths are swapped; base point and direction stay as they are.
	 */
	public void reverse() {
		CalcFunc.reverse(x);
		CalcFunc.reverse(y);
		double tmpLength = startLength;
		startLength = endLength;
		endLength = tmpLength;
	}

	public double[] getRepresentationPoint() {
		return RepresentativePointUtil.getRepresentationPoint(this);
	}

	public boolean isEqual(P21Spatial spatial, double to) {

		if (!(spatial instanceof P21Clothoid)) {
			return false;
		}
		P21Clothoid clothoid = (P21Clothoid) spatial;
		// Base points are compared within tolerance to, while paramA and angle are compared with a
		// tolerance argument of 0 and direction must match exactly.
		if (!CalcFunc.isEqual(baseX, baseY, clothoid.getBaseX(), clothoid
				.getBaseY(), to)) {
			return false;
		}
		if (!CalcFunc.isEqualfordouble(paramA, clothoid.paramA, 0)|| direction!= clothoid.direction||
				!CalcFunc.isEqualfordouble(angle, clothoid.angle, 0))
		{
		
			return false;
		}
		// Last, both start-end chords go to CalcFunc.isCross with tolerance to; the clothoids are
		// equal only when it returns true.
		if(!CalcFunc.isCross(getStartX(), getStartY(), getEndX(), getEndY(),
						clothoid.getStartX() , clothoid.getStartY(), clothoid.getEndX(), clothoid.getEndY(), to)){
			return false;
		}
	
		return true;
	
		
	}

	public boolean range(Double xmin, Double ymin, Double xmax, Double ymax) {
		// Bounds are tested on the two untransformed endpoints only, through the inherited range
		// helper.
		return range(xmin, ymin, xmax, ymax, x, y);
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public double getBaseX() {
		return baseX;
	}

	public void setBaseX(double baseX) {
		this.baseX = baseX;
	}

	public double getBaseY() {
		return baseY;
	}

	public void setBaseY(double baseY) {
		this.baseY = baseY;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public double getEndLength() {
		return endLength;
	}

	public void setEndLength(double endLength) {
		this.endLength = endLength;
	}

	public double getParamA() {
		return paramA;
	}

	public void setParamA(double paramA) {
		this.paramA = paramA;
	}

	public double getStartLength() {
		return startLength;
	}

	public void setStartLength(double startLength) {
		this.startLength = startLength;
	}

	public P21Line toLine(double d, double to) {
		
		double A = this.paramA;
		double Lb = this.startLength;
		double Le = this.endLength;
		// 割算値算出
		double partsRatio = partsRatioX <= partsRatioY ? partsRatioY :partsRatioX;

		d = d / partsRatio;

		P21Line line;
		// d and to decide the piece count; when num is 1 or less, the result is a single segment
		// joining the endpoints.
		int num = CalcFunc.calcClothoidDivideNum(A, Lb, Le, d, to);
		if (num > 1) {
			double L = Math.abs(Le - Lb);
			//1頂点あたりの長さの算出
			double pitch = L / num;
			
			
			// For Lb 30 and Le 10 the pitch becomes -5, so the samples run 25, 20, 15, still
			// walking from start to end.
			if(Lb > Le) {
				pitch *= -1;
			}

			int dir = direction;
			double angle = this.angle;
			double bx = baseX;
			double by = baseY;

			double[] pt = new double[2];
			double[] x = new double[num + 1];
			double[] y = new double[num + 1];

			// The ends are copied from the stored endpoints rather than computed, so only indices
			// 1 to num-1 are sampled and the polyline meets the endpoints exactly.
			x[0] = getStartX();
			y[0] = getStartY();
			for (int i = 1; i < num; i++) {
				double l = Lb + pitch * i;
				CalcFunc.calcClothoidXY(l, A, dir, angle, bx,
						by, pt);

				x[i] = pt[0];
				y[i] = pt[1];
			}
			x[x.length - 1] = getEndX();
			y[y.length - 1] = getEndY();
			
			
			line = new P21Line(x, y);
		} else {
			line = new P21Line(getStartX(), getStartY(), getEndX(), getEndY());
		}

		// Placement is applied after sampling, because sampling works in the clothoid's own
		// coordinates.
		return slideAndRotate(line);
	}

	/**
	 * Rewrites the line's arrays in place and returns the same line object.
	 */
	private P21Line slideAndRotate(P21Line line) {
		double[] x = line.getX();
		double[] y = line.getY();
		double[] newX = new double[x.length];
		double[] newY = new double[y.length];

		for (int i = 0; i < x.length; i++) {

			// With m11 = m22 = 0, m12 = -1, m21 = 1 and m13 = m23 = 0, the point (1, 0) maps to
			// (0, 1), a quarter turn.
			newX[i] = m11 * x[i] + m12 * y[i] + m13;
			newY[i] = m21 * x[i] + m22 * y[i] + m23;
		}
		line.setX(newX);
		line.setY(newY);

		return line;
	}

	public void slideAndRotate(double[] xy) {
		// Both results are held in locals before xy is overwritten, since the y formula still
		// needs the original xy[0].
		double x = m11 * xy[0] + m12 * xy[1] + m13;
		double y = m21 * xy[0] + m22 * xy[1] + m23;
		xy[0] = x;
		xy[1] = y;
	}

}
