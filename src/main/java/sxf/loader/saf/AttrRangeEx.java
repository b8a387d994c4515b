package sxf.loader.saf;

import sxf.loader.AttrKey;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;

/**
 * 指定した範囲の値のみを許容する属性定義クラスを拡張し、 例外を指定する事ができる属性定義クラス。 <code> 
 * <param Name="except" Value="1"> 
 * <param Name="from" Value="0.0"> 
 * <param Name="to" Value="50.0"> 
 * </lable>
 * </code>
 */
public class AttrRangeEx extends AttrRange {
	/** デフォルト除外値 */
	private static final double DEFAULT_EXCEPT_VAL = 9999.999;

	/** 除外属性を判定するためのキーとなるパラメータ名 */
	private final static String PARAM_EXCEPT = "except";

	/**
	 * {@inheritDoc}
	 * @see sxf.loader.saf.AttrRange#validate(java.lang.String,
	 *      sxf.loader.model.AttrData)
	 */
	public boolean validate(String figureName, AttrData data) {

		// 属性値を取得
		AttrKey key =
			SXFDataManager.createKey(this.getAttributeSetName(), this.getName());
		String value = data.getAttribute(key);

		// 属性値が除外値の場合にはtrue（正常）を返す
		String except = this.getParameter(PARAM_EXCEPT);
		// An excepted value bypasses both the required check and the range check.
		if(isExcept(value, except))
			return true;

		// 除外値では無い場合は、superを実行する
		// superでは、属性値が指定された範囲に含まれるかチェックを行う。
		if(!super.validate(figureName, data)){
			return false;
		}
		return true;
	}

	/**
	 * 除外値の場合２重の検証を避けるためTRUEを返す。
	 * 
	 * @param valueS
	 * @param exceptS
	 * @return
	 */
	private boolean isExcept(String valueS, String exceptS) {
		try {
			double value = new Double(valueS).doubleValue();
			// With no except parameter, 9999.999 is still treated as the excluded value.
			double except = DEFAULT_EXCEPT_VAL;
			if (exceptS != null && exceptS.length() != 0) {
				except = new Double(exceptS).doubleValue();
			}

			// 除外値のチェック
			if (except != value) {
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			return false;
		}
	}
}
