/*
 * Holds one ellipse: layer and line style codes, centre, two radii and a rotation angle, with an
 * attached placement. copy() duplicates the scalar fields into a new Ellipse.
 */
package sxf.feature;

import java.io.Serializable;

/**
 * 椭圆. sfigloc starts as the identity placement and copy() leaves it out, as in EllipseArc.
 */
public class Ellipse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Goes through each setter in turn. Every copied field is a primitive, so the copy and this
	 * ellipse share no mutable state, and a new field must be added here to be copied.
	 */
	public Ellipse copy() {
		Ellipse newObj = new Ellipse();
		newObj.setLayer(layer);
		newObj.setColor(color);
		newObj.setType(type);
		newObj.setLineWidth(lineWidth);
		newObj.setCenterX(centerX);
		newObj.setCenterY(centerY);
		newObj.setRadiusX(radiusX);
		newObj.setRadiusY(radiusY);
		newObj.setRotationAngle(rotationAngle);
		return newObj;
	}

	private int layer;

	private int color;

	private int type;

	private int lineWidth;

	private double centerX;

	private double centerY;

	/**
	 * No order is kept between radiusX and radiusY, and equal values describe a circle.
	 */
	private double radiusX;

	private double radiusY;

	// 椭圆主轴与x轴夹角
	private double rotationAngle;

	/**
	 * Each instance starts with its own Sfigloc; setSfigloc keeps the passed reference, so sharing
	 * one Sfigloc links the placements.
	 */
	private Sfigloc sfigloc = new Sfigloc();

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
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

	public double getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(double rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	public Sfigloc getSfigloc() {
		return sfigloc;
	}

	public void setSfigloc(Sfigloc sfigloc) {
		this.sfigloc = sfigloc;
	}
}
