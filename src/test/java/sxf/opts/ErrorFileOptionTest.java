/*
 * Feeds an ErrorFileOption the tables, assembly, features and errors a loader would supply, writes
 * the error drawing, and reopens the file through SXFAPIWrapper. It reads the tables, then the
 * partial figure, then the features, in file order, and checks what was written. Table codes are
 * turned back into names or widths through maps, so the checks hold even if output renumbers the
 * tables. Without a partial figure, isOutputEnable must be false and no file may appear.
 */
package sxf.opts;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import sxf.EndFlagHolder;
import sxf.OpenInfo;
import sxf.ReadFeatureInfo;
import sxf.SXFAPIWrapper;
import sxf.assembly.Sfigorg;
import sxf.feature.Circle;
import sxf.feature.CurveDimension;
import sxf.feature.Line;
import sxf.feature.Text;
import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;

/**
 * エラー図(_ERR.p21)出力のテストクラスです。
 */
public class ErrorFileOptionTest extends TestCase {

    /**
     * Every test uses this one path; setUp and tearDown delete it so an earlier run's file can't
     * satisfy the checks.
     */
    private File file = new File(System.getProperty("java.io.tmpdir"), "ErrorFileOptionTest_ERR.p21");

    protected void setUp() {
        file.delete();
    }

    protected void tearDown() {
        file.delete();
    }

    /**
     * Fed as a loader feeds it: the error circle and text go on the error layer of the partial
     * figure, and the line read with them keeps its layer.
     */
    public void testOutput() {
        ErrorFileOption option = ErrorFileOptionFactory.getInstance(true, "1.0");
        Layer layer = new Layer();
        layer.setName("C-BMK-BMKZ-KMPOST");
        // Codes match the line's fields below: layer 1, colour 2, line type 1, width 1.
        option.addTable(1, layer);
        PredefinedColour colour = new PredefinedColour();
        colour.setName("red");
        option.addTable(2, colour);
        PredefinedLinetype lineType = new PredefinedLinetype();
        lineType.setName("continuous");
        option.addTable(1, lineType);
        LineWidth lineWidth = new LineWidth();
        lineWidth.setWidth(0.13);
        option.addTable(1, lineWidth);
        Sfigorg sfigorg = new Sfigorg();
        sfigorg.setName("部分図");
        sfigorg.setFlag(Sfigorg.SXF_FG);
        option.addAssembly(sfigorg);
        Line line = new Line();
        line.setLayer(1);
        line.setColor(2);
        line.setType(1);
        line.setLineWidth(1);
        // Only the end X is set; the other coordinates keep their defaults.
        line.setEndX(10);
        ReadFeatureInfo info = new ReadFeatureInfo();
        info.setFeatureType(ReadFeatureInfo.FEATURE_TYPE_LINE);
        info.setFeature(line);
        info.setLayer(1);
        option.addFeature(info);
        // Error "E001" at (10, 20) for this layer; the checks below expect a radius-1 circle
        // centred there and text "E001" on the layer named with "_ERR" appended.
        option.addError("E001", "C-BMK-BMKZ-KMPOST", 10, 20);
        assertTrue(option.isOutputEnable());
        option.output(file.getPath(), 1E-5, 1E-5, "3.0");

        OpenInfo openInfo = new OpenInfo();
        openInfo.setFileName(file.getPath());
        // sxfOpen returns 0 when the file opens, and the version must equal the "3.0" passed to
        // output.
        assertEquals(0, SXFAPIWrapper.sxfOpen(openInfo));
        assertEquals("3.0", openInfo.getSXFVersion());
        Map layers = new HashMap();
        EndFlagHolder flag = new EndFlagHolder();
        // Layer entries are read until the flag stops; the map goes from each returned code to its
        // name, so feature layer codes can be resolved whatever numbering the file uses.
        do {
            Layer read = new Layer();
            layers.put(new Integer(SXFAPIWrapper.sxfReadTableLayer(read, flag)), read.getName());
        } while (flag.isContinue());
        Sfigorg readSfigorg = new Sfigorg();
        // The assembly has to be read after the tables and before the features, because reads
        // follow the file's order.
        SXFAPIWrapper.sxfReadAssemblySfigorg(readSfigorg, flag);
        assertEquals("部分図", readSfigorg.getName());
        // Expected in order: the fed line, then the error circle, then the error text; an end flag
        // of 1 on the third marks the last feature.
        ReadFeatureInfo[] features = new ReadFeatureInfo[3];
        for (int i = 0; i < features.length; i++) {
            features[i] = new ReadFeatureInfo();
            assertEquals(0, SXFAPIWrapper.sxfReadFeature(features[i]));
        }
        assertEquals(1, features[2].getEndFlg());
        SXFAPIWrapper.sxfClose();

        assertEquals("LINE", features[0].getFeatureType());
        // Compared by name, since the line's layer code may have changed on output.
        assertEquals("C-BMK-BMKZ-KMPOST", layers.get(new Integer(features[0].getLayer())));
        Circle circle = (Circle) features[1].getFeature();
        assertEquals("C-BMK-BMKZ-KMPOST_ERR", layers.get(new Integer(circle.getLayer())));
        assertEquals(10.0, circle.getCenterX(), 0);
        assertEquals(20.0, circle.getCenterY(), 0);
        assertEquals(1.0, circle.getRadius(), 0);
        Text text = (Text) features[2].getFeature();
        assertEquals("E001", text.getStr());
        // The text has to share the circle's layer.
        assertEquals(circle.getLayer(), text.getLayer());
        assertEquals(10.0, text.getTextX(), 0);
        assertEquals(20.0, text.getTextY(), 0);
    }

    /**
     * 曲線寸法の線幅(line_width)も、出力した線幅表のコードに付け替えられ、その線幅が出力される。
     */
    public void testCurveDimensionLineWidth() {
        ErrorFileOption option = ErrorFileOptionFactory.getInstance(true, "1.0");
        // Width code 1 is added but not used; code 2 (0.5) is the one the dimension refers to.
        LineWidth unused = new LineWidth();
        unused.setWidth(0.13);
        option.addTable(1, unused);
        LineWidth used = new LineWidth();
        used.setWidth(0.5);
        option.addTable(2, used);
        Sfigorg sfigorg = new Sfigorg();
        sfigorg.setName("部分図");
        sfigorg.setFlag(Sfigorg.SXF_FG);
        option.addAssembly(sfigorg);
        CurveDimension dimension = new CurveDimension();
        dimension.setLine_width(2);
        ReadFeatureInfo info = new ReadFeatureInfo();
        info.setFeatureType(ReadFeatureInfo.FEATURE_TYPE_CURVE_DIMENSION);
        info.setFeature(dimension);
        option.addFeature(info);
        option.output(file.getPath(), 1E-5, 1E-5, "3.0");

        OpenInfo openInfo = new OpenInfo();
        openInfo.setFileName(file.getPath());
        assertEquals(0, SXFAPIWrapper.sxfOpen(openInfo));
        Map widths = new HashMap();
        EndFlagHolder flag = new EndFlagHolder();
        // Maps each line-width code read back to its width.
        do {
            LineWidth read = new LineWidth();
            widths.put(new Integer(SXFAPIWrapper.sxfReadTableLineWidth(read, flag)), new Double(read.getWidth()));
        } while (flag.isContinue());
        // The partial figure is read only to move past it to the feature.
        SXFAPIWrapper.sxfReadAssemblySfigorg(new Sfigorg(), flag);
        ReadFeatureInfo feature = new ReadFeatureInfo();
        assertEquals(0, SXFAPIWrapper.sxfReadFeature(feature));
        SXFAPIWrapper.sxfClose();
        // The dimension's width code is looked up in the table read back; the test passes only if
        // that code leads to 0.5, whatever number output gave it.
        assertEquals(new Double(0.5), widths.get(new Integer(((CurveDimension) feature.getFeature()).getLine_width())));
    }

    /**
     * Without a partial figure (flag 1 or 2) nothing is written.
     */
    public void testNoPartialFigure() {
        ErrorFileOption option = ErrorFileOptionFactory.getInstance(true, "1.0");
        Sfigorg sfigorg = new Sfigorg();
        sfigorg.setName("$$ATRF$$1$$sample.saf");
        // This assembly is not a partial figure, so there is nothing to place the error on.
        sfigorg.setFlag(Sfigorg.SXF_G);
        option.addAssembly(sfigorg);
        option.addError("E001", "C-BMK-BMKZ-KMPOST", 10, 20);
        assertFalse(option.isOutputEnable());
        option.output(file.getPath(), 1E-5, 1E-5, "3.0");
        // output must not create the file when nothing is enabled.
        assertFalse(file.exists());
    }
}
