/*
 * Defines a GISID attribute that accepts any non-empty value and keeps the stored value as loaded
 * during conversion. The required and empty checks come from AbstractAttr.validate.
 */
package sxf.loader.saf;

import sxf.loader.AttrKey;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;

/**
 * GISID属性定義クラス。
 * どんな値でもチェック成功。
 */
public class AttrGISID extends AbstractAttr {

	/**
	 * {@inheritDoc}
	 * @see sxf.loader.saf.AbstractAttr#validate(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	protected boolean validate(String figureName, String figureId,
			String attrValue) {
		return true;
	}

	/**
	 * この属性に関しては変換を行わない。
	 * @see sxf.loader.saf.AbstractAttr#convert(sxf.loader.model.AttrData)
	 */
	public void convert(AttrData data) {
		AttrKey key =
			SXFDataManager.createKey(this.getAttributeSetName(), this.getName());
		// The read value is discarded, so nothing in data changes.
		data.getAttribute(key);
		// 何もしない
	}
}
