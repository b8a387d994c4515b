/*
 * Abstract base for geometry objects. It holds a coordinate reference system and the string id
 * required by IM_Object. Both fields start as null and change only through their setters.
 */
package jsgi.std.spatial.geometry;

import jsgi.IM_Object;
import jsgi.std.crs.SC_CRS;

/**
 * GM_Prmiviteおよび、GM_Complexの基盤クラス
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">SC_CRS</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_Primitive</td></tr>
 *   <tr><td></td><td></td><td>GM_Complex</td></tr>
 * </table>
 * <hr>
 *
 */
public abstract class GM_Object implements IM_Object {

	/**
 	 * GM_objectの、基準空間座標系
 	 */

	private SC_CRS CRS;

	/**
	 * Backs getID and setID; it stays null until setID is called.
	 */
	private String id;

	/**
	 * Leaves both CRS and id as null.
	 */
	public GM_Object() {
	}

	///////////////////////////////////////////////////////////////////////////////
	// Getter & Setter
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * 基準空間座標系を取得する。
	 *
	 * @return SC_CRS
	 */

	public SC_CRS getCRS() {

		return this.CRS;
	}

	/**
	 * 基準空間座標系を設定する。
	 *
	 * @param CRS SC_CRS
	 */

	public void setCRS(SC_CRS CRS) {

		this.CRS = CRS;
	}

	///////////////////////////////////////////////////////////////////////////////
	// IM_Objectの実装
	///////////////////////////////////////////////////////////////////////////////

	public String getID(){
		return id;
	}

	public void setID(String id){
		this.id = id;
	}
}
