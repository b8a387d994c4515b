package xml.loader.reader;

import jsgi.IM_Object;

import xml.loader.XMLDataManager;
import xml.loader.node.NodeInfo;

/**
 * GML解析のためのインターフェース
 */
public interface JPGISReader extends IM_Object {
	// タイプ定数
	public static final int TYPE_SPATIAL = 0;
	/**
	 * These values are what getType returns and are used to tell readers apart.
	 */
	public static final int TYPE_TEMPORAL = 1;
	public static final int TYPE_FEATURE = 2;
	public static final int TYPE_CELL = 3;
	public static final int TYPE_RECORD = 4;

	/**
	 * プッシュ
	 * @param tag タグ
	 */
	public void push(NodeInfo tag);

	/**
	 * ポップ
	 */
	public void pop();

	/**
	 * そのリーダーが空になっているかどうかを返す
	 * @return 空の場合true
	 */
	public boolean isEmpty();

	/**
	 * クリアメソッド
	 */
	public void clear();

	/**
	 * これはプロパティの読み取り時にしか使わない
	 * @param value 設定値
	 */
	public void setProperty(String value);

	/**
	 * 子供要素を空にしてその情報を親スキーマへ設定（参照の場合がある）
	 * @param referenceMgr リファレンスマネージャ
	 */
	public void modify(XMLDataManager referenceMgr);

	/**
	 * 自分自身の解析結果をオブジェクトとして返す。
	 * @return 解析済みインスタンス
	 */
	public IM_Object getObject();

	/**
	 * JPGISReaderのタイプを返す。
	 * @return タイプ
	 */
	public int getType();
}
