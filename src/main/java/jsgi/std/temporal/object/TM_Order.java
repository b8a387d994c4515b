package jsgi.std.temporal.object;

import jsgi.std.temporal.TM_Exception;

/**
 * Base interface of temporal order. 
 * 
 * 
 *
 */
public abstract interface TM_Order {
	/**
	 *  引数のTOに関する時間的相対位置を返す。
	 */
	public TM_RelativePosition relativePosition(TM_Primitive other) 
		throws TM_Exception;
}
