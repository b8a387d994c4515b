package xml.loader.schema;

import check.error.CheckErrorManager;

import java.util.Iterator;

import xml.loader.node.NodeStack;
import xml.loader.reader.JPGISReader;

/**
 * JPGISのスキーマ定義オブジェクトを表すインターフェース。<br>
 */
public interface JPGISSchema {

	/**
	 * <b>機能概要 </b><br>
	 * 文脈が現在読み込んでいる要素のリーダを生成して返す。<br>
	 * @return リーダ
	 */
	public JPGISReader createReader(CheckErrorManager errMgr);
	
	/**
	 * <b>機能概要 </b><br>
	 * 指定されたタグに該当する属性を持つ場合、その属性を返す。<br>
	 * @param tag タグ
	 * @return タグでスキーマ上の属性
	 */
	public JPGISAttribute getAttribute(NodeStack tag);
	
	/**
	 * <b>機能概要 </b><br>
	 * すべての属性を返す。<br>
	 * @return 属性のイテレータ
	 */
	public Iterator getAttributes();
	
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマの名前を返す。<br>
	 * @return スキーマの名前
	 */
	public String getName();
}
