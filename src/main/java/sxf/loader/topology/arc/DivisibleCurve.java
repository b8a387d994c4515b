package sxf.loader.topology.arc;

/**
 * 分割曲線抽象クラス。
 */
public abstract class DivisibleCurve {

    /**
     * 再分割。
     * @param curve 再分割点を持つ曲線
     * @param to 許容誤差
     */
    public abstract void divide(DivisibleCurve curve, double to);

    /**
     * コントロールポイント取得メソッド。
     * @return コントロールポイント
     */
    public abstract WkPoint[] getControlPoints();

    /**
     * Start and end points in the curve's own order; used to match shared end points between
     * curves.
     */
    public abstract WkPoint getStartPoint();

    public abstract WkPoint getEndPoint();
}
