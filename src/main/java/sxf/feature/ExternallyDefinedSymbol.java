/*
 * Mutable serializable record for a symbol placed by name: layer, colour code with a colour flag,
 * start point, rotation angle and scale. Unlike the shape records it has no copy() and no line
 * style fields.
 */
package sxf.feature;

import java.io.Serializable;

/**
 * 外部定义符号
 */
public class ExternallyDefinedSymbol implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Integer layer code, 0 until set.
	 */
	private int layer;

	private int color;

	// 颜色有无标志
	private int colorFlag;

	private String name;

	private double startX;

	private double startY;

	private double rotateAngle;

	/**
	 * Defaults to 0, not 1, so a symbol whose scale is never set carries a zero scale factor.
	 */
	private double scale;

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

	public int getColorFlag() {
		return colorFlag;
	}

	public void setColorFlag(int colorFlag) {
		this.colorFlag = colorFlag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public double getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(double rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}
}
