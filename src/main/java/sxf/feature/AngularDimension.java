package sxf.feature;

import java.io.Serializable;

/**
 * Angular dimension data; fields are stored as given and no setter checks ranges or consistency.
 */
public class AngularDimension extends Dimension implements Serializable {

    private static final long serialVersionUID = 1L;

    private double sunX;

    private double sunY;

    private double sunRadius;

    private double sunAngle0;

    private double sunAngle1;

    /**
     * flg2 and flg3 are plain ints with no meaning enforced here; the ho1 and ho2 groups next to
     * them are stored regardless of their value.
     */
    private int flg2;

    private double ho1X0;

    private double ho1Y0;

    private double ho1X1;

    private double ho1Y1;

    private double ho1X2;

    private double ho1Y2;

    private int flg3;

    private double ho2X0;

    private double ho2Y0;

    private double ho2X1;

    private double ho2Y1;

    private double ho2X2;

    private double ho2Y2;

    /**
     * The arrow code fields are plain ints and are not checked against the constants in ArrowCode.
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
     * @param arr2r
     *        the arr2R to set
     */
    public void setArr2R(double arr2r) {

        // Assigns without this because the parameter name differs in case from the field.
        arr2R = arr2r;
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
     * @return the sunX
     */
    public double getSunX() {

        return sunX;
    }

    /**
     * @param sunX
     *        the sunX to set
     */
    public void setSunX(double sunX) {

        this.sunX = sunX;
    }

    /**
     * @return the sunY
     */
    public double getSunY() {

        return sunY;
    }

    /**
     * @param sunY
     *        the sunY to set
     */
    public void setSunY(double sunY) {

        this.sunY = sunY;
    }

    /**
     * @return the sunRadius
     */
    public double getSunRadius() {

        return sunRadius;
    }

    /**
     * @param sunRadius
     *        the sunRadius to set
     */
    public void setSunRadius(double sunRadius) {

        this.sunRadius = sunRadius;
    }

    /**
     * @return the sunAngle0
     */
    public double getSunAngle0() {

        return sunAngle0;
    }

    /**
     * @param sunAngle0
     *        the sunAngle0 to set
     */
    public void setSunAngle0(double sunAngle0) {

        this.sunAngle0 = sunAngle0;
    }

    /**
     * @return the sunAngle1
     */
    public double getSunAngle1() {

        return sunAngle1;
    }

    /**
     * @param sunAngle1
     *        the sunAngle1 to set
     */
    public void setSunAngle1(double sunAngle1) {

        this.sunAngle1 = sunAngle1;
    }

    /**
     * @return the flg2
     */
    public int getFlg2() {

        return flg2;
    }

    /**
     * @param flg2
     *        the flg2 to set
     */
    public void setFlg2(int flg2) {

        this.flg2 = flg2;
    }

    /**
     * @return the ho1X0
     */
    public double getHo1X0() {

        return ho1X0;
    }

    /**
     * @param ho1X0
     *        the ho1X0 to set
     */
    public void setHo1X0(double ho1X0) {

        this.ho1X0 = ho1X0;
    }

    /**
     * @return the ho1X1
     */
    public double getHo1X1() {

        return ho1X1;
    }

    /**
     * @param ho1X1
     *        the ho1X1 to set
     */
    public void setHo1X1(double ho1X1) {

        this.ho1X1 = ho1X1;
    }

    /**
     * @return the ho1X2
     */
    public double getHo1X2() {

        return ho1X2;
    }

    /**
     * @param ho1X2
     *        the ho1X2 to set
     */
    public void setHo1X2(double ho1X2) {

        this.ho1X2 = ho1X2;
    }

    /**
     * @return the ho1Y0
     */
    public double getHo1Y0() {

        return ho1Y0;
    }

    /**
     * @param ho1Y0
     *        the ho1Y0 to set
     */
    public void setHo1Y0(double ho1Y0) {

        this.ho1Y0 = ho1Y0;
    }

    /**
     * @return the ho1Y1
     */
    public double getHo1Y1() {

        return ho1Y1;
    }

    /**
     * @param ho1Y1
     *        the ho1Y1 to set
     */
    public void setHo1Y1(double ho1Y1) {

        this.ho1Y1 = ho1Y1;
    }

    /**
     * @return the ho1Y2
     */
    public double getHo1Y2() {

        return ho1Y2;
    }

    /**
     * @param ho1Y2
     *        the ho1Y2 to set
     */
    public void setHo1Y2(double ho1Y2) {

        this.ho1Y2 = ho1Y2;
    }

    /**
     * @return the flg3
     */
    public int getFlg3() {

        return flg3;
    }

    /**
     * @param flg3
     *        the flg3 to set
     */
    public void setFlg3(int flg3) {

        this.flg3 = flg3;
    }

    /**
     * @return the ho2X0
     */
    public double getHo2X0() {

        return ho2X0;
    }

    /**
     * @param ho2X0
     *        the ho2X0 to set
     */
    public void setHo2X0(double ho2X0) {

        this.ho2X0 = ho2X0;
    }

    /**
     * @return the ho2X1
     */
    public double getHo2X1() {

        return ho2X1;
    }

    /**
     * @param ho2X1
     *        the ho2X1 to set
     */
    public void setHo2X1(double ho2X1) {

        this.ho2X1 = ho2X1;
    }

    /**
     * @return the ho2X2
     */
    public double getHo2X2() {

        return ho2X2;
    }

    /**
     * @param ho2X2
     *        the ho2X2 to set
     */
    public void setHo2X2(double ho2X2) {

        this.ho2X2 = ho2X2;
    }

    /**
     * @return the ho2Y0
     */
    public double getHo2Y0() {

        return ho2Y0;
    }

    /**
     * @param ho2Y0
     *        the ho2Y0 to set
     */
    public void setHo2Y0(double ho2Y0) {

        this.ho2Y0 = ho2Y0;
    }

    /**
     * @return the ho2Y1
     */
    public double getHo2Y1() {

        return ho2Y1;
    }

    /**
     * @param ho2Y1
     *        the ho2Y1 to set
     */
    public void setHo2Y1(double ho2Y1) {

        this.ho2Y1 = ho2Y1;
    }

    /**
     * @return the ho2Y2
     */
    public double getHo2Y2() {

        return ho2Y2;
    }

    /**
     * @param ho2Y2
     *        the ho2Y2 to set
     */
    public void setHo2Y2(double ho2Y2) {

        this.ho2Y2 = ho2Y2;
    }
}
