/*
 * Supplies shared display values: the checker title and dialog font size, read from the dialogMsg
 * resource bundle on each call, and a converter title built from a fixed label, the converter
 * version and the current SXF version.
 */
package checker.define.data;

import java.util.ResourceBundle;

import sxf.Implementation;
import sxf.loader.SXFContextFactory;

/**
 * チェッカー、コンバーターで共通する定数を管理するクラス
 */

public class DefineValue {

	/**
	 * コンバーターのバージョン。
	 */
	private static final String CONVERTER_VERSION = Implementation.getConverterVersion();

	/**
	 * SXFチェッカーのタイトルを取得する。（プロパティファイルより取得する）
	 *
	 * @return SXFチェッカーのタイトル。
	 */
	public static String getCheckerTitle() {
		ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
		return rb.getString("program.title");
	}

	/**
	 * CADデータ変換ツールのタイトルを取得する。
	 *
	 * @return CADデータ変換ツールのタイトル。
	 */
	public static String getConverterTitle() {
		return new StringBuffer("CAD-GISコンバータ【道路版】").append(CONVERTER_VERSION)
				.append("  （SXF ").append(getSXFVersion()).append("対応）").toString();
	}

	/**
	 * 起動時ダイアログのフォントサイズを取得する。（プロパティファイルより取得する）
	 *
	 * @return 起動時ダイアログのフォントサイズ。
	 */
	public static int getTitleFontSize() {
		ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
		// A missing bundle or key throws MissingResourceException, and a value that is not an
		// integer throws NumberFormatException.
		return Integer.parseInt(rb.getString("title.font.size"));
	}
	
	/**
	 * SXFバージョンの取得
	 * @return String SXFバージョン
	 */
	private static String getSXFVersion() {
		return SXFContextFactory.getInstance().getContext().getSXFVersion();
	}
}
