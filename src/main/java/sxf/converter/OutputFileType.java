package sxf.converter;

/**
 * 出力ファイルの形式。値はコマンドラインの指定値(1:JPGIS準拠XML / 2:電子国土XML)
 */
public enum OutputFileType {
	JPGIS(1), CyberJapan(2);

	/**
	 * ordinal() gives 0 and 1; the command-line numbers 1 and 2 come from getValue.
	 */
	private final int value;

	private OutputFileType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
