package sxf.v3loader;

import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;

/**
 * <p>
 * タイトル: V３ContextFactory
 * </p>
 * <p>
 * 説明: V３Context取得用ファクトリクラス.
 * </p>
 */
public class V3ContextFactory extends SXFContextFactory {

	/**
	 *　現在のV３Contextインスタンスを取得する.
	 *
	 * @return SXFContextの値を戻します
	 */
	public SXFContext getContext() {
		// Always hands back the current static instance, so the result follows any
		// V3Context.clear().
		return V3Context.getCurrentInstance();
	}
}
