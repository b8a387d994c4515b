package check;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;

import java.util.List;

import jsgi.IM_Object;

import xml.data.FeatureInfo;

/**
 * Base for checkers that report into a shared error manager supplied at construction.
 */
public abstract class CheckXML {
	/**
	 * エラー管理
	 */
	protected CheckErrorManager errorMgr;
	
	/**
	 * チェック種別
	 */
	private ErrorCategory checkCategory;
		
	/**
	 * コンストラクタ
	 * @param errorMgr
	 */
	public CheckXML(CheckErrorManager errorMgr) {
		this.errorMgr = errorMgr;
	}
	
	/**
	 * チェック種別を設定する
	 * @param checkType チェック種別
	 */
	protected void setCheckCategory(ErrorCategory checkType) {
		this.checkCategory = checkType;
	}
	
	/**
	 * チェック種別を取得する
	 * @return チェック種別
	 */
	protected ErrorCategory getCheckCategory() {
		return checkCategory;
	}
	
	/**
	 * 地物の属性から時間スナップショットを取得する
	 * @param fInfo 地物情報クラス
	 * @param attributeName 時間スナップショット属性名
	 * @return 時間スナップショットクラス
	 */
	protected IM_Object getTemporal(FeatureInfo fInfo, String attributeName) {
		// Returns only the first element of the list; null or empty lists both yield null.
		List attrList = fInfo.getTemporalAttribute(attributeName);
		
		if( (attrList == null) || attrList.size() == 0 ){
			return null;
		}else{
			return (IM_Object)attrList.get(0);
		}
	}
	
	/**
	 * 地物の属性に時間スナップショットが存在するか調べる
	 * @param fInfo 地物情報クラス
	 * @param attributeName 時間スナップショット属性名
	 * @return 存在する場合true
	 */
	protected boolean hasTemporal(FeatureInfo fInfo, String attributeName) {
		// Null and empty lists are treated alike as absent.
		List attrList = fInfo.getTemporalAttribute(attributeName);
		
		if( (attrList == null) || attrList.size() == 0 ){
			return false;
		}else{
			return true;
		}
	}
}
