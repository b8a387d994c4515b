package sxf.feature;

import java.io.Serializable;

import sxf.assembly.Sfigorg;

/**
 * 复合图形配置 (SFIG_LOCATE): places the figure named name at (x, y), rotated by angle and
 * scaled by ratioX and ratioY. m11 to m23 hold the placement matrix
 * x' = m11 x + m12 y + m13, y' = m21 x + m22 y + m23. A new Sfigloc is the identity placement.
 */
public class Sfigloc implements Serializable {
	private static final long serialVersionUID = 1L;

	private int layer;

	private String name;

	private double x;

	private double y;

	// 旋转角(度)
	private double angle;

	/**
	 * Ratios start at 1 so an unset scale leaves the figure at its own size.
	 */
	private double ratioX = 1;

	private double ratioY = 1;

	/**
	 * With only the defaults, m11 = m22 = 1 and the rest are 0, so a point (2, 3) maps to (2, 3).
	 * The matrix setters never recompute from x, y, angle or the ratios, and those setters never
	 * update the matrix.
	 */
	private double m11 = 1;

	private double m12;

	private double m13;

	private double m21;

	private double m22 = 1;

	private double m23;

	/**
	 * @return the id of the placed figure, as Sfigorg.getFigureId(String) gives it
	 */
	public String getFigureId() {
		// The id is worked out from name on each call rather than stored, so setName changes what
		// this returns.
		return Sfigorg.getFigureId(name);
	}

	/**
	 * @return the id of the placed figure, as Sfigorg.getFigureId(String, int) gives it
	 */
	public String getFigureId(int flag) {
		return Sfigorg.getFigureId(name, flag);
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public double getRatioX() {
		return ratioX;
	}

	public void setRatioX(double ratioX) {
		this.ratioX = ratioX;
	}

	public double getRatioY() {
		return ratioY;
	}

	public void setRatioY(double ratioY) {
		this.ratioY = ratioY;
	}

	public double getM11() {
		return m11;
	}

	public void setM11(double m11) {
		this.m11 = m11;
	}

	public double getM12() {
		return m12;
	}

	public void setM12(double m12) {
		this.m12 = m12;
	}

	public double getM13() {
		return m13;
	}

	public void setM13(double m13) {
		this.m13 = m13;
	}

	public double getM21() {
		return m21;
	}

	public void setM21(double m21) {
		this.m21 = m21;
	}

	public double getM22() {
		return m22;
	}

	public void setM22(double m22) {
		this.m22 = m22;
	}

	public double getM23() {
		return m23;
	}

	public void setM23(double m23) {
		this.m23 = m23;
	}
}
