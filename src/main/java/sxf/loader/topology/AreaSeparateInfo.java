package sxf.loader.topology;

import sxf.loader.model.P21Ring;

/**
 * 隣接エラー情報
 *
 */
public class AreaSeparateInfo {
    //エラーの面のフィギュアID
    private final String[] figureIds;
    //エラー情報。面と面の重なる、かつ不整合な線が入っている。
    private final P21Ring separateRing;

    /**
     * コンストラクタ
     *
     * @param figureIds エラーの面のフィギュアID
     * @param separateRing エラー情報
     */
    public AreaSeparateInfo(String[] figureIds, P21Ring separateRing) {
        // The array is stored as passed, and getSeparateRing returns the same ring object; it
        // comes from getSeparateInfos already sorted.
        this.figureIds = figureIds;
        this.separateRing = separateRing;
    }

    /**
     * エラーの面のフィギュアIDを取得する。
     *
     * @return エラーの面のフィギュアID
     */
    public String[] getFigureIds() {
        return figureIds;
    }

    /**
     * エラー情報を取得する。
     *
     * @return エラー情報
     */
    public P21Ring getSeparateRing() {
        return separateRing;
    }
}
