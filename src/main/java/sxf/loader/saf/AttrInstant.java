package sxf.loader.saf;

import sxf.loader.SXFContextFactory;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.model.AttrData;
import sxf.loader.validator.TemporalValidator;

/**
 * 作成期日属性定義のクラス。<br>
 * <br>
 * 作成期日の書式をチェックする。<br>
 * 作成期日については範囲指定を行わない。<br>
 * <br>
 * <code>
 * <label Name="作成期日" Type="sxf.loader.saf.AttrInstant" Required="False">
 * </code>
 */
public class AttrInstant extends AbstractAttr {
	/**
	 * @see sxf.loader.saf.AbstractAttr#validate(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	protected boolean validate(String figureName, String figureId,
			String attrValue) {
		TemporalValidator validator = new TemporalValidator();
		// A null result from checkFormat means the format was rejected; no range check is done for
		// this attribute.
		if(validator.checkFormat(attrValue) == null){
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			// The error goes through the date-format report, not the range report.
			mgr.attributeDateFormat(figureName, figureId, attrValue);
			return false;
		}
		return true;
	}

	/**
	 * 変換は行わない。
	 * 
	 * @param data
	 *            <code>AttrData</code>
	 * @see sxf.loader.SXFAttr#convert(sxf.loader.model.AttrData)
	 */
	public void convert(AttrData data) {
	}
}
