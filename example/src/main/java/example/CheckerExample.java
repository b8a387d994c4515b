/*
 * Runs one drawing check from the command line. A setup dialog and a distance dialog are shown,
 * both working on one ParameterValue. The drawing is then loaded and checked with the V2 or V3
 * loader, chosen by the second argument's extension, and the log is printed. If the user picks a
 * path, the log is also saved as a PDF. Each check installs its context factory, clears the
 * context and sets the parameters before loading, and the PDF is built twice so the page total is
 * known.
 */
package example;

import checker.pdf.PdfProperty;
import checker.pdf.PrintFootAndHeadPdfPageEvent;
import checker.ui.DistanceDialog;
import checker.ui.LogSaveDialog;
import checker.ui.SetupDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import sxf.loader.DataType;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFLoaderException;
import sxf.v2loader.V2Context;
import sxf.v2loader.V2ContextFactory;
import sxf.v2loader.V2Loader;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3ContextFactory;
import sxf.v3loader.V3Loader;

/**
 * checker.ui の設定ダイヤログと checker.pdf を使うチェッカの例。<br>
 * 引数: P21ファイル と SAFファイル(V3) または CSVファイル(V2)。<br>
 * 日付欄は日本語ロケールの yyyy/MM/dd 形式を前提とするため、
 * -Duser.language=ja -Duser.country=JP -Djava.locale.providers=COMPAT で起動する。
 */
public class CheckerExample {

    public static void main(String[] args) throws Exception {
        // At least two arguments are required, or this throws ArrayIndexOutOfBoundsException; the
        // test ignores case, so "a.CSV" selects V2 and "a.saf" selects V3.
        boolean isVersion2 = args[1].toLowerCase().endsWith(".csv");
        String title = ResourceBundle.getBundle("dialogMsg").getString("program.title");
        JFrame frame = new JFrame(title);
        // ダイヤログは親の枠の中央に出る（枠は表示しない）
        frame.setBounds(0, 0, 800, 600);

        // This one instance goes to the setup dialog, the distance dialog and check, in that
        // order.
        ParameterValue param = new ParameterValue();
        SetupDialog setup = new SetupDialog(frame, isVersion2,
                isVersion2 ? "Ver.2.0" : "Ver.3.x", true, true, true, null);
        // Because the dialog is modal, setVisible blocks until it closes, so isOk below reads the
        // user's final choice.
        setup.setModal(true);
        setup.init(param);
        setup.setVisible(true);
        if (setup.isOk()) {
            DistanceDialog distance = new DistanceDialog(frame, param, title);
            distance.setModal(true);
            distance.setVisible(true);

            // The check runs only after both dialogs have closed.
            String log = check(param, isVersion2, args[0], args[1]);
            System.out.println(log);
            String pdfPath = LogSaveDialog.savePdf(frame);
            // A null path skips writing, but the log has already been printed.
            if (pdfPath != null) {
                savePdf(title, log, pdfPath);
            }
        }
        // The exit is explicit because the AWT threads started by the dialogs can keep the JVM
        // alive after main returns.
        System.exit(0);
    }

    /**
     * 図面をチェックし、チェック結果のログを返す。
     * param.errorFile が true なら図面の隣に *_ERR.p21 (V3 は *_ERR.saf も) を出力する。
     */
    public static String check(ParameterValue param, boolean isVersion2, String p21, String attr) {
        if (isVersion2) {
            // The factory is installed before the context is touched, then the context is cleared
            // and handed param, and only then is the drawing loaded.
            SXFContextFactory.setContextFactory(new V2ContextFactory());
            V2Context.clear();
            V2Context.getCurrentInstance().setParameter(param);
            try {
                new V2Loader().checkAll("/conf/SXFVer2.xml", p21, attr);
            } catch (SXFLoaderException e) {
                // A loader failure is not rethrown; it goes to the error manager so it appears in
                // the returned log.
                V2Context.getCurrentInstance().getV2ErrorManager().execRead(e);
            }
            return new sxf.v2loader.LogOutput().getCheckerMessage(
                    V2Context.getCurrentInstance().getV2ErrorManager(), p21, attr,
                    DataType.DATATYPE_NATIONAL_HIGHWAY);
        }
        SXFContextFactory.setContextFactory(new V3ContextFactory());
        V3Context.clear();
        V3Context.getCurrentInstance().setParameter(param);
        try {
            // V3 also passes an XSD path, which the V2 call does not.
            new V3Loader().checkAll("/conf/SXFVer3.xml", p21, attr, "/conf/SXFV30.XSD");
        } catch (SXFLoaderException e) {
            V3Context.getCurrentInstance().getV3ErrorManager().execRead(e);
        }
        return new sxf.v3loader.LogOutput().getCheckerMessage(
                V3Context.getCurrentInstance().getV3ErrorManager(), p21, attr,
                DataType.DATATYPE_NATIONAL_HIGHWAY);
    }

    /**
     * ログをPDFに保存する。総ページ数を数えるため一度メモリに書いてから、ファイルに書く。
     */
    public static void savePdf(String title, String log, String pdfPath) throws Exception {
        // The first pass writes to memory only to learn the last page number. For a three-page log
        // it returns 3, and the second pass writes the file with a page count of 3.
        int pageCount = writePdf(title, log, new ByteArrayOutputStream(), 0);
        writePdf(title, log, new FileOutputStream(pdfPath), pageCount);
    }

    private static int writePdf(String title, String log, OutputStream out, int pageCount)
            throws Exception {
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        PrintFootAndHeadPdfPageEvent event = new PrintFootAndHeadPdfPageEvent();
        event.setPageCount(pageCount);
        // The event is registered before open so it sees every page.
        writer.setPageEvent(event);
        document.open();
        document.add(new Paragraph(title, PdfProperty.createTitleFont()));
        document.add(new Paragraph(log, PdfProperty.createDefaultFont()));
        document.close();
        // This is read after close, once the last page has ended.
        return event.getLastOutputPageNumber();
    }
}
