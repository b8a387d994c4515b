/*
 * Gives running code its shared services: error managers, the run's ParameterValue, error-file
 * options, the SXF version string, and newId, which SXFBgLoader uses to name the pieces it
 * creates.
 */
package sxf.loader;

import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.opts.ErrorFileOption;

/**
* 処理実行中 SXF オブジェクトのコンテクスト情報を提供するインターフェイス。<br>
*/
public interface SXFContext {
	public SXFErrorManager getErrorManager();
	public ParameterValue getParameter();
	public String newId();
	public ErrorFileOption getErrorFileOption();
	public String getSXFVersion();
	/*
	 * エラー出力オプション取得インターフェース
	 */
	public SXFErrorOutputManager getErrorOutputManager();
		
}
