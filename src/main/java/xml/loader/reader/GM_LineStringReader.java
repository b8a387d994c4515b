/*
 * Builds a GM_LineString from control points given either inline as direct positions or as IDs of
 * GM_Point objects. While a data-type attribute is open, push, pop and setProperty are routed to a
 * nested DirectPositionReader. Its position is appended once the attribute's own closing tag is
 * popped. A reference ID is appended as a placeholder string at once and swapped for a position
 * during resolution. The list therefore keeps document order across both kinds.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import java.util.ArrayList;
import java.util.List;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.DirectPosition;
import jsgi.std.spatial.geometry.coordinate.GM_LineString;
import jsgi.std.spatial.geometry.coordinate.GM_Position;
import jsgi.std.spatial.geometry.primitive.GM_Point;

import xml.loader.XMLDataManager;
import xml.loader.node.NodeInfo;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * LineString用のリーダ。
 * 制御点は、データ型の属性なら直接位置(DirectPosition)、それ以外は点(GM_Point)への参照として、
 * 出現順に読み込む。
 */
public class GM_LineStringReader extends JPGISSpatialReader {
	// lineString
	private GM_LineString lineString;

	// 制御点（GM_Position、または未解決の点参照のID）
	private List controlPoints = new ArrayList();

	// direct用のリーダ
	private DirectPositionReader directReader;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_LineStringReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		// Starts with no control points. The line string is filled only in modify(XMLDataManager).
		super(feature, errorMgr);
		// 制御点は参照解決後に追加する
		lineString = new GM_LineString(new GM_Position[0]);
	}

	/**
	 * 点への参照を制御点に置き換える
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		// The placeholder is located by the point's ID. Resolution runs once per stored reference,
		// and each swap removes one string. Two references to the same ID therefore fill their
		// slots in order.
		if (ref instanceof GM_Point) {
			controlPoints.set(controlPoints.indexOf(ref.getID()),
					new GM_Position((GM_Point) ref));
		} else {
			// エラー処理
			ErrorData error = new ErrorData(ObjType.GM_POINT_REF,
					ErrorCode.PR_NOT_POINT, new String[] { lineString.getID(),
							ref.getID() });
			// A non-point target leaves its ID string in the list, so it is skipped when the line
			// string is built.
			errorMgr.setErrorInfo(ErrorCategory.SPATIAL, error);
		}
	}

	/**
	 * 参照を解決し、制御点を順に設定する
	 * @param dataMgr データマネージャ
	 */
	public void modify(XMLDataManager dataMgr) {
		// References must be resolved first, so that placeholders become positions before the copy
		// below.
		super.modify(dataMgr);
		for (int i = 0; i < controlPoints.size(); i++) {
			// Strings still in the list are references that failed to resolve, and they are left
			// out.
			if (controlPoints.get(i) instanceof GM_Position) {
				lineString.add((GM_Position) controlPoints.get(i));
			}
		}
	}

	/**
	 * 点への参照を一時保存する
	 * @param attr 親スキーマ
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		// Only attributes other than PROPERTY are treated as point references. Property values are
		// ignored.
		if (attr.getType() != JPGISAttribute.PROPERTY) {
			// 参照を一時的に保存する
			setTemporary(attr, value);
			controlPoints.add(value);
		}
	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return GM_LineStringのリターン
	 */
	public IM_Object getObject() {
		return lineString;
	}

	/**
	 * direct用のリーダが空になったら、その位置を制御点に加える
	 */
	public void pop() {
		// With no nested reader, the tag belongs to this reader's own path.
		if (directReader == null) {
			super.pop();
		} else if (directReader.isEmpty()) {
			DirectPosition position = directReader.getDirectPosition();
			if (position != null) {
				// A position left null because its coordinate was malformed adds no point.
				controlPoints.add(new GM_Position(position));
			}
			directReader = null;
			super.pop();
		} else {
			// Tags inside the attribute, such as DirectPosition and coordinate, are popped from
			// the nested reader.
			directReader.pop();
		}
	}

	/**
	 * データ型の属性の場合はdirectPosition用のリーダを作成し、
	 * 以降のタグはそのリーダへ渡す
	 * @param tag タグ
	 */
	public void push(NodeInfo tag) {
		if (directReader == null) {
			// The tag is pushed before the lookup so that the attribute check sees the path that
			// includes it.
			super.push(tag);
			JPGISAttribute attr = getAttribute();
			if (attr != null && attr.getType() == JPGISAttribute.DATA_TYPE) {
				// The cast assumes this attribute's data-type reader is a DirectPositionReader.
				// Tags after this one go to that reader until it empties.
				directReader = (DirectPositionReader) attr.getDataTypeReader(errorMgr);
			}
		} else {
			directReader.push(tag);
		}
	}

	/**
	 * directPosition読み取り中はそのリーダへ値を渡す
	 * @param value 設定値
	 */
	public void setProperty(String value) {
		if (directReader == null) {
			super.setProperty(value);
		} else {
			// Coordinate text inside a direct position goes to the nested reader, not to this one.
			directReader.setProperty(value);
		}
	}
}
