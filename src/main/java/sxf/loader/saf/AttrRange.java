package sxf.loader.saf;

import sxf.loader.AttrKey;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.model.AttrData;

/**
 * 指定した範囲の値のみを許容する属性定義クラス。
 * <code>
 *   <label name="飛行こう配種別" type="sxf.loader.saf.AttrRange" required="true">
 * 		<param name="from" value="0.0">
 * 		<param name="to" value="50.0">
 *   </lable>
 * </code>
 */
public class AttrRange extends AttrImpl {
	/** 値チェック範囲下限のパラメータ名 */
	private final static String PARAM_RANGE_FROM = "from";
	
	/** 値チェック範囲上限のパラメータ名 */
	private final static String PARAM_RANGE_TO = "to";

	/**
	 * {@inheritDoc}
	 * 			
	 * @see sxf.loader.saf.AbstractAttr#validate(java.lang.String, sxf.loader.model.AttrData)
	 */
	public boolean validate(String figureName, AttrData data)
	{
		// The base check rejects a missing required value and applies the AttrImpl type check
		// before the range check.
		if(!super.validate(figureName, data)){
			return false;
		}

		// 属性値を取得
		AttrKey key =
			SXFDataManager.createKey(this.getAttributeSetName(), this.getName());
		// An optional absent or empty value passes the base check and is accepted here.
		String value = data.getAttribute(key);
		if(value == null || value.length() == 0){
			return true;
		}

		// パラメータで指定された範囲に値が含まれることをチェックする
		String from = this.getParameter(PARAM_RANGE_FROM);
		String to = this.getParameter(PARAM_RANGE_TO);
		if(!checkRange(value, from, to)){
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.attributeRange(figureName, data.getFigureId(), this.getName(), value);
			return false;
		}

		return true;
	}
	
	/**
	 * 値の範囲をチェックする。
	 * @param valueS 対象値
	 * @param fromS 開始値
	 * @param toS 終了値
	 * @return true=範囲内
	 */
	private boolean checkRange(String valueS, String fromS, String toS)
	{
		try{
			// Both bounds are inclusive; a null or empty bound leaves that side open.
			double value = new Double(valueS).doubleValue();

			// 下限チェック
			if(fromS != null && fromS.length() != 0){
				double from = new Double(fromS).doubleValue();
				if(from > value){
					return false;
				}
			}

			// 上限チェック
			if(toS != null && toS.length() != 0){
				double to = new Double(toS).doubleValue();
				if(value > to){
					return false;
				}
			}

			return true;
		}catch(NumberFormatException e){
			// An unparseable value or bound rejects the value and does not throw.
			return false;
		}
	}
}
