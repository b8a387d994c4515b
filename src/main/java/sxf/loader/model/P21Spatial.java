/*
 * Abstract base for spatial shapes. It declares equality within a tolerance, a representative
 * point and a range test, and it gives subclasses helpers that test one point or a point list
 * against optional inclusive bounds.
 */
package sxf.loader.model;

/**
 * ノード・線・ポリゴンの基底クラス
 */
public abstract class P21Spatial {

  public abstract boolean isEqual(P21Spatial another, double range);

  /**
   * <pre>
   * 代表点の座標を取得する。
   *   ノード ―― ノードそのものの座標。配列の長さ１
   *   線	 ―― 先頭点の座標。配列の長さ１
   *   面	 ―― 外輪の中心座標
   * </pre>
   *
   * @return 代表点座標（x, y）
   */
  public abstract double[] getRepresentationPoint();

  /**
   * 浅い範囲チェック
   */
  public abstract boolean range(final Double xmin, final Double ymin, final Double xmax, final Double ymax);

  /**
   * 一点の厳密な（浮動小数点の刻みまで見る）範囲チェック
   */
  protected boolean range(final Double xmin, final Double ymin, final Double xmax, final Double ymax, final double x, final double y) {
    // A null bound leaves that side open. Bounds are inclusive, so a point lying exactly on a
    // limit passes.
    if (xmin != null && x < xmin) {
      return false;
    }
    if (ymin != null && y < ymin) {
      return false;
    }
    if (xmax != null && x > xmax) {
      return false;
    }
    if (ymax != null && y > ymax) {
      return false;
    }
    return true;
  }

  /**
   * 点列の厳密な（浮動小数点の刻みまで見る）範囲チェック
   */
  protected boolean range(final Double xmin, final Double ymin, final Double xmax, final Double ymax, final double[] x, final double[] y) {
    // y must hold at least x.length entries; an empty list passes.
    for (int i = 0; i < x.length; i++) {
      if (!this.range(xmin, ymin, xmax, ymax, x[i], y[i])) {
        return false;
      }
    }
    return true;
  }

}
