package sxf.loader.topology.arc;

import sxf.loader.model.P21Area;
import sxf.loader.model.P21Ring;

/**
 * 分割面クラス。
 */
public class DivisibleArea {

    private final String figureId;

    /**
     * Must hold at least one ring; rings[0] is used without a length check.
     */
    private final DivisibleRing[] rings;

    /**
     * コンストラクタ。
     * @param figureId 図形ID
     * @param rings リング（先頭が外周、以降が内周）
     */
    public DivisibleArea(String figureId, DivisibleRing[] rings) {
        this.figureId = figureId;
        this.rings = rings;
    }

    public String getFigureId() {
        return figureId;
    }

    public DivisibleRing getExterior() {
        return rings[0];
    }

    public int getInteriorCount() {
        return rings.length - 1;
    }

    public DivisibleRing getInterior(int index) {
        return rings[index + 1];
    }

    /**
     * 再分割。
     * 
     * @param to 許容誤差
     */
    public void divide(double to) {
        // When interiors exist, every ring is divided against every other ring;
        // a lone exterior is divided with null.
        for (int i = 0; i < rings.length; i++) {
            if (rings.length > 1) {
                for (int j = 0; j < rings.length; j++) {
                    if (i != j) {
                        rings[i].divide(rings[j], to);
                    }
                }
            } else {
                rings[i].divide(null, to);
            }
        }
    }

    /**
     * P21Areaに変換。
     * @return P21Area
     */
    public P21Area toP21Area() {

        P21Ring exterior = rings[0].toP21Ring();
        // Stays null rather than an empty array when there are no interior rings.
        P21Ring[] interior = null;
        if (rings.length > 1) {
            interior = new P21Ring[rings.length - 1];
            for (int i = 1; i < rings.length; i++) {
                interior[i - 1] = rings[i].toP21Ring();
            }
        }
        return new P21Area(exterior, interior);
    }
}
