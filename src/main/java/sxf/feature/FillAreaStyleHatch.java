/*
 * Extends Hatch with settings for each hatch line, kept in separate arrays for color, type, line
 * width, start X and Y, spacing and angle, alongside a count. The arrays are stored and returned
 * by reference. A change a caller makes to an array after passing it in or getting it out
 * therefore shows up in this object.
 */
package sxf.feature;

import org.apache.commons.lang.builder.ToStringBuilder;

public class FillAreaStyleHatch extends Hatch {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set on its own; unlike getNumber in Hatch, nothing here derives this count from the arrays'
	 * lengths or checks it against them.
	 */
	private int hatchNumber;
	
	private int[] hatchColor;
	
	private int[] hatchType;
	
	private int[] hatchLineWidth;
	
	private double[] hatchStartX;
	
	private double[] hatchStartY;
	
	private double[] hatchSpacing;
	
	private double[] hatchAngle;
	
	public int getHatchNumber() {
		return hatchNumber;
	}
	
	public void setHatchNumber(int hatchNumber) {
		this.hatchNumber = hatchNumber;
	}
	
	public int[] getHatchColor() {
		return hatchColor;
	}
	
	public void setHatchColor(int[] hatchColor) {
		this.hatchColor = hatchColor;
	}
	
	public int[] getHatchType() {
		return hatchType;
	}
	
	public void setHatchType(int[] hatchType) {
		this.hatchType = hatchType;
	}
	
	public int[] getHatchLineWidth() {
		return hatchLineWidth;
	}
	
	public void setHatchLineWidth(int[] hatchLineWidth) {
		this.hatchLineWidth = hatchLineWidth;
	}
	
	public double[] getHatchStartX() {
		return hatchStartX;
	}
	
	public void setHatchStartX(double[] hatchStartX) {
		this.hatchStartX = hatchStartX;
	}
	
	public double[] getHatchStartY() {
		return hatchStartY;
	}
	
	public void setHatchStartY(double[] hatchStartY) {
		this.hatchStartY = hatchStartY;
	}
	
	public double[] getHatchSpacing() {
		return hatchSpacing;
	}
	
	public void setHatchSpacing(double[] hatchSpacing) {
		this.hatchSpacing = hatchSpacing;
	}
	
	public double[] getHatchAngle() {
		return hatchAngle;
	}
	
	public void setHatchAngle(double[] hatchAngle) {
		this.hatchAngle = hatchAngle;
	}
	
	/**
	 * Prints the fields found by reflection, with the arrays' contents included.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
