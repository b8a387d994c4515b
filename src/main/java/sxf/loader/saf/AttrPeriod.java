/*
 * Validates a period attribute as a date string through TemporalValidator and fills empty values
 * with the placeholder "不明" during conversion. A format failure is reported and rejects the value.
 * A value outside the begin–end range of the context parameters is reported as a date-range
 * message but is still accepted.
 */
package sxf.loader.saf;

import sxf.loader.AttrKey;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.model.AttrData;
import sxf.loader.validator.TemporalValidator;

/**
 * 期間属性定義クラス。<br>
 * <br>
 * 年月フォーマットで設定されていることをチェックする。 年月で指定された場合、以下の妥当性をチェックする。<br>
 * 1. 入力された日付が指定された範囲に収まっていること。<br>
 * 2. 入力された組み合わせが妥当であること。つまり存在しない日付（例えば2003年2月31日）でないこと。<br>
 * <br>
 * <code>
 * <label Name="対象期間" Type="sxf.loader.saf.AttrPeriod" Required="True">
 * </code>
 */
public class AttrPeriod extends AbstractAttr {
	/**
	 * @see sxf.loader.saf.AbstractAttr#validate(java.lang.String, java.lang.String, java.lang.String)
	 */
	protected boolean validate(String figureName, String figureId, String value) {
		TemporalValidator validator = new TemporalValidator();
		if(validator.checkFormat(value) == null){
			// 書式が間違っている場合エラー
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.attributeDateFormat(figureName, figureId, value);
			return false;
		}

		// The range bounds come from the shared context parameters, not from this attribute's own
		// parameters.
		ParameterValue param = SXFContextFactory.getInstance().getContext().getParameter();
		// 範囲外の場合警戒
		if(!validator.checkRange(value, param.begin, param.end)){
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.attributeDateRange(figureName, figureId, value);
			// Returning true makes the range problem a report only, so the value still passes.
			return true;
		}

		return true;
	}

	/**
	 * 空値の場合は不明に設定する。
	 * 
	 * @param data
	 * @see sxf.loader.saf.AbstractAttr#convert(sxf.loader.model.AttrData)
	 */
	public void convert(AttrData data) {
		AttrKey key =
			SXFDataManager.createKey(this.getAttributeSetName(), this.getName());
		String date = data.getAttribute(key);
		// Whitespace-only values count as empty too, so "  " becomes "不明".
		if(date == null || date.trim().length() == 0){
			date = "不明";
		}
		data.addAttribute(key, date);
	}
}
