/*
 * Geometry helpers for circular arcs (P21Arc) measured in degrees. They cover tolerance-based
 * intersection of a segment or a second arc with an arc, angle sweep and overlap arithmetic,
 * ellipse-to-arc conversion, nearest-point and containment tests, and splitting an arc into angle
 * steps so it can be drawn as straight pieces. All methods are static; the only shared state is
 * the four arc.divide settings read from application.properties plus the machine epsilon, all
 * fixed once the class initializes. The isCross and getCross overloads delegate to the two
 * getDetailsCross methods, which solve the circle equations, filter the candidate points through
 * getMathchCurvePointByAngle and return SXFErrPoint lists or null. Arc division runs through
 * calcDivisionAngles, getAngle, calcDivisionCount and getDivisionWidth in that order, and the
 * piece count depends on the arc's length, its radius and a chord distance.
 */
package sxf.loader.util;

import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import sxf.feature.Arc;
import sxf.feature.EllipseArc;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21EllipseArc;

/**
 * Every member is static, and the configuration constants below are assigned once during class
 * initialization and never change afterwards.
 */
public class ArcFunc {
    /**
     * The leading slash makes Class.getResourceAsStream resolve this path from the classpath root
     * rather than relative to this class's package.
     */
    private static final String PROPERTY_NAME =
            "/sxf/loader/application.properties";
    /**
     * Arc length from arc.divide.line at or below which an arc is left undivided, giving a
     * division count of 1.
     */
    private static final double ARC_TO_DIRECT_LINE;
    /**
     * Radius threshold from arc.divide.radius. Below it the count comes from MAX_ARC_LENGTH plus a
     * 45-degree cap; at or above it the count comes from a chord-based width.
     */
    private static final int RADIUS_FOR_RULE_DIVIDED_PER_ANGLE;
    /**
     * Maximum piece length for small-radius arcs, from arc.divide.split_width. Because it is an
     * int, it divides an already truncated length.
     */
    private static final int MAX_ARC_LENGTH;
    /**
     * Default chord distance from arc.divide.distance. It is used when a caller passes a
     * non-positive distance or calls the two-argument calcDivisionCount.
     */
    private static final int DIVIDE_DISTANCE;
    public static final int CHECK_POINT = 5;
    /**
     * Machine epsilon of double, computed during class initialization. isReciprocatable treats any
     * magnitude below it as zero.
     */
    public static final double DOUBLE;
    public static final int SCALE_SIZE = 5;

    static {
        try {
            Properties prop = new Properties();
            // If the resource is missing, the stream is null and load throws NullPointerException.
            // A missing key, or a value that does not parse, throws from the parse calls. Every
            // one of these failures is caught below.
            prop.load(ArcFunc.class.getResourceAsStream(PROPERTY_NAME));

            ARC_TO_DIRECT_LINE =
                    Double.parseDouble(prop.getProperty("arc.divide.line"));
            RADIUS_FOR_RULE_DIVIDED_PER_ANGLE =
                    Integer.parseInt(prop.getProperty("arc.divide.radius"));
            MAX_ARC_LENGTH =
                    Integer.parseInt(prop.getProperty("arc.divide.split_width"));
            DIVIDE_DISTANCE =
                    Integer.parseInt(prop.getProperty("arc.divide.distance"));
        } catch (Throwable e) {
            e.printStackTrace();
            // Wrapping in ExceptionInInitializerError leaves the class unusable: the first access
            // fails with that error and every later access fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
        // Runs outside the try, so it executes only after all four properties have parsed.
        DOUBLE = determineDoubleValue();
    }

    // マシンイプシロンを求める
    private static double determineDoubleValue() {
        double half = 0.5D;
        double one = 1.0D;
        double two = 2.0D;
        double meps = one;

        // Halves meps until adding it to 1 no longer changes 1. For IEEE 754 doubles the loop
        // stops at 2^-53, because 1 + 2^-53 rounds back to 1. The doubling on return therefore
        // gives 2^-52, about 2.22e-16.
        while (true) {
            double work = one + meps;
            if (work <= one) {
                break;
            }

            meps *= half;
        }

        return meps * two;
    }

    /**
     * Reports whether (x, y) lies on the arc within tolerance to, with isAfter deciding how a
     * touch at either end point counts. A negative to throws IllegalArgumentException before any
     * geometry is done.
     */
    public static boolean isOn(P21Arc arc, double x, double y, double to,
                     boolean isAfter) throws IllegalArgumentException {
        if (to < 0D) {
            throw new IllegalArgumentException();
        }

        // This is the point's distance from the center. The point is rejected at once when it is
        // farther than to from the full circle, whatever its angle.
        double radius =
                Math.sqrt(Math.pow(x - arc.getCenterX(), 2D) + Math.pow(y - arc.getCenterY(), 2));

        if (to < Math.abs(radius - arc.getRadius())) {
            return false;
        }

        double[] arcX = arc.getX();
        double[] arcY = arc.getY();

        // End-point rule: with isAfter true, matching the point at index 0 of getX/getY counts as
        // off and matching index 1 counts as on; with isAfter false the roles swap. These checks
        // run before the pie test, so an end touch is decided by this rule alone.
        if (isAfter) {
            if (CalcFunc.isEqual(arcX[0], arcY[0], x, y, to)) {
                return false;
            }

            if (CalcFunc.isEqual(arcX[1], arcY[1], x, y, to)) {
                return true;
            }
        } else {
            if (CalcFunc.isEqual(arcX[0], arcY[0], x, y, to)) {
                return true;
            }

            if (CalcFunc.isEqual(arcX[1], arcY[1], x, y, to)) {
                return false;
            }
        }


        // Probes the filled pie sector at the point and its four diagonal neighbours offset by to.
        // A count of 0 means every probe is outside the sector and 5 means every probe is inside
        // it, so only a probe set that straddles the sector edge (counts 1 to 4) returns true.
        int match = getMatchCurvePoint(arc.getArc2D_PIE(), x, y, to);

        if ((match == 0) || (match == 5)) {
            return false;
        }

        return true;
    }

    /**
     * True only when getDetailsCross returns at least one point; its null result (no contact) and
     * its empty list both give false.
     */
    public static boolean isCross(double x1, double y1, double x2, double y2,
                                  P21Arc arc, double to)
            throws IllegalArgumentException {
        List list = getDetailsCross(x1, y1, x2, y2, arc, to);

        return !((list == null) || (list.size() == 0));
    }

    /**
     * Returns getDetailsCross's result unchanged: null when the circle is out of reach, otherwise
     * a possibly empty list of SXFErrPoint.
     */
    public static List getCross(double x1, double y1, double x2, double y2,
                                P21Arc arc, double to)
            throws IllegalArgumentException {
        return getDetailsCross(x1, y1, x2, y2, arc, to);
    }

    public static boolean isRoughCross(double x1, double y1, double x2, double y2,
                             P21Arc arc, double to)
            throws IllegalArgumentException {
        if (to < 0D) {
            throw new IllegalArgumentException();
        }

        // Cheap prefilter: the open arc's bounding box is grown by to on every side and tested
        // against the segment. A true result does not guarantee an actual crossing.
        Rectangle2D rec = arc.getArc2D_OPEN().getBounds2D();
        rec.setRect(rec.getX() - to, rec.getY() - to,
                rec.getWidth() + to + to, rec.getHeight() + to + to);

        return rec.intersectsLine(x1, y1, x2, y2);
    }

    /**
     * Intersects segment (x1,y1)-(x2,y2) with the arc's circle by solving in coordinates centered
     * on the arc. Only roots within to of the segment and on the arc by getMathchCurvePointByAngle
     * are kept.
     */
    public static List getDetailsCross(double x1, double y1,
                                       double x2, double y2, P21Arc arc,
                                       double to)
            throws IllegalArgumentException {
        if (to < 0D) {
            throw new IllegalArgumentException();
        }

        Line2D line =
                new Line2D.Double(x1, y1, x2, y2);
        // ptSegDist measures the distance to the finite segment, not to the infinite line through
        // it.
        double len =
                line.ptSegDist(arc.getCenterX(), arc.getCenterY());
        double radius = arc.getRadius();
        boolean isContact = false;
        // A segment whose distance lies within to of the radius is treated as tangent, and that
        // distance replaces the radius in the solve below. A segment farther than radius + to
        // returns null; otherwise the true radius is used.
        if (((radius - to) <= len) && (len <= (radius + to))) {
            isContact = true;
            radius = len;
        } else if (radius < len) {
            return null;
        }

        // Line through the two points in the form aConv*x + bConv*y + c = 0. conv is then
        // re-evaluated at the center, turning it into the constant term for coordinates with the
        // center as origin.
        double aConv = y2 - y1;
        double bConv = x1 - x2;
        double conv = (x2 * y1) - (x1 * y2);
        conv = (aConv * arc.getCenterX()) + (bConv * arc.getCenterY()) +
                conv;

        double xy2 = Math.pow(aConv, 2D) + Math.pow(bConv, 2D);

        double aC = aConv * conv;
        double xx1 = 0D;
        double yy1 = 0D;
        double xx2 = 0D;
        double yy2 = 0D;
        double n;

        // Vertical segment (x1 == x2): x is fixed at n relative to the center and y = ±sqrt(r² -
        // n²). A zero-length segment also lands here, because bConv is tested first. Example:
        // center (0,0), radius 5, x = 3 gives (3, 4) and (3, -4).
        if (bConv == 0D) {
            n = x1 - arc.getCenterX();

            double p2 = Math.pow(radius, 2D) - Math.pow(n, 2D);

            if (p2 >= 0D) {
                xx1 = n;
                yy1 = Math.sqrt(p2);
                xx2 = n;
                yy2 = (-1D) * Math.sqrt(p2);
            } else {
                return null;
            }
        } else if (aConv == 0D) {
            double m = y1 - arc.getCenterY();
            double p2 = Math.pow(radius, 2D) - Math.pow(m, 2D);

            if (p2 >= 0D) {
                xx1 = Math.sqrt(p2);
                yy1 = m;
                xx2 = (-1D) * Math.sqrt(p2);
                yy2 = m;
            } else {
                return null;
            }
        } else {
            // General case: substituting y = (-aConv*x - conv)/bConv into x² + y² = r² gives
            // xy2*x² + 2*aC*x + conv² - (bConv*r)² = 0. p1 is a quarter of its discriminant, so a
            // negative p1 means no real root and the method returns null.
            double p1 = Math.pow(aC, 2D) -
                    (xy2 * ((Math.pow(conv, 2D)) - Math.pow(bConv * radius, 2D)));

            if (p1 >= 0D) {
                xx1 = (-aC + Math.sqrt(p1)) / xy2;
                yy1 = ((-aConv * xx1) - conv) / bConv;
                xx2 = (-aC - Math.sqrt(p1)) / xy2;
                yy2 = ((-aConv * xx2) - conv) / bConv;
            } else {
                return null;
            }
        }

        // Shifts both roots back from center-relative to absolute coordinates.
        xx1 = xx1 + arc.getCenterX();
        yy1 = yy1 + arc.getCenterY();
        xx2 = xx2 + arc.getCenterX();
        yy2 = yy2 + arc.getCenterY();

        List list = new ArrayList();

        // A root must lie strictly closer than to to the segment, which drops hits on the line's
        // extension beyond either end. It must also pass the arc's angular band test.
        if ((line.ptSegDist(xx1, yy1) < to) &&
                (getMathchCurvePointByAngle(arc, xx1, yy1, to))) {
            list.add(new SXFErrPoint(xx1, yy1));
        }

        // In the tangent case the second root is never examined, so at most one point is reported.
        if (!isContact) {
            if ((line.ptSegDist(xx2, yy2) < to) &&
                    (getMathchCurvePointByAngle(arc, xx2, yy2, to))) {
                list.add(new SXFErrPoint(xx2, yy2));
            }
        }

        return list;
    }

    /**
     * Accepts (x, y) when it lies inside the pie of radius + to but outside the pie of radius -
     * to, which is the band around the arc over its angle range. It also accepts a point within to
     * of either end point, which admits points just past the angular limits.
     */
    private static boolean getMathchCurvePointByAngle(P21Arc arc, double x,
                                                      double y, double to) {
        double centerX = arc.getCenterX();
        double centerY = arc.getCenterY();
        double radius = arc.getRadius();
        int direction = arc.getDirection();
        double start = arc.getStartAngle();
        double end = arc.getEndAngle();
        P21Arc maxArc =
                new P21Arc(centerX, centerY, radius + to, direction,
                           start, end);
        P21Arc minArc =
                new P21Arc(centerX, centerY, radius - to, direction,
                           start, end);

        if (maxArc.getArc2D_PIE().contains(x, y)
                && (!minArc.getArc2D_PIE().contains(x, y))) {
            return true;
        }

        Point2D point = new Point2D.Double(x, y);

        if ((point.distance(arc.getStartX(),
                arc.getStartY()) < to) ||
                (point.distance(arc.getEndX(), arc.getEndY()) < to)) {
            return true;
        }

        return false;
    }

    public static boolean isCross(P21Arc arc1, P21Arc arc2, double to)
            throws IllegalArgumentException {
        List list = getDetailsCross(arc1, arc2, to);

        return !((list == null) || (list.size() == 0));
    }

    public static List getCross(P21Arc arc1, P21Arc arc2, double to)
            throws IllegalArgumentException {
        return getDetailsCross(arc1, arc2, to);
    }

    /**
     * Prefilter only: arc1's open-arc bounding box is grown by to on every side, while arc2's box
     * is used as it is.
     */
    public static boolean isRoughCross(P21Arc arc1, P21Arc arc2, double to)
            throws IllegalArgumentException {
        if (to < 0D) {
            throw new IllegalArgumentException();
        }

        Rectangle2D rec1 = arc1.getArc2D_OPEN().getBounds2D();
        rec1.setRect(rec1.getX() - to, rec1.getY() - to,
                rec1.getWidth() + to + to, rec1.getHeight() + to + to);

        Rectangle2D rec2 = arc2.getArc2D_OPEN().getBounds2D();

        return rec1.intersects(rec2.getX(), rec2.getY(), rec2.getWidth(),
                rec2.getHeight());
    }

    /**
     * Intersects two arcs. Near-identical circles are handled as overlapping arcs, tangent circles
     * as a single averaged contact point, and proper crossings by the common-chord formula.
     * Returns null when the circles are disjoint or nested without touching, otherwise a possibly
     * empty list.
     */
    public static List getDetailsCross(P21Arc arc1, P21Arc arc2, double to)
            throws IllegalArgumentException {
        if (to < 0D) {
            throw new IllegalArgumentException();
        }

        double arc1cX = arc1.getCenterX();
        double arc1cY = arc1.getCenterY();
        double arc2cX = arc2.getCenterX();
        double arc2cY = arc2.getCenterY();
        double arc1r = arc1.getRadius();
        double arc2r = arc2.getRadius();

        // 2円の間の距離
        double line =
                Point2D.distance(arc1cX, arc1cY, arc2cX, arc2cY);

        // 2円の中心点を結ぶ単位ベクトル
        Point2D vectol =
                new Point2D.Double(arc2cX - arc1cX,
                        arc2cY - arc1cY);

        // Unit vector from center 1 to center 2. When the centers coincide it is (0, 0).
        vectol = unitized(vectol.getX(), vectol.getY());

        Point2D pnt1 = null;
        Point2D pnt2 = null;

        List list = new ArrayList();
        boolean isMatch = false;

        // Same-circle test: the centers must be closer than to, and the larger radius must be
        // within to of the smaller radius plus the center distance. Example: centers 0.05 apart,
        // radii 10 and 10.02, to 0.1 gives |10.02 - 10.05| = 0.03 < 0.1, so both arcs are treated
        // as lying on one circle.
        if (line < to) {
            if (arc1r < arc2r) {
                if (Math.abs(arc2r - (line + arc1r)) < to) {
                    isMatch = true;
                }
            } else {
                if (Math.abs(arc1r - (line + arc2r)) < to) {
                    isMatch = true;
                }
            }
        }

        if (isMatch) {
            double arc1StartAngle = arc1.getStartAngle();
            double arc1EndAngle = arc1.getEndAngle();
            double arc2StartAngle = arc2.getStartAngle();
            double arc2EndAngle = arc2.getEndAngle();

            // For direction 1 the start and end angles are swapped, so each span can be expressed
            // as a rising interval.
            if (arc1.getDirection() == 1) {
                arc1StartAngle = arc1.getEndAngle();
                arc1EndAngle = arc1.getStartAngle();
            }

            if (arc2.getDirection() == 1) {
                arc2StartAngle = arc2.getEndAngle();
                arc2EndAngle = arc2.getStartAngle();
            }

            // Unwraps each span: an end below its start gets 360 added, so 300 to 30 becomes 300
            // to 390.
            if (arc1EndAngle < arc1StartAngle) {
                arc1EndAngle += 360D;
            }

            if (arc2EndAngle < arc2StartAngle) {
                arc2EndAngle += 360D;
            }

            // If one span lies wholly before the other, it is shifted a full turn so spans meeting
            // across 0 degrees can be compared. Example: arc1 350..370 and arc2 0..20: arc2 ends
            // before arc1 starts, so arc2 becomes 360..380 and the spans overlap.
            if (arc2EndAngle < arc1StartAngle) {
                arc2StartAngle += 360D;
                arc2EndAngle += 360D;
            } else if (arc1EndAngle < arc2StartAngle) {
                arc1StartAngle += 360D;
                arc1EndAngle += 360D;
            }

            // Closed-interval overlap test. Any shared angle, even a single shared end angle,
            // returns one point: arc1's first coordinate from getX/getY, not the shared span.
            if ((arc1StartAngle <= arc2EndAngle) &&
                    (arc2StartAngle <= arc1EndAngle)) {
                // 完全に重なっている場合
                double[] x = arc1.getX();
                double[] y = arc1.getY();

                list.add(new SXFErrPoint(x[0], y[0]));

                return list;
            } else {
                // 一部だけ重なっている場合 
                Point2D arc1StartPoint =
                        new Point2D.Double(arc1.getStartX(),
                                arc1.getStartY());
                Point2D arc1EndPoint =
                        new Point2D.Double(arc1.getEndX(),
                                arc1.getEndY());
                Point2D arc2StartPoint =
                        new Point2D.Double(arc2.getStartX(),
                                arc2.getStartY());
                Point2D arc2EndPoint =
                        new Point2D.Double(arc2.getEndX(),
                                arc2.getEndY());

                // With no angular overlap the arcs can still meet end to end. The end points are
                // swapped by direction in the same way as the angles, so that start and end match
                // the interval ends.
                if (arc1.getDirection() == 1) {
                    Point2D tmpPoint = arc1StartPoint;
                    arc1StartPoint = arc1EndPoint;
                    arc1EndPoint = tmpPoint;
                }

                if (arc2.getDirection() == 1) {
                    Point2D tmpPoint = arc2StartPoint;
                    arc2StartPoint = arc2EndPoint;
                    arc2EndPoint = tmpPoint;
                }

                // Each end of one arc that lies within to of the opposite end of the other adds
                // the midpoint of those two end points. Zero, one or two points can result.
                if (arc1StartPoint.distance(arc2EndPoint) < to) {
                    double errPointX =
                            ((arc1StartPoint.getX()) * 0.5D) +
                                    ((arc2EndPoint.getX()) * 0.5D);
                    double errPointY =
                            ((arc1StartPoint.getY()) * 0.5D) +
                                    ((arc2EndPoint.getY()) * 0.5D);
                    list.add(new SXFErrPoint(errPointX, errPointY));
                }

                if (arc2StartPoint.distance(arc1EndPoint) < to) {
                    double errPointX =
                            ((arc2StartPoint.getX()) * 0.5D) +
                                    ((arc1EndPoint.getX()) * 0.5D);
                    double errPointY =
                            ((arc2StartPoint.getY()) * 0.5D) +
                                    ((arc1EndPoint.getY()) * 0.5D);
                    list.add(new SXFErrPoint(errPointX, errPointY));
                }

                return list;
            }
        } else {
            boolean isContact = false;

            // 2つの円の交点
            if (Math.abs(line - (arc1r + arc2r)) < to) {
                // 外部で接している 
                isContact = true;
                // External tangency (center distance within to of r1 + r2): pnt1 lies on circle 1
                // facing center 2 and pnt2 on circle 2 facing center 1. Both tangency checks run
                // before the crossing check, so circles that overlap by less than to yield one
                // contact point rather than two close crossings.
                pnt1 =
                        new Point2D.Double(arc1cX +
                                (vectol.getX() * arc1r),
                                arc1cY +
                                        (vectol.getY() * arc1r));
                pnt2 =
                        new Point2D.Double(arc2cX +
                                (vectol.getX() * (-arc2r)),
                                arc2cY +
                                        (vectol.getY() * (-arc2r)));
            } else if (Math.abs(line -
                    Math.abs(arc1r - arc2r)) < to) {
                // 内部で接している
                isContact = true;

                // Internal tangency: the contact lies on the far side of the smaller circle from
                // the larger circle's center. Both points therefore step along -vectol when circle
                // 1 is smaller, and along +vectol otherwise.
                if (arc1r < arc2r) {
                    pnt1 =
                            new Point2D.Double(arc1cX +
                                    (vectol.getX() * (-arc1r)),
                                    arc1cY +
                                            (vectol.getY() * (-arc1r)));
                    pnt2 =
                            new Point2D.Double(arc2cX +
                                    (vectol.getX() * (-arc2r)),
                                    arc2cY +
                                            (vectol.getY() * (-arc2r)));
                } else {
                    pnt1 =
                            new Point2D.Double(arc1cX +
                                    (vectol.getX() * arc1r),
                                    arc1cY +
                                            (vectol.getY() * arc1r));
                    pnt2 =
                            new Point2D.Double(arc2cX +
                                    (vectol.getX() * arc2r),
                                    arc2cY +
                                            (vectol.getY() * arc2r));
                }
            } else if ((line < (arc1r + arc2r)) &&
                    (line > Math.abs(arc1r - arc2r))) {
                // 2箇所で交差
                double t =
                        (Math.pow(arc1r, 2) - Math.pow(arc2r, 2) +
                                Math.pow(line, 2)) / (2 * line);
                // t is the distance from center 1 to the common chord along the center line.
                // Because d > |r1 - r2| >= 0, d is nonzero here. acos(t / r1) is the chord's
                // half-angle seen from center 1, and the two crossings sit at the center-line
                // direction plus and minus it. Example: centers (0,0) and (8,0), radii 5 and 5
                // give t = 4 and an angle of about 36.87 degrees, so the points are (4, 3) and (4,
                // -3).
                double pnt1Angle = Math.acos(t / arc1r);
                double vectolAngle =
                        Math.atan2(vectol.getY(), vectol.getX());

                pnt1 =
                        new Point2D.Double(arc1cX +
                                (arc1r *
                                        Math.cos(vectolAngle +
                                                pnt1Angle)),
                                arc1cY +
                                        (arc1r *
                                                Math.sin(vectolAngle +
                                                        pnt1Angle)));
                pnt2 =
                        new Point2D.Double(arc1cX +
                                (arc1r *
                                        Math.cos(vectolAngle -
                                                pnt1Angle)),
                                arc1cY +
                                        (arc1r *
                                                Math.sin(vectolAngle -
                                                        pnt1Angle)));
            } else {
                // The circles are disjoint or strictly nested, so there is no contact.
                return null;
            }

            if (isContact) {
                // The midpoint lies within half the gap between the two circles, and it is then
                // tested against both arcs with to / 2.
                pnt1 =
                        new Point2D.Double((pnt1.getX() * 0.5) +
                                (pnt2.getX() * 0.5),
                                (pnt1.getY() * 0.5) +
                                        (pnt2.getY() * 0.5));
                pnt2 = null;

                if (getMathchCurvePointByAngle(arc1, pnt1.getX(),
                        pnt1.getY(), to / 2) &&
                        getMathchCurvePointByAngle(arc2,
                                pnt1.getX(),
                                pnt1.getY(),
                                to / 2)) {
                    list.add(new SXFErrPoint(pnt1.getX(),
                            pnt1.getY()));
                }
            } else {
                // Each crossing must lie on both arcs, not merely on both circles, to be reported.
                if (getMathchCurvePointByAngle(arc1, pnt1.getX(),
                        pnt1.getY(), to) &&
                        getMathchCurvePointByAngle(arc2,
                                pnt1.getX(),
                                pnt1.getY(),
                                to)) {
                    list.add(new SXFErrPoint(pnt1.getX(),
                            pnt1.getY()));
                }

                if (getMathchCurvePointByAngle(arc1, pnt2.getX(),
                        pnt2.getY(), to) &&
                        getMathchCurvePointByAngle(arc2,
                                pnt2.getX(),
                                pnt2.getY(),
                                to)) {
                    list.add(new SXFErrPoint(pnt2.getX(),
                            pnt2.getY()));
                }
            }

            return list;
        }
    }

    // 指定点とその周囲4点のうち、円弧内に含まれる点の数を返す
    public static int getMatchCurvePoint(Arc2D arc, double x, double y,
                                         double to) {
        int match = 0;

        if (arc.contains(x, y)) {
            match++;
        }

        if (arc.contains(x + to, y + to)) {
            match++;
        }

        if (arc.contains(x + to, y - to)) {
            match++;
        }

        if (arc.contains(x - to, y + to)) {
            match++;
        }

        if (arc.contains(x - to, y - to)) {
            match++;
        }

        return match;
    }

    private static boolean isReciprocatable(double value) {
        // Compares the magnitude against machine epsilon. NaN passes this test because any
        // comparison with NaN is false, so isDividable screens out NaN first.
        if (Math.abs(value) < DOUBLE) {
            return false;
        }

        return true;
    }

    private static boolean isDividable(double a, double b) {
        // Computes b / a, in that order. Division by zero gives an infinity, which is accepted;
        // 0/0 gives NaN, which is rejected; any finite ratio is rejected only if its magnitude is
        // below DOUBLE.
        double c = b / a;

        if (Double.isNaN(c) || !isReciprocatable(c)) {
            return false;
        }

        return true;
    }

    /**
     * Scales (x, y) to length 1. The guard divides the length by the larger component, and since
     * the length is at least that component's magnitude, it fails only for x = y = 0. In that case
     * 0/0 is NaN and (0, 0) is returned instead of dividing by zero.
     */
    private static Point2D unitized(double x, double y) {
        double leng = norm(x, y);

        if (!isDividable(Math.max(x, y), leng)) {
            return new Point2D.Double(0D, 0D);
        }

        return new Point2D.Double(x / leng, y / leng);
    }

    private static double norm(double x, double y) {
        return Math.sqrt((Math.pow(x, 2D) + Math.pow(y, 2D)));
    }


  /**
   * 開始角度から終了角度までの角度を算出する
   *@param startAngle : 開始角度
   *@param endAngle : 終了角度
   *@return 開始角度から終了角度までの角度
   */
  public static double getChangeAngle(double startAngle, double endAngle) {

        // 度数法　系に対する角度の割合(度)を算出
        double angle = endAngle - startAngle;
        // 時計回りに算出
        return 360D - startAngle - angle;
    }

    public static double getChangeAngle(double angle){
        // Subtracts one full turn only when angle is at least 360: 380 becomes 20, 720 becomes
        // 360, and negative values stay unchanged.
        return (360D <= angle) ? angle - 360D : angle;
    }

    /**
     * 円の角度を取得する
     * @param p21Arc :　円のオブジェクト
     * @return 角度
     */
    public static double getAngle(P21Arc p21Arc){

        // 角度
        double degree;

        // 時計回りなのか、反時計回りなのかで処理を変える
        if (p21Arc.isDirectionNormal()){
            // 反時計回り
              degree =
                    ArcFunc.getNormalAngle(p21Arc.getStartAngle(), p21Arc.getEndAngle());
        } else {
            // 時計回り
            degree =
                    ArcFunc.getReverseAngle(p21Arc.getStartAngle(),
                            p21Arc.getEndAngle());
        }

        // Identical start and end angles give 0, not a full circle.
        return degree;
    }

    /**
     * 楕円の角度を取得する
     * @param p21EllipseArc :　楕円のオブジェクト
     * @return 角度
     */
    public static double getAngle(P21EllipseArc p21EllipseArc){

        // 角度
        double degree;

        // 時計回りなのか、反時計回りなのかで処理を変える
        if (p21EllipseArc.isDirectionNormal()){
            // 反時計回り
            degree =
                    ArcFunc.getNormalAngle(p21EllipseArc.getStartAngle(),
                            p21EllipseArc.getEndAngle());
        } else {
            // 時計回り
            degree =
                    ArcFunc.getReverseAngle(p21EllipseArc.getStartAngle(),
                            p21EllipseArc.getEndAngle());
        }

        // Uses the same rule as the circular version on the ellipse's own start and end angles;
        // the rotation angle is not added here.
        return degree;
    }

    /**
     * 出発点から到着点までの角度を算出する(正順)
     *@param startAngle : 開始角度
     *@param endAngle : 終了角度
     *@return 開始角度から終了角度までの角度
     */
    public static double getNormalAngle(double startAngle, double endAngle) {

        if (startAngle == endAngle){
            // 角度がかいしと終了が一緒
            return  0D;
        } else if (startAngle < endAngle ){
            // Counterclockwise sweep: 30 to 100 gives 70.
            return  endAngle - startAngle;
        } else {
            // The span crosses 0: 300 to 30 gives 360 - 300 + 30 = 90.
            return  360D - startAngle + endAngle;
        }
    }

    /**
     * 出発点から到着点までの角度を算出する（逆順）
     *@param startAngle : 開始角度
     *@param endAngle : 終了角度
     *@return 開始角度から終了角度までの角度
     */
    public static double getReverseAngle(double startAngle, double endAngle)  {

        if (startAngle == endAngle){
            // 角度がかいしと終了が一緒
            return  0D;
        } else if (endAngle < startAngle ){
            // Clockwise sweep: 100 down to 30 gives 70.
            return  startAngle - endAngle;
        } else {
            // The clockwise span passes 0: 30 to 300 gives 30 + (360 - 300) = 90.
            return  startAngle + (360D - endAngle);
        }
    }


    /**
     * 矩形描画Ｘ座標配列を取得する
     * @param rec 矩形オブジェクト
     * @return 矩形描画Ｘ座標配列
     */
    public static double[] getRectangleX(Rectangle2D rec){
        double minX = rec.getMinX();
        double maxX = rec.getMaxX();
        // Five entries close the outline: min, max, max, min and back to min. Paired with
        // getRectangleY, they trace the corners (min,min), (max,min), (max,max), (min,max) and
        // return to the first.
        double[] x =  new double[5] ;
        x[0] = minX;
        x[1] = maxX;
        x[2] = maxX;
        x[3] = minX;
        x[4] = minX;
        return x;
    }
    /**
     * 矩形描画Ｙ座標配列を取得する
     * @param rec 矩形オブジェクト
     * @return 矩形描画Ｙ座標配列
     */
    public static double[] getRectangleY(Rectangle2D rec){
        double minY = rec.getMinY();
        double maxY = rec.getMaxY();
        double[] y =  new double[5] ;
        y[0] = minY;
        y[1] = minY;
        y[2] = maxY;
        y[3] = maxY;
        y[4] = minY;
        return y;
    }


    /**
     * 二つの範囲の共有角度を取得する
     * 角度は時計回りを基準とする。が、それは仕様上ではなので、対応可能なら反時計回りでも対応可能。
     * どちらも時計回りの場合は、何も考えなくてよい。
     * @param sPosition1 始点角度１
     * @param angle1     角度１
     * @param sPosition2 始点角度２
     * @param angle2     角度２
     * @return 共有角度
     */
    public static double getCommonAngle(double sPosition1, double angle1, double sPosition2, double angle2){

        // 始点、終点の初期化
        double s1 = sPosition1;
        // End angles are start plus sweep and may exceed 360. isAngleContain and the branches
        // below reduce them by one turn where needed.
        double e1 = sPosition1 + angle1;
        double s2 = sPosition2;
        double e2 = sPosition2 + angle2;

        // 始終点が他の範囲内に存在するかどうか。存在する場合、共有角が必ずあるので
        boolean p1 = isAngleContain(s1, e1, s2);
        // p1 and p2 say whether range 2's start and end lie in range 1; p3 and p4 say whether
        // range 1's start and end lie in range 2. The combination of flags picks the overlap
        // formula.
        boolean p2 = isAngleContain(s1, e1, e2);
        boolean p3 = isAngleContain(s2, e2, s1);
        boolean p4 = isAngleContain(s2, e2, e1);

        // どちらかに含まれる場合は、共有角があるということ。
        // どちらにも含まれない場合は、共有角はないとして０を返す。
        if (!(p1 || p2 || p3 || p4)) return 0D;

        // 4つのフラグがすべて含まれている場合、同一角度かどうか。
        if (p1 && p2 && p3 && p4) {
            // 角度が同じです
            if (s1 == s2 && e1 == e2) {
                // All four flags set and identical ranges: the shared angle is the whole sweep.
                return angle1;
            } else if (!(s1 == s2) && angle1 + angle2 == 360D ) {
                // Different starts whose sweeps add up to 360, such as 0+90 and 90+270. Each
                // range's ends sit on the other's ends, so they only touch and the shared angle is
                // 0.
                return 0D;
            } else if (!(s1 == s2) && !(angle1 == angle2) && !(angle1 + angle2 == 360D)) {
                // 終了角が３６０を越えていたら３６０引く。
                e1 = (360D <= e1) ? e1 - 360D : e1;
                // The ranges overlap at both ends around the circle, so the two pieces are added.
                // Example: 0+270 and 180+270: e1 = 270, e2 = 450 reduces to 90, and the result is
                // |0 - 90| + |180 - 270| = 180.
                e2 = (360D <= e2) ? e2 - 360D : e2;
                // s1とe2の差 + s2とe1の差が共有角度
                return Math.abs(s1 - e2) + Math.abs(s2 - e1);
            } else {
                // s1 == s2 && e1 != e2 || s1 != s2 && e1 == e2の場合
                return angle1;
            }

        }

        // Range 2 lies wholly inside range 1, so the result is range 2's sweep.
        if (p1 && p2 && !p3 && !p4) {
            return e2 - s2;
        }

        // Range 1 lies wholly inside range 2, so the result is range 1's sweep.
        if (!p1 && !p2 && p3 && p4) {
            return e1 - s1;
        }

        if (( p1 && !p2 && p3 && p4)
                || (p1 && p2 && !p3 && p4)
                || (p1 && !p2 && !p3 && p4)) {
            // Range 1's end falls inside range 2, so the overlap runs from s2 to e1, adding a turn
            // when the reduced e1 lies before s2. Example: 0+90 and 45+90 set only p1 and p4,
            // giving 90 - 45 = 45.
            e1 = (360D <= e1) ? e1 - 360D : e1;
            return (e1 < s2) ? e1 - s2 + 360D : e1 - s2;
        }

        if (( !p1 && p2 && p3 && p4)
                || (p1 && p2 && p3 && !p4)
                || (!p1 && p2 && p3 && !p4)) {
            // Mirror case: the overlap runs from s1 to e2. Example: 45+90 and 0+90 set only p2 and
            // p3, giving 90 - 45 = 45.
            e2 = (360D <= e2) ? e2 - 360D : e2;
            return (e2 < s1) ? e2 - s1 + 360D : e2 - s1;
        }

        // Any other flag combination is reported as no shared angle.
        return 0D;
    }


     /**
     * 範囲に含まれているかどうか。反時計回りでも対応可能。
     * @param s 開始位置
     * @param e 終了位置
     * @param angle 問題の位置
     * @return 範囲にあるならtrue
     */
    public static boolean isAngleContain(double s, double e, double angle){
        // 終点が360以上なら補正
        e = (360D <= e) ? e - 360D : e;

        // 確認位置が360以上なら補正
        angle = (360D <= angle) ? angle - 360D : angle;

        // Without wrap the test is a closed interval. Otherwise the range crosses 0, and a
        // position counts if it is at or after s or at or before e. Example: s 300, e 400 (reduced
        // to 40) contains 10. When e reduces to s, as with s 0 and e 360, every non-negative
        // position is accepted.
        if (s < e){
            // 開始位置が終了位置より前にあるなら普通に比較ＯＫ
            if (s <= angle && angle <= e){
                return true;
            }
        } else {
           // 終点からちょうど１周後が開始位置なので、range外が含まれている範囲。
           if (s <= angle || angle <= e){
             return true;
           }
         }

        return false;
    }

    /**
     * 円弧の角度からその円弧の長さを算出する
     * (半径 * 2PI * (角度/360.0) )
     * @param radius 半径
     * @param angle  角度
     * @return 円弧の長さ
     */
    public static double getCommonAngleLength(double radius, double angle){
        // Arc length from a sweep in degrees: radius 1000 and 90 degrees give about 1570.8.
        return 2D * Math.PI * radius * (angle / 360.0);
    }

    /**
     * 楕円を円弧に変換する。
     * 円でない場合null を返す。
     * @param ellipse 楕円オブジェクト
     * @param to 誤差
     * @return 円弧オブジェクト
     */
    public static Arc convertFromEllipseToArc(EllipseArc ellipse, double to){
        // Only near-circular ellipses are converted; if CalcFunc.isEqualfordouble rejects the two
        // radii under tolerance to, the result is null.
        if (!CalcFunc.isEqualfordouble(ellipse.getRadiusX(), ellipse.getRadiusY(), to)){
            // 短軸、長軸どちらかにぶれのある楕円は円弧に直接変換できない
            return null;
        }

        // The radius is the mean of the two nearly equal semi-axes.
        double radius = (ellipse.getRadiusX() + ellipse.getRadiusY()) / 2.0;

        Arc arc = new Arc();
        arc.setLayer(ellipse.getLayer());
        arc.setColor(ellipse.getColor());
        arc.setType(ellipse.getType());
        arc.setLineWidth(ellipse.getLineWidth());
        arc.setCenterX(ellipse.getCenterX());
        arc.setCenterY(ellipse.getCenterY());
        arc.setRadius(radius);
        arc.setDirection(ellipse.getDirection());
        // The ellipse's rotation is folded into both angles, which are then reduced by one turn:
        // start 350 with rotation 30 becomes 380 and then 20.
        arc.setStartAngle(getChangeAngle(ellipse.getStartAngle() + ellipse.getRotationAngle()));
        arc.setEndAngle(getChangeAngle(ellipse.getEndAngle() + ellipse.getRotationAngle()));

        return arc;
    }

    /**
     * 角度配列への分割処理<br>
     * 分割しない場合は、始点と終点を含む配列のみ。<br>
     * @param p21Arc :　円のオブジェクト
     * @return 角度配列
     */
    public static double[] calcDivisionAngles(P21Arc p21Arc) {
        // A distance of 0 makes the two-argument form fall back to DIVIDE_DISTANCE.
        return calcDivisionAngles(p21Arc, 0D);
    }

    /**
     * 角度配列への分割処理<br>
     * 分割しない場合は、始点と終点を含む配列のみ。<br>
     * @param p21Arc :　円のオブジェクト
     * @param distance : 距離
     * @return 角度配列
     */
    public static double[] calcDivisionAngles(P21Arc p21Arc, double distance) {

        // 角度の取得
        double angle = getAngle(p21Arc);

        // 半径の取得
        double radius = p21Arc.getRadius();
        // The radius used for counting is multiplied by the larger of the X and Y parts ratios.
        double partsRatio = (p21Arc.getPartsRatioX() >= p21Arc.getPartsRatioY()) ? p21Arc.getPartsRatioX() : p21Arc.getPartsRatioY();

        int divisionCount = 1;

        // 算出方法について判断
        if (distance <= 0D) {
            // defaultの場合
            distance = DIVIDE_DISTANCE;
        }

        // The count comes from the sweep and the scaled radius. The angles themselves are then
        // spread over the arc's real start, end and direction.
        divisionCount = calcDivisionCount(angle, radius * partsRatio, distance);

        return calcDivisionAngles(p21Arc.getStartAngle(),
                                  p21Arc.getEndAngle(),
                                  p21Arc.isDirectionNormal(),
                                  divisionCount);
    }

    /**
     * 角度配列への分割<br>
     * 始点と終点を含む配列を返す。（divisionCount + 1個の配列が返す）<br>
     * 分割しない場合は、始点と終点を含む配列のみ。<br>
     * @param start :　始点角度
     * @param end :　終点角度
     * @param normal :　反時計回りかどうかのフラグ（true 反時計回り）
     * @param divisionCount : 分割数
     * @return 角度配列
     */
    public static double[] calcDivisionAngles(double start, double end, boolean normal, int divisionCount) {

        // 角度の取得
        double angle;
        if (normal) {
            angle = getNormalAngle(start, end);
        } else {
            angle = getReverseAngle(start, end);
        }

        // A single division returns just the two ends and skips the wrap handling below.
        if (divisionCount == 1) {
            return new double[] { start, end };
        }

        double[] result = new double[divisionCount + 1];
        // Equal pitch steps from start, kept in [0, 360) by wrapping after each step. Example:
        // start 350, end 20, counterclockwise, 3 divisions gives a sweep of 30, a pitch of 10, and
        // angles 350, 0, 10, 20.
        double pitch = angle / divisionCount;
        double divisionAngle = start;

        for (int i = 0; i < divisionCount; i++) {
            result[i] = divisionAngle;
            if (normal) {
                divisionAngle += pitch;
                divisionAngle = (360D <= divisionAngle) ? divisionAngle - 360D : divisionAngle;
            } else {
                divisionAngle -= pitch;
                divisionAngle = (0D > divisionAngle) ? divisionAngle + 360D : divisionAngle;
            }
        }

        // The last entry is set to end exactly rather than to the accumulated sum, so rounding in
        // the steps never shifts the final angle.
        result[result.length - 1] = end;

        return result;
    }

    /**
     * 角度配列への分割数計算<br>
     * @param angle :　中心角度
     * @param radius : 半径
     * @return 分割数
     */
    public static int calcDivisionCount(double angle, double radius) {
        // Uses the configured default chord distance.
        return calcDivisionCount(angle, radius, DIVIDE_DISTANCE);
    }

    /**
     * 角度配列への分割数計算<br>
     * @param angle :　中心角度
     * @param radius : 半径
     * @return 分割数
     */
    public static int calcDefaultDivisionCount(double angle, double radius) {
        // Follows the same rules as calcDivisionCount, except that large radii take their piece
        // width from the band table in getDivisionWidth(radius).
        int divisionCount = 1;
        double length = getCommonAngleLength(radius, angle);
        if (length <= ARC_TO_DIRECT_LINE) {
            divisionCount = 1;
        } else {
            if (radius < RADIUS_FOR_RULE_DIVIDED_PER_ANGLE) {
                divisionCount = (int) length / MAX_ARC_LENGTH;
                if (((divisionCount * MAX_ARC_LENGTH) < length)) {
                    divisionCount++;
                }
                // 最大角度補正
                int minCount = 1;
                // Applies the same 45-degree cap as calcDivisionCount.
                for (int i = 45; i <= 360; i += 45) {
                    if (i >= angle) {
                        divisionCount =
                                Math.max(divisionCount, minCount);
                        break;
                    }
                    minCount++;
                }
            } else {
                // Ceiling of the length over the banded width.
                double arc = getDivisionWidth(radius);
                divisionCount = (int) (length / arc);
                if ((arc * divisionCount) < length) divisionCount++;
            }
        }
        return divisionCount;
    }

    /**
     * 角度配列への分割数計算<br>
     * @param angle :　中心角度
     * @param radius : 半径
     * @param distance : 距離
     * @return 分割数
     */
    public static int calcDivisionCount(double angle, double radius, double distance) {
        int divisionCount;
        double length = getCommonAngleLength(radius, angle);
        if (length <= ARC_TO_DIRECT_LINE) {
            divisionCount = 1;
        } else {
            if (radius < RADIUS_FOR_RULE_DIVIDED_PER_ANGLE) {
                // The cast applies to length before the integer division, and a nonzero remainder
                // bumps the count, giving a ceiling. Example: length 250.7 with MAX_ARC_LENGTH 100
                // gives 250 / 100 = 2, and since 200 < 250.7 the count becomes 3.
                divisionCount = (int) length / MAX_ARC_LENGTH;
                if (((divisionCount * MAX_ARC_LENGTH) < length)) {
                    divisionCount++;
                }
                // 最大角度補正
                int minCount = 1;
                // minCount becomes the number of 45-degree steps needed to cover the sweep, so no
                // piece spans more than 45 degrees. A 100-degree sweep stops at i = 135 with
                // minCount 3. A sweep above 360 leaves the count unadjusted.
                for (int i = 45; i <= 360; i += 45) {
                    if (i >= angle) {
                        divisionCount = Math.max(divisionCount, minCount);
                        break;
                    }
                    minCount++;
                }
            } else {
                // Ceiling of the length over the longest piece whose chord stays within distance
                // of the arc.
                double arc = getDivisionWidth(radius, distance);
                divisionCount = (int) (length / arc);
                if ((arc * divisionCount) < length) divisionCount++;
            }
        }
        return divisionCount;
    }

    /**
     * 同一円の確認(中心点が前後の円弧のストローク内であり、半径の差がストローク以内の時はtrue)<br>
     * @param arc1 : 円弧１
     * @param arc2 : 円弧２
     * @return 完全に同一円の場合true
     */
    public static boolean isArcEqual(P21Arc arc1, P21Arc arc2, double to){
        // The centers must be closer than to, and the radius difference may use only the tolerance
        // left over. Example: to 1 with centers 0.4 apart leaves 0.6, so radii 10 and 10.5 match
        // but 10 and 10.7 do not. Start and end angles are not compared.
        double tolerance = 0D;
        double distance = Point2D.distance(arc1.getCenterX(), arc1.getCenterY(), arc2.getCenterX(), arc2.getCenterY());
        if (distance < to ){
            tolerance = to - distance;
            double rad = Math.abs(arc1.getRadius() - arc2.getRadius());
            if (rad > tolerance) return false;
            else return true;
        }
        return false;
    }

    public static double getMilimeter(double meter) {
        return meter * 1000D;
    }

    public static double getDivisionWidth(double radius) {
        // The radius is divided by 1000, matched against fixed bands, and the band's value is
        // multiplied by 1000 again. Example: radius 50000 gives 50, which falls in the 30-to-80
        // band, so the width is 2500. A radius of 10000000 or more, or NaN, falls through to the
        // last branch.
        double meter = radius / 1000D;
        if (meter < 30D) {
            return getMilimeter(1D);
        } else if (30D <= meter && meter < 80D) {
            return getMilimeter(2.5D);
        } else if (80D <= meter && meter < 300D) {
            return getMilimeter(5D);
        } else if (300D <= meter && meter < 1000D) {
            return getMilimeter(10D);
        } else if (1000D <= meter && meter < 3000D) {
            return getMilimeter(20D);
        } else if (3000D <= meter && meter < 10000D) {
            return getMilimeter(30D);
        } else {
            return getMilimeter(50D);
        }
    }

    public static double getDivisionWidth(double radius, double distance) {
        // When the radius is smaller than distance, the width is half the circumference, π·r.
        if (radius < distance) {
            return radius * Math.PI ;
        }

        // Otherwise the width is the arc length whose chord lies at most distance from the arc,
        // 2r·acos(1 - distance/r). Example: radius 1000 and distance 1 give about 89.4.
        double l =  2D * radius * Math.acos(1D - distance/radius);

        return l;
    }

    /**
     * 円弧内にある点かどうかを判定する
     * @param centerX 中心点Ｘ
     * @param centerY 中心点Ｙ
     * @param radius 半径
     * @param normal 回転方向（true 反時計回り）
     * @param startAngle 開始角度
     * @param endAngle 終了角度
     * @param x 比較点Ｘ
     * @param y 比較点Ｙ
     * @param to ストローク
     * @return　円弧内なら true
     */
    public static boolean containsInArc(double centerX, double centerY, double radius,
                                        boolean normal, double startAngle, double endAngle,
                                        double x, double y, double to) {
        double distance = Point2D.distance(centerX, centerY, x, y);
        // A point farther from the center than radius is rejected outright; to plays no part in
        // this check.
        if (distance > radius) return false;

        // The point's angle is measured by CalcFunc.angle against a reference point 10 units along
        // +x from the center, then converted to degrees for isInnerAngle.
        double radian = CalcFunc.angle(centerX, centerY, centerX + 10, centerY, x, y);
        double degree = Math.toDegrees(radian);

        if (!isInnerAngle(startAngle, endAngle, normal, degree)) return false;

        double sprad = Math.toRadians(startAngle);
        double spx = Math.cos(sprad) * radius + centerX;
        double spy = Math.sin(sprad) * radius + centerY;

        double eprad = Math.toRadians(endAngle);
        double epx = Math.cos(eprad) * radius + centerX;
        double epy = Math.sin(eprad) * radius + centerY;

        // Computes the arc's end points on the circle. A point that CalcFunc.isOn places within to
        // of the chord between them counts as inside.
        if (CalcFunc.isOn(spx, spy, epx, epy, x, y ,to)) return true;

        // Points on either radius from the center to an end point are outside, as is any other
        // point inside the triangle formed by the center and the two end points.
        if (CalcFunc.isOn(spx, spy, centerX, centerY, x ,y, to)) return false;

        if (CalcFunc.isOn(epx, epy, centerX, centerY, x ,y, to)) return false;

        return !CalcFunc.isInTriangle(centerX, centerY, spx, spy, epx, epy, x, y);
    }

    public static boolean isInnerAngle(double startAngle, double endAngle,
            boolean normal, double angle) {
        // Counterclockwise spans run upward from start to end, clockwise spans run downward, and a
        // span that crosses 0 is tested as a union. Example: clockwise start 30, end 300 contains
        // 10 but not 200. Equal start and end accept every angle counterclockwise, but only that
        // one angle clockwise.
        if (normal) {
            //   反時計回
            if (startAngle < endAngle) {
                if ((startAngle <= angle) && (angle <= endAngle)) return true; else return false;
            } else {
                if ((startAngle <= angle) ||  (angle <= endAngle)) return true; else return false;
            }
        } else {
            // 時計回
            if (startAngle < endAngle) {
                if ((endAngle <= angle) ||  (angle <= startAngle)) return true; else return false;
            } else {
                if ((endAngle <= angle) && (angle <= startAngle)) return true; else return false;
            }
        }
    }

    /**
     * 円弧上の点を算出する
     * @param centerX 中心点Ｘ
     * @param centerY 中心点Ｙ
     * @param radius 半径
     * @param radian ラジアン
     * @return　円弧上の点
     */
    public static double[] calcArcPtByAngle(double centerX, double centerY, double radius, double radian){
        // The angle is in radians measured from +x; the result is [x, y].
        double[] pt = new double[2];

        pt[0] = Math.cos(radian) * radius + centerX;
        pt[1] = Math.sin(radian) * radius + centerY;

        return pt;
    }


    /**
     * 指定点に一番接近する円弧上の点と角度を算出する
     * @param px 比較点Ｘ
     * @param py 比較点Ｙ
     * @param arc 円弧
     * @param to ストローク
     * @param coord 円弧上の比較点に一番接近（コネクタ）する点 [0]:X [1]:Y
     * @param angAndDist [0]:円弧上の比較点までの角度 [1]:円弧上の比較点までの距離
     * @param isOnEnd [0]:始点タッチ [1]:終点タッチ
     * @return　点の有無
     */
    public static boolean calcNearestPoint(double px, double py, P21Arc arc, double to, double[] coord, double[] angAndDist, boolean[] isOnEnd){
        boolean rtn = false;
        // The three arrays are written in place and each needs at least two slots. isOnEnd is
        // cleared on every call, while coord and angAndDist are written only when a point is
        // found.
        isOnEnd[0] = isOnEnd[1] = false;

        double cx = arc.getCenterX();
        double cy = arc.getCenterY();
        double r = arc.getRadius();

        // 円弧と比較点の中心点からの距離
        double cdis = Point2D.distance(px, py, cx, cy);
        // dist is the radial gap between the point and the circle; a point farther than to from
        // the circle fails at once.
        double dist = Math.abs(cdis - r);
        if (dist > to) return rtn; // 距離が遠い
        double radian = 0D;
        // Near the center, a circle with radius above 2·to returns false. An arc small enough that
        // the point's distance plus the radius fits within to is treated as touching at both ends,
        // and its start point is returned at distance 0.
        if (cdis <= to) {
            // 点と中心がほぼ同一点
            if (r > to * 2) return rtn; // 中心点近くを通るような大円の場合は比較点を選べない
            if (cdis + r <= to) {
                // 半径略同一の小円
                isOnEnd[0] = isOnEnd[1] = true;
                rtn = true;
                coord[0] = arc.getStartX();
                coord[1] = arc.getStartY();
                angAndDist[0] = arc.getStartAngle();
                angAndDist[1] = 0D;
                return rtn;
            }
            // The start angle serves as the fallback when CalcFunc.angle yields NaN below.
            radian = Math.toRadians(arc.getStartAngle()); // 開始点のラジアンをセットするだけで、CalcFuncでNaNになる値を捨てるようにする
        }

        // 円弧上の比較点に一番接近する点（コネクタ）
        double wkrad = CalcFunc.angle(cx, cy, cx + cdis, cy, px, py);
        if (!Double.isNaN(wkrad)) radian = wkrad;
        double degree =Math.toDegrees(radian);
        // If that direction lies within the arc's span, the radial foot on the circle is reported,
        // with its angle in degrees and the radial gap.
        if(isInnerAngle(arc.getStartAngle(), arc.getEndAngle(),arc.isDirectionNormal(), degree)) {
            coord[0] = Math.cos(radian) * r + cx;
            coord[1] = Math.sin(radian) * r + cy;
            angAndDist[0] = degree;
            angAndDist[1] = dist;
            rtn = true;
        }

        double spx = arc.getStartX(); double spy = arc.getStartY();
        double epx = arc.getEndX(); double epy = arc.getEndY();
        double sdis = Point2D.distance(px, py, spx, spy);
        double edis = Point2D.distance(px, py, epx, epy);

        // End flags are set whenever an end lies within to, even after a foot point was found. An
        // end supplies the output values only when no foot point exists, and the start wins when
        // both ends qualify.
        if (sdis <= to) { // 始点タッチ
            isOnEnd[0] = true;

            if (!rtn) { // 円弧コネクタチェックでＯＮ(円弧上)ならすでにcoordに設定済みなので
                rtn = true;
                coord[0] = spx;
                coord[1] = spy;
                angAndDist[0] = arc.getStartAngle(); // 接続始点の場合、角度は接続先始点が対象
                angAndDist[1] = sdis;
            }
        }

        if (edis <= to) { // 終点タッチ
            isOnEnd[1] = true;

            if (!rtn) {
                rtn = true;
                coord[0] = epx;
                coord[1] = epy;
                angAndDist[0] = arc.getEndAngle(); // 接続終点の場合、角度は接続先終点が対象
                angAndDist[1] = edis;
            }
        }

        return rtn;
    }

}
