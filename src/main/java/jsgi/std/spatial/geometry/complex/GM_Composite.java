package jsgi.std.spatial.geometry.complex;

import java.util.List;

/**
 * GM_Complexの抽象クラス
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">GM_Complex</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_Composite</td></tr>
 * </table>
 * <hr>
 *
 */
public abstract class GM_Composite extends GM_Complex {

	///////////////////////////////////////////////////////////////////////////////
	// メンバ変数
	///////////////////////////////////////////////////////////////////////////////

	/**
 	 * 生成要素。
 	 */
	protected List generator;

	/**
	 * Leaves generator null; each subclass must assign it before any generator method is used.
	 */
	public GM_Composite(){
		super();
	}

}
