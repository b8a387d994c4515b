/*
 * Records each error and warning found while loading and checking an SXF V3 drawing. Each
 * reporting method packs its arguments into an Object array and builds an SXFErrorData through the
 * inherited createErrorData, giving it a layer name (often empty), a five-digit key and a level.
 * It then files that record with addError under a category name such as read_file_error or
 * spatial_error. Message text comes from the sxfv3msg bundle, which getResource hands to the base
 * class. After reading, deleteNotOutputError prunes follow-on entries, and the isCheck… and
 * isFatalErrorInSAF predicates test recorded keys to decide which later check phases may run.
 */
package sxf.v3loader.error;

import java.util.Collection;
import java.util.ResourceBundle;

import org.xml.sax.SAXParseException;

import sxf.SXFErrorRec;
import sxf.loader.error.SXFErrorCategory;
import sxf.loader.error.SXFErrorData;
import sxf.loader.error.SXFErrorManager;

/**
 * SXF V3のエラーを管理するクラス
 * エラーはカテゴリ名とエラーIDで登録する
 *
 * エラーIDの最初の一桁はエラーの種別を表す
 * 「1」実行系「2」ファイル読み取り「3」ジオメトリの異常「4」属性値の異常
 * 「5」座標値の異常「6」駅の整合性「7」距離標の検査
 *
 * エラーのレベル
 * （0：警告，1：エラー）
 */
public class V3ErrorManager extends SXFErrorManager {

    /** V3エラー情報のResourceBundle */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("sxfv3msg");

    /**
     * {@inheritDoc}
     *
     * @see V3ErrorManager#RESOURCE_BUNDLE
     */
    protected ResourceBundle getResource() {
        // The bundle is loaded once, when the class is initialised. If sxfv3msg cannot be found,
        // getBundle throws MissingResourceException at that point and the class fails to load
        // before any method can run. getDetachedMsg reads its labels from this same bundle
        // directly rather than through this method.
        return RESOURCE_BUNDLE;
    }

    /**
     * エラーメッセージ用に分断された図形を表現する
     *
     * @param ids  図形IDとレイヤ名が交互に並んだコレクション
     *
     * @return  図形IDとレイヤ名を並べたメッセージ
     */
    private String getDetachedMsg(Collection ids) {
        // Every element must be a String, because any other element type makes toArray into a
        // String array throw ArrayStoreException. An empty collection gives an empty array, the
        // loop never runs, and the result is an empty string.
        final String[] idsArray = (String[]) ids.toArray(
                new String[ids.size()]);
        final StringBuffer buf = new StringBuffer();

        // Even indexes are figure IDs and odd indexes are layer names. For ["A1","L1","A2","L2"]
        // the result is: figure label and A1, separator, layer label with L1 between the front and
        // back brackets, separator, figure label and A2, separator, layer label with L2 between
        // the brackets.
        for (int i = 0; i < idsArray.length; i++) {
            // The separator is written before every item except the first, so the message never
            // starts or ends with one.
            if (i != 0) {
                buf.append(RESOURCE_BUNDLE.getString(
                        "v3.topology.space"));
            }

            // With an odd element count, the last element is written as a figure ID with nothing
            // after it, so the output ends on a figure rather than a layer.
            if ((i % 2) == 0) {
                buf.append(RESOURCE_BUNDLE.getString(
                        "v3.topology.figure"));
                buf.append(idsArray[i]);
            } else if ((i % 2) == 1) {
                buf.append(RESOURCE_BUNDLE.getString(
                        "v3.topology.layer"));
                // The layer name sits between the front and back bracket strings, which follow the
                // layer label, so changing either bracket key changes how every layer appears in
                // message 35005.
                buf.append(RESOURCE_BUNDLE.getString(
                        "v3.topology.layer.front"));
                buf.append(idsArray[i]);
                buf.append(RESOURCE_BUNDLE.getString(
                        "v3.topology.layer.back"));
            }
        }

        return buf.toString();
    }

    /**
     * SAFファイル読み取り時のXMLエラー(エラーID：22001)があるかどうかをチェックします
     * @return  エラーがあるかどうか(true:エラーあり，false：エラーなし)
     */
    public boolean isSafReadError() {
        // Only the read_file_error category and only key 22001 are examined. Parser errors
        // recorded as 22002 or 22003 do not make this return true.
        final SXFErrorCategory category = this.getErrorCategory("read_file_error");
        // With no read_file_error category, nothing has been filed under it, so a 22001 entry
        // cannot exist.
        if(category==null){
            return false;
        }else{
            // The sub-categories are looked up by error ID as a map key. A missing key yields null
            // and therefore false.
            final SXFErrorCategory sub = (SXFErrorCategory)category.getSubCategories().get("22001");
            if(sub!=null){
                return true;
            }else{
                return false;
            }
        }
    }


    //実行系
    /**
     * プログラムの内部のエラー（ファイルの読み取り中）(エラーＩＤ：10001)
     *
     * @param   e 発生した例外
     */
    public void execRead(Throwable e) {
        // e must not be null, because getMessage is called on it. A null message is passed through
        // unchanged as the only parameter.
        final Object[] param = new Object[] {
            e.getMessage()
        };
        // The empty layer name means the record is not tied to any layer. Level 1 ranks it as an
        // error, not a warning.
        final SXFErrorData data = createErrorData("", "10001", param,
            1);
        // The three exec methods share the program_exec_error category and differ only in key and
        // parameter, so callers choose the method by the stage that failed.
        addError("program_exec_error", "10001", data);
    }


    /**
     * プログラムの内部のエラー（XML処理中）(エラーＩＤ：10002)
     *
     * @param e 発生した例外
     */
    public void execXML(Throwable e) {
        // Same steps as execRead, but keyed 10002 so that failures in XML processing are kept
        // apart from those during file reading.
        final Object[] param = new Object[] {
            e.getMessage()
        };
        final SXFErrorData data = createErrorData("", "10002", param,
            1);
        addError("program_exec_error", "10002", data);
    }

    /**
     * レイヤ定義の読み取りエラー(エラーＩＤ：10003)
     *
     * @param layerName　レイヤ名
     */
    public void execLayerDef(String layerName) {
        // The layer name is the only message parameter, but the record itself is still created
        // with an empty layer name, unlike the layer methods in the 26xxx group.
        final Object[] param = new Object[] {
             layerName
        };
        final SXFErrorData data = createErrorData("", "10003", param,
            1);
        addError("program_exec_error", "10003", data);
    }


    // 第一部分-ファイル読み取り系
    /**
     * STEP21ファイルの読み取りライブラリがエラーを返した．(エラーＩＤ：21001)
     *
     * @param   rec ライブラリのエラーレコード
     * @param   isWarn 重要度を下げる場合はtrueにします。
     *           (true：レベル０,false:レベル１)
     */
    public void p21Lib(SXFErrorRec rec, final boolean isWarn){
        // The numeric code is boxed so that it can share the Object array with the two strings.
        // Parameters are passed by position, so keep the order code, feature name, message.
        final Integer code = new Integer(rec.getCode());
        final String featureName = rec.getFeatureName();
        final String msg = rec.getErrorMessage();
        final Object[] param = new Object[] {
                code, featureName, msg
        };
        // isWarn true gives level 0 (warning) and false gives level 1 (error). A library complaint
        // reported with isWarn true is still filed under 21001, only at the lower level.
        final int level = isWarn?0:1;
        final SXFErrorData data = createErrorData("", "21001", param, level);
        addError("read_file_error", "21001", data);
    }

    /**
     * STEP21ファイルの図形ＩＤが重複しました．（エラーＩＤ：21002）
     *
     * @param   figureId　重複したＩＤ
     */
    public void p21RepeatedFigureId(String figureId) {
        // The duplicated STEP21 ID is the only parameter. The key differs from the SAF duplicate
        // (22004), so the two files' duplicates can be told apart.
        final Object[] param = new Object[]{figureId};
        final SXFErrorData data = createErrorData("", "21002", param,
            1);
        addError("read_file_error", "21002", data);
    }

    /**
     * SAFファイルの読み取り中にXMLのエラーが発生した（エラーID：22001）
     *
     * @param  e    発生した例外
     */
    public void safXmlError(Exception e) {
        // Key 22001 is what isSafReadError looks for, and it is one of the keys that makes
        // isCheckAttribute return false.
        final Object[] param = new Object[]{e.getMessage()};
        final SXFErrorData data = createErrorData("", "22001", param,
            1);
        addError("read_file_error", "22001", data);
    }

    /**
     * SAFファイルのXMLパースで致命的エラーが発生した（エラーＩＤ：22002）
     *
     * @param  e    SAXParseException
     */
    public void safParserFatal(SAXParseException e) {
        // Line and column come from the SAX exception and are boxed for the parameter array. SAX
        // reports -1 when a position is unknown, and that value is passed on unchanged.
        final Object[] param = new Object[]{e.getMessage(), new Integer(e.getLineNumber()),
                new Integer(e.getColumnNumber())};
        final SXFErrorData data = createErrorData("", "22002",  param,
            1);
        // A 22002 entry stops attribute checking through isCheckAttribute, but it does not make
        // isSafReadError true.
        addError("read_file_error", "22002", data);
    }

    /**
     * SAFファイルのXMLパースでエラーが発生した（エラーＩＤ：22003）
     *
     * @param  e    SAXParseException
     */
    public void safParserError(SAXParseException e) {
        // Built exactly like safParserFatal except for key 22003, so fatal and non-fatal parser
        // errors are recorded under different keys.
        final Object[] param = new Object[]{e.getMessage(), new Integer(e.getLineNumber()),
                new Integer(e.getColumnNumber())};
        final SXFErrorData data = createErrorData("", "22003",  param,
            1);
        addError("read_file_error", "22003", data);
    }

    /**
     * SAFファイルの図形ＩＤが重複しました。（エラーＩＤ：22004）
     *
     * @param   figureId 重複した図形ＩＤ
     */
    public void safRepeatedFigureId(String figureId) {
        final Object[] param = new Object[]{figureId};
        final SXFErrorData data = createErrorData("", "22004", param,
            1);
        // deleteNotOutputError removes this entry when 26004 is also recorded. While it remains,
        // it makes isCheckAttribute return false.
        addError("read_file_error", "22004", data);
    }

    /**
     * SAFファイルの属性セットＩＤが重複しました。（エラーＩＤ：22005）
     *
     * @param   attrsetId 重複した属性セットＩＤ
     */
    public void safRepeatedAttributeSetId(String attrsetId) {
        final Object[] param = new Object[]{attrsetId};
        final SXFErrorData data = createErrorData("", "22005", param,
            1);
        // A 22005 entry makes isCheckAfterRead and isCheckAttribute return false and
        // isFatalErrorInSAF return true. It also causes deleteNotOutputError to drop 26004.
        addError("read_file_error", "22005", data);
    }

    /**
     * SAFファイルの属性セット名が重複しました。（エラーＩＤ：22006）
     *
     * @param   ids 重複した属性セットのＩＤ
     * @param   attrsetName 属性セット名
     */
    public void safRepeatedAttributeSetName(String ids, String attrsetName) {
        // ids arrives already formatted as a single string. Unlike repeatedShape, nothing here
        // converts a collection. 22006 has the same effect on the predicates and on 26004 as
        // 22005.
        final Object[] param = new Object[]{ids, attrsetName};
        final SXFErrorData data = createErrorData("", "22006",  param,
            1);
        addError("read_file_error", "22006", data);
    }

    // 第二部分 - 属性読み取り
    /**
     * 図形に属性が設定されていない（エラーＩＤ：23001）
     *
     * @param   figureId ＩＤ
     * @param   isWarn 重要度を下げる場合はtrueにします。
     *           (true：レベル０,false:レベル１)
     */
    public void featureNoAttr(String figureId, boolean isWarn) {
        final Object[] param = new Object[] {figureId};
        // Same level rule as p21Lib. For example, featureNoAttr("F12", false) files a level-1
        // entry under 23001 with F12 as its only parameter.
        final int level = isWarn?0:1;
        final SXFErrorData data = createErrorData("", "23001", param, level);
        addError("read_file_error", "23001", data);
    }

    /**
     * 図形が形状を持たない（エラーＩＤ：23002）
     * @param   figureName  図形名
     * @param   figureId ＩＤ　
     * @param   isWarn 重要度を下げる場合はtrueにします。
     *           (true：レベル０,false:レベル１)
     */
    public void featureNoShape(String figureName, String figureId, boolean isWarn) {
        final Object[] param = new Object[] {figureName, figureId};
        // The level depends only on isWarn, so the same missing-shape condition can be filed as a
        // warning or as an error by different callers.
        final int level = isWarn?0:1;

        final SXFErrorData data = createErrorData("", "23002", param, level);
        addError("read_file_error", "23002", data);
    }
    /**
     * 図形の参照先が存在しない（エラーＩＤ：23003）
     *
     * @param   figureName  図形名
     * @param   figureId ＩＤ
     * @param   targetId 参照先のＩＤ
     */
    public void featureNoTarget(String figureName, String figureId, String targetId) {
        final Object[] param = new Object[]{figureName, figureId, targetId};
        // Unlike the other 23xxx methods, the level is fixed at 0, so a missing reference target
        // is only ever recorded as a warning.
        final SXFErrorData data = createErrorData("", "23003", param,
            0);
        addError("read_file_error", "23003", data);
    }

    /**
     * 属性の対応エラー（エラーＩＤ：24001）
     *
     * @param   figureId 図形ＩＤ
     */
    public void atrfSfigorg(String figureId) {
        // The figure ID is the only parameter. The record gets no layer name even though it
        // concerns a single figure.
        final Object[] param = new Object[] {figureId};
        final SXFErrorData data = createErrorData("", "24001", param,
            1);
        addError("read_file_error", "24001", data);
    }

    /**
     * 属性が２つ以上存在している（エラーＩＤ：24002）
     *
     * @param   figureId 図形ＩＤ
     */
    public void atrfMulti(String figureId) {
        // Recorded under the same read_file_error category as 24001, at level 1.
        final Object[] param = new Object[] {figureId};
        final SXFErrorData data = createErrorData("", "24002", param,
            1);
        addError("read_file_error", "24002", data);
    }

    /**
     * 用紙(sfig_org)が存在しない（エラーＩＤ：25001）
     *
     */
    public void sfigOrgNothing() {
        // An empty parameter array is passed rather than null, so the message is formatted with no
        // arguments.
        final Object[] param = new Object[]{};
        final SXFErrorData data = createErrorData("", "25001", param,
            1);
        // A 25001 entry makes deleteNotOutputError remove 25003, 26002 and 26008, and makes
        // isCheckSpatialAndCoordinate return false.
        addError("read_file_error", "25001", data);
    }

    /**
     * 用紙(sfig_org)が複数存在する（エラーＩＤ：25002）
     * @param name 名前
     */
    public void sfigorgMulti(String name) {
        final Object[] param = new Object[]{name};
        final SXFErrorData data = createErrorData("", "25002", param,
            1);
        // A 25002 entry makes deleteNotOutputError remove 26002 and 26008, and also stops spatial
        // and coordinate checks.
        addError("read_file_error", "25002", data);
    }

    /**
     * 用紙上に形状が存在する（エラーＩＤ：25003）
     * @param figureId 図形ＩＤ
     */
    public void shapeOnSheet(String figureId) {
        final Object[] param = new Object[]{figureId};
        final SXFErrorData data = createErrorData("", "25003", param,
            1);
        // This entry is removed when 25001 is present. If it survives, its own presence removes
        // 26002 and 26008 in deleteNotOutputError.
        addError("read_file_error", "25003", data);
    }


    /**
     * 用紙(sfig_org)の警告（エラーＩＤ：25004）
     * @param name 名前
     */
    public void sfigorgFM(String name) {
        final Object[] param = new Object[]{name};
        // Level 0, so this is only a warning. None of the predicates or removal rules refer to
        // 25004.
        final SXFErrorData data = createErrorData("", "25004",  param,
            0);
        addError("read_file_error", "25004", data);
    }

    /**
     * 必須レイヤが存在しない（エラーＩＤ：26001）
     *
     * @param   layerName レイヤ名
     * @param   dispName 表示名
     */
    public void requiredLayer(String layerName, String dispName) {
        final Object[] param = new Object[]{layerName, dispName};
        // For the layer checks, the layer name is given both as the record's layer and as the
        // first message parameter.
        final SXFErrorData data = createErrorData(layerName, "26001", param,
            1);
        // A missing required layer (26001) is filed at level 1, while a missing principal layer
        // (26007) is filed at level 0.
        addError("read_file_error", "26001", data);
    }

    /**
     * 主要レイヤが存在しない(エラーID：26007)
     *
     * @param   layerName レイヤ名
     * @param   dispName 表示名
     */
    public void principalLayer(String layerName, String dispName) {
        final Object[] param = new Object[]{layerName, dispName};
        final SXFErrorData data = createErrorData(layerName, "26007", param,
            0);
        addError("read_file_error", "26007", data);
    }

    /**
     * 必須レイヤに図形が一つも存在していない(エラーID：26002)
     *
     * @param   layerName レイヤ名
     */
    public void emptyRequiredLayer(String layerName) {
        final Object[] param = new Object[]{layerName};
        // An empty required layer is level 1. The matching 26008 for other layers is only level 0.
        final SXFErrorData data = createErrorData(layerName, "26002", param,
            1);
        // deleteNotOutputError removes this entry when 25001, 25002 or 25003 is recorded, because
        // the empty layer then follows from the sheet problem.
        addError("read_file_error", "26002", data);
    }

    /**
     * レイヤに図形が一つも存在していない(エラーID：26008)
     *
     * @param   layerName レイヤ名
     */
    public void emptyLayer(String layerName) {
        final Object[] param = new Object[]{layerName};
        final SXFErrorData data = createErrorData(layerName, "26008", param,
            0);
        // Subject to the same removal rules as 26002: dropped whenever 25001, 25002 or 25003 is
        // present.
        addError("read_file_error", "26008", data);
    }

    /**
     * STEP21ファイルの図形名がレイヤと一致しない．（エラーＩＤ：26003）
     * @param   layerName レイヤ名
     * @param   figureName 図形名
     * @param   figureId　図形のＩＤ
     */
    public void p21FeatureNameDiscord(String layerName, String figureName, String figureId) {
        final Object[] param = new Object[]{layerName, figureName, figureId};
        // Level 1 and tied to the layer, so each mismatched figure yields one record under that
        // layer.
        final SXFErrorData data = createErrorData(layerName, "26003", param,
            1);
        addError("read_file_error", "26003", data);
    }


    /**
     * 属性セットが見つからない．（エラーＩＤ：26004）
     *
     */
    public void featureNoAttrSet() {
        final Object[] param = new Object[]{};
        // 26004 carries no parameters. It removes 22004 and 26005 in deleteNotOutputError, is
        // itself removed there when 22005 or 22006 is present, and stops post-read and attribute
        // checks.
        final SXFErrorData data = createErrorData("", "26004", param,
            1);
        addError("read_file_error", "26004", data);
    }

    /**
     * SAFファイルで未定義の図形がある．（エラーＩＤ：26005）
     *
     * @param figureName　図形名
     * @param figureId　図形ＩＤ
     */
    public void safUndefinedFigure(String figureName, String figureId) {
        final Object[] param = new Object[]{figureName, figureId};
        final SXFErrorData data = createErrorData("", "26005", param,
            1);
        // Removed by deleteNotOutputError when 26004 is recorded. While present, it makes
        // isCheckAttribute return false.
        addError("read_file_error", "26005", data);
    }

    /**
     * 属性セットの別名が混在して使用されている（エラーＩＤ：26006）
     *
     * @param attrSetName1　属性セット名１
     * @param attrSetName2　属性セット名２
     */
    public void safMixedUseAttributeSetAltName(String attrSetName1, String attrSetName2) {
        final Object[] param = new Object[]{attrSetName1, attrSetName2};
        final SXFErrorData data = createErrorData("", "26006", param,
            1);
        // 26006 makes isFatalErrorInSAF true and isCheckAttribute false. deleteNotOutputError
        // never removes it.
        addError("read_file_error", "26006", data);
    }


    // 「3」ジオメトリの異常 *****************************************************************************************************


    /**
     * 形状が重複している (エラーID：31003, 32007, 33011)
     *
     * @param layerName レイヤ名
     * @param   figureIds 図形ＩＤのコレクション
     * @param   type 1:点(31003) 2:線(32007) 3:面(33011)
     * @return エラーID
     */
    public String repeatedShape(String layerName, Collection figureIds, int type) {
        // The figure IDs are formatted through the inherited getFigureIds before the switch, so
        // that conversion runs even when type turns out to be invalid.
        final Object[] param = new Object[]{layerName, getFigureIds(figureIds)};
        int level;
        String errorKey;
        // type selects the key and level: 1 gives 31003 at level 1, 2 gives 32007 at level 0, and
        // 3 gives 33011 at level 0. A repeated point is an error, but repeated lines and areas are
        // only warnings.
        switch (type) {
        case 1:
            errorKey = "31003";
            level = 1;
            break;
        case 2:
            errorKey = "32007";
            level = 0;
            break;
        case 3:
            errorKey = "33011";
            level = 0;
            break;
        default :
            // Any other type throws here, before createErrorData or addError, so nothing is
            // recorded for it.
            throw new IllegalArgumentException();

        }
        SXFErrorData data = createErrorData(layerName, errorKey, param,
                level);
        addError("spatial_error", errorKey, data);
        // Returning the chosen key tells the caller which of the three IDs was filed without
        // repeating the switch.
        return errorKey;
    }
    /**
     * ＜点＞ 点のレイヤに不正な図形がある(エラーID：31001)
     *
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @param   featureType feature id type
     *
     */
    public void p21IllegalFeatureForPoint(String layerName, String figureId, String featureType){
    	// featureType goes through the inherited getFeatureName, so the message shows the
    	// converted value rather than the raw type string.
    	final Object[] param = new Object[]{layerName, figureId, getFeatureName(featureType)};
        SXFErrorData data = createErrorData(layerName, "31001", param,
            1);
        addError("spatial_error", "31001", data);
    }
    /**
     * ＜点＞ 点のマーカーコードが不正(エラーID：31002)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidPointMarkerCode(String layerName, String figureId){
        // Unlike the other point and line geometry errors, a bad marker code is recorded at level
        // 0.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "31002";
        SXFErrorData data = createErrorData(layerName, errorKey, param,
            0);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * ＜線＞ 線のレイヤに不正な図形がある（エラーID：32001）
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @param   featureType feature id type
     *
     */
    public void p21IllegalFeatureForLine(String layerName, String figureId, String featureType){
    	final Object[] param = new Object[]{layerName, figureId, getFeatureName(featureType)};
        SXFErrorData data = createErrorData(layerName, "32001", param,
            1);
        addError("spatial_error", "32001", data);
    }

    /**
     * ＜線＞ 線の二つの点がまったく同じ点です(エラーID：32002)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidLineSamePoint(String layerName, String figureId){
        // Like the other value-returning geometry methods, this gives back the key it filed so the
        // caller can attach it to the figure.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "32002";
        SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * ＜線＞ ポリラインの二つの点がまったく同じ点です。(エラーID：32004)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidPolylineSamePoint(String layerName, String figureId){
        // Same layout as invalidLineSamePoint. Only the key, 32004 for polylines, differs.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "32004";
        SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     *＜線＞ ポリラインが自己交差しています(エラーID：32005）
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidPolylineSelfcross(String layerName, String figureId){
        // Layer and figure ID are the only parameters. The method does not say where the crossing
        // is.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "32005";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * ＜線＞ クロソイドの二つの点がまったく同じ点です(エラーID：32008)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidClothoidSamePoint(String layerName, String figureId){
        // Clothoids use key 32008, separate from the line (32002), polyline (32004) and arc
        // (32006) same-point keys.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "32008";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * ＜線＞ 円弧の二つの点がまったく同じ点です(エラーID：32006)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */

    public String invalidArcSamePoint(String layerName, String figureId){
        final Object[] param = new Object[]{ layerName, figureId};
        String errorKey = "32006";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }


    /**
     * ＜面＞ 面のレイヤに不正な図形がある(エラーID：33001)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @param   featureType feature id type
     *
     */
    public void p21IllegalFeatureForArea(String layerName, String figureId, String featureType){
    	final Object[] param = new Object[]{layerName, figureId, getFeatureName(featureType)};
        SXFErrorData data = createErrorData(layerName, "33001", param,
            1);
        addError("spatial_error", "33001", data);
    }
    /**
     * ＜面＞ 面の複合曲線の参照が不正(エラーID：33010)
     *
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidAreaCcurveRefer(String layerName, String figureId) {
        // Level 1 under spatial_error, like the other area structure errors.
        final Object[] param = new Object[] {layerName, figureId};
        String errorKey = "33010";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
                1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * ＜面＞ 面の外周が不正(エラーID：33008)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidAreaExterior(String layerName, String figureId){
         // Key 33008 for the outer boundary. repeatInvalidAreaExterior below reports the same kind
         // of problem under 33014.
         final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33008";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * Records the outer-boundary problem under key 33014 instead of 33008. Otherwise the record is
     * built exactly like invalidAreaExterior: layer name and figure ID, level 1, spatial_error.
     */
    public String repeatInvalidAreaExterior(String layerName, String figureId){
         final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33014";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * ＜面＞ 面の内周が不正(エラーID：33009)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidAreaInterior(String layerName, String figureId){
        // Key 33009 for the inner boundary, with 33015 as its counterpart in
        // repeatInvalidAreaInterior.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33009";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * Same record as invalidAreaInterior except for key 33015, and it also returns that key.
     */
    public String repeatInvalidAreaInterior(String layerName, String figureId){
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33015";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * ＜面＞ 複合曲線の環が自己交差しています(エラーID：33007)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidCcurveRingSelfcross(String layerName, String figureId){
        // Key 33007, with 33013 as its counterpart in repeatInvalidCcurveRingSelfcross.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33007";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * Same record as invalidCcurveRingSelfcross except for key 33013.
     */
    public String repeatInvalidCcurveRingSelfcross(String layerName, String figureId){
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33013";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * ＜面＞ 複合曲線のポリラインの二つの点がまったく同じ点です(エラーID：33004)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidCcurvePolylineSamePoint(String layerName, String figureId){
        // Composite-curve polylines use key 33004, kept apart from the plain polyline key 32004.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33004";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * ＜面＞ 複合曲線の円弧の二つの点がまったく同じ点です(エラーID：33005)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */
    public String invalidCcurveArcSamePoint(String layerName, String figureId){

        // Composite-curve arcs use key 33005, kept apart from the plain arc key 32006.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33005";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * ＜面＞ 複合曲線に不正な図形がある(エラーID：33002)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @param   featureType feature id type
     */
    public void illegalCcurveFeature(String layerName, String figureId, String featureType){
        // The feature type goes through getFeatureName, as in the p21IllegalFeatureFor… methods.
        // No key is returned.
        final Object[] param = new Object[]{layerName, figureId, getFeatureName(featureType)};
        SXFErrorData data = createErrorData(layerName, "33002", param,
            1);
        addError("spatial_error", "33002", data);
    }
    /**
     * ＜面＞ 複合曲線の環が不正(エラーID：33006)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @return エラーID
     */

    public String invalidCcurveRing(String layerName, String figureId){
        // Key 33006, with 33012 as its counterpart in repeatInvalidCcurveRing.
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33006";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * Same record as invalidCcurveRing except for key 33012, and it returns that key.
     */
    public String repeatInvalidCcurveRing(String layerName, String figureId){
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "33012";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }
    /**
     * ＜法面＞ 法面のレイヤに不正な図形がある(エラーID：34001)
     * @param layerName レイヤ名
     * @param   figureId 図形ＩＤ
     * @param   featureType feature id type
     */
    public void p21IllegalFeatureForSlope(String layerName, String figureId, String featureType){
        // Slope layers follow the same pattern as the point, line and area layer checks, under key
        // 34001.
        final Object[] param = new Object[]{layerName, figureId, getFeatureName(featureType)};
        SXFErrorData data = createErrorData(layerName, "34001", param,
            1);
        addError("spatial_error", "34001", data);
    }

    /**
     * 図形が包含されていない(エラーID：35001)
     * @param plantFigureId 図形ＩＤ
     * @param layerName レイヤ名
     * @return エラーID
     */
    public String plantNotContained(String plantFigureId, String layerName) {
        // Parameter order here is figure ID first, then layer. It differs from the layer-first
        // geometry methods, so keep it matched to the message. 35001 through 35005 are all level
        // 0.
        final Object[] param = new Object[]{plantFigureId, layerName};
        final String errorKey = "35001";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            0);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 図形が包含されている(エラーID：35002)
     * @param plantFigureId 図形ＩＤ
     * @param layerName レイヤ名
     * @param containedFigureId 包含される図形ＩＤ
     * @return エラーID
     */
    public String containedByPlant(String plantFigureId, String layerName, String containedFigureId) {
        // The contained figure's ID is the third parameter. The record's layer is the layer passed
        // in, not one looked up from either figure.
        final Object[] param = new Object[]{plantFigureId, layerName, containedFigureId};
        final String errorKey = "35002";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            0);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 図形が分断されている(エラーID：35003)
     * @param plantFigureId 図形ＩＤ
     * @param layerName レイヤ名
     * @param dividedFigureId 分断される図形ＩＤ
     * @return エラーID
     */
    public String dividedByPlant(String plantFigureId, String layerName, String dividedFigureId) {
        // Same layout as containedByPlant, with the divided figure's ID in third place.
        final Object[] param = new Object[]{plantFigureId, layerName, dividedFigureId};
        final String errorKey = "35003";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            0);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 面同士が重なっている(エラーID：35004)
     * @param figureId1 図形ＩＤ１
     * @param layerName1 レイヤ名１
     * @param figureId2 図形ＩＤ２
     * @param layerName2 レイヤ名２
     * @return エラーID
     */
    public String topologyAreaOverlap(String figureId1, String layerName1, String figureId2, String layerName2) {
        final Object[] param = new Object[]{figureId1, layerName1, figureId2, layerName2};
        final String errorKey = "35004";
        // Only layerName1 becomes the record's layer. layerName2 appears only among the message
        // parameters.
        final SXFErrorData data = createErrorData(layerName1, errorKey, param,
            0);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 面が離れている(エラーID：35005)
     * @param ids 図形ＩＤとレイヤ名が交互に並んだコレクション
     * @return エラーID
     */
    public String topologyAreaDetached(Collection ids) {
        // The whole alternating list collapses into one message parameter via getDetachedMsg. The
        // record's layer comes from the inherited getDetachedLayerName applied to the same
        // collection.
        final Object[] param = new Object[]{getDetachedMsg(ids)};
        final String errorKey = "35005";
        final SXFErrorData data = createErrorData(getDetachedLayerName(ids), errorKey, param,
            0);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 位相検査で面の外周が不正(エラーID：35008)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     * @return エラーID
     */
    public String topologyInvalidAreaExterior(String layerName, String figureId) {
        final Object[] param = new Object[]{layerName, figureId};
        final String errorKey = "35008";
        // The topology-phase boundary and ring errors 35006 to 35009 are level 1, unlike the
        // overlap, containment and detachment keys 35001 to 35005, which are level 0.
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 位相検査で複合曲線の環が不正(エラーID：35006)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     * @return エラーID
     */
    public String topologyInvalidCcurveRing(String layerName, String figureId) {
        final Object[] param = new Object[]{layerName, figureId};
        final String errorKey = "35006";
        // Same record shape as invalidCcurveRing but under 35006, so errors found in the topology
        // pass are counted separately from the 33xxx geometry pass.
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 位相検査で複合曲線の環が自己交差しています(エラーID：35007)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     * @return エラーID
     */
    public String topologyInvalidCcurveRingSelfcross(String layerName, String figureId) {
        final Object[] param = new Object[]{layerName, figureId};
        final String errorKey = "35007";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }

    /**
     * 位相検査で面の内周が不正(エラーID：35009)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     * @return エラーID
     */
    public String topologyInvalidAreaInterior(String layerName, String figureId) {
        final Object[] param = new Object[]{layerName, figureId};
        final String errorKey = "35009";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("spatial_error", errorKey, data);
        return errorKey;
    }


    // ４０ 第四部分-属性値の検証

    /* *
     * 属性値が範囲を超えます(エラーID：40001)
     * @param figureName 図形名
     * @param figureId 図形ＩＤ
     * @param attrName 属性名
     * @param attrValue 属性値
     */
    public void attributeRange(String figureName, String figureId, String attrName, String attrValue)
    {
    	// Attribute errors are created with an empty layer name. The figure is identified by the
    	// ID and name set just below.
    	final Object[] param = new Object[]{figureName, figureId, attrName, attrValue};
        final SXFErrorData data = createErrorData("", "40001", param,
            1);
        // The figure ID and name are set on the record before addError, so the filed entry carries
        // them as fields as well as among its message parameters.
        data.setFigureId(figureId);
        data.setFigureName(figureName);
        addError("attribute_error", "40001", data);
    }

    /* *
     * 属性の日付の書式が不正。(エラーID：40002)
     * @param figureName 図形名
     * @param figureId 図形ＩＤ
     * @param attrValue 属性値
     */
    public void attributeDateFormat(String figureName, String figureId, String attrValue)
    {
    	final Object[] param = new Object[]{figureName, figureId, attrValue};
        // Same pattern as attributeRange, with three parameters and key 40002 for a badly
        // formatted date.
        final SXFErrorData data = createErrorData("", "40002", param,
            1);
        data.setFigureId(figureId);
        data.setFigureName(figureName);
        addError("attribute_error", "40002", data);
    }

    /* *
     * 属性の日付が範囲を超えます.(エラーID：40003)
     * @param figureName 図形名
     * @param figureId 図形ＩＤ
     * @param attrValue 属性値
     */
    public void attributeDateRange(String figureName, String figureId, String attrValue)
    {
    	final Object[] param = new Object[]{figureName, figureId, attrValue};
        // Key 40003 covers a well-formed date outside the allowed range, distinct from the format
        // error 40002.
        final SXFErrorData data = createErrorData("", "40003", param,
            1);
        data.setFigureId(figureId);
        data.setFigureName(figureName);
        addError("attribute_error", "40003", data);
    }

    // 5 第5部分 - 座標値の検証

    /**
     * 座標値が範囲を超えます．(エラーID：50001)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     *
     */
    public void coordinateRange(String layerName, String figureId){
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "50001";
        // Level 0 and no returned key. Coordinate range problems are only warnings, and the caller
        // is not told the key.
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            0);
        addError("coordinate_error", errorKey, data);
    }

    /**
     * 距離標の距離が一致しない．(エラーID：50002)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     * @param distance 距離
     * @return エラーID
     */
    public String distanceMarkDiscord(String layerName, String figureId, double distance){
        // The distance goes through the inherited formatDistance, so the message receives its
        // formatted form rather than the raw double.
        final Object[] param = new Object[]{layerName, figureId, formatDistance(distance)};
        String errorKey = "50002";
        SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("coordinate_error", errorKey, data);
        return errorKey;
    }

    /**
     * 他のエラーが原因で発生したため出力しないエラーを削除する
     *
     */
    public void deleteNotOutputError(){
        // Order matters. This block tests 26004 before the last block may delete it, so when 26004
        // and 22005 are both present, 22004 and 26005 are removed first and then 26004 goes as
        // well.
        if(hasError("read_file_error", "26004")){
            deleteError("read_file_error", "22004");
            deleteError("read_file_error", "26005");
        }

        // An extra sheet makes empty-layer reports follow-on errors, so both the required-layer
        // and the ordinary empty-layer entries are dropped.
        if(hasError("read_file_error", "25002")){
            deleteError("read_file_error", "26002");
            deleteError("read_file_error", "26008");
        }
        // Because 25001 removes 25003 here, the next block finds no 25003 and skips. The layer
        // entries it would drop are already removed in this block.
        if(hasError("read_file_error", "25001")){
            deleteError("read_file_error", "25003");
            deleteError("read_file_error", "26002");
            deleteError("read_file_error", "26008");
        }
        if(hasError("read_file_error", "25003")){
            deleteError("read_file_error", "26002");
            deleteError("read_file_error", "26008");
        }
        // A repeated attribute set ID or name suppresses the missing-attribute-set report, since
        // 26004 is then a consequence of the duplicate.
        if(hasError("read_file_error", "22005") ||
            hasError("read_file_error", "22006")){
            deleteError("read_file_error", "26004");
        }
    }
    /**
     * 読み取り後のチェックを継続できるかどうか
     * @return　true:　継続可能。false：継続不可
     */
    public boolean isCheckAfterRead(){
        // Errors from the execution phase, as judged by the inherited isErrorInExecPhase, stop all
        // post-read checks before any read key is looked at.
        if(isErrorInExecPhase()){
            return false;
        }
        // A missing attribute set or a repeated attribute set ID or name also stops post-read
        // checks. deleteNotOutputError only removes 26004 while 22005 or 22006 remains, so the
        // answer is the same before and after pruning.
        if(hasError("read_file_error", "26004")||
            hasError("read_file_error", "22005")||
            hasError("read_file_error", "22006")){
            return false;
        }
        return true;
    }

    /**
     * 属性のチェックを継続できるかどうか
     * @return　true:　継続可能。false：継続不可
     */
    public boolean isCheckAttribute(){
        // Any of these nine keys stops attribute checks. deleteNotOutputError only removes 22004
        // and 26005 while 26004 is present, and only removes 26004 while 22005 or 22006 is
        // present, so pruning first leaves this result unchanged.
        if(hasError("read_file_error", "22001")||
            hasError("read_file_error", "22002")||
            hasError("read_file_error", "22003")||
            hasError("read_file_error", "22004")||
            hasError("read_file_error", "22005")||
            hasError("read_file_error", "22006")||
            hasError("read_file_error", "26004")||
            hasError("read_file_error", "26005")||
            hasError("read_file_error", "26006")
            ){
            return false;
        }
        return true;
    }
    /**
     * SAFファイルに重大なエラーがあるかどうか
     * @return　true:　エラーあり。false：エラーなし
     */
    public boolean isFatalErrorInSAF(){
        // These four keys are all among those in isCheckAttribute, so whenever this returns true,
        // isCheckAttribute returns false.
        if(hasError("read_file_error", "26004")||
           hasError("read_file_error", "26006")||
           hasError("read_file_error", "22005")||
           hasError("read_file_error", "22006")){
            return true;
        }
        return false;
    }
    /**
     * Spatial and coordinate checks are skipped only when the sheet is missing (25001) or appears
     * more than once (25002). Other read errors do not block them, and deleteNotOutputError never
     * removes either key.
     */
    public boolean isCheckSpatialAndCoordinate(){
        if(hasError("read_file_error", "25001")||
            hasError("read_file_error", "25002")
            ){
            return false;
        }
        return true;
    }


    //6 駅の規則

    /**
     * 駅が中心線上にない．(エラーID：60001)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     * @return エラーID
     */
    public String stationNotOnCenterLine(String layerName, String figureId){
        final Object[] param = new Object[]{layerName, figureId};
        String errorKey = "60001";
        // A station off the centre line is level 1. Being on several centre lines (60002) is only
        // level 0.
        SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("station_consistency_error", errorKey, data);
        return errorKey;
    }
    /**
     * 駅が複数の中心線上にある．(エラーID：60002)
     * @param layerName レイヤ名
     * @param figureId 図形ＩＤ
     * @return エラーID
     */
    public String stationOnMultiCenterLines(String layerName, String figureId) {
        final Object[] param = new Object[]{layerName, figureId};
        final String errorKey = "60002";
        final SXFErrorData data = createErrorData(layerName, errorKey, param,
            0);
        addError("station_consistency_error", errorKey, data);
        return errorKey;
    }

    /**
     * 第７部分-距離標の検査
     * 距離標が不足している．(エラーID：70001)
     * @param layerName レイヤ名
     * @return エラーID
     */
    public String milePostInsufficient(String layerName) {
    	// The trailing comma still gives a one-element array holding only the layer name.
    	final Object[] param = new Object[]{layerName, };
    	final String errorKey = "70001";
        SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("milepost_error", errorKey, data);
        return errorKey;
    }
    /**
     * 第７部分-距離標の検査
     * 距離標の距離が不正。(エラーID：70002)
     * @param layerName レイヤ名
     * @return エラーID
     */

    public String milePostDistanceError(String layerName) {
    	// Same one-parameter layout as milePostInsufficient, under key 70002 in milepost_error at
    	// level 1.
    	final Object[] param = new Object[]{layerName, };
    	final String errorKey = "70002";
        SXFErrorData data = createErrorData(layerName, errorKey, param,
            1);
        addError("milepost_error", errorKey, data);
        return errorKey;
    }
}
