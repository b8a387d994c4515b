package jsgi.std.spatial.geometry.complex;

import java.util.ArrayList;

import jsgi.std.spatial.geometry.GM_Object;
import jsgi.std.spatial.geometry.primitive.GM_Primitive;

/**
 * プリミティブの組み合わせを表すクラス
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">GM_Object</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_Composite</td></tr>
 *   <tr><td></td><td></td><td>GM_Complex</td></tr>
 * </table>
 * <hr>
 * <p>サブ・上位の複合物を区別して保持している。</p>
 *
 * <p>公開メソッドは追加と確認のみとなっている。</p>
 * @see GM_Composite
 */

public class GM_Complex
	extends GM_Object {

	///////////////////////////////////////////////////////////////////////////////
	// メンバ変数
	///////////////////////////////////////////////////////////////////////////////

	/**
 	 * サブとしての複合物
 	 */
	private ArrayList subComplex;

	/**
 	 * 上位の複合物
 	 */
	private ArrayList superComplex;

	/**
	 * ComplexElementを保持するArrayList。
	 */
	protected ArrayList element;

	/**
	 * All three lists start empty, so the checks and add methods below never meet a null list.
	 */
	public GM_Complex() {

		subComplex = new ArrayList();
		superComplex = new ArrayList();

		element = new ArrayList();

	}

	//////////////////////////////////////////////////////////////////////////
	// 確認
	//////////////////////////////////////////////////////////////////////////

	public boolean isMaximal() {

		// Returns true only when no super complex has been added, and false whenever at least
		// one has.
		if (superComplex.size() == 0) return true;

		return false;
	}

	//////////////////////////////////////////////////////////////////////////
	// 追加
	//////////////////////////////////////////////////////////////////////////

	public void addSubComplex(GM_Complex sub) {

		// Duplicates and nulls are accepted, and no back link is set on the added complex.
		subComplex.add(sub);
	}

	public void addSuperComplex(GM_Complex sp) {

		superComplex.add(sp);
	}

	//////////////////////////////////////////////////////////////////////////
	// 追加
	//////////////////////////////////////////////////////////////////////////

	public void addElement(GM_Primitive primitive) {
		// Primitives are kept in the order they are added, with no check for duplicates.
		element.add(primitive);
	}

}
