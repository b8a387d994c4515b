/*
 * Reads one DirectPosition from its coordinate and dimension values. The position is kept for the
 * enclosing reader to collect through getDirectPosition. Problems are reported to the error
 * manager instead of being thrown. The only case that leaves the position null is a malformed
 * coordinate. A coordinate that is parsed but out of range still yields a position.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.DirectPosition;

import xml.XMLLoader;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * DirectPosition用のリーダ。GM_Point等のリーダから呼び出される。
 * 座標は"緯度 経度"の順で、xが緯度、yが経度になる。
 */
public class DirectPositionReader extends JPGISSpatialReader {
	// 位置（座標が正しく読めなかった場合はnull）
	private DirectPosition position;

	/**
	 * コンストラクタ
	 * @param feature スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public DirectPositionReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
	}

	/**
	 * 読み込んだ位置を返す
	 * @return 位置
	 */
	public DirectPosition getDirectPosition() {
		return position;
	}

	/**
	 * DirectPositionはIM_Objectではないため、nullを返す
	 * @return null
	 */
	public IM_Object getObject() {
		// Returns null, so this reader contributes no object to ID lookup.
		return null;
	}

	/**
	 * このクラスでは処理しない
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
	}

	/**
	 * 座標と次元を読み込む
	 * @param attr 属性
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		// Attributes with any other name are ignored.
		if (attr.getName().equals("coordinate")) {
			// The split is on runs of whitespace. Leading whitespace produces an empty first
			// token. For example, " 35.7 139.9" splits into three tokens and is reported as a
			// count error.
			String[] values = value.split("\\s+");
			// 2次元のみ扱う
			if (values.length != 2) {
				setError(ErrorCode.DP_COORD_NUM_NOT2, value);
				return;
			}
			double latitude;
			double longitude;
			try {
				// The first value becomes x and the second becomes y. For example, "35.729545946
				// 139.943877586" gives x=35.729545946 and y=139.943877586.
				latitude = Double.parseDouble(values[0]);
				longitude = Double.parseDouble(values[1]);
			} catch (NumberFormatException e) {
				setError(ErrorCode.DP_COORD_INVALID, value);
				return;
			}
			// The bounds are inclusive: a value equal to a limit passes.
			if (latitude < XMLLoader.minLatitude || XMLLoader.maxLatitude < latitude
					|| longitude < XMLLoader.minLongitude || XMLLoader.maxLongitude < longitude) {
				setError(ErrorCode.DP_COORD_OUT_OF_RANGE, value);
			}
			// This runs even after an out-of-range error, so the position is still recorded.
			position = new DirectPosition(latitude, longitude);
		} else if (attr.getName().equals("dimension")) {
			try {
				// A dimension of exactly 2 passes silently.
				int dimension = Integer.parseInt(value);
				if (dimension > 2) {
					// 3次元以上は警告
					setError(ErrorCode.DP_DIMENSION_MORE_THAN2, value);
				} else if (dimension < 2) {
					setError(ErrorCode.DP_DIMENSION_LESS_THAN2, value);
				}
			} catch (NumberFormatException e) {
				// 数値でない場合は無視する
			}
		}
	}

	/**
	 * エラーを設定する
	 * @param code エラーコード
	 * @param value 値
	 */
	private void setError(ErrorCode code, String value) {
		// Each error carries the offending raw value as its only parameter and is filed under the
		// spatial category.
		ErrorData error = new ErrorData(ObjType.DIRECT_POSITION, code,
				new String[] { value });
		errorMgr.setErrorInfo(ErrorCategory.SPATIAL, error);
	}
}
