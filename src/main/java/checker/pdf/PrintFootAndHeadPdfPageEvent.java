/*
 * Page event handler that stamps a centred "page / total" footer on each page as iText finishes
 * it. The total comes from setPageCount, which must be called before pages end; otherwise the
 * footer shows 0, as in "3 / 0". Each finished page records its number, so once writing ends
 * getLastOutputPageNumber gives the last page's number.
 */
package checker.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * PDFに直接プリントする改変を行うクラスです。
 */
public final class PrintFootAndHeadPdfPageEvent extends PdfPageEventHelper {

	/**
	 * ページ総数
	 */
	private int pageCount = 0;

	/**
	 * 最後に処理したページ数
	 */
	private int lastOutputPageNumber = 0;

	/**
	 * 各ページの終了イベントで呼び出されるメソッドを定義する。<br/>
	 * <br/>
	 * ページ番号の表記を行う。
	 * @param writer PDFWriter
	 * @param document 作成しているPDFドキュメント
	 */
	public void onEndPage(PdfWriter writer, Document document) {

		try {
			Rectangle page = document.getPageSize();

			lastOutputPageNumber = document.getPageNumber();

			PdfPTable foot = new PdfPTable(1);

			// ページ番号を設定
			PdfPCell cell = new PdfPCell(new Paragraph(String.valueOf(Integer.toString(lastOutputPageNumber)).concat(" / ").concat(Integer.toString(pageCount))));
			cell.setBorderWidth(0);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			foot.addCell(cell);
			// iText needs a total width before writeSelectedRows can draw the table; rows 0 to -1
			// mean all rows, drawn with the table's top at the bottom-margin line.
			foot.setTotalWidth(page.width() - document.leftMargin() - document.rightMargin());

			foot.writeSelectedRows(0, -1, document.leftMargin(), document.bottomMargin(), writer.getDirectContent());

		} catch (Exception e) {
			 // onEndPage cannot throw checked exceptions, so any failure is wrapped in iText's
			 // unchecked ExceptionConverter.
			 throw new ExceptionConverter(e);
		}
	}

	/**
	 * ページ総数の設定
	 * @param pageCount ページ総数
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * 最後に出力したページ数の取得
	 * @return 最後に出力したページ数
	 */
	public int getLastOutputPageNumber() {
		return lastOutputPageNumber;
	}

}
