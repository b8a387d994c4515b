/*
 * Collects the loader's errors and warnings in the store inherited from SXFErrorManager. Each
 * reporting method follows one path: the inherited createErrorData builds an SXFErrorData from a
 * layer name, a V2ErrorCode value, message parameters and a level (0 warning, 1 error), and
 * addError files it under a category string such as "read_file_error" or "spatial_error". Many of
 * these methods also return the recorded code to the caller. Message text comes from the
 * "sxfv2msg" bundle held in one static field. After reporting, deleteNotOutputError prunes
 * follow-on errors caused by origin problems, and the isCheck predicates query recorded codes
 * through hasError, returning false when a blocking code is present.
 */
package sxf.v2loader.error;

import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import sxf.SXFErrorRec;
import sxf.loader.error.SXFErrorData;
import sxf.loader.error.SXFErrorManager;

/*****************************************************************************
** 概  述：エラー出力クラス
**
** <br>補  足
** <br>・エラーレベルは 0:警告 1:エラー
**
******************************************************************************
*/
public class V2ErrorManager extends SXFErrorManager {
    /**
     * Loaded once when the class initializes and shared by every instance.
     * ResourceBundle.getBundle throws MissingResourceException if no "sxfv2msg" bundle is on the
     * classpath, so the class then fails to initialize rather than failing per call.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("sxfv2msg");

    /**
     * Returns the same static bundle on every call, so this method and getDetachedMsg read their
     * text from one source.
     */
    protected ResourceBundle getResource() {
        return RESOURCE_BUNDLE;
    }

    // 動的に生成するエラーメッセージを生成するメソッド
    // 奇数番目の要素をレイヤ名として、重複を除いて連結する
    private String getDetachedMsg(Collection ids) {
        // toArray with a String array of exact size fills it in the collection's iteration order.
        // An element that is not a String makes toArray throw ArrayStoreException, so ids must
        // hold only strings.
        String[] idsArray = (String[])ids.toArray(new String[ids.size()]);
        // Holds the layer names already emitted, so a name shared by several pairs appears only
        // once.
        Set set = new HashSet();
        StringBuffer buf = new StringBuffer();
        // Trace for [F1, L1, F2, L1, F3, L2]: only indices 1, 3 and 5 are tested. Index 1 appends
        // L1, index 3 is skipped because L1 is already in the set, and index 5 appends L2, giving
        // two wrapped entries. An empty or one-element collection yields an empty string.
        for (int i=0; i<idsArray.length; i++) {
            if (i%2 != 0 && !set.contains(idsArray[i])) {
                // Each entry is the label, opening text, name and closing text in that order. A
                // key absent from the bundle throws MissingResourceException and aborts the whole
                // message.
                buf.append(RESOURCE_BUNDLE.getString("v2.topology.layer"));
                buf.append(RESOURCE_BUNDLE.getString("v2.topology.layer.front"));
                buf.append(idsArray[i]);
                buf.append(RESOURCE_BUNDLE.getString("v2.topology.layer.back"));
                set.add(idsArray[i]);
            }
        }
        return buf.toString();
    }

    /**
     * @param t Throwable
     */
    public void execRead(Throwable t) {
        // getMessage may return null, and that null is stored as the single parameter. A null t
        // throws NullPointerException before anything is recorded.
        Object[] param = new Object[]{t.getMessage()};
        // Execution failures belong to no layer, so the layer name is empty and level 1 marks the
        // record as an error.
        SXFErrorData data = createErrorData("",
                                            V2ErrorCode.EC_EXEC_READ,
                                            param,
                                            1);
        // This category is not one of those that isCheckAttribute or isCheckSpatialAndCoordinate
        // query through hasError.
        addError("program_exec_error", V2ErrorCode.EC_EXEC_READ, data);
    }

    /**
     * @param t Throwable
     */
    public void execXML(Throwable t) {
        // Works like execRead but stores the parser code, so the two failures can be told apart
        // under the same category.
        Object[] param = new Object[]{t.getMessage()};
        SXFErrorData data = createErrorData("",
                                            V2ErrorCode.EC_EXEC_PARSER,
                                            param,
                                            1);
        addError("program_exec_error", V2ErrorCode.EC_EXEC_PARSER, data);
    }

    /**
     * @param layerName String
     */
    public void execLayerDef(String layerName) {
        // 何もしない
    }

    /**
     * P21読み込み: SXFLIB例外
     * @param rec SXFErrorRec SXFLIB例外
     * @param isWarn boolean ＳＸＦＬＩＢによるワーニング?
     */
    public void p21Lib(SXFErrorRec rec, boolean isWarn) {
        // The library's numeric code is boxed into an Integer so it can sit in the Object array.
        // The parameters are ordered code, feature name, message.
        Integer code = new Integer(rec.getCode());
        String featureName = rec.getFeatureName();
        String msg = rec.getErrorMessage();
        Object[] param = new Object[]{code, featureName, msg};
        // 0:警告 1:エラー
        int level = 1;
        // The library's warning flag lowers the level to 0; otherwise the record stays an error at
        // level 1.
        if (isWarn) level = 0;
        SXFErrorData data = createErrorData("",
                                            V2ErrorCode.EC_P21_LIB,
                                            param,
                                            level);
        addError("read_file_error", V2ErrorCode.EC_P21_LIB, data);
    }

    /**
     * Uses an empty parameter array rather than null. While this record exists,
     * isCheckSpatialAndCoordinate returns false and deleteNotOutputError drops the feature-count,
     * on-sheet and empty-layer read errors.
     */
    public void sfigOrgNothing() {
        Object[] param = new Object[0];
        SXFErrorData data = createErrorData("",
                                            V2ErrorCode.EC_SFIGORG_NOTHING,
                                            param,
                                            1);
        addError("read_file_error", V2ErrorCode.EC_SFIGORG_NOTHING, data);
    }

    /**
     * @param name 原点ポイント
     */
    public void sfigorgMulti(String name) {
        // The origin name is the only parameter. A recorded EC_SFIGORG_MULTI also blocks
        // isCheckSpatialAndCoordinate and triggers pruning in deleteNotOutputError.
        Object[] param = new Object[]{name};
        SXFErrorData data = createErrorData("",
                                            V2ErrorCode.EC_SFIGORG_MULTI,
                                            param,
                                            1);
        addError("read_file_error", V2ErrorCode.EC_SFIGORG_MULTI, data);
    }

    /**
     * @param layerName レイヤ名前
     * @param featureType String
     */
    public void shapeOnSheet(String layerName, String featureType) {
        // featureType goes through the inherited getFeatureName first, so the stored parameter is
        // the converted name, not the raw type.
        Object[] param = new Object[]{layerName, getFeatureName(featureType)};
        SXFErrorData data = createErrorData("",
                                            V2ErrorCode.EC_SFIGORG_ON_SHEET,
                                            param,
                                            1);
        // This record makes deleteNotOutputError discard the near-code spatial errors, unless
        // EC_SFIGORG_NOTHING is also recorded, because that branch deletes this record first.
        addError("read_file_error", V2ErrorCode.EC_SFIGORG_ON_SHEET, data);
    }

    /**
     * @param name 原点ポイント
     */
    public void sfigorgFM(String name) {
        // Unlike the other origin reports, this one is a warning at level 0, and no check or
        // pruning method here consults it.
        Object[] param = new Object[]{name};
        SXFErrorData data = createErrorData("",
                                            V2ErrorCode.EC_SFIGORG_FM,
                                            param,
                                            0);
        addError("read_file_error", V2ErrorCode.EC_SFIGORG_FM, data);
    }

    /**
     * @param layerName レイヤ名前
     * @param featureType String
     */
    public void p21IllegalFeatureForPoint(String layerName, String featureType) {
        // The layer name goes onto the record itself and no message parameters are passed. The
        // converted feature type is attached after creation with setFeatureType; the line, area
        // and slope variants below do the same.
        SXFErrorData data = createErrorData(layerName,
                                            V2ErrorCode.EC_FEATURE_POINT_AND_TEXT,
                                            null,
                                            1);
        data.setFeatureType(getFeatureName(featureType));
        addError("spatial_error", V2ErrorCode.EC_FEATURE_POINT_AND_TEXT, data);
    }

    /**
     * @param layerName レイヤ名前
     * @param featureType String
     */
    public void p21IllegalFeatureForLine(String layerName, String featureType) {
        SXFErrorData data = createErrorData(layerName,
                                            V2ErrorCode.EC_FEATURE_LINE,
                                            null,
                                            1);
        data.setFeatureType(getFeatureName(featureType));
        addError("spatial_error", V2ErrorCode.EC_FEATURE_LINE, data);
    }

    /**
     * @param layerName レイヤ名前
     * @param featureType String
     */
    public void p21IllegalFeatureForArea(String layerName, String featureType) {
        SXFErrorData data = createErrorData(layerName,
                                            V2ErrorCode.EC_FEATURE_AREA,
                                            null,
                                            1);
        data.setFeatureType(getFeatureName(featureType));
        addError("spatial_error", V2ErrorCode.EC_FEATURE_AREA, data);
    }

    /**
     * Slope figures are reported under the general EC_FEATURE_ALL code, filed with the other
     * spatial errors at level 1.
     */
    public void p21IllegalFeatureForSlope(String layerName, String featureType) {
        SXFErrorData data = createErrorData(layerName,
                                            V2ErrorCode.EC_FEATURE_ALL,
                                            null,
                                            1);
        data.setFeatureType(getFeatureName(featureType));
        addError("spatial_error", V2ErrorCode.EC_FEATURE_ALL, data);
    }

    /**
     * Returns the code it recorded to the caller. This shape check is recorded at level 0, whereas
     * the other invalid-shape methods use level 1.
     */
    public String invalidPointMarkerCode(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_POINT;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            0);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidLineSamePoint(String layerName, String figureId) {
        // The invalid-shape methods from here on share one pattern: the layer name on the record,
        // null parameters, level 1, category "spatial_error", and the same code both filed and
        // returned.
        String code = V2ErrorCode.EC_SHAPE_LINE;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidPolylineSamePoint(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_POLYLINE_SAMEPOINT;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidPolylineSelfcross(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_POLYLINE_CROSS;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidArcSamePoint(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_ARC;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidClothoidSamePoint(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_CLOTHOID;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidAreaInterior(String layerName, String figureId) {
        // The constant passed to addError holds the same value as code, so the filed and returned
        // codes agree.
        String code = V2ErrorCode.EC_SHAPE_HATCH_INTERIOR;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", V2ErrorCode.EC_SHAPE_HATCH_INTERIOR, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String repeatInvalidAreaInterior(String layerName, String errFigureId) {
        // The repeat and topology variants differ from the shape report only in their code: 33015
        // and 35009 here against 33009 above.
        String code = V2ErrorCode.EC_REPEAT_HATCH_INTERIOR;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String topologyInvalidAreaInterior(String layerName, String errFigureId) {
        String code = V2ErrorCode.EC_TOPOLOGY_HATCH_INTERIOR;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidAreaExterior(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_HATCH_EXTERIOR;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String repeatInvalidAreaExterior(String layerName, String errFigureId) {
        String code = V2ErrorCode.EC_REPEAT_HATCH_EXTERIOR;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String topologyInvalidAreaExterior(String layerName, String errFigureId) {
        String code = V2ErrorCode.EC_TOPOLOGY_HATCH_EXTERIOR;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidAreaCcurveRefer(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_HATCH_CCURVEREF;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidCcurveRing(String layerName, String figureId) {
        // code and key hold the same constant, so the record is created with, and filed under, one
        // value.
        String code = V2ErrorCode.EC_SHAPE_CCURVE_RING;
        String key = V2ErrorCode.EC_SHAPE_CCURVE_RING;
        SXFErrorData data = createErrorData(layerName,
                                            key,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String repeatInvalidCcurveRing(String layerName, String errFigureId) {
        String code = V2ErrorCode.EC_REPEAT_CCURVE_RING;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String topologyInvalidCcurveRing(String layerName, String errFigureId) {
        String code = V2ErrorCode.EC_TOPOLOGY_CCURVE_RING;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidCcurveRingSelfcross(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_CCURVE_CROSS;
        String key = V2ErrorCode.EC_SHAPE_CCURVE_CROSS;
        SXFErrorData data = createErrorData(layerName,
                                            key,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String repeatInvalidCcurveRingSelfcross(String layerName, String errFigureId) {
        String code = V2ErrorCode.EC_REPEAT_CCURVE_CROSS;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName String
     * @param errFigureId String
     * @return String
     */
    public String topologyInvalidCcurveRingSelfcross(String layerName, String errFigureId) {
        String code = V2ErrorCode.EC_TOPOLOGY_CCURVE_CROSS;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidCcurvePolylineSamePoint(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_CCURVE_POLYLINE_SAMEPOINT;
        String key = V2ErrorCode.EC_SHAPE_CCURVE_POLYLINE_SAMEPOINT;
        SXFErrorData data = createErrorData(layerName,
                                            key,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public String invalidCcurveArcSamePoint(String layerName, String figureId) {
        String code = V2ErrorCode.EC_SHAPE_CCURVE_ARC_SAMEPOINT;
        String key = V2ErrorCode.EC_SHAPE_CCURVE_ARC_SAMEPOINT;
        SXFErrorData data = createErrorData(layerName,
                                            key,
                                            null,
                                            1);
        addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     * @param featureType String
     */
    public void illegalCcurveFeature(String layerName, String figureId, String featureType) {
        // Like the p21IllegalFeature methods, the converted feature type is set on the record
        // after creation rather than passed as a parameter, and nothing is returned.
        SXFErrorData data = createErrorData(layerName,
                                            V2ErrorCode.EC_FEATURE_CCURVE,
                                            null,
                                            1);
        data.setFeatureType(getFeatureName(featureType));
        addError("spatial_error", V2ErrorCode.EC_FEATURE_CCURVE, data);
    }

    /**
     * @param layerName レイヤ名前
     * @param figureIds 図形ID
     * @param type 1:点 2:線 3:面
     * @return String
     */
    public String repeatedShape(String layerName, Collection figureIds, int type) {
        String errorKey ;
        int level ;
        //種別によって、属性、レベルを設定する。
        switch (type) {
        case 1:
            errorKey = V2ErrorCode.EC_REPEAT_POINT;
            level = 1;
            break;
        case 2:
            errorKey = V2ErrorCode.EC_REPEAT_LINE;
            level = 0;
            break;
        case 3:
            errorKey = V2ErrorCode.EC_REPEAT_AREA;
            level = 0;
            break;
        default:
            // Any other type throws before createErrorData is reached, so such a call records
            // nothing. The throw also lets errorKey and level count as definitely assigned.
            throw new IllegalArgumentException();
        }

        SXFErrorData data = createErrorData(layerName,
                                            errorKey,
                                            null,
                                            level);
        this.addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 座標範囲を超えている場合。
     * @param layerName レイヤ名前
     * @param figureId 図形ID
     */
    public void coordinateRange(String layerName, String figureId) {
        // Filed under "coordinate_error" at warning level, with no parameters and no return value.
        String code = V2ErrorCode.EC_COORDINATE_RANGE;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            0);
        this.addError("coordinate_error", code, data);
    }

    /**
     * @param plantFigureId String
     * @param layerName String
     * @return String
     */
    public String plantNotContained(String plantFigureId, String layerName) {
        // The plant reports put the plant figure id first and the layer name second, and also put
        // the layer name on the record. All three are warnings at level 0.
        Object[] param = new Object[]{plantFigureId, layerName};
        String code = V2ErrorCode.EC_PLANT_NOT_CONTAINED;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            0);
        this.addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param plantFigureId String
     * @param layerName String
     * @param dividedFigureId String
     * @return String
     */
    public String dividedByPlant(String plantFigureId, String layerName, String dividedFigureId) {
        // The third parameter is the figure the plant divides; in containedByPlant it is the
        // figure the plant contains.
        Object[] param = new Object[]{plantFigureId, layerName, dividedFigureId};
        String code = V2ErrorCode.EC_PLANT_DIVIDE;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            0);
        this.addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param plantFigureId String
     * @param layerName String
     * @param containedFigureId String
     * @return String
     */
    public String containedByPlant(String plantFigureId, String layerName, String containedFigureId) {
        Object[] param = new Object[]{plantFigureId, layerName, containedFigureId};
        String code = V2ErrorCode.EC_PLANT_CONTAIN;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            0);
        this.addError("spatial_error", code, data);
        return code;
    }

    public void attributeRange(String figureName, String figureId, String attrName, String attrValue) {
        // Attribute errors carry no layer, so the layer argument is empty. The figure name is
        // passed as the first parameter and also stored on the record through setFigureName.
        Object[] param = new Object[]{figureName, figureId, attrName, attrValue};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_CSV_RANGE,
                                                 param,
                                                 1);
        data.setFigureName(figureName);
        this.addError("attribute_error", V2ErrorCode.EC_CSV_RANGE, data);
    }

    /**
     * @param layerName String
     * @param figureId String
     * @param distance double
     * @return String
     */
    public String distanceMarkDiscord(String layerName, String figureId, double distance) {
        // The inherited formatDistance turns the distance into text before storage, so the
        // parameter holds the formatted value rather than the double.
        Object[] param = new Object[]{layerName, figureId, formatDistance(distance)};
        String code = V2ErrorCode.EC_FEATURE_DISTANCE_MARK_DISCORD;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            1);
        // Filed with the coordinate errors rather than the spatial ones, at level 1.
        this.addError("coordinate_error", code, data);
        return code;
    }

    /**
     * @param figureId1 String
     * @param layerName1 String
     * @param figureId2 String
     * @param layerName2 String
     * @return String
     */
    public String topologyAreaOverlap(String figureId1, String layerName1, String figureId2, String layerName2) {
        // Both figures and both layers go into the parameters, but the record itself is attributed
        // to layerName1 only.
        Object[] param = new Object[]{figureId1, layerName1, figureId2, layerName2};
        String code = V2ErrorCode.EC_TOPOLOGY_AREA_OVERLAP;
        SXFErrorData data = createErrorData(layerName1,
                                            code,
                                            param,
                                            0);
        this.addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param ids Collection
     * @return String
     */
    public String topologyAreaDetached(Collection ids) {
        // The message text and the record's layer are both derived by walking the same ids
        // collection, through getDetachedMsg and the inherited getDetachedLayerName.
        Object[] param = new Object[]{this.getDetachedMsg(ids)};
        String code = V2ErrorCode.EC_TOPOLOGY_AREA_DETACHED;
        SXFErrorData data = createErrorData(this.getDetachedLayerName(ids),
                                            code,
                                            param,
                                            0);
        this.addError("spatial_error", code, data);
        return code;
    }

    /**
     * @param figureName String
     * @param figureId String
     * @param attrValue String
     */
    public void attributeDateFormat(String figureName, String figureId, String attrValue) {
        Object[] param = new Object[]{figureName, figureId, attrValue};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_CSV_DATE_FORMAT,
                                                 param,
                                                 1);
        // As in attributeRange, the figure name is stored on the record as well as in the
        // parameters.
        data.setFigureName(figureName);
        this.addError("attribute_error", V2ErrorCode.EC_CSV_DATE_FORMAT, data);
    }

    /**
     * @param figureName String
     * @param figureId String
     * @param attrValue String
     */
    public void attributeDateRange(String figureName, String figureId, String attrValue) {
        Object[] param = new Object[]{figureName, figureId, attrValue};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_CSV_DATE_RANGE,
                                                 param,
                                                 1);
        data.setFigureName(figureName);
        this.addError("attribute_error", V2ErrorCode.EC_CSV_DATE_RANGE, data);
    }

    /**
     * 原点ポイントの数が２点以上の場合
     */
    public void errorP21SfigP() {
        // errorP21SfigP and errorP21SfigG use empty parameter arrays, and no check or pruning
        // method consults either code.
        Object[] param = new Object[0];
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_SFIGORG_P,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_SFIGORG_P, data);
    }

    /**
     * 原点Ｇの数が1点以上の場合
     */
    public void errorP21SfigG() {
        Object[] param = new Object[0];
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_SFIGORG_G,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_SFIGORG_G, data);
    }

    /**
     * @param t Throwable
     */
    public void errorCSVIO(Throwable t) {
        // The trailing comma still leaves a one-element array holding the message. A recorded
        // EC_CSV_IO makes isCheckAttribute return false.
        Object[] param = new Object[]{t.getMessage(),};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_CSV_IO,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_CSV_IO, data);
    }

    /**
     * @param lineNumber int
     */
    public void errorCSVFormatParse(int lineNumber) {
        // The line number is reported unchanged, whereas csvRepeatedFeatureCode and
        // csvInvalidFeatureCode add one. A recorded EC_CSV_FORMAT_PARSE makes isCheckAttribute
        // return false.
        Object[] param = new Object[]{new Integer(lineNumber)};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_CSV_FORMAT_PARSE,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_CSV_FORMAT_PARSE, data);
    }

    /**
     * @param layerName String
     * @param code String
     */
    public void p21RepeatedFeatureCode(String layerName, String code) {
        Object[] param = new Object[]{layerName, code};
        // The layer name goes both onto the record and into the parameters, ahead of the repeated
        // code.
        SXFErrorData data = this.createErrorData(layerName,
                                                 V2ErrorCode.EC_P21_REPEAT_FEATURE_CODE,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_P21_REPEAT_FEATURE_CODE, data);
    }

    /**
     * @param lineNumber int
     * @param code String
     */
    public void csvRepeatedFeatureCode(int lineNumber, String code) {
        // lineNumber is shifted by one before reporting, so an input of 0 appears as 1.
        Object[] param = new Object[]{new Integer(lineNumber + 1), code};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_CSV_REPEAT_FEATURE_CODE,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_CSV_REPEAT_FEATURE_CODE, data);
    }

    /**
     * @param layerName String
     * @param featureCode String
     */
    public void p21InvalidFeatureCode(String layerName, String featureCode) {
        Object[] param = new Object[]{layerName, featureCode};
        SXFErrorData data = this.createErrorData(layerName,
                                                 V2ErrorCode.EC_P21_INVALID_FEATURE_CODE,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_P21_INVALID_FEATURE_CODE, data);
    }


    /**
     * @param lineNumber int
     * @param featureCode String
     */
    public void csvInvalidFeatureCode(int lineNumber, String featureCode) {
        // Same shift as csvRepeatedFeatureCode: line index 4 is reported as 5.
        Object[] param = new Object[]{new Integer(lineNumber + 1), featureCode};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_CSV_INVALID_FEATURE_CODE,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_CSV_INVALID_FEATURE_CODE, data);
    }

    /**
     * コードを近似させる場合。
     * @param layerName レイヤ名前
     */
    public String p21NoNearFeatureCode(String layerName) {
        String code = V2ErrorCode.EC_P21_NO_NEAR_FEATURE_CODE;

        // Passes null parameters and files under "spatial_error". deleteNotOutputError removes
        // this record whenever EC_SFIGORG_ON_SHEET is still recorded at that point.
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            null,
                                            1);
        this.addError("spatial_error", V2ErrorCode.EC_P21_NO_NEAR_FEATURE_CODE, data);
        return code;
    }

    /**
     * コードを近似させる場合。
     * @param layerName レイヤ名前
     * @param codes 候補コード
     */
    public String p21MultiNearFeatureCode(String layerName, Collection codes) {
        // The inherited getFigureIds renders the candidate codes to text, which is stored as the
        // second parameter.
        Object[] param = new Object[]{layerName, getFigureIds(codes)};
        String code = V2ErrorCode.EC_P21_MULTI_NEAR_FEATURE_CODE;

        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            1);
        this.addError("spatial_error", V2ErrorCode.EC_P21_MULTI_NEAR_FEATURE_CODE, data);
        return code;
    }

    /**
     * コードを近似させる場合。
     * @param layerName レイヤ名前
     * @param code コード
     */
    public String p21NoNearPoint(String layerName, String code) {
        // The layer and the code without a nearby point are both parameters. This record is also
        // pruned by the on-sheet branch of deleteNotOutputError.
        Object[] param = new Object[]{layerName, code};
        String eCode = V2ErrorCode.EC_P21_NO_NEAR_POINT;

        SXFErrorData data = createErrorData(layerName,
                                            eCode,
                                            param,
                                            1);
        this.addError("spatial_error", V2ErrorCode.EC_P21_NO_NEAR_POINT, data);
        return eCode;
    }

    /**
     * コードを近似させる場合。
     * @param layerName レイヤ名前
     * @param code コード
     */
    public String p21MultiNearPoint(String layerName, String code) {
        Object[] param = new Object[]{layerName, code};
        String eCode = V2ErrorCode.EC_P21_MULTI_NEAR_POINT;

        SXFErrorData data = createErrorData(layerName,
                                            eCode,
                                            param,
                                            1);
        this.addError("spatial_error", V2ErrorCode.EC_P21_MULTI_NEAR_POINT, data);
        return eCode;
    }

    /**
     * ＣＳＶファイル中に存在しないレイヤ種別コードを示す図形が含まれる場合エラー
     * @param featureCode String 図形コード
     */
    public void noContainsFeatureCodeInCsv(String featureCode) {
        // Pruning removes this EC_FEATURE_P21_MORE record in all three branches of
        // deleteNotOutputError, but removes EC_FEATURE_P21_LESS from the next method only on the
        // multiple-origin and missing-origin branches.
        Object[] param = new Object[]{featureCode};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_FEATURE_P21_MORE,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_FEATURE_P21_MORE, data);
    }

    /**
     * スパイシャルファイル中に存在しないレイヤ種別コードを示す図形が含まれる場合エラー
     * @param featureCode String 図形コード
     */
    public void noContainsFeatureCodeInSpatial(String featureCode) {
        Object[] param = new Object[]{featureCode};
        SXFErrorData data = this.createErrorData("",
                                                 V2ErrorCode.EC_FEATURE_P21_LESS,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_FEATURE_P21_LESS, data);
    }

    /**
     * 必須レイヤ（配置図のみ）に対して、スパイシャルファイル中に同レイヤをもつ図形が存在しない場合エラー
     * @param layerName 必須レイヤ名
     * @param dispName 必須レイヤ名
     */
    public void requiredLayer(String layerName, String dispName) {
        // Required layers are reported at level 1, while principalLayer reports the same situation
        // for recommended layers at level 0 with the same parameters.
        Object[] param = new Object[]{layerName, dispName};
        SXFErrorData data = this.createErrorData(layerName,
                                                 V2ErrorCode.EC_FEATURE_REQUIRED_LAYER,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_FEATURE_REQUIRED_LAYER, data);
    }

    /**
     * 推奨レイヤ（配置図のみ）に対して、スパイシャルファイル中に同レイヤをもつ図形が存在しない場合警告
     * @param layerName 推奨レイヤ名
     * @param dispName 推奨レイヤ名
     */
    public void principalLayer(String layerName, String dispName) {
        Object[] param = new Object[]{layerName, dispName};
        SXFErrorData data = this.createErrorData(layerName,
                                                 V2ErrorCode.EC_FEATURE_PRINCIPAL_LAYER,
                                                 param,
                                                 0);
        this.addError("read_file_error", V2ErrorCode.EC_FEATURE_PRINCIPAL_LAYER, data);
    }

    /**
     * スパイシャルファイル中にレイヤ種別コードは存在するが、
     * レイヤ種別コードを示すスパイシャルオブジェクトが一つも存在しない場合エラー
     * @param layerName String 必須レイヤ名
     */
    public void emptyRequiredLayer(String layerName) {
        // emptyRequiredLayer (level 1) and emptyLayer (level 0) are both deleted by every branch
        // of deleteNotOutputError.
        Object[] param = new Object[]{layerName};
        SXFErrorData data = this.createErrorData(layerName,
                                                 V2ErrorCode.EC_FEATURE_EMPTY_REQUIRED_LAYER,
                                                 param,
                                                 1);
        this.addError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_REQUIRED_LAYER, data);
    }

    /**
     * スパイシャルファイル中にレイヤ種別コードは存在するが、
     * レイヤ種別コードを示すスパイシャルオブジェクトが一つも存在しない場合警告
     * @param layerName String レイヤ
     */
    public void emptyLayer(String layerName) {
        Object[] param = new Object[]{layerName};
        SXFErrorData data = this.createErrorData(layerName,
                                                 V2ErrorCode.EC_FEATURE_EMPTY_LAYER,
                                                 param,
                                                 0);
        this.addError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_LAYER, data);
    }

    /**
     * 原点に関するエラーがある場合、出力不要なエラーを削除する
     */
    public void deleteNotOutputError() {
        // The three branches run in order against the current store, so deletions by an earlier
        // branch affect the later tests. Records added after this call are not pruned, so call it
        // only once all read and spatial reports are in.
        if (hasError("read_file_error", V2ErrorCode.EC_SFIGORG_MULTI)) {
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_P21_MORE);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_P21_LESS);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_REQUIRED_LAYER);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_LAYER);
        }
        // This branch also deletes EC_SFIGORG_ON_SHEET. Trace: with NOTHING and ON_SHEET both
        // recorded, ON_SHEET is removed here, the next hasError is false, and the four near-code
        // spatial errors are kept.
        if (hasError("read_file_error", V2ErrorCode.EC_SFIGORG_NOTHING)) {
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_P21_MORE);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_P21_LESS);
            deleteError("read_file_error", V2ErrorCode.EC_SFIGORG_ON_SHEET);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_REQUIRED_LAYER);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_LAYER);
        }
        // 図形が図面上にある場合、近似コードのエラーも出力しない
        if (hasError("read_file_error", V2ErrorCode.EC_SFIGORG_ON_SHEET)) {
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_P21_MORE);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_REQUIRED_LAYER);
            deleteError("read_file_error", V2ErrorCode.EC_FEATURE_EMPTY_LAYER);
            // Only this branch deletes from "spatial_error"; the other two touch "read_file_error"
            // alone.
            deleteError("spatial_error", V2ErrorCode.EC_P21_NO_NEAR_FEATURE_CODE);
            deleteError("spatial_error", V2ErrorCode.EC_P21_NO_NEAR_POINT);
            deleteError("spatial_error", V2ErrorCode.EC_P21_MULTI_NEAR_FEATURE_CODE);
            deleteError("spatial_error", V2ErrorCode.EC_P21_MULTI_NEAR_POINT);
        }
    }

    /**
     * 読み込み後のチェックを行う場合。
     * @return boolean
     */
    public boolean isCheckAfterRead() {
        //find error
        if (isErrorInExecPhase()) return false;
        // The result depends only on the inherited isErrorInExecPhase; codes queried by the other
        // predicates do not enter into it.
        return true;
    }

    /**
     * 属性変換する場合。
     * @return boolean
     */
    public boolean isCheckAttribute() {
        // Only these three CSV read failures block attribute checking. Repeated or invalid CSV
        // feature codes leave it enabled.
        if (hasError("read_file_error", V2ErrorCode.EC_CSV_IO)
            ||
            hasError("read_file_error", V2ErrorCode.EC_CSV_FORMAT_PARSE)
            ||
            hasError("read_file_error", V2ErrorCode.EC_CSV_OTHER_FORMAT)) return false;
        return true;
    }

    /**
     * 座標変換する場合。
     * @return boolean
     */
    public boolean isCheckSpatialAndCoordinate() {
        // Only the missing-origin and multiple-origin codes block here; EC_SFIGORG_P, EC_SFIGORG_G
        // and the on-sheet error do not.
        if (hasError("read_file_error", V2ErrorCode.EC_SFIGORG_NOTHING)
            ||
            hasError("read_file_error", V2ErrorCode.EC_SFIGORG_MULTI)) return false;
        return true;
    }

    /**
     * 駅が中心線上に無い場合。
     * @return String
     */
    public String stationNotOnCenterLine(String layerName, String figureId) {
        // Station and milepost reports use their own categories, so none of the hasError queries
        // above see them.
        Object[] param = new Object[]{layerName, figureId};
        String code = V2ErrorCode.EC_STATION_NOT_ON_CENTER_LINE;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            1);
        this.addError("station_consistency_error", V2ErrorCode.EC_STATION_NOT_ON_CENTER_LINE, data);
        return code;
    }

    /**
     * 駅が複数の中心線上にある場合。
     * @return String
     */
    public String stationOnMultiCenterLines(String layerName, String figureId) {
        Object[] param = new Object[]{layerName, figureId};
        String code = V2ErrorCode.EC_STATION_ON_MULTI_CENTER_LINES;
        // A station on several centre lines is a warning at level 0, while a station on none is an
        // error at level 1.
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            0);
        this.addError("station_consistency_error", V2ErrorCode.EC_STATION_ON_MULTI_CENTER_LINES, data);
        return code;
    }

    /**
     * レイヤ上のマイルポストが不足している場合。
     * @return String
     */
    public String milePostInsufficient(String layerName) {
        Object[] param = new Object[]{layerName};
        String code = V2ErrorCode.EC_MILEPOST_INSUFFICIENT;
        // Both milepost reports carry only the layer name as a parameter and are errors at level
        // 1.
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            1);
        this.addError("milepost_error", V2ErrorCode.EC_MILEPOST_INSUFFICIENT, data);
        return code;
    }

    /**
     * マイルポスト間の距離が不正な場合。
     * @return String
     */
    public String milePostDistanceError(String layerName) {
        Object[] param = new Object[]{layerName};
        String code = V2ErrorCode.EC_MILEPOST_DISTANCE_ERROR;
        SXFErrorData data = createErrorData(layerName,
                                            code,
                                            param,
                                            1);
        this.addError("milepost_error", V2ErrorCode.EC_MILEPOST_DISTANCE_ERROR, data);
        return code;
    }

    /**
     * Records nothing, so calls leave the stored errors and the answers of every check method
     * unchanged.
     */
    public void p21RepeatedFigureId(String figureId) {
        // 何もしない
    }
}
