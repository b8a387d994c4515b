package xml.data;

import check.error.CheckErrorManager;

import xml.loader.node.NodeStack;
import xml.loader.reader.JPGISReader;
import xml.loader.schema.JPGISAttribute;

/**
 * 裏属性を扱うためのクラスです。
 *
 */
public class Attribute
	implements JPGISAttribute {

	/** 属性名*/
	private String name;
	/** 属性を扱うタグの名前空間付きNodeStack */
	private NodeStack tag;
	/** 属性タイプ*/
	private int type;
	
	/**
	 * 属性のデータタイプのReaderを返します。
	 * このクラスでは常にnullを返します。
	 * @param errMgr エラーマネージャ
	 * @return 本属性のデータタイプのReader
	 */
	public JPGISReader getDataTypeReader(CheckErrorManager errMgr) {
		// The null return is fixed here regardless of errMgr, so callers must handle a missing
		// reader for plain attributes.
		return null;
	}

	/**
	 * 属性の名前を返します。
	 * @return 属性の名前
	 */
	public String getName() {
		return name;
	}

	/**
	 * 属性の型を返します。
	 * @return 属性の型
	 */
	public int getType() {
		return type;
	}

	/**
	 * 属性の要素タグの配列を返します。
	 * @return 属性の要素タグ
	 */
	public NodeStack getTag() {
		// May be null until setTag is called; FeatureClass.addAttribute dereferences it without a
		// check.
		return tag;
	}

	
	/**
	 * 属性の名前を設定します。
	 * @param name 属性の名前
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 属性の要素タグの配列を設定します。
	 * @param tag 要素タグ
	 */
	public void setTag(NodeStack tag) {
		this.tag = tag;
	}

	/**
	 * 属性の型を設定します。
	 * @param type 属性の型
	 */
	public void setType(int type) {
		// FeatureClass.hasSpatialObj treats the value 5 as marking a spatial attribute.
		this.type = type;
	}
}
