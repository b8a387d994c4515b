package sxf.feature;

import java.io.Serializable;

/**
 * Diameter dimension data; the two sun points and the two arrow groups are stored independently
 * and never checked against each other.
 */
public class DiameterDimension extends Dimension implements Serializable {

    private static final long serialVersionUID = 1L;

    private double sunX1;

    private double sunY1;

    private double sunX2;

    private double sunY2;

    /**
     * Arrow codes are plain ints, not checked against ArrowCode.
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

    /**
     * @return the arr1Code1
     */
    public int getArr1Code1() {

        return arr1Code1;
    }


    /**
     * @param arr1Code1
     *        the arr1Code1 to set
     */
    public void setArr1Code1(int arr1Code1) {

        this.arr1Code1 = arr1Code1;
    }


    /**
     * @return the arr1Code2
     */
    public int getArr1Code2() {

        return arr1Code2;
    }


    /**
     * @param arr1Code2
     *        the arr1Code2 to set
     */
    public void setArr1Code2(int arr1Code2) {

        this.arr1Code2 = arr1Code2;
    }


    /**
     * @return the arr1R
     */
    public double getArr1R() {

        return arr1R;
    }


    /**
     * @param arr1R
     *        the arr1R to set
     */
    public void setArr1R(double arr1R) {

        this.arr1R = arr1R;
    }


    /**
     * @return the arr1X
     */
    public double getArr1X() {

        return arr1X;
    }


    /**
     * @param arr1X
     *        the arr1X to set
     */
    public void setArr1X(double arr1X) {

        this.arr1X = arr1X;
    }


    /**
     * @return the arr1Y
     */
    public double getArr1Y() {

        return arr1Y;
    }


    /**
     * @param arr1Y
     *        the arr1Y to set
     */
    public void setArr1Y(double arr1Y) {

        this.arr1Y = arr1Y;
    }


    /**
     * @return the arr2Code1
     */
    public int getArr2Code1() {

        return arr2Code1;
    }


    /**
     * @param arr2Code1
     *        the arr2Code1 to set
     */
    public void setArr2Code1(int arr2Code1) {

        this.arr2Code1 = arr2Code1;
    }


    /**
     * @return the arr2Code2
     */
    public int getArr2Code2() {

        return arr2Code2;
    }


    /**
     * @param arr2Code2
     *        the arr2Code2 to set
     */
    public void setArr2Code2(int arr2Code2) {

        this.arr2Code2 = arr2Code2;
    }


    /**
     * @return the arr2R
     */
    public double getArr2R() {

        return arr2R;
    }


    /**
     * @param arr2R
     *        the arr2R to set
     */
    public void setArr2R(double arr2R) {

        this.arr2R = arr2R;
    }


    /**
     * @return the arr2X
     */
    public double getArr2X() {

        return arr2X;
    }


    /**
     * @param arr2X
     *        the arr2X to set
     */
    public void setArr2X(double arr2X) {

        this.arr2X = arr2X;
    }


    /**
     * @return the arr2Y
     */
    public double getArr2Y() {

        return arr2Y;
    }


    /**
     * @param arr2Y
     *        the arr2Y to set
     */
    public void setArr2Y(double arr2Y) {

        this.arr2Y = arr2Y;
    }


    /**
     * @return the sunX1
     */
    public double getSunX1() {

        return sunX1;
    }


    /**
     * @param sunX1
     *        the sunX1 to set
     */
    public void setSunX1(double sunX1) {

        this.sunX1 = sunX1;
    }


    /**
     * @return the sunX2
     */
    public double getSunX2() {

        return sunX2;
    }


    /**
     * @param sunX2
     *        the sunX2 to set
     */
    public void setSunX2(double sunX2) {

        this.sunX2 = sunX2;
    }


    /**
     * @return the sunY1
     */
    public double getSunY1() {

        return sunY1;
    }


    /**
     * @param sunY1
     *        the sunY1 to set
     */
    public void setSunY1(double sunY1) {

        this.sunY1 = sunY1;
    }


    /**
     * @return the sunY2
     */
    public double getSunY2() {

        return sunY2;
    }


    /**
     * @param sunY2
     *        the sunY2 to set
     */
    public void setSunY2(double sunY2) {

        this.sunY2 = sunY2;
    }
}
