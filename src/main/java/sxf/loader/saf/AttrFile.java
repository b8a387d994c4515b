package sxf.loader.saf;

/**
 * ファイル属性定義クラス
 * どんな値でもチェック成功。
 */
public class AttrFile extends AbstractAttr {

	/**
	 * {@inheritDoc}
	 * @see sxf.loader.saf.AbstractAttr#validate(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	protected boolean validate(String figureName, String figureId,
			String attrValue) {
		// Only the base required check applies to this attribute.
		return true;
	}
}
