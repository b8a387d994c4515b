/*
 * Extends Dimension with a vertex list, given as a count plus separate X and Y arrays, and with an
 * arrCode and arrR pair. copy rebuilds a label from these values plus the text settings inherited
 * from Dimension.
 */
package sxf.feature;

public class Label extends Dimension {

	/**
	 * The vertex arrays are passed by reference, so the copy and the original share them and an
	 * element written through one shows in the other. Inherited values are carried over through
	 * Dimension's getters and setters.
	 */
	public Label copy() {
		Label newObj = new Label();
		newObj.setVertexNum(vertexNum);
		newObj.setVertexX(vertexX);
		newObj.setVertexY(vertexY);
		newObj.setArrCode(arrCode);
		newObj.setArrR(arrR);
		
		newObj.setLayer(getLayer());
		newObj.setAngle(getAngle());
		newObj.setBPnt(getBPnt());
		newObj.setColor(getColor());
		newObj.setDirect(getDirect());
		newObj.setFlg(getFlg());
		newObj.setFont(getFont());
		newObj.setFontName(getFontName());
		newObj.setLineWidth(getLineWidth());
		newObj.setType(getType());
		newObj.setHeight(getHeight());
		newObj.setSlant(getSlant());
		newObj.setSpc(getSpc());
		newObj.setTextX(getTextX());
		newObj.setTextY(getTextY());
		newObj.setWidth(getWidth());
		newObj.setStr(getStr());	
		
		return newObj;		
	}
	
	/**
	 * Kept apart from the arrays; nothing here checks it against their lengths.
	 */
	private int vertexNum;
	
	private double[] vertexX;
	
	private double[] vertexY;
	
	private int arrCode;
	
	private double arrR;	
	
	public int getArrCode() {
		return arrCode;
	}

	public void setArrCode(int arrCode) {
		this.arrCode = arrCode;
	}

	public double getArrR() {
		return arrR;
	}

	public void setArrR(double arrR) {
		this.arrR = arrR;
	}
	
	public int getVertexNum() {
		return vertexNum;
	}
	
	public void setVertexNum(int vertexNum) {
		this.vertexNum = vertexNum;
	}
		
	public double[] getVertexX() {
		return vertexX;
	}

	public void setVertexX(double[] vertexX) {
		this.vertexX = vertexX;
	}
	
	public double[] getVertexY() {
		return vertexY;
	}
	
	public void setVertexY(double[] vertexY) {
		this.vertexY = vertexY;
	}
}
