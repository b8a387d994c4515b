package jsgi.std.crs;

/**
 * 空間座標系移動・座標系変換の共通の親抽象クラス。
 * <p>
 * 幾何情報を座標情報と混同させない為、
 * いくつかの位置表現の方法を用意する。
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">SC_CoordianteReferenceSystem</td><td></td></tr>
 *   <tr><td></td><td></td><td>SC_OperationMatrix</td></tr>
 * </table>
 * <hr>
 * @see DirectPosition
 */
public abstract class SC_CRS {
}
