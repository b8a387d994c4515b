/*
 * Reads the SXF file named by the first command-line argument and prints its contents to the
 * console through static SXFAPIWrapper calls. test() fixes the order: open the file, read the
 * layer table, read the other tables, read composite curves, read composite figures, then close.
 * Layer codes gathered by readLayer go into layerMap so that readSifgorgFeature can print a layer
 * name for each feature. After each composite curve or figure is read, readSifgorgFeature reads
 * its features and passes each one to a print method chosen by its type string. Any negative
 * return code makes printErrorMessage pop and print the wrapper's pending error record.
 */
package sxf;

import java.util.HashMap;
import java.util.Map;

import sxf.assembly.CcurveOrg;
import sxf.assembly.Sfigorg;
import sxf.feature.Arc;
import sxf.feature.EllipseArc;
import sxf.feature.ExternallyDefinedHatch;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.feature.Text;
import sxf.table.Layer;

/**
 * テストクラス
 * SXFファイルの表データ、複合図形を読込みコンソールに出力する。
 * コマンドLineからSXFファイル名を指定して実行する。
 * コマンドライン引数
 * 　第一引数　SXFファイル
 */
public class Test {

    /**
     * With no arguments, args[0] throws ArrayIndexOutOfBoundsException before anything is opened.
     */
    public static void main(String[] args) {
        Test test = new Test();
        test.test(args[0]);
    }

    /**
     * メソッド
     * SXFファイルのレイヤーコード-レイヤー名、テーブルの値を読込みコンソールに出力する。
     */
    private void test(String fileName) {
        // A failed open only prints the popped error, and the reads below still run.
        open(fileName);
        System.out.println("File open");
        // Layers are read before any features, so layerMap is filled by the time
        // readSifgorgFeature looks up layer names.
        readLayer();
        readTable();
        readCcurveorg();
        readSifgorg();
        close();
        System.out.println("おしまい");
    }

    /**
     * メソッド
     * SXFのレイヤーテーブルの値を読込むメソッド。
     * レイヤーコードとレイヤー名を読込みコンソールに出力する。
     */
    private void readLayer() {
        int ret = 0;
        int retFlg = 0;
        // The record returned with the end flag is still printed and stored, so the last read
        // before the flag turns non-zero is kept; a new Layer and EndFlagHolder on each pass keep
        // values from carrying over.
        while(retFlg == 0) {
            Layer layer = new Layer();
            EndFlagHolder flag = new EndFlagHolder();
            ret = SXFAPIWrapper.sxfReadTableLayer(layer, flag);
            retFlg = flag.getEndFlg();
            System.out.println("レイヤコード：" + ret + " " + layer.getName());
            addLayer(ret, layer.getName());
        }
    }

    /** MAP LayerCode - LayerName */
    public Map layerMap = new HashMap();

    private void addLayer(int code, String layerName) {
        // Integer keys compare by value, so the new Integer built in getLayer finds the entry
        // stored here.
        layerMap.put(new Integer(code), layerName);
    }

    private String getLayer(int code) {
        // An unknown code returns null, which prints as "null".
        return (String)layerMap.get(new Integer(code));
    }

    /**
     * メソッド
     * SXFのテーブル(レイヤーを除く)をタイプ2から7まで順に読み込む。
     */
    private void readTable() {
        // The layer table is left out because readLayer reads it with its own call.
        readTable(TableConstants.TABLE_TYPE_PREDEFINED_COLOR);
        readTable(TableConstants.TABLE_TYPE_USERDEFINED_COLOR);
        readTable(TableConstants.TABLE_TYPE_PREDEFINED_LINETYPE);
        readTable(TableConstants.TABLE_TYPE_USERDEFINED_LINETYPE);
        readTable(TableConstants.TABLE_TYPE_LINE_WIDTH);
        readTable(TableConstants.TABLE_TYPE_TEXTFONT);
    }

    /**
     * メソッド
     * SXFのテーブルを読み込むメソッド。
     * @param type 読み込むテーブルタイプ
     */
    private void readTable(int type){
        int ret = 0;
        EndFlagHolder flag = new EndFlagHolder();
        // The flag starts at 0 so the loop body runs at least once.
        flag.setEndFlg(0);
        // Each table is read until the wrapper sets the end flag; the results are discarded and
        // only errors are printed, and an error does not end the loop while the flag stays 0.
        while (flag.getEndFlg() == 0) {
            ret = SXFAPIWrapper.sxfReadTable(type, flag);
            if(ret < 0) {
                printErrorMessage();
            }
        }
    }

    /**
     * メソッド
     * 複合図形を読込むメソッド
     */
    private void readSifgorg() {
        int ret = 0;
        EndFlagHolder flag = new EndFlagHolder();
        // A do-while makes at least one read even if no composite figures exist; the loop
        // continues only while flag.isContinue() is true.
        do {
            Sfigorg sfig = new Sfigorg();
            ret = SXFAPIWrapper.sxfReadAssemblySfigorg(sfig, flag);
            if (ret < 0) {
                printErrorMessage();
            }
            else{
                System.out.println("複合図形 : " + sfig.getName() + " : " + sfig.getFlag());
                // The key is the return value as a decimal string, e.g. 5 becomes "5", and an
                // equal value overwrites the earlier figure.
                this.mapSf.put(Integer.toString(ret), sfig);
                // This figure's features are read right away, before the next figure is requested.
                readSifgorgFeature();
            }
        }while(flag.isContinue());
    }

    /**
     * Composite figures read by readSifgorg, keyed by their return value as a string.
     */
    public Map mapSf = new HashMap();

    /**
     * Composite curves read by readCcurveorg, keyed in the same way.
     */
    public Map mapCo = new HashMap();

    public Map mapCoPly = new HashMap();

    public Map mapPm = new HashMap();

    public Map mapPln = new HashMap();

    /**
     * Polyline features from both figures and curves share this map, so equal return codes from
     * different assemblies overwrite each other.
     */
    public Map mapSfPly = new HashMap();

    private void readSifgorgFeature() {
        int ret = 0;
        int endFlag = 0;
        // endFlag is taken from the feature before the error check, so a failing read can also end
        // the loop.
        while(endFlag == 0) {
            ReadFeatureInfo feature = new ReadFeatureInfo();
            ret = SXFAPIWrapper.sxfReadFeature(feature);
            endFlag = feature.getEndFlg();
            if (ret < 0) {
                printErrorMessage();
                // On error the feature object is printed through its toString.
                System.out.println(feature.getFeature());
            } else {
                // Resolved from layerMap; a code not found there prints as null.
                String layerName = getLayer(feature.getLayer());
                System.out.println("　フィーチャ : " + ret + " : " + feature.getFeatureType() + " : " + layerName);
                if(feature.getFeatureType().equals("POLYLINE")) {
                    // The whole ReadFeatureInfo is stored, not only the Polyline.
                    this.mapSfPly.put(Integer.toString(ret), feature);
                    printPolyline((Polyline)feature.getFeature());
                }
                else if (feature.getFeatureType().equals("LINE")) {
                    printLine((Line)feature.getFeature());
                }
                else if(feature.getFeatureType().equals("POINT_MARKER")) {
                    printPointMarker((PointMarker)feature.getFeature());
                }
                else if(feature.getFeatureType().equals("EXTERNALLY_DEFINED_HATCH")){
                    printHatch((ExternallyDefinedHatch)feature.getFeature());
                }
                else if(feature.getFeatureType().equals("TEXT")){
                    printText((Text)feature.getFeature());
                }
                else if(feature.getFeatureType().equals("ARC")){
                    printArc((Arc)feature.getFeature());
                }
                else if(feature.getFeatureType().equals("ELLIPSE_ARC")){
                    printEllipseArc((EllipseArc)feature.getFeature());
                }
                else if(feature.getFeatureType().equals("FILL_AREA_STYLE_COLOUR")){
                    System.out.println(feature.getFeature());
                }
                else if(feature.getFeatureType().equals("FILL_AREA_STYLE_HATCHING")){
                    System.out.println(feature.getFeature());
                }
                else if(feature.getFeatureType().equals("FILL_AREA_STYLE_TILES")){
                    System.out.println(feature.getFeature());
                }
            }
        }
    }

    /**
     * メソッド
     * 複合図形内に定義されているPOLYLINE（折れ線）を出力する。
     * PointリストはStringBufferにまとめている。
     * @param poly 出力したいPolyline
     */
    private void printPolyline(Polyline poly) {
        System.out.println("　　レイヤ：" + poly.getLayer());
        System.out.println("　　色 : " + poly.getColor());
        System.out.println("　　線幅 : " + poly.getLineWidth());
        System.out.println("　　線種 : " + poly.getType());
        System.out.println("　　頂点数：" + poly.getNumber());
        // 20 is only the starting capacity, and the buffer grows as points are added.
        StringBuffer  buf = new StringBuffer(20);
        double[] x = poly.getX();
        double[] y = poly.getY();
        // The loop bound is getNumber(), not the array lengths, so x and y must each hold at least
        // that many values; e.g. 2 points (0,0),(10,5) print as "(0.0,0.0)(10.0,5.0)".
        for(int i=0; i<poly.getNumber(); i++){
            buf.append("(").append(x[i]).append(",").append(y[i]).append(")");
        }
        System.out.println("　　" + buf.toString());
    }

    /**
     * メソッド
     * 複合図形内に定義されているLINE（線）を出力する。
     * @param line 出力したいLine
     */
    private void printLine(Line line) {
        System.out.println("　　レイヤ：" + line.getLayer());
        System.out.println("　　色 : " + line.getColor());
        System.out.println("　　線幅 : " + line.getLineWidth());
        System.out.println("　　線種 : " + line.getType());
        System.out.println("　　(" + line.getStartX() + "," + line.getStartY() + ")(" + line.getEndX() + "," + line.getEndY() + ")");
    }

    /**
     * メソッド
     * 複合図形内に定義されているPOINT_MARKER（点）を出力する。
     * @param pointMarker 出力したいPointMarker
     */
    private void printPointMarker(PointMarker pointMarker) {
        System.out.println("　　レイヤ：" + pointMarker.getLayer());
        System.out.println("　　色 : " + pointMarker.getColor());
        System.out.println("　　マーカーコード : " + pointMarker.getMarkerCode());
        System.out.println("　　回転角 : " + pointMarker.getRotateAngle());
        System.out.println("　　尺度 : " + pointMarker.getScale());
        System.out.println("　　(" + pointMarker.getStartX() + "," + pointMarker.getStartY() + ")");
    }

    /**
     * メソッド
     * 複合図形内に定義されているEXTERNALLY_DEFINED_HATCHを出力する。
     * 中抜き図形のID番号が入っている場合のみ、そのID番号も出力する
     * @param hatch 出力したいハッチング
     */
    private void printHatch(ExternallyDefinedHatch hatch) {
        System.out.println("　　レイヤ：" + hatch.getLayer());
        System.out.println("　　ハッチング名 : " + hatch.getName());
        System.out.println("　　外形 : " + hatch.getOutId());
        // The count printed here comes from getNumber(), while the list below uses inId.length.
        System.out.println("　　中抜きの数 : " + hatch.getNumber());

        int[] inId = hatch.getInId();
        // When there are no inner IDs, the method ends after the four lines above and prints no
        // 中抜き line.
        if (inId == null || inId.length <= 0) {
            return;
        }
        System.out.print("　　中抜き : ");
        for (int i = 0; i < inId.length; i++) {
            // A comma goes before every element except the first, so {3,7,9} prints as "3,7,9".
            if (i != 0) {
                System.out.print(",");
            }
            System.out.print(inId[i]);
        }
        // Ends the line started by the print calls above.
        System.out.println();
    }

    /**
     * メソッド
     * 複合図形内に定義されているTextを出力する。
     * @param text 出力したいText
     */
    private void printText(Text text) {
        System.out.println("　　レイヤ：" + text.getLayer());
        System.out.println("　　色 : " + text.getColor());
        System.out.println("　　フォント : " + text.getFont());
        System.out.println("　　文字列 : " + text.getStr());
        System.out.println("　　文字列配置基点X座標 : " + text.getTextX());
        System.out.println("　　文字列配置基点Y座標 : " + text.getTextY());
        System.out.println("　　文字範囲高 : " + text.getHeight());
        System.out.println("　　文字範囲幅 : " + text.getWidth());
        System.out.println("　　文字間隔 : " + text.getSpc());
        System.out.println("　　文字列回転角 : " + text.getAngle());
        System.out.println("　　スラント角 : " + text.getSlant());
        System.out.println("　　配置基点 : " + text.getBPnt());
        System.out.println("　　文字方向 : " + text.getDirect());
    }

    /**
     * メソッド
     * 複合図形内に定義されているArcを出力する。
     * @param arc 出力したいArc
     */
    private void printArc(Arc arc) {
        System.out.println("　　レイヤ：" + arc.getLayer());
        System.out.println("　　色 : " + arc.getColor());
        System.out.println("　　線種 : " + arc.getType());
        System.out.println("　　線幅 : " + arc.getLineWidth());
        System.out.println("　　中心X座標 : " + arc.getCenterX());
        System.out.println("　　中心Y座標 : " + arc.getCenterY());
        System.out.println("　　半径 : " + arc.getRadius());
        System.out.println("　　方向 : " + arc.getDirection());
        System.out.println("　　開始角 : " + arc.getStartAngle());
        System.out.println("　　終了角 : " + arc.getEndAngle());
    }

    /**
     * メソッド
     * 複合図形内に定義されているEllipseArcを出力する。
     * @param arc 出力したいEllipseArc
     */
    private void printEllipseArc(EllipseArc arc) {
        System.out.println("　　レイヤ：" + arc.getLayer());
        System.out.println("　　色 : " + arc.getColor());
        System.out.println("　　線種 : " + arc.getType());
        System.out.println("　　線幅 : " + arc.getLineWidth());
        System.out.println("　　中心X座標 : " + arc.getCenterX());
        System.out.println("　　中心Y座標 : " + arc.getCenterY());
        System.out.println("　　X方向半径 : " + arc.getRadiusX());
        System.out.println("　　Y方向半径 : " + arc.getRadiusY());
        System.out.println("　　方向 : " + arc.getDirection());
        System.out.println("　　回転角 : " + arc.getRotationAngle());
        System.out.println("　　開始角 : " + arc.getStartAngle());
        System.out.println("　　終了角 : " + arc.getEndAngle());
    }

    /**
     * メソッド
     * 複合曲線定義を読込むメソッド。
     * 複合曲線に定義されているフィーチャを読込みコンソールに出力する。
     */
    private void readCcurveorg() {
        int ret = 0;
        EndFlagHolder flag = new EndFlagHolder();
        // Uses the same do-while pattern as readSifgorg, so at least one curve read is made.
        do {
            CcurveOrg curveOrg = new CcurveOrg();
            ret = SXFAPIWrapper.sxfReadAssemblyCcurveOrg(curveOrg, flag);
            if (ret < 0) {
                printErrorMessage();
                System.out.println(curveOrg);
            }
            else{
                this.mapCo.put(Integer.toString(ret), curveOrg);
                // This curve's features are read and printed before its code line, so the code
                // appears below its features.
                readSifgorgFeature();
                System.out.println("複合曲線コード" + ret);
            }
        }while(flag.isContinue());
    }

    /**
     * メソッド
     * SXFファイルを読込みモード（0）で開くメソッド。
     */
    private void open(String fileName) {
        OpenInfo info = new OpenInfo();
        info.setFileName(fileName);
        try {
            // Opens in read mode at level 2 in AP202 mode, with both tolerances set to 0.0.
            info.setRwFlag(OpenInfo.OPEN_FLG_READ);
            info.setLevel(OpenInfo.OPEN_LEVEL_2);
            info.setMode(OpenInfo.OPEN_MODE_AP202);
            info.setTolerance(Double.parseDouble("0"));
            info.setTolerance2(Double.parseDouble("0"));
            info.setAuthor("author");
            info.setOrganization("0");
            info.setTransName("transname");

            int ret = SXFAPIWrapper.sxfOpen(info);

            if(ret < 0) {
                printErrorMessage();
            }
        } catch (NumberFormatException e) {}
        
    }

    int n = 0;

    /**
     * メソッド
     * SXFファイルを閉じるメソッド。
     */
    private void close() {
        // Called last in test(), after all tables and assemblies have been read.
        int ret = SXFAPIWrapper.sxfClose();
        if(ret < 0) {
            printErrorMessage();
        }
    }

    /**
     * メソッド
     * エラーを表示するメソッド
     */
    private void printErrorMessage() {
        SXFErrorRec rec = new SXFErrorRec();
        // The message is popped into a fresh record and printed through its toString; this is
        // called only after a negative return code.
        SXFAPIWrapper.sxfPopMsg(rec);
        System.out.println(rec.toString());
    }
}
