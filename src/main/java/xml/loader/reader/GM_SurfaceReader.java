/*
 * Builds a GM_Surface that starts with no patches. setProperty holds values of attribute types 1
 * and 2 through setTemporary and checks a type-0 orientation. modify receives the resolved
 * children: patches are appended in arrival order, and a primitive is kept only when its ID
 * matches the surface's ID. Orientation problems are reported to the error manager under SPATIAL
 * with the surface ID.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.GM_SurfacePatch;
import jsgi.std.spatial.geometry.primitive.GM_Primitive;
import jsgi.std.spatial.geometry.primitive.GM_Surface;

import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * Surface用リーダ
 */
public class GM_SurfaceReader extends JPGISSpatialReader {
	// Surfaceジオメトリー
	private GM_Surface surface;

	/**
	 * コンストラクタ
	 * @param feature 親スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public GM_SurfaceReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		surface = new GM_Surface(new GM_SurfacePatch[0]);
	}

	/**
	 * 子要素を設定する
	 * @param attr 親スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		// A primitive child whose ID differs from the surface's is discarded silently; patch
		// children are cast and added without any check.
		if (attr.getName().equals("primitive")) {
			// 要素としてセットする
			if(surface.getID().equals(ref.getID())) {
				surface.setPrimitive((GM_Primitive) ref);
			}
		} else if (attr.getName().equals("patch")) {
			// 要素として追加する
			surface.addPatch((GM_SurfacePatch) ref);
		}
	}

	/**
	 * プロパティを設定する
	 * @param attr 親スキーマ
	 * @param value 属性値
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		if (attr.getType() == 1
				|| attr.getType() == 2) {
			// 参照を一時的に保存する
			setTemporary(attr, value);
		} else if (attr.getType() == 0
				&& attr.getName().equals("orientation")) {
			// Only "+" or "positive" pass; null or anything else, e.g. "-", raises
			// S_ORIENTATION_NOT_PLUS, and the surface is left unchanged.
			if (value == null || 
					(!value.equals("+") && !value.equals("positive"))) {
				ErrorData error = new ErrorData(ObjType.GM_SURFACE,
						ErrorCode.S_ORIENTATION_NOT_PLUS,
						new String[] { surface.getID() });
				errorMgr.setErrorInfo(ErrorCategory.SPATIAL, error);
			}
		} 

	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return Surfaceのリターン
	 */
	public IM_Object getObject() {
		return surface;
	}

}
