package sxf.loader.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

import sxf.loader.AttrKey;

/**
 * 文件の属性データクラスです。 <BR>
 */
public class AttrData {

	/** 寸法図形ID */
	private String figureId;
	
	/** 属性マップ */
	private Map attributeMap;
	
	/**
	 * Holds the attribute values of one figure, keyed by AttrKey; the map is never null, so an
	 * empty instance answers null or false to every lookup.
	 */
	public AttrData(String figureId) {
		// MAPの生成
		this.attributeMap = new HashMap();
		// 寸法図形IDの指定
		this.figureId = figureId;
	}
	
	/**
	 * 寸法図形名称を取得します。 <BR>
	 * 
	 * @return 寸法図形ID
	 */
	public String getFigureId() {
		return this.figureId;
	}
	
	/**
	 * 属性の追加を行います。 <BR>
	 * 
	 * @param attrKey 属性KEY
	 * @param value 値 
	 */
	public void addAttribute(AttrKey attrKey, String value){
		// Adding an existing key overwrites its value; a null value is stored, so
		// containsAttribute can be true while getAttribute returns null.
		attributeMap.put(attrKey, value);
	}
	
	/**
	 * 属性値を取得します。 <BR>
	 * 存在しなければnullを返します。 <BR>
	 * 
	 * @param attrKey 属性KEY
	 * @return 属性値 
	 */
	public String getAttribute(AttrKey attrKey){
		return (String)attributeMap.get(attrKey);
	}
	
	/**
	 * 属性が既に存在しているかを返します。 <BR>
	 * 
	 * @param attrKey 属性KEY
	 * @return true:存在する false:存在しない 
	 */
	public boolean containsAttribute(AttrKey attrKey){
		return attributeMap.containsKey(attrKey);
	}
	
	/**
	 * 属性コードKEYの一覧を返します。 <BR>
	 * 
	 * @return 属性KEYのIterator
	 */
	public Iterator getAttributeKeys() {
		return attributeMap.keySet().iterator();
	}
	
	/**
	 * Copies every entry of attrData into a new map under a new figure ID, so later adds on either
	 * object do not affect the other; attrData must not be null.
	 */
	public AttrData(String figureId, AttrData attrData) {
		// MAPの生成
		this.attributeMap = new HashMap();
		// 寸法図形IDの指定
		this.figureId = figureId;
		// 属性情報を引継ぐ。
		Iterator iterator = attrData.attributeMap.keySet().iterator();
		while (iterator.hasNext()) {
			AttrKey attrKey = (AttrKey) iterator.next();
			String value = attrData.getAttribute(attrKey);
			addAttribute(attrKey, value);
		}
	}
	
	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
}
