package checker.define;

/**
 * DataSet関連のエラーの表現を行うクラスです。
 */
public class DataSetException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * DataSetException コンストラクタ
	 * @param errMessage エラーメッセージ
	 */
	public DataSetException(String errMessage) {
		// Only a message is kept. No cause is chained.
		super(errMessage);
	}

}
