/*
 * Holds a text annotation: layer, color, font number and name, the string itself, a base point,
 * glyph height, width, spacing, rotation and slant, plus codes for base-point position and
 * direction. copy duplicates all fourteen fields through the setters.
 */
package sxf.feature;

import java.io.Serializable;

/**
 * 文本串是实体要素图形信息中用于说明实体要素各类特征的有效手段。
 */
public class Text implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The copy refers to the same String objects as the original. Strings cannot change, so edits
	 * made through one Text's setters never reach the other, and all the other fields are
	 * primitives.
	 */
	public Text copy() {
		Text newObj = new Text();
		newObj.setLayer(layer);
		newObj.setColor(color);
		newObj.setFont(font);
		newObj.setFontName(fontName);
		newObj.setStr(str);
		newObj.setTextX(textX);
		newObj.setTextY(textY);
		newObj.setHeight(height);
		newObj.setWidth(width);
		newObj.setSpc(spc);
		newObj.setAngle(angle);
		newObj.setSlant(slant);
		newObj.setBPnt(bPnt);
		newObj.setDirect(direct);
		return newObj;	
	}
	
	/**
	 * 基点为左下角
	 */
	public static final int LB = 1;
	/**
	 * 基点为中下线
	 */
	public static final int CB = 2;
	/**
	 * 基点为右下角
	 */
	public static final int RB = 3;
	/**
	 * 基点为左中线
	 */
	public static final int LM = 4;
	/**
	 * 基点为文本中心
	 */
	public static final int CM = 5;
	/**
	 * 基点为右中线
	 */
	public static final int RM = 6;
	/**
	 * 基点为左上角
	 */
	public static final int LU = 7;
	/**
	 * 基点为中上线
	 */
	public static final int CU = 8;
	/**
	 * 基点为右上角
	 */
	public static final int RU = 9;
	
	/**
	 * 水平方向
	 */
	public static final int HORIZONTAL = 1;
	
	/**
	 * 垂直方向
	 */
	public static final int VERTICAL = 2;

	/**
	 * 层号
	 */
	private int layer;

	/**
	 * 颜色号
	 */
	private int color;

	/**
	 * 字体号
	 */
	private int font;

	/**
	 * 字体名
	 */
	private String fontName;

	/**
	 * 注记内容和符号
	 */
	private String str;

	/**
	 * 文本注记基点X
	 */
	private double textX;

	/**
	 * 文本注记基点Y
	 */
	private double textY;

	/**
	 * 字型高度
	 */
	private double height;

	/**
	 * 字型宽度
	 */
	private double width;

	/**
	 * 字符间距
	 */
	private double spc;

	/**
	 * 字符串的旋转角
	 */
	private double angle;

	/**
	 * 斜体角度
	 */
	private double slant;

	/**
	 * 文本注记基点
	 */
	private int bPnt;

	/**
	 * 文本注记方向
	 */
	private int direct;

	/**
	 * bPnt codes form a 3x3 grid: value = 3 * row + column + 1, with rows 0 bottom, 1 middle, 2
	 * top and columns 0 left, 1 center, 2 right. For example, the text center is row 1, column 1,
	 * which gives 5, the value of CM.
	 */
	public int getBPnt() {
		return bPnt;
	}

	public int getColor() {
		return color;
	}

	/**
	 * direct takes HORIZONTAL (1) or VERTICAL (2). Both direct and bPnt default to 0, which
	 * matches none of the constants, until their setters run.
	 */
	public int getDirect() {
		return direct;
	}

	public int getFont() {
		return font;
	}

	public String getFontName() {
		return fontName;
	}

	public double getHeight() {
		return height;
	}

	public int getLayer() {
		return layer;
	}

	public double getSlant() {
		return slant;
	}

	public double getSpc() {
		return spc;
	}

	public String getStr() {
		return str;
	}

	public double getTextX() {
		return textX;
	}

	public double getTextY() {
		return textY;
	}

	public double getWidth() {
		return width;
	}

	public void setBPnt(int pnt) {
		bPnt = pnt;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

	public void setFont(int font) {
		this.font = font;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setSlant(double slant) {
		this.slant = slant;
	}

	public void setSpc(double spc) {
		this.spc = spc;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public void setTextX(double textX) {
		this.textX = textX;
	}

	public void setTextY(double textY) {
		this.textY = textY;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getAngle() {
		return angle;
	}

	/**
	 * Stored exactly as given, with no normalization to any range; e.g. 370 stays 370.
	 */
	public void setAngle(double angle) {
		this.angle = angle;
	}
}
