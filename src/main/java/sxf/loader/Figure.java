/*
 * Describes one kind of figure: its attribute definitions keyed by AttrKey in the order they were
 * added, a set of target names, and the attribute values of each figure keyed by figure ID.
 * validate checks each stored figure's AttrData against each attribute definition in turn. The
 * maps and set are raw collections, so callers cast what they read.
 */
package sxf.loader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import sxf.loader.model.AttrData;

/**
 * 図形クラス
 */
public class Figure {
	
	/**
	 * 図形の種類
	 */
	private String name;

	/**
	 * プレフィックス
	 */
	private String prefix;

	/**
	 * GISID
	 */
	private String gisid;

	/**
	 * 属性型マップ
	 * key : AttrKey
	 * value : SXFAttr
	 */
	private Map attrMap = new LinkedHashMap();

	/**
	 * 定義対象属性Set
	 */
	private Set targetSet;
	
	/**
	 * 属性値マップ
	 * key : 図形ID
	 * value : AttrData
	 */
	private Map figureMap = new HashMap();

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SXFAttr getAttr(AttrKey key) {
		return (SXFAttr) this.attrMap.get(key);
	}

	public void addAttr(AttrKey key, SXFAttr attr) {
		this.attrMap.put(key, attr);
	}

	public Iterator getAttributeKeys() {
		// Keys come back in insertion order because the map is a LinkedHashMap.
		return this.attrMap.keySet().iterator();
	}

	public int getAttributeSize() {
		return attrMap.size();
	}
	
	public void addTarget(String name){
		// The set is created on the first addTarget, so before that isEnableTarget returns false
		// for every name.
		if(this.targetSet == null) this.targetSet = new HashSet();
		targetSet.add(name);
	}
	
	public boolean isEnableTarget(String name){
		if(this.targetSet == null || !this.targetSet.contains(name)){
			return false;
		}
		return true;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer(1024);

		// The first line names the class and figure type, followed by one indented line per
		// attribute key and its definition.
		buf.append(this.getClass().getName()).append("#name=").append(name).append("\n");

		for (Iterator itr = this.attrMap.keySet().iterator(); itr.hasNext();) {
			AttrKey key = (AttrKey) itr.next();
			buf.append("  key=").append(key).append(" : ").append(this.attrMap.get(key)).append("\n");
		}

		return buf.toString();
	}

	/**
	 * 図形マップを登録する
	 */
	public void addFigure(String figureId, AttrData data) {
		// Adding a figure ID twice keeps only the later data.
		this.figureMap.put(figureId, data);
	}

	/**
	 * 図形属性マップから属性を削除する
	 */
	public void removeFigure(String figureId) {
		this.figureMap.remove(figureId);
	}

	/**
	 * 図形属性マップから属性を取得する
	 */
	public AttrData getAttributeByFigureId(String figureId) {
		return (AttrData) this.figureMap.get(figureId);
	}

	public Iterator getFigureMapValues() {
		return this.figureMap.values().iterator();
	}
	
	public Set getFigureIds(){
		// The returned set is the map's live key view, so removing an ID from it also removes that
		// figure's data.
		return this.figureMap.keySet();
	}

	public void validate() {
		for (Iterator itr = this.figureMap.values().iterator(); itr.hasNext();) {
			AttrData data = (AttrData) itr.next();
			validate(data);
		}
	}

	private void validate(AttrData data){
		for (Iterator itr = this.attrMap.values().iterator(); itr.hasNext();) {
			SXFAttr attr = (SXFAttr) itr.next();
			// Every definition receives the figure type name together with the data it checks.
			attr.validate(this.name , data);
		}
	}

	public String getGisid() {
		return gisid;
	}

	public void setGisid(String gisid) {
		this.gisid = gisid;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

}
