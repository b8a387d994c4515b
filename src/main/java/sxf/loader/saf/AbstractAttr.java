package sxf.loader.saf;

import java.util.HashMap;
import java.util.Map;

import sxf.loader.AttrKey;
import sxf.loader.SXFAttr;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.model.AttrData;

/**
 * 属性定義の共通部分
 */
public abstract class AbstractAttr implements SXFAttr{
	private String name;

	// 必須
	private boolean required = true;

	// 属性セット名
	private String attributeSetName;
	
	// パラメータのリスト（Key=パラメータ名 Value=パラメータ値）
	private Map paramMap;

	/**
	 *@see sxf.loader.SXFAttr#getName()
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 属性の名前を設定する。
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 必須か設定する（デフォルトTRUE）。
	 * @param required
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * 必須か否か判定する。
	 * @return
	 * @see sxf.loader.SXFAttr#getRequired()
	 */
	public boolean getRequired() {
		return required;
	}

	/**
	 * パラメータを設定する
	 * @param name パラメータ名
	 * @param value パラメータ値
	 */
	public void addParameter(String name, String value){
		// The map is created lazily, so getParameter() returns null until the first parameter is
		// added.
		if(paramMap == null){
			paramMap = new HashMap();
		}
		paramMap.put(name, value);
	}
	
	/**
	 * パラメータのリストを取得する。
	 * @return Key=パラメータ名、Value=パラメータ値
	 */
	public Map getParameter(){
		return paramMap;
	}

	/**
	 * パラメータの値を取得する
	 * @param name パラメータ名
	 * @return 指定したキーに対応するパラメータ情報。存在しない場合はnull
	 */
	public String getParameter(String name){
		// With no parameters at all, every lookup returns null rather than failing.
		if(paramMap == null){
			return null;
		}else{
			return (String)paramMap.get(name);
		}
	}
	
	/**
	 * <code>AttrData</code>を検証する。
	 * 必須チェックの後、値があれば個別の検証を行う。
	 * @param data <code>AttrData</code>
	 * @return 検証結果
	 * @see sxf.loader.SXFAttr#validate(java.lang.String, sxf.loader.model.AttrData)
	 */
	public boolean validate(String figureName, AttrData data){
		// パラメータから属性を取得する
		AttrKey key = SXFDataManager.createKey(attributeSetName, name);
		// The key combines the attribute set name and this attribute's name, so both must be set
		// before validation runs.
		String value = data.getAttribute(key);

		// An empty string counts as missing, the same as null, so a blank required value is
		// reported as out of range.
		if(value == null || value.length() == 0){
			if(required){
				SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
				mgr.attributeRange(figureName, data.getFigureId(), name, value);
				return false;
			}else{
				// An absent optional value skips the subclass check entirely, so subclasses never
				// see null or empty here.
				return true;
			}
		}
		
		// 個別の検証
		return validate(figureName, data.getFigureId(), value);
	}

	/**
	 * 属性の検証を行う抽象メソッド
	 * @param figureName 地図名
	 * @param figureId 地物ID
	 * @param attrValue 属性値
	 * @return 検証結果
	 */
	protected abstract boolean validate(String figureName, String figureId, String attrValue);
	
	/**
	 * <code>AttrData</code>を変換する。
	 * @param data <code>AttrData</code>
	 * @see sxf.loader.SXFAttr#convert(sxf.loader.model.AttrData)
	 */
	public void convert(AttrData data){}

	public String getAttributeSetName() {
		return attributeSetName;
	}

	public void setAttributeSetName(String string) {
		attributeSetName = string;
	}

}
