/*
 * Immutable wrapper around one GM_Point reference. clone wraps the same point in a new reference
 * object, and toString delegates to the point.
 */
package jsgi.std.spatial.geometry.coordinate;

import jsgi.std.spatial.geometry.primitive.GM_Point;

/**
 * GM_Pointへの参照を保持するクラス。
 *
 */
public final class GM_PointRef implements Cloneable {

	private final GM_Point point;

	/**
 	 * 参照する点を指定するコンストラクタ
 	 */
	public GM_PointRef(GM_Point point) {
		this.point = point;
	}

	public GM_Point getPoint(){
		return this.point;
	}

	//////////////////////////////////////////////////////////////////////////
	// cloneable & Object interface
	//////////////////////////////////////////////////////////////////////////
	protected Object clone() throws CloneNotSupportedException{
		return new GM_PointRef( point );
	}

	//////////////////////////////////////////////////////////////////////////
	// Object インターフェース
	//////////////////////////////////////////////////////////////////////////

	public String toString() {
		// A null point passed to the constructor makes this throw NullPointerException.
		return point.toString();
	}
}
