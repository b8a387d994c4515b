/*
 * Builds a plain-text check or conversion report from the errors and warnings held by an
 * SXFErrorManager, taking every fixed label and pattern from the "v3logMsg" resource bundle. The
 * public getCheckerMessage and getConverterMessage methods put the file names into a FileNameKey
 * array and call getErrorMessage. That method writes the header (file names, option settings,
 * summary) and then one section per error category, ending with an end marker. Section builders
 * mostly return fresh strings, while lower helpers append into the caller's StringBuffer and pass
 * isFirst/isCategoryFirst flags along so that a heading or error-code line is printed only once
 * per block. The bundle, the line separator and the parameters read through SXFContextFactory are
 * shared by all methods.
 */
package sxf.v3loader;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import sxf.loader.DataType;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;
import sxf.loader.error.SXFErrorCategory;
import sxf.loader.error.SXFErrorData;
import sxf.loader.error.SXFErrorManager;

/**
 * ログメッセージの出力を行う
 */
public class LogOutput {
	/** 使用しているリソース */
	private static final ResourceBundle rb = ResourceBundle
			.getBundle("v3logMsg");

	/** 改行コード */
	private static final String separator = System
			.getProperty("line.separator");

	/**
	 * ファイル名とその見出しのキーの組
	 */
	protected static class FileNameKey {
		/**
		 * Printed after the bundle text found under key. getFileNameMessage skips a null array
		 * slot entirely, but a null fileName inside an entry is appended by StringBuffer as the
		 * text "null".
		 */
		private final String fileName;
		private final String key;

		protected FileNameKey(String fileName, String key) {
			this.fileName = fileName;
			this.key = key;
		}

		public String getFileName() {
			return fileName;
		}

		public String getKey() {
			return key;
		}
	}

	/**
	 * チェッカ結果のメッセージを出力する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            p21ファイル名
	 * @param safName
	 *            SAFファイル名
	 * @param dataType
	 *            データ形式
	 * @return エラー/警告メッセージ
	 */
	public String getCheckerMessage(SXFErrorManager errMgr, String p21Name,
			String safName, int dataType) {
		// ヘッダーの出力
		FileNameKey[] fileNames = new FileNameKey[2];
		// The array has fixed slots: P21 first, SAF second. When safName is null, slot 1 stays
		// null and the SAF line is left out. Passing outputType 0 below also removes the
		// output-format line from the header.
		fileNames[0] = new FileNameKey(p21Name, "MSG_P21FILE_NAME");
		if (safName != null) {
			fileNames[1] = new FileNameKey(safName, "MSG_SAFFILE_NAME");
		}
		return getErrorMessage(errMgr, fileNames, dataType, 0);
	}

	/**
	 * 変換結果（国道）のメッセージを出力する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            p21ファイル名
	 * @param safName
	 *            SAFファイル名
	 * @param xmlName
	 *            XMLファイル名
	 */
	public String getConverterMessage(SXFErrorManager errMgr, String p21Name,
			String safName, String xmlName) {
		// Uses the national-highway data type and output format 1, so the header shows
		// MSG_DATATYPE0 and MSG_OUTPUT_TYPE1.
		return getConverterMessage(errMgr, p21Name, safName, xmlName,
				DataType.DATATYPE_NATIONAL_HIGHWAY, 1);
	}

	/**
	 * 変換結果のメッセージを出力する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            p21ファイル名
	 * @param safName
	 *            SAFファイル名
	 * @param xmlName
	 *            XMLファイル名
	 * @param dataType
	 *            データ形式
	 * @param outputType
	 *            出力フォーマット形式
	 */
	public String getConverterMessage(SXFErrorManager errMgr, String p21Name,
			String safName, String xmlName, int dataType, int outputType) {
		// ヘッダーの出力
		FileNameKey[] fileNames = new FileNameKey[3];
		// Slot order P21, SAF, XML sets the order of the header lines. A null SAF or XML name
		// leaves its slot null, and getFileNameMessage skips it.
		fileNames[0] = new FileNameKey(p21Name, "MSG_P21FILE_NAME");

		if (safName != null) {
			fileNames[1] = new FileNameKey(safName, "MSG_SAFFILE_NAME");
		}

		if (xmlName != null) {
			fileNames[2] = new FileNameKey(xmlName, "MSG_XMLFILE_NAME");
		}

		return getErrorMessage(errMgr, fileNames, dataType, outputType);
	}

	/**
	 * エラー/警告メッセージを取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param fileNames
	 *            p21ファイル名など
	 * @param dataType
	 *            データ形式
	 * @param outputType
	 *            出力フォーマット形式
	 * @return エラー/警告メッセージ
	 */
	protected String getErrorMessage(SXFErrorManager errMgr,
			FileNameKey[] fileNames, int dataType, int outputType) {
		// エラー/警告メッセージバッファ
		StringBuffer msg = new StringBuffer();

		// ヘッダー
		header(errMgr, fileNames, msg, dataType, outputType);

		// プログラム実行エラー
		msg.append(getProgramErrorMessage(errMgr));

		// 読込ファイルエラー
		msg.append(getReadFileErrorMessage(errMgr));

		// When the SAF file has a fatal error, the spatial, attribute, coordinate,
		// station-consistency and milepost sections are all skipped. Program and read-file errors
		// are still listed, and the end marker is still written.
		if (!errMgr.isFatalErrorInSAF()) {
			// 空間データエラー
			msg.append(getSpatialErrorMessage(errMgr));

			// 属性データエラー
			msg.append(getAttributeErrorMessage(errMgr));

			// 幾何学的整合性エラー
			msg.append(getCoordinateErrorMessage(errMgr));

			// 距標整合性エラー
			msg.append(getStationConsistencyMessage(errMgr));

			// 2重路線エラー
			msg.append(getMilepostMessage(errMgr));
		}

		// 終端
		msg.append(separator);
		// Comes after one blank line. Every report ends with this MSG_END line, whether or not
		// sections were skipped.
		msg.append(getSingleLineMessage("MSG_END"));
		return msg.toString();
	}

	/**
	 * ヘッダーの作成
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param fileNames
	 *            p21ファイル名など
	 * @param msg
	 *            メッセージ
	 * @param dataType
	 *            データ形式
	 * @param outputType
	 *            出力フォーマット形式
	 */
	protected void header(SXFErrorManager errMgr, FileNameKey[] fileNames,
			StringBuffer msg, int dataType, int outputType) {
		// ファイル名
		msg.append(getFileNameMessage(fileNames, dataType, outputType));

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// 設定値
		msg.append(getConfigMessage());

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// 改行
		msg.append(separator);
		// Two separators: one ends the config block's last line and the other leaves an empty line
		// before the summary.
		msg.append(separator);

		// サマリー
		msg.append(getSummaryMessage(errMgr));

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// 改行
		msg.append(separator);
		msg.append(separator);

		// *** ここからエラーメッセージ一覧 ***
		msg.append(getSingleLineMessage("MSG_START"));

		// 改行
		msg.append(separator);
	}

	/**
	 * 1つのKeyに対する値を取得し、セパレータを付ける
	 * 
	 * @param key
	 *            取得したい値のKey
	 * @return 取得した値 + セパレータ
	 */
	protected String getSingleLineMessage(String key) {
		// A null or empty key gives an empty string with no separator. Any other key must exist in
		// the bundle, or ResourceBundle.getString throws MissingResourceException.
		StringBuffer msg = new StringBuffer();
		if (key == null || key.length() == 0) {
			return msg.toString();
		}
		msg.append(rb.getString(key));
		msg.append(separator);
		return msg.toString();
	}

	/**
	 * SAFファイルのサマリー情報を取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return サマリー
	 */
	protected String getSummaryMessage(SXFErrorManager errMgr) {
		StringBuffer msg = new StringBuffer();

		// エラー/警告数の取得
		int errorCount = errMgr.getErrorCount();
		// Both counts are read once and used both for the verdict below and for the count lines at
		// the end.
		int warnCount = errMgr.getWarnCount();

		// *** エラーサマリー ***
		msg.append(getSingleLineMessage("MSG_SUMMARY"));

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// SAFファイルが仕様に合っているかで表示の文言を変える
		msg.append(rb.getString("MSG_SUMMARY_RESULT"));

		// 距離標関連
		SXFContext context = SXFContextFactory.getInstance().getContext();
		ParameterValue parameter = context.getParameter();

		// A topology error or an error during reading forces the interruption verdict, whatever
		// the counts are.
		if (errMgr.isTopologyError() || errMgr.isErrorInReadPhase()) {
			// ・中断により処理していないデータが存在する
			msg.append(simpleParamMessage("MSG_SUMMARY_INTERRUPTION",
					"MSG_ERROR_HEADER"));
		} else {
			// A final verdict is given only when distance checking is on, an end date is set and
			// the full range was checked. Otherwise the else-if chain below gives an interim
			// verdict.
			if (parameter.isCheckDistance && parameter.end != null
					&& parameter.isFullRangeCheck()) {
				// Final verdict table: no errors and no warnings gives FINAL_OK; warnings only
				// gives CONFIRM plus a description formatted with the warning label; any error
				// gives NG.
				if (errorCount == 0 && warnCount == 0) {
					msg.append(simpleParamMessage(
							"MSG_SUMMARY_FINAL_OK", "MSG_ERROR_HEADER"));
				} else if (errorCount == 0) {
					msg.append(simpleParamMessage(
							"MSG_SUMMARY_CONFIRM", "MSG_ERROR_HEADER"));
					msg.append(separator);
					msg.append(simpleParamMessage(
							"MSG_SUMMARY_FINAL_DESCRIPTION",
							"MSG_WARNING_HEADER"));
				} else {
					msg.append(simpleParamMessage(
							"MSG_SUMMARY_NG", "MSG_ERROR_HEADER"));
				}
			} else if (errorCount == 0 && warnCount == 0) {
				// Interim verdict: with zero errors, both this branch and the next print CONFIRM
				// followed by the unformatted interim description. Only a non-zero error count
				// changes the result, to NG.
				msg.append(simpleParamMessage("MSG_SUMMARY_CONFIRM",
						"MSG_ERROR_HEADER"));
				msg.append(separator);
				msg.append(rb.getString("MSG_SUMMARY_INTERIM_DESCRIPTION"));
			} else if (errorCount == 0) {
				msg.append(simpleParamMessage("MSG_SUMMARY_CONFIRM",
						"MSG_ERROR_HEADER"));
				msg.append(separator);
				msg.append(rb.getString("MSG_SUMMARY_INTERIM_DESCRIPTION"));
			} else {
				msg.append(simpleParamMessage("MSG_SUMMARY_NG",
						"MSG_ERROR_HEADER"));
			}
		}
		// 改行
		msg.append(separator);

		// *** 件数 ***
		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// 件数
		msg.append(MessageFormat.format(
				rb.getString("MSG_SUMMARY_COUNT"), new Object[] {
						rb.getString("MSG_ERROR_HEADER"),
						new Integer(errorCount) }));
		// Separates the error-count line from the warning-count line. Both use the same
		// MSG_SUMMARY_COUNT pattern with {0} as the label and {1} as the count.
		msg.append(separator);

		// MessageFormat formats the Integer with the locale's number format, so a count of 1234
		// may appear with grouping as "1,234".
		msg.append(MessageFormat.format(
				rb.getString("MSG_SUMMARY_COUNT"), new Object[] {
						rb.getString("MSG_WARNING_HEADER"),
						new Integer(warnCount) }));

		// 改行
		msg.append(separator);
		return msg.toString();
	}

	/**
	 * エラー内容を取得する メッセージファイルに設定された文言をそのまま取得する
	 * 
	 * @param key
	 *            取得するエラー内容を示すキー
	 * @param paramKey
	 *            引数キー
	 * @return エラーメッセージ
	 */
	private String simpleParamMessage(String key, String paramKey) {
		// The pattern's {0} is filled with the text of paramKey. For example, MSG_SUMMARY_NG with
		// MSG_ERROR_HEADER places the error label into the NG sentence.
		String pattern = rb.getString(key);
		Object[] param = new Object[] { rb.getString(paramKey) };

		return MessageFormat.format(pattern, param);
	}

	/**
	 * ファイル名のメッセージを得る ファイル名以外にも、プログラム名、データ種類、出力形式を表示する
	 * 
	 * @param fileNames
	 *            p21ファイル名など
	 * @param dataType
	 *            データ形式
	 * @param outputType
	 *            出力フォーマット形式
	 * @return ファイル名のメッセージ
	 */
	protected String getFileNameMessage(FileNameKey[] fileNames, int dataType,
			int outputType) {
		StringBuffer msg = new StringBuffer();

		// プログラム名
		msg.append(rb.getString("MSG_PROGRAM_NAME"));
		msg.append(separator);

		// データ種類
		msg.append(rb.getString("MSG_DATATYPE"));
		// Only DATATYPE_NATIONAL_HIGHWAY selects MSG_DATATYPE0; any other dataType value shows
		// MSG_DATATYPE1.
		msg.append(rb
				.getString((dataType == DataType.DATATYPE_NATIONAL_HIGHWAY) ? "MSG_DATATYPE0"
						: "MSG_DATATYPE1"));
		msg.append(separator);

		// 出力形式 (0以外の時に出力)
		if (outputType != 0) {
			// Reached only for a non-zero outputType. A value of 1 shows MSG_OUTPUT_TYPE1, and any
			// other non-zero value, such as 2 or -1, shows MSG_OUTPUT_TYPE2.
			msg.append(rb.getString("MSG_OUTPUT_TYPE"));
			msg.append(rb
					.getString((outputType == 1) ? "MSG_OUTPUT_TYPE1"
							: "MSG_OUTPUT_TYPE2"));
			msg.append(separator);
		}

		// ファイル名
		for (int i = 0; i < fileNames.length; i++) {
			// Null slots, set aside for a SAF or XML name that was not given, are skipped, so the
			// remaining lines keep array order.
			if (fileNames[i] != null) {
				msg.append(rb.getString(fileNames[i].getKey()));
				msg.append(fileNames[i].getFileName());
				msg.append(separator);
			}
		}
		return msg.toString();
	}

	/**
	 * 設定値のメッセージを得る
	 * 
	 * @return 設定値
	 */
	protected String getConfigMessage() {

		StringBuffer msg = new StringBuffer();

		SXFContext context = SXFContextFactory.getInstance().getContext();
		ParameterValue parameter = context.getParameter();

		// The kei index is formatted as an Integer into the MSG_KIE_INDEX pattern.
		int keiIndex = parameter.useKeiIndex;
		msg.append(MessageFormat.format(rb.getString("MSG_KIE_INDEX"),
				new Integer[] { new Integer(keiIndex) }));
		msg.append(separator);

		// The heading is followed either by OFF on the same line or by a line break and separate
		// latitude and longitude lines.
		msg.append(rb.getString("MSG_OPTION_COORDINATE_RANGE"));

		// 座標範囲
		if (((parameter.minx != null) && (parameter.miny != null))
				|| ((parameter.maxx != null) && (parameter.maxy != null))) {
			// 改行
			msg.append(separator);

			// 出力フォーマットメッセージ
			String minyStr = "";
			// The block is entered when at least one corner has both x and y set. A corner missing
			// either axis stays as an empty string, so a range set on one side shows only that
			// bound.
			String maxyStr = "";
			String minxStr = "";
			String maxxStr = "";

			// 緯度経度を共通フォーマットに
			if ((parameter.minx != null) && (parameter.miny != null)) {
				// Each coordinate is converted to degrees, minutes and seconds by formatCoordinate
				// before it goes into the pattern.
				minxStr = formatCoordinate(parameter.minx);
				minyStr = formatCoordinate(parameter.miny);
			}
			if ((parameter.maxx != null) && (parameter.maxy != null)) {
				maxxStr = formatCoordinate(parameter.maxx);
				maxyStr = formatCoordinate(parameter.maxy);
			}

			// 緯度
			Object[] param = new Object[] { minyStr, maxyStr };
			// Latitude is built from the y values and longitude, below, from the x values. Each
			// pattern takes {0} as the minimum and {1} as the maximum.
			msg.append(MessageFormat.format(rb.getString("MSG_LATITUDE"),
					param));

			// 改行
			msg.append(separator);

			// 経度
			param = new Object[] { minxStr, maxxStr };
			msg.append(MessageFormat.format(rb
					.getString("MSG_LONGITUDE"), param));
			msg.append(separator);
		} else {
			// OFF
			msg.append(rb.getString("MSG_OPTION_OFF_HEADER"));

			// 改行
			msg.append(separator);
		}
		// 日付範囲
		msg.append(rb.getString("MSG_OPTION_DATE_RANGE"));
		// Dates are OFF only when both ends are unset. If only one end is set, the other side of
		// the range is printed as an empty string.
		if ((parameter.begin == null) && (parameter.end == null)) {
			// OFF
			msg.append(rb.getString("MSG_OPTION_OFF_HEADER"));

			// 改行
			msg.append(separator);
		} else {
			// 出力フォーマット設定
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

			// 改行
			msg.append(separator);

			// フォーマットされた値の設定
			String beginStr = "";
			if (parameter.begin != null) {
				// Formatted as yyyy/MM/dd with a four-digit year. Attribute messages instead use a
				// two-digit year.
				beginStr = dateFormat.format(parameter.begin.getTime());
			}
			String endStr = "";
			if (parameter.end != null) {
				endStr = dateFormat.format(parameter.end.getTime());
			}

			Object[] param = new Object[] { beginStr, endStr };
			msg.append(MessageFormat.format(rb
					.getString("MSG_OPTION_DATE_RANGE_VALUE"), param));

			// 改行
			msg.append(separator);
		}
		// レイヤ接頭文字
		msg.append(rb.getString("MSG_OPTION_LAYER_PREFIX"));
		// OFF is shown only when layerPrefix is null.
		if ((parameter.layerPrefix == null) && (parameter.layerPrefix == null)) {
			// OFF
			msg.append(rb.getString("MSG_OPTION_OFF_HEADER"));
			// 改行
			msg.append(separator);
		} else {
			// Only S, D, C and M are given a label here. Any other non-null prefix is formatted as
			// an empty value.
			String value = "";
			if ("S".equals(parameter.layerPrefix)) {
				value = "S : 測量";
			} else if ("D".equals(parameter.layerPrefix)) {
				value = "D : 設計";
			} else if ("C".equals(parameter.layerPrefix)) {
				value = "C : 施工";
			} else if ("M".equals(parameter.layerPrefix)) {
				value = "M : 維持管理";
			}

			Object[] param = new Object[] { value };
			msg.append(MessageFormat.format(rb
					.getString("MSG_OPTION_LAYER_PREFIX_VALUE"), param));

			// 改行
			msg.append(separator);
		}
		return msg.toString();
	}

	/**
	 * 座標を共通の書式に変換する
	 * 
	 * @param value
	 *            座標(実数)
	 * @return 度、分、秒に変換して表示
	 */
	private String formatCoordinate(double value) {
		// 度
		int h = (int) value;
		// Truncation gives whole degrees, and the remaining fraction becomes minutes and then
		// seconds. For 35.6875: h=35, 0.6875*60=41.25 so m=41, and 0.25*60 gives s=15.0. A
		// negative value truncates toward zero, so each part comes out negative.
		value = (value - h) * 60;

		// 分
		int m = (int) value;
		value = (value - m) * 60;

		// 秒
		double s = value;

		Object[] param = new Object[] { new Integer(h), new Integer(m),
				new Double(s) };
		// MSG_COORDINATE takes {0} degrees, {1} minutes and {2} seconds. The seconds are a Double
		// and are shown in whatever number style the pattern specifies.
		return MessageFormat.format(rb.getString("MSG_COORDINATE"), param);
	}

	/**
	 * チェックしたがエラーが無かった時のメッセージを作成する
	 * 
	 * @param name
	 *            フィールドキー名
	 * @param interrupt
	 *            中断したかどうか
	 * @param exist
	 *            データが存在するか
	 * @return チェックしたがエラーが無かった時のメッセージ
	 */
	private String getNoErrorMessage(String name, boolean interrupt,
			boolean exist) {
		StringBuffer msg = new StringBuffer();
		// Delegates to the buffer-appending overload so that both forms print the same
		// line-plus-message block.
		getNoErrorMessage(msg, name, interrupt, exist);
		return msg.toString();
	}

	/**
	 * チェックしたがエラーが無かった時のメッセージを作成する
	 * 
	 * @param msg
	 *            メッセージ
	 * @param name
	 *            フィールドキー名
	 * @param interrupt
	 *            中断したかどうか
	 * @param exist
	 *            データが存在するか
	 */
	private void getNoErrorMessage(StringBuffer msg, String name,
			boolean interrupt, boolean exist) {
		String key;
		// Interruption takes precedence over existence. Even when data exists, an interrupted
		// check reports interruption rather than "no error". MSG_CHECK_NO_DATA is used only when
		// the check completed and no data existed.
		if (interrupt) {
			// 中断により処理していないデータが存在する
			key = "MSG_CHECK_INTERRUPTION";
		} else if (exist) {
			// エラーなし
			key = "MSG_CHECK_NO_ERROR";
		} else {
			// 該当なし
			key = "MSG_CHECK_NO_DATA";
		}
		// The name key is looked up and fills {0} of the chosen pattern, naming which check the
		// line refers to.
		Object[] param = new Object[] { rb.getString(name) };

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// エラーメッセージ
		msg.append(MessageFormat.format(rb.getString(key), param));

		// 改行
		msg.append(separator);
		return;
	}

	/**
	 * 読込ファイル単位のエラーメッセージを取得する
	 * 
	 * @param key
	 *            見出しのKey
	 * @param list
	 *            エラーコードの入ったリスト
	 * @return 読込ファイル単位のエラーメッセージ
	 */
	private String getReadFileErrorMsg(String key, List list) {
		StringBuffer msg = new StringBuffer();
		// An empty or null list gives an empty string, so a group of codes with no recorded
		// entries adds neither a line nor a heading.
		if (list == null || list.size() == 0) {
			return msg.toString();
		}

		// A null key is passed for the program-error section, which already printed its own
		// heading, so no sub-heading line is written.
		if (key != null && key.length() != 0) {
			// 線
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
		}
		// エラーメッセージを一行ずつ取得する

		Iterator it = list.iterator();
		while (it.hasNext()) {
			// 線
			msg.append(getSingleLineMessage("MSG_LINE"));

			// エラー内容
			SXFErrorCategory category = (SXFErrorCategory) it.next();

			// Error entries (level 1) are printed before warnings (level 0) for each category.
			// Each list gets its own code line only when it is non-empty.
			outputMessage(msg, category.getErrorCode(), 1, category
					.getErrorList());
			outputMessage(msg, category.getErrorCode(), 0, category
					.getWarnList());

			// 改行
			msg.append(separator);
		}

		return msg.toString();
	}

	/**
	 * エラーメッセージを出力する
	 * 
	 * @param msg
	 *            メッセージバッファ
	 * @param code
	 *            エラーコード
	 * @param level
	 *            レベル
	 * @param errorList
	 */
	private void outputMessage(StringBuffer msg, String code, int level,
			List errorList) {
		// An empty list prints nothing, not even the code line.
		if (errorList.isEmpty()) {
			return;
		}

		// Level 0 means warning. Any other value, not only 1, is treated as an error.
		boolean warn = (level == 0) ? true : false;

		// エラーコード info
		msg.append(getErrorCodeMessage(code, warn));

		// 改行
		msg.append(separator);

		Iterator itc = errorList.iterator();
		while (itc.hasNext()) {
			// エラーメッセージ info
			SXFErrorData data = (SXFErrorData) itc.next();
			String errMsg = data.getMessage();
			// Entries with a null or empty message are skipped. The code line above is still
			// printed even if every message in the list is blank.
			if (errMsg == null || errMsg.length() == 0) {
				continue;
			}
			msg.append(data.getMessage());
			msg.append(separator);
		}
	}

	/**
	 * エラーコードメッセージを作成する
	 * 
	 * @param code
	 *            エラーコード
	 * @param warn
	 *            trueの場合は警告メッセージ
	 * @return エラーコードメッセージ
	 */
	private String getErrorCodeMessage(String code, boolean warn) {
		// {0} becomes the level prefix followed by the code, and {1} becomes the matching level
		// label. The pattern itself comes from the key built below.
		Object[] param;
		if (warn) {
			param = new Object[] {
					new StringBuffer(rb.getString("MSG_WARN_PREFIX"))
							.append(code).toString(),
					rb.getString("MSG_WARNING_HEADER") };
		} else {
			param = new Object[] {
					new StringBuffer(rb.getString("MSG_ERROR_PREFIX"))
							.append(code).toString(),
					rb.getString("MSG_ERROR_HEADER") };
		}
		// The key is "MSG_" plus the code, so code "21001" reads MSG_21001. Every code passed here
		// needs such an entry, or the lookup throws MissingResourceException.
		return MessageFormat.format(rb.getString(new StringBuffer(
				"MSG_").append(code).toString()), param);
	}

	/**
	 * メッセージを出力する
	 * 
	 * @param key
	 *            ヘッダ
	 * @param category
	 *            カテゴリ
	 * @param codes
	 *            エラーコード配列
	 * @return メッセージ
	 */
	private String getMessage(String key, SXFErrorCategory category,
			String[] codes) {
		// Codes are looked up in the order given, and codes with no sub-category are dropped. The
		// codes array therefore fixes the output order.
		StringBuffer msg = new StringBuffer();
		List spatialList = new ArrayList();
		for (int i = 0; i < codes.length; i++) {
			SXFErrorCategory subCategory = (SXFErrorCategory) category
					.getSubCategories().get(codes[i]);
			if (subCategory != null) {
				spatialList.add(subCategory);
			}
		}

		// エラーメッセージ
		msg.append(getReadFileErrorMsg(key, spatialList));

		return msg.toString();
	}

	/**
	 * 1.読込ファイルエラーメッセージを取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 1.読込ファイルエラーメッセージ
	 */
	private String getReadFileErrorMessage(SXFErrorManager errMgr) {
		StringBuffer msg = new StringBuffer();
		SXFErrorCategory category = errMgr
				.getErrorCategory("read_file_error");

		// With no read-file sub-categories, the section still appears: the header with the error
		// suffix and a no-error line with interrupt false and exist true.
		if (category == null || category.getSubCategoriesSize() == 0) {
			// ヘッダを出力
			msg.append(getHeaderMessage("MSG_READ_FILE_HEADER", false));

			// ファイルサイズエラー
			msg.append(getNoErrorMessage("MSG_CHECK_READ", false, true));

			// 改行
			msg.append(separator);

			return msg.toString();
		}
		// ヘッダを出力
		msg.append(getHeaderMessage("MSG_READ_FILE_HEADER", errMgr
				.getErrorCount("read_file_error") == 0));

		// 空間データのエラーメッセージ
		String[] codes1 = new String[] { "21001", "21002" };
		// Each group gets its own sub-heading, and a group prints nothing at all when none of its
		// codes were recorded.
		String key1 = "MSG_SPATIAL_FILE_READ_ERROR";
		msg.append(getMessage(key1, category, codes1));

		// 属性データエラーメッセージ
		String[] codes2 = new String[] { "22001", "22002", "22003", "22004",
				"22005", "22006" };
		String key2 = "MSG_ATTRIBUTE_FILE_READ_ERROR";
		msg.append(getMessage(key2, category, codes2));

		// 地物難易度
		String[] codes3 = new String[] { "23001", "23002", "23003" };
		String key3 = "MSG_FEATURE_CHECK_ERROR";
		msg.append(getMessage(key3, category, codes3));

		// 属性値定義
		String[] codes4 = new String[] { "24001", "24002" };
		String key4 = "MSG_ATTRIBUTE_DEF_ERROR";
		msg.append(getMessage(key4, category, codes4));

		// 部分区域定義
		String[] codes5 = new String[] { "25001", "25002", "25003", "25004" };
		String key5 = "MSG_PARTIAL_VIEW_DEF_ERROR";
		msg.append(getMessage(key5, category, codes5));

		// 構共通定義
		String[] codes6 = new String[] { "26001", "26007", "26002", "26008",
				"26003", "26004", "26005", "26006" };
		String key6 = "MSG_FEATURE_ERROR";
		msg.append(getMessage(key6, category, codes6));

		return msg.toString();
	}

	/**
	 * 各種エラーのヘッダを出力
	 * 
	 * @param key
	 *            メッセージキー
	 * @param isAllNoError
	 *            同一フィールドにエラーが出ていないか
	 * @return ヘッダメッセージ
	 */
	private String getHeaderMessage(String key, boolean isAllNoError) {
		// エラー名と警告名のセットを作るか
		Object[] param = new Object[] { isAllNoError ? rb
				.getString("MSG_HEADER_WARN_SUFFIX") : rb
				.getString("MSG_HEADER_ERROR_SUFFIX") };

		// The section key's pattern receives a single suffix: the warning suffix when the caller
		// reports no error-level entries, otherwise the error suffix.
		StringBuffer msg = new StringBuffer(MessageFormat.format(rb
				.getString(key), param));
		msg.append(separator);
		return msg.toString();
	}

	/**
	 * 0.プログラム実行エラーメッセージを取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 0.プログラム実行エラーメッセージ
	 */
	private String getProgramErrorMessage(SXFErrorManager errMgr) {
		StringBuffer msg = new StringBuffer();
		SXFErrorCategory category = errMgr
				.getErrorCategory("program_exec_error");

		// Unlike the other sections, this one adds nothing at all, with no heading and no no-error
		// line, when no program errors were recorded.
		if (category == null || category.getSubCategoriesSize() == 0) {
			return msg.toString();
		}

		// ヘッダを出力
		msg.append(getSingleLineMessage("MSG_PROGRAM_EXEC_HEADER"));

		// コマンドの引数エラーを出力
		String[] codes = new String[] { "10001", "10002", "10003", };
		// A null key makes getReadFileErrorMsg skip the sub-heading, since MSG_PROGRAM_EXEC_HEADER
		// above already serves as one.
		String key = null;
		msg.append(getMessage(key, category, codes));

		return msg.toString();
	}

	/**
	 * 5.幾何学的整合性エラーを取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 5.幾何学的整合性エラー
	 */
	private String getCoordinateErrorMessage(SXFErrorManager errMgr) {
		StringBuffer msg = new StringBuffer();
		// エラーデータの取得
		SXFErrorCategory category = errMgr
				.getErrorCategory("coordinate_error");
		if (category == null || category.getSubCategoriesSize() == 0) {
			// ヘッダを出力
			msg.append(getHeaderMessage("MSG_COORDINATE_HEADER", false));
			// SXFコンテキストの取得
			SXFContext context = SXFContextFactory.getInstance().getContext();
			ParameterValue paramValue = context.getParameter();

			// ポイントの有無をチェック
			boolean exist = false;
			// Point data counts as present for this check only when distance checking is on.
			if (paramValue.isCheckDistance && errMgr.isExistPoint()) {
				exist = true;
			}
			// Setting all four coordinate bounds also counts as data existing, even with no
			// points.
			if (paramValue.minx != null && paramValue.miny != null
					&& paramValue.maxx != null && paramValue.maxy != null) {
				exist = true;
			}

			// 中断されたか
			boolean interrupt = (!errMgr.isCheckSpatialAndCoordinate());

			// この項目に該当するデータが無い時は、チェックをしなかったメッセージを含める
			msg.append(getNoErrorMessage("MSG_CHECK_COORDINATE",
					interrupt, exist));
			// 改行
			msg.append(separator);
			return msg.toString();
		}

		// 地理座標系定義
		// ヘッダを出力
		msg.append(getHeaderMessage("MSG_COORDINATE_HEADER", errMgr
				.getErrorCount("coordinate_error") == 0));

		// エラーを出力
		String key1 = "MSG_ERR_COUNT_50001";

		// エラーコードは50001に決め打ち
		getCountMessage(category, "50001", key1, msg);

		// 座標値定義
		String[] codes2 = new String[] { "50002" };
		// A null key means 50002 entries follow the count block without an extra sub-heading.
		String key2 = null;

		msg.append(getMessage(key2, category, codes2));

		return msg.toString();
	}

	/**
	 * エラーメッセージにエラーの件数を加える
	 * 
	 * @param category
	 *            エラーカテゴリ
	 * @param code
	 *            エラーコード
	 * @param countKey
	 *            エラーの件数を表すキー
	 */
	private void getCountMessage(SXFErrorCategory category, String code,
			String countKey, StringBuffer msg) {
		// Skipping a null category or a missing sub-category writes nothing, including the divider
		// line.
		if (category == null) {
			return;
		}

		// サブカテゴリの取得（コード単位）
		SXFErrorCategory subCategory = (SXFErrorCategory) category
				.getSubCategories().get(code);
		if (subCategory == null) {
			return;
		}

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// エラー
		getCountMessage(code, subCategory.getErrorList(), 1, countKey, msg);

		// 警告
		getCountMessage(code, subCategory.getWarnList(), 0, countKey, msg);

		// 改行
		msg.append(separator);
	}

	/**
	 * エラーが持つ個数を取得する
	 * 
	 * @param code
	 *            エラーコード
	 * @param list
	 *            エラーリスト
	 * @param level
	 *            エラーレベル
	 * @param countKey
	 *            エラーの件数を表すキー
	 * @param msg
	 *            エラーメッセージ
	 */
	private void getCountMessage(String code, List list, int level,
			String countKey, StringBuffer msg) {
		// A level with no entries adds nothing, so the error and warning blocks each appear only
		// when populated.
		if (list == null || list.isEmpty()) {
			return;
		}

		boolean warn = (level == 0) ? true : false;

		// エラーコード
		msg.append(getErrorCodeMessage(code, warn));

		// 改行
		msg.append(separator);

		// 件数を作成する。
		int count = list.size();
		// The count is the list size, so 12 recorded entries print the count label immediately
		// followed by "12".
		msg.append(rb.getString(countKey));
		msg.append(count);

		msg.append(separator);
	}

	/**
	 * 属性個所のセットを取得する
	 * 
	 * @param category
	 *            対象のカテゴリ
	 * @return 属性個所のセット
	 */
	private Set getAttributeSet(SXFErrorCategory category) {
		// These attribute codes are also walked in getAttributeErrorMessage. Only these codes
		// decide which figures get a block.
		String[] codes = new String[] { "40001", "40002", "40003" };

		// すべての地物に対応する属性を保持するセットを作成
		Set set = new HashSet();
		for (int i = 0; i < codes.length; i++) {
			SXFErrorCategory subCategory = (SXFErrorCategory) category
					.getSubCategories().get(codes[i]);
			if (subCategory == null) {
				continue;
			}

			// 指定のエラーコードに対するエラーリスト固有IDを取得
			Iterator it = subCategory.getErrorList().iterator();
			while (it.hasNext()) {
				// Only error-level lists are read here, so a figure with nothing but warnings
				// under these codes gets no block. The set merges the same "id:name" pair reported
				// under several codes into one entry.
				SXFErrorData data = (SXFErrorData) it.next();

				// 地物IDと地物コードで一意の属性セットを作成する
				set.add(new StringBuffer(String.valueOf(data.getFigureId()))
						.append(":").append(data.getFigureName()).toString());
			}
		}

		return set;
	}

	/**
	 * 属性のエラーデータを取得する
	 * 
	 * @param category
	 *            エラーカテゴリ
	 * @param figureId
	 *            地物ID
	 * @param code
	 *            エラーコード(40000系)
	 * @return 地物に対する属性のエラーデータリスト
	 */
	private SXFErrorData[] getAttributeErrorData(SXFErrorCategory category,
			String figureId, String figureName, String code) {
		// エラーカテゴリを取得
		SXFErrorCategory subCategory = (SXFErrorCategory) category
				.getSubCategories().get(code);
		// A code that was never recorded returns null, and the caller skips it.
		if (subCategory == null) {
			return null;
		}

		// 地物固有IDに合う属性のエラーデータを持つリストを作成する
		List list = new ArrayList();

		// Error
		collectFigureErrorData(figureId, figureName, subCategory.getErrorList(),
				list);

		// warn
		collectFigureErrorData(figureId, figureName, subCategory.getWarnList(),
				list);

		// 取り出すエラーがないか
		if (list.size() == 0) {
			// Null rather than an empty array tells the caller to print nothing for this code.
			return null;
		}

		// エラーデータを持つ配列を作成する
		return (SXFErrorData[]) list.toArray(new SXFErrorData[list.size()]);
	}

	/**
	 * 指定された地物に対するエラーデータをエラーリストから取り出す
	 * 
	 * @param figureId
	 *            地物ID
	 * @param figureName
	 *            地物コード
	 * @param errorList
	 *            エラーリスト
	 * @param retList
	 *            地物のエラーデータを返すリスト
	 */
	private void collectFigureErrorData(String figureId, String figureName,
			List errorList, List retList) {
		Iterator it = errorList.iterator();
		while (it.hasNext()) {
			// An entry matches only when both its figure ID and its figure name are equal to the
			// requested pair.
			SXFErrorData data = (SXFErrorData) it.next();

			// 引数の地物固有IDに合致するエラーデータのみ取り出す
			if (figureId.equals(data.getFigureId())
					&& figureName.equals(data.getFigureName())) {
				retList.add(data);
			}
		}
	}

	/**
	 * 属性データのエラーメッセージを出力する
	 * 
	 * @param code
	 *            エラーコード(40000系)
	 * @param datas
	 *            出力するエラーデータ
	 * @return 属性のメッセージ
	 */
	private String getAttributeMessage(String code, SXFErrorData[] datas) {

		StringBuffer msg = new StringBuffer();
		SXFContext context = SXFContextFactory.getInstance().getContext();
		ParameterValue paramValue = context.getParameter();
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");

		// {0} is the error prefix plus the code and {1} the error label, used even when some
		// listed entries are warnings. {2} and {3} are the begin and end dates as yy/MM/dd, or
		// empty strings when unset.
		Object[] param = new Object[] {
				new StringBuffer(rb.getString("MSG_ERROR_PREFIX"))
						.append(code).toString(),
				rb.getString("MSG_ERROR_HEADER"),
				paramValue.begin != null ? sdf.format(paramValue.begin
						.getTime()) : "",
				paramValue.end != null ? sdf.format(paramValue.end.getTime())
						: ""
		};

		msg.append(MessageFormat.format(rb.getString(new StringBuffer(
				"MSG_").append(code).toString()), param));
		// 改行
		msg.append(separator);
		// Each entry's message goes on its own line, with no filtering of blank messages. A blank
		// line then ends the code block.
		for (int i = 0; i < datas.length; i++) {
			// エラーメッセージ
			msg.append(datas[i].getMessage());

			// 改行
			msg.append(separator);
		}
		// 改行
		msg.append(separator);
		return msg.toString();
	}

	/**
	 * 地物ごとの属性エラーを取得する
	 * 
	 * @param category
	 *            取得するエラーデータが入ったカテゴリ
	 * @param figureId
	 *            地物固有ID
	 * @param figureName
	 *            地物コード
	 * @return 地物ごとの属性エラー
	 */
	private String getAttributeErrorMessage(SXFErrorCategory category,
			String figureId, String figureName) {
		StringBuffer msg = new StringBuffer();

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// 地物IDと地物コード
		Object[] param = new Object[] { figureId, figureName };
		// {0} is the figure ID and {1} the figure name, both as split from the set key.
		msg.append(MessageFormat.format(rb
				.getString("MSG_ATTRIBUTE_SUB_HEADER"), param));
		// 改行
		msg.append(separator);
		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// 属性値の構文
		String[] codes2 = new String[] { "40001", "40002", "40003" };

		// Codes are visited in this fixed order. Codes with no entries for this figure are left
		// out.
		for (int i = 0; i < codes2.length; i++) {
			// エラーデータの取り出し
			SXFErrorData[] datas = getAttributeErrorData(category, figureId,
					figureName, codes2[i]);
			if (datas != null) {
				// メッセージの作成
				msg.append(getAttributeMessage(codes2[i], datas));
			}
		}
		return msg.toString();
	}

	/**
	 * 3.属性データエラーを取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 3.属性データエラー
	 */
	private String getAttributeErrorMessage(SXFErrorManager errMgr) {
		StringBuffer msg = new StringBuffer();
		// エラーデータの取得
		SXFErrorCategory category = errMgr
				.getErrorCategory("attribute_error");
		// With no attribute sub-categories, data is always treated as existing, so the line shows
		// either interruption or no error, never "no data".
		if (category == null || category.getSubCategoriesSize() == 0) {
			// ヘッダを出力
			msg.append(getHeaderMessage("MSG_ATTRIBUTE_HEADER", false));

			// 属性チェックの中断の有無
			boolean interrupt = (!errMgr.isCheckAttribute());

			// この項目に該当するデータありにする
			boolean exist = true;
			msg.append(getNoErrorMessage("MSG_CHECK_ATTRIBUTE",
					interrupt, exist));

			// 改行
			msg.append(separator);
			return msg.toString();
		}
		// ヘッダを出力
		msg.append(getHeaderMessage("MSG_ATTRIBUTE_HEADER", errMgr
				.getErrorCount("attribute_error") == 0));

		// 地物ID毎のエラー
		// 地物IDと地物コードのセットを保持するリストを作成する
		Set set = getAttributeSet(category);
		String[] keys = (String[]) set.toArray(new String[set.size()]);

		// The keys are sorted as strings, so "10:A" comes before "9:A". This keeps the figure
		// order the same on every run regardless of HashSet order.
		Arrays.sort(keys);

		for (int i = 0; i < keys.length; i++) {
			// Only keys that split into exactly two parts are printed. A name or ID containing ':'
			// gives more parts, and an empty name gives one part because split drops trailing
			// empty strings, so such figures are skipped.
			String[] keyArray = keys[i].split(":");
			if (keyArray.length == 2) {
				String figureId = keyArray[0];
				String figureName = keyArray[1];

				// 地物ごとの属性エラーを取得する
				msg.append(getAttributeErrorMessage(category, figureId,
						figureName));
			}
		}
		return msg.toString();
	}

	/**
	 * 空間データを取得する
	 * 
	 * @param category
	 *            対象カテゴリ
	 * @param codes
	 *            対象コード(nullの場合はすべてのコード)
	 * @return エラーのあるレイヤ名のセット
	 */
	private Set getSpatialSet(SXFErrorCategory category, String[] codes) {
		Set set = new HashSet();

		// A null codes array means every sub-category is scanned. slope() uses this to find all
		// layers with any spatial entry.
		if (codes == null) {
			// すべてのカテゴリを見る
			Iterator itr = category.getSubCategories().values().iterator();
			while (itr.hasNext()) {
				SXFErrorCategory subCategory = (SXFErrorCategory) itr.next();
				if (subCategory == null) {
					continue;
				}
				// エラー
				collectLayerNames(subCategory.getErrorList(), set);
				// 警告
				collectLayerNames(subCategory.getWarnList(), set);
			}
			// Layer names from both error and warning lists are collected. The HashSet merges
			// duplicates and has no order, so callers sort the result.
			return set;
		}

		for (int i = 0; i < codes.length; i++) {
			SXFErrorCategory subCategory = (SXFErrorCategory) category
					.getSubCategories().get(codes[i]);
			if (subCategory == null) {
				continue;
			}

			// 指定のエラーコードに対するエラーリストを取得
			// エラー
			collectLayerNames(subCategory.getErrorList(), set);
			// 警告
			collectLayerNames(subCategory.getWarnList(), set);
		}

		return set;
	}

	/**
	 * エラーリストの中のレイヤー名をセットに加える
	 * 
	 * @param errorList
	 * @param set
	 */
	private void collectLayerNames(List errorList, Set set) {
		Iterator it = errorList.iterator();
		while (it.hasNext()) {
			SXFErrorData data = (SXFErrorData) it.next();
			String layerName = data.getLayerName();
			// Entries without a layer name are never turned into a layer section.
			if (layerName == null || layerName.length() == 0) {
				continue;
			}
			set.add(layerName);
		}
	}

	/**
	 * エラーメッセージを取得する
	 * 
	 * @param key
	 *            エラーメッセージキー
	 * @param code
	 *            エラーコード
	 * @param level
	 * @param layerName
	 * @param list
	 *            エラーメッセージ
	 * @param isFirst
	 * @param isSlope
	 * @return エラータイトル
	 */
	private String getSpatialErrorMsg(String key, String code, int level,
			String layerName, List list, boolean isFirst, boolean isSlope) {
		StringBuffer msg = new StringBuffer();
		if (list == null || list.size() == 0) {
			return msg.toString();
		}

		// The first block under a heading prints the divider and heading key. Later blocks are
		// separated from the one before only by a blank line.
		if (isFirst) {
			// 線
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
		} else {
			// 改行
			msg.append(separator);
		}
		// In slope mode the layer line is left out because slope() has already printed the slope
		// layer name once.
		if (!isSlope) {
			msg.append(new StringBuffer(rb.getString("MSG_LAYER"))
					.append(layerName).toString());
			msg.append(separator);
		}

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));
		boolean warn = (level == 0) ? true : false;

		// エラーコード info
		msg.append(getErrorCodeMessage(code, warn));

		msg.append(separator);

		Iterator it = list.iterator();
		while (it.hasNext()) {
			// エラーメッセージ
			SXFErrorData data = (SXFErrorData) it.next();
			msg.append(data.getMessage());
			msg.append(separator);
		}
		return msg.toString();
	}

	/**
	 * エラーメッセージを取得する(件数付き)
	 * 
	 * @param key
	 *            エラーメッセージキー
	 * @param code
	 *            エラーコード
	 * @param level
	 * @param layerName
	 * @param list
	 *            エラーメッセージ
	 * @param isFirst
	 * @param isSlope
	 * @return エラータイトル
	 */
	private String getSpatialCountErrorMsg(String key, String code, int level,
			String layerName, List list, boolean isFirst, boolean isSlope) {
		StringBuffer msg = new StringBuffer();
		if (list == null || list.size() == 0) {
			return msg.toString();
		}

		if (isFirst) {
			// 線
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
		} else {
			// 改行
			msg.append(separator);
		}
		if (!isSlope) {
			msg.append(new StringBuffer(rb.getString("MSG_LAYER"))
					.append(layerName).toString());
			msg.append(separator);
		}

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));
		boolean warn = (level == 0) ? true : false;

		// エラーコード
		msg.append(getErrorCodeMessage(code, warn));
		msg.append(separator);

		// Works on a copy so that the removals below do not change the error manager's list.
		list = new ArrayList(list);

		// Each pass takes the first remaining entry and removes every later entry with an equal
		// message. For messages [A, B, A, A] the output is A with count 3, then B with no count,
		// in order of first appearance.
		while (list.size() != 0) {
			// エラーメッセージ
			SXFErrorData data = (SXFErrorData) list.remove(0);
			String errMsg = data.getMessage();
			int count = 1;
			for (int i = 0; i < list.size();) {
				// 同じを削除する
				SXFErrorData sxfdata = (SXFErrorData) list.get(i);
				if (errMsg.equals(sxfdata.getMessage())) {
					list.remove(i);
					count++;
				} else {
					i++;
				}
			}
			msg.append(errMsg);

			// 件数を付け加える
			if (count != 1) {
				// The count suffix is added only for repeated messages. A message that occurs once
				// appears with no count.
				msg.append(new StringBuffer(" ").append(
						rb.getString("MSG_ERR_COUNT")).append(count)
						.toString());
			}
			msg.append(separator);
		}

		return msg.toString();
	}

	/**
	 * エラーメッセージを取得する(件数付き)
	 * 
	 * @param key
	 *            エラーメッセージキー
	 * @param code
	 *            エラーコード
	 * @param data
	 * @param count
	 *            個数
	 * @param isFirst
	 * @param isCategoryFirst
	 * @return エラータイトル
	 */
	private String getSpatialTopologyErrorMsg(String key, String code,
			SXFErrorData data, int count, boolean isFirst,
			boolean isCategoryFirst) {
		StringBuffer msg = new StringBuffer();

		if (isFirst) {
			// 線
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
		}
		if (isCategoryFirst) {
			// The level comes from the entry itself, so the code line shows whichever level the
			// first printed entry of the code has.
			boolean warn = (data.isWarn()) ? true : false;

			// 線
			msg.append(getSingleLineMessage("MSG_LINE"));

			// エラーコード
			msg.append(getErrorCodeMessage(code, warn));
			msg.append(separator);
		}
		// The entry's stored message is used as a MessageFormat pattern. {0} is the layer name and
		// {1} to {4} are all the same count as text. Single quotes in the stored message therefore
		// act as MessageFormat quoting.
		Object[] param2 = new Object[] { data.getLayerName(),
				String.valueOf(count), String.valueOf(count),
				String.valueOf(count), String.valueOf(count) };
		// エラーメッセージ
		msg.append(MessageFormat.format(data.getMessage(), param2));

		msg.append(separator);
		return msg.toString();
	}

	/**
	 * メッセージを作成する
	 * 
	 * @param key
	 *            エラーメッセージ
	 * @param category
	 *            エラーカテゴリ
	 * @param codes
	 *            エラーコード配列
	 * @param layerName
	 *            レイヤ名
	 * @param isSlope
	 *            傾斜かどうか
	 * @return メッセージ
	 */
	private String getMessage(String key, SXFErrorCategory category,
			String[] codes, String layerName, boolean isSlope) {
		StringBuffer msg = new StringBuffer();
		boolean isFirst = true;

		for (int i = 0; i < codes.length; i++) {
			SXFErrorCategory subCategory = (SXFErrorCategory) category
					.getSubCategories().get(codes[i]);
			if (subCategory == null) {
				continue;
			}
			// The == tests compare references. They match because getTopologySpatialErrorMessage
			// passes string literals, and identical literals share one instance. A code string
			// built at run time would fall through to the final else branch.
			if (codes[i] == "35004" || codes[i] == "35005") {
				boolean isCategoryFirst = true;
				// isCategoryFirst starts true for each code, and the helper returns it still true
				// only when it printed nothing. The code line is therefore printed once per code,
				// by the first entry of either the error or the warning list.
				if (!getTopologyAreaMessage(msg, key, codes[i], subCategory
						.getErrorList(), isFirst, isCategoryFirst)) {
					isCategoryFirst = false;
					isFirst = false;
				}
				if (!getTopologyAreaMessage(msg, key, codes[i], subCategory
						.getWarnList(), isFirst, isCategoryFirst)) {
					isCategoryFirst = false;
					isFirst = false;
				}
			} else if (codes[i] == "35001" || codes[i] == "35002"
					|| codes[i] == "35003") {
				boolean isCategoryFirst = true;
				// Clipping codes print one line per entry with no merging of duplicates.
				// Area-topology codes above merge equal messages and pass the repeat count.
				if (!getClippingMessage(msg, key, codes[i], subCategory
						.getErrorList(), isFirst, isCategoryFirst)) {
					isCategoryFirst = false;
					isFirst = false;
				}
				if (!getClippingMessage(msg, key, codes[i], subCategory
						.getWarnList(), isFirst, isCategoryFirst)) {
					isCategoryFirst = false;
					isFirst = false;
				}

			} else {
				// Other codes are filtered to entries on layerName. The returned flag stays true
				// until something has been appended under the heading.
				isFirst = getMessage(msg, key, codes[i], subCategory
						.getErrorList(), layerName, isSlope, isFirst);
				isFirst = getMessage(msg, key, codes[i], subCategory
						.getWarnList(), layerName, isSlope, isFirst);
			}
		}
		// A trailing blank line is added only when this call produced output, so empty groups
		// leave no gaps.
		if (msg.length() != 0) {
			// 改行
			msg.append(separator);
		}
		return msg.toString();
	}

	/**
	 * メッセージを取得する
	 * 
	 * @param msg
	 *            メッセージ
	 * @param key
	 *            エラーメッセージ
	 * @param code
	 *            エラーコード
	 * @param errorList
	 *            エラーリスト
	 * @param layerName
	 *            レイヤ名
	 * @param isSlope
	 *            傾斜かどうか
	 * @param isFirst
	 * @return
	 */
	private boolean getMessage(StringBuffer msg, String key, String code,
			List errorList, String layerName, boolean isSlope, boolean isFirst) {
		List spatialList = new ArrayList();
		Iterator it = errorList.iterator();
		while (it.hasNext()) {
			// エラーメッセージ
			SXFErrorData data = (SXFErrorData) it.next();
			// Only entries on the requested layer are collected. Entries for other layers are
			// printed when their own layer is processed.
			if (!layerName.equals(data.getLayerName())) {
				continue;
			}
			spatialList.add(data);
		}
		if (spatialList.size() != 0) {
			// エラーメッセージ
			int level = (((SXFErrorData) spatialList.get(0)).isWarn()) ? 0 : 1;
			// Reference comparison again: these codes match the literals from the point, line,
			// area and topology code arrays. Their repeated messages are merged with a count, and
			// other codes list every entry.
			if (code == "32005"
					|| code == "32004"
					|| code == "33004"
					|| code == "33007"
					|| code == "33008"
					|| code == "33009"
					|| code == "33010"
					|| code == "35007"
					|| code == "35008"
					|| code == "35009") {
				msg.append(getSpatialCountErrorMsg(key, code, level, layerName,
						spatialList, isFirst, isSlope));
			} else {
				msg.append(getSpatialErrorMsg(key, code, level, layerName,
						spatialList, isFirst, isSlope));
			}

			// After anything is appended, the caller receives false, so no later block repeats the
			// heading.
			isFirst = false;
		}
		return isFirst;
	}

	/**
	 * メッセージを取得する
	 * 
	 * @param msg
	 *            メッセージ
	 * @param key
	 *            エラーメッセージ
	 * @param code
	 *            エラーコード
	 * @param errorList
	 *            エラーリスト
	 * @param isFirst
	 * @param isCategoryFirst
	 * @return
	 */
	private boolean getClippingMessage(StringBuffer msg, String key,
			String code, List errorList, boolean isFirst,
			boolean isCategoryFirst) {
		Iterator it = errorList.iterator();

		while (it.hasNext()) {
			// エラーメッセージ
			SXFErrorData data = (SXFErrorData) it.next();

			// The count argument is 0 for clipping entries, so any count placeholder in the stored
			// message shows "0".
			msg.append(getSpatialTopologyErrorMsg(key, code, data, 0, isFirst,
					isCategoryFirst));
			isCategoryFirst = false;
			isFirst = false;
		}
		// Stays true only for an empty list. Any printed entry makes the caller treat the code
		// line and heading as already written.
		return isCategoryFirst;
	}

	/**
	 * メッセージを取得する
	 * 
	 * @param msg
	 *            メッセージ
	 * @param key
	 *            エラーメッセージ
	 * @param code
	 *            エラーコード
	 * @param list
	 *            エラーリスト
	 * @param isFirst
	 * @param isCategoryFirst
	 * @return
	 */
	private boolean getTopologyAreaMessage(StringBuffer msg, String key,
			String code, List list, boolean isFirst, boolean isCategoryFirst) {
		// Copied so that the duplicate removal below does not change the manager's list.
		List errorList = new ArrayList(list);
		while (errorList.size() != 0) {

			// エラーメッセージ
			SXFErrorData data = (SXFErrorData) errorList.remove(0);
			String dmsg = data.getMessage();
			int count = 1;
			for (int j = 0; j < errorList.size();) {

				// 同じを削除する
				SXFErrorData sxfData = (SXFErrorData) errorList.get(j);
				if (dmsg.equals(sxfData.getMessage())) {
					errorList.remove(j);
					count++;
				} else {
					j++;
				}
			}
			// Only the first entry of each group of equal messages is formatted, with count set to
			// how many shared that message, for example 3 for three identical messages.
			msg.append(getSpatialTopologyErrorMsg(key, code, data, count,
					isFirst, isCategoryFirst));
			isCategoryFirst = false;
			isFirst = false;
		}
		return isCategoryFirst;
	}

	/**
	 * 接続性・正しい面の形状エラー
	 * 
	 * @param category
	 * @param layerNames
	 * @return
	 */
	private String getTopologySpatialErrorMessage(SXFErrorCategory category,
			String[] layerNames) {
		StringBuffer msg = new StringBuffer();
		String[] codes2 = new String[] { "35001", "35002", "35003", "35004",
				"35005" };
		// An empty layer name is passed because codes 35001 to 35005 go to the clipping and
		// area-topology helpers, which do not filter by layer.
		msg.append(getMessage("MSG_TOPOLOGY_SPATIAL_CHECK", category,
				codes2, "", false));

		String[] codes3 = new String[] { "35006", "35007", "35008", "35009" };
		// Codes 35006 to 35009 are printed once per layer, in the sorted order supplied by
		// getTopologyMessage.
		for (int i = 0; i < layerNames.length; i++) {
			msg.append(getMessage("MSG_TOPOLOGY_SPATIAL_CHECK", category,
					codes3, layerNames[i], false));
		}
		return msg.toString();
	}

	/**
	 * 接続性・正しい面の形状エラー(レイヤ単位)
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return
	 */
	private String getTopologyMessage(SXFErrorManager errMgr) {
		StringBuffer msg = new StringBuffer();

		String[] codes = new String[] { "35001", "35002", "35003", "35004",
				"35005", "35006", "35007", "35008", "35009", };

		// 接続性・正しい面の形状エラー(レイヤ単位)の地物数取得
		SXFErrorCategory category = errMgr
				.getErrorCategory("spatial_error");
		// The set collects layers only from topology codes, and entries without a layer name do
		// not add to it. An empty set therefore selects the no-error output.
		Set set = getSpatialSet(category, codes);

		// Interruption here also covers a topology error, not only a check that never completed.
		if (set.isEmpty()) {
			// チェックに出力するエラーがない
			// 終了時にエラーが出たか
			boolean interrupt = (!errMgr.isCheckSpatialAndCoordinate())
					|| errMgr.isTopologyError();
			// 地物に対するエラーが無いか判断する
			boolean existData = errMgr.isExistTopologyData();

			// この項目に該当するデータが無い時は、チェックをしなかったメッセージを含める
			msg.append(getNoErrorMessage("MSG_CHECK_SPATIAL_TOPOLOGY",
					interrupt, existData));
			// 改行
			msg.append(separator);

		} else {

			// レイヤ単位でエラーを出力する
			String[] layerNames = (String[]) set.toArray(new String[set.size()]);

			// Sorting fixes the layer order, because the set is a HashSet.
			Arrays.sort(layerNames); // 順序を固定化

			msg.append(getTopologySpatialErrorMessage(category, layerNames));
		}
		return msg.toString();
	}

	/**
	 * 2.空間データエラーを取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 空間データエラー
	 */
	private String getSpatialErrorMessage(SXFErrorManager errMgr) {
		StringBuffer msg = new StringBuffer();
		// エラーデータの取得
		SXFErrorCategory category = errMgr
				.getErrorCategory("spatial_error");
		// With no spatial sub-categories, one helper prints the header and all five per-geometry
		// status lines together.
		if (category == null || category.getSubCategoriesSize() == 0) {
			// 地物の存在に対する出力をまとめて行う
			msg.append(getAllSpatialNoErrorMessage(errMgr));
			return msg.toString();
		}
		// ヘッダを出力
		msg.append(getHeaderMessage("MSG_SPATIAL_HEADER", errMgr
				.getErrorCount("spatial_error") == 0));

		// 点に対するエラー
		msg.append(point(errMgr));

		// 線に関するエラー
		msg.append(line(errMgr));

		// 面に関するエラー
		msg.append(area(errMgr));

		// 傾斜に関するエラー
		msg.append(slope(errMgr));

		// 接続性・正しい面の形状エラー
		msg.append(getTopologyMessage(errMgr));

		return msg.toString();
	}

	/**
	 * 地物の存在に対する出力をまとめて行う
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 出力
	 */
	private String getAllSpatialNoErrorMessage(SXFErrorManager errMgr) {
		// All five lines share the same interruption flag. Only the existence flag differs per
		// geometry type.
		StringBuffer msg = new StringBuffer();

		// ヘッダを出力
		msg.append(getHeaderMessage("MSG_SPATIAL_HEADER", false));

		// 中断されたか
		boolean interrupt = (!errMgr.isCheckSpatialAndCoordinate());

		// この項目に該当するデータが無い時は、チェックをしなかったメッセージを含める
		// 点に対するチェック
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_POINT", interrupt,
				errMgr.isExistPoint());

		// 線に対するチェック
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_LINE", interrupt,
				errMgr.isExistLine());

		// 面に対するチェック
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_AREA", interrupt,
				errMgr.isExistArea());

		// 傾斜に対するチェック
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_SLOPE", interrupt,
				errMgr.isExistSlope());

		// 接続性・正しい面の形状に対するチェック
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_TOPOLOGY", interrupt,
				errMgr.isExistTopologyData());

		// 改行
		msg.append(separator);

		return msg.toString();
	}

	/**
	 * 点に対するエラーを記述する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 点のメッセージ
	 */
	private String point(SXFErrorManager errMgr) {
		// 点の空間的整合性チェックとそのエラー
		String key = "MSG_POINT_SPATIAL_CHECK";
		String key2 = "MSG_CHECK_SPATIAL_POINT";
		boolean exist = errMgr.isExistPoint();
		// The slope layer name is passed with isSlope false, so entries on the slope layer are
		// left out here and reported by slope() instead.
		String[] codes = new String[] { "31001", "31002", "31003" };
		return common(errMgr, key, key2, exist, codes, errMgr
				.getSlopeLayerName(), false);
	}

	/**
	 * 線に対するエラーを記述する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 線のメッセージ
	 */
	private String line(SXFErrorManager errMgr) {
		// 線の空間的整合性チェック
		String key = "MSG_LINE_SPATIAL_CHECK";
		String key2 = "MSG_CHECK_SPATIAL_LINE";
		boolean exist = errMgr.isExistLine();
		// Codes 32004 and 32005 are printed in merged form with repeat counts. The rest list each
		// entry.
		String[] codes = new String[] { "32001", "32002", "32004", "32005",
				"32006", "32007", "32008" };
		return common(errMgr, key, key2, exist, codes, errMgr
				.getSlopeLayerName(), false);
	}

	/**
	 * 面に対するエラーを記述する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 面のメッセージ
	 */
	private String area(SXFErrorManager errMgr) {
		// 面の空間的整合性チェック
		String key = "MSG_AREA_SPATIAL_CHECK";
		String key2 = "MSG_CHECK_SPATIAL_AREA";
		boolean exist = errMgr.isExistArea();
		// Codes 33004 and 33007 to 33010 are printed in merged form with repeat counts. The rest
		// list each entry.
		String[] codes = new String[] { "33001", "33002", "33004", "33005",
				"33006", "33007", "33008", "33009", "33010", "33011",
				"33012", "33013", "33014", "33015" };
		return common(errMgr, key, key2, exist, codes, errMgr
				.getSlopeLayerName(), false);
	}

	/**
	 * 傾斜に対するエラーを記述する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 傾斜のメッセージ
	 */
	private String slope(SXFErrorManager errMgr) {
		SXFErrorCategory category = errMgr
				.getErrorCategory("spatial_error");
		String slopeName = errMgr.getSlopeLayerName();
		StringBuffer msg = new StringBuffer();
		boolean isSlopeError = false;

		// 傾斜レイヤにエラーがあるか調べる
		Set layerNames = getSpatialSet(category, null);
		Iterator itr = layerNames.iterator();
		while (itr.hasNext()) {
			String layerName = (String) itr.next();
			// With a null slope layer name, no layer matches, and the no-error branch below is
			// taken.
			if (layerName.equals(slopeName)) {
				isSlopeError = true;
				break;
			}
		}
		// No slope entries means one status line and no slope heading or layer line.
		if (!isSlopeError) {
			// チェックしたがエラーなし
			// 中断されたか
			boolean interrupt = (!errMgr.isCheckSpatialAndCoordinate());
			// この項目に該当するデータがあるか判定
			boolean exist = errMgr.isExistSlope();
			// 傾斜に対するチェック
			msg.append(getNoErrorMessage("MSG_CHECK_SPATIAL_SLOPE",
					interrupt, exist));
			return msg.toString();
		}

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));
		// 表示
		msg.append(getSingleLineMessage("MSG_SLOPE_ERROR"));
		// The slope layer name is printed once here. The slope-mode helpers below therefore omit
		// per-block layer lines.
		msg.append(new StringBuffer(rb.getString("MSG_LAYER")).append(
				slopeName).toString());
		msg.append(separator);

		// 傾斜点のエラーか
		msg.append(slopeInvalidFeautre(errMgr));

		// ポイントに対するエラー
		msg.append(slopePoint(errMgr));
		// ラインに対するエラー
		msg.append(slopeLine(errMgr));
		// エリアに対するエラー
		msg.append(slopeArea(errMgr));

		return msg.toString();
	}

	/**
	 * 傾斜のその他のエラー
	 * 
	 * @param errMgr
	 * @return 傾斜のその他のエラー
	 */
	private String slopeInvalidFeautre(SXFErrorManager errMgr) {
		String key = "MSG_SLOPE_OTHER_ERROR";
		// A null no-error key is harmless because in slope mode common never prints a no-error
		// line. For the same reason exist is not used.
		String key2 = null;

		boolean exist = true;
		String[] codes = new String[] { "34001" };
		return common(errMgr, key, key2, exist, codes, errMgr
				.getSlopeLayerName(), true);
	}

	/**
	 * 傾斜に対するポイントのエラー
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 傾斜に対するポイントのエラー
	 */
	private String slopePoint(SXFErrorManager errMgr) {
		String key = "MSG_SLOPE_POINT_ERROR";
		String key2 = null;

		boolean exist = true;
		// Same slope-mode pattern as slopeInvalidFeautre: only entries on the slope layer for
		// these codes are printed, under MSG_SLOPE_POINT_ERROR.
		String[] codes = new String[] { "31002", "31003" };
		return common(errMgr, key, key2, exist, codes, errMgr
				.getSlopeLayerName(), true);
	}

	/**
	 * 傾斜に対するラインエラー
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 傾斜に対するラインエラー
	 */
	private String slopeLine(SXFErrorManager errMgr) {
		// 線
		String key = "MSG_SLOPE_LINE_ERROR";
		String key2 = null;
		boolean exist = true;
		// Codes 32004 and 32005 are still merged with counts in slope mode, because the merged
		// form is chosen by code and not by layer.
		String[] codes = new String[] { "32002", "32004", "32005", "32006",
				"32007", "32008" };
		return common(errMgr, key, key2, exist, codes, errMgr
				.getSlopeLayerName(), true);
	}

	/**
	 * 傾斜に対するエリアエラー
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 傾斜に対するエリアエラー
	 */
	private String slopeArea(SXFErrorManager errMgr) {
		String key = "MSG_SLOPE_AREA_ERROR";
		String key2 = null;
		boolean exist = true;
		// Codes 33004 and 33007 to 33010 are merged with counts, as in area().
		String[] codes = new String[] { "33002", "33004", "33005", "33006",
				"33007", "33008", "33009", "33010", "33011", "33012",
				"33013", "33014", "33015" };
		String slopeName = errMgr.getSlopeLayerName();
		return common(errMgr, key, key2, exist, codes, slopeName, true);
	}

	/**
	 * 共通処理
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param key
	 *            ヘッダのキー
	 * @param name
	 *            エラーがなかった時のキー
	 * @param exist
	 *            エラーがなかった時じゃなくて、存在しないことを表すため、エラーがあっても、表示する
	 * @param codes
	 *            チェックするエラーコード
	 * @return 各図形のメッセージ
	 */
	private String common(SXFErrorManager errMgr, String key, String name,
			boolean exist, String[] codes, String slopeName, boolean isSlope) {
		StringBuffer msg = new StringBuffer();

		boolean isFirst = true;
		SXFErrorCategory category = errMgr
				.getErrorCategory("spatial_error");

		// The layers come only from the given codes, so every layer in the set yields at least one
		// block in the inner common call.
		Set set = getSpatialSet(category, codes);
		String[] layerNames = (String[]) set.toArray(new String[set.size()]);

		Arrays.sort(layerNames); // 順序を固定化
		for (int i = 0; i < layerNames.length; i++) {
			String layerName = layerNames[i];

			// Chooses which layers to show. For slopeName "X" and layers [A, X], non-slope mode
			// prints only A and slope mode prints only X.
			if (layerName.equals(slopeName) != isSlope) {
				continue;
			}
			// The flag is cleared after the first layer, so the heading appears once and later
			// layers are separated by a blank line.
			msg.append(common(category, key, codes, layerName, isSlope, isFirst));
			isFirst = false;
		}

		// The no-error line is printed only in non-slope mode and only when no layer was printed.
		if (isFirst && !isSlope) {
			// チェックしたがエラーなし
			// 中断されたか
			boolean interrupt = (!errMgr.isCheckSpatialAndCoordinate());
			msg.append(getNoErrorMessage(name, interrupt, exist));
		}

		return msg.toString();
	}

	/**
	 * 共通処理
	 * 
	 * @param category
	 *            カテゴリ
	 * @param key
	 *            ヘッダのキー
	 * @param codes
	 *            チェックするエラーコード
	 * @param isFirst
	 *            処理中のエラーが最初か
	 * @return 各図形のメッセージ
	 */
	private String common(SXFErrorCategory category, String key,
			String[] codes, String layerName, boolean isSlope, boolean isFirst) {
		StringBuffer msg = new StringBuffer();
		for (int i = 0; i < codes.length; i++) {
			SXFErrorCategory subCategory = (SXFErrorCategory) category
					.getSubCategories().get(codes[i]);
			if (subCategory == null) {
				continue;
			}
			// The flag is carried through each code's error list and then its warning list, so
			// only the first non-empty list on this layer prints the heading.
			isFirst = getMessage(msg, key, codes[i], subCategory.getErrorList(),
					layerName, isSlope, isFirst);

			isFirst = getMessage(msg, key, codes[i], subCategory.getWarnList(),
					layerName, isSlope, isFirst);
		}
		return msg.toString();
	}

	/**
	 * エラーコードごとにメッセージを得る
	 * 
	 * @param msg
	 *            メッセージ
	 * @param code
	 *            エラーコード
	 * @param level
	 *            レベル
	 * @param subCategory
	 *            サブカテゴリ
	 */
	private void getCodeMessage(StringBuffer msg, String code, int level,
			SXFErrorCategory subCategory) {
		// Level 0 reads the warning list and any other level reads the error list. A null
		// sub-category or an empty list adds nothing.
		boolean warn = (level == 0) ? true : false;
		List list = null;
		// エラーリスト or 警告リスト
		if (subCategory != null) {
			list = (warn) ? subCategory.getWarnList() : subCategory
					.getErrorList();
		}
		if (list == null || list.isEmpty()) {
			return;
		}

		// 線
		msg.append(getSingleLineMessage("MSG_LINE"));

		// エラーコード info
		msg.append(getErrorCodeMessage(code, warn));

		// 改行
		msg.append(separator);

		Iterator it = list.iterator();
		while (it.hasNext()) {
			// エラーメッセージ
			SXFErrorData data = (SXFErrorData) it.next();
			msg.append(data.getMessage());

			// 改行
			msg.append(separator);
		}
	}

	/**
	 * 8.距標整合性エラーを取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 8.距標整合性エラー
	 */
	private String getStationConsistencyMessage(SXFErrorManager errMgr) {
		// ヘッダーキー
		String headerKey = "MSG_STATION_CONSISTENCY_HEADER";
		// The no-error line is formatted with this key. The interruption flag is always false in
		// this section.
		String key2 = "MSG_STATION_CONSISTENCY";
		// エラーコード
		String[] codes = new String[] { "60001", "60002" };
		// レベル(1：エラー、0：警告)
		int[] level = new int[] { 1, 0 };

		StringBuffer msg = new StringBuffer();
		SXFErrorCategory category = errMgr
				.getErrorCategory("station_consistency_error");
		if (category == null || category.getSubCategoriesSize() == 0) {
			// ヘッダを出力
			msg.append(getHeaderMessage(headerKey, false));

			// 中断されたか
			boolean interrupt = false;
			// Whether any station-consistency data existed decides between the "no error" and "no
			// data" wording.
			boolean existData = errMgr.isExistStationConsitencyData();

			// この項目に該当するデータが無い時は、チェックをしなかったメッセージを含める
			msg.append(getNoErrorMessage(key2, interrupt, existData));
			msg.append(separator);
			return msg.toString();
		}

		SXFErrorCategory errCategory = (SXFErrorCategory) category
				.getSubCategories().get(codes[0]);
		SXFErrorCategory warnCategory = (SXFErrorCategory) category
				.getSubCategories().get(codes[1]);

		// The header gets the warning suffix when code 60001 is absent or has no error entries,
		// whatever 60002 holds.
		boolean warnOnly = (errCategory == null || errCategory.getErrorCount() == 0);

		// ヘッダを出力
		msg.append(getHeaderMessage(headerKey, warnOnly));

		// エラーコードごとのエラーメッセージ
		getCodeMessage(msg, codes[0], level[0], errCategory);
		// Level 0 prints only the warning list of 60002, and level 1 above prints only the error
		// list of 60001.
		getCodeMessage(msg, codes[1], level[1], warnCategory);

		// 改行
		msg.append(separator);

		return msg.toString();
	}

	/**
	 * 二重路線を取得する
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return 二重路線
	 */
	private String getMilepostMessage(SXFErrorManager errMgr) {
		// ヘッダーキー
		String headerKey = "MSG_MILEPOST_HEADER";
		// Key for the no-error line. As in the station section, the interruption flag is always
		// false.
		String key2 = "MSG_MILEPOST";
		// エラーコード
		String[] codes = new String[] { "70001", "70002" };
		// レベル(1：エラー)
		int[] level = new int[] { 1, 1 };

		StringBuffer msg = new StringBuffer();
		SXFErrorCategory category = errMgr
				.getErrorCategory("milepost_error");
		if (category == null || category.getSubCategoriesSize() == 0) {
			// ヘッダを出力
			msg.append(getHeaderMessage(headerKey, false));

			// 中断されたか
			boolean interrupt = false;
			// Existence is judged by the same station-consistency data flag as the previous
			// section.
			boolean existData = errMgr.isExistStationConsitencyData();

			// この項目に該当するデータが無い時は、チェックをしなかったメッセージを含める
			msg.append(getNoErrorMessage(key2, interrupt, existData));

			return msg.toString();
		}

		SXFErrorCategory errCategory1 = (SXFErrorCategory) category
				.getSubCategories().get(codes[0]);
		// The header always takes the error suffix, because both codes are reported at error
		// level.
		SXFErrorCategory errCategory2 = (SXFErrorCategory) category
				.getSubCategories().get(codes[1]);

		// ヘッダを出力
		msg.append(getHeaderMessage(headerKey, false));

		// エラーコードのエラーメッセージ
		getCodeMessage(msg, codes[0], level[0], errCategory1);
		// Both codes use level 1, so only their error lists are printed and any warning entries
		// under them are not shown.
		getCodeMessage(msg, codes[1], level[1], errCategory2);

		return msg.toString();
	}
}
