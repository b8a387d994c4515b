/*
 * Holds one line width as a serializable double, alongside nine named constant widths from 0.13 to
 * 2.0 that callers can pass to setWidth.
 */
package sxf.table;

import java.io.Serializable;

/**
 * <p>线宽</p>
 * 
 */
public class LineWidth implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final double WIDTH_1_4 = 1.4;
	public static final double WIDTH_2_0 = 2.0;
	public static final double WIDTH_1_0 = 1.0;
	public static final double WIDTH_0_7 = 0.7;
	public static final double WIDTH_0_5 = 0.5;
	public static final double WIDTH_0_35 = 0.35;
	public static final double WIDTH_0_25 = 0.25;
	public static final double WIDTH_0_18 = 0.18;
	public static final double WIDTH_0_13 = 0.13;
	
	private double width;
	
	/**
	 * 获取width
	 * @return width 
	 */
	public double getWidth()
	{
		return this.width;
	}
	
	/**
	 * 设置width
	 * @param width
	 * @return none
	 */
	public void setWidth(double width)
	{
		// Stores the value unchecked, so widths other than the nine constants are kept as given.
		this.width = width;
	}
}
