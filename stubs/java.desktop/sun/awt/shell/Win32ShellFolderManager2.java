package sun.awt.shell;

import java.io.File;

/**
 * Windows専用JDKクラスの代用品（java.desktopモジュールへ--patch-moduleで追加する）. <br>
 * converter.ui.FileAndFolderChooserUIが呼ぶメソッドだけを持つ.
 */
public class Win32ShellFolderManager2 {

	/**
	 * 「マイコンピュータ」のノードはWindows以外に無い.
	 */
	public boolean isComputerNode(File dir) {
		// Fixed false; the Windows class detects its Computer folder.
		return false;
	}

	/**
	 * ファイルシステムのルート（"/"）の場合、true.
	 */
	public boolean isFileSystemRoot(File dir) {
		return dir != null && dir.isAbsolute() && dir.getParentFile() == null;
	}
}
