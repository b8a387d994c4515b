/*
 * Collects check results per ErrorCategory and renders them as log lines or as text. Each category
 * ordinal indexes one list of errors and one list of warnings; the error code's level picks the
 * list when an entry is recorded. Output walks categories in ordinal order, sorts each list by
 * object type and then error code, and builds each message through the "message" resource bundle.
 * Two separate maps store time values keyed by ID, written and read through matching add and get
 * methods.
 */
package check.error;

import check.error.data.ErrorData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class CheckErrorManager {
    /**
     * リソースバンドル
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("message");
    
	/**
	 * ロガー名
	 */
	public static final String LOGGER_NAME = "loaderLog";

	/**
	 * カテゴリ別のエラー
	 */
	private List[] errorMap;

	/**
	 * カテゴリ別の警告
	 */
	private List[] warnMap;

	/**
	 * 不定位置時刻の時刻情報
	 */
	private Map tiIndeterminateMap;
	/**
	 * ti_calDateの時刻情報
	 */
	private Map tiCalDateMap;

	/**
	 * コンストラクタ
	 */
	public CheckErrorManager() {
		// 不定位置関係の時刻情報の初期化
		tiIndeterminateMap = new HashMap();

		// ti_calDate関係の時刻情報の初期化
		tiCalDateMap = new HashMap();

		// エラー/警告保持用配列を初期化
		this.errorMap = new List[ErrorCategory.getErrorNum()];
		// Both arrays are sized by the category count, so every ordinal below that count has a
		// ready list and no slot is null.
		this.warnMap = new List[ErrorCategory.getErrorNum()];

		for (int cnt = 0; cnt < errorMap.length; cnt++) {
			errorMap[cnt] = new ArrayList();
			warnMap[cnt] = new ArrayList();
		}
	}

	/**
	 * エラー情報を設定する。
	 * @param index エラーインデックス
	 * @param errInfo エラーデータ
	 */
	public void setErrorInfo(ErrorCategory index, ErrorData errInfo) {
		// Any level other than ERROR, such as WARN, goes to the warning list.
		List[] errMap = (errInfo.getErrorCode().getLevel() == ErrorCode.ERROR) ? errorMap : warnMap;
		// An ordinal at or beyond the category count is logged at debug level and the entry is
		// dropped.
		if (index.getOrdinal() < errMap.length) {
			errMap[index.getOrdinal()].add(errInfo);
		} else {
			Logger logger = Logger.getLogger(LOGGER_NAME);
			logger.debug("ErrorDefine.ERR_CATNUM 以上のエラーをセットしようとした");
		}
	}

	/**
	 * エラーを出力する。
	 */
	public void outputError() {
		Logger logger = Logger.getLogger(LOGGER_NAME);
		for (int cnt = 0; cnt < errorMap.length; cnt++) {
			// Position cnt in the category array must match the list index; this holds while each
			// category's ordinal equals its place in values().
			ErrorCategory category = ErrorCategory.values()[cnt];
			// A category switched off prints one notice instead of its lists, even if entries were
			// recorded for it.
			if (category.isValid()) {
				// エラーを出力
				int errNum = errorMap[cnt].size();
				if (errNum > 0) {
					ErrorData[] errors = new ErrorData[errNum];
					errors = (ErrorData[]) errorMap[cnt].toArray(errors);
					// Arrays.sort on objects is stable, so entries with equal object type and code
					// ordinals keep the order they were recorded in.
					Arrays.sort(errors, new ErrorListSort());

					for (int errIdx = 0; errIdx < errNum; errIdx++) {
						logger.error(getErrorMessage(errors[errIdx]));
					}
				}

				// 警告を出力
				int warnNum = warnMap[cnt].size();
				if (warnNum > 0) {
					ErrorData[] warns = new ErrorData[warnNum];
					warns = (ErrorData[]) warnMap[cnt].toArray(warns);
					Arrays.sort(warns, new ErrorListSort());

					for (int errIdx = 0; errIdx < warnNum; errIdx++) {
						// Warnings follow the category's errors and go to the same logger.
						logger.error(getErrorMessage(warns[errIdx]));
					}
				}
			} else {
				logger.info("チェックを実施していません。");
			}
		}
	}
	
	/**
	 * エラーを文字列で取得する。
	 */
	public String getOutput() {
	    // Builds the same content as outputError but as text: a header per category, then the
	    // error count and the warning count, each followed by its sorted messages, one per line.
	    StringBuffer sb = new StringBuffer();
		for (int cnt = 0; cnt < errorMap.length; cnt++) {
			ErrorCategory category = ErrorCategory.values()[cnt];
			sb.append(new StringBuffer("---------- ")
				.append(category.getCategoryName())
				.append(" ----------").toString());
			sb.append("\n");
			if (category.isValid()) {
				// エラーを出力
				int errNum = errorMap[cnt].size();
				sb.append(new StringBuffer("エラー数：").append(errNum).toString());
				sb.append("\n");
				if (errNum > 0) {
					ErrorData[] errors = new ErrorData[errNum];
					errors = (ErrorData[]) errorMap[cnt].toArray(errors);
					Arrays.sort(errors, new ErrorListSort());

					for (int errIdx = 0; errIdx < errNum; errIdx++) {
						sb.append(getErrorMessage(errors[errIdx]));
						sb.append("\n");
					}
				}

				// 警告を出力
				int warnNum = warnMap[cnt].size();
				sb.append(new StringBuffer("警告数：").append(warnNum).toString());
				sb.append("\n");
				if (warnNum > 0) {
					ErrorData[] warns = new ErrorData[warnNum];
					warns = (ErrorData[]) warnMap[cnt].toArray(warns);
					Arrays.sort(warns, new ErrorListSort());

					for (int errIdx = 0; errIdx < warnNum; errIdx++) {
						sb.append(getErrorMessage(warns[errIdx]));
						sb.append("\n");
					}
				}
			} else {
				sb.append("チェックを実施していません。");
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * エラーの件数を取得する
	 * @return エラーの件数
	 */
	public int numErrors() {
		int errNum = 0;
		for (int cnt = 0; cnt < errorMap.length; cnt++) {
			errNum += errorMap[cnt].size();
		}
		return errNum;
	}

	/**
	 * 警告の件数を取得する
	 * @return 警告の件数
	 */
	public int numWarns() {
		int warnNum = 0;
		for (int cnt = 0; cnt < warnMap.length; cnt++) {
			warnNum += warnMap[cnt].size();
		}
		return warnNum;
	}

	/**
	 * 指定されたエラーコードのエラー/警告の件数を取得する
	 * @param objType
	 *            オブジェクト種別
	 * @param errorCode
	 *            エラーコード
	 * @return エラーの件数
	 */
	public int numErrors(ObjType objType, ErrorCode errorCode) {
		int num = 0;
		// Matches by identity on both the object type and the code, and counts entries among
		// errors and warnings of every category.
		for (int cnt = 0; cnt < errorMap.length; cnt++) {
			Iterator itr = errorMap[cnt].iterator();
			while (itr.hasNext()) {
				ErrorData err = (ErrorData) itr.next();
				if (err.getObjType() == objType && err.getErrorCode() == errorCode) {
					num++;
				}
			}

			itr = warnMap[cnt].iterator();
			while (itr.hasNext()) {
				ErrorData err = (ErrorData) itr.next();
				if (err.getObjType() == objType && err.getErrorCode() == errorCode) {
					num++;
				}
			}
		}
		return num;
	}

	/**
	 * エラーを削除する
	 */
	public void clear() {
		for (int cnt = 0; cnt < errorMap.length; cnt++) {
			errorMap[cnt].clear();
			warnMap[cnt].clear();
		}
	}

	/**
	 * 不定位置関係の時刻情報値を登録する
	 * @param id basic_idまたはrdEntityId
	 * @param value 期間または時点
	 */
	public void addTiIndeterminatePosition(String id, String value) {
		// A later put with the same ID replaces the earlier value.
		tiIndeterminateMap.put(id, value);
	}

	/**
	 * 不定位置関係の時刻情報値を取得する
	 * @param id basic_idまたはrdEntityId
	 * @return 期間または時点
	 */
	public String getTiIndeterminatePosition(String id) {
		// Returns null for an ID that was never registered.
		return (String) tiIndeterminateMap.get(id);
	}

	/**
	 * ti_calDate関係の時刻情報値を登録する
	 * @param id branchId、trafficInfoId、basic_id
	 * @param value 期間または時点
	 */
	public void addTiCalDate(String id, String value) {
		tiCalDateMap.put(id, value);
	}

	/**
	 * ti_calDate関係の時刻情報値を取得する
	 * @param id branchId、trafficInfoId、basic_id
	 * @return 期間または時点
	 */
	public String getTiCalDate(String id) {
		return (String) tiCalDateMap.get(id);
	}

	/**
	 * エラーメッセージを得る
	 * @param errData
	 * @return
	 */
	private String getErrorMessage(ErrorData errData) {
		ObjType errType = errData.getObjType();
		ErrorCode errCode = errData.getErrorCode();
		// Looks up the message pattern under the code's name; ResourceBundle throws
		// MissingResourceException when the key is absent.
		String msgFmt = RESOURCE_BUNDLE.getString(errCode.getCodeName());
		String pattern = "";
		
		if(errType != null && errType.getObjName() != null) {
			// オブジェクト名がある場合は先頭に付ける
		    String[] params = {errType.getObjName(), msgFmt};
		    // The bundle pattern is inserted verbatim as an argument, so its placeholders survive:
		    // object type GM_Ring with text "{0} bad" yields "[GM_Ring] {0} bad".
		    pattern = MessageFormat.format("[{0}] {1}", params);
		} else {
		    String[] params = {msgFmt};
		    pattern = MessageFormat.format("{0}", params);
		}
		// This second pass fills the bundle's placeholders from the error's parameters.
		return MessageFormat.format(pattern, errData.getErrParams());
	}

	/**
	 * エラーまたは警告のソート用クラス
	 */
	private class ErrorListSort implements Comparator {
		public int compare(Object err1, Object err2) {
			// オブジェクトで比較
			ObjType objType1 = ((ErrorData) err1).getObjType();
			ObjType objType2 = ((ErrorData) err2).getObjType();
			// Sorts by object type ordinal first and falls back to the error code ordinal when
			// types are equal; distinct codes can share an ordinal and then compare as equal.
			int typeComp = objType1.compareTo(objType2);
			if (typeComp != 0) {
				return typeComp;
			}

			// エラーコードで比較
			ErrorCode errCode1 = ((ErrorData) err1).getErrorCode();
			ErrorCode errCode2 = ((ErrorData) err2).getErrorCode();
			return errCode1.compareTo(errCode2);
		}
	}
}
