package sxf.loader.saf;

import sxf.loader.AttrKey;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.model.AttrData;

/**
 * 距離属性定義のクラス。<br>
 * <br>
 * パラメータで指定された属性値（以下「参照属性値」）が3の場合は小数2桁まで、それ以外の場合は小数1桁までを有効とする。
 * このクラスではこれを判定する。
 * <br>
 * <code>
 * below_distance=type="sxf.loader.saf.AttrDistance" name="地物直下面から基準面・水面までの高さ"
 * <param name="refrenceAttrName" value="地物直下面からの高さを決めた基準の種別"></param>
 * </code>
 */
public class AttrDistance extends AttrImpl {
	/** 参照属性名を取得するパラメータ名 */
	private final static String REFRENCE_ATTR_NAME = "refrenceAttrName";

	/**
	 * {@inheritDoc}
	 * @see sxf.loader.saf.AbstractAttr#validate(java.lang.String, sxf.loader.model.AttrData)
	 */
	public boolean validate(String figureName, AttrData data) {
		// 前処理で必須以外の指定チェック
		if(!super.validate(figureName, data)){
			// The base check has already reported any error, so this returns without a second
			// report.
			return false;
		}

		// 当該属性値を取得
		AttrKey key =
			SXFDataManager.createKey(this.getAttributeSetName(), this.getName());
		// An optional absent value passes the base check and is accepted here.
		String value = data.getAttribute(key);
		if(value == null){
			return true;
		}
		
		// 参照属性名を取得
		String referenceName = this.getParameter(REFRENCE_ATTR_NAME);
		
		// 参照属性値を取得
		AttrKey key2 =
			SXFDataManager.createKey(this.getAttributeSetName(), referenceName);
		// If the reference parameter is missing, the key uses a null name and the lookup decides
		// the result.
		String typeValue = data.getAttribute(key2);
		
		// 参照属性値=「3」の場合は2桁、それ以外は1桁
		int digit;
		// Only the exact string "3" allows two decimals; "3.0" or " 3" falls back to one.
		if(typeValue != null && typeValue.equals("3")){
			digit = 2;
		}else{
			digit = 1;
		}
		
		if(!this.checkDigit(value, digit)){
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.attributeRange(figureName, data.getFigureId(), this.getName(), value);
			return false;
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 * @see sxf.loader.saf.AttrImpl#check(java.lang.String)
	 */
	protected boolean check(String value) {
		try{
			// Overrides the typed check, so any value Double accepts passes, whatever "type"
			// parameter is set.
			new Double(value);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}
}
