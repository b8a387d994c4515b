package xml.loader.reader;

import check.error.CheckErrorManager;

import xml.loader.schema.JPGISSchema;

/**
 * 基本的なGeometry系のリーダのクラス
 */
public abstract class JPGISSpatialReader extends AbstractJPGISReader {
	/**
	 * コンストラクタ
	 * @param myFeature スキーマ　
	 * @param errorMgr エラー情報マネージャ
	 */
	public JPGISSpatialReader(JPGISSchema myFeature, CheckErrorManager errorMgr) {
		// Every geometry reader reports TYPE_SPATIAL, so subclasses only need to supply their own
		// modify and setProperty logic.
		super(myFeature, errorMgr);
	}

	/**
	 * このクラスのタイプを返す
	 * @return タイプ
	 */
	public int getType() {
		return TYPE_SPATIAL;
	}

}
