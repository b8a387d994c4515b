/*
 * Extends Dimension with two sun points and a single arr group made of two codes, an X,Y point and
 * an R value. Each is a primitive field with a plain getter and setter.
 */
package sxf.feature;

import java.io.Serializable;

public class RadiusDimension extends Dimension implements Serializable {
	private static final long serialVersionUID = 1L;

	private double sunX1;

	private double sunY1;

	private double sunX2;

	private double sunY2;

	private int arrCode1;

	private int arrCode2;

	private double arrX;

	private double arrY;

	private double arrR;

	public double getSunX1() {
		return sunX1;
	}

	public void setSunX1(double sunX1) {
		this.sunX1 = sunX1;
	}

	public double getSunX2() {
		return sunX2;
	}

	public void setSunX2(double sunX2) {
		this.sunX2 = sunX2;
	}

	public double getSunY1() {
		return sunY1;
	}

	public void setSunY1(double sunY1) {
		this.sunY1 = sunY1;
	}

	public double getSunY2() {
		return sunY2;
	}

	public void setSunY2(double sunY2) {
		this.sunY2 = sunY2;
	}

	public int getArrCode1() {
		return arrCode1;
	}

	/**
	 * The setter parameters carry arr1 names, but each setter writes the matching arr field; e.g.
	 * setArrCode1 stores into arrCode1, and getArrCode1 reads it back.
	 */
	public void setArrCode1(int arr1Code1) {
		this.arrCode1 = arr1Code1;
	}

	public int getArrCode2() {
		return arrCode2;
	}

	public void setArrCode2(int arr1Code2) {
		this.arrCode2 = arr1Code2;
	}

	public double getArrR() {
		return arrR;
	}

	public void setArrR(double arr1R) {
		this.arrR = arr1R;
	}

	public double getArrX() {
		return arrX;
	}

	public void setArrX(double arr1X) {
		this.arrX = arr1X;
	}

	public double getArrY() {
		return arrY;
	}

	public void setArrY(double arr1Y) {
		this.arrY = arr1Y;
	}
}
