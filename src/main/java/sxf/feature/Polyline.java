package sxf.feature;

import java.io.Serializable;

/**
 * 折线. number is the vertex count, stored apart from the coordinate arrays.
 */
public class Polyline implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The coordinate arrays are passed by reference, so the copy shares them; callers that move
	 * the copy set new arrays.
	 */
	public Polyline copy() {
		Polyline newObj = new Polyline();
		newObj.setLayer(layer);
		newObj.setColor(color);
		newObj.setType(type);
		newObj.setLineWidth(lineWidth);
		newObj.setNumber(number);
		newObj.setX(x);
		newObj.setY(y);
		return newObj;
	}

	private int layer;

	private int color;

	private int type;

	private int lineWidth;

	/**
	 * number is kept apart from the arrays, and setNumber never resizes x or y, so the caller must
	 * keep all three in step.
	 */
	private int number;

	/**
	 * x and y are stored and returned by reference, so writes through getX or getY also show in
	 * any copy sharing them.
	 */
	private double[] x;

	private double[] y;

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

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public double[] getX() {
		return x;
	}

	public void setX(double[] x) {
		this.x = x;
	}

	public double[] getY() {
		return y;
	}

	public void setY(double[] y) {
		this.y = y;
	}
}
