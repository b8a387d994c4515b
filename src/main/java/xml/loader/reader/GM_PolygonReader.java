/*
 * Builds a GM_Polygon. The boundary reference is held through setTemporary until modify receives
 * the resolved GM_SurfaceBoundary; interpolation is only checked; and numDerivativesOnBoundary is
 * parsed into the polygon. Attributes with any other name are ignored.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.GM_Polygon;
import jsgi.std.spatial.geometry.primitive.GM_SurfaceBoundary;

import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * Polygon用リーダ
 */
public class GM_PolygonReader extends JPGISSpatialReader {

	// Polygonジオメトリー
	private GM_Polygon polygon;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_PolygonReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		polygon = new GM_Polygon(null);
	}

	/**
	 * 子要素を設定する
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {

		if (attr.getName().equals("boundary")) {
			// 要素としてセットする
			polygon.setBoundary((GM_SurfaceBoundary) ref);
		}
	}

	/**
	 * プロパティを設定する
	 * @param attr 親スキーマ
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		if (attr.getName().equals("boundary")) {
			// 参照を一時的に保存する
			setTemporary(attr, value);
		} else if (attr.getName().equals("interpolation")) {
			// An interpolation other than "planar" is only printed to standard output; it is
			// neither recorded with the error manager nor stored.
			if (!value.equals("planar")) {
				System.out.println("illegal interpolation for GM_Polygon ("
						+ value + ")");
			}
		} else if (attr.getName().equals("numDerivativesOnBoundary")) {
			// Non-numeric text such as "two" throws NumberFormatException, which is swallowed, so
			// the polygon's count stays as it was.
			try {
				polygon.setNumDerivativesOnBoundary(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				// 数値でない場合は無視する
			}
		}
	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return Polygonのリターン
	 */
	public IM_Object getObject() {
		return polygon;
	}

}
