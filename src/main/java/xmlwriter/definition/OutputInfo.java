/*
 * Writes an XML file as a stream of element, attribute and text calls. After a start element the
 * tag is left open so that attributes can follow. The next start, text or end call closes it. An
 * element that gets no text or child is written in self-closing form. Write errors surface only
 * when close is called.
 */
package xmlwriter.definition;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * XMLファイルの出力先。
 * 開始タグは属性を書き終えるまで閉じない。値はエスケープして書き出す。
 */
public class OutputInfo {
	/** 出力先 */
	private PrintWriter writer;

	/** 開始タグが閉じていないかどうか */
	private boolean tagOpen;

	/**
	 * ファイルを開き、XML宣言を書き出す
	 * @param file ファイル名
	 * @param encoding 文字コード
	 */
	public void open(String file, String encoding) throws XMLWriterException {
		try {
			// Bytes are encoded with the given charset, which is also the one named in the
			// declaration, so the two match.
			writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), encoding)));
		} catch (IOException e) {
			throw new XMLWriterException(e);
		}
		writer.print("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
	}

	/**
	 * ファイルを閉じる
	 */
	public void close() throws XMLWriterException {
		// PrintWriter swallows IOExceptions, so checkError is the only way a failed write or close
		// becomes visible.
		writer.close();
		if (writer.checkError()) {
			throw new XMLWriterException("XMLファイルの書き込みに失敗しました。");
		}
	}

	public void startElement(String qName) {
		if (tagOpen) {
			// A nested start closes the parent's open tag and starts a new line.
			writer.print(">\n");
		}
		writer.print("<" + qName);
		tagOpen = true;
	}

	/**
	 * 直前に開始した要素に属性を付ける
	 */
	public void attribute(String name, String value) {
		// This is valid only while a start tag is still open, that is, before any text or child
		// for that element.
		writer.print(" " + name + "=\"" + escape(value) + "\"");
	}

	public void characters(String text) {
		if (tagOpen) {
			writer.print(">");
			tagOpen = false;
		}
		// Text follows directly after ">", with no newline, so element content keeps its exact
		// value.
		writer.print(escape(text));
	}

	public void endElement(String qName) {
		if (tagOpen) {
			// No text or child came after the start, so "<a" plus attributes becomes "<a .../>".
			writer.print("/>");
			tagOpen = false;
		} else {
			writer.print("</" + qName + ">");
		}
		writer.print("\n");
	}

	/**
	 * XMLの特殊文字をエスケープする
	 */
	private static String escape(String value) {
		// Ampersand is handled like the other characters, one at a time, so existing entities are
		// escaped again. For example, "&lt;" becomes "&amp;lt;".
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '&') {
				buf.append("&amp;");
			} else if (c == '<') {
				buf.append("&lt;");
			} else if (c == '>') {
				buf.append("&gt;");
			} else if (c == '"') {
				buf.append("&quot;");
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
