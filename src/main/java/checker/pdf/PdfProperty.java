/*
 * Reads PDF font settings once from the checker.pdf.logpdf resource bundle and builds iText fonts
 * from them: one shared encoding, plus a name and size for body text and another for titles. The
 * class cannot be instantiated, so callers use only the two static factory methods.
 */
package checker.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;
import java.util.ResourceBundle;

/**
 * PDFに関するプロパティファイルを読み込み、
 * PDFの付帯情報に関するクラスです。フォント情報やフォントサイズなどは変更可能です。
 */
public class PdfProperty {

	/**
	 * プロパティファイル名
	 */
	private static final String BUNDLE_NAME = "checker.pdf.logpdf";

	private static final String fontEncoding;
	private static final String defaultFontName;
	private static final float defaultFontSize;
	private static final String titleFontName;
	private static final float titleFontSize;

	static {
		// Any failure here (a missing bundle or key, or a size that is not a float) becomes
		// ExceptionInInitializerError, so the class fails to load instead of holding unset finals.
		try {
			ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);
			fontEncoding = rb.getString("pdf.font.encoding");
			defaultFontName = rb.getString("pdf.defaultFont.name");
			defaultFontSize = Float
					.parseFloat(rb.getString("pdf.defaultFont.size"));
			titleFontName = rb.getString("pdf.titleFont.name");
			titleFontSize = Float.parseFloat(rb.getString("pdf.titleFont.size"));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * コンストラクタ
	 */
	private PdfProperty() {
		// 何も処理を行わない
	}

	/**
	 * 基本フォントを作成して返却する。
	 * @return 基本フォント
	 * @throws DocumentException
	 * @throws IOException
	 */
	public static Font createDefaultFont() throws DocumentException, IOException {
		// A new BaseFont is created on each call; the third argument true asks iText to embed the
		// font in the PDF.
		Font defaultFont  = new Font(BaseFont.createFont(defaultFontName, fontEncoding, true));
		defaultFont.setSize(defaultFontSize);
		return defaultFont;
	}

	/**
	 * タイトルフォントを作成して返却する。
	 * @return タイトルフォント
	 * @throws DocumentException
	 * @throws IOException
	 */
	public static Font createTitleFont() throws DocumentException, IOException {
		Font defaultFont = new Font(BaseFont.createFont(titleFontName, fontEncoding, true));
		defaultFont.setSize(titleFontSize);
		return defaultFont;
	}
}
