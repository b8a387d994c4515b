/*
 * Holds the context a Ver.3 check runs in: an id generator, the error manager, option parameters,
 * an error log output manager, and an error file option built on first use. A single instance sits
 * in a static field and is returned by getCurrentInstance; clear swaps in a new instance with
 * fresh members of each kind.
 */
package sxf.v3loader;

import sxf.Implementation;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContext;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.error.SXFErrorOutputManagerImpl;
import sxf.loader.util.IdGenerator;
import sxf.opts.ErrorFileOption;
import sxf.opts.ErrorFileOptionFactory;
import sxf.v3loader.error.V3ErrorManager;

/**
 * <p>
 * タイトル: V３Context
 * </p>
 * <p>
 * 説明: 処理の際に必要となるコンテキスト情報を管理
 * </p>
 */
public class V3Context implements SXFContext {

	/** SXFバージョン */
	private static final String SXF_VERSION = "Ver.3.x";

	/** ID生成クラス */
	private IdGenerator gisIdGenerator;

	/** エラーログを編集するクラス */
	private V3ErrorManager errorMgr;

	/** オプションパラメータ */
	private ParameterValue parameter;

	/** エラー・ファイルオプション */
	private ErrorFileOption option;

	/** 自身のインスタンス */
	private static V3Context context = new V3Context();

	/** エラーログ出力クラス */
	private SXFErrorOutputManager outputMgr;

	/**
	 * 現在の自身のインスタンスを取得します.
	 *
	 * @return 自身のインスタンスを戻します
	 */
	public static V3Context getCurrentInstance() {
		// Callers holding an earlier instance keep using it after clear, since clear only replaces
		// the static reference.
		return V3Context.context;
	}

	/** コンテキスト情報をクリアします。 */
	public static void clear() {
		V3Context.context = new V3Context();
	}

	/** コンストラクタ */
	private V3Context() {

		// Each instance owns its own generator, constructed with "v3" and null, and newId draws
		// ids from it.
		this.gisIdGenerator = new IdGenerator("v3", null);
		this.errorMgr = new V3ErrorManager();
		this.parameter = new ParameterValue();

		// エラーログマネージャ設定
		this.outputMgr = new SXFErrorOutputManagerImpl();
	}

	/**
	 * V3エラーマネージャを取得します.
	 *
	 * @return V3エラーマネージャを戻します
	 */
	public V3ErrorManager getV3ErrorManager() {
		return this.errorMgr;
	}

	/**
	 * エラーマネージャを取得します。
	 *
	 * @return エラーマネージャを戻します
	 */
	public SXFErrorManager getErrorManager() {
		// Returns the same object as getV3ErrorManager, typed as the SXFErrorManager interface.
		return this.errorMgr;
	}
	/**
	 * エラーマネージャを設定します。
	 *
	 * @param errorMgr エラーマネージャ
	 */
	public void setErrorManager(V3ErrorManager errorMgr) {
		// Both getters return the replacement from this call on.
		this.errorMgr = errorMgr;
	}

	/**
	 * オプションパラメータを取得します.
	 *
	 * @return オプションパラメータを戻します
	 */

	public ParameterValue getParameter() {
		return this.parameter;
	}

	/**
	 * オプションパラメータを設定します.
	 *
	 * @param value オプションパラメータ
	 */
	public void setParameter(ParameterValue value) {
		this.parameter = value;
	}

	/**
	 * GISオブジェクト固有のIDを生成します.
	 *
	 * @return GISオブジェクト固有のIDを戻します
	 */
	public String newId() {
		return this.gisIdGenerator.newId();
	}

	/**
	 *　エラーファイルオプションを取得します.
	 *
	 * @return エラーファイルオプションを戻します
	 */
	public ErrorFileOption getErrorFileOption() {

		// 未生成の場合はパラメータのエラーファイル出力フラグに従って生成する
		if (this.option == null) {
			// The errorFile flag is read only when the option is first built, so changing the
			// parameters afterwards does not alter the option already created.
			boolean on = this.getParameter().errorFile;
			String version = Implementation.getCheckerVersion();
			this.option = ErrorFileOptionFactory.getInstance(on, version);
		}

		return this.option;
	}

	/**
	 * SXFバージョンを取得します。
	 *
	 * @return SXFバージョンを戻します
	 */
	public String getSXFVersion() {
		return V3Context.SXF_VERSION;
	}

	/**
	 * エラーログ出力クラスを取得します。
	 *
	 * @return エラーログ出力クラスを戻します
	 */
	public SXFErrorOutputManager getErrorOutputManager() {
		return outputMgr;
	}

}
