package sxf.feature;

import java.io.Serializable;

/**
 * Curve dimension data joining the arc, extension line, arrow and text groups in one flat record;
 * nothing here keeps the groups consistent.
 */
public class CurveDimension extends Dimension implements Serializable {

    private static final long serialVersionUID = 1L;

    private int layer;

    private int color;

    private int type;

    private int line_width;

    private double sun_x;

    private double sun_y;

    private double sun_radius;

    private double sun_angle0;

    private double sun_angle1;

    private int flg2;

    private double ho1_x0;

    private double ho1_y0;

    private double ho1_x1;

    private double ho1_y1;

    private double ho1_x2;

    private double ho1_y2;

    private int flg3;

    private double ho2_x0;

    private double ho2_y0;

    private double ho2_x1;

    private double ho2_y1;

    private double ho2_x2;

    private double ho2_y2;

    private int arr1_code1;

    private int arr1_code2;

    private double arr1_x;

    private double arr1_y;

    private double arr1_r;

    private int arr2_code1;

    private int arr2_code2;

    private double arr2_x;

    private double arr2_y;

    private double arr2_r;

    /**
     * flg4 sits next to the text fields, but this class stores all of them whatever its value.
     */
    private int flg4;

    private int font;

    /**
     * str stays null until set; no getter replaces it with an empty string.
     */
    private String str;

    private double text_x;

    private double text_y;

    private double height;

    private double width;

    private double spc;

    private double angle;

    private double slant;

    /**
     * b_pnt and direct are plain ints with no range check.
     */
    private int b_pnt;

    private int direct;

    /**
     * @return the angle
     */
    public double getAngle() {

        return angle;
    }


    /**
     * @param angle
     *        the angle to set
     */
    public void setAngle(double angle) {

        this.angle = angle;
    }


    /**
     * @return the arr1_code1
     */
    public int getArr1_code1() {

        return arr1_code1;
    }


    /**
     * @param arr1_code1
     *        the arr1_code1 to set
     */
    public void setArr1_code1(int arr1_code1) {

        this.arr1_code1 = arr1_code1;
    }


    /**
     * @return the arr1_code2
     */
    public int getArr1_code2() {

        return arr1_code2;
    }


    /**
     * @param arr1_code2
     *        the arr1_code2 to set
     */
    public void setArr1_code2(int arr1_code2) {

        this.arr1_code2 = arr1_code2;
    }


    /**
     * @return the arr1_r
     */
    public double getArr1_r() {

        return arr1_r;
    }


    /**
     * @param arr1_r
     *        the arr1_r to set
     */
    public void setArr1_r(double arr1_r) {

        this.arr1_r = arr1_r;
    }


    /**
     * @return the arr1_x
     */
    public double getArr1_x() {

        return arr1_x;
    }


    /**
     * @param arr1_x
     *        the arr1_x to set
     */
    public void setArr1_x(double arr1_x) {

        this.arr1_x = arr1_x;
    }


    /**
     * @return the arr1_y
     */
    public double getArr1_y() {

        return arr1_y;
    }


    /**
     * @param arr1_y
     *        the arr1_y to set
     */
    public void setArr1_y(double arr1_y) {

        this.arr1_y = arr1_y;
    }


    /**
     * @return the arr2_code1
     */
    public int getArr2_code1() {

        return arr2_code1;
    }


    /**
     * @param arr2_code1
     *        the arr2_code1 to set
     */
    public void setArr2_code1(int arr2_code1) {

        this.arr2_code1 = arr2_code1;
    }


    /**
     * @return the arr2_code2
     */
    public int getArr2_code2() {

        return arr2_code2;
    }


    /**
     * @param arr2_code2
     *        the arr2_code2 to set
     */
    public void setArr2_code2(int arr2_code2) {

        this.arr2_code2 = arr2_code2;
    }


    /**
     * @return the arr2_r
     */
    public double getArr2_r() {

        return arr2_r;
    }


    /**
     * @param arr2_r
     *        the arr2_r to set
     */
    public void setArr2_r(double arr2_r) {

        this.arr2_r = arr2_r;
    }


    /**
     * @return the arr2_x
     */
    public double getArr2_x() {

        return arr2_x;
    }


    /**
     * @param arr2_x
     *        the arr2_x to set
     */
    public void setArr2_x(double arr2_x) {

        this.arr2_x = arr2_x;
    }


    /**
     * @return the arr2_y
     */
    public double getArr2_y() {

        return arr2_y;
    }


    /**
     * @param arr2_y
     *        the arr2_y to set
     */
    public void setArr2_y(double arr2_y) {

        this.arr2_y = arr2_y;
    }


    /**
     * @return the b_pnt
     */
    public int getB_pnt() {

        return b_pnt;
    }


    /**
     * @param b_pnt
     *        the b_pnt to set
     */
    public void setB_pnt(int b_pnt) {

        this.b_pnt = b_pnt;
    }


    /**
     * @return the color
     */
    public int getColor() {

        return color;
    }


    /**
     * @param color
     *        the color to set
     */
    public void setColor(int color) {

        this.color = color;
    }


    /**
     * @return the direct
     */
    public int getDirect() {

        return direct;
    }


    /**
     * @param direct
     *        the direct to set
     */
    public void setDirect(int direct) {

        this.direct = direct;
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
     * @return the flg4
     */
    public int getFlg4() {

        return flg4;
    }


    /**
     * @param flg4
     *        the flg4 to set
     */
    public void setFlg4(int flg4) {

        this.flg4 = flg4;
    }


    /**
     * @return the font
     */
    public int getFont() {

        return font;
    }


    /**
     * @param font
     *        the font to set
     */
    public void setFont(int font) {

        this.font = font;
    }


    /**
     * @return the height
     */
    public double getHeight() {

        return height;
    }


    /**
     * @param height
     *        the height to set
     */
    public void setHeight(double height) {

        this.height = height;
    }


    /**
     * @return the ho1_x0
     */
    public double getHo1_x0() {

        return ho1_x0;
    }


    /**
     * @param ho1_x0
     *        the ho1_x0 to set
     */
    public void setHo1_x0(double ho1_x0) {

        this.ho1_x0 = ho1_x0;
    }


    /**
     * @return the ho1_x1
     */
    public double getHo1_x1() {

        return ho1_x1;
    }


    /**
     * @param ho1_x1
     *        the ho1_x1 to set
     */
    public void setHo1_x1(double ho1_x1) {

        this.ho1_x1 = ho1_x1;
    }


    /**
     * @return the ho1_x2
     */
    public double getHo1_x2() {

        return ho1_x2;
    }


    /**
     * @param ho1_x2
     *        the ho1_x2 to set
     */
    public void setHo1_x2(double ho1_x2) {

        this.ho1_x2 = ho1_x2;
    }


    /**
     * @return the ho1_y0
     */
    public double getHo1_y0() {

        return ho1_y0;
    }


    /**
     * @param ho1_y0
     *        the ho1_y0 to set
     */
    public void setHo1_y0(double ho1_y0) {

        this.ho1_y0 = ho1_y0;
    }


    /**
     * @return the ho1_y1
     */
    public double getHo1_y1() {

        return ho1_y1;
    }


    /**
     * @param ho1_y1
     *        the ho1_y1 to set
     */
    public void setHo1_y1(double ho1_y1) {

        this.ho1_y1 = ho1_y1;
    }


    /**
     * @return the ho1_y2
     */
    public double getHo1_y2() {

        return ho1_y2;
    }


    /**
     * @param ho1_y2
     *        the ho1_y2 to set
     */
    public void setHo1_y2(double ho1_y2) {

        this.ho1_y2 = ho1_y2;
    }


    /**
     * @return the ho2_x0
     */
    public double getHo2_x0() {

        return ho2_x0;
    }


    /**
     * @param ho2_x0
     *        the ho2_x0 to set
     */
    public void setHo2_x0(double ho2_x0) {

        this.ho2_x0 = ho2_x0;
    }


    /**
     * @return the ho2_x1
     */
    public double getHo2_x1() {

        return ho2_x1;
    }


    /**
     * @param ho2_x1
     *        the ho2_x1 to set
     */
    public void setHo2_x1(double ho2_x1) {

        this.ho2_x1 = ho2_x1;
    }


    /**
     * @return the ho2_x2
     */
    public double getHo2_x2() {

        return ho2_x2;
    }


    /**
     * @param ho2_x2
     *        the ho2_x2 to set
     */
    public void setHo2_x2(double ho2_x2) {

        this.ho2_x2 = ho2_x2;
    }


    /**
     * @return the ho2_y0
     */
    public double getHo2_y0() {

        return ho2_y0;
    }


    /**
     * @param ho2_y0
     *        the ho2_y0 to set
     */
    public void setHo2_y0(double ho2_y0) {

        this.ho2_y0 = ho2_y0;
    }


    /**
     * @return the ho2_y1
     */
    public double getHo2_y1() {

        return ho2_y1;
    }


    /**
     * @param ho2_y1
     *        the ho2_y1 to set
     */
    public void setHo2_y1(double ho2_y1) {

        this.ho2_y1 = ho2_y1;
    }


    /**
     * @return the ho2_y2
     */
    public double getHo2_y2() {

        return ho2_y2;
    }


    /**
     * @param ho2_y2
     *        the ho2_y2 to set
     */
    public void setHo2_y2(double ho2_y2) {

        this.ho2_y2 = ho2_y2;
    }


    /**
     * @return the layer
     */
    public int getLayer() {

        return layer;
    }


    /**
     * @param layer
     *        the layer to set
     */
    public void setLayer(int layer) {

        this.layer = layer;
    }


    /**
     * @return the line_width
     */
    public int getLine_width() {

        return line_width;
    }


    /**
     * @param line_width
     *        the line_width to set
     */
    public void setLine_width(int line_width) {

        this.line_width = line_width;
    }


    /**
     * @return the slant
     */
    public double getSlant() {

        return slant;
    }


    /**
     * @param slant
     *        the slant to set
     */
    public void setSlant(double slant) {

        this.slant = slant;
    }


    /**
     * @return the spc
     */
    public double getSpc() {

        return spc;
    }


    /**
     * @param spc
     *        the spc to set
     */
    public void setSpc(double spc) {

        this.spc = spc;
    }


    /**
     * @return the str
     */
    public String getStr() {

        return str;
    }


    /**
     * @param str
     *        the str to set
     */
    public void setStr(String str) {

        this.str = str;
    }


    /**
     * @return the sun_angle0
     */
    public double getSun_angle0() {

        return sun_angle0;
    }


    /**
     * @param sun_angle0
     *        the sun_angle0 to set
     */
    public void setSun_angle0(double sun_angle0) {

        this.sun_angle0 = sun_angle0;
    }


    /**
     * @return the sun_angle1
     */
    public double getSun_angle1() {

        return sun_angle1;
    }


    /**
     * @param sun_angle1
     *        the sun_angle1 to set
     */
    public void setSun_angle1(double sun_angle1) {

        this.sun_angle1 = sun_angle1;
    }


    /**
     * @return the sun_radius
     */
    public double getSun_radius() {

        return sun_radius;
    }


    /**
     * @param sun_radius
     *        the sun_radius to set
     */
    public void setSun_radius(double sun_radius) {

        this.sun_radius = sun_radius;
    }


    /**
     * @return the sun_x
     */
    public double getSun_x() {

        return sun_x;
    }


    /**
     * @param sun_x
     *        the sun_x to set
     */
    public void setSun_x(double sun_x) {

        this.sun_x = sun_x;
    }


    /**
     * @return the sun_y
     */
    public double getSun_y() {

        return sun_y;
    }


    /**
     * @param sun_y
     *        the sun_y to set
     */
    public void setSun_y(double sun_y) {

        this.sun_y = sun_y;
    }


    /**
     * @return the text_x
     */
    public double getText_x() {

        return text_x;
    }


    /**
     * @param text_x
     *        the text_x to set
     */
    public void setText_x(double text_x) {

        this.text_x = text_x;
    }


    /**
     * @return the text_y
     */
    public double getText_y() {

        return text_y;
    }


    /**
     * @param text_y
     *        the text_y to set
     */
    public void setText_y(double text_y) {

        this.text_y = text_y;
    }


    /**
     * @return the type
     */
    public int getType() {

        return type;
    }


    /**
     * @param type
     *        the type to set
     */
    public void setType(int type) {

        this.type = type;
    }


    /**
     * @return the width
     */
    public double getWidth() {

        return width;
    }


    /**
     * @param width
     *        the width to set
     */
    public void setWidth(double width) {

        this.width = width;
    }

}
