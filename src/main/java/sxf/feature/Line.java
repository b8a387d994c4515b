/*
 * Holds one line segment: layer and line style codes and start and end coordinates. copy() returns
 * an independent duplicate, and unlike Arc and Circle there is no placement object.
 */
package sxf.feature;

import java.io.Serializable;

/**
 * 线段
 */
public class Line implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Copies all eight fields through the setters. They are all primitives, so changing the copy
	 * never changes this line, and a new field must also be added here to be copied.
	 */
	public Line copy() {
		Line newObj = new Line();
		newObj.setLayer(layer);
		newObj.setColor(color);
		newObj.setType(type);
		newObj.setLineWidth(lineWidth);
		newObj.setStartX(startX);
		newObj.setStartY(startY);
		newObj.setEndX(endX);
		newObj.setEndY(endY);
		return newObj;
	}

	private int layer;

	private int color;

	private int type;

	private int lineWidth;

	/**
	 * A zero-length segment, with start equal to end, is stored without complaint.
	 */
	private double startX;

	private double startY;

	private double endX;

	private double endY;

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

	public double getStartX() {
		return startX;
	}

	public void setStartX(double startX) {
		this.startX = startX;
	}

	public double getStartY() {
		return startY;
	}

	public void setStartY(double startY) {
		this.startY = startY;
	}

	public double getEndX() {
		return endX;
	}

	public void setEndX(double endX) {
		this.endX = endX;
	}

	public double getEndY() {
		return endY;
	}

	public void setEndY(double endY) {
		this.endY = endY;
	}
}
