/*
 * Writes a sample SXF file, ./v3_test.p21, through OutputTest. It writes the layer table, then a
 * line inside GROUP1, then places GROUP1 in GROUP2, GROUP2 in the partial drawing and that drawing
 * in the sheet. Each group is defined before it is placed into the next one.
 */
package sxf;

public class V3Data {

    public static void main(String[] args) {

        OutputTest test = new OutputTest();

        final String FG = "部分図";

        final String GROUP1 = "$$ATRF$$1$$v3_test.saf";

        final String GROUP2 = "$$ATRF$$2$$v3_test.saf";

        String[] layerNames = new String[] {"C-STR-STRZ-WALL", "C-BMK-BMKZ-KMPOST"};

        final int LAYER1 = 1;

        test.open("./v3_test.p21");
        try {
            // テーブル作成
            test.writeTable(layerNames);
            
            // 複合図形GROUP1を作成
            test.writeSfigorg(GROUP1, 3);
            
            // 線の作成
            test.writeLine(LAYER1, 50.0, 10.0, 70.0, 20.0);

            // 複合図形GROUP2を作成
            test.writeSfigorg(GROUP2, 3);

            // GROUP1をGROUP2に挿入
            test.writeSfigLocate(GROUP1);

            // 部分図を作成
            test.writeSfigorg(FG, 2);

            // GROUP2を部分図に挿入
            test.writeSfigLocate(GROUP2);

            // 図枠を作成
            test.writeSheet();

            // 部分図を図枠に挿入
            test.writeSfigLocate(FG);

        } finally {
            // Runs in finally, so the file is closed even if a write throws.
            test.close();
        }
    }
}
