package sxf.opts;

import sxf.assembly.CcurveOrg;
import sxf.opts.feature.FeatureWrapper;

/**
 * 複合曲線始点終点定義の管理/出力を行うクラスのインターフェースです。<br>
 */
public interface CCurveOrgManager {

    /**
     * 複合曲線(始点終点)を追加します。
     * @param tableMgr テーブル管理クラス
     * @param code 複合曲線図形コード
     * @param ccurve 複合曲線(始点終点)<br>
     * この時点では色・線種・線幅コードは変換されていません
     */
    public void addCcurveOrg(
            TableDefinitionManager tableMgr, int code, CcurveOrg ccurve);

    /**
     * 複合曲線始点終点を出力対象としてマークします。
     * @param code 複合曲線コード
     */
    public void setOutputMark(int code);

    /**
     * 複合曲線(始点終点)にラッパー化された図形要素を追加します。
     * @param feature 図形要素
     */
    public void addFeature(FeatureWrapper feature);

    /**
     * 元ファイルの複合曲線コードから、出力先に指定されたコードを取得します。
     * @param originalCode 読み込み元ファイルの複合曲線コード
     * @return 出力先のコード
     */
    public int getNewCCurveCode(int originalCode);

    /**
     * 複合曲線始点終点を出力します。
     * @param tableMgr テーブル管理クラス
     */
    public void output(TableDefinitionManager tableMgr);
}
