/*
 * Holds a point symbol as mutable fields: a layer, a color, a position, a markerCode, and the
 * symbol's rotation and scale. copy duplicates each of the seven fields through the setters.
 */
package sxf.feature;

import java.io.Serializable;

/**
 * 点特征表示点的象征几何信息
 */
public class PointMarker implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field is a primitive, so the copy shares nothing with the original.
	 */
	public PointMarker copy() {
		PointMarker newObj = new PointMarker();
		newObj.setLayer(layer);
		newObj.setColor(color);
		newObj.setStartX(startX);
		newObj.setStartY(startY);
		newObj.setMarkerCode(markerCode);
		newObj.setRotateAngle(rotateAngle);
		newObj.setScale(scale);
		return newObj;	
	}
	
	/**
	 * 记号为1：* 点形状，以点为中心
	 */
	public static final int ASTERISK = 1;
	
	/**
	 * 记号为2：○点形状，以点为中心
	 */
	public static final int CIRCLE = 2;
	
	/**
	 * 记号为3：·点形状，以点为中心
	 */
	public static final int DOT = 3;
	
	/**
	 * 记号为4：+点形状，以点为中心
	 */
	public static final int PLUS = 4;
	
	/**
	 * 记号为5：□点形状，以点为中心
	 */
	public static final int SQUARE = 5;
	
	/**
	 * 记号为6：△点形状，以点为中心
	 */
	public static final int TRIANGLE = 6;
	
	/**
	 * 记号为7：×点形状，以点为中心
	 */
	public static final int X = 7;

	/**
	 * 层号
	 */
	private int layer;

	/**
	 * 颜色号
	 */
	private int color;

	/**
	 * Position of the symbol; startX and startY default to 0 if never set.
	 */
	private double startX;

	private double startY;

	/**
	 * 点的实体记号。
	 * 可能用到的符号（点）：
	 * 记号表1～记号表8
	 * 书写时注意表号与记号号的区别。
	 */
	private int markerCode;

	/**
	 * 点的象征符号或混合线特征的字型旋转角度。单位是度
	 */
	private double rotateAngle;

	/**
	 * 点的象征符号或混合线特征的字型比例尺
	 */
	private double scale;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	/**
	 * markerCode defaults to 0, which matches none of the constants 1 to 7 above, so a marker
	 * whose setMarkerCode was never called names no symbol from that list.
	 */
	public int getMarkerCode() {
		return markerCode;
	}

	public void setMarkerCode(int markerCode) {
		this.markerCode = markerCode;
	}

	/**
	 * rotateAngle is documented in degrees, while EllipseArc in this package documents its angles
	 * in radians, so convert when combining the two.
	 */
	public double getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(double rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public double getScale() {
		return scale;
	}

	/**
	 * scale defaults to 0 when never set; nothing here substitutes 1.
	 */
	public void setScale(double scale) {
		this.scale = scale;
	}

	public double getStartX() {
		return startX;
	}

	public void setStartX(double startX) {
		this.startX = startX;
	}

	public double getStartY() {
		return startY;
	}

	public void setStartY(double startY) {
		this.startY = startY;
	}
}
