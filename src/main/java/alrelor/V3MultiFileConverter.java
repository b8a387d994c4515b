/*
 * Converts every .p21 file in an input folder to XML, one file at a time, pairing each with a .saf
 * file of the same base name. For each file it clears the error manager shared through V3Context
 * and runs V3Loader.checkAll. Only when no errors were recorded does it run SXFConverter and write
 * the XML. Log text, per-file ConvertResult objects and a failure count accumulate across the loop
 * and are reset at the start of each convert call, so the getters describe the most recent run.
 * The static main is a command-line entry point: it builds the DataSetDefine, installs the V3
 * context factory and parameters, runs convert, prints the log and writes a detail file.
 */
package alrelor;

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
import sxf.v3loader.LogOutput;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3ContextFactory;
import sxf.v3loader.V3Loader;
import sxf.v3loader.error.V3ErrorManager;

import xmlwriter.definition.XMLWriterException;

public class V3MultiFileConverter implements IConverter {

	/** 対象レイヤ接頭辞 */
	public static final String TARGET_LAYER = "TARGET_LAYER";
	
	/** 詳細ログ出力フラグ */
	public static final String LOG_DETAIL = "LOG_DETAIL";

	private DataSetDefine dataSet;
	private String inputFolderPath;
	private String outputFolderPath;
	private OutputFileType outputType;
	private Observer observer;
	
	/**
	 * Log text for each file. It is null until convert first runs, so getConvertResult returns
	 * null before that.
	 */
	private StringBuffer resultBuffer;
	/**
	 * One ConvertResult per .p21 file attempted, in the order the folder listing returned them.
	 */
	private List convertResultList;
	/**
	 * Number of files that failed at load or at output. Each failing file adds at most one, so the
	 * count never exceeds convertResultList.size().
	 */
	private int errorCount;

	private int dataType = DataType.DATATYPE_NATIONAL_HIGHWAY;
	
	/**
	 * When true, the log file written by outputConvertResultDetail also contains the full
	 * resultBuffer text.
	 */
	private boolean isOutputDetail = false;
	
	/**
	 * メイン処理<br>
	 * <br>
	 * 5つの引数が起動パラメータとして必要となる<br>
	 * <br>
	 * 第1引数：入力フォルダパス<br>
	 * 第2引数：出力先フォルダパス<br>
	 * 第3引数：系番号<br>
	 * 第4引数：入力データ種別(0: 直轄国道 / 1: 都市高速道路)<br>
	 * 第5引数：出力形式(1: JPGIS準拠XML / 2: 電子国土XML)<br>
	 * @param args
	 */
	public static void main(String[] args){

		// 第1, 2, 3引数：入力フォルダパス, 出力先フォルダパス, 系番号
		// 第4引数：入力データ種別(0: 直轄国道 / 1: 都市高速道路)
		// 第5引数：出力形式(1: JPGIS準拠XML / 2: 電子国土XML)
		if(args.length < 5){
			// Fewer than five arguments prints the usage text and exits without converting.
			System.out.println(
					 	"ERROR: 引数の数が不正です。\n"
					+ " 第1引数：入力フォルダパス\n"
					+ " 第2引数：出力先フォルダパス\n"
					+ " 第3引数：系番号\n"
					+ " 第4引数：入力データ種別(0:直轄国道) / 1:都市高速道路)\n"
					+ " 第5引数：出力形式(1:JPGIS準拠XML / 2:電子国土XML)\n");
			return;
		}
		
		String inputPath = args[0];
		String outputPath = args[1];
		String strKeiNo = args[2];
		String strDataType = args[3];
		String strFileType = args[4];
		
		System.out.println("入力フォルダパス：" + inputPath);
		System.out.println("出力先フォルダパス：" + outputPath);

		int keiNo = 0;
		try{
			// A non-numeric value such as "x" throws NumberFormatException and ends main. No range
			// check is made, so "9" simply becomes 9.
			keiNo = Integer.valueOf(strKeiNo);
		}catch(NumberFormatException e){
			System.out.println("ERROR: 系番号が不正です。" + e.getMessage());
			return;
		}
		System.out.println("系番号：" + keiNo);

		int dataType = 0;
		try{
			dataType = Integer.valueOf(strDataType);
		}catch(NumberFormatException e){
			System.out.println("ERROR: 入力データ種別が不正です。0(=直轄国道) / 1(=都市高速道路) " + e.getMessage());
			return;
		}
		System.out.println("入力データ種別：" + dataType);
		
		// Only the JPGIS value selects JPGIS output. Any other integer, not just 2, selects
		// CyberJapan (see the ternary below).
		int fileType = 0;
		try{
			fileType = Integer.valueOf(strFileType);
		}catch(NumberFormatException e){
			System.out.println("ERROR: 出力形式が不正です。1(=JPGIS準拠XML) / 2(=電子国土XML) " + e.getMessage());
			return;
		}
		System.out.println("出力形式：" + fileType);
		
		ParameterValue parameter = new ParameterValue();
		parameter.useKeiIndex = keiNo;
		// The command-line path always turns the distance check on.
		parameter.isCheckDistance = true;
		boolean isDetailOutput = false;

		// Optional arguments after the fifth take the form KEY=VALUE. "TARGET_LAYER=A=B" splits
		// into three parts and is skipped, unknown keys are ignored, and a repeated key overwrites
		// the earlier one.
		for(int i = 5; i < args.length; i++){
			String[] arg = args[i].split("=");

			if(arg.length != 2){
				continue;
			}

			if(TARGET_LAYER.equals(arg[0])){
				String layer = arg[1];
				parameter.layerPrefix = layer;

			}else if(LOG_DETAIL.equals(arg[0])){
				// Case-insensitive, so "TRUE" and "True" both enable detail logging; any other
				// value disables it.
				isDetailOutput = "true".equals(arg[1].toLowerCase());

			}
		}
		
		String definitionFileName = "/conf/SXFVer3.xml";
		String xsdFileName = "/conf/SXFV30.XSD";
		String outXmlDefine = "/conf/writer.xml";
		
		// DataSetDefineインスタンスの生成
		DataSetDefine dataSet = new DataSetDefine();
		dataSet.setOutputFile(outXmlDefine);
		dataSet.setDefFile(definitionFileName);
		
		// The schema is registered under the version key "3.0".
		dataSet.setSchemaFile("3.0", xsdFileName);
		// The V3 factory is installed before V3Context.getCurrentInstance is asked for the context
		// that receives the parameters.
		SXFContextFactory.setContextFactory(new V3ContextFactory());
		
		V3Context context = V3Context.getCurrentInstance();
		
		// パラメータ設定
		context.setParameter(parameter);
		
		V3ErrorManager errMgr = context.getV3ErrorManager();
		errMgr.clearErrMgr();	
		
		// The observer is null, so convert sends no progress updates.
		V3MultiFileConverter converter =
				new V3MultiFileConverter(
						dataSet,
						inputPath,
						dataType,
						outputPath,
						(fileType == OutputFileType.JPGIS.getValue())
							? OutputFileType.JPGIS : OutputFileType.CyberJapan,
						null);
		
		converter.setOutputDetail(isDetailOutput);
		
		converter.convert();
		
		System.out.println(converter.getConvertResult());
		// Writes the detail log into the output folder after the results have been printed.
		converter.outputConvertResultDetail();
	}

	/**
	 * Only stores the arguments. Paths gain their trailing separator later, inside convert.
	 */
	public V3MultiFileConverter(
			DataSetDefine dataSet, 
			String inputFolder, 
			int dataType, 
			String outputFolder,
			OutputFileType outputType,
			Observer observer) {
		this.dataSet = dataSet;
		this.inputFolderPath = inputFolder;
		this.dataType = dataType;
		this.outputFolderPath = outputFolder;
		this.outputType = outputType;
		this.observer = observer;
	}
	
	public void setOutputDetail(boolean isOutputDetail) {
		this.isOutputDetail = isOutputDetail;
	}
	
	/* (非 Javadoc)
	 * @see sxf.converter.IConverter#convert()
	 */
	public void convert(){
		// Reset the per-run state so that calling convert twice does not mix results.
		resultBuffer = new StringBuffer();
		convertResultList = new ArrayList();
		errorCount = 0;
		
		// 入力フォルダチェック
		File inputFolder = new File(this.inputFolderPath);
		// A missing input folder ends the run with zero files and zero errors. hasError is then
		// false and the detail reports no target files.
		if (! inputFolder.exists()) {
			this.resultBuffer.append("入力フォルダが存在しません。\n");
			return;
		}

		// ファイル名一覧の取得
		String[] filepaths = inputFolder.list();
		
		// 入力フォルダの末尾は区切り文字である必要あり
		if (!(this.inputFolderPath.endsWith(File.separator))) {
			// The separator is appended after the listing so names can be concatenated directly:
			// on Unix "in" becomes "in/", giving "in/a.p21". This mutates the field, so
			// getConvertResultDetail shows the trailing separator.
			this.inputFolderPath += File.separator;
		}

		// 出力フォルダの末尾は区切り文字である必要あり
		if (!(this.outputFolderPath.endsWith(File.separator))) {
			this.outputFolderPath += File.separator;
		}
		
		
		// p21ファイルの抽出
		List fileList = new ArrayList();
		for (int i=0; i<filepaths.length; i++) {
			String ext = null;
			// Uses the text after the last dot, lowercased. "A.P21" matches, "a.p21.bak" does not,
			// and a name with no dot leaves ext null and is skipped.
			int point = filepaths[i].lastIndexOf(".");
			if (point != -1) {
				ext = filepaths[i].substring(point+1).toLowerCase();
			}
			
			if ("p21".equals(ext)) {
				fileList.add(filepaths[i]);
			}
		}
		
		// ファイル数を取得
		int fileCount = fileList.size();
		
		// 出力フォルダの存在チェック
		File outputFolder = new File(this.outputFolderPath);
		if (! outputFolder.exists()) {
			// mkdirs also creates missing parent folders. On failure the run stops before any file
			// is converted.
			if (! outputFolder.mkdirs()) {
				this.resultBuffer.append("出力先フォルダを作成できません。\n");
				return;
			}
		}
		
		// ファイル一覧のすべてのファイルを変換する
		for (int i=0; i<fileList.size(); i++) {
			// The filter guarantees a four-character ".p21" ending, so trimming four characters
			// yields the base name: "road.P21" becomes "road".
			String path = (String)fileList.get(i);
			
			// 拡張子を除くファイル名を取得
			String pathWithoutExt = path.substring(0, path.length() - 4);
			
			// 入力ファイルパスの作成
			String inputP21Path = this.inputFolderPath + path;
			
			// Tries the lowercase ".saf" first. If that file is absent it falls back to the ".SAF"
			// name without checking whether that one exists.
			String inputSafPath = this.inputFolderPath + pathWithoutExt + ".saf";
			File safFile = new File(inputSafPath);
			if (! safFile.exists()) {
				inputSafPath = this.inputFolderPath + pathWithoutExt + ".SAF";
			}
			
			// 出力ファイル名、パスの作成
			String outputXmlName = pathWithoutExt 
				+ ((this.outputType == OutputFileType.JPGIS) ? ".xml" : "_cj.xml");
			// JPGIS output gives "road.xml" and CyberJapan gives "road_cj.xml". ConvertResult
			// records only the name, not the full path.
			String outputXmlPath = this.outputFolderPath + outputXmlName;
			
			this.resultBuffer.append("==============================================================================\n");
			// The counter is 1-based, so the second of five files shows "(2/5)".
			this.resultBuffer.append("  変換結果(" + (i+1) + "/" + fileCount + ")\n");
			this.resultBuffer.append("------------------------------------------------------------------------------\n");

			
			// Clears errors left by the previous file, so hasError below and the log message
			// reflect this file only.
			V3Context.getCurrentInstance().getV3ErrorManager().clearErrMgr();	
			
			ConvertResult result = new ConvertResult();
			result.setInputFilePath(path);
			result.setOutputFilePath(outputXmlName);
			
			V3Loader loader = new V3Loader(this.observer);
	
			try{
				// 入力ファイルチェック
				loader.checkAll(
						this.dataSet.getDefFile(),
						inputP21Path,
						inputSafPath,
						dataSet.getSchemaFile(),
						this.dataType);
				
				// checkAll records problems in the shared error manager rather than returning
				// them, so that manager decides whether to convert.
				if(!V3Context.getCurrentInstance().getV3ErrorManager().hasError()) {

					// エラーが存在しなければデータ変換し、XMLファイルの出力を行う
					
					if(this.observer != null){
						// The progress text carries the same 1-based counter, for example "(2/5)".
						this.observer.update(loader, new StringBuffer("データ変換中(").append(i+1).append("/").append(fileCount).append(")").toString());
					}
					
					// データ変換
					SXFConverter conv = new SXFConverter(loader.getDataMgr(), loader.getTopologyInfo(), false);
					conv.convert();
					
					try {
						// XMLファイルに出力
						conv.output(this.dataSet.getOutputFile(), outputXmlPath, this.outputType);
					} catch (XMLWriterException e) {
						// A writer failure clears only the output flag and leaves the load flag
						// set.
						result.setOutputCompleted(false);
						errorCount++;
					}
					
				} else {
					// データ変換でエラーがある場合は変換を中止する
					result.setLoadCompleted(false);
					errorCount++;
				}
			} catch(SXFLoaderException e) {
				// Feeds the exception into the error manager so the log message below reports it.
				V3Context.getCurrentInstance().getV3ErrorManager().execRead(e);
				result.setLoadCompleted(false);
				errorCount++;
			}

			// Added whether or not the file succeeded, so the list size equals the number of files
			// attempted.
			convertResultList.add(result);
			// Builds the file's log block from the error manager's state for this file, before the
			// next iteration clears it.
			this.resultBuffer.append(new LogOutput().getConverterMessage(
					V3Context.getCurrentInstance().getV3ErrorManager(), 
					inputP21Path, 
					inputSafPath, 
					outputXmlPath, 
					this.dataType, 
					this.outputType.getValue()));
			this.resultBuffer.append("\n");
		}
		
		// 一時ファイルの削除
		File file = new File("outAP202.log");
		// Deletes outAP202.log from the working directory once, after all files; the result of
		// delete is ignored.
		file.delete();
	}
	
	public String getConvertResult() {
		if (this.resultBuffer == null) {
			return null;
		}
		return this.resultBuffer.toString();
	}
	
	/**
	 * 変換処理にエラーが存在するか
	 * @return
	 */
	public boolean hasError() {
		if (this.errorCount > 0) return true;
		return false;
	}

	/**
	 * 変換処理に終了メッセージ
	 * @return
	 */
	public String getConvertResultMessage(boolean isOutputErrorFile) {
		// Wrapped in html tags, with "<br>" as the line break. On failure it shows failures over
		// attempted files, for example "(2 / 5ファイル)".
		StringBuffer msg = new StringBuffer();
		msg.append("<html>");

		if (hasError()) {
			msg.append("エラーが発生したため、XMLファイルの出力を中止しました。");
			msg.append(" (").append(errorCount).append(" / ").append(convertResultList.size()).append("ファイル)");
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
	 * Uses CRLF line endings. Both folder paths appear with the trailing separator that convert
	 * appended.
	 */
	public String getConvertResultDetail() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("入力フォルダ: " + this.inputFolderPath + "\r\n");
		sb.append("出力フォルダ: " + this.outputFolderPath + "\r\n");
		
		// An empty list arises when the folder held no .p21 files or convert stopped early.
		if (convertResultList.size() == 0) {
			sb.append("入力フォルダに変換対象ファイルが１つもありません。\r\n");
			return sb.toString();
		}
		
		Iterator itr = convertResultList.iterator();
		
		while (itr.hasNext()) {
			ConvertResult result =  (ConvertResult)itr.next();
			sb.append(result.getInputFilePath()).append(": ");
			// A file is reported as converted only if both flags hold; the loop in convert clears
			// one of them on each failure path.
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
	 * 変換結果詳細をファイルに出力
	 */
	private void outputConvertResultDetail() {
		Date now = Calendar.getInstance().getTime();
		// Produces a 14-digit timestamp from year to second, so runs in different seconds write
		// different log files.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		BufferedWriter bw = null;
		
		try{
			// Repeats the separator check so this method also works if convert returned before
			// normalizing the path.
			if(!(this.outputFolderPath.endsWith(File.separator))){
				this.outputFolderPath += File.separator;
			}
			
			String logPath = this.outputFolderPath + "Result_V3CadGIS_" + formatter.format(now) + ".log";

			bw = new BufferedWriter(new FileWriter(logPath));
			bw.write(getConvertResultDetail());
			
			if(isOutputDetail){
				bw.write("\n\n");
				bw.write(getConvertResult());
			}
			
			bw.close();

			System.out.println("変換結果を出力しました。\n" + logPath);

		}catch(IOException e){

		}finally{
			if(bw != null){
				try{bw.close();}catch(IOException e){}
			}
		}
	}
}
