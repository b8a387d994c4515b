package xml.loader.reader;

import check.error.CheckErrorManager;

import jsgi.IM_Object;

import xml.data.AttributeInfo;
import xml.data.FeatureInfo;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * JPGISFeature解析クラス
 */
public class JPGISFeatureReader extends AbstractJPGISReader {

	//Featureインフォ
	private final FeatureInfo feature;

	/**
	 * コンストラクタ
	 * @param feature スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public JPGISFeatureReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		// The feature takes its name from the schema; its ID comes later through setID.
		this.feature = new FeatureInfo(feature.getName());
	}

	/**
	 * 自分自身の解析結果をオブジェクトとして返す
	 */
	public IM_Object getObject() {
		return feature;
	}

	/**
	 * GMLID
	 * @return gmlid
	 */
	public String getID() {
		return feature.getID();
	}

	/**
	 * GMLIDのセッター
	 * @param id GMLID
	 */
	public void setID(String id) {
		feature.setID(id);
	}

	/**
	 * 親スキーマへ子要素を設定する
	 * @param attr 自分のスキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		// Type 5 objects go in as shapes; for types 6 and 1 an unresolved null reference is
		// skipped.
		if (attr.getType() == 5) {
			//幾何属性の場合
			feature.addShape(attr.getName(), ref);

		} else if (attr.getType() == 6 ||
				attr.getType() == 1) {
			if (ref != null) {
				//属性情報、参照プロパティだった場合
				feature.addDataType(attr.getName(), ref);
			}
		}
	}

	/**
	 * 親スキーマへ子要素を設定する
	 * @param attr 自分のスキーマ
	 * @param ref 子要素
	 */
	protected void modifyTime(JPGISAttribute attr, IM_Object ref) {
		// Time attributes are routed here on their own, not through modify.
		feature.addTemporalAttribute(attr.getName(), ref);
	}

	/**
	 * 親スキーマへ設定値を設定する
	 * @param attr 自分のスキーマ
	 * @param value 子要素の値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		// Reference-like types 1, 5, 6 and 7 wait for resolution; any other type is stored at once
		// as a plain attribute built from name and value.
		switch (attr.getType()) {
			case 1:
			case 5:
			case 6:
			case 7:
				// 参照を一時的に保存する
				setTemporary(attr, value);
				break;
			default:
				feature.addAttribute(new AttributeInfo(attr.getName(), value));
				break;
		}
	}

	/**
	 * nameを返す
	 * @return スキーマ名
	 */
	public String getName() {
		JPGISSchema schema = (getSchema());
		return schema.getName();
	}

	/**
	 * スキーマを返す
	 * @return スキーマ
	 */
	public JPGISSchema getSchema() {
		return super.getSchema();
	}

	/**
	 * このクラスのタイプを返す
	 * @return タイプ
	 */
	public int getType() {
		return TYPE_FEATURE;
	}

}
