/*
 * Snapshot of a Text's string and position taken at construction; later changes to the Text do not
 * reach it.
 */
package sxf.loader.model;

import sxf.feature.Text;

/**
 * 注記の文字列を地物コードとして、注記の配置位置とともに保持するクラス
 */
public class FeatureCode {

    private final String code;

    private final double x;

    private final double y;

    public FeatureCode(Text text) {
        // A null text throws NullPointerException here.
        this.code = text.getStr();
        this.x = text.getTextX();
        this.y = text.getTextY();
    }

    public String getCode() {
        return code;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
