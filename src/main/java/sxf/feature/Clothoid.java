package sxf.feature;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Clothoid curve record with layer, style, base point, parameter and lengths, plus start and end
 * points stored apart from them.
 */
public class Clothoid implements Serializable {

    private static final long serialVersionUID = 1L;

    private int layer;

    private int color;

    private int type;

    private int line_width;

    private double base_x;

    private double base_y;

    private double parameter;

    private int direction;

    private double angle;

    private double start_length;

    private double end_length;

    private double startX;

    private double startY;

    private double endX;

    private double endY;

    /**
     * @return a copy of this clothoid; the copy keeps its own new sfigloc
     */
    public Clothoid copy() {
        // The copy gets the fresh Sfigloc made by the constructor, not this object's sfigloc, so
        // location data is not carried over.
        Clothoid newObj = new Clothoid();
        newObj.setLayer(this.layer);
        newObj.setColor(this.color);
        newObj.setType(this.type);
        newObj.setLine_width(this.line_width);
        newObj.setBase_x(this.base_x);
        newObj.setBase_y(this.base_y);
        newObj.setParameter(this.parameter);
        newObj.setDirection(this.direction);
        newObj.setAngle(this.angle);
        newObj.setStart_length(this.start_length);
        newObj.setEnd_length(this.end_length);
        newObj.setStartX(this.startX);
        newObj.setStartY(this.startY);
        newObj.setEndX(this.endX);
        newObj.setEndY(this.endY);
        return newObj;
    }

    private Sfigloc sfigloc;

    /**
     * Every instance starts with its own Sfigloc, so getSfigloc returns non-null until setSfigloc
     * is given null.
     */
    public Clothoid() {

        super();
        this.sfigloc = new Sfigloc();
    }

    /**
     * @return the angle
     */
    public double getAngle() {

        return this.angle;
    }

    /**
     * @param angle
     *        the angle to set
     */
    public void setAngle(double angle) {

        this.angle = angle;
    }

    /**
     * @return the base_x
     */
    public double getBase_x() {

        return this.base_x;
    }

    /**
     * @param base_x
     *        the base_x to set
     */
    public void setBase_x(double base_x) {

        this.base_x = base_x;
    }

    /**
     * @return the base_y
     */
    public double getBase_y() {

        return this.base_y;
    }

    /**
     * @param base_y
     *        the base_y to set
     */
    public void setBase_y(double base_y) {

        this.base_y = base_y;
    }

    /**
     * @return the color
     */
    public int getColor() {

        return this.color;
    }

    /**
     * @param color
     *        the color to set
     */
    public void setColor(int color) {

        this.color = color;
    }

    /**
     * @return the direction
     */
    public int getDirection() {

        return this.direction;
    }

    /**
     * @param direction
     *        the direction to set
     */
    public void setDirection(int direction) {

        this.direction = direction;
    }

    /**
     * @return the end_length
     */
    public double getEnd_length() {

        return this.end_length;
    }

    /**
     * @param end_length
     *        the end_length to set
     */
    public void setEnd_length(double end_length) {

        this.end_length = end_length;
    }

    /**
     * @return the layer
     */
    public int getLayer() {

        return this.layer;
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

        return this.line_width;
    }

    /**
     * @param line_width
     *        the line_width to set
     */
    public void setLine_width(int line_width) {

        this.line_width = line_width;
    }

    /**
     * @return the parameter
     */
    public double getParameter() {

        return this.parameter;
    }

    /**
     * @param parameter
     *        the parameter to set
     */
    public void setParameter(double parameter) {

        this.parameter = parameter;
    }

    /**
     * @return the start_length
     */
    public double getStart_length() {

        return this.start_length;
    }

    /**
     * @param start_length
     *        the start_length to set
     */
    public void setStart_length(double start_length) {

        this.start_length = start_length;
    }

    /**
     * @return the type
     */
    public int getType() {

        return this.type;
    }

    /**
     * @param type
     *        the type to set
     */
    public void setType(int type) {

        this.type = type;
    }

    public String toString() {

        // Only the geometric values are listed; layer, color, type, width, endpoints and sfigloc
        // are left out of the text.
        return new ToStringBuilder(this).append("base_x", this.base_x).append("base_y", base_y).append(
                "parameter", this.parameter).append("direction", this.direction).append("angle",
                this.angle).append("start_length", this.start_length).append("end_length",
                this.end_length).toString();
    }

    /**
     * @return the endX
     */
    public double getEndX() {

        return this.endX;
    }

    /**
     * @param endX
     *        the endX to set
     */
    public void setEndX(double endX) {

        this.endX = endX;
    }

    /**
     * @return the endY
     */
    public double getEndY() {

        return this.endY;
    }

    /**
     * @param endY
     *        the endY to set
     */
    public void setEndY(double endY) {

        this.endY = endY;
    }

    /**
     * @return the startX
     */
    public double getStartX() {

        return this.startX;
    }

    /**
     * @param startX
     *        the startX to set
     */
    public void setStartX(double startX) {

        this.startX = startX;
    }

    /**
     * @return the startY
     */
    public double getStartY() {

        return this.startY;
    }

    /**
     * @param startY
     *        the startY to set
     */
    public void setStartY(double startY) {

        this.startY = startY;
    }

    /**
     * @return the sfigloc
     */
    public Sfigloc getSfigloc() {

        return this.sfigloc;
    }

    /**
     * @param sfigloc
     *        the sfigloc to set
     */
    public void setSfigloc(Sfigloc sfigloc) {

        this.sfigloc = sfigloc;
    }
}
