/*
 * Builds a TM_Period from its begin and end instants and validates each instant's position using
 * what TM_InstantReader recorded in the error manager under that instant's ID. setProperty holds
 * every value whose type is not 0 through setTemporary. modify then receives the resolved
 * TM_Instant, stores it, and checks the recorded indeterminatePosition and calDate against each
 * other. Errors are reported under TEMPORAL.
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

import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;

/**
 * TM_Period用のリーダ
 */
public class TM_PeriodReader extends AbstractJPGISReader {

	// 取得に使う
	private TM_Period period;

	/**
	 * コンストラクタ
	 * @param feature 自分のスキーマ
	 * @param errorMgr エラー情報マネージャ
	 */
	public TM_PeriodReader(JPGISSchema feature, CheckErrorManager errorMgr) {
		super(feature, errorMgr);
		period = new TM_Period(null, null);
	}

	/**
	 * このクラスが読んだ結果のオブジェクトを返す
	 * @return TM_Periodのリターン
	 */
	public IM_Object getObject() {
		return period;
	}

	/**
	 * GMLID
	 * @return gmlid
	 */
	public String getID() {
		return period.getID();
	}

	/**
	 * GMLIDのセッター
	 * @param id GMLID
	 */
	public void setID(String id) {
		period.setID(id);
	}

	/**
	 * 子要素を設定する
	 * @param attr 自分のスキーマ
	 * @param ref 子要素
	 */
	protected void modify(JPGISAttribute attr, IM_Object ref) {
		// begin, endにセットする
		String id = null;
		boolean isBegin = false;
		// Only begin and end are handled; for any other name the id stays null and no check runs.
		// isBegin marks the begin slot for the "now" rule.
		if (attr.getName().equals("begin")) {
			// beginにセット
			period.setBegin((TM_Instant) ref);
			id = ((TM_Instant) ref).getID();
			isBegin = true;
		} else if (attr.getName().equals("end")) {
			// endにセット
			period.setEnd((TM_Instant) ref);
			id = ((TM_Instant) ref).getID();
		}

		if (id != null) {
			// These lookups see only entries recorded for this ID before modify runs, so the
			// instant's properties must already have been read.
			String value = errorMgr.getTiIndeterminatePosition(id);
			String calDate = errorMgr.getTiCalDate(id);
			
			// Before and after need a non-empty calDate, unknown forbids one, and a missing
			// indeterminate value requires one. For example, "unknown" with calDate "2008 04 01"
			// gives RD_FEATURE_PERIOD_INVALID. Other values, such as "now" on end, pass these
			// checks.
			if(value != null){
				if("before".equals(value) || "after".equals(value)){
					//before、afterの場合は、calDateがnull or "" ならエラー
					if(calDate == null || "".equals(calDate)){
						ErrorData error = new ErrorData(ObjType.TM_INSTANT,
								ErrorCode.RD_FEATURE_PERIOD_INVALID, new String[] { id });
						errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
					}
				}else if("unknown".equals(value)){
					//unknownの場合は、calDateがnull or ""以外はエラー
					if(calDate != null && "".equals(calDate) == false){
						ErrorData error = new ErrorData(ObjType.TM_INSTANT,
								ErrorCode.RD_FEATURE_PERIOD_INVALID, new String[] { id });
						errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
					}
				}
				
				//beginの場合now不許可なのでこれはエラーとする
				if(isBegin && "now".equals(value)){
					// "now" is rejected only on begin, and it is reported against the period's ID
					// rather than the instant's; an end of "now" is accepted.
					ErrorData error = new ErrorData(ObjType.TM_PERIOD,
							ErrorCode.RD_FEATURE_PERIOD_USED_NOW, new String[] { period.getID() });
					errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
				}
				
			}else{
				//indeterminatePositionがなく、calDateもない場合はエラー
				if(calDate == null || "".equals(calDate)){
					ErrorData error = new ErrorData(ObjType.TM_INSTANT,
							ErrorCode.RD_FEATURE_PERIOD_INVALID, new String[] { id });
					errorMgr.setErrorInfo(ErrorCategory.TEMPORAL, error);
				}
			}
		}
		
	}

	/**
	 * プロパティを設定する
	 * @param attr 自分のスキーマ
	 * @param value 属性
	 */
	protected void setProperty(JPGISAttribute attr, String value) {
		// Type-0 values are dropped here; every other attribute type goes to the temporary store.
		if (attr.getType() != 0) {
			// 参照を一時的に保存する
			setTemporary(attr, value);
		}
	}

	/**
	 * このクラスの名前を返す
	 * @return 親スキーマ名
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
