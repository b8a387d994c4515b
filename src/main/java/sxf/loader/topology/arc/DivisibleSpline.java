package sxf.loader.topology.arc;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import sxf.loader.model.P21Line;
import sxf.loader.model.P21Spline;

/**
 * Turns a spline into a polyline whose vertices are the end points of segments flat enough to lie
 * within SPLINE_DIVIDE of their chord.
 */
public class DivisibleSpline extends DivisibleCurve {

	private P21Spline p21Spline;
	private List controlPoints;

	private static final String PROPERTY_NAME = "/sxf/loader/application.properties";

	/**
	 * Largest allowed distance from an inner point of a segment to its chord; read once from the
	 * properties file when the class loads.
	 */
	private static final double SPLINE_DIVIDE;

	static {
		try {
			Properties prop = new Properties();
			// The properties file is loaded through DivisibleEllipseArc's class loader; a missing
			// file or key fails class initialization.
			prop.load(DivisibleEllipseArc.class.getResourceAsStream(PROPERTY_NAME));
			SPLINE_DIVIDE = Double.parseDouble(prop.getProperty("spline.divide.distance"));
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExceptionInInitializerError(e);
		}
	}

	public DivisibleSpline(P21Spline spline) {

		p21Spline = spline;
		controlPoints = new LinkedList();
		divideSpline(spline);

		// drop adjacent duplicate points, keeping the first occurrence
		List tmp = new LinkedList();
		// Only the last kept point is checked, and the zero tolerance keeps only exact
		// repeats, such as the shared end points of neighbouring segments.
		Iterator it = controlPoints.iterator();
		while (it.hasNext()) {
			WkPoint pt = (WkPoint) it.next();
			boolean containFlag = false;
			if (!tmp.isEmpty()) {
				WkPoint pt2 = (WkPoint) tmp.get(tmp.size() - 1);
				if (pt.isEqualPoint(pt2, 0)) {
					containFlag = true;
				}
			}
			if (!containFlag) {
				tmp.add(pt);
			}
		}
		controlPoints = tmp;

	}

	// splits the spline points into four-point segments that share their end points
	private void divideSpline(P21Spline spline) {

		double[] x = p21Spline.getX();
		double[] y = p21Spline.getY();

		WkPoint prev = null;
		Set set = new LinkedHashSet();
		List list = new LinkedList();

		// With points 0..9 this builds [0,1,2,3], [3,4,5,6] and [6,7,8,9]; each new segment reuses
		// the last end point, so four consecutive points form each group.
		for (int i = 0; i < x.length; i++) {

			WkPoint pt = new WkPoint(x[i], y[i]);

			if (i == 0) {
				list.add(pt);
			} else if (i - 4 >= 0 && (i - 4) % 3 == 0) {
				list = new LinkedList();
				list.add(prev);
				list.add(pt);
			} else {
				list.add(pt);
				if (i % 3 == 0) {
					prev = pt;
					// The same list object is added again at later multiples of three; the set
					// keeps it only once, in first-seen order.
					set.add(list);
				}
			}
		}

		Iterator it = set.iterator();
		while (it.hasNext()) {
			findControlPoints((List) it.next());
		}

	}

	// keeps the segment end points once both inner points lie close enough to the chord
	private void findControlPoints(List list) {

		// A trailing group shorter than four points is dropped, so its points never reach the
		// polyline.
		if (list.size() != 4) {
			return;
		}

		WkPoint pt1 = (WkPoint) list.get(0);
		WkPoint pt2 = (WkPoint) list.get(1);
		WkPoint pt3 = (WkPoint) list.get(2);
		WkPoint pt4 = (WkPoint) list.get(3);

		if (calcLength(pt1, pt4, pt2) <= SPLINE_DIVIDE && calcLength(pt1, pt4, pt3) <= SPLINE_DIVIDE) {
			controlPoints.add(pt1);
			controlPoints.add(pt4);
			return;
		}

		// There is no depth limit; recursion stops only once both halves get close enough to their
		// chords.
		approximate(list);

	}

	// splits the segment in two halves by repeated midpoints and checks each half again
	private void approximate(List list) {

		WkPoint pt1 = (WkPoint) list.get(0);
		WkPoint pt2 = (WkPoint) list.get(1);
		WkPoint pt3 = (WkPoint) list.get(2);
		WkPoint pt4 = (WkPoint) list.get(3);

		// De Casteljau split at t = 0.5: for control points 0,0 / 0,2 / 2,2 / 2,0 the shared split
		// point is 1,1.5.
		WkPoint pt1_2 = findMidPoint(pt1, pt2);
		WkPoint pt2_3 = findMidPoint(pt2, pt3);
		WkPoint pt3_4 = findMidPoint(pt3, pt4);

		WkPoint pt1_2_3 = findMidPoint(pt1_2, pt2_3);
		WkPoint pt2_3_4 = findMidPoint(pt2_3, pt3_4);

		WkPoint pt1_2_3_4 = findMidPoint(pt1_2_3, pt2_3_4);

		List list1 = new LinkedList();
		List list2 = new LinkedList();

		list1.add(pt1);
		list1.add(pt1_2);
		list1.add(pt1_2_3);
		list1.add(pt1_2_3_4);

		list2.add(pt1_2_3_4);
		list2.add(pt2_3_4);
		list2.add(pt3_4);
		list2.add(pt4);

		findControlPoints(list1);
		findControlPoints(list2);

	}

	private double calcLength(WkPoint lpt1, WkPoint lpt2, WkPoint pt) {

		// This is the distance to the infinite line through both points, not to the segment
		// between them; when both points coincide it is the distance to that point.
		if (lpt1.getX() == lpt2.getX() && lpt1.getY() == lpt2.getY()) {
			return Point2D.distance(lpt1.getX(), lpt1.getY(), pt.getX(), pt.getY());
		}
		double length = Line2D.ptLineDist(lpt1.getX(), lpt1.getY(), lpt2.getX(), lpt2.getY(), pt.getX(), pt.getY());

		return length;

	}

	private WkPoint findMidPoint(WkPoint pt1, WkPoint pt2) {

		double x = (pt1.getX() + pt2.getX()) / 2;
		double y = (pt1.getY() + pt2.getY()) / 2;

		return new WkPoint(x, y);

	}

	/**
	 * Deliberately does nothing for splines.
	 */
	public void divide(DivisibleCurve curve, double to) {
	}

	public WkPoint[] getControlPoints() {
		return (WkPoint[]) controlPoints.toArray(new WkPoint[controlPoints.size()]);
	}

	public WkPoint getEndPoint() {
		return (WkPoint) controlPoints.get(controlPoints.size() - 1);
	}

	public WkPoint getStartPoint() {
		return (WkPoint) controlPoints.get(0);
	}

	public P21Line toP21Line() {

		double[] x = new double[controlPoints.size()];
		double[] y = new double[controlPoints.size()];

		for (int i = 0; i < controlPoints.size(); i++) {
			WkPoint pt = (WkPoint) controlPoints.get(i);
			x[i] = pt.getX();
			y[i] = pt.getY();
		}

		P21Line line = new P21Line(x, y);

		return line;
	}

}
