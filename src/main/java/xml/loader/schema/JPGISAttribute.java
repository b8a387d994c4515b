package xml.loader.schema;

import check.error.CheckErrorManager;

import xml.loader.reader.JPGISReader;

/**
 * JPGISのスキーマ定義オブジェクトの属性を表すインターフェース。<br>
 */
public interface JPGISAttribute {
	
	//属性のタイプ
	static final int PROPERTY = 0;
	/**
	 * Type codes are not contiguous: 3 and 4 have no constant, so compare against these named
	 * values rather than by range.
	 */
	static final int ASSOCIATION = 1;
	static final int COMPOSITION = 2;
	static final int SPATIAL = 5;
	static final int DATA_TYPE = 6;
	static final int TIME = 7;
	
	/**
	 * <b>機能概要 </b><br>
	 * この属性の名前を返す。<br>
	 * @return 属性の名前
	 */
	public abstract String getName();
	
	/**
	 * <b>機能概要 </b><br>
	 * この属性のタイプを返す。<br>
	 * @return 属性のタイプ
	 */
	public abstract int getType();
	
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマのリーダを生成して返す。<br>
	 * @return このスキーマのリーダ
	 */
	public abstract JPGISReader getDataTypeReader(CheckErrorManager errMgr);
}
