package check.error;

/**
 * 変換エラークラス
 *
 */
public class ConvertError {
	/**
	 * エラーメッセージ
	 */
	private String error = null;
	/**
	 * エラー数
	 */
	private int errorCount = 0;
	
	/**
	 * エラーメッセージを設定する。
	 * @param error エラーメッセージ
	 */
	public void setError(String error) {
		// The stored message always gets the "エラー:" prefix; a null argument becomes "エラー:null".
		this.error = new StringBuffer("エラー:").append(error).toString();
	}
	
	/**
	 * エラーメッセージを取得する。
	 * @return エラーメッセージ
	 */
	public String getError() {
		return error;
	}
	/**
	 * エラー数を取得する
	 * @return エラー数
	 */
	public int getErrorCount() {
		return errorCount;
	}
	/**
	 * エラー数をセットする
	 * @param errorCount エラー数
	 */
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
}
