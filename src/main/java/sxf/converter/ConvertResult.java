/*
 * Records one file's conversion as input and output paths plus two success flags.
 */
package sxf.converter;

/**
 * 1ファイルの変換結果。読込みと出力は失敗したときだけfalseに設定される。
 */
public class ConvertResult {

	private String inputFilePath;

	private String outputFilePath;

	/**
	 * Starts true, so a fresh result reports both steps completed until a step sets a flag false.
	 */
	private boolean loadCompleted = true;

	private boolean outputCompleted = true;

	public String getInputFilePath() {
		return inputFilePath;
	}

	public void setInputFilePath(String inputFilePath) {
		this.inputFilePath = inputFilePath;
	}

	public void setOutputFilePath(String outputFilePath) {
		this.outputFilePath = outputFilePath;
	}

	public boolean isLoadCompleted() {
		return loadCompleted;
	}

	public void setLoadCompleted(boolean loadCompleted) {
		this.loadCompleted = loadCompleted;
	}

	public boolean isOutputCompleted() {
		return outputCompleted;
	}

	public void setOutputCompleted(boolean outputCompleted) {
		this.outputCompleted = outputCompleted;
	}
}
