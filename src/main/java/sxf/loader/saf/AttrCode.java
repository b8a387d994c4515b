package sxf.loader.saf;

import sxf.loader.AttrKey;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.model.AttrData;

/**
 * コード種別属性定義のクラス。
 * パラメータには「属性の値」と「変換後の値」のリストを指定する。
 * 
 * saf.xmlの指定方法は以下の通り。
 * <code>
 * <label name="飛行これん種別" type="sxf.loader.saf.AttrCode" required="true">
 * <pramater name="500" value="エビフライ">
 * <pramater name="501" value="天ぷら">
 * <pramater name="502" value="トンカツ">
 * </lable>
 * </code>
 */
public class AttrCode extends AbstractAttr {

	/**
	 * {@inheritDoc}
	 * @see sxf.loader.saf.AbstractAttr#validate(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	protected boolean validate(String figureName, String figureId,
			String attrValue) {
		// The raw value is the lookup key: a value with no matching parameter name is rejected as
		// out of range.
		String convertedValue = this.getParameter(attrValue);
		if(convertedValue == null){
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.attributeRange(figureName, figureId, this.getName(), attrValue);
			return false;
		}
		return true;
	}
	
	/**
	 * 属性値を名称に変換する。
	 * @see sxf.loader.saf.AbstractAttr#convert(sxf.loader.model.AttrData)
	 */
	public void convert(AttrData data) {
		AttrKey key =
			SXFDataManager.createKey(this.getAttributeSetName(), this.getName());
		String value = data.getAttribute(key);
		// Any value that passed validation has a mapping; an unvalidated or absent value is
		// replaced with null.
		String convertedValue = this.getParameter(value);
		data.addAttribute(key, convertedValue);
	}
}
