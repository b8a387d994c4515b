/*
 * Writes two sample CAD drawings through OutputTest, each into its own .p21 file in the working
 * directory. Each method opens one writer and writes the layer table first. It then writes four
 * closed outlines, each paired with a boundary curve whose returned code later feeds one hatch
 * call, followed by the other shapes, dimensions and annotations. It ends with the sheet, the
 * figure locate and the drawing attribute, and close runs in a finally block. The second method
 * also registers each shape under its own numbered figure name and, after the .p21 is closed,
 * writes a UTF-8 .saf XML file holding one Figure record per registered name.
 */
package sxf;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Bar {
    /**
     * Runs the two samples in sequence, and each creates and closes its own OutputTest. An
     * exception in the first propagates out of main, so the second never runs.
     */
    public static void main(String[] args) {
        Bar bar = new Bar();
        bar.allFeatureInSingleLayerV2();
        bar.allFeatureInSingleLayerV3();
    }

    //すべてのFeatureを1つのレイヤに配置し、部分図としてまとめるサンプル
    public void allFeatureInSingleLayerV2() {
        // Only one layer name is given, and every write below targets layer 1, so the whole
        // drawing lands on that single layer.
        String[] layerNames = {"C-BMK-BMKZ-KMPOST"};
        String FG = "部分図";
        int LAYER1 = 1;
        OutputTest test = new OutputTest();
        // The path is relative, so the file lands in the working directory; close in the finally
        // block runs even when a write throws.
        test.open("./singleLayerV2.p21");
        try {
            //テーブル配置
            test.writeTable(layerNames);
            double radius = 5;
            double startAngle = 30;
            double endAngle = 180;
            // Four boundary curves, one per hatch kind below; each writeCCurve return value is
            // kept so each hatch call can point at its own curve by index 0 to 3.
            int ccurveCount = 4;
            int[] ccurveCode = new int[ccurveCount];
            // The y values 70, 70, 80, 80, 70 repeat the first point last, which closes each
            // outline; all four outlines share this row band.
            double[] y = new double[]{70, 70, 80, 80, 70};
            for (int i = 0; i < ccurveCount; i++) {
                // d steps through 10, 30, 50 and 70. For i = 0 the outline is the square
                // (10,70)-(20,80), and for i = 3 it is (70,70)-(80,80): each is 10 units wide,
                // with 10-unit gaps between them.
                double d = i * 20 + 10;
                //Ccurve(定義曲線)書き出し
                ccurveCode[i] = test.writeCCurve();
                //ポリライン書き出し
                double[] x = new double[]{d, d + 10, d + 10, d, d};
                // Written right after its writeCCurve call, so curve code i and the i-th square
                // are produced as a pair; that pairing rests only on this call order.
                test.writePolyline(LAYER1, x, y);
            }
            //分解図にクリップ
            test.writeSfigorg(FG, 2);
            test.writeLine(LAYER1, 10, 10, 20, 20);
            double[] x = new double[]{30, 40, 50};
            y = new double[]{10, 20, 10};
            test.writePolyline(LAYER1, x, y);
            test.writeArc(LAYER1, 65, 15, radius, startAngle, endAngle);
            test.writeEllipseArc(LAYER1, 85, 15, radius, radius, startAngle, endAngle);
            // Same center, start and end as the previous arc but with radii 5 and 8, so the two
            // arcs differ only in the second radius.
            test.writeEllipseArc(LAYER1, 85, 15, radius, radius + 3, startAngle, endAngle);
            x = new double[]{10, 20, 40, 30};
            y = new double[]{40, 50, 40, 40};
            test.writeSpline(LAYER1, x, y);
            test.writePoint(LAYER1, 50, 40);
            test.writeCircle(LAYER1, 65, 45, radius);
            test.writeText(LAYER1, "もじ", 80, 40);
            //外部定義ハッチ
            test.writeExternallyDefinedHatch(LAYER1, ccurveCode[0], null);
            //ポリゴンハッチング
            test.writeFillColor(LAYER1, ccurveCode[1], null);
            //単一ハッチング
            test.writeFillStyle(LAYER1, ccurveCode[2], null);
            //パターンハッチング
            test.writeFillPattern(LAYER1, ccurveCode[3], null);
            //楕円
            test.writeEllipse(LAYER1, 10, 95, 6, 4);
            //シンボル
            test.writeSymbol(LAYER1, 30, 95);
            //直線寸法
            test.writeLinearDimension(LAYER1, "直線寸法", 10, 115, 100, 115);

            //角度寸法
            test.writeAnguralDimension(LAYER1, "角度寸法", 10, 135, 5);
            //直径寸法
            test.writeDiameterDimension(LAYER1, "直径寸法", 10, 155, 100, 155);
            //半径寸法
            test.writeRadiusDimension(LAYER1, "半径寸法", 10, 175, 100, 175);

            //引出し線
            x = new double[]{110, 120, 130};
            y = new double[]{110, 110, 120};
            test.writeLabel(LAYER1, "引出し線", x, y);
            //バルーン
            x = new double[]{110, 120, 130};
            y = new double[]{130, 130, 135};
            test.writeBalloon(LAYER1, "バルーン", x, y, 140, 135, 10);
            //図枠書き出し
            test.writeSheet();
            //部分図呼び出し
            test.writeSfigLocate(FG);
            // The drawing attribute comes after the sheet and the figure locate; the second sample
            // ends in the same order.
            test.writeDrawingAttribute();
        } finally {
            test.close();
        }
    }

    /**
     * Writes the same content as the first sample, but each shape is followed by its own
     * writeSfigorg call with 3 under a fresh numbered name. The count of those names drives the
     * Figure records in the companion .saf file.
     */
    public void allFeatureInSingleLayerV3() {
        String[] layerNames = {"C-BMK-BMKZ-KMPOST"};
        // Base name shared by the .p21 written here and the .saf written by outputSaf, whose
        // sxfFile attribute points back at this .p21.
        String FILE_BASE = "singleLayerV3";
        String FG = "部分図";
        int LAYER1 = 1;
        // Raw list of registered figure names in creation order. Its size before each add is the
        // number embedded in the next name, so the numbers run 0, 1, 2 with no gaps or repeats.
        List sfigOrgList = new ArrayList();
        OutputTest test = new OutputTest();
        test.open(FILE_BASE + ".p21");
        try {
            //テーブル配置
            test.writeTable(layerNames);
            double radius = 5;
            double startAngle = 30;
            double endAngle = 180;
            int ccurveCount = 4;
            int[] ccurveCode = new int[ccurveCount];
            double[] y = new double[]{70, 70, 80, 80, 70};
            for (int i = 0; i < ccurveCount; i++) {
                double d = i * 20 + 10;
                //Ccurve(定義曲線)書き出し
                ccurveCode[i] = test.writeCCurve();
                //ポリライン書き出し
                double[] x = new double[]{d, d + 10, d + 10, d, d};
                test.writePolyline(LAYER1, x, y);
            }
            //分解図にクリップ
            String sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            // Each per-shape figure uses 3, while the FG figure written after the balloon uses 2.
            test.writeSfigorg(sfigOrgName, 3);

            test.writeLine(LAYER1, 10, 10, 20, 20);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            double[] x = new double[]{30, 40, 50};
            y = new double[]{10, 20, 10};
            test.writePolyline(LAYER1, x, y);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            test.writeArc(LAYER1, 65, 15, radius, startAngle, endAngle);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            test.writeEllipseArc(LAYER1, 85, 15, radius, radius, startAngle, endAngle);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            test.writeEllipseArc(LAYER1, 85, 15, radius, radius + 3, startAngle, endAngle);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            x = new double[]{10, 20, 40, 30};
            y = new double[]{40, 50, 40, 40};
            test.writeSpline(LAYER1, x, y);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            test.writePoint(LAYER1, 50, 40);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            test.writeCircle(LAYER1, 65, 45, radius);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            test.writeText(LAYER1, "もじ", 80, 40);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //外部定義ハッチ
            test.writeExternallyDefinedHatch(LAYER1, ccurveCode[0], null);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //ポリゴンハッチング
            test.writeFillColor(LAYER1, ccurveCode[1], null);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //単一ハッチング
            test.writeFillStyle(LAYER1, ccurveCode[2], null);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //パターンハッチング
            test.writeFillPattern(LAYER1, ccurveCode[3], null);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //楕円
            test.writeEllipse(LAYER1, 10, 95, 6, 4);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //シンボル
            test.writeSymbol(LAYER1, 30, 95);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //直線寸法
            test.writeLinearDimension(LAYER1, "直線寸法", 10, 115, 100, 115);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //角度寸法
            test.writeAnguralDimension(LAYER1, "角度寸法", 10, 135, 5);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //直径寸法
            test.writeDiameterDimension(LAYER1, "直径寸法", 10, 155, 100, 155);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //半径寸法
            test.writeRadiusDimension(LAYER1, "半径寸法", 10, 175, 100, 175);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //引出し線
            x = new double[]{110, 120, 130};
            y = new double[]{110, 110, 120};
            test.writeLabel(LAYER1, "引出し線", x, y);
            sfigOrgName = getSfigGName(sfigOrgList.size(), FILE_BASE);
            sfigOrgList.add(sfigOrgName);
            test.writeSfigorg(sfigOrgName, 3);

            //バルーン
            x = new double[]{110, 120, 130};
            y = new double[]{130, 130, 135};
            // The balloon is not followed by a registered name, so it gets no per-shape figure and
            // no .saf Figure entry; 21 names are registered by this point.
            test.writeBalloon(LAYER1, "バルーン", x, y, 140, 135, 10);
            // The FG figure is written after all per-shape figures, and then each registered name
            // is located in registration order.
            test.writeSfigorg(FG, 2);
            for (int i = 0; i < sfigOrgList.size(); i++) {
                String name = (String) sfigOrgList.get(i);
                test.writeSfigLocate(name);
            }
            //図枠書き出し
            test.writeSheet();
            //部分図呼び出し
            test.writeSfigLocate(FG);
            test.writeDrawingAttribute();
        } finally {
            test.close();
        }
        // Runs only after the try completes and close has run, so an exception in any write skips
        // the .saf. The count equals the 21 registered names, giving Figure ids 0 to 20, which
        // match the numbers embedded in the names.
        outputSaf(FILE_BASE, "距離標", sfigOrgList.size());
    }

    /**
     * Joins a fixed prefix, the number, a separator and the base with .saf appended. For example,
     * num 4 and "singleLayerV3" give "$$ATRF$$4$$singleLayerV3.saf".
     */
    private String getSfigGName(int num, String fileBase) {
        return new StringBuffer("$$ATRF$$").append(num).append("$$").append(fileBase).append(".saf").toString();
    }

    /**
     * Writes fileBase.saf as UTF-8 XML: a header, a root element naming fileBase.p21, and count
     * identical Figure blocks whose ids run from 0 to count-1, each carrying figureName and one
     * fixed attribute group. A count of 0 yields just the root element.
     */
    private void outputSaf(String fileBase, String figureName, int count) {
        String fileName = new StringBuffer(String.valueOf(fileBase)).append(".saf").toString();
        PrintWriter pw = null;
        try {
            // UTF-8 here matches the encoding declared in the XML header. PrintWriter does not
            // throw IOException on later writes, so only failures while opening reach the catch
            // blocks.
            pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8")));
            pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            pw.println(new StringBuffer("<SxfAttributeXML version=\"3.0\" date=\"2006-2-9\" sxfFile=\"").append(fileBase).append(".p21\" application=\"test\">").toString());
            for (int i = 0; i < count; i++) {
                pw.println(new StringBuffer("\t<Figure id=\"").append(i).append("\" name=\"").append(figureName).append("\">").toString());
                pw.println("\t\t<AttributeSet name=\"道路基盤データ交換属性セット\" version=\"1.0\" designedBy=\"国土交通省国土技術政策総合研究所\">");
                pw.println("\t\t\t<AttrGroup name=\"共通\">");
                pw.println("\t\t\t\t<Attr name=\"設置日\" type=\"STR\">2006 2 7</Attr>");
                pw.println("\t\t\t</AttrGroup>");
                pw.println("\t\t</AttributeSet>");
                pw.println("\t</Figure>");
            }
            pw.println("</SxfAttributeXML>");
        } catch (FileNotFoundException e) {
            // Open failures are printed and swallowed and the method returns normally, so the
            // caller gets no signal when the .saf was not written.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            // pw stays null if construction failed, so close is skipped; otherwise close flushes
            // the buffered writer and releases the file.
            if (pw != null) {
                pw.close();
            }
        }
    }
}
