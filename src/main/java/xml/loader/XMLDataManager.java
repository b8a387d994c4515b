/*
 * Collects the readers that a SAX load creates and resolves ID references between them after
 * parsing. Each reader is registered through put. Feature readers are also grouped by feature
 * name. Once every reader is registered, modify lets each reader look up its referenced objects
 * through getObject. ID references themselves are recorded in an IDManager, which must be
 * initialised with the schema manager before any add call.
 */
package xml.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jsgi.IM_Object;

import xml.loader.reader.JPGISFeatureReader;
import xml.loader.reader.JPGISReader;

/**
 * SAX読み込み時のデータ管理クラス。
 * リーダをIDで登録し、読み込み後に参照を解決する。地物は地物名ごとのリストで保持する。
 * ID参照の記録は{@link IDManager}が行う。
 */
public class XMLDataManager {

	/** スキーマ管理マネージャ */
	private JPGISSchemaManager schemaMgr;

	/** ID管理 */
	private IDManager idMgr = new IDManager();

	/** 登録順のリーダ */
	private List readerList = new ArrayList();

	/** IDとリーダのマップ */
	private Map readerMap = new HashMap();

	/** 地物名と地物(FeatureInfo)リストのマップ */
	private Map featureMap = new LinkedHashMap();

	public JPGISSchemaManager getSchemaManager() {
		return schemaMgr;
	}

	/**
	 * スキーママネージャを設定する。標準スキーマの読み込み後に呼ぶこと。
	 * @param schemaMgr スキーママネージャ
	 */
	public void setSchemaManager(JPGISSchemaManager schemaMgr) {
		this.schemaMgr = schemaMgr;
		// The ID manager is initialised here, so addRefId, addSpatialId and addTemporalId depend
		// on this setter having been called first.
		idMgr.init(schemaMgr);
	}

	public void addRefId(String idref, JPGISReader current, String namespaceURI, String localName) {
		idMgr.addRefId(idref, current, namespaceURI, localName);
	}

	public void addSpatialId(JPGISReader reader, String id) {
		idMgr.addSpatialId(id, reader);
	}

	public void addTemporalId(JPGISReader reader, String id) {
		idMgr.addTemporalId(id, reader);
	}

	/**
	 * リーダを登録する
	 * @param id ID（null可）
	 * @param reader リーダ
	 */
	public void put(String id, JPGISReader reader) {
		// Every reader goes into the list, even one with no ID, so that modify reaches it.
		readerList.add(reader);
		if (id != null) {
			// A later reader registered with the same ID replaces the earlier one in the lookup
			// map.
			readerMap.put(id, reader);
		}
		if (reader instanceof JPGISFeatureReader) {
			String name = ((JPGISFeatureReader) reader).getName();
			// The LinkedHashMap keeps feature names in the order each was first registered.
			List list = (List) featureMap.get(name);
			if (list == null) {
				list = new ArrayList();
				featureMap.put(name, list);
			}
			// The list holds the reader's resulting object, not the reader itself.
			list.add(reader.getObject());
		}
	}

	/**
	 * IDのオブジェクトを返す
	 * @param id ID
	 * @return オブジェクト。登録されていない場合はnull
	 */
	public IM_Object getObject(String id) {
		// Lookup goes through the reader at call time, so the reader's current object is returned.
		JPGISReader reader = (JPGISReader) readerMap.get(id);
		if (reader == null) {
			return null;
		}
		return reader.getObject();
	}

	/**
	 * すべてのリーダの参照を解決する
	 */
	public void modify() {
		// Readers resolve in registration order. Call this only after all put calls, because an ID
		// that is not yet registered resolves to null and that reference is skipped.
		for (int i = 0; i < readerList.size(); i++) {
			((JPGISReader) readerList.get(i)).modify(this);
		}
	}

	/**
	 * 地物名の地物リストを返す
	 * @param name 地物名
	 * @return FeatureInfoのリスト。ない場合はnull
	 */
	public List getFeature(String name) {
		return (List) featureMap.get(name);
	}

	/**
	 * 地物名と地物リストのマップを返す
	 * @return マップ
	 */
	public Map getFeatureMap() {
		// Returns the live map, so any change a caller makes to it affects this manager.
		return featureMap;
	}
}
