package sxf.opts;

import java.util.List;

import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;
import sxf.opts.feature.FeatureWrapper;

/**
 * 複合図形定義・用紙定義の管理を行うクラスのインターフェースです。<br>
 */
public interface AssemblyManager {

    /**
     * 複合図形定義を追加します。
     * @param sfigorg 複合図形定義
     */
    public void add(Sfigorg sfigorg);

    /**
     * 用紙定義を追加します。
     * @param sheet 用紙定義
     */
    public void add(Sheet sheet);

    /**
     * 図形要素を追加します。
     * @param feature ラッパー化された図形要素
     */
    public void addFeature(FeatureWrapper feature);

    /**
     * 複合図形を出力します。
     * @param tableMgr テーブル管理クラス
     * @param ccurveMgr 複合曲線始点終点管理クラス
     * @param errorList エラー情報の入ったリスト<br>
     * ※複合図形定義フラグが1か2の場合のみ出力されます
     */
    public void outputSfigorg(TableDefinitionManager tableMgr,
            CCurveOrgManager ccurveMgr, List errorList);

    /**
     * 用紙を出力します。
     * @param tableMgr テーブル管理クラス
     * @param ccurveMgr 複合曲線始点終点管理クラス
     */
    public void outputSheet(TableDefinitionManager tableMgr,
            CCurveOrgManager ccurveMgr);

    /**
     * フラグが1か2の複合図形の個数を取得します。
     * @return 複合図形定義フラグが1か2のもの
     */
    public int getPartialCount();
}
