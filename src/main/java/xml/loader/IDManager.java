/*
 * Records the IDs met while a data file is read. Spatial and temporal IDs are mapped to an ObjType
 * chosen from the class of the reader that read them, and IDs used as references go into a set.
 * init must run after the standard schema is loaded, because it fills notRefList from that schema.
 * notRefList holds the element nodes of the attribute paths named primitive in GM_Curve and
 * GM_OrientableCurve. addRefId then skips references made from those elements unless the current
 * reader is a GM_OrientableCurveReader. The getters return the live collections.
 */
package xml.loader;

import check.error.ObjType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xml.loader.node.ElementNode;
import xml.loader.node.NodeStack;
import xml.loader.reader.GM_CurveReader;
import xml.loader.reader.GM_OrientableCurveReader;
import xml.loader.reader.GM_PointReader;
import xml.loader.reader.GM_SurfaceReader;
import xml.loader.reader.JPGISReader;
import xml.loader.reader.TM_InstantReader;
import xml.loader.reader.TM_PeriodReader;
import xml.loader.schema.JPGISSchema;
import xml.loader.schema.JPGISStandardAttribute;
import xml.loader.schema.JSGIStandardClass;

/**
 * ID参照および空間/時間情報のIDを管理するクラス
 *
 */
public class IDManager {
	
	/** 空間IDマップ(ID, 型のペア) */
	private Map spatialIdMap = new HashMap();
	
	/** 時間IDマップ(ID, 型のペア) */
	private Map temporalIdMap = new HashMap();
	
	/** refIDに指定されたIDの集合 */
	private Set refIdSet = new HashSet();
	
	/** refIDを登録しない要素のリスト */
	private List notRefList = new ArrayList();
	
	/**
	 * 空間IDのマップに要素を追加する
	 * @param id
	 * @param reader
	 */
	public void addSpatialId(String id, JPGISReader reader) {
		// Checks run top to bottom and the first match wins. A reader of none of these types
		// records nothing, and a repeated ID overwrites the earlier type.
		if (reader instanceof GM_SurfaceReader) {
			spatialIdMap.put(id, ObjType.GM_SURFACE);
		} else if (reader instanceof GM_OrientableCurveReader) {
			spatialIdMap.put(id, ObjType.GM_ORIENTABLE_CURVE);
		} else if (reader instanceof GM_CurveReader) {
			spatialIdMap.put(id, ObjType.GM_CURVE);
		} else if (reader instanceof GM_PointReader) {
			spatialIdMap.put(id, ObjType.GM_POINT);
		}
	}
	
	/**
	 * 時間IDのマップに要素を追加する
	 * @param id
	 * @param reader
	 */
	public void addTemporalId(String id, JPGISReader reader) {
		// Readers of other types leave the map unchanged.
		if (reader instanceof TM_InstantReader) {
			temporalIdMap.put(id, ObjType.TM_INSTANT);
		} else if (reader instanceof TM_PeriodReader) {
			temporalIdMap.put(id, ObjType.TM_PERIOD);
		}
	}
	
	/**
	 * refIDの集合に要素を追加する
	 * 要素が登録対象外の要素に当てはまり、現在のリーダがGM_OrientableCurveReaderでない場合はスキップする
	 * @param id
	 * @param current
	 * @param namespaceURI
	 * @param localName
	 */
	public void addRefId(String id, JPGISReader current, String namespaceURI, String localName) {
		// Linear scan over notRefList. A match causes a skip only when the current reader is not a
		// GM_OrientableCurveReader, so the same element read under an orientable curve still has
		// its ID registered.
		for (Iterator itr = notRefList.iterator(); itr.hasNext();) {
			ElementNode element = (ElementNode)itr.next();
			if (element.getNamespaceURI().equals(namespaceURI) && element.getLocalName().equals(localName)) {
				if (!(current instanceof GM_OrientableCurveReader)) {
					return;
				}
			}
		}
		
		// A set keeps one entry, so an ID referenced several times is stored once.
		refIdSet.add(id);
	}
	
	/**
	 * refIDの集合を返す
	 * @return
	 */
	public Set getRefIdSet() {
		return refIdSet;
	}
	
	/**
	 * 空間IDマップを返す
	 * @return
	 */
	public Map getSpatialIdMap() {
		return spatialIdMap;
	}
	
	/**
	 * 時間IDマップを返す
	 * @return
	 */
	public Map getTemporalIdMap() {
		return temporalIdMap;
	}
	
	/**
	 * Without a loaded standard schema the map is empty and nothing is excluded. Calling init
	 * twice adds the same elements again.
	 */
	public void init(JPGISSchemaManager schemaMgr) {
		Map schemaMap = schemaMgr.getStandardSchema();
		Set keySet = schemaMap.keySet();
		for (Iterator keyIte = keySet.iterator(); keyIte.hasNext();) {
			Object key = keyIte.next();
			JPGISSchema schema = (JPGISSchema)schemaMap.get(key);
			// The same map also holds feature-class schemas, which are skipped here.
			if (!(schema instanceof JSGIStandardClass)) {
				continue;
			}
			JSGIStandardClass cls = (JSGIStandardClass)schema;
			String clsName = cls.getName();
			if (!(clsName.equals("GM_Curve") || clsName.equals("GM_OrientableCurve"))) {
				continue;
			}
			Map map = cls.getAttributeList();
			Set keySet2 = map.keySet();
			for (Iterator keyIte2 = keySet2.iterator(); keyIte2.hasNext();) {
				NodeStack nodeStack = (NodeStack)keyIte2.next();
				Object value = map.get(nodeStack);
				// Only standard attributes count, and of those only the one named primitive.
				if (!(value instanceof JPGISStandardAttribute)) {
					continue;
				}
				JPGISStandardAttribute attr = (JPGISStandardAttribute)value;
				String attrName = attr.getName();
				if (!attrName.equals("primitive")) {
					continue;
				}
				ElementNode element = nodeStack.getElementNode();
				notRefList.add(element);
			}
		}									
	}
}
