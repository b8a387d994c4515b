package xml.loader.schema;

import check.error.CheckErrorManager;

import xml.loader.reader.JPGISReader;

/**
 * JPGISのスキーマ定義オブジェクトの属性を表すクラス。データ型はJPGISSchemaで保持する。<br>
 */
public class JPGISStandardAttribute implements JPGISAttribute {
	private String name;
	private int type;
	private JPGISSchema dataType;
	
	/**
	 * <b>機能概要 </b><br>
	 * この属性の名前を返す。<br>
	 * @return 属性の名前
	 */
	public String getName() {
		return name;
	}
	/**
	 * <b>機能概要 </b><br>
	 * この属性のタイプを返す。<br>
	 * @return 属性のタイプ
	 */
	public int getType() {
		return type;
	}
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマのリーダを生成して返す。<br>
	 * @return このスキーマのリーダ
	 */
	public JPGISReader getDataTypeReader(CheckErrorManager errMgr) {
		// With no data type schema set, no reader exists and null is returned, so callers must
		// handle a null reader.
		if(dataType != null) {
			return dataType.createReader(errMgr);
		} else {
			return null;
		}
	}
	/**
	 * <b>機能概要 </b><br>
	 * この属性の名前を設定する。<br>
	 * @param name 名前
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * <b>機能概要 </b><br>
	 * この属性のタイプを設定する。<br>
	 * @param type タイプ
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマのデータ型を表すスキーマを設定する。<br>
	 * @param schema スキーマ
	 */
	public void setDataTypeSchema(JPGISSchema schema) {
		dataType = schema;
	}
	/**
	 * このオブジェクトが持つ属性の等価比較を行う。<br>
	 */
	public boolean equals(Object other) {
		if(other instanceof JPGISStandardAttribute) {
			JPGISStandardAttribute data = (JPGISStandardAttribute) other;
			// The name must be non-null. Data type schemas are compared with equals, so two
			// attributes pointing at equal but distinct schema objects still match.
			boolean ret =  (name.equals(data.name) && 
					(type == data.type) &&
					(dataType == null?data.dataType == null:dataType.equals(data.dataType)));
			if(ret == false) {
				System.out.println(name);
			}
			return ret;
		} else {
			return false;
		}
	}
	/**
	 * このオブジェクトが持つ属性からハッシュコードを作成して返す。<br>
	 */
	public int hashCode() {
		// This uses the same three fields as equals so that equal attributes hash equally. For
		// example, with a null data type the last step adds 0.
		int result = 17;
		result = 37 * result + name.hashCode();
		result = 37 * result + type;
		result = 37 * result + (dataType == null?0:dataType.hashCode());
		return result;
	}
}
