package jsgi;

/**
 * OpenGIS標準中のトップクラス。
 *
 * @see GM_Object
 */
public interface IM_Object {
	
	/**
	 * システム内の id を取得する。
	 */
	public String getID();
	
	/**
	 * システム内の id を設定する。
	 * 必要ないなら実装クラスは実装しなくても良い。
	 * @param id
	 */
	public void setID(String id);
}
