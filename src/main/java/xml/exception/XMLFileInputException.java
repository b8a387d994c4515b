/*
 * Checked exception that keeps its own message field, separate from the one Exception holds, so
 * callers can replace or extend the message after construction.
 */
package xml.exception;

/**
 * ファイル読み込みエラーを表す例外クラス
 *
 */
public class XMLFileInputException extends Exception {
	
	private static final long serialVersionUID = 1L;
	private String message;
	
	public XMLFileInputException() {
		setMessage("");
	}
	
	public XMLFileInputException(String message) {
		setMessage(message);
	}
	
	public XMLFileInputException(String message, Throwable cause) {
		super(message, cause);
		setMessage(message);
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void appendMessage(String message) {
		// String.valueOf turns a null message into the text "null" before appending.
		this.message = new StringBuffer(String.valueOf(this.message)).append(message).toString();
	}
	
	public String getMessage() {
		return this.message;
	}
}
