/*
 * Builds a GM_Curve whose segments are given as ID references. setProperty records each segment
 * ID, the inherited resolution step finds the referenced objects after parsing, and modify appends
 * those that are curve segments. Segments end up in the order their references appeared. An
 * orientation value other than "+" or "positive" is reported as an error.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.GM_CurveSegment;
import jsgi.std.spatial.geometry.primitive.GM_Curve;

import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * Curve用のリーダ
 */
public class GM_CurveReader extends JPGISSpatialReader {
	// curve
	private GM_Curve curve;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_CurveReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		// The shared base keeps the schema, the error manager and the node path.
		super(feature, errorMgr);
		// セグメントなしで作成し、参照解決時に追加する（primitiveは自分自身）
		curve = new GM_Curve(new GM_CurveSegment[0]);
	}

	/**
	 * 子要素を設定する
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		// A resolved object that is not a GM_CurveSegment is dropped without any error.
		if (attr.getName().equals("segment") && ref instanceof GM_CurveSegment) {
			// 要素として追加する
			curve.addSegment((GM_CurveSegment) ref);
		}
	}

	/**
	 * プロパティを設定する
	 * @param attr 親スキーマ
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		// The value is an ID. It is stored until modify(XMLDataManager) can look it up.
		if (attr.getName().equals("segment")) {
			// 参照を一時的に保存する
			setTemporary(attr, value);
		} else if (attr.getName().equals("orientation")) {
			// "+"もしくは"positive"以外はありえない
			if (!"+".equals(value) && !"positive".equals(value)) {
				// エラー処理
				ErrorData error = new ErrorData(ObjType.GM_CURVE,
						ErrorCode.C_ORIENTATION_NOT_PLUS, new String[] { curve
								.getID() });
				// The error carries the curve's ID as it stands when orientation is read.
				errorMgr.setErrorInfo(ErrorCategory.SPATIAL, error);
			}
		}
	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return GM_Curveのリターン
	 */
	public IM_Object getObject() {
		// The same curve instance is returned before and after resolution, so callers holding it
		// see segments added later.
		return curve;
	}
}
