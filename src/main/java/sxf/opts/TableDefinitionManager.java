package sxf.opts;

import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;
import sxf.table.TextFont;
import sxf.table.UserdefinedColour;
import sxf.table.UserdefinedLinetype;

/**
 * テーブル定義を管理するインターフェイス
 */
public interface TableDefinitionManager {

    /**
     * 図層コードと図層オブジェクトを登録する。
     * @param code　図層コード
     * @param layer 図層
     */
    public abstract void addLayer(int code, Layer layer);

    /**
     * 定義済み色コードと定義済み色オブジェクトを登録する。
     * @param code 色コード
     * @param color 色オブジェクト
     */
    public abstract void addPredefinedColor(int code, PredefinedColour color);

    /**
     * ユーザ定義色コードとユーザ定義色オブジェクトを登録する。
     * @param code 色コード
     * @param color ユーザ定義色
     */
    public abstract void addUserdefinedColor(int code, UserdefinedColour color);

    /**
     * 定義済み線型コードと定義済み線型オブジェクトを登録する。
     * @param code 線型コード
     * @param lineType 定義済み線型
     */
    public abstract void addPredefinedLineType(int code, PredefinedLinetype lineType);

    /**
     * ユーザ定義線型コードとユーザ定義線型オブジェクトを登録する。
     * @param code 線型コード
     * @param lineType　ユーザ定義線型
     */
    public abstract void addUserdefinedLineType(int code, UserdefinedLinetype lineType);

    /**
     * 線幅コードと線幅オブジェクトを登録する。
     * @param code　線幅コード
     * @param lineWidth 線幅オブジェクト
     */
    public abstract void addLineWidth(int code, LineWidth lineWidth);

    /**
     * フォントコードとフォントオブジェクトを登録する。
     * @param code フォントコード
     * @param textFont フォントオブジェクト
     */
    public abstract void addTextFont(int code, TextFont textFont);

    /**
     * 新しく出力された図層コードを取得する。
     * @param originalCode　オリジナルの図層コード
     * @return 出力後の図層コード
     */
    public abstract int getNewLayerCode(int originalCode);

    /**
     * 新しく出力された色コードを取得する。
     * @param originalCode オリジナルの色コード
     * @return 出力後の色コード
     */
    public abstract int getNewColorCode(int originalCode);

    /**
     * 新しく出力された線型コードを取得する。
     * @param originalCode オリジナルの線型コード
     * @return 出力後の線型コード
     */
    public abstract int getNewLineTypeCode(int originalCode);

    /**
     * 新しく出力された線幅を取得する。
     * @param originalCode オリジナルの線幅コード
     * @return 出力後の線幅コード
     */
    public abstract int getNewLineWidthCode(int originalCode);

    /**
     * 新しく出力されたフォントコードを取得する。
     * @param originalCode　オリジナルのフォントコード
     * @return 出力後のフォントコード
     */
    public abstract int getNewTextFontCode(int originalCode);

    /**
     * 図層を出力対象としてマークする。
     * @param code 対象図層コード
     */
    public abstract void setOutputLayer(int code);

    /**
     * 色を出力対象としてマークする。
     * @param code 対象色コード
     */
    public abstract void setOutputColor(int code);

    /**
     * 線型を出力対象としてマークする。
     * @param code 対象線型コード
     */
    public abstract void setOutputLineType(int code);

    /**
     * 線幅を出力対象としてマークする。
     * @param code 対象線幅コード
     */
    public abstract void setOutputLineWidth(int code);

    /**
     * フォントを出力対象としてマークする。
     * @param code 対象フォントコード
     */
    public abstract void setOutputTextFont(int code);

    /**
     * 編集エラーを生じる図層を登録する。
     * @param originalLayerName オリジナル図層名
     */
    public abstract void addErrorLayer(String originalLayerName);

    /**
     * 編集エラーを生じる図層を登録する。
     * @param originalLayerCode オリジナル図層コード
     */
    public abstract void addErrorLayer(int originalLayerCode);

    /**
     * 編集エラーを生じる出力図層を取得する。
     * @param layerName 編集対象図層
     * @return 出力後の編集エラー図層
     */
    public abstract int getErrorLayerCode(String layerName);

    /**
     * 編集エラーを生じる出力図層を取得する。
     * @param originalCode オリジナル図層コード
     * @return 出力後の編集エラー図層
     */
    public abstract int getErrorLayerCode(int originalCode);

    /**
     * 編集エラー出力に必要なコードセットを取得する。
     * @return コードセットオブジェクト
     */
    public abstract CodeSet getErrorCodeSet();

    /**
     * テーブル定義を出力する。
     */
    public abstract void output();

}
