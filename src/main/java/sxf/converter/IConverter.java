/*
 * Contract for one runnable conversion. convert runs it, and the result, the detail, the error
 * state and a message can then be read. The constants hold user-facing messages and the HTML tag
 * strings used to assemble them.
 */
package sxf.converter;

/**
 * コンバーター
 *
 */
public interface IConverter {
	/** 変換終了メッセージ */
	public static final String MESSAGE_CONVERT_COMPLETE ="変換を終了しました。";
	/** 変換正常終了メッセージ */
	public static final String MESSAGE_CONVERT_SUCCESS ="変換を正常に終了しました。";	
	/** 変換エラーメッセージ */
	public static final String MESSAGE_CONVERT_FAILED = "エラーが発生したため、XMLファイルの出力を中止しました。";	
	/** 電子国土XML変換エラーメッセージ */
	public static final String MESSAGE_CONVERT_CJ_FAILED = "電子国土XMLへの変換でエラーが発生したため、XMLファイルの出力を中止しました。";
	/**
	 * Message reported after the figures that caused errors have been written out as SXF.
	 */
	public static final String MESSAGE_OUTPUT_ERROR_FILE = "エラー図形のSXF出力を行いました。";
	/** メッセージ中の改行タグを意味する文字列 */
	public static final String BR_TAG = "<br>";
	/** メッセージ中のHTMLスタートタグを意味する文字列 */
	public static final String HTML_START_TAG = "<html>";
	/** メッセージ中のHTMLエンドタグを意味する文字列 */
	public static final String HTML_END_TAG = "</html>";

	/**
	 * 変換の実行
	 */
	public abstract void convert();

	/**
	 * 変換結果の取得
	 * @return
	 */
	public abstract String getConvertResult();
	/**
	 * 変換結果の詳細の取得
	 * @return
	 */
	public abstract String getConvertResultDetail();
	/**
	 * エラーレベルの変換ログがあるかを判定する
	 * @return
	 */
	public abstract boolean hasError();
	/**
	 * 変換結果のメッセージの取得
	 * @param hasDetail
	 * @return
	 */
	public abstract String getConvertResultMessage(boolean hasDetail);
}
