/*
 * Extends Dimension with a fixed set of coordinate and code fields grouped by prefix: two sun
 * points, two ho groups of three points each led by its own flag, and two arr groups. Each arr
 * group holds two codes, a point and an R value. Every field is a primitive with a plain getter
 * and setter. An instance therefore starts with all zeros, and this class has no copy or toString
 * of its own.
 */
package sxf.feature;

import java.io.Serializable;

public class LinearDimension extends Dimension implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * sunX1/sunY1 and sunX2/sunY2 form two X,Y points. The setters store each coordinate
	 * separately, so a caller has to set both halves of a point or the unset half stays 0.
	 */
	private double sunX1;

	private double sunY1;

	private double sunX2;

	private double sunY2;

	/**
	 * Leading flag of the ho1 group; it is stored as an int with no range check here, so any value
	 * is kept.
	 */
	private int flg2;

	/**
	 * ho1 holds three points numbered 0 to 2, each split into an X field and a Y field.
	 */
	private double ho1X0;

	private double ho1Y0;

	private double ho1X1;

	private double ho1Y1;

	private double ho1X2;

	private double ho1Y2;

	/**
	 * Leading flag of the ho2 group, which has the same layout as ho1: a flag, then points 0 to 2.
	 */
	private int flg3;

	private double ho2X0;

	private double ho2Y0;

	private double ho2X1;

	private double ho2Y1;

	private double ho2X2;

	private double ho2Y2;

	/**
	 * The arr1 and arr2 groups use the same layout: two int codes, then an X,Y point and an R
	 * value, all set independently.
	 */
	private int arr1Code1;

	private int arr1Code2;

	private double arr1X;

	private double arr1Y;

	private double arr1R;

	private int arr2Code1;

	private int arr2Code2;

	private double arr2X;

	private double arr2Y;

	private double arr2R;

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

	public int getFlg2() {
		return flg2;
	}

	public void setFlg2(int flg2) {
		this.flg2 = flg2;
	}

	public double getHo1X0() {
		return ho1X0;
	}

	public void setHo1X0(double ho1X0) {
		this.ho1X0 = ho1X0;
	}

	public double getHo1X1() {
		return ho1X1;
	}

	public void setHo1X1(double ho1X1) {
		this.ho1X1 = ho1X1;
	}

	public double getHo1X2() {
		return ho1X2;
	}

	public void setHo1X2(double ho1X2) {
		this.ho1X2 = ho1X2;
	}

	public double getHo1Y0() {
		return ho1Y0;
	}

	public void setHo1Y0(double ho1Y0) {
		this.ho1Y0 = ho1Y0;
	}

	public double getHo1Y1() {
		return ho1Y1;
	}

	public void setHo1Y1(double ho1Y1) {
		this.ho1Y1 = ho1Y1;
	}

	public double getHo1Y2() {
		return ho1Y2;
	}

	public void setHo1Y2(double ho1Y2) {
		this.ho1Y2 = ho1Y2;
	}

	public int getFlg3() {
		return flg3;
	}

	public void setFlg3(int flg3) {
		this.flg3 = flg3;
	}

	public double getHo2X0() {
		return ho2X0;
	}

	public void setHo2X0(double ho2X0) {
		this.ho2X0 = ho2X0;
	}

	public double getHo2X1() {
		return ho2X1;
	}

	public void setHo2X1(double ho2X1) {
		this.ho2X1 = ho2X1;
	}

	public double getHo2X2() {
		return ho2X2;
	}

	public void setHo2X2(double ho2X2) {
		this.ho2X2 = ho2X2;
	}

	public double getHo2Y0() {
		return ho2Y0;
	}

	public void setHo2Y0(double ho2Y0) {
		this.ho2Y0 = ho2Y0;
	}

	public double getHo2Y1() {
		return ho2Y1;
	}

	public void setHo2Y1(double ho2Y1) {
		this.ho2Y1 = ho2Y1;
	}

	public double getHo2Y2() {
		return ho2Y2;
	}

	public void setHo2Y2(double ho2Y2) {
		this.ho2Y2 = ho2Y2;
	}

	/**
	 * The accessors follow the same groups as the fields, but R comes before X and Y here, unlike
	 * the field order.
	 */
	public int getArr1Code1() {
		return arr1Code1;
	}

	public void setArr1Code1(int arr1Code1) {
		this.arr1Code1 = arr1Code1;
	}

	public int getArr1Code2() {
		return arr1Code2;
	}

	public void setArr1Code2(int arr1Code2) {
		this.arr1Code2 = arr1Code2;
	}

	public double getArr1R() {
		return arr1R;
	}

	public void setArr1R(double arr1R) {
		this.arr1R = arr1R;
	}

	public double getArr1X() {
		return arr1X;
	}

	public void setArr1X(double arr1X) {
		this.arr1X = arr1X;
	}

	public double getArr1Y() {
		return arr1Y;
	}

	public void setArr1Y(double arr1Y) {
		this.arr1Y = arr1Y;
	}

	public int getArr2Code1() {
		return arr2Code1;
	}

	public void setArr2Code1(int arr2Code1) {
		this.arr2Code1 = arr2Code1;
	}

	public int getArr2Code2() {
		return arr2Code2;
	}

	public void setArr2Code2(int arr2Code2) {
		this.arr2Code2 = arr2Code2;
	}

	public double getArr2R() {
		return arr2R;
	}

	public void setArr2R(double arr2R) {
		this.arr2R = arr2R;
	}

	public double getArr2X() {
		return arr2X;
	}

	public void setArr2X(double arr2X) {
		this.arr2X = arr2X;
	}

	public double getArr2Y() {
		return arr2Y;
	}

	public void setArr2Y(double arr2Y) {
		this.arr2Y = arr2Y;
	}
}
