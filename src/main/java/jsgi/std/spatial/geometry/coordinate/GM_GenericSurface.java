package jsgi.std.spatial.geometry.coordinate;

/**
 * 曲面を定義するためのインターフェース。
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">-</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_GenericSurface</td></tr>
 * </table>
 * <hr>
 *
 */

public interface GM_GenericSurface {
}
