package xml.loader.reader;

import check.error.CheckErrorManager;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.primitive.GM_Point;

import xml.loader.node.NodeInfo;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * Points用のリーダ
 */
public class GM_PointReader extends JPGISSpatialReader {
	// ポイント
	private GM_Point point;

	// direct用のリーダ
	private DirectPositionReader directReader;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_PointReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		point = new GM_Point();

	}

	/**
	 * このクラスでは処理しない
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
	}

	/**
	 * このクラスでは処理しない
	 * 
	 * @param attr 親スキーマ
	 * @param value 属性
	 */
	protected void setProperty(JPGISAttribute attr, String value) {

	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return GM_Pointのリターン
	 */
	public IM_Object getObject() {
		return point;
	}

	/**
	 * このクラスでは、親スキーマへ移行する
	 */
	public void pop() {
		// With no position being read, the tag closes this point itself.
		if (directReader == null) {
			super.pop();
		} else {
			// Once the position reader has emptied, its coordinates are copied into the point and
			// it is dropped before this reader pops its own element.
			if (directReader.isEmpty()) {
				// directPositionの終了地点だった場合には
				// 終わらせて、自分自身の終了処理に戻る
				point.setPosition(directReader.getDirectPosition());
				directReader = null;
				super.pop();
			} else {
				directReader.pop();
			}
		}
	}

	/**
	 * position属性の場合はdirectPosition用のリーダを作成し、
	 * 以降のタグはそのリーダへ渡す
	 * @param tag タグ
	 */
	public void push(NodeInfo tag) {
		// After super.push the current attribute is known; a "position" attribute switches all
		// later tags to a position reader until it empties.
		if (directReader == null) {
			super.push(tag);
			JPGISAttribute attr = getAttribute();
			if (attr != null && attr.getName().equals("position")) {
				// The cast assumes the schema's "position" attribute always yields a
				// DirectPositionReader.
				directReader = (DirectPositionReader) attr.getDataTypeReader(errorMgr);
			}
		} else {
			directReader.push(tag);
		}
	}

	/**
	 * directPosition読み取り中はそのリーダへ値を渡す
	 * @param value 設定値
	 */
	public void setProperty(String value) {
		// Text values are sent wherever tags are being sent, so coordinates reach the position
		// reader.
		if (directReader == null) {
			super.setProperty(value);
		} else {
			directReader.setProperty(value);
		}
	}
}
