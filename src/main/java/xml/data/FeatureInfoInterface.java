package xml.data;

import java.util.List;
import java.util.Map;

import jsgi.IM_Object;

/**
 * 地物情報を扱うためのインターフェースです。
 * 
 */
public interface FeatureInfoInterface extends IM_Object{
    /**
     * 指定したタグ名に対応する属性リストを返します。
     * @param name 属性リストを検索するためのキーとなるタグ名
     * @return 該当の属性リスト
     */
    public List getAttribute(String name);
    /**
     * 属性マップを返します。
     * @return 属性マップ
     */
    public Map getAttributeMap();
    /**
     * 地物のデータ型リストを返します。
     * @param name 検索キーとなるタグ名
     * @return データ型リスト
     */
    public List getDataType(String name);
    /**
     * 時間属性リストを返します。
     * 
     * @param name 検索キーとなるタグ名
     * @return 時間属性リスト
     */
    public List getTemporalAttribute(String name);
    /**
     * 属性を追加をします。
     * @param attr 追加する属性
     */
    public void addAttribute(AttributeInfo attr);
    /**
     * 図形を追加をします。
     * @param attributeName 属性名
     * @param shape　追加する図形
     */
    public void addShape(String attributeName, IM_Object shape);
    /**
     * 保持する図形のリストを返します。
     * @return 図形リスト
     */
    public List getShape();
    /**
     * 指定したキーとなる属性名の図形リストを返します
     * @param name 検索キー
     * @return 属性名の図形リスト
     */
    public List getShape(String name);
    /**
     * 時間属性を追加します。
     * @param attributeName 属性名
     * @param temporalAttribute 時間属性
     */
    public void addTemporalAttribute(String attributeName, IM_Object temporalAttribute);
    /**
     * 属性をクリアします。
     */
    public void clearAttribute();
    /**
     * この情報を出力可能な状態かどうかを返します。
     * true ; 出力可能
     * false ; 除外 
     * @return 出力可能な状態かどうか
     */
    public boolean isOutput();
    /**
     * この情報を出力可能な状態にします。
     * true ; 出力可能
     * false ; 除外 
     * @param output 出力可能な状態にする
     */
    public void setOutput(boolean output);
}
