/*
 * Converts one P21 file, with an optional CSV, into one XML file and reports the outcome.
 * convert() clears the shared V2Context error manager, loads the input with V2Loader and keeps a
 * reference to that manager. It runs SXFConverter only when the manager holds no errors. Load
 * errors stay in the error manager, while an XML writer failure sets a separate flag, and the
 * messages check them in that order. errorMgr is assigned only inside convert(), so the result and
 * error queries need convert() to have run first.
 */
package fenmetix;

import checker.define.DataSetDefine;

import java.io.File;
import java.util.Observer;

import sxf.converter.IConverter;
import sxf.converter.OutputFileType;
import sxf.converter.SXFConverter;
import sxf.loader.DataType;
import sxf.loader.SXFLoaderException;
import sxf.v2loader.LogOutput;
import sxf.v2loader.V2Context;
import sxf.v2loader.V2Loader;
import sxf.v2loader.error.V2ErrorManager;

import xmlwriter.definition.XMLWriterException;

/**
 * 単一のXMLファイルの作成を行うためのクラス。
 */
public class V2SingleFileConverter implements IConverter {

    /** P21ファイルパス */
    private String inputP21Path;
    
    /** CSVファイルパス */
    private String inputCsvPath;
    
    /** 出力先XMLパス */
    private String outputXmlPath;
    
    /** XML出力の形式 */
    private OutputFileType outputType;
    
    /** 処理ステップ通知ダイアログ */
    private Observer observer;
    
    /** DataSetDefine */
    private DataSetDefine dataSet;
    
    /** エラー管理マネージャ */
    private V2ErrorManager errorMgr;
    
    /** データ種別 */
    private int dataType = DataType.DATATYPE_NATIONAL_HIGHWAY;
    
    /** コンバート時のエラー（XMLファイル作成時のエラー）フラグ */
    private boolean hasConvertError = false;
    
    /**
     * コンストラクタ
     * @param dataSet  出力定義ファイルを持つDataSetDefineオブジェクト
     * @param p21Name  入力P21ファイルのパス
     * @param csvName  入力CSVファイルのパス
     * @param dataType  入力データ種別
     * @param outputXml  出力XMLファイルのパス
     * @param outputType  出力XMLの形式
     * @param observer  処理ステップ通知ダイアログ
     */
    public V2SingleFileConverter(DataSetDefine dataSet, String p21Name, String csvName,
            int dataType, String outputXml, OutputFileType outputType, Observer observer) {

        this.dataSet = dataSet;
        this.inputP21Path = p21Name;
        this.inputCsvPath = csvName;
        this.dataType = dataType;
        this.outputXmlPath = outputXml;
        this.outputType = outputType;
        this.observer = observer;
    }

    /**
     * ファイルコンバートの実行
     */
    public void convert() {
        
        // Both sources of error are reset first, so a second run does not report the outcome of
        // the one before.
        this.hasConvertError = false;
        V2Context.getCurrentInstance().getV2ErrorManager().clearErrMgr();

        V2Loader loader = new V2Loader(observer);
        try {
            // A null CSV path selects the check of spatial data only, so input with just a P21
            // file is still loaded and checked.
            if (inputCsvPath != null) {
                // CSV、P21指定の場合は通常のチェックを行う
                loader.checkAll(dataSet.getDefFile(), inputP21Path, inputCsvPath, dataType);
            } else {
                // P21のみの場合は、空間データのみのチェック
                loader.checkSpatialOnly(dataSet.getDefFile(), inputP21Path);
            }

            // The reference is taken after loading, so getConvertResult and hasError read the
            // errors that this load produced.
            this.errorMgr =
                V2Context.getCurrentInstance().getV2ErrorManager();

            // エラーが無い場合のみ、コンバートを実行
            if (!this.errorMgr.hasError()) {
                
                // outAP202.logを削除する
                File file = new File("outAP202.log");
                // outAP202.log in the working directory is deleted only when the input passed the
                // checks.
                file.delete();

                observer.update(loader, "データ変換中");
                SXFConverter conv = new SXFConverter(
                        loader.getDataMgr(), loader.getTopologyInfo(), true);
                conv.convert();
                
                try {
                    conv.output(dataSet.getOutputFile(), outputXmlPath, outputType);
                } catch (XMLWriterException e) {
                    // A writer failure leaves the error manager without errors, so hasError()
                    // stays false and the messages show the conversion-error text instead.
                    this.hasConvertError = true;
                }
            }
        } catch (SXFLoaderException e) {
            this.errorMgr =
                V2Context.getCurrentInstance().getV2ErrorManager();
            // A loader exception is recorded in the error manager, so it shows up through
            // hasError() and the log text like any other load error.
            this.errorMgr.execRead(e);
        }
    }
    
    /**
     * 変換結果を返す
     * @return 実行結果概要メッセージ
     */
    public String getConvertResult() {
        
        LogOutput logOutput = new LogOutput();
        
        // Builds the report from the error manager kept by convert() together with the paths and
        // types given to the constructor.
        return logOutput.getConverterMessage(
            errorMgr, inputP21Path, inputCsvPath, outputXmlPath, dataType, outputType.getValue());
    }
    
    /**
     * エラーが発生したかどうかを示すフラグ
     * @return falseの場合は正常終了
     */
    public boolean hasError() {
        
        return errorMgr.hasError();
    }
    
    /**
     * 実行終了後の完了メッセージを返す（HTMLタグで囲んでいる）
     * @param isOutputErrorFile エラー図形のSXF出力を行った場合はtrue
     * @return メッセージ
     */
    public String getConvertResultMessage(boolean isOutputErrorFile) {
        
        StringBuffer msg = new StringBuffer();
        msg.append("<html>");
        if (hasError()) {
            msg.append("エラーが発生したため、XMLファイルの出力を中止しました。");
        } else if (hasConvertError) {
            msg.append("電子国土XMLへの変換でエラーが発生したため、XMLファイルの出力を中止しました。");
        } else {
            msg.append("変換を終了しました。");
        }
        msg.append("<br>");
        if (isOutputErrorFile) {
            msg.append("エラー図形のSXF出力を行いました。");
        }
        msg.append("</html>");
        
        return msg.toString();
    }
    
    /**
     * 変換結果を返す
     * @return String
     */
    public String getConvertResultDetail() {
        
        // Load errors are checked first; the writer flag can be set only when loading found none,
        // so at most one of the two texts applies.
        if (hasError()) {
            return "エラーが発生したため、XMLファイルの出力を中止しました。";
        } else if (hasConvertError) {
            return "電子国土XMLへの変換でエラーが発生したため、XMLファイルの出力を中止しました。";
        } else {
            return "変換を正常に終了しました。";
        }
    }
}
