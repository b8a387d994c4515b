/*
 * Writes a small two-layer sample to ./Foo.p21 through OutputTest. It writes the layer table, then
 * the named figure call, one line and one text on layer 1, and a spline on layer 2. It finishes
 * with the sheet and the figure locate, and close runs in finally even if a write throws.
 */
package sxf;

public class Foo {

    public static void main(String[] args) {

        OutputTest test = new OutputTest();
        String FG = "部分図";
        String[] layerNames = new String[]{"C-STR-STRZ-WALL", "C-BMK-BMKZ-KMPOST"};
        int LAYER1 = 1;
        int LAYER2 = 2;
        test.open("./Foo.p21");
        try {
            //テーブル配置
            test.writeTable(layerNames);
            //分解図にクリップ
            test.writeSfigorg(FG, 2);
            //直線を配置
            test.writeLine(LAYER1, 50, 10, 70, 20);
            //スプライン
            double[] x = new double[]{10, 20, 40, 30};
            double[] y = new double[]{10, 20, 10, 10};
            test.writeSpline(LAYER2, x, y);
            //文字列
            test.writeText(LAYER1, "もじ", 20, 50);
            test.writeSheet();
            test.writeSfigLocate(FG);
        } finally {
            test.close();
        }
    }
}
