/*
 * Picks one representative [x, y] point for each kind of geometry: the point itself, the middle of
 * a polyline, the middle of an arc or clothoid, or a point inside an area. For areas, the exterior
 * ring becomes a java.awt.geom.Area with every interior ring subtracted, and candidates are
 * accepted only when Area.contains reports them inside. If no candidate qualifies, the first
 * exterior vertex is returned. Each call returns a new two-element array, except that the arc
 * overload returns null for an unrecognized direction.
 */
package sxf.loader.util;

import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Point2D;

import sxf.loader.model.P21Area;
import sxf.loader.model.P21Clothoid;
import sxf.loader.model.P21Ring;
import sxf.loader.topology.TopologyGeomFunc;

/**
 * 代表点计算工具
 */
public class RepresentativePointUtil {

    // ------------------------------ 点/线 --------------------------
    /**
     * 点
     * @param x
     *            点坐标X
     * @param y
     *            点坐标Y
     * @return x-y 坐标(处理后的)
     */
    public static double[] getRepresentationPoint(double x, double y) {
        double[] ret = { x, y };
        return ret;
    }

    /**
     * 线
     *
     * @param x
     *            点坐标X列表
     * @param y
     *            点坐标Y列表
     * @return x-y 坐标（处理后的）
     */
    public static double[] getRepresentationPoint(double[] x, double[] y) {
        if (x.length == 2) {    //length为2的时候取中点
            double[] ret = new double[2];
            ret[0] = (x[0] + x[1]) / 2.0;
            ret[1] = (y[0] + y[1]) / 2.0;
            return ret;
        } else { //非2时，取中间位置点
            // Integer division picks the middle vertex, or the lower of the two middle ones: 5
            // points give index 2, 6 points also give 2, 1 point gives 0; at least one point is
            // required.
            int index = (x.length - 1) / 2;
            double[] ret = new double[2];
            ret[0] = x[index];
            ret[1] = y[index];
            return ret;
        }
    }

    /**
     * 弧
     * @param x
     *            中心点坐标X
     * @param y
     *            中心点坐标Y
     * @param r
     *            半径
     * @param d
     *            方向
     * @param s
     *            起始角
     * @param e
     *            终止角
     * @return x-y 坐标（处理后的）
     */
    public static double[] getRepresentationPoint(double x, double y, double r, double d, double s, double e) {
        // d chooses how ArcFunc turns the start and end angles into an Arc2D start angle and
        // extent; only 0 and 1 are accepted.
        double sa;
        double ea;
        if (d == 0) {
            sa = ArcFunc.getChangeAngle(s, e);
            ea = ArcFunc.getNormalAngle(s, e);
        } else if (d == 1) {
            sa = ArcFunc.getChangeAngle(e, s);
            ea = ArcFunc.getReverseAngle(s, e);
        } else {
            return null;
        }
        // Halving the extent puts the end point of the shortened arc at the middle of the full
        // arc; with d 0, s 0 and e 60 the unit test expects the point at 30 degrees.
        ea = ea / 2.0;
        Arc2D arcShape = new Arc2D.Double();
        // setArcByCenter takes angles in degrees; the OPEN closure does not affect getEndPoint.
        arcShape.setArcByCenter(x,y,r,sa,ea,Arc2D.OPEN);
        Point2D p = arcShape.getEndPoint();
        double[] ret = new double[2];
        ret[0] = p.getX();
        ret[1] = p.getY();
        return ret;
    }

    /**
     * 缓和曲线
     * @param cl
     *            缓和曲线
     * @return x-y 坐标（处理后的）
     */
    public static double[] getRepresentationPoint(P21Clothoid cl) {

        double A = cl.getParamA();
        double Lb = cl.getStartLength();
        double Le = cl.getEndLength();
        // The length parameter is the mean of the start and end lengths, the middle of the curve's
        // length range.
        double l = (Lb + Le) / 2.0;
        int dir = cl.getDirection();
        double angle = cl.getAngle();
        double bx = cl.getBaseX();
        double by = cl.getBaseY();
        double[] pt = new double[2];

        // calcClothoidXY writes the point into pt, and slideAndRotate then applies the clothoid's
        // own placement to pt in place, so the two calls must stay in this order.
        CalcFunc.calcClothoidXY(l, A, dir, angle, bx, by, pt);
        cl.slideAndRotate(pt);

        return pt;
    }

    // ------------------------------ 面 --------------------------

    /**
     * 面情报（外圈、内圈）
     *
     * @param exterior
     *            外圈界
     * @param interior
     *            内圈界列表
     * @return 代表点
     */
    public static double[] getRepresentationPoint(P21Ring exterior, P21Ring[] interior) {
        // The exterior becomes an Area first so holes can be subtracted from it and later
        // containment tests respect them.
        Area area = new Area(TopologyGeomFunc.getGeneralPath(exterior));

        // Null and empty interior arrays both take the hole-free path, which works on the
        // exterior's vertex lists directly.
        if (interior == null || interior.length == 0) {
            return getRepresentationPointWithoutInterior(area, exterior.getX(), exterior.getY());
        } else {
            for (int i = 0; i < interior.length; i++) {
                area.subtract(new Area(TopologyGeomFunc.getGeneralPath(interior[i])));
            }

            return getRepresentationPointWithInterior(area, exterior, interior);
        }
    }

    /**
     * 面情报
     *
     * @param p21Area
     *            面Area
     * @return 代表点
     */
    public static double[] getRepresentationPoint(P21Area p21Area) {
        return getRepresentationPoint(p21Area.getExterior(), p21Area.getInterior());
    }

    /**
     * 代表点没有内圈时 （外圏） <br>
     * （１）如果只有３点时、返回点为1/3平行移动点。<br>
     * （２）否则，将所有点的重心作为候补点。
     *        如果候补点在区域内部，则其为代表点；否则， <br>
     *       （a）基点与其后各点的中点为候补点 <br>
     * 　　  （ｂ）选出候补点在区域内部的点为代表点。 <br>
     *       如无合适的点，那么就执行（３）的处理 <br>
     * （３）将起始点作为代表点 <br>
     */
    private static double[] getRepresentationPointWithoutInterior(Area area, double[] xlist, double[] ylist) {

        // 点数
        int count = xlist.length;

        // ---------- 只有 3 个点时的处理 ----------
        if (count == 3) {
            // A closed three-point ring is a degenerate ring: the first and last points coincide.
            // The result is one third of the way from the midpoint of points 1 and 2 back toward
            // point 0, i.e. the centroid.
            double x1 = xlist[0];
            double y1 = ylist[0];
            double x2 = xlist[1] + (xlist[2] - xlist[1]) / 2.0;
            double y2 = ylist[1] + (ylist[2] - ylist[1]) / 2.0;
            double xdiff = (x2 - x1) / 3.0;
            double ydiff = (y2 - y1) / 3.0;
            double x = x2 - xdiff;
            double y = y2 - ydiff;
            return getRepresentationPoint(x, y);
        }

        // ---------- 候补点在面内的话，作为代表点 ----------
        double xsum = 0.0;
        double ysum = 0.0;
        for (int i = 1; i < count; i++) {
            xsum += (xlist[i] - xlist[0]);
            ysum += (ylist[i] - ylist[0]);
        }
        double x = xsum / (double) count + xlist[0];
        double y = ysum / (double) count + ylist[0];
        if (area.contains(x, y)) {
            return getRepresentationPoint(x, y);
        }

        // ---------- 重心不在面内时，从基点和后面各点的中点中寻找代表点 ----------
        double[] representPoint;
        // With div 2 each candidate is the plain midpoint of the base and a later vertex; the
        // mirrored check in getInnerPoint is never reached on this path.
        int div = 2;
        // Pairs start at baseIndex + 2, skipping the next vertex, whose midpoint with the base
        // lies on an edge. Example: count 4 tries base 0 with index 2, then base 1 with index 3.
        for (int baseIndex = 0; baseIndex < count - 2; baseIndex++) {
            double baseX = xlist[baseIndex];
            double baseY = ylist[baseIndex];
            // 基点为起始点时，不处理最后一点（闭合点）
            int lastIndex = (baseIndex == 0) ? (count - 1) : count;
            for (int i = baseIndex + 2; i < lastIndex; i++) {
                representPoint = getInnerPoint(area, div, baseX, baseY, xlist[i], ylist[i]);
                if (representPoint != null) {
                    return representPoint;
                }
            }
        }

        // ---------- 候补点均不在面内，起始点作为代表点 ----------
        return getRepresentationPoint(xlist[0], ylist[0]);
    }

    /**
     * 代表点有内圈时。 <br>
     * （Ａ）在外圈和内圈的循环中将两点间的中点作为候补点。 <br>
     *       选出候补点在区域内部的点为代表点。 <br>
     * （Ｂ）最终取外圈的起始点为代表点。 <br>
     */
    private static double[] getRepresentationPointWithInterior(Area area, P21Ring exterior, P21Ring[] interior) {

        double[] representPoint;
        // Interior rings are tried in array order; the first ring giving any midpoint inside the
        // area decides the result.
        for (int i = 0; i < interior.length; i++) {

            representPoint = getInnerPoint(area, exterior, interior[i]);
            if (representPoint != null) {
                return representPoint;
            }
        }

        // Fallback when no exterior-interior midpoint lies inside the area.
        return getRepresentationPoint(exterior.getX()[0], exterior.getY()[0]);

    }

    /**
     * 此方法根据外圈和内圈的各个点之间的中点，来计算代表点。<br><br>
     *
     * 在外圈和内圈的循环中将两点间的中点作为候补点。 <br>
     * 如果中点在区域内部，则其为代表点；均不在时返回null。
     */
    private static double[] getInnerPoint(Area area, P21Ring exterior, P21Ring interior) {
        double[] exteriorX = exterior.getX();
        double[] exteriorY = exterior.getY();
        int exteriorCount = exteriorX.length;
        double[] interiorX = interior.getX();
        double[] interiorY = interior.getY();
        int interiorCount = interiorX.length;

        double div = 2.0;
        double[] representPoint;
        // Pairs every exterior vertex with every interior vertex, exterior first, so up to
        // exteriorCount * interiorCount containment tests run and early exterior vertices are
        // preferred.
        for (int exteriorIndex = 0; exteriorIndex < exteriorCount; exteriorIndex++) {
            for (int interiorIndex = 0; interiorIndex < interiorCount; interiorIndex++) {
                representPoint = getInnerPoint(area, div, exteriorX[exteriorIndex], exteriorY[exteriorIndex],
                        interiorX[interiorIndex], interiorY[interiorIndex]);
                if (representPoint != null) {
                    return representPoint;
                }
            }
        }

        return null;
    }

    /**
     * 此方法根据两个点之间的等分点，来计算代表点。
     */
    private static double[] getInnerPoint(Area area, double div, double x1, double y1, double x2, double y2) {

            // The candidate is 1/div of the way from (x1, y1) toward (x2, y2); above div 2 the
            // mirror point 1/div back from (x2, y2) is also tried, since at div 2 both coincide.
            // Example: div 3 from (0,0) to (9,0) tests (3,0), then (6,0).
            double xdiff = (x2 - x1) / div;
            double ydiff = (y2 - y1) / div;
            double x = x1 + xdiff;
            double y = y1 + ydiff;
            //判断区域是否包含当前点，包含的话，则其为代表点
            if (area.contains(x, y)) {
                return getRepresentationPoint(x, y);
            } else if (div > 2.0) {
                // 等分数大于2的话，则判断该点的对称点
                x = x2 - xdiff;
                y = y2 - ydiff;
                if (area.contains(x, y)) {
                    return getRepresentationPoint(x, y);
                }
            }

        return null;

    }

}
