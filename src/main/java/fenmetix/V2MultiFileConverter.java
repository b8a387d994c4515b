/*
 * Converts every .p21 file in an input folder into an XML file in an output folder, one file at a
 * time, and collects a log and a result record for each file. convert() scans the folder and pairs
 * each P21 file with a same-named CSV when one exists. It loads and checks the pair with V2Loader,
 * and runs SXFConverter only when the shared V2Context error manager reports no errors. That error
 * manager is one shared instance, cleared before each file. The report and error methods read
 * state that convert() builds, so convert() must run first; main() runs the same sequence from the
 * command line and then writes the report to a log file.
 */
package fenmetix;

import checker.define.DataSetDefine;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import sxf.converter.ConvertResult;
import sxf.converter.IConverter;
import sxf.converter.OutputFileType;
import sxf.converter.SXFConverter;
import sxf.loader.DataType;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFLoaderException;
import sxf.v2loader.LogOutput;
import sxf.v2loader.V2Context;
import sxf.v2loader.V2ContextFactory;
import sxf.v2loader.V2Loader;
import sxf.v2loader.error.V2ErrorManager;

import xmlwriter.definition.XMLWriterException;

public class V2MultiFileConverter implements IConverter {
    
    /** 対象読込レイヤ */
    public static final String TARGET_LAYER = "TARGET_LAYER";
    /** ログ出力詳細度 (詳細の場合はtrue、概略の場合はfalse) */
    public static final String LOG_DETAIL = "LOG_DETAIL";
    
    private DataSetDefine dataSet;
        
    private String inputFolderPath;
    
    private String outputFolderPath;
    
    private OutputFileType outputType;
    
    private Observer observer;
    
    /**
     * Holds the log text for all files; it stays null until convert() runs, and getConvertResult
     * then returns null.
     */
    private StringBuffer resultBuffer;
    
    /**
     * Counts files that failed at load or at output; each file adds at most one.
     */
    private int errorCount;
    
    /**
     * Holds one ConvertResult per .p21 file, in folder listing order; convert() creates it empty
     * before any check, so it is empty rather than null when the input folder is missing.
     */
    private List convertResultList;
    
    private int dataType = DataType.DATATYPE_NATIONAL_HIGHWAY;
    
    private boolean isOutputDetail = false;
    
    /**
     * Command lineからの起動メソッド
     * @param args コマンドライン引数
     */
    public static void main(String[] args) {
        
        // Five positional arguments are required; any after them are read as KEY=value options.
        if (args.length < 5) {
            System.out.println("ERROR: 引数の数が不正です。\n" +
                               " 第1引数：入力フォルダパス\n" +
                               " 第2引数：出力先フォルダパス\n" +
                               " 第3引数：系番号\n" +
                               " 第4引数：入力データ種別(0:直轄国道 / 1:都市高速道路)\n" +
                               " 第5引数：出力形式(1:JPGIS準拠XML / 2:電子国土XML)");
            return;
        }
        
        String inputPath = args[0];
        String outputPath = args[1];
        String strKeiNo = args[2];
        String strDataType = args[3];
        String strFileType = args[4];
        
        System.out.println("入力フォルダパス：" + inputPath);
        System.out.println("出力先フォルダパス：" + outputPath);
        int keiNo;
        try {
            // Integer.valueOf rejects text such as "9a", which prints the message below and ends
            // the run.
            keiNo = Integer.valueOf(strKeiNo).intValue();
        } catch (NumberFormatException e) {
            System.out.println("ERROR: 系番号が不正です。" + e.getMessage());
            return;
        }
        System.out.println("系番号：" + keiNo);
        
        int dataType;
        try {
            dataType = Integer.valueOf(strDataType).intValue();
        } catch (NumberFormatException e) {
            System.out.println("ERROR: 入力データ種別が不正です。0(=直轄国道) / 1(=都市高速道路) " + e.getMessage());
            return;
        }
        System.out.println("入力データ種別：" + dataType);
        
        int fileType;
        try {
            fileType = Integer.valueOf(strFileType).intValue();
        } catch (NumberFormatException e) {
            System.out.println("ERROR: 出力形式が不正です。1(=JPGIS準拠XML) / 2(=電子国土XML) " + e.getMessage());
            return;
        }
        System.out.println("出力形式：" + fileType);
        
        ParameterValue parameter = new ParameterValue();
        parameter.useKeiIndex = keiNo;
        parameter.isCheckDistance = true;
        
        // 追加情報（レイヤ指定など）
        boolean isOutputDetail = false;
        // Each option must split into exactly two parts on "=": "LOG_DETAIL=TRUE" turns detail on
        // because the value is lower-cased, while "TARGET_LAYER=a=b" splits into three parts and
        // is ignored, as are unknown keys.
        for (int i = 5; i < args.length; i++) {
            String[] arg = args[i].split("=");
            if (arg.length == 2) {
                if (TARGET_LAYER.equals(arg[0])) {
                    String layer = arg[1];
                    parameter.layerPrefix = layer;
                } else if (LOG_DETAIL.equals(arg[0])) {
                    isOutputDetail = "true".equals(arg[1].toLowerCase());
                }
            }
        }

        
        String definitionFileName = "/conf/SXFVer2.xml";
        String outXmlDefine = "/conf/writer.xml";
        
        DataSetDefine dataSet = new DataSetDefine();
        dataSet.setOutputFile("/conf/writer.xml");
        dataSet.setDefFile("/conf/SXFVer2.xml");
        
        //SXF読み込みファクトリの設定(V2用のコンテキストファクトリを指定)
        SXFContextFactory.setContextFactory(new V2ContextFactory());
        // The V2 factory is installed before getCurrentInstance so that a V2Context comes back;
        // the parameter and a cleared error manager are then in place before any load.
        V2Context context = V2Context.getCurrentInstance();
        context.setParameter(parameter);
        
        V2ErrorManager errMgr = context.getV2ErrorManager();
        errMgr.clearErrMgr();
                        
        // Any output-type number other than OutputFileType.JPGIS.getValue() selects CyberJapan.
        // The observer is null, so no progress updates are sent.
        V2MultiFileConverter converter = new V2MultiFileConverter(
                dataSet, inputPath, dataType, outputPath, 
                fileType == OutputFileType.JPGIS.getValue() ? OutputFileType.JPGIS : OutputFileType.CyberJapan, null);
        converter.setOutputDetail(isOutputDetail);
        
        converter.convert();
        System.out.println(converter.getConvertResult());
        // Writes the file-by-file report to a timestamped file in the output folder after the log
        // is printed.
        converter.outputConvertResultDetail();
    }

    /**
     * コンストラクタ
     * @param dataSet  出力定義ファイルを持つDataSetDefineオブジェクト
     * @param inputFolderPath  入力フォルダパス
     * @param dataType  入力データ種別
     * @param outputFolderPath  出力フォルダパス
     * @param outputType  出力XMLの形式
     * @param observer  Observer
     */
    public V2MultiFileConverter(
            DataSetDefine dataSet, String inputFolderPath, int dataType,
            String outputFolderPath, OutputFileType outputType, Observer observer) {
        
        this.dataSet = dataSet;
        this.inputFolderPath = inputFolderPath;
        this.outputFolderPath = outputFolderPath;
        this.outputType = outputType;
        this.observer = observer;
        this.dataType = dataType; 
    }
    
    /**
     * ログ出力の詳細度を設定
     * @param isOutputDetail 詳細度の高いログを出力する場合はtrue
     */
    public void setOutputDetail(boolean isOutputDetail) {
        
        this.isOutputDetail = isOutputDetail;
    }
    
    /**
     * ファイルコンバートの実行
     */
    public void convert() {
        
        // All result state is reset here, so each run reports only its own files.
        resultBuffer = new StringBuffer();
        convertResultList = new ArrayList();
        errorCount = 0;
        
        File inputFolder = new File(inputFolderPath);
        // A missing input folder leaves the list empty and errorCount at zero, so hasError() is
        // false and the report says there are no target files.
        if (!inputFolder.exists()) {
            resultBuffer.append("入力フォルダが存在しません。\n");
            return;
        }
        
        String[] filepaths = inputFolder.list();
        
        // Separators are appended only after the existence check, and paths below are built by
        // plain concatenation with the platform's separator.
        if (!inputFolderPath.endsWith(File.separator)) {
            inputFolderPath += File.separator;
        }
        if (!outputFolderPath.endsWith(File.separator)) {
            outputFolderPath += File.separator;
        }
        
        List fileList = new ArrayList();
        for (int i = 0; i < filepaths.length; i++) {
            String ext = null;
            // The extension is taken after the last dot and lower-cased, so "road.P21" is kept
            // while "road.p21.bak" and names with no dot are skipped.
            int point = filepaths[i].lastIndexOf(".");
            if (point != -1) {
                ext = filepaths[i].substring(point + 1).toLowerCase();
            }
            if ("p21".equals(ext)) {
                fileList.add(filepaths[i]);
            }
        }
        
        int fileCount = fileList.size();
        
        File outputFolder = new File(outputFolderPath);
        // The output folder is created even when no .p21 file was found; if creating it fails, no
        // file is converted.
        if (!outputFolder.exists() && !outputFolder.mkdirs()) {
            resultBuffer.append("出力先フォルダを作成できません。\n");
            return;
        }
        
        for (int i = 0; i < fileCount; i++) {
            String path = (String)fileList.get(i);
            // Every kept name ends in a dot plus three letters, so cutting four characters gives
            // the base name: "road.P21" becomes "road".
            String pathWithoutExt = path.substring(0, path.length() - 4);  // 拡張子 ( .p21 ) の4文字分を除く
            
            String inputP21Path = inputFolderPath + path;
            String inputCsvPath = inputFolderPath + pathWithoutExt + ".csv";
            File csvFile = new File(inputCsvPath);
            // Lower-case .csv is tried first, then .CSV; with neither, checkAll gets a null CSV
            // path.
            if (!csvFile.exists()) {
                // 小文字がなければ大文字
                inputCsvPath = inputFolderPath + pathWithoutExt + ".CSV";  
                csvFile = new File(inputCsvPath);
            }
            if (!csvFile.exists()) {
                // 大文字もなければ、CSVは無しとする
                inputCsvPath = null;
            }
            
            // JPGIS output keeps the base name, as in "road.xml"; any other type adds a suffix, as
            // in "road_cj.xml".
            String outputXmlName = pathWithoutExt + (outputType == OutputFileType.JPGIS ? ".xml" : "_cj.xml");
            String outputXmlPath = outputFolderPath + outputXmlName;
            
            resultBuffer.append("==============================================================================\n");
            resultBuffer.append("  変換結果(" + (i + 1) + "/" + fileCount + ")\n");
            resultBuffer.append("------------------------------------------------------------------------------\n");
            
            // ファイルごとにエラーメッセージ退避用マネージャを初期化する
            V2Context.getCurrentInstance().getV2ErrorManager().clearErrMgr();
            
            ConvertResult result = new ConvertResult();
            result.setInputFilePath(path);
            result.setOutputFilePath(outputXmlName);
            
            V2Loader loader = new V2Loader(observer);
            try{
                loader.checkAll(dataSet.getDefFile(), inputP21Path, inputCsvPath, dataType);
                
                // Load problems arrive through the shared error manager rather than as an
                // exception, so it is checked here; a file with errors is marked as not loaded and
                // no XML is written for it.
                if (!V2Context.getCurrentInstance().getV2ErrorManager().hasError()) {
                    if (observer != null) {
                        observer.update(
                                loader, "データ変換中(" + (i + 1) + "/" + fileCount + ")"
                        );
                    }
                    
                    SXFConverter conv = new SXFConverter(
                        loader.getDataMgr(), loader.getTopologyInfo(), true);
                    conv.convert();
                    
                    try {
                        conv.output(dataSet.getOutputFile(), outputXmlPath, outputType);
                    } catch(XMLWriterException e){
                        result.setOutputCompleted(false);
                        errorCount++;
                    }
                } else {
                    result.setLoadCompleted(false);
                    errorCount++;
                }
                
            } catch(SXFLoaderException e) {
                // 読込みの例外もエラーとして記録し、失敗の1ファイルと数える
                V2Context.getCurrentInstance().getV2ErrorManager().execRead(e);
                result.setLoadCompleted(false);
                errorCount++;
            }
            
            // Each file adds exactly one entry, whichever branch it took, so the list size is the
            // file count shown in the completion message.
            convertResultList.add(result);
            
            // The log text is taken from the shared error manager now, before the next pass clears
            // it, so each section shows only this file's errors.
            resultBuffer.append(
                new LogOutput()
                    .getConverterMessage(
                        V2Context.getCurrentInstance().getV2ErrorManager(),
                        inputP21Path, inputCsvPath, outputXmlPath, dataType, outputType.getValue()
                    )
            );
            resultBuffer.append("\n");
        }
        // outAP202.log in the working directory is deleted once, after all files.
        File file = new File("outAP202.log");
        file.delete();
    }
    
    /**
     * 変換結果を返す
     * @return 実行結果概要メッセージ
     */
    public String getConvertResult() {
        
        if (resultBuffer == null) {
            return null;
        }
        
        return resultBuffer.toString();
    }
    
    /**
     * エラーが発生したかどうかを示すフラグ
     * @return falseの場合は正常終了
     */
    public boolean hasError() {
        
        if (this.errorCount > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * 実行終了後の完了メッセージを返す（HTMLタグで囲んでいる）
     * @param isOutputErrorFile エラー図形のSXF出力を行った場合はtrue
     * @return メッセージ
     */
    public String getConvertResultMessage(boolean isOutputErrorFile) {
        
        StringBuffer msg = new StringBuffer();
        msg.append("<html>");
        // With 2 of 5 files failing this reads "(2 / 5ファイル)"; convertResultList must already
        // exist, so convert() has to run first.
        if (hasError()) {
            msg.append("エラーが発生したため、XMLファイルの出力を中止しました。 (")
                .append(errorCount)
                .append(" / ")
                .append(convertResultList.size())
                .append("ファイル)");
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
     * 変換結果リストを返す
     * @return ファイルごとの変換結果
     */
    public String getConvertResultDetail() {
        
        StringBuffer sb = new StringBuffer();
        sb.append("入力フォルダ: " + inputFolderPath + "\r\n");
        sb.append("出力フォルダ: " + outputFolderPath + "\r\n");
        
        // An empty list covers both a missing input folder and a folder with no .p21 files.
        if (convertResultList.size() == 0) {
            sb.append("入力フォルダに変換対象ファイルが１つもありません。\r\n");
            return sb.toString();
        }
        
        Iterator itr = convertResultList.iterator();
        while (itr.hasNext()) {
            ConvertResult result = (ConvertResult)itr.next();
            sb.append(new StringBuffer().append(result.getInputFilePath()).append(": ").toString());
            // A file counts as converted only when both its load flag and its output flag are
            // still set.
            if (result.isLoadCompleted() && result.isOutputCompleted()) {
                sb.append("変換を正常に終了しました。");
            } else {
                sb.append("エラーが発生したため、XMLファイルの出力を中止しました。");
            }
            sb.append("\r\n");
        }
        
        return sb.toString();
    }
    
    /**
     * 結果をファイル出力する
     */
    private void outputConvertResultDetail() {
        
        BufferedWriter bw = null;
        String logPath = null;
        try {
            Date now = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            if (!outputFolderPath.endsWith(File.separator)) {
                outputFolderPath += File.separator;
            }
            // The name carries the run time in yyyyMMddHHmmss form, so runs in different seconds
            // write to separate files.
            logPath = outputFolderPath + "Result_V2CadGIS_" + formatter.format(now) + ".log";
            // If opening or writing fails, the IOException is swallowed and the success line is
            // not printed.
            bw = new BufferedWriter(new FileWriter(logPath));
            bw.write(getConvertResultDetail());
            // With LOG_DETAIL=true, the full log for each file follows the report after a blank
            // line.
            if (this.isOutputDetail) {
                bw.write("\n\n");
                bw.write(getConvertResult());
            }
            bw.close();
            System.out.println("変換結果を出力しました。\n" + logPath);
        } catch (IOException e) {
            // 出力に失敗した場合は何もしない
        } finally {
            // Closes the writer when an exception skipped the close above; closing a
            // BufferedWriter that is already closed has no effect.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
