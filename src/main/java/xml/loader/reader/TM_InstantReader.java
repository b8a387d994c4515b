/*
 * Builds a TM_Instant whose position is a TM_CalDate, filled from calDate, indeterminatePosition
 * and calendarEraName values, while modify links begunBy and endedBy periods. setProperty also
 * records the raw calDate text and the indeterminatePosition value in the error manager, keyed by
 * the instant's current ID, and TM_PeriodReader reads these back when it checks a period's begin
 * and end. Any other calendar or clock position form is reported as an error.
 */
package xml.loader.reader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import jsgi.IM_Object;
import jsgi.std.temporal.object.TM_Instant;
import jsgi.std.temporal.object.TM_Period;
import jsgi.std.temporal.reference.TM_CalDate;
import jsgi.std.temporal.reference.TM_IndeterminateValue;

import xml.XMLLoader;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * TM_Instant用のリーダ
 */
public class TM_InstantReader extends AbstractJPGISReader {

	// instant
	private TM_Instant instant;
	// セパレータ
	private static final String SEPARATOR = " ";

	/**
	 * コンストラクタ
	 * @param feature スキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public TM_InstantReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		instant = new TM_Instant();
		// The calendar date starts with its indeterminate position set to null, so it becomes
		// non-null only after a recognised indeterminatePosition value is read.
		instant.setPosition(new TM_CalDate());
		// NULL設定しておく
		((TM_CalDate) instant.getPosition()).setIndeterminatePosition(null);

	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return TM_Instantのリターン
	 */
	public IM_Object getObject() {
		return instant;
	}

	/**
	 * GMLID
	 * @return GMLID
	 */
	public String getID() {
		return instant.getID();
	}

	/**
	 * GMLIDのセッター
	 * @param id GMLID
	 */
	public void setID(String id) {
		instant.setID(id);
	}

	/**
	 * 子要素を設定する
	 * @param attr スキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		if (attr.getName().equals("begunBy")) {
			instant.addBegunBy((TM_Period) ref);
		} else if (attr.getName().equals("endedBy")) {
			instant.addEndedBy((TM_Period) ref);
		}
	}

	/**
	 * プロパティを設定する
	 * @param attr スキーマ
	 * @param value 属性
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		String name = attr.getName();
		// The position is fetched anew on every call, so once a bad calDate has set it to null,
		// later indeterminatePosition and calendarEraName values are skipped.
		TM_CalDate calDate = (TM_CalDate) instant.getPosition();

		// 以下の指定はエラーとする
		if (name.equals("date8601") ||
				name.equals("ordinalPosition") ||
				name.equals("coordinateValue") ||
				name.equals("julianDate") ||
				name.equals("time8601") ||
				name.equals("datetime8601")) {
			ErrorData error = new ErrorData(ObjType.TM_INSTANT,
					ErrorCode.TI_USED_NOT_ANYOTHER, new String[] { instant
							.getID() });
			errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
			// The attribute name, not its value, is recorded through addTiCalDate, the same call
			// that calDate uses for its text.
			errorMgr.addTiCalDate(instant.getID(), name);
		} else if (name.equals("clkTime")) {
			ErrorData error = new ErrorData(ObjType.TM_INSTANT,
					ErrorCode.TI_USED_DATE_AND_TIME, new String[] { instant
							.getID() });
			errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
			errorMgr.addTiCalDate(instant.getID(), name);
		} else if (name.equals("calDate")) {
			// The value is recorded before the empty check, so a null or empty calDate still
			// leaves an entry for the period checks.
			errorMgr.addTiCalDate(instant.getID(), value);

			if(value == null || "".equals(value)){
				return;
			}

			// Each configured separator is replaced by a space through replaceAll, which treats it
			// as a regular expression; if "-" were one, "2008-04-01" would become "2008 04 01".
			for(int i = 0; i < XMLLoader.calDateSeparators.length; i++) {
				String sep = XMLLoader.calDateSeparators[i];
				value = value.replaceAll(sep, SEPARATOR);
			}


			try {
				String[] splitStr = value.split(SEPARATOR);
				// Exactly three parts are required: "2008 04" gives two parts, is reported as
				// TI_CALDATE_NUM_NOT3, and returns with the position untouched.
				if (splitStr.length != 3) {
					// 値が3つでない場合は不正な日付
					ErrorData error = new ErrorData(ObjType.TM_INSTANT,
							ErrorCode.TI_CALDATE_NUM_NOT3, new String[] {
									instant.getID(), value });
					errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
					return;

				}
				int year = Integer.parseInt(splitStr[0]);
				int month = Integer.parseInt(splitStr[1]);
				int date = Integer.parseInt(splitStr[2]);
				// With "2008 04 01" this calls set(2008, 4, 1); a non-numeric part or an exception
				// from set goes to the catch.
				calDate.set(year, month, date);

			} catch (Exception ex) {
				// エラー処理
				ErrorData error = new ErrorData(ObjType.TM_INSTANT,
						ErrorCode.TI_INVALID_DATE, new String[] {
								instant.getID(), value });
				errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
				// After TI_INVALID_DATE the whole position is dropped, not just reset.
				instant.setPosition(null);
			}

		} else if (name.equals("indeterminatePosition")) {
			errorMgr.addTiIndeterminatePosition(instant.getID(), value);

			if (calDate != null) {
				TM_IndeterminateValue indeterminateValue = null;
				if ("now".equals(value)) {
					indeterminateValue = TM_IndeterminateValue.NOW;
				} else if ("unknown".equals(value)) {
					indeterminateValue = TM_IndeterminateValue.UNKNOWN;
				} else if ("before".equals(value)) {
					indeterminateValue = TM_IndeterminateValue.BEFORE;
				} else if ("after".equals(value)) {
					indeterminateValue = TM_IndeterminateValue.AFTER;
				}
				// An unrecognised value such as "later" maps to null and clears any earlier
				// indeterminate position, yet the raw text has already been recorded for the
				// period checks.
				calDate.setIndeterminatePosition(indeterminateValue);
			} 
		} else if (name.equals("calendarEraName")) {
			if (calDate != null) {
				calDate.setCalendarEraName(value);
			}
		}
	}

	/**
	 * このクラスの名前を返す
	 * @return 親スキーマの名前
	 */
	public String getName() {
		JPGISSchema schema = (getSchema());
		return schema.getName();
	}

	/**
	 * スキーマを返す
	 * @return スキーマ
	 */
	public JPGISSchema getSchema() {
		return super.getSchema();
	}

	/**
	 * このクラスのタイプを返す
	 * @return タイプ
	 */
	public int getType() {
		return TYPE_TEMPORAL;
	}
}
