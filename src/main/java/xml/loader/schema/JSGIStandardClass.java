/*
 * Holds the schema for one standard class: a name plus an insertion-ordered map from NodeStack
 * tags to attributes. Attributes are added and looked up by tag. createReader picks a reader class
 * from the name and passes this schema and the error manager into it. equals, hashCode and
 * toString all combine the name with the map contents. setName must run before createReader,
 * equals, hashCode or toString, because each of them calls a method on name.
 */
package xml.loader.schema;

import check.error.CheckErrorManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import xml.loader.node.NodeStack;
import xml.loader.reader.DirectPositionReader;
import xml.loader.reader.GM_CurveReader;
import xml.loader.reader.GM_LineStringReader;
import xml.loader.reader.GM_OrientableCurveReader;
import xml.loader.reader.GM_PointReader;
import xml.loader.reader.GM_PolygonReader;
import xml.loader.reader.GM_RingReader;
import xml.loader.reader.GM_SurfaceBoundaryReader;
import xml.loader.reader.GM_SurfaceReader;
import xml.loader.reader.JPGISReader;
import xml.loader.reader.TM_InstantReader;
import xml.loader.reader.TM_PeriodReader;

/**
 * JPGISの規格既存クラスのスキーマ定義オブジェクトを表すクラス。属性はタグごとに保持する。<br>
 */
public class JSGIStandardClass  implements JPGISSchema {

	private String name;
	/**
	 * Keyed by NodeStack, so lookups depend on NodeStack's own equals and hashCode. LinkedHashMap
	 * makes toString list attributes in the order they were added.
	 */
	private Map attributeList = new LinkedHashMap();
	
	/**
	 * <b>機能概要 </b><br>
	 * スキーマの名前を設定する。<br>
	 * @param name 名前
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * <b>機能概要 </b><br>
	 * 属性を追加する。<br>
	 * @param tag タグ
	 * @param attr 属性
	 */
	public void addAttribute(NodeStack tag, JPGISAttribute attr) {
		// An equal tag replaces the earlier attribute, so the last one added for a tag wins.
		attributeList.put(tag, attr);
	}
	/**
	 * <b>機能概要 </b><br>
	 * 指定されたタグが属性を示す場合、その属性を返す。<br>
	 * @param tag タグ
	 * @return 指定されたタグの属性
	 */
	public JPGISAttribute getAttribute(NodeStack tag) {
		// Yields null when no equal tag was ever added.
		return (JPGISAttribute) attributeList.get(tag);
	}
	/**
	 * <b>機能概要 </b><br>
	 * 文脈が現在読み込んでいる要素のリーダを生成して返す。<br>
	 * @return リーダ
	 */
	public JPGISReader createReader(CheckErrorManager errMgr) {
		// Matching is exact and case-sensitive on name, and each call builds a new reader. Some
		// names share a reader: "boundary" gives a GM_SurfaceBoundaryReader, and "exterior" and
		// "interior" both give a GM_RingReader.
		if (name.equals("DirectPosition")) {
			return new DirectPositionReader(this, errMgr);
		} else if (name.equals("GM_Point")) {
			return new GM_PointReader(this, errMgr);
		} else if (name.equals("GM_Curve")) {
			return new GM_CurveReader(this, errMgr);
		} else if (name.equals("GM_OrientableCurve")) {
			return new GM_OrientableCurveReader(this, errMgr);
		} else if (name.equals("GM_LineString")) {
			return new GM_LineStringReader(this, errMgr);
		} else if (name.equals("GM_Surface")) {
			return new GM_SurfaceReader(this, errMgr);
		} else if (name.equals("GM_OrientableSurface")) {
			//未だ対応していない
			return null;
		} else if (name.equals("GM_Polygon")) {
			return new GM_PolygonReader(this, errMgr);
		} else if (name.equals("GM_SurfaceBoundary") || name.equals("boundary")) {
			return new GM_SurfaceBoundaryReader(this, errMgr);
		} else if (name.equals("GM_Ring") || name.equals("exterior") || name.equals("interior")) {
			return new GM_RingReader(this, errMgr);
		} else if (name.equals("TM_Instant")) {
			return new TM_InstantReader(this, errMgr);
		} else if (name.equals("TM_Period")) {
			return new TM_PeriodReader(this, errMgr);
		} else if (name.equals("JP_Cell")) {
			//未だ対応していない
			return null;
		} else if (name.equals("Record")) {
			//未だ対応していない
			return null;
		}
		return null;
	}
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマが保有する属性の一覧を表す文字列を生成して返す。<br>
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(new StringBuffer("クラス名[").append(name).append("]\r\n").toString());
		Set keySet = attributeList.keySet();
		Iterator keyIte = keySet.iterator();
		while(keyIte.hasNext()) {
			Object key = keyIte.next();
			JPGISAttribute attr = (JPGISAttribute) attributeList.get(key);
			// Each attribute is written as "   [name=…type=N]", where N is the raw int constant;
			// for example, a SPATIAL attribute prints type=5.
			buf.append(new StringBuffer("   [name=").append(attr.getName()).toString());
			buf.append(new StringBuffer("type=").append(attr.getType()).append("]").toString());
		}
		return buf.toString();
	}
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマの等価比較を行う。<br>
	 */
	public boolean equals(Object other) {
		if(other instanceof JSGIStandardClass) {
			JSGIStandardClass data = (JSGIStandardClass) other;
			// Map equality compares key and value pairs, so both schemas need equal tags mapped to
			// equal attributes.
			if (name.equals(data.name) && 
					attributeList.equals(data.attributeList)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマの名前と属性からハッシュコードを算出して返す。<br>
	 */
	public int hashCode() {
		// 17で初期化
		int result = 17;
		// 名前からハッシュコードを算出し、マージ
		result = 37 * result + name.hashCode();
		// 属性一覧を取得
		Set keySet= attributeList.keySet();
		Iterator keyIte = keySet.iterator();
		while(keyIte.hasNext()) {
			//属性からハッシュコードを算出してマージ
			NodeStack key = (NodeStack) keyIte.next();
			// Each tag and its attribute are folded in with multiplier 37, the same scheme
			// JPGISStandardAttribute uses. For example, after the name the result is 629 plus the
			// name's hash, and each pair multiplies that by 37 again.
			result = 37 * result + key.hashCode();
			result = 37 * result + attributeList.get(key).hashCode();
		}
		return result;
	}
	
	public Map getAttributeList() {
		// Returns the field itself, so changes made through it alter this schema's attributes,
		// equality and hash.
		return attributeList;
	}
	/**
	 * <b>機能概要 </b><br>
	 * このスキーマの名前を返す。<br>
	 * @return スキーマの名前
	 */
	public String getName() {
		return name;
	}
	/**
	 * <b>機能概要 </b><br>
	 * このクラスでは対応しておらず、常にnullを返す。<br>
	 * @return null
	 */
	public Iterator getAttributes() {
		return null;
	}
}
