/*
 * Abstract serializable base holding layer and line style codes, a text-present flag, and a text
 * block with font, string, position, size, spacing, angle, slant, base point and direction. It has
 * no behaviour beyond getters and setters, so subclasses add their own geometry.
 */
package sxf.feature;

import java.io.Serializable;

/**
 * Shared base of the dimension, label and balloon records: the line style and the text fields,
 * named and typed as in Text.
 */
public abstract class Dimension implements Serializable {
	/**
	 * Fixed serialization version for the state declared here; a subclass such as Balloon declares
	 * its own.
	 */
	private static final long serialVersionUID = 1L;

	private int layer;

	private int color;

	private int type;

	private int lineWidth;

	// 文本注记有无标志
	private int flg;

	/**
	 * font is an integer code and fontName a name; each is stored on its own, and nothing here
	 * keeps the two consistent.
	 */
	private int font;

	private String fontName;

	private String str;

	/**
	 * textX, textY, height, width, spc, angle and slant are stored as given, with no unit
	 * conversion or range check.
	 */
	private double textX;

	private double textY;

	private double height;

	private double width;

	private double spc;

	private double angle;

	private double slant;

	private int bPnt;

	private int direct;

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getFlg() {
		return flg;
	}

	public void setFlg(int flg) {
		this.flg = flg;
	}

	public int getFont() {
		return font;
	}

	public void setFont(int font) {
		this.font = font;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public double getTextX() {
		return textX;
	}

	public void setTextX(double textX) {
		this.textX = textX;
	}

	public double getTextY() {
		return textY;
	}

	public void setTextY(double textY) {
		this.textY = textY;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getSpc() {
		return spc;
	}

	public void setSpc(double spc) {
		this.spc = spc;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public double getSlant() {
		return slant;
	}

	public void setSlant(double slant) {
		this.slant = slant;
	}

	public int getBPnt() {
		return bPnt;
	}

	/**
	 * The parameter is named pnt, so the assignment needs no this. qualifier to reach the field.
	 */
	public void setBPnt(int pnt) {
		bPnt = pnt;
	}

	public int getDirect() {
		return direct;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}
}
