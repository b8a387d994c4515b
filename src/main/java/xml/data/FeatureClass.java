/*
 * Holds one feature class's schema: its name, a data-type flag and an insertion-ordered map of
 * Attribute definitions, and hands itself to a new JPGISFeatureReader on request. An attribute is
 * stored under its tag's string form when that tag has an element node, and under its plain name
 * otherwise. getAttribute always looks up by tag string.
 */
package xml.data;

import check.error.CheckErrorManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xml.loader.node.NodeStack;
import xml.loader.reader.JPGISFeatureReader;
import xml.loader.reader.JPGISReader;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * 地物クラスの裏スキーマを扱うクラスです。
 *
 */
public class FeatureClass implements JPGISSchema {
	
	/**　名前*/
	private String name;
	
	/** データタイプかどうか*/
	private boolean dataType;
	
	/** コンストラクタ */
	public FeatureClass(){
		// LinkedHashMap keeps insertion order for getAttributes. A second attribute with the same
		// key replaces the first but keeps the first one's position.
		attributeList = new LinkedHashMap();
	}
	
	/** 属性リスト */
	private Map attributeList;
	
	/**
	 * 属性を追加します。
	 * @param attribute 属性
	 */
	public void addAttribute(Attribute attribute){
		// The attribute's tag must be non-null, or this throws a NullPointerException.
		if(attribute.getTag().getElementNode() != null ){
			attributeList.put(attribute.getTag().toString(), attribute);
		}else{
			attributeList.put(attribute.getName(), attribute);
		}
	}
	
	/**
	 * 属性リストを追加します。
	 * @param attrList 追加する属性リスト
	 */
	public void addAttribute(List attrList){
		
		Iterator itr = attrList.iterator();
		while(itr.hasNext()){
			Attribute attr = (Attribute)itr.next();
			
			addAttribute(attr);
		}
	}
	
	/**
	 * 検索キーとなるタグに該当する属性を返します。
	 * @param tag 検索キーとなるタグ
	 * @return 該当する属性
	 */
	public JPGISAttribute getAttribute(NodeStack tag){
		// An attribute stored under its name is found only when tag.toString() equals that name.
		// An unknown key returns null.
		return (JPGISAttribute)attributeList.get(tag.toString());
	}
	
	/**
	 * Readerを生成します。
	 * @param errMgr エラーマネージャ
	 * @return 生成したReader
	 */
	public JPGISReader createReader(CheckErrorManager errMgr){
		return new JPGISFeatureReader(this ,errMgr);
	}
	
	/**
	 * 名前を返します。
	 * @return 名前
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * 名前を設定します。
	 * @param name 名前
	 */
	public void setName(String name){
		this.name = name;
	}
	
	/**
	 * 属性のイテレータを返します。
	 * @return 属性のイテレータ
	 */
	public Iterator getAttributes(){
		return attributeList.values().iterator();
	}
	
	/** 
	 * 構造が空間的な型を識別する型番号を持つかどうか
	 * @return 構造が空間的な型を識別する型番号をもつ
	 */
	public boolean hasSpatialObj() {
		// Returns true at the first attribute of type 5 in insertion order. An empty map returns
		// false.
		Set keySet = attributeList.keySet();
		
		Iterator keyIte = keySet.iterator();
		
		while(keyIte.hasNext()){
			
			Object key = keyIte.next();
			
			Attribute attribute = (Attribute)attributeList.get(key);
			
			// 型番号5は空間属性
			if(attribute.getType() == 5){
				return true;
			}
		}
		return false;
	}

	/**
	 * データ型かどうかを返します
	 * @return データ型かどうか
	 */
	public boolean isDataType(){
		return dataType;
	}
	
	/**
	 * データ型フラグを設定します
	 * @param dataType 設定する型フラグ
	 */
	public void setDataType(boolean dataType){
		this.dataType = dataType;
	}
}
