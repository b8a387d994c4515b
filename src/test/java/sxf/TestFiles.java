/*
 * Static helpers shared by the tests: fresh temporary folders, finding a result log by its name
 * prefix, a substring assertion whose failure message shows both strings, and whole-file read and
 * write. read takes an encoding, while write always encodes as UTF-8.
 */
package sxf;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import junit.framework.TestCase;

/** テストで使うファイルの読み書きと一時フォルダ */
public class TestFiles {

	/** 新しい一時フォルダの下に作った、指定した名前のフォルダ */
	public static File newFolder(String name) throws IOException {
		// Deleting the temp file frees a unique path, which becomes the parent of the named
		// folder; mkdirs creates both, so repeated calls with the same name never collide.
		File folder = File.createTempFile("test", "");
		folder.delete();
		folder = new File(folder, name);
		folder.mkdirs();
		return folder;
	}

	/** フォルダ内の、名前が prefix で始まる結果ログ */
	public static File findLog(File folder, String prefix) {
		// If the folder doesn't exist, listFiles gives null and the loop throws
		// NullPointerException.
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().startsWith(prefix)) {
				return files[i];
			}
		}
		// fail throws, so the return below is never reached; it only satisfies the compiler.
		TestCase.fail("no result log in " + folder);
		return null;
	}

	public static void assertContains(String text, String part) {
		TestCase.assertTrue(part + "\n--- not in ---\n" + text, text.indexOf(part) >= 0);
	}

	public static String read(File file, String encoding) throws IOException {
		// The buffer is sized from the file length, and readFully either fills it or throws
		// EOFException.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		in.readFully(data);
		in.close();
		return new String(data, encoding);
	}

	/** 文字列をUTF-8で書く */
	public static void write(File file, String text) throws IOException {
		OutputStream os = new FileOutputStream(file);
		os.write(text.getBytes("UTF-8"));
		os.close();
	}
}
