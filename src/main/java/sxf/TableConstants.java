/*
 * Integer codes 1 to 7 for the seven table kinds, held as static constants.
 */
package sxf;

public class TableConstants {
	/**
	 * レイヤ
	 */
	public static final int TABLE_TYPE_LAYER = 1;
	/**
	 * 標準色
	 */
	public static final int TABLE_TYPE_PREDEFINED_COLOR = 2;
	/**
	 * ユーザ定義色
	 */
	public static final int TABLE_TYPE_USERDEFINED_COLOR = 3;
	/**
	 * 標準線種
	 */
	public static final int TABLE_TYPE_PREDEFINED_LINETYPE = 4;
	/**
	 * ユーザ定義線種
	 */
	public static final int TABLE_TYPE_USERDEFINED_LINETYPE = 5;
	/**
	 * 線幅
	 */
	public static final int TABLE_TYPE_LINE_WIDTH = 6;
	
	/**
	 * 文字フォント
	 */
	public static final int TABLE_TYPE_TEXTFONT = 7;
	
	/**
	 * Private so the class cannot be instantiated; it only carries constants.
	 */
	private TableConstants() {
		
	}
}
