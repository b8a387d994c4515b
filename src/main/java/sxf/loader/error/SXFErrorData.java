/*
 * Holds one check result: layer name, message and level are fixed at construction, while figure
 * ID, figure name and feature type are filled in afterwards by whoever reports the problem. The
 * level decides which list of an SXFErrorCategory the entry lands in.
 */
package sxf.loader.error;

public class SXFErrorData {

    public static final int WARN = 0;

    public static final int ERROR = 1;

    private final String layerName;
    
    private String figureId;

    private String figureName;

    private final String message;

    /**
     * 地物区分があるエラーの場合に設定が必要。
     */
    private String featureType;
    
    private final int level;

    public SXFErrorData(String layerName, String message,  int level) {
        clear();
        
        this.layerName = layerName;
        this.message = message;
        this.level = level;
    }
    
    /**
     * Resets only featureType; layer, message, level, figure ID and figure name keep their values.
     */
    public void clear(){
        featureType = null;
    }

    public String getMessage() {
        return message;
    }

    public String getLayerName() {
        return layerName;
    }

    public String getFigureName() {
        return figureName;
    }

    public String getFigureId() {
        return figureId;
    }

    public void setFigureId(String figureId) {
        this.figureId = figureId;
    }

    public void setFigureName(String figureName) {
        this.figureName = figureName;
    }

    /**
     * 地物区分があるエラーの場合に設定が必要。
     */
    public String getFeatureType(){
        return featureType;
    }

    /**
     * 地物区分があるエラーの場合に設定が必要。
     */
    public void setFeatureType(String featureType){
        this.featureType = featureType;
    }
    
    /**
     * Only level 1 counts as an error and isWarn holds only for level 0, so a level of any other
     * value is neither.
     */
    public boolean isError() {
        if (level == ERROR) {
            return true;
        }
        return false;
    }
    
    public boolean isWarn() {
        if (level == WARN) {
            return true;
        }
        return false;
    }
}
