package xml.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jsgi.IM_Object;

/**
 * 地物情報を扱う地物情報コンテナクラスです。
 *
 */
public class FeatureInfo 
    implements FeatureInfoInterface, IM_Object{
	/** 地物の名前 */
	private String typeName;
	/** 地物のID */
	private String id;
	/** 図形リスト */
	private Map shapes = new LinkedHashMap();
	/** 時間属性 */
	private Map temporalAttrbutes = new LinkedHashMap();
	/** 属性マップ */
	private Map attributes = new LinkedHashMap();
	/** データ型マップ */
	private Map dataTypeMap = new LinkedHashMap();
	/** 出力フラグ */
	private boolean output = true;
	
	/**
	 * コンストラクタ
	 * @param typeName 地物の名前
	 */
	public FeatureInfo(String typeName){
		this.typeName = typeName;
	}
	
	/**
	 * 属性キーとなる名前に該当する属性リストを返します。
	 * @param name 属性のキーとなる名前
	 * @return 該当属性リスト
	 */
	public List getAttribute(String name){
		// Returns null, not an empty list, when no attribute of this name was added.
		return (List)attributes.get(name);
	}
	
	/**
	 * 選択した名前の属性リストの先頭の属性値を
	 * 文字列として返します。
	 * @param name 属性リストを選択するキーとなる名前
	 * @return 選択の属性リストの先頭の属性値
	 */
	public String getFirstAttribute(String name){
		List attrList = getAttribute(name);
		
		// Both a missing key and an empty list give null.
		if(attrList == null || attrList.isEmpty())
			return null;
		
		return ((AttributeInfo)attrList.get(0)).getValue();
	}
	
	/**
	 * 地物のIDを返します。
	 * @return 地物のID
	 */
	public String getID(){
		return id;
	}
	
	
	/**
	 * 地物のIDを設定します。
	 * @param id 設定するID
	 */
	public void setID(String id){
		this.id = id;
	}
	
	/**
	 * 属性を追加します。
	 * @param attr 追加する属性
	 */
	public void addAttribute(AttributeInfo attr){
		// Attributes sharing a name accumulate in one list in arrival order; duplicates are kept.
		List list = (List)attributes.get(attr.getName());
		
		if(list == null){
			list = new ArrayList();
			attributes.put(attr.getName(), list);
		}
		
		list.add(attr);
	}
	
	/**
	 * 図形リストから該当する図形を削除します。
	 * @param attributeName 図形のキーとなる属性名
	 * @param shape 図形リストから削除する図形
	 */
	public void removeShape(String attributeName, IM_Object shape){
		// Throws NullPointerException if no shape was ever added under this name; an absent shape
		// is ignored, and an emptied list stays in the map.
		List list = (List)shapes.get(attributeName);
		list.remove(shape);
	}
	
	/**
	 * 図形を追加します。
	 * @param attributeName 図形のキーとなる名前
	 * @param shape キーに該当するリストに追加する図形
	 */
	public void addShape(String attributeName ,IM_Object shape){
		List list = (List)shapes.get(attributeName);
		
		if(list == null){
			list = new ArrayList();
			shapes.put(attributeName, list);
		}
		
		list.add(shape);
	}
	
	/**
	 * 地物が所有する図形すべてを返します。
	 * @return　地物が所有する全図形
	 */
	public List getShape(){
		// Builds a new list each call, concatenating per-name lists in first-insertion order of
		// the names; e.g. names a(2 shapes) then b(1) yield 3 shapes, a's first.
		List shapeList = new ArrayList();
		
		Set keyset = shapes.keySet();
		
		Iterator keyite = keyset.iterator();
		
		while(keyite.hasNext()){
			
			Object key = keyite.next();
			
			List list = (List)shapes.get(key);
			
			shapeList.addAll(list);
		}
		
		return shapeList;
	}
	
	/**
	 * 属性キーとなる名前が該当する図形リストを返します。
	 * @param name 図形リストのキーとなる名前
	 * @return 該当する属性名前の図形リスト
	 */
	public List getShape(String name){
		// Returns the live list, so caller changes affect this feature; null if the name is
		// unknown.
		return (List)shapes.get(name);
	}
	
	/**
	 * 属性を消去します。
	 */
	public void clearAttribute(){
		// Only ordinary attributes are removed; shapes, temporal attributes and data types are
		// kept.
		attributes.clear();
	}
	
	/**
	 * この情報を出力可能な状態かどうかを返します。
	 * true ; 出力可能
	 * false ; 除外 
	 * @return 出力可能な状態かどうか
	 */
	public boolean isOutput(){
		return output;
	}
	
	/**
	 * この情報を出力可能な状態にします。
	 * true ; 出力可能
	 * false ; 除外 
	 * @param output 選択結果
	 */
	public void setOutput(boolean output){
		this.output = output;
	}
	
	
	/**
	 * 属性マップを返します。
	 * @return 属性マップ
	 */
	public Map getAttributeMap(){
		// Returns the internal map itself, not a copy.
		return attributes;
	}
	
	/**
	 * 時間属性を追加します。
	 * @param attributeName 属性の名前
	 * @param temporalAttrbute 追加する時間属性
	 */
	public void addTemporalAttribute(String attributeName, IM_Object temporalAttrbute){
		// Same grouping rule as addShape: one list per name, created on first use.
		List list = (List)temporalAttrbutes.get(attributeName);
		
		if(list == null){
			list = new ArrayList();
			temporalAttrbutes.put(attributeName, list);
		}
		
		list.add(temporalAttrbute);
	}
	
	
	/**
	 * 属性経由での時間属性リストを返します。
	 * @param name 時間属性を所有する属性のキーとなる名前
	 * @return 時間属性リスト
	 */
	public List getTemporalAttribute(String name){
		return (List)temporalAttrbutes.get(name);
	}
	
	/**
	 * 時間属性マップを返します。
	 * @return 時間属性マップ
	 */
	public Map getTemporalAttribute(){
		// Returns the internal map itself, not a copy.
		return temporalAttrbutes;
	}
	
	/**
	 * データ型を追加します。
	 * @param name データ型のキーとなる名前
	 * @param dataType 追加するデータ型
	 */
	public void addDataType(String name, IM_Object dataType){
		List list = (List)dataTypeMap.get(name);
		
		if(list == null){
			list = new ArrayList();
			dataTypeMap.put(name, list);
		}
		
		list.add(dataType);
	}
	
	
	/**
	 * データ型のマップを返します。
	 * @return データ型のマップ
	 */
	public Map getDataTypeMap(){
		return dataTypeMap;
	}
	
	/**
	 * 名前のキーとなるデータ型のリストを返します。
	 * @param name データ型のキーとなる名前
	 * @return データ型のリスト
	 */
	public List getDataType(String name){
		// Returns null for a name never passed to addDataType.
		return (List)dataTypeMap.get(name);
	}
	
	/**
	 * 地物の名前を返します。
	 * @return 地物の名前
	 */
    public String getTypeName() {
        return typeName;
    }
}
