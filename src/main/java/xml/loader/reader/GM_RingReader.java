/*
 * Builds a GM_Ring that starts with no generators and gains one for each resolved generator child.
 * setProperty holds generator and primitive references through setTemporary and checks
 * orientation. modify later receives the resolved objects: generators must be GM_OrientableCurve
 * and are appended in arrival order, and a primitive is kept only under an ID match. Generator
 * type errors go to the error manager under SPATIAL.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.complex.GM_CompositeCurve;
import jsgi.std.spatial.geometry.primitive.GM_OrientableCurve;
import jsgi.std.spatial.geometry.primitive.GM_Ring;

import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * Ring用のリーダ
 */
public class GM_RingReader extends JPGISSpatialReader {
	// ring
	private GM_Ring ring;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_RingReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		ring = new GM_Ring(new GM_OrientableCurve[0]);
	}

	/**
	 * 子要素を設定する
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		if (attr.getName().equals("generator")) {
			// ジェネレータはOrientableCurveのみ
			if (ref instanceof GM_OrientableCurve) {
				// 要素としてセットする
				ring.addGenerator((GM_OrientableCurve) ref);
			} else {
				// エラー処理
				ErrorData error = new ErrorData(ObjType.GM_RING,
						ErrorCode.RG_GENERATOR_NOT_OCCURVE, new String[] { ring
								.getID() });
				errorMgr.setErrorInfo(ErrorCategory.SPATIAL, error);
			}
		} else if (attr.getName().equals("primitive")) {
			// The primitive is set only when the child's ID equals the ring's own ID; any other
			// child is dropped without an error.
			if (ring.getID().equals(ref.getID())) {
				// 要素としてセットする
				ring.setPrimitive((GM_CompositeCurve) ref);
			}
		}
	}

	/**
	 * プロパティを設定する
	 * @param attr 親スキーマ
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		// ジェネレータ属性、もしくはプリミティブの場合は参照管理用の一時保存を行う
		String name = attr.getName();
		// Both reference names share the temporary store. Orientation must be "+" or "positive";
		// any other value, including null, is only printed to standard output and is not reported
		// to the error manager.
		if (name.equals("generator") || name.equals("primitive")) {
			// 一時保存
			setTemporary(attr, value);
		} else if (name.equals("orientation")) {
			// "+"か"positive"
			if (value == null ||
						 (!value.equals("+") && !value.equals("positive"))) {
				// エラー処理
				System.out
						.println("GM_Curve orientation is not \"+\" : " + value);
			}
		}
	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return Ringのリターン
	 */
	public IM_Object getObject() {
		return ring;
	}
}
