/*
 * Abstract base that gathers the results of SXF loading and checking, grouped first by a category
 * id and then by an error code. Subclasses supply the message bundle through getResource and
 * implement the many reporting hooks; those hooks build entries with createErrorData and file them
 * with addError into errorMap, where each category holds nested categories keyed by error code.
 * Queries then add up errors or warnings across those nested categories, either for one category
 * or for the seven fixed ids. Boolean flags record which kinds of data exist and feed isTarget,
 * and helpers format figure ID lists, feature names and distances for messages.
 */
package sxf.loader.error;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import sxf.SXFErrorRec;
import sxf.loader.SXFContextFactory;
import sxf.opts.ErrorFileOption;

public abstract class SXFErrorManager {

    public static final int POINT = 1;

    public static final int LINE = 2;

    public static final int AREA = 3;

    /**
     * プログラムエラー。
     */
    public static final String PROGRAM_EXEC_ERROR = "program_exec_error";

    /**
     * SXFファイル読み込みエラー。
     */
    public static final String READ_FILE_ERROR = "read_file_error";

    /**
     * 空間属性整合性エラー。
     */
    public static final String SPATIAL_ERROR = "spatial_error";

    /**
     * 属性整合性エラー。
     */
    public static final String ATTRIBUTE_ERROR = "attribute_error";

    /**
     * 座標系範囲エラー。
     */
    public static final String COORDINATE_ERROR = "coordinate_error";

    /**
     * 中心線節点整合性エラー。
     */
    public static final String STATION_CONSISTENCY_ERROR = "station_consistency_error";

    /**
     * 距離標整合性エラー。
     */
    public static final String MILEPOST_ERROR = "milepost_error";

    /**
     * Loaded once when the class is initialised; if the "sxf" bundle cannot be found, class
     * initialisation fails before any instance exists. getFeatureName reads feature names from it.
     */
    private static final ResourceBundle rb_type = ResourceBundle
            .getBundle("sxf");

    /**
     * Keys are category ids such as READ_FILE_ERROR; values are SXFErrorCategory objects whose
     * nested categories are keyed by error code.
     */
    private Map errorMap = new HashMap();

    private boolean topologyError = false;

    /**
     * 図形カテゴリ設定ファイルに記述されている切土/盛土記号レイヤ.
     */
    private String slopeLayerName;

    /**
     * 点データの有無
     */
    private boolean existPoint;

    /**
     * 線データの有無
     */
    private boolean existLine;

    /**
     * 面データの有無
     */
    private boolean existArea;

    /**
     * 切土/盛土記号データの有無
     */
    private boolean existSlope;

    /**
     * 位相検査対象データの有無
     */
    private boolean existTopologyData;

    /**
     * 中心線節点整合性検査対象データの有無
     */
    private boolean existStationConsistencyData;

    /**
     * mm単位の値を整形出力するためのフォーマッター
     */
    private DecimalFormat formatCM = new DecimalFormat("#.000 cm");

    /** 同上 */
    private DecimalFormat formatM = new DecimalFormat("#.0 m 程度");

    /** 同上 */
    private DecimalFormat formatKM = new DecimalFormat("#.0 km 程度");

    public SXFErrorManager() {
    }

    public boolean isExistArea() {
        return existArea;
    }

    public void setExistArea(boolean existArea) {
        this.existArea = existArea;
    }

    public boolean isExistLine() {
        return existLine;
    }

    public void setExistLine(boolean existLine) {
        this.existLine = existLine;
    }

    public boolean isExistPoint() {
        return existPoint;
    }

    public void setExistPoint(boolean existPoint) {
        this.existPoint = existPoint;
    }

    public boolean isExistSlope() {
        return existSlope;
    }

    public void setExistSlope(boolean existSlope) {
        this.existSlope = existSlope;
    }

    /**
     * True when at least one of the point, line, area or slope flags is set; the topology and
     * centre-line flags play no part in it.
     */
    public boolean isTarget() {
        if (!existPoint && !existLine && !existArea && !existSlope) {
            return false;
        }
        return true;
    }

    public boolean isExistTopologyData() {
        return existTopologyData;
    }

    public void setExistTopologyData(boolean existTopologyData) {
        this.existTopologyData = existTopologyData;
    }

    public boolean isExistStationConsitencyData() {
        return existStationConsistencyData;
    }

    public void setExistStationConsitencyData(boolean exist) {
        existStationConsistencyData = exist;
    }

    public boolean isTopologyError() {
        return topologyError;
    }

    public void setTopologyError(boolean topologyError) {
        this.topologyError = topologyError;
    }

    public String getSlopeLayerName() {
        return slopeLayerName;
    }

    public void setSlopeLayerName(String slopeLayerName) {
        this.slopeLayerName = slopeLayerName;
    }

    /**
     * メッセージ用のリソースバンドルを取得する。
     */
    protected abstract ResourceBundle getResource();

    /**
     * The message is looked up by key in the subclass bundle, so an unknown key throws
     * MissingResourceException. With null param the pattern is used verbatim; otherwise
     * MessageFormat fills the placeholders, for example a pattern "{0} / {1}" with {"A", "B"}
     * gives "A / B", and single quotes in the pattern are then treated as quoting.
     */
    protected SXFErrorData createErrorData(String layerName, String msgKey,
            Object[] param, int level) {
        String pattern = getResource().getString(msgKey);
        String message;
        //パラメータなしの場合
        if (param == null) {
            message = pattern;
        } else {
            //パラメータをメッセージキーに適用しメッセージを構成
            message = MessageFormat.format(pattern, param);
        }
        SXFErrorData data = new SXFErrorData(layerName, message, level);
        return data;
    }

    /**
     * catergoryIdで一意に識別されるカテゴリが既に存在していれば、errorData
     * をそのカテゴリに追加する。そうでなければ新規カテゴリ作成しerrorDataを 追加する。
     */
    protected void addError(String categoryId, String subCategoryId,
            SXFErrorData errorData) {
        SXFErrorCategory category = (SXFErrorCategory) errorMap.get(categoryId);
        if (category == null) {
            category = new SXFErrorCategory();
            errorMap.put(categoryId, category);
        }
        // A null subCategoryId files the entry on the category itself; otherwise subCategoryId is
        // used both as the nested key and as that nested category's error code.
        if (subCategoryId == null) {
            category.addError(errorData);
        } else {
            category.addSubError(subCategoryId, errorData, subCategoryId);
        }
    }

    /**
     * Replaces the whole map with a new one; the existence flags, topologyError and slopeLayerName
     * are left as they are. Category objects handed out earlier still point at the old data.
     */
    public void clearErrMgr() {
        errorMap = new HashMap();
    }

    /**
     * A category exists as soon as anything has been added to it, so this is false even when only
     * warnings were recorded.
     */
    public boolean isErrorCategoryEmpty() {
        return errorMap.isEmpty();
    }

    /**
     * Looks only at nested categories: an error added to a category directly, with a null
     * sub-category id, is not seen here.
     */
    public boolean hasError() {
        Iterator it = errorMap.values().iterator();
        while (it.hasNext()) {
            SXFErrorCategory category = (SXFErrorCategory) it.next();
            Iterator itr = category.getSubCategories().values().iterator();
            while (itr.hasNext()) {
                SXFErrorCategory subCategory = (SXFErrorCategory) itr.next();
                if (subCategory.getErrorCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as the nested category for errorCode exists, even if it holds only warnings.
     */
    public boolean hasError(String categoryKey, String errorCode) {
        SXFErrorCategory category = getErrorCategory(categoryKey);
        if (category != null) {
            if (category.getSubCategories().get(errorCode) != null) {
                return true;
            }
        }
        return false;
    }

    public void deleteError(String categoryKey, String errorCode) {
        SXFErrorCategory category = getErrorCategory(categoryKey);

        if (category != null) {
            category.getSubCategories().remove(errorCode);
        }

        // The error file option of the current context is told to drop the code even when the
        // category is absent, so both stores stay in step.
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext()
                .getErrorFileOption();
        efo.deleteError(errorCode);
    }

    public SXFErrorCategory getErrorCategory(String key) {
        return (SXFErrorCategory) errorMap.get(key);
    }

    /**
     * Adds up the errors of every nested category; entries filed directly on the category are not
     * counted, and an unknown category gives 0.
     */
    public int getErrorCount(String categoryName) {
        SXFErrorCategory category = getErrorCategory(categoryName);
        if (category == null) {
            return 0;
        }
        int count = 0;
        Iterator itr = category.getSubCategories().values().iterator();
        while (itr.hasNext()) {
            SXFErrorCategory subCategory = (SXFErrorCategory) itr.next();
            count += subCategory.getErrorCount();
        }
        return count;
    }

    /**
     * Same walk as getErrorCount(String), summing warnings instead; an unknown category gives 0.
     */
    public int getWarnCount(String categoryName) {
        SXFErrorCategory category = getErrorCategory(categoryName);
        if (category == null) {
            return 0;
        }
        int count = 0;
        Iterator itr = category.getSubCategories().values().iterator();
        while (itr.hasNext()) {
            SXFErrorCategory subCategory = (SXFErrorCategory) itr.next();
            count += subCategory.getWarnCount();
        }
        return count;
    }

    public int getErrorCount() {
        int count = 0;
        // Only these seven category ids are summed; entries under any other id added through
        // addError are left out of the total.
        String[] categoryNames = { PROGRAM_EXEC_ERROR, READ_FILE_ERROR,
                SPATIAL_ERROR, ATTRIBUTE_ERROR, COORDINATE_ERROR,
                STATION_CONSISTENCY_ERROR, MILEPOST_ERROR };
        for (int i = 0; i < categoryNames.length; i++) {
            count += getErrorCount(categoryNames[i]);
        }
        return count;
    }

    public int getWarnCount() {
        int count = 0;
        String[] categoryNames = { PROGRAM_EXEC_ERROR, READ_FILE_ERROR,
                SPATIAL_ERROR, ATTRIBUTE_ERROR, COORDINATE_ERROR,
                STATION_CONSISTENCY_ERROR, MILEPOST_ERROR };
        for (int i = 0; i < categoryNames.length; i++) {
            count += getWarnCount(categoryNames[i]);
        }
        return count;
    }

    /**
     * A program execution error also counts as a read-phase error, so this is true whenever
     * isErrorInExecPhase is true or READ_FILE_ERROR holds at least one error.
     */
    public boolean isErrorInReadPhase() {
        if (isErrorInExecPhase()) {
            return true;
        }
        int readFile = getErrorCount(READ_FILE_ERROR);
        if (readFile > 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts only errors in nested categories of PROGRAM_EXEC_ERROR; warnings there do not make
     * this true.
     */
    public boolean isErrorInExecPhase() {
        int exec = getErrorCount(PROGRAM_EXEC_ERROR);
        if (exec > 0) {
            return true;
        }
        return false;
    }

    /**
     * Joins the IDs with commas in the collection's iteration order, for example ["a", "b", "c"]
     * gives "a,b,c" and an empty collection gives "". Every element must be a String, or toArray
     * throws ArrayStoreException.
     */
    protected String getFigureIds(Collection figureIds) {
        String[] fitureIdArray = (String[]) figureIds
                .toArray(new String[figureIds.size()]);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < fitureIdArray.length; i++) {
            if (i != 0) {
                buf.append(",");
            }
            buf.append(fitureIdArray[i]);
        }
        return buf.toString();
    }

    /**
     * Returns the second element only when the collection has three or more; with two or fewer the
     * result is "". The element picked depends on the collection's iteration order.
     */
    protected String getDetachedLayerName(Collection ids) {
        String[] idsArray = (String[]) ids.toArray(new String[ids.size()]);
        if (2 < idsArray.length) {
            return idsArray[1];
        }
        return "";
    }

    /**
     * Null or empty types give ""; any other type is looked up in the "sxf" bundle, and a key it
     * lacks throws MissingResourceException.
     */
    protected String getFeatureName(String type) {
        if (type == null || type.length() == 0) {
            return "";
        }
        return rb_type.getString(type);
    }
    
    
    /*==========================================================================
     * [1.] エラーコード設定の点検＆SXFエラー記録ファイルの生成
     *=========================================================================*/

    public abstract void execRead(Throwable e);
    
    /** XML関連エラー  */
    public abstract void execXML(Throwable e);
    
    /**
     * Each hook below stands for one kind of problem found while reading or checking; the subclass
     * decides the category, code and level and files the entry through addError.
     */
    public abstract void execLayerDef(String errPosition);

    /** p21ライブラリのエラーが発生した場合のエラー追加 */
    public abstract void p21Lib(SXFErrorRec e, boolean isNormal);

    /** IISPhysicalフィギュアIDの重複 */
    public abstract void p21RepeatedFigureId(String figureId);

    /** SFIGORGの曖昧な指定／名前付きSFIGを複数定義 : 警告 */
    public abstract void sfigorgMulti(String layerName);

    /** SFIGORGと対応するフィギュアの定義が存在しない : 警告 */
    public abstract void sfigorgFM(String layerName);

    /** パターンセルはされたが配置形状されていない（SFIGORG無し） : 警告 */
    public abstract void sfigOrgNothing();

    /*==========================================================================
     * [2.] 工種フォルダ単位で点検＆SAFファイルの生成
     *=========================================================================*/

    /**  レイヤ存在検査 */
    public abstract void requiredLayer(String layer, String command);

    /** 主要レイヤ欠損 : 警告 */
    public abstract void principalLayer(String layer, String command);

    /** 必須レイヤ空:エラー */
    public abstract void emptyRequiredLayer(String layer);

    /** 主要レイヤ空:警告 */
    public abstract void emptyLayer(String layer);

    /*==========================================================================
     * [3.] レイヤ単位で形状の点検
     *=========================================================================*/

    /** 不正な点マーカーコード */
    public abstract String invalidPointMarkerCode(String layer, String markerCode);

    /** 線幾何の始点終点一致 */
    public abstract String invalidLineSamePoint(String layer, String keyId);

    /** 折れ線も同様 */
    public abstract String invalidPolylineSamePoint(String layer, String infoIDs);

    /** 折れ線自己交差 */
    public abstract String invalidPolylineSelfcross(String layer, String infoIDs);

    /** 円弧の始点終点一致 */
    public abstract String invalidArcSamePoint(String layer, String infoIDs);

    /** クロソイドの始点終点一致 */
    public abstract String invalidClothoidSamePoint(String layer, String infoIDs);

    /** 面外周の複数インスタンス存在 */
    public abstract String invalidAreaExterior(String layer, String keyId);

    /** 面外周・内周の線幾何の始点終点不一致  */
    public abstract String invalidAreaInterior(String layer, String keyId);

    /** 面外周・内周の線幾何の参照数による属性の不一致  */
    public abstract String invalidAreaCcurveRefer(String layer, String keyId);

    /** PLine・Arc・Clothoidを合成した線幾何リングの始点終点不一致  */
    public abstract String invalidCcurveRing(String layer, String line_type);

    /** PLine・Arc・Clothoidを合成した線幾何リングの自己交差  */
    public abstract String invalidCcurveRingSelfcross(String layer, String ring_type);

    /** ポリラインの同じ点が連続して出現した場合のポリライン座標点の削除 */
    public abstract String invalidCcurvePolylineSamePoint(String layer, String infoIDs);

    /** アーク・クロソイドの始終点の座標が一致した場合のアーク・クロソイドの削除  */
    public abstract String invalidCcurveArcSamePoint(String layer, String infoIDs);

    /** 不正なフィーチャタイプ  */
    public abstract void illegalCcurveFeature(String layer, String keyId, String type);

    /** 異なる種類の線属性重複・面属性重複のPLine・Arc・Clothoidを合成した線幾何  */
    public abstract String repeatedShape(String layer, Collection repeatedID, int ent_type);

    /** 重なったPLine・Arc・Clothoidを合成した線幾何リングの始点終点不一致  */
    public abstract String repeatInvalidCcurveRing(String layer, String line_type);

    /** 重なったPLine・Arc・Clothoidを合成した線幾何リングの自己交差  */
    public abstract String repeatInvalidCcurveRingSelfcross(String layer, String ring_type);

    /** 重なった面の内周の不正 */
    public abstract String repeatInvalidAreaInterior(String layer, String keyId);

    /** 重なった面の外周の不正 */
    public abstract String repeatInvalidAreaExterior(String layer, String keyId);

    /** 植栽属性外のデータ */
    public abstract String plantNotContained(String layer, String keyId);

    /*==========================================================================
     * [3.] 全体レイヤ構成による点検＆SCFファイルの生成
     *=========================================================================*/

    /** 植栽分断と同じ重複 : 警告 */
    public abstract String dividedByPlant(String srcLayer, String plantLayer, String keyId);

    /** 植栽隣接と同じ重複 : 警告 */
    public abstract String containedByPlant(String srcLayer, String plantLayer, String keyId);

    /** 面幾何の重なり  */
    public abstract String topologyAreaOverlap(String srcLayer, String Srcid, String destLayer, String descId);

    /** 面の乖離検査  */
    public abstract String topologyAreaDetached(Collection areaKey);

    /** 面外周・内周の線リングの始点座標と終点座標の不一致  */
    public abstract String topologyInvalidAreaInterior(String layer, String area_keyList);

    /** 面内の境界を構成する線分（Arc・Clothoid・PLine）の属性重複  */
    public abstract String topologyInvalidAreaExterior(String layer, String area_keyList);

    /** 線幾何リングの始点座標と終点座標の不一致  */
    public abstract String topologyInvalidCcurveRing(String layer, String line_type);

    /** 線幾何リングの自己交差  */
    public abstract String topologyInvalidCcurveRingSelfcross(String layer, String ring_type);

    /** 距離標の不一致 : 警告  */
    public abstract String distanceMarkDiscord(String eng_layerName, String token, double distance);

    /** 距離（mm単位）を cm / m / km でフォーマットして返す共通処理 */
    protected String formatDistance(double distance) {
        // The input is in millimetres: below 1000 mm it is shown in centimetres, below 1,000,000
        // mm in metres, and otherwise in kilometres. For example 500 gives "50.000 cm", 2500 gives
        // "2.5 m 程度" and 3,000,000 gives "3.0 km 程度".
        final double CM100 = 1000.0;//100cm
        final double M1000 = 1000.0 * 1000.0;//1Km
        if (distance < CM100) {
            return formatCM.format(distance / 10.0);//0.001cm単位に丸め
        } else if (distance < M1000) {
            return formatM.format(distance / 1000.0);//0.1m単位に丸め
        } else {
            return formatKM.format(distance / 1000000.0);//0.1Km単位に丸め
        }
    }

    /** 座標値エラー */
    public abstract void coordinateRange(String layer, String keyId);

    /** 属性値エラー  */
    public abstract void attributeRange(String layer,String keyId,String tag,String value);

    /** 日付形式エラー  */
    public abstract void attributeDateFormat(String layer, String keyId, String name);

    /** 日付データ範囲エラー  */
    public abstract void attributeDateRange(String layer, String keyId, String name);

    /** 位置整合該当なし  */
    public abstract String stationNotOnCenterLine(String layer, String keyID);

    /** 位置整合複数該当  */
    public abstract String stationOnMultiCenterLines(String layer, String keyIDs);

    /** 距離標データ不足  */
    public abstract String milePostInsufficient(String layer);

    /** 距離標整合不一致  */
    public abstract String milePostDistanceError(String layer);

    /*==========================================================================
     * 検証用
     *=========================================================================*/

    /** 出力対象外のエラーを削除する */
    public abstract void deleteNotOutputError();
    
    /** 読み込み後の検査を行うかどうか。 */
    public abstract boolean isCheckAfterRead();
    
    /** 属性の検査を行うかどうか。 */
    public abstract boolean isCheckAttribute();
    
    /** 空間属性・座標の検査を行うかどうか。 */
    public abstract boolean isCheckSpatialAndCoordinate();

    /** SAF内に致命的なエラーがあるかどうか。 */
    public boolean isFatalErrorInSAF(){
        // The base always answers false; a subclass overrides it to report a fatal error in SAF.
        return false;
    }
}
