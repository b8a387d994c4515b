/*
 * Extends Hatch with one named tile pattern. It holds one color, a pattern X and Y, two vectors
 * that each have their own angle field, X and Y scale values and an overall pattern angle. Every
 * value is a primitive or a String stored directly. Unlike the array-based hatch in this package,
 * it shares nothing by reference beyond the inherited inId array and attribute map.
 */
package sxf.feature;

import org.apache.commons.lang.builder.ToStringBuilder;

public class FillAreaStyleTilesHatch extends Hatch {
	private static final long serialVersionUID = 1L;
	/**
	 * The only field of a reference type; it may stay null, since nothing here requires a name to
	 * be set.
	 */
	private String name;

	private int hatchColor;

	private double hatchPatternX;

	private double hatchPatternY;

	/**
	 * Each vector's value and its angle are separate fields, so setting one never updates the
	 * other.
	 */
	private double hatchPatternVector1;

	private double hatchPatternVector1Angle;

	private double hatchPatternVector2;

	private double hatchPatternVector2Angle;

	/**
	 * Both scale values default to 0 when never set, so a caller that multiplies by them gets 0
	 * unless it sets them explicitly.
	 */
	private double hatchPatternScaleX;

	private double hatchPatternScaleY;

	private double hatchPatternAngle;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHatchColor() {
		return hatchColor;
	}

	public void setHatchColor(int hatchColor) {
		this.hatchColor = hatchColor;
	}

	public double getHatchPatternX() {
		return hatchPatternX;
	}

	public void setHatchPatternX(double hatchPatternX) {
		this.hatchPatternX = hatchPatternX;
	}

	public double getHatchPatternY() {
		return hatchPatternY;
	}

	public void setHatchPatternY(double hatchPatternY) {
		this.hatchPatternY = hatchPatternY;
	}

	public double getHatchPatternVector1() {
		return hatchPatternVector1;
	}

	public void setHatchPatternVector1(double hatchPatternVector1) {
		this.hatchPatternVector1 = hatchPatternVector1;
	}

	public double getHatchPatternVector1Angle() {
		return hatchPatternVector1Angle;
	}

	public void setHatchPatternVector1Angle(double hatchPatternVector1Angle) {
		this.hatchPatternVector1Angle = hatchPatternVector1Angle;
	}

	public double getHatchPatternVector2() {
		return hatchPatternVector2;
	}

	public void setHatchPatternVector2(double hatchPatternVector2) {
		this.hatchPatternVector2 = hatchPatternVector2;
	}

	public double getHatchPatternVector2Angle() {
		return hatchPatternVector2Angle;
	}

	public void setHatchPatternVector2Angle(double hatchPatternVector2Angle) {
		this.hatchPatternVector2Angle = hatchPatternVector2Angle;
	}

	public double getHatchPatternScaleX() {
		return hatchPatternScaleX;
	}

	public void setHatchPatternScaleX(double hatchPatternScaleX) {
		this.hatchPatternScaleX = hatchPatternScaleX;
	}

	public double getHatchPatternScaleY() {
		return hatchPatternScaleY;
	}

	public void setHatchPatternScaleY(double hatchPatternScaleY) {
		this.hatchPatternScaleY = hatchPatternScaleY;
	}

	public double getHatchPatternAngle() {
		return hatchPatternAngle;
	}

	public void setHatchPatternAngle(double hatchPatternAngle) {
		this.hatchPatternAngle = hatchPatternAngle;
	}

	/**
	 * Lists the fields found by reflection, so any field added to this class appears in the output
	 * without changing this method.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
