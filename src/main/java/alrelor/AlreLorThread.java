/*
 * Runs one V3-to-XML conversion on a background thread. The constructor chooses the converter: a
 * single-file converter for one p21/saf pair, or a folder converter that reads p21Name as the
 * input folder and outputXml as the output folder and ignores safName. The wait dialog serves as
 * the converter's progress observer and is closed once convert returns. The result accessors
 * delegate to that converter, so read them after the thread has finished.
 */
package alrelor;

import checker.define.DataSetDefine;
import checker.ui.WaitDialog;

import sxf.converter.IConverter;
import sxf.converter.OutputFileType;

/**
 * V3→XML 変換スレッドクラス
 * 
 *
 */
public class AlreLorThread extends Thread {

	/**
	 * The converter chosen in the constructor; run and every accessor use it.
	 */
	private IConverter converter;
	private WaitDialog dialog;
	
	public AlreLorThread(
			DataSetDefine dataSet, 
			String p21Name, 
			String safName, 
			int dataType, 
			String outputXml,
			OutputFileType outputType,
			WaitDialog dialog,
			boolean isSingleFileConvert) {
		
		this.dialog = dialog;
		
		if (isSingleFileConvert) {
			this.converter = new V3SingleFileConverter(
					dataSet, p21Name, safName, dataType, outputXml, outputType, dialog);
		} else {
			this.converter = new V3MultiFileConverter(
					dataSet, p21Name, dataType, outputXml, outputType, dialog);
		}
	}

	@Override
	public void run() {
		// Close the dialog only after convert returns, so it stays open for the whole conversion.
		this.converter.convert();
		this.dialog.closeDialog();
	}
	
	/**
	 * Joins the summary text, a blank line, a fixed header line and the per-file detail into one
	 * string.
	 */
	public String getResult(){
		StringBuffer sb = new StringBuffer();
		
		sb.append(converter.getConvertResult());
		sb.append("\n");
		sb.append("■■■変換結果■■■\n");
		sb.append(converter.getConvertResultDetail());
		
		return sb.toString();
	}
	
	public String getConvertEndMessage(boolean isOutputErrorFile) {
		return converter.getConvertResultMessage(isOutputErrorFile);
	}
	
	/**
	 * 変換処理にエラーが存在するか
	 * @return
	 */
	public boolean hasError() {
		return converter.hasError();
	}
}
