/*
 * Abstract base keeping an id for IM_Object; getID returns null until setID is called.
 */
package jsgi.std.temporal.object;

import jsgi.IM_Object;

/**
 * 時間オブジェクトの基盤クラス
 */
public abstract class TM_Object implements IM_Object {

	/**
	 * システム内の id
	 */
	private String id;

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}
}
