/*
 * Mutable holder of three strings, all null until their setters run. Callers fill them one by one,
 * so a partly filled instance is possible.
 */
package sxf.loader.feature;

/**
 * 属性付き図形の図形ID、レイヤ名、図形名の組。<br>
 * レイヤに図形の定義がない場合、図形名はnullのままです。
 */
public class CheckerData {

    /**
     * No setter checks its input, so null or empty strings are kept as given.
     */
    private String figureId;

    private String layerName;

    private String figureName;

    public String getFigureId() {
        return figureId;
    }

    public void setFigureId(String figureId) {
        this.figureId = figureId;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getFigureName() {
        return figureName;
    }

    public void setFigureName(String figureName) {
        this.figureName = figureName;
    }
}
