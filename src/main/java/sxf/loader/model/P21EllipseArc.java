/*
 * Holds an elliptical arc of a ring as its center, two radii, direction, and start, end and
 * rotation angles, plus the Sfigloc placement of its source feature. The placement's matrix
 * entries and scale ratios are exposed through delegating getters. Polyline coordinates are not
 * computed here. x and y stay null until setX and setY supply them, and until then the endpoint
 * and segment-count getters answer 0.
 */
package sxf.loader.model;

import java.util.List;

import sxf.feature.EllipseArc;
import sxf.feature.Sfigloc;
import sxf.loader.error.SXFErrPoint;

/**
 * P21EllipseArc クラス 
 *
 */
public class P21EllipseArc extends P21RingElement {
	/** 2次元座標系におけるX軸のインデックス */
	public static final int X = 0;

	/** 2次元座標系におけるY軸のインデックス */
	public static final int Y = 1;

	
	private double centerX;
	private double centerY;
	private double radiusX;
	private double radiusY;
	private int direction;
	private double startAngle;
	private double endAngle;
	private double rotationAngle;
	
	/**
	 * Polyline coordinates supplied from outside through setX and setY; null until they are set.
	 */
	private double x[];
	private double y[];
	
	/**
	 * This default instance is replaced in the constructor by the arc's own Sfigloc, so the
	 * getters below read the feature's placement.
	 */
	private Sfigloc sfigloc = new Sfigloc(); 
	
	
	/**
	 * Copies the geometric values and the placement, and leaves x and y null.
	 */
	public P21EllipseArc(EllipseArc arc) {
		this.centerX = arc.getCenterX();
		this.centerY = arc.getCenterY();
		this.radiusX = arc.getRadiusX();
		this.radiusY = arc.getRadiusY();
		this.direction = arc.getDirection();
		this.startAngle = arc.getStartAngle();
		this.endAngle = arc.getEndAngle();
		this.rotationAngle = arc.getRotationAngle();
		this.sfigloc = arc.getSfigloc();
		
		
	}
	
	public List getCross(P21RingElement element, double to) {
		return null;
	}

	public double getEndX() {
		if (x == null) {
			return 0;
		}
		// With x = {0, 5, 9} this returns 9, the last point.
		return x[x.length - 1];
	}

	public double getEndY() {
		if (y == null) {
			return 0;
		}
		return y[y.length - 1];
	}

	public SXFErrPoint getOnAfterPoint(P21RingElement after, double to) {
		return null;
	}

	public SXFErrPoint getOnBeforePoint(P21RingElement before, double to) {
		return null;
	}

	public P21RingElement[] getPartClass() {
	
		// The arc is its own single part.
		return new P21EllipseArc[] {this};
	}

	public int getSegmentCount() {
		if (x == null) {
			return 0;
		}
		// Points minus one, so three points give two segments and an empty array gives -1.
		return x.length - 1;
	}

	public double getStartX() {
		if (x == null) {
			return 0;
		}
		return x[0];
	}

	public double getStartY() {
		if (y == null) {
			return 0;
		}
		return y[0];
	}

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

	
	public void reverse() {
		
	}

	public double[] getRepresentationPoint() {
		return null;
	}

	public boolean isEqual(P21Spatial spatial, double to) {
		return false;
	}

	public boolean range(Double xmin, Double ymin, Double xmax, Double ymax) {
		return false;
	}

	public double getCenterX() {
		return centerX;
	}

	public void setCenterX(double centerX) {
		this.centerX = centerX;
	}

	public double getCenterY() {
		return centerY;
	}

	public void setCenterY(double centerY) {
		this.centerY = centerY;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public double getEndAngle() {
		return endAngle;
	}

	public void setEndAngle(double endAngle) {
		this.endAngle = endAngle;
	}

	public double getRadiusX() {
		return radiusX;
	}

	public void setRadiusX(double radiusX) {
		this.radiusX = radiusX;
	}

	public double getRadiusY() {
		return radiusY;
	}

	public void setRadiusY(double radiusY) {
		this.radiusY = radiusY;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}

	

	public void setX(double[] x) {
		this.x = x;
	}

	public void setY(double[] y) {
		this.y = y;
	}

	public boolean isDirectionNormal() {
		// Only direction 0 counts as normal; any other value gives false.
		if (direction == 0)
			return true;
		return false;

	}

	public double getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(double rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	/**
	 * The ratio and matrix getters read from sfigloc on each call instead of keeping copies.
	 */
	public double getPartsRatioX () {
		return sfigloc.getRatioX();
	}
	
	
	public double getPartsRatioY () {
		return sfigloc.getRatioY();
	}
	
	public double getM11 () {
		return sfigloc.getM11();
	}
	
	public double getM12 () {
		return sfigloc.getM12();
	}
	
	public double getM13 () {
		return sfigloc.getM13();
	}
	
	public double getM21 () {
		return sfigloc.getM21();
	}
	
	public double getM22 () {
		return sfigloc.getM22();
	}
	
	public double getM23 () {
		return sfigloc.getM23();
	}
}
