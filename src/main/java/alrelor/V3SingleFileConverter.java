/*
 * Converts one p21/saf pair to one XML file. convert clears the error manager shared through
 * V3Context, runs V3Loader.checkAll, and only when no errors were recorded runs SXFConverter and
 * writes the XML. Load and check errors stay in that error manager, which convert also stores in
 * errorMgr. An XML writer failure is tracked separately in hasConvertError. Call convert before
 * any getter, since every getter reads state that convert sets.
 */
package alrelor;

import checker.define.DataSetDefine;

import java.io.File;
import java.util.Observer;

import sxf.converter.IConverter;
import sxf.converter.OutputFileType;
import sxf.converter.SXFConverter;
import sxf.loader.DataType;
import sxf.loader.SXFLoaderException;
import sxf.v3loader.LogOutput;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3Loader;
import sxf.v3loader.error.V3ErrorManager;

import xmlwriter.definition.XMLWriterException;

/**
 * V30形式1ファイル変換クラス
 *
 */
public class V3SingleFileConverter implements IConverter {

	private DataSetDefine dataSet;
	private String inputP21Path;
	private String inputSafPath;
	private String outputXmlPath;
	private OutputFileType outputType;
	private Observer observer;
	/**
	 * Set only inside convert and null before that, so hasError and getConvertResult depend on
	 * convert having run.
	 */
	private V3ErrorManager errorMgr;

	private int dataType = DataType.DATATYPE_NATIONAL_HIGHWAY;
	
	/**
	 * True only when the XML writer threw; load errors are not reflected here.
	 */
	private boolean hasConvertError = false;
	
	/**
	 * コンストラクタ
	 * @param dataSet
	 * @param p21Name
	 * @param safName
	 * @param dataType
	 * @param outputXml
	 * @param outputType
	 * @param observer
	 */
	public V3SingleFileConverter(
			DataSetDefine dataSet, 
			String p21Name, 
			String safName, 
			int dataType, 
			String outputXml,
			OutputFileType outputType,
			Observer observer) {
		
		this.dataSet = dataSet;
		this.inputP21Path = p21Name;
		this.inputSafPath = safName;
		this.dataType = dataType;
		this.outputXmlPath = outputXml;
		this.outputType = outputType;
		this.observer = observer;
	}
	
	/**
	 * ファイル変換
	 */
	public void convert() {
		// Reset so that a repeated convert does not report an earlier writer failure.
		hasConvertError = false;
		
		// Clears errors from any earlier run before checkAll adds new ones.
		V3Context.getCurrentInstance().getV3ErrorManager().clearErrMgr();	
		
		V3Loader loader = new V3Loader(this.observer);

		try{
			// 入力ファイルチェック
			loader.checkAll(
					this.dataSet.getDefFile(),
					this.inputP21Path,
					this.inputSafPath,
					dataSet.getSchemaFile(),
					this.dataType);
			
			// Fetched after checkAll, when it holds this file's check results.
			this.errorMgr = 
				V3Context.getCurrentInstance().getV3ErrorManager();
				
			if(! this.errorMgr.hasError()) {
				// 一時ファイルの削除
				File file = new File("outAP202.log");
				// Here the working-directory file outAP202.log is deleted before conversion, not
				// after.
				file.delete();
				
				// エラーが存在しなければデータ変換し、XMLファイルの出力を行う
				
				this.observer.update(loader, "データ変換中");
				
				// データ変換
				SXFConverter conv = new SXFConverter(loader.getDataMgr(), loader.getTopologyInfo(), false);
				conv.convert();
				
				try {
					// XMLファイルに出力
					conv.output(this.dataSet.getOutputFile(), this.outputXmlPath, this.outputType);
				} catch (XMLWriterException e) {
					// The writer failure does not reach the error manager, so hasError stays false
					// while this flag holds the failure.
					this.hasConvertError = true;
				}
			}
		} catch(SXFLoaderException e) {
			// Fetched again here because the assignment above is skipped when checkAll throws.
			this.errorMgr =
				V3Context.getCurrentInstance().getV3ErrorManager();
			
			this.errorMgr.execRead(e);
		}
	}
	
	public String getConvertResult() {
		LogOutput logOutput = new LogOutput();
		// Renders the log from the stored error manager and the paths given to the constructor.
		return logOutput.getConverterMessage(
				this.errorMgr, 
				this.inputP21Path, 
				this.inputSafPath, 
				this.outputXmlPath, 
				this.dataType,
				this.outputType.getValue());
	}
	
	/**
	 * 変換処理にエラーが存在するか
	 * @return
	 */
	public boolean hasError() {
		// Reports only load and check errors; a writer failure shows up through hasConvertError
		// instead.
		return this.errorMgr.hasError();
	}
	
	public String getConvertResultMessage(boolean isOutputErrorFile) {
		StringBuffer msg = new StringBuffer();
		msg.append("<html>");
		
		// Load errors take priority, then the writer failure; success is reported only when
		// neither occurred.
		if (hasError()) {
			msg.append("エラーが発生したため、XMLファイルの出力を中止しました。");
		} else if (this.hasConvertError) {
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
	
	public String getConvertResultDetail() {
		// Same priority as the end message, as plain text without html tags.
		if (hasError()) {
			return "エラーが発生したため、XMLファイルの出力を中止しました。";
		} else if (this.hasConvertError) {
			return "電子国土XMLへの変換でエラーが発生したため、XMLファイルの出力を中止しました。";
		} else {
			return "変換を正常に終了しました。";
		}
	}

}
