/*
 * Defines the four check categories as fixed instances. Each carries a display name, an on/off
 * flag and the ordinal that indexes CheckErrorManager's per-category lists.
 */
package check.error;

/**
 * エラーカテゴリ
 *
 */
public class ErrorCategory {
	public static final ErrorCategory XML_FORMAT = new ErrorCategory("XML妥当性", true, 0);
	public static final ErrorCategory SPATIAL = new ErrorCategory("空間属性", true, 1);
	public static final ErrorCategory TEMPORAL = new ErrorCategory("時間属性", true, 2);
	public static final ErrorCategory FEATURE = new ErrorCategory("地物", true, 3);
	
	/**
	 * カテゴリー数
	 */
	private static final int ERROR_NUM = 4;
	
	/**
	 * 全カテゴリの配列
	 */
	private static final ErrorCategory[] VALUES = {XML_FORMAT, SPATIAL, TEMPORAL, FEATURE};
	
	/**
	 * カテゴリ名
	 */
	private final String categoryName;
	
	/**
	 * 有効／無効
	 */
	private boolean isValid;
	
	/**
	 * ordinal
	 */
	private int ordinal;
	
	ErrorCategory(String categoryName, boolean isValid, int ordinal) {
		this.categoryName = categoryName;
		this.isValid = isValid;
		this.ordinal = ordinal;
	}
	
	/**
	 * カテゴリ名を取得する。
	 * @return categoryName カテゴリ名
	 */
	public String getCategoryName() {
		return categoryName;
	}
	
	/**
	 * チェック有効／無効を取得する
	 * @return isValid チェック有効／無効
	 */
	public boolean isValid() {
		return isValid;
	}
	
	/**
	 * カテゴリー数を取得する
	 * @return カテゴリー数
	 */
	public static int getErrorNum() {
		// Must equal the length of values() and exceed every ordinal, since callers size arrays
		// with it and index values() by position.
		return ERROR_NUM;
	}
	
	/**
	 * ordinalを取得する
	 * @return ordinal
	 */
	public int getOrdinal() {
		return ordinal;
	}
	
	/**
	 * Order here must match each ordinal: position 3 holds FEATURE, whose ordinal is 3.
	 */
	public static ErrorCategory[] values() {
		return VALUES;
	}
}
