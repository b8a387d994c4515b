/*
 * Builds the multi-section text log for checker and converter runs from the error categories held
 * by an SXFErrorManager, and takes every label and pattern from the v2logMsg resource bundle. The
 * public entry points only choose which file names to list and whether the run covered spatial
 * data alone, then all of them reach getErrorMessage. That method writes a header (file names,
 * settings, summary verdict) and then one section per check kind in a fixed order. Each section
 * looks up its category by name, writes a status line when the category is absent or empty, and
 * otherwise groups entries by code, layer, figure name or feature type. Several sections also read
 * option values from the shared context parameter at call time, and most helpers either return a
 * fragment or append into a caller's StringBuffer.
 */
package sxf.v2loader;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
 * Holds no instance state, so one instance can build any number of logs; all text comes from the
 * two static fields below.
 */
public class LogOutput {
	/**
	 * Loaded once when the class initializes. ResourceBundle.getString throws
	 * MissingResourceException for an absent key, so every key used here must exist in the bundle,
	 * including each "MSG_" plus code pattern built for error codes.
	 */
	private static final ResourceBundle rb = ResourceBundle.getBundle("v2logMsg");
	/**
	 * Platform line separator, used for every line break so the log follows the host's convention.
	 */
	private static final String separator = System.getProperty("line.separator");
	/**
	 * checkerのログメッセージを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            空間情報ファイル名
	 * @param dataType
	 *            データ種別
	 * @return String ログメッセージ
	 */
	public String getCheckerMessage(
		final SXFErrorManager errMgr,
		final String p21Name,
		final int dataType) {
		// Spatial-only variant. With no attribute file, isSpatialOnly is true, so an empty
		// attribute, station or milepost category reports no data rather than no error, and the
		// summary never reaches the final verdict.
		return getCheckerMessage(errMgr, p21Name, null, true, dataType);
	}

	/**
	 * checkerのログメッセージを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            空間情報ファイル名
	 * @param csvName
	 *            属性情報ファイル名
	 * @param dataType
	 *            データ種別
	 * @return String ログメッセージ
	 */
	public String getCheckerMessage(
		final SXFErrorManager errMgr,
		final String p21Name,
		final String csvName,
		final int dataType) {
		// Passes isSpatialOnly false even when csvName is null. In that case only the spatial file
		// line is listed, but the attribute-dependent sections are still treated as having data.
		return getCheckerMessage(errMgr, p21Name, csvName, false, dataType);
	}

	/**
	 * checkerのログメッセージを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            空間情報ファイル名
	 * @param csvName
	 *            属性情報ファイル名
	 * @param isSpatialOnly
	 *            空間情報のみかどうか
	 * @param dataType
	 *            データ種別
	 * @return String ログメッセージ
	 */
	protected String getCheckerMessage(
		final SXFErrorManager errMgr,
		final String p21Name,
		final String csvName,
		final boolean isSpatialOnly,
		final int dataType) {
		// Each entry pairs a file name with the bundle key of its label, and getFileNameMessage
		// prints them in array order.
		FileNameKey[] fileNames;
		if (csvName != null) {
			fileNames = new FileNameKey[] {
				new FileNameKey(p21Name, "MSG_P21FILE_NAME"),
				new FileNameKey(csvName, "MSG_SAFFILE_NAME") };
		} else {
			fileNames =
				new FileNameKey[] { new FileNameKey(
					p21Name,
					"MSG_P21FILE_NAME")};
		}
		// Checker logs pass outputType 0, which suppresses the output-type line in the header.
		return getErrorMessage(errMgr, fileNames, isSpatialOnly,dataType,0);
	}

	/**
	 * converterのログメッセージを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            空間情報ファイル名
	 * @param xmlName
	 *            出力XMLファイル名
	 * @return String ログメッセージ
	 */
	public String getConverterMessage(
		final SXFErrorManager errMgr,
		final String p21Name,
		final String xmlName,
		final int dataType,
		final int outputType) {
		// Spatial-only converter log: there is no attribute file, so the header lists the spatial
		// file and the XML file.
		return getConverterMessage(
			errMgr,
			p21Name,
			null,
			xmlName,
			true,
			dataType,
			outputType);
	}

	/**
	 * converterのログメッセージを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            空間情報ファイル名
	 * @param safName
	 *            属性情報ファイル名
	 * @param xmlName
	 *            出力XMLファイル名
	 * @return String ログメッセージ
	 */
	public String getConverterMessage(
		final SXFErrorManager errMgr,
		final String p21Name,
		final String safName,
		final String xmlName,
		final int dataType,
		final int outputType) {
		// An attribute file name is supplied, so the spatial-only flag is false.
		return getConverterMessage(
			errMgr,
			p21Name,
			safName,
			xmlName,
			false,
			dataType,
			outputType);
	}

	/**
	 * converterのログメッセージを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param p21Name
	 *            空間情報ファイル名
	 * @param safName
	 *            属性情報ファイル名
	 * @param xmlName
	 *            出力XMLファイル名
	 * @return String ログメッセージ
	 */
	protected String getConverterMessage(
		final SXFErrorManager errMgr,
		final String p21Name,
		final String safName,
		final String xmlName,
		final boolean isSpatialOnly,
		final int dataType,
		final int outputType) {
		FileNameKey[] fileNames;
		// With an attribute file the order is spatial, attribute, XML; without one, only the
		// attribute entry is dropped.
		if (safName != null) {
			fileNames =
				new FileNameKey[] {
					new FileNameKey(p21Name, "MSG_P21FILE_NAME"),
					new FileNameKey(safName, "MSG_SAFFILE_NAME"),
					new FileNameKey(xmlName, "MSG_XMLFILE_NAME")};
		} else {
			fileNames =
				new FileNameKey[] {
					new FileNameKey(p21Name, "MSG_P21FILE_NAME"),
					new FileNameKey(xmlName, "MSG_XMLFILE_NAME")};
		}
		// The output type is forwarded so the header can show it when it is non-zero.
		return getErrorMessage(errMgr, fileNames, isSpatialOnly,dataType,outputType);
	}

	/**
	 * エラーのログメッセージを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @param fileNames
	 *            ファイル名
	 * @param isSpatialOnly
	 *            空間情報のみのメッセージを取得するかどうか true : 空間情報のみのメッセージを取得する。
	 * @return String ログメッセージ
	 */
	protected String getErrorMessage(
		final SXFErrorManager errMgr,
		final FileNameKey[] fileNames,
		final boolean isSpatialOnly,
		final int dataType,
		final int outputType) {
		// One buffer holds the whole log, and each section helper's returned fragment is appended
		// to it in turn.
		final StringBuffer msg = new StringBuffer();
		// The header comes first because it carries the file names, settings and the summary
		// verdict computed from the manager's totals, ahead of any detail section.
		header(errMgr, fileNames, isSpatialOnly, msg,dataType,outputType);
		// プログラム実行エラー(程序执行异常)
		msg.append(getProgramErrorMessage(errMgr));
		// ファイル読み込みエラー(文件读取异常)
		msg.append(getReadFileErrorMessage(errMgr));
		// 位置情報チェック (形状検査)
		msg.append(getSpatialErrorMessage(errMgr));
		// 属性情報チェック (属性検査)
		msg.append(getAttributeErrorMessage(errMgr,isSpatialOnly));
		// 座標検査
		msg.append(getCoordinateErrorMessage(errMgr,isSpatialOnly));
		//ステーション間整合検査
		msg.append(getStationConsistencyMessage(errMgr,isSpatialOnly));
		//キロポスト
		msg.append(getMilepostMessage(errMgr,isSpatialOnly));
		// 出力終了メッセージ
		msg.append(separator);
		// The closing line follows a blank line so it stands apart from the last section.
		msg.append(getSingleLineMessage("MSG_END"));
		return msg.toString();
	}

	/**
	 * Writes the preamble into msg in this order: file block, rule, settings, rule, two blank
	 * lines, summary, rule, two blank lines, start marker, blank line. Each rule comes from
	 * getSingleLineMessage and therefore already ends in a separator.
	 */
	private void header(
			SXFErrorManager errMgr,
			FileNameKey[] fileNames,
			boolean isSpatialOnly, 
			StringBuffer msg, int dataType, int outputType) {
			// 出力ファイル名
			msg.append(getFileNameMessage(fileNames,dataType,outputType));
			// "——————"
			msg.append(getSingleLineMessage("MSG_LINE"));
			// 各種設定値
			msg.append(getConfigMessage());
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(separator);
			msg.append(separator);
			// check summary
			msg.append(getSummaryMessage(errMgr,isSpatialOnly));
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(separator);
			msg.append(separator);
			// 出力開始メッセージ
			msg.append(getSingleLineMessage("MSG_START"));
			msg.append(separator);
	}
	
	
	/**
	 * check summary 
	 * @param errMgr
	 * @return
	 */
	protected String getSummaryMessage(SXFErrorManager errMgr,boolean isSpatialOnly){
		StringBuffer msg = new StringBuffer();
			// These are totals across all categories. They decide the verdict and are printed
			// again as count lines at the end.
			int errorCount = errMgr.getErrorCount();
			int warnCount = errMgr.getWarnCount();
			msg.append(getSingleLineMessage("MSG_SUMMARY"));
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(rb.getString("MSG_SUMMARY_RESULT"));
			// Options are read from the shared context each time the method runs, so they reflect
			// whatever parameter the context holds now.
			SXFContext context = SXFContextFactory.getInstance().getContext();
			ParameterValue parameter = context.getParameter();
			// An interrupted run overrides every count: a topology error or a failure in the read
			// phase always yields the interruption verdict.
			if ((errMgr.isTopologyError() || errMgr.isErrorInReadPhase())){
				msg.append(simpleParamMessage("MSG_SUMMARY_INTERRUPTION", "MSG_ERROR_HEADER"));
			} else if(!isSpatialOnly && parameter.isCheckDistance && parameter.end != null && parameter.isFullRangeCheck()){
				// Final mode applies only with attribute data, the distance check on, an end date
				// set and a full-range check. There, no errors and no warnings give the final OK.
				// Warnings only, e.g. 0 errors and 3 warnings, give the confirm verdict plus the
				// final description formatted with the warning header. Any error gives NG.
				if(errorCount == 0 && warnCount == 0){
					msg.append(simpleParamMessage("MSG_SUMMARY_FINAL_OK", "MSG_ERROR_HEADER"));
				} else if(errorCount == 0){
					msg.append(simpleParamMessage("MSG_SUMMARY_CONFIRM", "MSG_ERROR_HEADER"));
					msg.append(separator);
					msg.append(simpleParamMessage("MSG_SUMMARY_FINAL_DESCRIPTION", "MSG_WARNING_HEADER"));
				} else {
					msg.append(simpleParamMessage("MSG_SUMMARY_NG", "MSG_ERROR_HEADER"));
				}
			} else {
				// Interim mode: with zero errors the output is identical whether or not there are
				// warnings (confirm plus the interim description), and any error gives NG.
				if(errorCount == 0 && warnCount == 0){
					msg.append(simpleParamMessage("MSG_SUMMARY_CONFIRM", "MSG_ERROR_HEADER"));
					msg.append(separator);
					msg.append(rb.getString("MSG_SUMMARY_INTERIM_DESCRIPTION"));
				} else if(errorCount == 0){
					msg.append(simpleParamMessage("MSG_SUMMARY_CONFIRM", "MSG_ERROR_HEADER"));
					msg.append(separator);
					msg.append(rb.getString("MSG_SUMMARY_INTERIM_DESCRIPTION"));
				} else {
					msg.append(simpleParamMessage("MSG_SUMMARY_NG", "MSG_ERROR_HEADER"));
				}
			}
			msg.append(separator);
			msg.append(getSingleLineMessage("MSG_LINE"));
			// Both count lines share one pattern: {0} is the error or warning header text and {1}
			// the number, so 5 errors fill it with the error header and 5.
			msg.append(MessageFormat.format(rb.getString("MSG_SUMMARY_COUNT"), rb.getString("MSG_ERROR_HEADER"), new Integer(errorCount)));
			msg.append(separator);
			msg.append(MessageFormat.format(rb.getString("MSG_SUMMARY_COUNT"), rb.getString("MSG_WARNING_HEADER"), new Integer(warnCount)));
			msg.append(separator);
		return msg.toString();
	}
	
	/**
	 * Formats the pattern under key with a single argument, the bundle text under paramKey, placed
	 * in {0}.
	 */
	private String simpleParamMessage(String key, String paramKey){
		String pattern = rb.getString(key);
		Object[] param = {rb.getString(paramKey)};
		return MessageFormat.format(pattern, param);
	}

	/**
	 * プログラム名・データ種別・出力種別・ファイル名のメッセージを取得する。
	 * @param fileNames ファイル名
	 * @param dataType データ種別
	 * @param outputType 出力種別
	 * @return メッセージ
	 */
	protected String getFileNameMessage(final FileNameKey[] fileNames,final int dataType,final int outputType) {
		final StringBuffer msg = new StringBuffer();
		msg.append(rb.getString("MSG_PROGRAM_NAME"));
		msg.append(separator);
		msg.append(rb.getString("MSG_DATATYPE"));
		// Only DATATYPE_NATIONAL_HIGHWAY selects MSG_DATATYPE0; every other value shows
		// MSG_DATATYPE1.
		msg.append(rb.getString(dataType == DataType.DATATYPE_NATIONAL_HIGHWAY ? 
				"MSG_DATATYPE0":"MSG_DATATYPE1"));
		msg.append(separator);
		// Zero means no output type, as on the checker path. 1 selects MSG_OUTPUT_TYPE1, and any
		// other non-zero value selects MSG_OUTPUT_TYPE2.
		if(outputType!=0){
			msg.append(rb.getString("MSG_OUTPUT_TYPE"));
			msg.append(rb.getString(outputType == 1  ?
					"MSG_OUTPUT_TYPE1":"MSG_OUTPUT_TYPE2"));
			msg.append(separator);
		}
		// One line per file: the label looked up from the entry's key, followed directly by the
		// file name.
		for (int i = 0; i < fileNames.length; i++) {
			msg.append(rb.getString(fileNames[i].getKey()));
			msg.append(fileNames[i].getFileName());
			msg.append(separator);
		}
		return msg.toString();
	}

	/**
	 * 各種設定値のメッセージを取得する。
	 * @return String 各種設定値メッセージ
	 */
	protected String getConfigMessage() {
		final StringBuffer msg = new StringBuffer();

		SXFContext context = SXFContextFactory.getInstance().getContext();
		ParameterValue parameter = context.getParameter();
		// The index is inserted as {0} of MSG_KIE_INDEX.
		int keiIndex = parameter.useKeiIndex;
		msg.append(
			MessageFormat.format(
				rb.getString("MSG_KIE_INDEX"),
				new Integer(keiIndex)));
		msg.append(separator);

		msg.append(rb.getString("MSG_OPTION_COORDINATE_RANGE"));
		// The range block is printed when at least one complete corner is set (both minimums or
		// both maximums). A corner missing either coordinate prints as an empty string.
		if ((parameter.minx != null && parameter.miny != null)
			|| (parameter.maxx != null && parameter.maxy != null)) {
			msg.append(separator);
			String minyStr = "";
			String maxyStr = "";
			String minxStr = "";
			String maxxStr = "";
			if (parameter.minx != null && parameter.miny != null) {
				minxStr = formatCoordinate(parameter.minx);
				minyStr = formatCoordinate(parameter.miny);
			}
			if (parameter.maxx != null && parameter.maxy != null) {
				maxxStr = formatCoordinate(parameter.maxx);
				maxyStr = formatCoordinate(parameter.maxy);
			}
			// Latitude uses the y values and longitude the x values, each passed as {0} minimum
			// and {1} maximum.
			Object[] param = { minyStr, maxyStr };
			msg.append(MessageFormat.format(rb.getString("MSG_LATITUDE"), param));
			msg.append(separator);
			param = new Object[] { minxStr, maxxStr };
			msg.append(MessageFormat.format(rb.getString("MSG_LONGITUDE"),param));
			msg.append(separator);
		} else {
			msg.append(rb.getString("MSG_OPTION_OFF_HEADER"));
			msg.append(separator);
		}

		msg.append(rb.getString("MSG_OPTION_DATE_RANGE"));
		// If neither bound is set the option shows as off; if only one is set, the other prints as
		// an empty string.
		if (parameter.begin == null && parameter.end == null) {
			msg.append(rb.getString("MSG_OPTION_OFF_HEADER"));
			msg.append(separator);
		} else {
			// Dates here use the pattern yyyy/MM/dd, while the attribute section uses the shorter
			// yy/MM/dd.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			msg.append(separator);
			String beginStr = "";
			if (parameter.begin != null) {
				beginStr = dateFormat.format(parameter.begin.getTime());
			}
			String endStr = "";
			if (parameter.end != null) {
				endStr = dateFormat.format(parameter.end.getTime());
			}
			final Object[] param =
				{
					beginStr,
					endStr
				};
			msg.append(
				MessageFormat.format(
					rb.getString("MSG_OPTION_DATE_RANGE_VALUE"),
					param));
			msg.append(separator);
		}
		msg.append(rb.getString("MSG_OPTION_LAYER_PREFIX"));
		if (parameter.layerPrefix == null && parameter.layerPrefix == null) {
			msg.append(rb.getString("MSG_OPTION_OFF_HEADER"));
			msg.append(separator);
		} else {
			// Only the four prefixes S, D, C and M map to a label. Any other non-null prefix
			// leaves the value empty in the formatted line.
			String value = "";
			if("S".equals(parameter.layerPrefix)){
				value = "S : 測量";
			} else if ("D".equals(parameter.layerPrefix)){
				value = "D : 設計";
			} else if ("C".equals(parameter.layerPrefix)){
				value = "C : 施工";
			} else if ("M".equals(parameter.layerPrefix)){
				value = "M : 維持管理";
			}
			final Object[] param =
				{
					value
				};
			msg.append(
				MessageFormat.format(
					rb.getString("MSG_OPTION_LAYER_PREFIX_VALUE"),
					param));
			msg.append(separator);
		}
		return msg.toString();
	}
	/**
	 * 緯度経度のフォーマット。
	 * @param value 座標
	 * @return 文字列
	 */
	private String formatCoordinate(double value){
		// Splits decimal degrees by truncation: 35.5125 gives h 35, temp about 30.75, m 30 and s
		// about 45.0. The int casts truncate toward zero, so a negative value yields negative
		// degree, minute and second parts.
		int h = (int) value;
		double temp = (value - h) * 60;
		int m = (int) temp;
		double s = (temp - m) * 60;
		final Object[] param =
			{ new Integer(h), new Integer(m), new Double(s) };
		// Degrees, minutes and seconds go in as {0}, {1} and {2}; the MSG_COORDINATE pattern
		// decides how the fractional seconds are shown.
		return MessageFormat.format(rb.getString("MSG_COORDINATE"), param);
	}
	/**
	 * 文字数の指定された単一行のログメッセージを取得する。
	 * 
	 * @param key
	 *            取得するキー
	 * @return String ログメッセージ
	 */
	private String getSingleLineMessage(final String key) {
		final StringBuffer msg = new StringBuffer();
		// A null or empty key yields an empty string instead of a bundle lookup.
		if (key == null || key.length() == 0) {
			return msg.toString();
		}
		// The returned fragment always ends in a separator, so callers can append it without
		// adding their own.
		msg.append(rb.getString(key));
		msg.append(separator);
		return msg.toString();
	}

	/**
	 * ファイル読み込みエラーが発生した場合のログメッセージを取得する。
	 * 
	 * @param key
	 *            取得するキー
	 * @param errors
	 *            エラーした種別の一覧
	 * @return String ログメッセージ
	 */
	private String getReadFileErrorMsg(final String key, final List errors) {
		final StringBuffer msg = new StringBuffer();
		// Nothing is written when no sub-category was passed, not even the title, so blocks with
		// no entries disappear from the log.
		if (errors == null || errors.size() == 0) {
			return msg.toString();
		}
		// A null key, as passed by the program-error and coordinate sections, skips both the title
		// and its opening rule.
		if (key != null && key.length() != 0) {
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
		}
		// Each sub-category gets a rule, then its errors under an error header, then its warnings
		// under a warning header, then a blank line.
		for (final Iterator it = errors.iterator(); it.hasNext();) {
			msg.append(getSingleLineMessage("MSG_LINE"));
			final SXFErrorCategory category = (SXFErrorCategory) it.next();
			outputMessage(msg, category.getErrorCode(), 1, category.getErrorList());
			outputMessage(msg, category.getErrorCode(), 0, category.getWarnList());
			msg.append(separator);
		}
		return msg.toString();
	}
	/**
	 * 指定されたエラーリストを出力します。
	 * @param msg 出力メッセージ
	 * @param code エラーコード
	 * @param level レベル
	 * @param errorList エラーリスト
	 */
	private void outputMessage(final StringBuffer msg, final String code, final int level, final List errorList) {
		// Level 1 prints as an error and level 0 as a warning. An empty list writes nothing, not
		// even the code header, and the list itself must not be null.
		if(errorList.isEmpty()) return;
		boolean warn = (level == 0);
		msg.append(getErrorCodeMessage(code, warn));
		msg.append(separator);
		// The array is sized to the whole list, but empty or null messages leave trailing null
		// slots; only the filled part is sorted, and the print loop below skips null entries.
		String[] messages = new String[errorList.size()];
		int idx = 0;
		for (final Iterator itc = errorList.iterator(); itc.hasNext();) {
			SXFErrorData data = (SXFErrorData) itc.next();
			String errMsg = data.getMessage();
			if (errMsg != null && errMsg.length() != 0) {
				messages[idx++] = errMsg;
			}
		}
		// Messages print in natural String order, so entries recorded as b then a come out as a
		// then b.
		Arrays.sort(messages, 0, idx);
		for(int i = 0; i < messages.length; i++){
			if (messages[i] != null) {
				msg.append(messages[i]);
				msg.append(separator);
			}
		}
	}

	/**
	 * エラーコードのログメッセージを取得する。
	 * 
	 * @param code
	 *            エラーコード
	 * @param isWarn
	 *            警告かどうか true : 警告
	 * @return メッセージ
	 */
	private String getErrorCodeMessage(final String code, final boolean isWarn) {
		// The pattern key is "MSG_" plus the code, so code 50001 looks up MSG_50001. {0} is the
		// error or warning prefix text joined to the code, and {1} is the matching header text.
		final Object[] param;
		if (isWarn) {
			param =
				new Object[] {
					new StringBuffer(rb.getString("MSG_WARN_PREFIX")).append(code).toString(),
					rb.getString("MSG_WARNING_HEADER")};
		} else {
			param =
				new Object[] {
					new StringBuffer(rb.getString("MSG_ERROR_PREFIX")).append(code).toString(),
					rb.getString("MSG_ERROR_HEADER")};
		}
		return MessageFormat.format(
			rb.getString(new StringBuffer("MSG_").append(code).toString()),
			param);
	}

	/**
	 * 指定コードのメッセージを取得する。
	 * @param key 取得するキー
	 * @param category カテゴリ
	 * @param codes 詳細カテゴリ
	 * @return メッセージ
	 */
	private String getMessage(
		final String key,
		final SXFErrorCategory category,
		final String[] codes) {
		// Sub-categories are gathered in the order of the codes array, and codes with no entry are
		// skipped, so log order follows the array rather than the map.
		final StringBuffer msg = new StringBuffer();
		List spatialList = new ArrayList();
		for (int i = 0; i < codes.length; i++) {
			final SXFErrorCategory subCategory =
				(SXFErrorCategory)category.getSubCategories().get(
					codes[i]);
			if (subCategory != null) {
				spatialList.add(subCategory);
			}
		}
		msg.append(getReadFileErrorMsg(key, spatialList));
		return msg.toString();
	}
	
	/**
	 * ファイル読み込みエラーのログを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return String ログメッセージ
	 */
	private String getReadFileErrorMessage(final SXFErrorManager errMgr) {
		final StringBuffer msg = new StringBuffer();
		final SXFErrorCategory category = errMgr.getErrorCategory("read_file_error");
		// Even with no read-file entries the section appears, with the error-suffix header and the
		// no-error line (interrupt false, exist true).
		if (category == null || category.getSubCategoriesSize() == 0) {
			msg.append(getHeaderMessage("MSG_READ_FILE_HEADER", false));
			msg.append(getNoErrorMessage("MSG_CHECK_READ", false,true));
			msg.append(separator);
			return msg.toString();
		}
		// The header takes the warning suffix when the category holds zero errors.
		msg.append(
			getHeaderMessage(
				"MSG_READ_FILE_HEADER",
				errMgr.getErrorCount("read_file_error") == 0));
		// Codes are grouped into titled blocks in this fixed order. A block is omitted when none
		// of its codes has entries, and codes outside these arrays are not printed here.
		String[] codes = { "21001", "21002", "21003" };
		msg.append(
			getMessage("MSG_SPATIAL_FILE_READ_ERROR", category, codes));
		codes = new String[] { "22001", "22002", "22003", "22004", "22005" };
		msg.append(getMessage("MSG_CSVFILE_READ_ERROR", category, codes));
		codes = new String[] { "23001", "23002" };
		msg.append(getMessage("MSG_FEATURE_CHECK_ERROR", category, codes));
		codes = new String[] { "24001", "24002" };
		msg.append(
			getMessage("MSG_PARTIAL_DIAGRAM", category, codes));
		codes = new String[] { "25001", "25002", "25003", "25004" };
		msg.append(
			getMessage("MSG_PARTIAL_VIEW_DEF_ERROR", category, codes));
		codes = new String[] { "26001", "26007", "26002", "26008" };
		msg.append(getMessage("MSG_FEATURE_ERROR", category, codes));
		return msg.toString();
	}

	/**
	 * メッセージヘッダ
	 * @param key ヘッダーキー
	 * @param existOnlyWarn 警告のみかどうか
	 * @return ヘッダーメッセージ
	 */
	private String getHeaderMessage(
		final String key,
		final boolean existOnlyWarn) {
		final Object[] param;
		if (existOnlyWarn) {
			param =
				new Object[] { rb.getString("MSG_HEADER_WARN_SUFFIX")};
		} else {
			param =
				new Object[] { rb.getString("MSG_HEADER_ERROR_SUFFIX")};
		}
		return new StringBuffer(
			MessageFormat.format(rb.getString(key), param)).append(
			separator).toString();
	}

	/**
	 * エラーなしメッセージを取得する。
	 * @param name カテゴリ名
	 * @param interrupt 検査が中断されたかどうか
	 * @param exist データが存在するかどうか
	 * @return エラーなしメッセージ
	 */
	private String getNoErrorMessage(String name,boolean interrupt,boolean exist){
		final StringBuffer msg = new StringBuffer();
		getNoErrorMessage(msg,name,interrupt,exist);
		return msg.toString();
	}
	
	/**
	 * エラーなしメッセージを出力する。
	 * @param msg メッセージバッファ
	 * @param name カテゴリ名
	 * @param interrupt 検査が中断されたかどうか
	 * @param exist データが存在するかどうか
	 */
	private void getNoErrorMessage(StringBuffer msg, String name,boolean interrupt,boolean exist){
		final String key;
		if(interrupt){
			key = "MSG_CHECK_INTERRUPTION";
		} else {
			key = exist ? "MSG_CHECK_NO_ERROR" : "MSG_CHECK_NO_DATA";
		}
		Object[] param = new Object[]{rb.getString(name)};
		msg.append(getSingleLineMessage("MSG_LINE"));
		msg.append(MessageFormat.format(rb.getString(key), param));
		msg.append(separator);
	}

	/**
	 * プログラム実行エラーの場合ログを取得する。
	 * 
	 * @param errMgr
	 *            エラーマネージャ
	 * @return String ログメッセージ
	 */
	private String getProgramErrorMessage(final SXFErrorManager errMgr) {
		final StringBuffer msg = new StringBuffer();
		final SXFErrorCategory category = errMgr.getErrorCategory("program_exec_error");
		// Unlike the other sections, this one writes nothing at all when the category is absent or
		// empty.
		if (category == null || category.getSubCategoriesSize() == 0)
			return msg.toString();
		msg.append(getSingleLineMessage("MSG_PROGRAM_EXEC_HEADER"));
		final String[] codes = { "10001", "10002" };
		// A null key means no title line; only codes 10001 and 10002 are shown.
		msg.append(getMessage(null, category, codes));
		return msg.toString();
	}

	/**
	 * 座標検査のログを取得する。
	 * @param errMgr エラーマネージャ
	 * @param isSpatialOnly 空間情報のみ
	 * @return ログメッセージ
	 */
	private String getCoordinateErrorMessage(final SXFErrorManager errMgr,boolean isSpatialOnly) {
		final StringBuffer msg = new StringBuffer();
		final SXFErrorCategory category = errMgr.getErrorCategory("coordinate_error");
		if (category == null || category.getSubCategoriesSize() == 0) {
			msg.append(getHeaderMessage("MSG_COORDINATE_HEADER", false));
			SXFContext context = SXFContextFactory.getInstance().getContext();
			ParameterValue parameter = context.getParameter();
			boolean exist = false;
			// The check counts as having data when the distance check ran on point data in a run
			// that is not spatial-only, or when all four range bounds are set. Otherwise the
			// no-data text is shown.
			if (parameter.isCheckDistance && errMgr.isExistPoint() && !isSpatialOnly) {
				exist = true;
			}
			if (parameter.minx != null 
					&& parameter.miny != null 
					&& parameter.maxx != null
					&& parameter.maxy != null) {
				exist = true;
			}
			// getNoErrorMessage gives interruption precedence, so a skipped spatial and coordinate
			// check shows the interruption text whatever exist is.
			boolean interrupt = !errMgr.isCheckSpatialAndCoordinate();
			msg.append(getNoErrorMessage("MSG_CHECK_COORDINATE", interrupt, exist));
			msg.append(separator);
			return msg.toString();
		}
		msg.append(getHeaderMessage("MSG_COORDINATE_HEADER",errMgr.getErrorCount("coordinate_error") == 0));

		// Code 50001 is summarised as counts only, while 50002 lists each message through
		// getMessage with no title.
		getCountMessage(
			category,
			"50001",
			"MSG_ERR_COUNT_50001",
			msg);
		msg.append(getMessage(null, category, new String[]{"50002"}));
		return msg.toString();
	}

	/**
	 * エラー件数を出力します。
	 * @param category カテゴリ
	 * @param code コード
	 * @param countKey 件数を表すキー
	 * @param msg メッセージバッファ
	 */
	private void getCountMessage(
		final SXFErrorCategory category,
		final String code,
		final String countKey,
		final StringBuffer msg) {
		if(category == null) return;
		final SXFErrorCategory subCategory =
			(SXFErrorCategory) category.getSubCategories().get(
				code);
		if (subCategory == null) {
			return;
		}
		msg.append(getSingleLineMessage("MSG_LINE"));
		// Errors come first, then warnings, and each list writes its own code header and count
		// line. For example, 12 errors and no warnings give one header and the count text followed
		// by 12.
		getCountMessage(code, subCategory.getErrorList(), 1, countKey, msg);
		getCountMessage(code, subCategory.getWarnList(), 0, countKey, msg);
		msg.append(separator);
	}
	/**
	 * エラー件数を出力します。
	 * @param code コード
	 * @param list エラーデータのリスト
	 * @param level レベル
	 * @param countKey 件数を表すキー
	 * @param msg メッセージバッファ
	 */
	private void getCountMessage(
		final String code,
		final List list,
		final int level,
		final String countKey,
		final StringBuffer msg) {
		// A null or empty list writes nothing.
		if(list == null || list.isEmpty()) return;
		boolean warn = (level == 0);
		msg.append(getErrorCodeMessage(code, warn));
		msg.append(separator);
		int count = list.size();
		msg.append(rb.getString(countKey));
		msg.append(count);
		msg.append(separator);		
	}

	/**
	 * 属性検査の図形名を取得します。
	 * @param category カテゴリ
	 * @return 図形名のセット
	 */
	private Set getAttributeSet(final SXFErrorCategory category){
		// Figure names are collected from the error lists of the three attribute codes, and the
		// set removes duplicates so each figure gets one sub-section.
		String[] codes = { "40001", "40002", "40003" };
		final Set set = new HashSet();
		for(int i = 0; i < codes.length; i++){
			final SXFErrorCategory subCategory =
				(SXFErrorCategory)category.getSubCategories().get(
					codes[i]);
			if (subCategory == null) {
				continue;
			}
			for(final Iterator it = subCategory.getErrorList().iterator();it.hasNext();){
				SXFErrorData data = (SXFErrorData) it.next();
				set.add(data.getFigureName());
			}
		}
		return set;
	}

	/**
	 * エラーデータを取得します。
	 * @param category 属性検査カテゴリ
	 * @param figureName 図形名
	 * @param code コード
	 * @return エラーデータ
	 */
	private SXFErrorData[] getAttributeErrorData(final SXFErrorCategory category,final String figureName,final String code){
			// Returns null both when the code is absent and when no entry matches the figure; the
			// caller skips null. Matches from the error list come before those from the warning
			// list.
			final SXFErrorCategory subCategory = (SXFErrorCategory)category.getSubCategories().get(code);
			if (subCategory == null) return null;
			List list = new ArrayList();
			collectFigureErrorData(figureName,subCategory.getErrorList(), list);
			collectFigureErrorData(figureName,subCategory.getWarnList(),list);
			if(list.size() == 0){
				return null;
			}
			return (SXFErrorData[])list.toArray(new SXFErrorData[list.size()]);
	}
	
	/**
	 * エラーを選別します。
	 * @param figureName 図形名
	 * @param errorList エラーデータのリスト
	 * @param list 選別したエラーデータを格納するリスト
	 */
	private void collectFigureErrorData(final String figureName, final List errorList, final List list){
		for (final Iterator it = errorList.iterator(); it.hasNext();) {
			SXFErrorData data = (SXFErrorData) it.next();
			// Matching uses figureName.equals, so figureName must be non-null while entry names
			// may be null.
			if(figureName.equals(data.getFigureName())) list.add(data);
		}		
	}
	
	/**
	 * 属性検査のメッセージを取得します。
	 * @param code コード
	 * @param datas エラーデータ
	 * @return メッセージ
	 */
	private String getAttributeMessage(final String code, final SXFErrorData[] datas){
		StringBuffer msg = new StringBuffer();
		// Begin and end dates from the context fill {2} and {3} as yy/MM/dd, or empty strings when
		// unset; {0} and {1} use the error prefix and error header.
		SXFContext context = SXFContextFactory.getInstance().getContext();
		ParameterValue paramValue = context.getParameter();
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
		Object[] param = new Object[]
	         {new StringBuffer(rb.getString("MSG_ERROR_PREFIX")).append(code).toString(),
			 rb.getString("MSG_ERROR_HEADER"),
			 paramValue.begin != null ? sdf.format(paramValue.begin.getTime()) : "",
			 paramValue.end != null ? sdf.format(paramValue.end.getTime()) : "" };
		msg.append(MessageFormat.format(rb.getString(new StringBuffer("MSG_").append(code).toString()), param));
		msg.append(separator);
		
		// Entries print in the order they were collected, without sorting, and a blank line closes
		// the block.
		for(int i = 0; i < datas.length; i++){
			msg.append(datas[i].getMessage());
			msg.append(separator);
		}
		msg.append(separator);
		return msg.toString();
	}
	
	/**
	 * 属性検査ログメッセージを取得します。
	 * @param category
	 * @param figureName
	 * @return
	 */
	private String getAttributeErrorMessage(final SXFErrorCategory category,final String figureName){
		StringBuffer msg = new StringBuffer();
		// The figure name is {0} of the sub-header, framed by rule lines. Each of the three codes
		// that has entries for this figure then adds its own block.
		Object[] param = new Object[] { figureName };
		msg.append(getSingleLineMessage("MSG_LINE"));
		msg.append(
			MessageFormat.format(
				rb.getString("MSG_ATTRIBUTE_SUB_HEADER"),
				param));
		msg.append(separator);
		msg.append(getSingleLineMessage("MSG_LINE"));
		final String[] codes = { "40001", "40002", "40003" };
		for (int i = 0; i < codes.length; i++) {
			SXFErrorData[] datas = getAttributeErrorData(category, figureName, codes[i]);
			if(datas != null) {
				msg.append(getAttributeMessage(codes[i], datas));
			}
		}
		return msg.toString();
	}
	
	/**
	 * 属性検査のログメッセージを取得します。
	 * @param errMgr エラーマネージャ
	 * @param isSpatialOnly 空間情報のみ
	 * @return ログメッセージ
	 */
	private String getAttributeErrorMessage(
		final SXFErrorManager errMgr,
		final boolean isSpatialOnly) {
		final StringBuffer msg = new StringBuffer();
		final SXFErrorCategory category = errMgr.getErrorCategory("attribute_error");

		// With no attribute entries the header uses the error suffix. The line shows interruption
		// when the attribute check did not run; otherwise it shows no-error for runs that are not
		// spatial-only, and no-data for spatial-only runs.
		if (category == null || category.getSubCategoriesSize() == 0) {
			msg.append(getHeaderMessage("MSG_ATTRIBUTE_HEADER", false));
			boolean interrupt = !errMgr.isCheckAttribute();
			boolean exist = !isSpatialOnly;
			msg.append(getNoErrorMessage("MSG_CHECK_ATTRIBUTE", interrupt, exist));
			msg.append(separator);
			return msg.toString();
		}
		// The header takes the warning suffix when the category holds zero errors.
		msg.append(
			getHeaderMessage(
				"MSG_ATTRIBUTE_HEADER",
				errMgr.getErrorCount("attribute_error") == 0));
		Set set = getAttributeSet(category);
		// Figure names are sorted so the sub-sections appear in alphabetical order rather than in
		// the set's hash order.
		String[] keys = (String[])set.toArray(new String[set.size()]);
		Arrays.sort(keys);
		for(int i = 0; i < keys.length; i++){
			msg.append(getAttributeErrorMessage(category,keys[i]));
		}
		return msg.toString();
	}
	
	/**
	 * 空間情報検査.(形状検査)のレイヤを取得します。
	 * @param category カテゴリ
	 * @param codes エラーコード（null の場合は全コード）
	 * @return セット
	 */
	private Set getSpatialSet(final SXFErrorCategory category,String[] codes){
		// With null codes every sub-category is scanned, which slope uses to find any layer that
		// has a spatial entry; otherwise only the listed codes are scanned. Null or empty layer
		// names are never added.
		Set set = new HashSet();
		if(codes == null){
			for(final Iterator itr = category.getSubCategories().values().iterator();itr.hasNext();){
				SXFErrorCategory subCategory =
							(SXFErrorCategory) itr.next();
				if (subCategory == null) {
					continue;
				}
				collectLayerNames(subCategory.getErrorList(), set);
				collectLayerNames(subCategory.getWarnList(), set);
			}
			return set;
		}
		for (int i = 0; i < codes.length; i++) {
			final SXFErrorCategory subCategory =
				(SXFErrorCategory) category.getSubCategories().get(
					codes[i]);
			if (subCategory == null) {
				continue;
			}
			collectLayerNames(subCategory.getErrorList(), set);
			collectLayerNames(subCategory.getWarnList(), set);
		}
		return set;
	}
	
	/**
	 * レイヤ名を選別します。
	 * @param errorList エラーリスト
	 * @param set 選別したレイヤを格納するセット
	 */
	private void collectLayerNames(final List errorList, final Set set){
		for (final Iterator it = errorList.iterator(); it.hasNext();) {
			SXFErrorData data = (SXFErrorData) it.next();
			String layerName = data.getLayerName();
			if(layerName == null || layerName.length() == 0) continue;
			set.add(layerName);
		}	
	}
	
	/**
	 * 同一エラーを件数にまとめて表示する。
	 * @param key タイトル
	 * @param code コード
	 * @param data エラー詳細
	 * @param size　件数
	 * @param isFirst タイトル出力有無
	 * @param isSlope 斜坑かどうか
	 * @return メッセージ
	 */
	private String getCountSpatialErrorMsg(final String key, final String code,
			final SXFErrorData data, final int size, final boolean isFirst, final boolean isSlope) {
		StringBuffer msg = new StringBuffer();
		// Zero matches produce an empty fragment.
		if(size == 0){
			return msg.toString();	
		}
		// The title, plus the layer line for non-slope sections, is written only on the first
		// block of a layer section.
		if (isFirst) {
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
			// 斜坑エラーの場合はレイヤ名を出力しない
			if(!isSlope){
				msg.append(new StringBuffer(rb.getString("MSG_LAYER")).append(data.getLayerName()).toString());
				msg.append(separator);
			}
		}
		msg.append(getSingleLineMessage("MSG_LINE"));
		// The error or warning header follows the representative entry's own flag.
		boolean warn = data.isWarn();
		msg.append(getErrorCodeMessage(code, warn));
		msg.append(separator);
		// The stored message is itself the pattern: {0} layer name, {1} count, {2} feature type.
		// So 3 matches on layer L1 put L1 and 3 into it.
		Object[] param2 =
		{
				data.getLayerName(),
				new Integer(size),
				data.getFeatureType() };
		msg.append(MessageFormat.format(data.getMessage(), param2));
		msg.append(separator);
		return msg.toString();
	}
	
	/**
	 * 開始終了点重複エラー・同一エラー複数より重複の表示を行う。
	 * @param msg メッセージバッファ
	 * @param key タイトル
	 * @param code コード
	 * @param layerName レイヤー名
	 * @param subCategory エラーカテゴリ
	 * @param isSlope 斜坑かどうか
	 * @param isFirst タイトル出力
	 * @return タイトルが未出力かどうか
	 */
	private boolean getRepeatSpatialErrorMsg(final StringBuffer msg, final String key, final String code,
		final String layerName, final SXFErrorCategory subCategory, final boolean isSlope, final boolean isFirst) {
		// Both paths leave this false, so once this call returns the caller never repeats the
		// title for the current layer.
		final boolean isTitleFisrt;
		if(isFirst){
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
			// 斜坑エラーの場合はレイヤ名を出力しない
			if(!isSlope){
				msg.append(new StringBuffer(rb.getString("MSG_LAYER")).append(layerName).toString());
				msg.append(separator);
			}
			isTitleFisrt = false;
		} else {
			isTitleFisrt = isFirst;
		}
		// Unlike the counting variants, every entry of the sub-category is listed in full and
		// sorted, whatever its layer, under separate error and warning headers.
		msg.append(getSingleLineMessage("MSG_LINE"));
		outputMessage(msg, code, 1, subCategory.getErrorList());
		outputMessage(msg, code, 0, subCategory.getWarnList());
		return isTitleFisrt;
	}

	/**
	 * トポロジ検査のエラーメッセージを取得する。
	 * @param key ヘッダーキー
	 * @param code エラーコード
	 * @param data エラーデータ
	 * @param count エラー件数
	 * @param isFirst タイトルを出力するかどうか
	 * @param isCategoryFirst エラーコードを出力するかどうか
	 * @return メッセージ
	 */
	private String getSpatialTopologyErrorMsg(final String key, final String code,
			final SXFErrorData data, final int count,
			final boolean isFirst, boolean isCategoryFirst) {
		StringBuffer msg = new StringBuffer();
		if(isFirst){
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
		}
		if(isCategoryFirst){
			boolean warn = data.isWarn();
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getErrorCodeMessage(code, warn));
			msg.append(separator);
		}
		// The message pattern receives the layer as {0} and the count as text in each of {1} to
		// {4}, so a pattern may place the count in any of those slots. Clipping callers pass 0.
		Object[] param2 =
		{
				data.getLayerName(),
				String.valueOf(count),
				String.valueOf(count),
				String.valueOf(count),
				String.valueOf(count) };
		msg.append(MessageFormat.format(data.getMessage(), param2));
		msg.append(separator);
		return msg.toString();
	}
	
	/**
	 * フィーチャータイプ別のエラー件数
	 */
	private static class FeatureTypeCounter {
		/**
		 * The first entry seen for a feature type stands for all of them. Its message, warning
		 * flag and type are what gets printed, and count starts at 1 to include that entry.
		 */
		private SXFErrorData data;
		private int count;
		FeatureTypeCounter(final SXFErrorData data) {
			this.data = data;
			count = 1;
		}
		public void increment() {
			count++;
		}
		public int getCount() {
			return count;
		}
		public String getMessage(){
			return data.getMessage();
		}
		public boolean isWarn(){
			return data.isWarn();
		}
		public String getType(){
			return data.getFeatureType();
		}
	}
	
	/**
	 * タイプ別エラーメッセージ
	 * @param key ヘッダーキー
	 * @param code 表示エラーコード
	 * @param layerName レイヤー名
	 * @param counter フィーチャータイプ別の件数
	 * @param isSlope 斜坑かどうか
	 * @param isFirst タイトルを出力するかどうか
	 * @param isCodeFirst エラーコードを出力するかどうか
	 * @return メッセージ
	 */
	private String getSpatialTypeErrorMsg(final String key,
			final String code, final String layerName,
			final FeatureTypeCounter counter,
			final boolean isSlope, final boolean isFirst,
			final boolean isCodeFirst) {
		final StringBuffer msg = new StringBuffer();
		if(counter.getCount() == 0){
			return msg.toString();
		}
		// On the first block of a layer this writes the title, the layer line (non-slope only) and
		// a rule; that rule also serves as the opening of the code header below.
		if(isFirst){
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage(key));
			// 斜坑エラーの場合はレイヤ名を出力しない
			if(!isSlope){
				msg.append(new StringBuffer(rb.getString("MSG_LAYER")).append(layerName).toString());
				msg.append(separator);
			}
			msg.append(getSingleLineMessage("MSG_LINE"));
			
		}
		// The code header appears once per code. When this is not also the first block of the
		// layer, a rule precedes the header.
		if(isCodeFirst){
			if(!isFirst){
				msg.append(getSingleLineMessage("MSG_LINE"));
			}
			boolean isWarn = counter.isWarn();
			msg.append(getErrorCodeMessage(code, isWarn));
			msg.append(separator);
		}
		// Pattern arguments are {0} layer, {1} count for this feature type and {2} the type.
		final Object[] param2 =
		{
				layerName,
				new Integer(counter.getCount()),
				counter.getType() };
		msg.append(MessageFormat.format(counter.getMessage(), param2));
		msg.append(separator);
		return msg.toString();
	}

	
	/**
	 * 空間検査のレイヤー別ログメッセージを取得する。
	 * 
	 * @param key 取得するキー
	 * @param category 形状/位置情報検査カテゴリ
	 * @param codes 検査エラーコード
	 * @param layerName レイヤー名
	 * @param isSlope　斜坑かどうか
	 * @return String ログメッセージ
	 */
	private String getMessage(final String key, final SXFErrorCategory category, final String[] codes,
			final String layerName, final boolean isSlope) {
			final StringBuffer msg = new StringBuffer();
			// isFirst is shared across all codes, so the section title and layer line print once
			// per layer, before the first code that produces output. Each branch hands the flag
			// back updated.
			boolean isFirst = true;
			boolean isCodeFirst;
			boolean isCategoryFirst;
			for(int i = 0; i < codes.length; i++){
				final SXFErrorCategory subCategory =
					(SXFErrorCategory) category.getSubCategories().get(
							codes[i]);
				if (subCategory == null) {
					continue;
				}
				// レイヤとフィーチャータイプ別にカウントする
				if(codes[i] == "33002"
					|| codes[i] == "34001"
					|| codes[i] == "32001"
					|| codes[i] == "33001"
					|| codes[i] == "31001"){
					// These codes are counted per feature type on this layer. isCodeFirst restarts
					// for each code, so the code's errors and warnings share a single code header.
					isCodeFirst = true;
					// A false return means this code has written output, so the title and code
					// header are marked done before the warning list is handled.
					if(!getInvalidFeatureTypeMessage(msg, key, codes[i], layerName,subCategory.getErrorList(),
						isSlope, isFirst, isCodeFirst)){
						isFirst = false;
						isCodeFirst = false;
					}
					if(!getInvalidFeatureTypeMessage(msg, key, codes[i], layerName,subCategory.getWarnList(),
						isSlope, isFirst, isCodeFirst)){
						isFirst = false;
						isCodeFirst = false;
					}
				} else if(codes[i] == "35004" || codes[i] == "35005"){
					// 35004 and 35005 merge entries with identical messages into one counted line,
					// whatever their layer.
					isCategoryFirst = true;
					if(!getTopologyAreaMessage(msg, key, codes[i], subCategory.getErrorList(),
						isFirst, isCategoryFirst)){
						isFirst = false;
						isCategoryFirst = false;
					}
					if(!getTopologyAreaMessage(msg, key, codes[i], subCategory.getWarnList(),
						isFirst, isCategoryFirst)){
						isFirst = false;
						isCategoryFirst = false;
					}
				} else if(codes[i] == "35001" 
						|| codes[i] == "35002"
						|| codes[i] == "35003"){
					// 35001 to 35003 list every entry on its own line, with a count of 0.
					isCategoryFirst = true;
					if(!getClippingMessage(msg, key, codes[i], subCategory.getErrorList(),
						isFirst, isCategoryFirst)){
						isFirst = false;
						isCategoryFirst = false;
					}
					if(!getClippingMessage(msg, key, codes[i], subCategory.getWarnList(),
						isFirst, isCategoryFirst)){
						isFirst = false;
						isCategoryFirst = false;
					}
				} else if(codes[i] == "31005" || codes[i] == "31006" || codes[i] == "31007"
						   || codes[i] == "60001" || codes[i] == "60002"){
					// These codes list each message in full. The call writes the title if it is
					// still pending and always returns false.
					isFirst = getRepeatSpatialErrorMsg(msg, key, 
						codes[i], layerName, subCategory,isSlope, isFirst);
				} else {
					// Any other code collapses this layer's entries into one line with their
					// count. The error and warning lists are handled separately, each with its own
					// code header.
					isFirst = getSpatialMessage(msg, key, 
						codes[i], layerName, subCategory.getErrorList(), isSlope, isFirst);
					isFirst = getSpatialMessage(msg, key, 
						codes[i], layerName, subCategory.getWarnList(), isSlope, isFirst);
					
				}
			}
			return msg.toString();
	}
	
	/**
	 * 種別エラーをタイプ別に表示する。
	 * @param msg メッセージバッファ
	 * @param key ヘッダーキー
	 * @param code エラーコード
	 * @param layerName レイヤー名
	 * @param list エラーデータリスト
	 * @param isSlope 斜坑かどうか
	 * @param isFirst タイトル表示がなければ表示する
	 * @param isCodeFirst エラーコードがなければ表示する
	 * @return エラーコードが未出力かどうか
	 */
	private boolean getInvalidFeatureTypeMessage(final StringBuffer msg,
		final String key, final String code, final String layerName, final List list,
		final boolean isSlope, final boolean isFirst, final boolean isCodeFirst) {
		// Only entries on this layer are counted, with one counter per feature type; types A, A, B
		// give A with 2 and B with 1.
		final Map counterMap = new HashMap();
		for (final Iterator it = list.iterator(); it.hasNext();) {
			final SXFErrorData data = (SXFErrorData)it.next();
			if(layerName.equals(data.getLayerName())){
				FeatureTypeCounter counter = (FeatureTypeCounter)counterMap.get(data.getFeatureType());
				if(counter == null){
					counter = new FeatureTypeCounter(data);
					counterMap.put(data.getFeatureType(), counter);
				} else {
					counter.increment();
				}
			}
		}
		boolean isTitleFisrt = isFirst;
		boolean isCodeisFisrt = isCodeFirst;
		// HashMap iteration has no defined order, so the feature-type lines within a code may
		// appear in any order.
		for(final Iterator itr = counterMap.values().iterator();itr.hasNext();){
			final FeatureTypeCounter counter = (FeatureTypeCounter)itr.next();
			msg.append(
				getSpatialTypeErrorMsg(key, code, layerName, counter,
				isSlope, isTitleFisrt, isCodeisFisrt));
			isTitleFisrt = false;
			isCodeisFisrt = false;
		}
		// Returns the incoming isCodeFirst when no counter was made, and false once anything has
		// been written.
		return isCodeisFisrt;
	}
	
	
	/**
	 * 一般的なエラーに関しての表示箇所
	 * @param msg メッセージバッファ
	 * @param key ヘッダーキー
	 * @param code エラーコード
	 * @param layerName レイヤー名
	 * @param list　エラーコードに対するエラー
	 * @param isSlope　斜坑かどうか
	 * @param isFirst　タイトルが最初かどうか
	 * @return タイトルが未出力かどうか
	 */
	private boolean getSpatialMessage(final StringBuffer msg,
		final String key, final String code, final String layerName, final List list,
		final boolean isSlope, final boolean isFirst) {
		SXFErrorData representData = null;
		int count = 0;
		boolean isTitleFisrt = isFirst;
		for (final Iterator it = list.iterator(); it.hasNext();) {
			final SXFErrorData data = (SXFErrorData)it.next();
			 if(layerName.equals(data.getLayerName())){
				count++;
				// The last matching entry becomes the representative whose message, type and
				// warning flag are printed for the whole group.
				representData = data;
			} 
		}
		if(count > 0 && representData != null){
			msg.append(
				getCountSpatialErrorMsg(key, code, representData, count,
				isTitleFisrt, isSlope));
			isTitleFisrt = false;
		}
		return isTitleFisrt;
	}
	
	/**
	 * クリッピング関連エラーの表示(35001,35002,35003　エラーコード)
	 * 
	 * @param msg メッセージバッファ
	 * @param key ヘッダーキー
	 * @param code エラーコード
	 * @param list エラーデータ
	 * @param titleIsFirst タイトルが最初かどうか
	 * @param categoryIsFirst エラーコードが最初かどうか
	 * @return エラーコードが未出力かどうか
	 */
	private boolean getClippingMessage(final StringBuffer msg,
		final String key, final String code, final List list,
		boolean titleIsFirst, boolean categoryIsFirst) {
			// Every entry is printed separately, with no layer filter and no grouping. Returns
			// false once anything has been printed, else the incoming flag.
			for (final Iterator it = list.iterator(); it.hasNext();) {
				final SXFErrorData data = (SXFErrorData)it.next();
				msg.append(getSpatialTopologyErrorMsg(key, code,
					data, 0, titleIsFirst, categoryIsFirst));
				categoryIsFirst = false;
				titleIsFirst = false;
			}
		return categoryIsFirst;
	}
	
	/**
	 * 同一メッセージの重複をまとめて表示する(35004,35005)
	 * @param msg メッセージバッファ
	 * @param key ヘッダーキー
	 * @param code エラーコード
	 * @param list エラーデータ
	 * @param titleIsFirst タイトルが最初かどうか
	 * @param categoryIsFirst エラーコードが最初かどうか
	 * @return エラーコードが未出力かどうか
	 */
	private boolean getTopologyAreaMessage(final StringBuffer msg,
		final String key, final String code, List list,
		boolean titleIsFirst, boolean categoryIsFirst) {
			// 重複エラー
			list = new ArrayList(list);
			// Works on a copy, so the removals leave the category's own list untouched. It
			// repeatedly takes the first entry and removes later entries with an equal message,
			// counting them: messages A, B, A, A print A with count 3, then B with 1, in order of
			// first appearance.
			while(list.size() != 0){
				SXFErrorData data = (SXFErrorData) list.remove(0);
				final String dmsg = data.getMessage();
				int count = 1;
				for(int j = 0; j < list.size();){
					final SXFErrorData sxfData = (SXFErrorData)list.get(j);
					if(dmsg.equals(sxfData.getMessage())){
						list.remove(j);
						count++;
					} else {
						j++;						
					}
				}
				msg.append(getSpatialTopologyErrorMsg(key, code,
					data, count, titleIsFirst, categoryIsFirst));
				categoryIsFirst = false;
				titleIsFirst = false;
			}
		return categoryIsFirst;
	}
	
	
	/**
	 * トポロジ位置情報チェックメッセージをログに出力する。
	 * 
	 * @param category 空間エラーカテゴリ
	 * @param keys レイヤー名
	 * @return String ログメッセージ
	 */
	private String getTopologySpatialErrorMessage(
		final SXFErrorCategory category,
		final String[] keys) {
		final StringBuffer msg = new StringBuffer();
		// レイヤー名を問わないトポロジエラー
		String codes[] = new String[] { "35001", "35002", "35003",
				"35004", "35005"};
		// Codes 35001 to 35005 are reported once with an empty layer name, since their handlers
		// ignore the layer argument.
		msg.append(getMessage("MSG_TOPOLOGY_SPATIAL_CHECK", category, codes,"",false));

		codes =
			new String[] { "35006", "35007", "35008",
					"35009" };
		// 35006 to 35009 are reported per layer, in the sorted order supplied, through the general
		// counting branch.
		for (int i = 0; i < keys.length; i++) {
			msg.append(
				getMessage("MSG_TOPOLOGY_SPATIAL_CHECK", category, codes, keys[i],false));
		}
		return msg.toString();
	}

	/**
	 * トポロジメッセージを取得する。
	 * @param errMgr エラーマネージャ
	 * @return メッセージ
	 */
	private String getTopologyMessage(final SXFErrorManager errMgr) {
		final StringBuffer msg = new StringBuffer();
		final String[] codes =
			new String[] { "35001", "35002", "35003",
					"35004", "35005", "35006",
					"35007", "35008", "35009" };
		final SXFErrorCategory category = errMgr.getErrorCategory("spatial_error");
		// Only called after the spatial category was found non-empty, since getSpatialSet reads
		// the category directly.
		final Set set = getSpatialSet(category, codes);
		if(set.isEmpty()) {
			// Interruption here also covers a recorded topology error, not only a skipped spatial
			// check.
			boolean interrupt = !errMgr.isCheckSpatialAndCoordinate() || errMgr.isTopologyError();
			boolean existData = errMgr.isExistTopologyData();
			msg.append(getNoErrorMessage("MSG_CHECK_SPATIAL_TOPOLOGY", interrupt, existData));
			msg.append(separator);
		} else {
			final String[] layerNames = (String[])set.toArray(new String[set.size()]);
			// Sorting gives the per-layer topology blocks an alphabetical order.
			Arrays.sort(layerNames);
			msg.append(getTopologySpatialErrorMessage(category,layerNames));
		}
		return msg.toString();
	}

	
	/**
	 * 空間検査のログを取得する。
	 * @param errMgr エラーマネージャ
	 * @return 空間検査ログ
	 */
	private String getSpatialErrorMessage(final SXFErrorManager errMgr) {
		final StringBuffer msg = new StringBuffer();
		final SXFErrorCategory category = errMgr.getErrorCategory("spatial_error");
		// With no spatial entries, one header with the error suffix is followed by a status line
		// for each of the five sub-checks.
		if (category == null || category.getSubCategoriesSize() == 0) {
			msg.append(getAllSpatialNoErrorMessage(errMgr));
			return msg.toString();
		}
		// Sub-sections are written in the fixed order point, line, area, slope, topology.
		msg.append(getHeaderMessage("MSG_SPATIAL_HEADER", errMgr.getErrorCount("spatial_error") == 0));
		// 点
		msg.append(point(errMgr));
		// 線
		msg.append(line(errMgr));
		// 面
		msg.append(area(errMgr));
		// 斜坑
		msg.append(slope(errMgr));
		// トポロジ
		msg.append(getTopologyMessage(errMgr));
		return msg.toString();
	}
	
	/**
	 * 空間検査のエラーがないメッセージを取得する。
	 * @param errMgr エラーマネージャ
	 * @return エラーがない時のメッセージ
	 */
	private String getAllSpatialNoErrorMessage(final SXFErrorManager errMgr){
		final StringBuffer msg = new StringBuffer();
		msg.append(getHeaderMessage("MSG_SPATIAL_HEADER", false));
		// The same interruption flag applies to all five lines, while each exist flag comes from
		// the manager's own presence check for that geometry kind.
		boolean interrupt = !errMgr.isCheckSpatialAndCoordinate();
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_POINT", interrupt, errMgr.isExistPoint());
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_LINE", interrupt, errMgr.isExistLine());
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_AREA", interrupt, errMgr.isExistArea());
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_SLOPE", interrupt, errMgr.isExistSlope());
		getNoErrorMessage(msg, "MSG_CHECK_SPATIAL_TOPOLOGY", interrupt, errMgr.isExistTopologyData());
		msg.append(separator);
		return msg.toString();
	}
	
	
	/** Point関連のログ */
	private String point(final SXFErrorManager errMgr) {
		String key = "MSG_POINT_SPATIAL_CHECK";
		String name = "MSG_CHECK_SPATIAL_POINT";
		boolean exist = errMgr.isExistPoint();
		String[] codes = { "31001", "31002", "31003", "31004", "31005", "31006", "31007"};
		// Passing the slope layer name with isSlope false excludes that layer here; slope()
		// reports it instead.
		return common(errMgr, key, name, exist, codes, errMgr.getSlopeLayerName(), false);
	}

	/** Line関連のログ */
	private String line(final SXFErrorManager errMgr) {
		String key = "MSG_LINE_SPATIAL_CHECK";
		String name = "MSG_CHECK_SPATIAL_LINE";
		boolean exist = errMgr.isExistLine();
		String[] codes = new String[] { "32001", "32002", "32004", "32005", "32006", "32007", "32008" };
		// As with points, the slope layer is excluded and reported by slope().
		return common(errMgr, key, name, exist, codes, errMgr.getSlopeLayerName(), false);
	}

	/** Area関連のログ */
	private String area(final SXFErrorManager errMgr) {
		String key = "MSG_AREA_SPATIAL_CHECK";
		String name = "MSG_CHECK_SPATIAL_AREA";
		boolean exist = errMgr.isExistArea();
		String[] codes =
			new String[] { 	"33001", "33002", "33004", 
				"33005", "33006", "33007","33008", 
				"33009", "33010", "33011", "33012", 
				"33013", "33014", "33015" };
		// As with points, the slope layer is excluded and reported by slope().
		return common(errMgr, key, name, exist, codes, errMgr.getSlopeLayerName(), false);
	}
	
	/** 斜坑関連のログ */
	private String slope(final SXFErrorManager errMgr) {
		final SXFErrorCategory category = errMgr.getErrorCategory("spatial_error");
		String slopeName = errMgr.getSlopeLayerName();
		final StringBuffer msg = new StringBuffer();
		boolean isSlopeError = false;
		// All spatial codes are scanned; the slope block appears only when the slope layer has at
		// least one entry under any code.
		final Set layerNames = getSpatialSet(category, null);
		for(Iterator itr = layerNames.iterator();itr.hasNext();){
			String layerName = (String)itr.next();
			if(layerName.equals(slopeName)){
				isSlopeError = true;
				break;
			}
		}
		// The block has its own title and layer line, then four groups restricted to the slope
		// layer. Their titles come from their own keys, with no further layer lines.
		if(isSlopeError){
			msg.append(getSingleLineMessage("MSG_LINE"));
			msg.append(getSingleLineMessage("MSG_SLOPE_ERROR"));
			msg.append(new StringBuffer(rb.getString("MSG_LAYER")).append(slopeName).toString());
			msg.append(separator);
			msg.append(slopeInvalidFeautre(errMgr));
			msg.append(slopePoint(errMgr));
			msg.append(slopeLine(errMgr));
			msg.append(slopeArea(errMgr));
		} else {
			// No entries on the slope layer: a single status line, either interruption, no-error
			// or no-data.
			boolean interrupt = !errMgr.isCheckSpatialAndCoordinate();
			boolean exist = errMgr.isExistSlope();
			msg.append(getNoErrorMessage("MSG_CHECK_SPATIAL_SLOPE", interrupt, exist));
		}
		return msg.toString();
	}
	
	/** 複数フィーチャータイプ */
	private String slopeInvalidFeautre(final SXFErrorManager errMgr) {
		String key = "MSG_SLOPE_OTHER_ERROR";
		String name = null;
		boolean exist = true;
		String[] codes = { "34001" };
		// name is null, but common uses name only for its no-error line, which a call with isSlope
		// true never reaches.
		return common(errMgr, key, name, exist, codes, errMgr.getSlopeLayerName(), true);
	}
	
	/** 端点関連 */
	private String slopePoint(final SXFErrorManager errMgr) {
		String key = "MSG_SLOPE_POINT_ERROR";
		String name = null;
		boolean exist = true;
		// Same codes as point() except 31001.
		String[] codes = new String[] { "31002", "31003","31004","31005","31006","31007" };
		return common(errMgr, key, name, exist, codes, errMgr.getSlopeLayerName(), true);
	}

	/** 線関連のログ */
	private String slopeLine(final SXFErrorManager errMgr) {
		String key = "MSG_SLOPE_LINE_ERROR";
		String name = null;
		boolean exist = true;
		// Same codes as line() except 32001.
		String[] codes = new String[] { "32002", "32004", "32005", "32006", "32007", "32008" };
		return common(errMgr, key, name, exist, codes, errMgr.getSlopeLayerName(), true);
	}

	/** Area関連のログ */
	private String slopeArea(final SXFErrorManager errMgr) {
		String key = "MSG_SLOPE_AREA_ERROR";
		String name = null;
		boolean exist = true;
		// Same codes as area() except 33001.
		String[] codes =
			new String[] { "33002", "33004", "33005","33006","33007","33008", 
				"33009", "33010", "33011", "33012", "33013", "33014", "33015" };
		return common(errMgr, key, name, exist, codes, errMgr.getSlopeLayerName(), true);
	}
	
	/** 指定コードのレイヤー別ログ（斜坑レイヤーとそれ以外を区別する） */
	private String common(final SXFErrorManager errMgr, final String key, final String name, 
			final boolean exist, final String[] codes, final String slopeName, final boolean isSlope) {
		final StringBuffer msg = new StringBuffer();
		final SXFErrorCategory category = errMgr.getErrorCategory("spatial_error");
		final Set set = getSpatialSet(category, codes);
		final String[] layerNames = (String[])set.toArray(new String[set.size()]);
		// Layers are reported in alphabetical order.
		Arrays.sort(layerNames);
		boolean isFirst = true;
		for(int i = 0; i < layerNames.length;i++){
			String layerName = layerNames[i];
			// A layer is kept when its being the slope layer matches isSlope, so each layer falls
			// into exactly one of the regular and slope sections; a null slopeName matches no
			// layer.
			if(layerName.equals(slopeName) == isSlope){
				msg.append(getMessage(key, category, codes,layerName, isSlope));
				isFirst = false;
			}
		}
		// The no-error line is written only for a regular section with no reported layer.
		if(isFirst && !isSlope){
			boolean interrupt = !errMgr.isCheckSpatialAndCoordinate();
			msg.append(getNoErrorMessage(name, interrupt, exist));
		}
		return msg.toString();
	}

	private void getCodeMessage(final StringBuffer msg, final String code, final int level,
										final SXFErrorCategory subCategory){
		final boolean isWarn = (level == 0);
		List list = null;
		if(subCategory != null) {
			list = isWarn ? subCategory.getWarnList(): subCategory.getErrorList();
		}
		// Level 0 takes the warning list and any other level the error list. A missing
		// sub-category or an empty list writes nothing.
		if (list == null || list.isEmpty()) return;

		msg.append(getSingleLineMessage("MSG_LINE"));
		msg.append(getErrorCodeMessage(code, isWarn));
		msg.append(separator);
		// Every message, including empty ones, is collected, and the whole array is sorted before
		// printing.
		String[] messages = new String[list.size()];
		int idx = 0;
		for (final Iterator it = list.iterator(); it.hasNext();) {
			final SXFErrorData data = (SXFErrorData) it.next();
			messages[idx++] = data.getMessage();
		}
		Arrays.sort(messages);
		for(int i = 0; i < messages.length; i++){
			if (messages[i] != null) {
				msg.append(messages[i]);
				msg.append(separator);
			}
		}
	}
	
	/**
	 * ステーション間整合検査のエラーログメッセージを取得する。
	 * @param errMgr エラーマネージャ
	 * @param isSpatialOnly 空間情報のみ
	 * @return String エラーログメッセージ
	 */
	private String getStationConsistencyMessage(final SXFErrorManager errMgr, boolean isSpatialOnly) {
		String headerKey = "MSG_STATION_CONSISTENCY_HEADER";
		String name = "MSG_STATION_CONSISTENCY";
		final String[] codes = new String[] { "60001","60002" };
		final StringBuffer msg = new StringBuffer();
		SXFErrorCategory category = errMgr.getErrorCategory("station_consistency_error");
		// With no entries, interrupt is always false here. The line shows no-error only when the
		// run is not spatial-only and the manager reports station consistency data; otherwise it
		// shows no-data.
		if(category == null || category.getSubCategoriesSize() == 0){
			msg.append(getHeaderMessage(headerKey, false));
			boolean isExistData =  !isSpatialOnly && errMgr.isExistStationConsitencyData();
			msg.append(getNoErrorMessage(name, false, isExistData));
			msg.append(separator);
			return msg.toString();
		}
		SXFErrorCategory errCategory =  (SXFErrorCategory)category.getSubCategories().get(codes[0]);
		SXFErrorCategory warnCategory = (SXFErrorCategory)category.getSubCategories().get(codes[1]);
		// The header takes the warning suffix when 60001 is absent or holds zero errors.
		boolean warnOnly = (errCategory == null || errCategory.getErrorCount() == 0) ? true : false;
		msg.append(getHeaderMessage(headerKey, warnOnly));
		// 60001 is printed from its error list and 60002 from its warning list, then a blank line
		// ends the section.
		getCodeMessage(msg, codes[0], 1, errCategory);
		getCodeMessage(msg, codes[1], 0, warnCategory);
		msg.append(separator);
		return msg.toString();
	}

	/**
	 * キロポスト検査のエラーログメッセージを取得する。
	 * @param errMgr エラーマネージャ
	 * @param isSpatialOnly 空間情報のみ
	 * @return String エラーログメッセージ
	 */
	private String getMilepostMessage(final SXFErrorManager errMgr, boolean isSpatialOnly) {
		String headerKey = "MSG_MILEPOST_HEADER";
		String name = "MSG_MILEPOST";
		final String[] codes =new String[] { "70001","70002" };
		final StringBuffer msg = new StringBuffer();
		SXFErrorCategory category = errMgr.getErrorCategory("milepost_error");
		// The empty case uses the same data flag as the station section and adds no trailing blank
		// line; the closing separator in getErrorMessage follows it.
		if(category == null || category.getSubCategoriesSize() == 0){
			msg.append(getHeaderMessage(headerKey, false));
			boolean isExistData =  !isSpatialOnly && errMgr.isExistStationConsitencyData();
			msg.append(getNoErrorMessage(name, false, isExistData));
			return msg.toString();			
		}
		SXFErrorCategory errCategory1 =  (SXFErrorCategory)category.getSubCategories().get(codes[0]);
		SXFErrorCategory errCategory2 = (SXFErrorCategory)category.getSubCategories().get(codes[1]);
		// Here the header always uses the error suffix, and both codes print from their error
		// lists.
		msg.append(getHeaderMessage(headerKey, false));
		getCodeMessage(msg, codes[0], 1, errCategory1);
		getCodeMessage(msg, codes[1], 1, errCategory2);
		return msg.toString();
	}
	
	
	
	/**
	 * Immutable pair of a file name to show and the bundle key of its label. Both the checker and
	 * converter paths build these, and getFileNameMessage reads them.
	 */
	protected static class FileNameKey {
		private final String fileName;
		private final String key;

		/**
		 * ファイル名とキーペアを生成する。
		 * @param fileName ファイル名
		 * @param key メッセージキー
		 */
		protected FileNameKey(final String fileName, final String key) {
			this.fileName = fileName;
			this.key = key;
		}

		/**ファイル名*/
		public String getFileName() {
			return fileName;
		}
		/**メッセージキー*/
		public String getKey() {
			return key;
		}
	}

}
