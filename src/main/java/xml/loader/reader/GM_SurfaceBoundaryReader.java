package xml.loader.reader;

import check.error.CheckErrorManager;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.primitive.GM_Ring;
import jsgi.std.spatial.geometry.primitive.GM_SurfaceBoundary;

import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * SurfaceBoundary用のリーダ
 */
public class GM_SurfaceBoundaryReader extends JPGISSpatialReader {
	// surfaceboundary
	private GM_SurfaceBoundary boundary;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_SurfaceBoundaryReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		boundary = new GM_SurfaceBoundary();
	}

	/**
	 * 子要素を設定する
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		// エクステリア
		if (attr.getName().equals("exterior")) {
			// exteriorにリングをセット
			boundary.setExterior((GM_Ring)ref);
		}
		// インテリア
		else if (attr.getName().equals("interior")) {
			// interiorにリングを追加
			boundary.addInterior((GM_Ring)ref);
		}

	}

	/**
	 * プロパティを設定する
	 * @param attr 親スキーマ
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {

		// 属性の種別で判定する
		switch (attr.getType()) {
			// Attribute types 1 and 2 are held as references and resolved later; values of other
			// types are ignored.
			case 1:
			// Exterior and interior rings both arrive through this path and are then assigned by
			// name in modify.
			case 2:
				// 参照を一時的に保存する
				setTemporary(attr, value);
				break;
			// スルー
			default:
				break;
		}

	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return SurfaceBoundaryのリターン
	 */
	public IM_Object getObject() {
		return boundary;
	}

}
