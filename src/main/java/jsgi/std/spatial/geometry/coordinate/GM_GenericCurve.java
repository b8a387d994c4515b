package jsgi.std.spatial.geometry.coordinate;

/**
 * 曲線上の始点、終点の取得方法を提供するインターフェース。
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">-</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_GenericCurve</td></tr>
 * </table>
 * <hr>
 *
 */

public interface GM_GenericCurve {

	/**
     * 始点座標を取得する。
 	 */
	public DirectPosition startPoint();

	/**
     * 終点座標を取得する。
 	 */
	public DirectPosition endPoint();


	//////////////////////////////////////////////////////////////////////////
	// 下記メソッドは必要であれば利用できるようにオープンする。
	//////////////////////////////////////////////////////////////////////////
	/**
     * 始点の位置を取得する。
 	 */
	public GM_Position startPosition();

	/**
     * 終点の位置を取得する。
 	 */
	public GM_Position endPosition();
}
