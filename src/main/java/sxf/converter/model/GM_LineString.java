/*
 * Models a line string by its start and end point IDs plus a list of DirectPosition control points
 * for the vertices between them. Each constructor takes a startPointVisit flag. When the flag is
 * false, the start and end IDs are swapped and the inner vertices are read in reverse, so the
 * string runs from the other end. The first and last coordinates are never turned into control
 * points, because the two end IDs stand for them. Control points may be null, and getComposition
 * then returns null.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;
import sxf.loader.model.P21Line;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

public class GM_LineString extends IM_Object {

	private final String startPoint;
	private final String endPoint;
	/**
	 * Null when there are no inner vertices, as set in the first and third constructors.
	 */
	private final FeatureListImpl controlPoint; // DirectPosition

	public GM_LineString(String prefix, String id,
									P21Line line,
									String startPoint, String endPoint, boolean startPointVisit) {

		super(new StringBuffer(String.valueOf(prefix)).append(id).toString());
		if (startPointVisit) {
			this.startPoint = startPoint;
			this.endPoint = endPoint;
		} else {
			this.startPoint = endPoint;
			this.endPoint = startPoint;
		}
		// A two-point line has no inner vertices, so the list stays null instead of empty.
		if (line.getCount() == 2) {
			controlPoint = null;
			return;
		}
		controlPoint = new FeatureListImpl();
		double[] x = line.getX();
		double[] y = line.getY();
		setControlPoint(startPointVisit, x, y);
	}

	/**
	 * Skips index 0 and the last index. With four vertices, forward adds 1 then 2, and reverse
	 * adds 2 then 1.
	 */
	private void setControlPoint(boolean startPointVisit, double[] x, double[] y) {
		if (startPointVisit) {
			for (int i = 1; i < x.length - 1; i++) {
				controlPoint.add(new DirectPosition(x[i], y[i]));
			}
		} else {
			for (int i = x.length -2; i > 0; i--) {
				controlPoint.add(new DirectPosition(x[i], y[i]));
			}
		}
	}

	/**
	 * Unlike the P21Line constructor, this one always creates the list, so two-element arrays give
	 * an empty list rather than null.
	 */
	public GM_LineString(String prefix, String id,
									double[] x, double[] y,
									String startPoint, String endPoint, boolean startPointVisit) {
		super(new StringBuffer(String.valueOf(prefix)).append(id).toString());
		if (startPointVisit) {
			this.startPoint = startPoint;
			this.endPoint = endPoint;
		} else {
			this.startPoint = endPoint;
			this.endPoint = startPoint;
		}
		controlPoint = new FeatureListImpl();
		setControlPoint(startPointVisit, x, y);
	}

	/**
	 * Builds a line string with end point IDs only and no control points.
	 */
	public GM_LineString(String prefix, String id,
			String startPoint, String endPoint, boolean startPointVisit) {
		super(new StringBuffer(String.valueOf(prefix)).append(id).toString());
		if (startPointVisit) {
			this.startPoint = startPoint;
			this.endPoint = endPoint;
		} else {
			this.startPoint = endPoint;
			this.endPoint = startPoint;
		}
		controlPoint = null;
	}


	public AttrValueList getAttribute(AttrKey attrKey) {
		String value = null;
		String attrName = attrKey.getAttributeName();
		if (attrName.equals(LS_STARTPOINT)) {
			value = startPoint;
		} else if (attrName.equals(LS_ENDPOINT)) {
			value = endPoint;
		}
		return getAttributeValueList(value);
	}

	public FeatureList getComposition(String compositionName) {
		// Returns the stored list itself, which may be null, not a copy.
		if (compositionName.equals(LS_CTRLPOINT)) {
			return controlPoint;
		}
		return null;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public FeatureListImpl getControlPoint() {
		return controlPoint;
	}

}
