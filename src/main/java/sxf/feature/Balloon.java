package sxf.feature;

/**
 * Balloon: a label whose text sits in a circle, so it adds the circle to Label's vertices and
 * arrow.
 */
public class Balloon extends Label {
	private static final long serialVersionUID = 1L;

	/**
	 * A new Balloon has its circle at (0, 0) with radius 0 until the setters below are called.
	 */
	private double centerX;

	private double centerY;

	private double radius;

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
}
