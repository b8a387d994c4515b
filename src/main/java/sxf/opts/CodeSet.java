/*
 * Mutable set of four integer codes (color, line type, line width, font) with plain getters and
 * setters and no validation.
 */
package sxf.opts;

/**
 * 編集エラー出力に使う色、線種、線幅、文字フォントのコードの組です。<br>
 * 各コードはテーブル定義の出力時に設定され、それまでは0です。
 */
public class CodeSet {
    /**
     * The codes are independent: setting one leaves the others unchanged.
     */
    private int color;
    private int lineType;
    private int lineWidth;
    private int font;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }
}
