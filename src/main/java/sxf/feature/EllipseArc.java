/*
 * Holds the geometry and drawing attributes of an elliptical arc as plain mutable fields, each
 * with a getter and setter, and can be serialized. copy builds a new instance through the setters,
 * one field at a time. toString reports only the geometric fields plus direction. The angle fields
 * are documented as radians, and direction is meant to hold one of the two DIRECTION constants,
 * but nothing here checks either.
 */
package sxf.feature;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class EllipseArc implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Copies every field except sfigloc, so the new arc keeps the separate Sfigloc made by its own
	 * field initializer and does not share this arc's instance.
	 */
	public EllipseArc copy() {
		EllipseArc newObj = new EllipseArc();
		newObj.setLayer(layer);
		newObj.setColor(color);
		newObj.setType(type);
		newObj.setLineWidth(lineWidth);
		newObj.setCenterX(centerX);
		newObj.setCenterY(centerY);
		newObj.setRadiusX(radiusX);
		newObj.setRadiusY(radiusY);
		newObj.setDirection(direction);
		newObj.setRotationAngle(rotationAngle);
		newObj.setStartAngle(startAngle);
		newObj.setEndAngle(endAngle);
		return newObj;		
	}
	
	private int layer;

	private int color;

	private int type;

	private int lineWidth;

	private double centerX;

	private double centerY;

	private double radiusX;
	
	private double radiusY;

	/**
	 * The default int value 0 of direction equals DIRECTION_NORMAL, so an arc whose setDirection
	 * was never called reads as normal.
	 */
	public static final int DIRECTION_NORMAL = 0;
	
	public static final int DIRECTION_REVERSE = 1;	
	
	private int direction;

	// 椭圆主轴与x轴夹角(rad)
	private double rotationAngle;
	// 起始角度(rad)
	private double startAngle;

	// 结束角度(rad)
	private double endAngle;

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

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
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

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public double getRadiusX() {
		return radiusX;
	}
	
	public void setRadiusY(double radius) {
		this.radiusY = radius;
	}
	
	public double getRadiusY() {
		return radiusY;
	}

	public void setRadiusX(double radius) {
		this.radiusX = radius;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public double getRotationAngle() {
		return rotationAngle;
	}
	
	public void setRotationAngle(double rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	/**
	 * Omits layer, color, type, lineWidth and sfigloc, so two arcs that differ only in those
	 * fields print the same text.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("centerX", centerX)
				.append("centerY", centerY)
				.append("radiusX", radiusX)
				.append("radiusY", radiusY)
				.append("rotationAngle", rotationAngle)
				.append("startAngle", startAngle)
				.append("endAngle", endAngle)
				.append("direction", direction).toString();
	}
	
	/**
	 * Created eagerly, so getSfigloc returns a non-null value unless setSfigloc is given null.
	 */
	private Sfigloc sfigloc = new Sfigloc();
	
	public Sfigloc getSfigloc() {
		return sfigloc;
	}
	
	public void setSfigloc(Sfigloc sfigloc) {
		this.sfigloc = sfigloc;
	}
}
