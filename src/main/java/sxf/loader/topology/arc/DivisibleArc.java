/*
 * Turns an arc into an ordered list of vertices with angles, usable as a polyline, then refines
 * that list with points taken from other curves. Construction picks division angles, either for
 * the whole arc or span by span between given existing points. It builds a vertex on the arc's
 * circle for each angle and maps every vertex through the arc's M coefficients. The divide methods
 * and margeCommonArc then insert extra vertices into the shared controlPoints list, each between
 * the neighbours whose angle range holds it.
 */
package sxf.loader.topology.arc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Line;
import sxf.loader.util.ArcFunc;
import sxf.loader.util.CalcFunc;

/**
 * 曲線分割クラス。
 */
public class DivisibleArc extends DivisibleCurve {

    /**
     * Source arc; its centre, radius, direction and angle range are read again by every later
     * insertion.
     */
    private P21Arc p21Arc;

    /**
     * Initialized at declaration so it exists before the constructors call initControlPoint,
     * including overrides in subclasses.
     */
    private List controlPoints = new ArrayList();

    /**
     * Passed to ArcFunc.calcDivisionAngles; stays 0 unless the three-argument constructor gets a
     * positive distance.
     */
    private double maxDistance = 0;

    /**
     * コンストラクタ。
     * @param arc 円弧
     */
    public DivisibleArc(P21Arc arc) {
        this(arc, null);
    }

    /**
     * コンストラクタ。
     * @param arc 円弧
     * @param points 既存の分割点
     */
    public DivisibleArc(P21Arc arc, WkPointAngle[] points) {
        initializeDividePoint(arc, points);
    }

    /**
     * コンストラクタ。
     * @param arc 円弧
     * @param points 既存の分割点
     * @param distance 分割時の最大距離（0以下の場合は無視）
     */
    public DivisibleArc(P21Arc arc, WkPointAngle[] points, double distance) {
        // Must be set before initializeDividePoint, which reads maxDistance while computing the
        // angles.
        if (distance > 0) {
            this.maxDistance = distance;
        }
        initializeDividePoint(arc, points);
    }

    private void initializeDividePoint(P21Arc arc, WkPointAngle[] points) {

        this.p21Arc = arc;

        double[] angles;
        // Null and an empty array both fall back to dividing the whole arc in one piece.
        if (points != null && points.length != 0) {
            angles = calcDivisionAngles(arc, points);
        } else {
            angles = ArcFunc.calcDivisionAngles(arc, maxDistance);
        }

        initControlPoint(angles);

        // Runs once, after the vertices are built; vertices inserted later are computed from the
        // circle and never pass through this mapping.
        applyPartsPotion();
    }

    private double[] calcDivisionAngles(P21Arc arc, WkPointAngle[] points) {

        // Sorts the caller's array in place, using the arc's start, end and direction, so each
        // point can close the span that began at the previous one.
        Arrays.sort(points, new AngleComparator(
                arc.getStartAngle(), arc.getEndAngle(), arc.isDirectionNormal()));

        // n existing points cut the arc into n + 1 sub-arcs, one slot each.
        double[][] array = new double[points.length + 1][];
        // Starts at 1 for the very first angle; each span then adds its length minus one, e.g.
        // spans with 3, 2 and 4 angles give 1 + 2 + 1 + 3 = 7.
        int count = 1;

        // 開始交点から最初の既存交点までの頂点角計算
        double start = arc.getStartAngle();
        for (int i = 0; i < points.length; i++) {
            double end = points[i].getAngle();

            // 部分円弧の生成
            P21Arc divArc = new P21Arc(
                    arc.getCenterX(), arc.getCenterY(), arc.getRadius(),
                    arc.getDirection(), start, end);

            array[i] = ArcFunc.calcDivisionAngles(divArc, maxDistance);
            count += array[i].length - 1;

            start = end;
        }

        // 最後の既存交点から終了交点までの頂点角計算
        P21Arc divArc = new P21Arc(
                arc.getCenterX(), arc.getCenterY(), arc.getRadius(),
                arc.getDirection(), start, arc.getEndAngle());

        // The last span is divided with maxDistance, like the spans before it.
        array[array.length - 1] = ArcFunc.calcDivisionAngles(divArc, maxDistance);
        count += array[array.length - 1].length - 1;

        // 本配列への展開
        double[] angles = new double[count];
        // The first span's first angle is taken once here; the copy loop skips element 0 of every
        // span as the boundary shared with the previous span.
        angles[0] = array[0][0];
        int index = 1;
        for (int i = 0; i < array.length; i++) {
            // E.g. spans {0, 45, 90} and {90, 180} give {0, 45, 90, 180}.
            System.arraycopy(array[i], 1, angles, index, array[i].length - 1);
            index += array[i].length - 1;
        }

        return angles;
    }

    /**
     * 角度指定による初期コントロールポイント計算メソッド。
     */
    protected void initControlPoint(double[] angles) {
        // 頂点作成
        for (int i = 0; i < angles.length; i++) {
            double radian = Math.toRadians(angles[i]);
            double[] pt = ArcFunc.calcArcPtByAngle(
                    this.p21Arc.getCenterX(), this.p21Arc.getCenterY(),
                    this.p21Arc.getRadius(), radian);

            controlPoints.add(new WkPointAngle(pt[0], pt[1], angles[i]));
        }
    }

    private WkPointAngle getBegin() {
        // Assumes at least one vertex; on an empty list get throws IndexOutOfBoundsException.
        return (WkPointAngle) controlPoints.get(0);
    }

    private WkPointAngle getEnd() {
        return (WkPointAngle) controlPoints.get(controlPoints.size() - 1);
    }

    /**
     * 再分割。
     * @param curve 再分割点を持つ曲線
     * @param to 許容誤差
     */
    public void divide(DivisibleCurve curve, double to) {
        WkPoint[] points = curve.getControlPoints();

        // 最初のPoint（始点、交点のどちらか）の再分割処理
        WkPoint pt = points[0];
        // The other curve's ends are skipped when they match either end of this arc within the
        // tolerance, so shared end points add no vertex.
        if (!pt.isEqualPoint(getBegin(), to) && !pt.isEqualPoint(getEnd(), to)) {
            divide(pt, to);
        }

        // 中間Pointの再分割処理
        for (int i = 1; i < points.length - 1; i++) {
            pt = points[i];
            divide(pt, to);
        }

        // 最後のPoint（始点、交点のどちらか）の再分割処理
        pt = points[points.length - 1];
        if (!pt.isEqualPoint(getBegin(), to) && !pt.isEqualPoint(getEnd(), to)) {
            divide(pt, to);
        }
    }

    /**
     * 座標による再分割メソッド。
     */
    protected void divide(WkPoint pt, double to) {

        WkPointAngle begin = getBegin();
        for (int i = 1; i < this.controlPoints.size(); i++) {

            WkPointAngle end = (WkPointAngle) controlPoints.get(i);

            // Only the first vertex pair whose range holds the point is used; a point held by no
            // pair is ignored.
            if (contains(begin.getAngle(), end.getAngle(), pt, to)) {
                // 中心角をラジアンで計算
                double offset = 10;
                double radian = CalcFunc.angle(
                        this.p21Arc.getCenterX(),
                        this.p21Arc.getCenterY(),
                        this.p21Arc.getCenterX() + offset,
                        this.p21Arc.getCenterY(),
                        pt.getX(),
                        pt.getY());
                // 中心角をディグリーで計算
                double angle = Math.toDegrees(radian);

                // 座標計算
                double[] xy = ArcFunc.calcArcPtByAngle(
                        this.p21Arc.getCenterX(), this.p21Arc.getCenterY(),
                        this.p21Arc.getRadius(), radian);

                WkPointAngle newPoint = new WkPointAngle(xy[0], xy[1], angle);

                // 開始・終了点と一致しない場合のみ追加する
                if (!begin.isEqualPoint(newPoint, to)
                        && !end.isEqualPoint(newPoint, to)) {
                    // Inserting at i keeps the new vertex between begin and end.
                    controlPoints.add(i, newPoint);
                }
                // Returns even when nothing was inserted, so a point equal to a pair's end is not
                // retried in the next pair.
                return;
            }
            begin = end;
        }
    }

    protected boolean contains(double start, double end, WkPoint pt, double to) {
        return ArcFunc.containsInArc(
                p21Arc.getCenterX(), p21Arc.getCenterY(),
                p21Arc.getRadius(), p21Arc.isDirectionNormal(),
                start, end,
                pt.getX(), pt.getY(), to);
    }

    /**
     * コントロールポイント取得メソッド。
     * @return コントロールポイント
     */
    public WkPoint[] getControlPoints() {
        // A fresh array each call; the WkPoint objects in it are those held in the list.
        return (WkPoint[]) controlPoints.toArray(new WkPoint[controlPoints.size()]);
    }

    public WkPoint getEndPoint() {
        return getEnd();
    }

    public WkPoint getStartPoint() {
        return getBegin();
    }

    /**
     * 曲線分割後のP21Lineを取得。
     * 
     * @return P21Line
     */
    public P21Line toP21Line() {
        double[] x = new double[this.controlPoints.size()];
        double[] y = new double[this.controlPoints.size()];
        for (int i = 0; i < controlPoints.size(); i++) {
            WkPoint pt = (WkPoint) controlPoints.get(i);
            x[i] = pt.getX();
            y[i] = pt.getY();
        }
        P21Line line = new P21Line(x, y);
        return line;
    }

    /**
     * 接線弧交点のマージ処理。
     * 
     * @param arc 相対円弧情報
     * @param to 許容誤差
     */
    public void margeCommonArc(DivisibleArc arc, double to) {

        // 相対円弧の中間点のうち、この円弧の範囲内にあるものを対象とする
        for (int i = 1; i < arc.controlPoints.size() - 1; i++) {

            WkPointAngle pt = (WkPointAngle) arc.controlPoints.get(i);
            // Angles alone are compared, so both arcs' angles must use the same degree convention;
            // points outside this arc's range are skipped.
            if (!ArcFunc.isInnerAngle(
                    this.p21Arc.getStartAngle(), this.p21Arc.getEndAngle(),
                    this.p21Arc.isDirectionNormal(), pt.getAngle())) {
                continue;
            }

            // 相対円弧の分割接線のみマージ処理
            WkPointAngle start = getBegin();
            for (int j = 1; j < this.controlPoints.size(); j++) {
                WkPointAngle end = (WkPointAngle) this.controlPoints.get(j);
                if (!ArcFunc.isInnerAngle(
                        start.getAngle(), end.getAngle(),
                        this.p21Arc.isDirectionNormal(), pt.getAngle())) {
                    start = end;
                    continue;
                }

                // 角度から座標位置を計算する
                double radian = Math.toRadians(pt.getAngle());
                double[] xy = ArcFunc.calcArcPtByAngle(
                        this.p21Arc.getCenterX(), this.p21Arc.getCenterY(),
                        this.p21Arc.getRadius(), radian);
                WkPointAngle newPoint = new WkPointAngle(xy[0], xy[1], pt.getAngle());

                // 開始・終了点と一致しない場合のみ追加する
                if (!start.isEqualPoint(newPoint, to)
                        && !end.isEqualPoint(newPoint, to)) {
                    this.controlPoints.add(j, newPoint);
                }
                // Stops at the first matching pair, so each inner vertex is inserted at most once.
                break;
            }
        }
    }

    /**
     * Computes x' = m11·x + m12·y + m13 and y' = m21·x + m22·y + m23 for each vertex; e.g. m11 =
     * m22 = 1, m12 = m21 = 0, m13 = 5, m23 = -2 moves (150, 100) to (155, 98).
     */
    private void applyPartsPotion() {
        double m11 = this.p21Arc.getM11();
        double m12 = this.p21Arc.getM12();
        double m13 = this.p21Arc.getM13();

        double m21 = this.p21Arc.getM21();
        double m22 = this.p21Arc.getM22();
        double m23 = this.p21Arc.getM23();

        for (int i = 0; i < this.controlPoints.size(); i++) {
            WkPoint pt = (WkPoint) this.controlPoints.get(i);
            double newX = m11 * pt.getX() + m12 * pt.getY() + m13;
            double newY = m21 * pt.getX() + m22 * pt.getY() + m23;
            WkPoint nPt = null;
            if (pt instanceof WkPointAngle) {
                // The angle is carried over unchanged, so it stays in the arc's own frame.
                nPt = new WkPointAngle(newX, newY, ((WkPointAngle) pt).getAngle());
            } else {
                nPt = new WkPoint(newX, newY);
            }
            this.controlPoints.set(i, nPt);
        }
    }
}
