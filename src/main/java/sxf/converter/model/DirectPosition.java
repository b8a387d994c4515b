/*
 * Holds one 2D position and its text form "a b" for output. The constructor reads the shared
 * context parameters and divides both inputs by 1000. It then either keeps the scaled values as
 * they are or converts them through CalcGeoCoord with the coordinate system index and rounds the
 * result. getAttribute serves the prepared string and a fixed dimension of 2, and the object has
 * no ID of its own.
 */
package sxf.converter.model;

import java.awt.geom.Point2D;

import sxf.loader.AttrKey;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContextFactory;
import sxf.loader.topology.TopologyGeomFunc;
import sxf.loader.util.CalcGeoCoord;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;

public class DirectPosition extends IM_Object{

	/**
	 * Final text built once in the constructor; getAttribute hands it out unchanged.
	 */
	private final String coordinate;
	private double x;
	private double y;

	public DirectPosition(double x, double y) {
		super(null);
		ParameterValue param = SXFContextFactory.getInstance().getContext().getParameter();
		// The plain branch returns early, so the conversion below runs only when
		// outputXyCoordinate is off; for example x=12345, y=67890 gives "12.345 67.89".
		if (param.outputXyCoordinate) {
			double xx = x / 1000d;
			double yy = y / 1000d;
			this.coordinate = new StringBuffer(String.valueOf(xx))
					.append(" ")
					.append(yy)
					.toString();
			this.x = xx;
			this.y = yy;
			return;
		}
		x = x / 1000d;
		y = y / 1000d;

		// useKeiIndex is passed on less one, so a setting of 1 reaches the converter as 0.
		int sys = param.useKeiIndex - 1;

		// The inputs go in as (y, x), and the result is written back as "bl.y bl.x", so the text
		// and the getters follow the converter's axis order.
		Point2D.Double bl = CalcGeoCoord.convert_fromcoord(y, x, sys, 0);
		bl = TopologyGeomFunc.getRoundHalfUp(bl, param.roundHalfUpScaleXml);
		this.coordinate = new StringBuffer(String.valueOf(bl.y))
		.append(" ")
		.append(bl.x)
		.toString();
		this.x = bl.x;
		this.y = bl.y;
	}

	/**
	 * A position always reports a null ID.
	 */
	public String getID() {
		return null;
	}

	public AttrValueList getAttribute(AttrKey attrKey) {
		String value = null;
		String attrName = attrKey.getAttributeName();
		// Only the coordinate and dimension names yield a value; any other name leaves value null,
		// so getAttributeValueList returns null.
		if (attrName.equals(DP_COORDINATE)) {
			value = coordinate;
		} else if (attrName.equals(DP_DIMENSION)) {
			value = "2";
		}
		return getAttributeValueList(value);
	}

	public FeatureList getComposition(String compositionName) {
		return null;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

}
