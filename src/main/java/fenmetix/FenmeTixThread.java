package fenmetix;

import checker.define.DataSetDefine;
import checker.ui.WaitDialog;

import sxf.converter.IConverter;
import sxf.converter.OutputFileType;

/**
 * XMLファイルの作成（単一ファイルまたはフォルダ単位）を行うためのThread
 * 
 */
public class FenmeTixThread extends Thread {

    /** Converter */
    private IConverter converter;

    /** WaitDialog */
    private WaitDialog dialog;
    
    /**
     * コンストラクタ
     * @param dataSet  出力定義ファイルを持つDataSetDefineオブジェクト
     * @param p21Name  入力P21ファイルのパス（フォルダ変換時は入力フォルダパス）
     * @param csvName  入力CSVファイルのパス
     * @param dataType  入力データ種別
     * @param outputXml  出力XMLファイルのパス（フォルダ変換時は出力フォルダパス）
     * @param outputType  出力XMLの形式
     * @param dlg  WaitDialog
     * @param isSingleFileConvert 入力がP21,CSVの単一ファイルの場合はtrue
     */
    public FenmeTixThread(DataSetDefine dataSet, String p21Name, String csvName,
            int dataType, String outputXml, OutputFileType outputType,
            WaitDialog dlg, boolean isSingleFileConvert) {
        
        // The dialog is kept separately because run() must close it after conversion, whichever
        // converter was chosen.
        this.dialog = dlg;
        
        // Only the single-file converter takes csvName; the folder converter finds each CSV next
        // to its P21 file, so csvName is ignored here.
        if (isSingleFileConvert) {
            converter = new V2SingleFileConverter(dataSet, p21Name, csvName, dataType, outputXml,
                outputType, dlg);
        } else {
            converter = new V2MultiFileConverter(dataSet, p21Name, dataType, outputXml, outputType, dlg);
        }
    }

    /**
     * 実行メソッド
     */
    public void run() {
        
        // If convert() throws an unchecked exception, closeDialog() is skipped and the dialog
        // stays open.
        converter.convert();
        this.dialog.closeDialog();
    }
    
    /**
     * 実行結果のメッセージを返す
     * @return String
     */
    public String getResult() {
        
        // The summary comes first and the per-file detail after the header line; both read state
        // set by convert(), so call this only after run() has finished.
        StringBuffer sb = new StringBuffer();
        sb.append(converter.getConvertResult());
        sb.append("\n");
        sb.append("■■■変換結果■■■\n");
        sb.append(converter.getConvertResultDetail());
        
        return sb.toString();
    }
    
    /**
     * 実行終了後の完了メッセージを返す（HTMLタグで囲んでいる）
     * @param isOutputErrorFile エラー図形のSXF出力を行った場合はtrue
     * @return メッセージ
     */
    public String getConvertEndMessage(boolean isOutputErrorFile) {
        
        return converter.getConvertResultMessage(isOutputErrorFile);
    }
    
    /**
     * エラーが発生したかどうかを示すフラグ
     * @return falseの場合は正常終了
     */
    public boolean hasError() {
        
        // Delegates to the converter; for the single-file case this needs errorMgr, which
        // convert() sets, so call after run().
        return converter.hasError();
    }
}
