/*
 * Builds a GM_OrientableCurve from parsed GML. setProperty receives text values: it checks that
 * orientation is "-" or "negative" and holds the primitive reference through setTemporary. modify
 * later receives the resolved child for primitive and stores it on the curve. Problems go to the
 * shared error manager under SPATIAL, tagged with the curve's ID, and getObject hands back the
 * same instance throughout.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.primitive.GM_OrientableCurve;
import jsgi.std.spatial.geometry.primitive.GM_OrientablePrimitive;
import jsgi.std.spatial.geometry.primitive.GM_Primitive;

import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * OrientableCurve用のリーダ
 */
public class GM_OrientableCurveReader extends JPGISSpatialReader {
	// OrientableCurve
	private GM_OrientableCurve oc;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_OrientableCurveReader(JPGISSchema feature,
			CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		oc = new GM_OrientableCurve(null);
	}

	/**
	 * 子要素を設定する
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		if (attr.getName().equals("primitive")) {
			// A child that is not a GM_OrientablePrimitive is reported as OC_PRIMITIVE_NOT_CURVE
			// and is not stored, so the curve keeps no primitive from it.
			if (!(ref instanceof GM_OrientablePrimitive)) {
				// エラー処理
				ErrorData error = new ErrorData(ObjType.GM_ORIENTABLE_CURVE,
						ErrorCode.OC_PRIMITIVE_NOT_CURVE, new String[] { oc
								.getID() });
				errorMgr.setErrorInfo(ErrorCategory.SPATIAL, error);
			} else {
				// 要素としてセットする
				oc.setPrimitive((GM_Primitive) ref);
			}
		}

	}

	/**
	 * プロパティを設定する
	 * @param attr 親スキーマ
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		// Only a negative orientation is accepted; a null value, "+" or any other text raises
		// OC_ORIENTATION_NOT_MINUS, while the curve itself is left unchanged.
		if (attr.getName().equals("orientation")) {
			// "-"もくしは"negative"以外はありえない
			if (value == null ||
						 (!value.equals("-") && !value.equals("negative"))) {
				// エラー処理
				ErrorData error = new ErrorData(ObjType.GM_ORIENTABLE_CURVE,
						ErrorCode.OC_ORIENTATION_NOT_MINUS, new String[] { oc
								.getID() });
				errorMgr.setErrorInfo(ErrorCategory.SPATIAL, error);
			}
		} else if (attr.getName().equals("primitive")) {
			// 参照を一時的に保存する
			setTemporary(attr, value);
		}

	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return GM_OrientableCurveのリターン
	 */
	public IM_Object getObject() {
		return oc;
	}

}
