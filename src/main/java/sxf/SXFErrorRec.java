package sxf;

/**
 * SXF 読み込みをする際にエラーなどが発生するとセットされる
 */
public class SXFErrorRec {
	/**
	 * エラーコード
	 */
	private int code;
	/**
	 * エラーが発生したタイミング、フィーチャーなどを表す文字列
	 */
	private String featureName;
	/**
	 * エラーメッセージ
	 */
	private String message;
	
	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * @return the featureName
	 */
	public String getFeatureName() {
		return featureName;
	}
	/**
	 * @param featureName the featureName to set
	 */
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		// Returns the formatted text "<featureName> : code : message", not the raw message; use
		// getErrorMessage for that. Null fields print as "null".
		return new StringBuffer("<")
		.append(featureName)
		.append("> : ")
		.append(code)
		.append(" : ")
		.append(message)
		.toString();
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String toString(){
		return new StringBuffer("<")
		.append(featureName)
		.append("> : ")
		.append(code)
		.append(" : ")
		.append(message)
		.toString();
	}
	
	/**
	 * Raw message as set by setMessage, without the name or code.
	 */
	public String getErrorMessage(){
		return this.message;
	}
}
