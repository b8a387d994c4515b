/*
 * Runs the example checker on a copy of the V3 sample that has been altered to contain an error.
 * It then saves the log as a PDF and inspects the error figure file written beside the drawing.
 * One line of the drawing is rewritten so that the center line repeats a point. The test checks
 * that the log reports the matching error code. It also checks that the error figure puts a circle
 * and a label on that point in the center line's error layer.
 */
package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;
import sxf.TestFiles;
import sxf.loader.ParameterValue;

/**
 * 例のチェックと保存の経路: 誤りのある V3 図面からログのPDFとエラー図形ファイルを作る
 */
public class CheckerExampleTest extends TestCase {

    public void testCheckWritesPdfAndErrorFigure() throws Exception {
        File dir = TestFiles.newFolder("checker");
        // 見本図面の道路中心線(図形3)に同一点の連続を入れる
        String sample = TestFiles.read(new File("../sample/v3/sample.p21"), "UTF-8");
        // The second x value is repeated, so the points at index 1 and index 2 coincide at
        // (10100000.0, -30010000.0), and the count becomes 4.
        String p21 = sample.replace(
                "number=3 x=[10000000.0,10100000.0,10200000.0] y=[-30010000.0,-30010000.0,-30010000.0]",
                "number=4 x=[10000000.0,10100000.0,10100000.0,10200000.0] y=[-30010000.0,-30010000.0,-30010000.0,-30010000.0]");
        // Fails early if the sample line no longer matches, because otherwise the drawing would be
        // copied with no error in it.
        assertFalse(p21.equals(sample));
        TestFiles.write(new File(dir, "sample.p21"), p21);
        // The SAF file is copied unchanged, with the same base name, so the pair is found
        // together.
        TestFiles.write(new File(dir, "sample.saf"), TestFiles.read(new File("../sample/v3/sample.saf"), "UTF-8"));

        // 設定ダイヤログ(エラー図形出力あり)と距離標ダイヤログ(「はい」、第9系)が設定する値
        ParameterValue param = new ParameterValue();
        // These fields are set directly, in place of what the settings dialogs would provide.
        param.keiIndex = 9;
        param.errorFile = true;
        param.layerPrefix = "C";
        param.isCheckDistance = true;
        param.useKeiIndex = 9;

        // The boolean argument is passed as false, and the drawing and SAF paths are passed
        // separately.
        String log = CheckerExample.check(param, false,
                new File(dir, "sample.p21").getPath(), new File(dir, "sample.saf").getPath());
        // The log is also the failure message, so the whole log appears when the code is missing.
        assertTrue(log, log.indexOf("E32004") >= 0);
        File pdf = new File(dir, "log.pdf");
        CheckerExample.savePdf("test", log, pdf.getPath());
        // ISO-8859-1 maps each byte to one char, so the first four bytes can be compared with the
        // PDF header.
        assertTrue(TestFiles.read(pdf, "ISO-8859-1").startsWith("%PDF"));

        // エラー図形: 同一点の位置に円とエラー番号の文字が、エラーレイヤに出力される
        List layers = new ArrayList();
        String circle = null;
        String text = null;
        // Scanning keeps every LAYER line but only the last CIRCLE and TEXT lines, which assumes
        // one error figure.
        String[] lines = TestFiles.read(new File(dir, "sample_ERR.p21"), "UTF-8").split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("LAYER ")) {
                layers.add(lines[i]);
            } else if (lines[i].startsWith("CIRCLE ")) {
                circle = lines[i];
            } else if (lines[i].startsWith("TEXT ")) {
                text = lines[i];
            }
        }
        // The circle's layer number is taken from its "layer=" field.
        int layer = Integer.parseInt(circle.replaceFirst("CIRCLE layer=(\\d+) .*", "$1"));
        // Layer numbers start at 1, so layer n is entry n-1 of the list collected in file order.
        assertEquals("LAYER name=\"C-CENTERLINE_ERR\" lflag=1", layers.get(layer - 1));
        // The centre is the duplicated point: Java prints 10100000.0 as 1.01E7 and -30010000.0 as
        // -3.001E7.
        assertTrue(circle, circle.indexOf(" centerX=1.01E7 centerY=-3.001E7 ") > 0);
        // The label sits on the same layer as the circle, and its text is the error number without
        // the leading "E".
        assertTrue(text, text.startsWith("TEXT layer=" + layer + " ") && text.indexOf(" str=\"32004\" ") > 0);
        // An SAF file is written alongside the error figure.
        assertTrue(new File(dir, "sample_ERR.saf").isFile());
    }
}
