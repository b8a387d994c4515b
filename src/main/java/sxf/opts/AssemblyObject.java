package sxf.opts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sxf.opts.feature.FeatureWrapper;

/**
 * 定義と、それに属する図形要素を管理するためのクラスです。<br>
 * 
 */
class AssemblyObject {

    /**
     * Stays 0 until output assigns the code returned by the writer, so lookups before then see 0.
     */
    private int newCode;
    private Object object;
    /**
     * Only marked composite curves are written; a curve no feature refers to is skipped.
     */
    private boolean mark;
    private List featureList = new ArrayList();

    /**
     * コンストラクタです。
     * @param object 複合図形定義、用紙定義または複合曲線始点終点定義
     */
    public AssemblyObject(Object object) {
        this.object = object;
    }

    /**
     * 出力先の設定された複合図形定義用コードを取得します。
     * @return 複合図形定義用コード
     */
    public int getNewCode() {
        return newCode;
    }

    /**
     * 出力先の設定された複合図形定義用コードを設定します。
     * @param newCode 複合図形定義用コード
     */
    public void setNewCode(int newCode) {
        this.newCode = newCode;
    }

    /**
     * 格納されている定義を取得します。
     * @return 複合図形定義、用紙定義または複合曲線始点終点定義<br>
     * {@link sxf.assembly.Sfigorg}、{@link sxf.assembly.Sheet} または {@link sxf.assembly.CcurveOrg}
     */
    public Object getObject() {
        return object;
    }

    /**
     * 出力対象マークがされているかを調べます。
     * @return マークされたか<br>
     * [true]=マークされた <br> [false]=マークされていない
     */
    public boolean isMark() {
        return mark;
    }
    /**
     * 出力対象マークを設定します。
     * @param mark マークされたか<br>
     * [true]=マークされた <br> [false]=マークされていない
     */
    public void setMark(boolean mark) {
        this.mark = mark;
    }

    /**
     * ラッパー化されてた図形要素を追加します。
     * @param feature {@link FeatureWrapper}
     */
    public void addFeature(FeatureWrapper feature) {
        featureList.add(feature);
    }

    /**
     * 格納されている図形要素群を出力します。
     * @param tableMgr テーブル管理クラス
     * @param ccurveMgr 複合曲線管理クラス
     */
    public void output(TableDefinitionManager tableMgr,
            CCurveOrgManager ccurveMgr) {

        // A failing feature only logs its message, and the remaining features are still written.
        for (Iterator itr = featureList.iterator(); itr.hasNext();) {
            FeatureWrapper feature = (FeatureWrapper) itr.next();
            int ret = feature.output(tableMgr, ccurveMgr);
            if (ret < 0)
                LogUtil.popMessage();
        }
    }
}
