/*
 * Holds one circle: layer and line style codes, centre and radius, with its own placement object.
 * copy() duplicates the scalar fields into an independent Circle.
 */
package sxf.feature;

import java.io.Serializable;

/**
 * 圆. sfigloc starts as the identity placement and copy() leaves it out, as in Arc.
 */
public class Circle implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Duplicates the seven scalar fields through the setters; a new field must be listed here, or
	 * the copy keeps its default value.
	 */
	public Circle copy() {
		Circle newObj = new Circle();
		newObj.setLayer(layer);
		newObj.setColor(color);
		newObj.setType(type);
		newObj.setLineWidth(lineWidth);
		newObj.setCenterX(centerX);
		newObj.setCenterY(centerY);
		newObj.setRadius(radius);
		return newObj;
	}

	private int layer;

	private int color;

	private int type;

	private int lineWidth;

	private double centerX;

	private double centerY;

	/**
	 * Stored as given with no check, so a zero or negative radius is kept.
	 */
	private double radius;

	/**
	 * Per-instance default; setSfigloc keeps the passed reference, so circles handed the same
	 * Sfigloc share one placement.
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

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public Sfigloc getSfigloc() {
		return sfigloc;
	}

	public void setSfigloc(Sfigloc sfigloc) {
		this.sfigloc = sfigloc;
	}
}
