/*
 * Validates an attribute value by its "type" parameter and reports a failed check to the context's
 * error manager. AbstractAttr.validate calls validate only for non-empty values, and validate
 * delegates to check, which subclasses override. Subclasses also share checkDigit for their
 * decimal-place limits.
 */
package sxf.loader.saf;

import sxf.loader.SXFContextFactory;
import sxf.loader.error.SXFErrorManager;

/**
 * 通常の属性実装。
 * 内容にチェックが無い場合はこのクラスでOK。
 * 但し、警戒線やコードが必要な属性はAbstractAttrを継承して作る。
 * 
 * <code>
 * <label name="飛行これん種別" type="sxf.loader.saf.AttrImpl" required="true"/>
 * </code>
 */
public class AttrImpl extends AbstractAttr {
	protected boolean validate(String figureName, String figureId, String attrValue){
		if(!check(attrValue)){
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.attributeRange(figureName, figureId, this.getName(), attrValue);
			return false;
		}
		return true;
	}
		
	/**
	 * 値のみをチェックする。パラメータ「type」に沿って判定する。
	 * ここでチェックを行う場合は、継承先のクラスでオーバーライドする。
	 * @param value
	 * @return
	 */
	protected boolean check(String value){
		// Without a "type" parameter, every value passes.
		String type = this.getParameter("type");
		if(type == null){
			return true;
		}
		
		try{
			if(type.equals("int")){
				// The whole string must be ASCII digits, so a sign or decimal point fails.
				return value.matches("[0-9]+");
			}else if(type.equals("double")){
				// Non-numeric text throws NumberFormatException, which the outer catch turns into
				// false.
				new Double(value);
				String digitStr = this.getParameter("digit");
				if(digitStr == null){
					return true;
				}else if(digitStr.length() <= 0){
					return true;
				}
				try{
					int digit = Integer.parseInt(digitStr);
					// A "digit" value that is not an integer skips the decimal check instead of
					// failing.
					return checkDigit(value, digit);
				}catch(NumberFormatException e){
					return true;
				}
			}else if(type.equals("alphanumeric")){
				return value.matches("[0-9a-zA-Z]+");
			}else{
				return true;
			}
		}catch(NumberFormatException e){
			return false;
		}
	}
	
	/**
	 * 小数点以下桁数をチェックする。
	 * digitに指定された桁数より多い場合はFALSE
	 * @param attrValue
	 * @param digit
	 * @return 桁数が多い場合にFALSE
	 */
	protected boolean checkDigit(String attrValue, int digit){
		String value = attrValue.trim();
		// 小数点以下桁数のチェック
		int index = value.indexOf(".");
		// For "123.4567" with digit 3, index is 3 and 8-3-1=4 places is more than 3, so this is
		// false. A value without a point always passes.
		if(index != -1 && digit < (value.length() - index - 1)){
			return false;
		}
		return true;
	}
}
