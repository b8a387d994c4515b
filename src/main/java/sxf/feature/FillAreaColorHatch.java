/*
 * Adds a single integer colour code to Hatch; it stays 0 until setColor is called.
 */
package sxf.feature;

/**
 * Hatch filled with one colour.
 */
public class FillAreaColorHatch extends Hatch {
	private static final long serialVersionUID = 1L;

	private int color;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
