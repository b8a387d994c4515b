/*
 * Helper placed in the Velocity context as writer; templates call its public methods to turn
 * feature data into output text. It holds the feature map and conversion map given by
 * CyberjapanWriter and loads the style-item template in its constructor, and isInitialized reports
 * whether that load worked. Geometry methods flatten surfaces into rings and rings into closed
 * point lists. getFeatureList picks the features one conversion and figure type should draw, and
 * getFeatureAttr renders their attributes as name=value text. Template failures go into
 * errorMessageList instead of being thrown.
 */
package writer;

import com.eaio.uuid.UUID;

import define.ConvertDefine;
import define.FeatureAttributeDefine;
import define.FigureType;
import define.LayerDefine;
import define.LayerStyleItem;
import define.LayerStyleItemAttribute;
import define.ShapeType;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.GM_CurveSegment;
import jsgi.std.spatial.geometry.coordinate.GM_PointArray;
import jsgi.std.spatial.geometry.coordinate.GM_Position;
import jsgi.std.spatial.geometry.primitive.GM_Curve;
import jsgi.std.spatial.geometry.primitive.GM_OrientableCurve;
import jsgi.std.spatial.geometry.primitive.GM_Point;
import jsgi.std.spatial.geometry.primitive.GM_Ring;
import jsgi.std.spatial.geometry.primitive.GM_Surface;
import jsgi.std.spatial.geometry.primitive.GM_SurfaceBoundary;
import jsgi.std.temporal.object.TM_Instant;
import jsgi.std.temporal.object.TM_Period;
import jsgi.std.temporal.reference.TM_IndeterminateValue;
import jsgi.std.temporal.reference.TM_Position;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

import xml.data.AttributeInfo;
import xml.data.FeatureInfo;

/**
 * 電子国土XML作成時のテンプレートで使用するユーティリティを定義します<BR>
 */
public class TemplateUtil {
    /** リソースバンドル */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("cyberjapanwriter");

    /** ログ */
    private static Logger logger = Logger.getLogger(CyberjapanWriter.class);

    /** 地物マップ */
    private Map featureMap;

    /** 変換定義マップ */
    private Map convertDefineMap;

    /** スタイルアイテム用テンプレート */
    private Template styleItemTemplate;

    /** エラーメッセージリスト */
    private List errorMessageList = new ArrayList();

    /**
     * @param featureMap
     *            地物マップ
     * @param convertDefineMap
     *            変換定義マップ
     * @param styleItemTemplatePath
     *            レイヤスタイルアイテムテンプレートのパス
     */
    public TemplateUtil(Map featureMap, Map convertDefineMap, String styleItemTemplatePath) {
        this.featureMap = featureMap;
        this.convertDefineMap = convertDefineMap;
        // Loaded through the Velocity singleton, so that runtime must already be initialized; on
        // failure this stays null and the reason is in errorMessageList.
        this.styleItemTemplate = getTemplate(styleItemTemplatePath);
    }

    /**
     * ユーティリティの初期化に成功したかを返します
     * 
     * @return true:成功 false:失敗
     */
    public boolean isInitialized() {
        if (this.styleItemTemplate != null) {
            return true;
        }
        return false;
    }

    /**
     * エラーメッセージリストを取得します
     * 
     * @return エラーメッセージリスト
     */
    public List getErrorMessageList() {
        return errorMessageList;
    }

    /**
     * UUIDの採番を行います
     * 
     * @return UUID
     */
    public String getUUID() {
        // A new UUID object is created on every call, so each call returns a fresh identifier
        // string.
        return new UUID().toString();
    }

    /**
     * 指定されたGM_SurfaceBoundaryからGM_Ringリストを取得します
     * 
     * @param boundary
     *            外環、内環の構成情報
     * @return GM_Ringリスト
     */
    public List getRingList(GM_SurfaceBoundary boundary) {
        List ringList = new ArrayList();
        // The exterior ring is always first, followed by interior rings in index order, so a
        // surface with two holes yields three rings.
        ringList.add(boundary.getExterior());
        for (int i = 0; i < boundary.getInteriorCount(); i++) {
            ringList.add(boundary.getInterior(i));
        }
        return ringList;
    }

    /**
     * 指定されたGM_Ringから座標リストを取得します
     * 
     * @param ring
     *            GM_Ring
     * @return 座標リスト
     */
    public List getPointList(GM_Ring ring) {
        List pointList = new ArrayList();

        // Points of each generator curve are appended in order; getCurvePointList drops repeated
        // vertices only within a single curve.
        Iterator itrGenerator = ring.getGenerator();
        while (itrGenerator.hasNext()) {
            GM_OrientableCurve ocv = (GM_OrientableCurve) itrGenerator.next();
            pointList.addAll(getCurvePointList(ocv));
        }

        // GM_Ringの始点と終点が一致しない場合は始点を再度追加
        GM_Position startPos = (GM_Position) pointList.get(0);
        GM_Position endPos = (GM_Position) pointList.get(pointList.size() - 1);
        if (startPos.getPosition().getX() != endPos.getPosition().getX()
                || startPos.getPosition().getY() != endPos.getPosition().getY()) {
            pointList.add(startPos);
        }
        return pointList;
    }

    /**
     * 指定されたGM_OrientableCurveから座標リストを取得します
     * 
     * @param ocv
     *            GM_OrientableCurve
     * @return 座標リスト
     */
    public List getCurvePointList(GM_OrientableCurve ocv) {
        List pointList = new ArrayList();

        // lastPos carries over between segments, so a segment that starts where the previous one
        // ended does not repeat that vertex.
        GM_Position lastPos = null;

        Iterator itrSegment = ocv.getSegment();
        while (itrSegment.hasNext()) {
            GM_CurveSegment segment = (GM_CurveSegment) itrSegment.next();
            GM_PointArray points = segment.samplePoint();
            for (int i = 0; i < points.size(); i++) {
                // Example: segments [(0,0),(1,0)] and [(1,0),(2,0),(2,0)] yield (0,0),(1,0),(2,0).
                GM_Position pos = points.get(i);
                // 頂点が同じ場合は除去
                if (lastPos == null || lastPos.getPosition().getX() != pos.getPosition().getX()
                        || lastPos.getPosition().getY() != pos.getPosition().getY()) {
                    pointList.add(pos);
                    lastPos = pos;
                }
            }
        }
        return pointList;
    }

    /**
     * FeatureInfoの図形データタイプ文字列を取得します
     * 
     * @param feature
     *            地物データ
     * @return 図形データタイプ文字列
     */
    public String getShapeType(FeatureInfo feature) {
        // Only the first shape of the feature decides the type; a null first entry or a shape that
        // is no point, curve or surface gives null.
        IM_Object shape = (IM_Object) feature.getShape().get(0);
        if (shape == null) {
            return null;
        }
        if (shape instanceof GM_Point) {
            return ShapeType.POINT.getTypeName();
        } else if (shape instanceof GM_Curve || shape instanceof GM_OrientableCurve) {
            return ShapeType.CURVE.getTypeName();
        } else if (shape instanceof GM_Surface) {
            return ShapeType.SURFACE.getTypeName();
        }
        return null;
    }

    /**
     * 指定したLayerDefineで定義されている地物で、なおかつFigureTypeで指定された種類の地物リストを取得します
     * 
     * @param layer
     *            レイヤ定義(出力対象判定に使用)
     * @param define
     *            変換定義(出力対象判定に使用)
     * @param figureType
     *            図形データタイプ
     * @return FeatureInfoリスト(出力対象となる地物リスト)
     */
    public List getFeatureList(LayerDefine layer, ConvertDefine define, FigureType figureType) {
        final List retList = new ArrayList();

        // LayerObjectの出力対象となるオブジェクトを取得
        String featureName = define.getJpgisName();
        ShapeType shapeType = define.getTargetShapeType();
        // A JPGIS name with no instances gives an empty list rather than null, so the template can
        // iterate the result without a check.
        List featureList = (List) featureMap.get(featureName);
        if (featureList == null) {
            logger.debug("地物インスタンス無し" + " 地物名:" + featureName);
            return retList;
        }

        // 条件に合う地物を絞り込む
        Iterator itr = featureList.iterator();
        while (itr.hasNext()) {
            FeatureInfo feature = (FeatureInfo) itr.next();

            // Only the first shape is tested. Each geometry kind pairs with one figure type:
            // points with SYMBOL, curves with STRING, surfaces with POLYGON, and the target shape
            // type must be ALL or that kind. Example: a curve feature under a CURVE definition is
            // kept only when figureType is STRING. A shape of none of these kinds passes this
            // stage.
            IM_Object shape = (IM_Object) feature.getShape().get(0);

            // 点図形の場合
            if (shape instanceof GM_Point) {
                // 変換元図形データタイプが点、全て以外、figureTypeが"シンボル"以外はスキップ
                if ((ShapeType.ALL.equals(shapeType) || ShapeType.POINT.equals(shapeType))
                        && FigureType.SYMBOL.equals(figureType)) {
                    // 処理継続
                } else {
                    continue;
                }
            } else if (shape instanceof GM_Curve || shape instanceof GM_OrientableCurve) {
                // 曲線図形の場合
                if ((ShapeType.ALL.equals(shapeType) || ShapeType.CURVE.equals(shapeType))
                        && FigureType.STRING.equals(figureType)) {
                    // 処理継続
                } else {
                    continue;
                }
            } else if (shape instanceof GM_Surface) {
                // 面図形の場合
                if ((ShapeType.ALL.equals(shapeType) || ShapeType.SURFACE.equals(shapeType))
                        && FigureType.POLYGON.equals(figureType)) {
                    // 処理継続
                } else {
                    continue;
                }
            }

            // 対象属性名が指定されている場合は、対象属性値と一致するかを確認
            if (define.getTargetPropertyName() != null) {
                // Only the first value of the target attribute is compared, and a feature lacking
                // the attribute is excluded; equals is called on the definition's value, so a
                // differing or null feature value also excludes the feature.
                List attrValues = feature.getAttribute(define.getTargetPropertyName());
                if (attrValues == null || attrValues.size() == 0) {
                    continue;
                }
                String value = ((AttributeInfo) attrValues.get(0)).getValue();
                if (!define.getTargetPropertyValue().equals(value)) {
                    continue;
                }
            }
            retList.add(feature);
        }
        if (retList.size() == 0) {
            // The full filter is logged, which tells an absent feature apart from a filter that
            // matched nothing.
            logger.debug("図形インスタンス数＝0" + " 地物名:" + featureName + " 図形データ型:" + figureType.getTypeName()
                    + " 対象属性名:" + define.getTargetPropertyName() + " 値:" + define.getTargetPropertyValue());
        }
        return retList;
    }

    /**
     * 指定したレイヤ名の変換定義を取得します
     * 
     * @param layerName
     *            レイヤ名
     * @return 変換定義
     */
    public ConvertDefine getDefine(String layerName) {
        // Gives null when no conversion is defined for the layer name, as Map.get does.
        return (ConvertDefine) convertDefineMap.get(layerName);
    }

    /**
     * スタイルアイテムの定義を取得します
     * 
     * @param styleItem
     *            スタイルアイテム
     * @return 属性文字列(type="button" id="hoge" class="fuga"みたいな)
     */
    public String getStyleItemAttrs(LayerStyleItem styleItem) {
        StringBuffer sb = new StringBuffer();
        for (Iterator itr = styleItem.getAttributeList().iterator(); itr.hasNext();) {
            LayerStyleItemAttribute attr = (LayerStyleItemAttribute) itr.next();
            sb.append(" ");
            // Each pair is preceded by a space so the result can follow an element name directly;
            // attributes type=button and id=a give  type="button" id="a".
            sb.append(attr.getName() + "=\"" + attr.getValue() + "\"");
        }
        return sb.toString();
    }

    /**
     * スタイルアイテムの子要素の定義を取得します
     * 
     * @param styleItem
     *            スタイルアイテム
     * @return 子要素をテンプレートで出力した文字列
     */
    public String getStyleItemChilds(LayerStyleItem styleItem) {
        StringWriter writer = new StringWriter();
        for (Iterator itr = styleItem.getChildList().iterator(); itr.hasNext();) {
            LayerStyleItem item = (LayerStyleItem) itr.next();
            try {
                VelocityContext context = new VelocityContext();
                // Passing this as writer lets the style-item template reach this helper, including
                // getStyleItemChilds for the child's own children.
                context.put("writer", this);
                context.put("styleItem", item);

                // All children merge into one StringWriter, so their output is joined in list
                // order; a failing child records a message and the loop goes on to the next child.
                styleItemTemplate.merge(context, writer);
            } catch (ResourceNotFoundException e) {
                errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateNotFound"));
                logger.error(e.getMessage());
            } catch (ParseErrorException e) {
                errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateParseError"));
                logger.error(e.getMessage());
            } catch (Exception e) {
                errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateError"));
                logger.error(e.getMessage());
            }
        }
        return writer.toString();
    }

    /**
     * 指定されたTM_Instantから電子国土用の文字列を取得します
     * 
     * @param instant
     *            時刻データ
     * @return 電子国土属性用文字列
     */
    private String getTmInstantString(TM_Instant instant) {
        if (instant == null) {
            return "";
        }
        TM_Position pos = instant.getPosition();
        TM_IndeterminateValue inderminateValue = pos.getIndeterminatePosition();
        // The position is first formatted with the bundle's tm.dateFormat pattern, and an
        // indeterminate value then replaces or extends it.
        String retStr = pos.getFormatString(new SimpleDateFormat(RESOURCE_BUNDLE.getString("tm.dateFormat")));
        if (inderminateValue != null) {
            // UNKNOWN and NOW replace the date with fixed bundle text, while BEFORE and AFTER
            // append a suffix only to a non-empty date string, so an empty date stays empty.
            if (inderminateValue == TM_IndeterminateValue.UNKNOWN) {
                retStr = RESOURCE_BUNDLE.getString("tm.indeterminatePosition.unknown");
            } else if (inderminateValue == TM_IndeterminateValue.NOW) {
                retStr = RESOURCE_BUNDLE.getString("tm.indeterminatePosition.now");
            } else if (inderminateValue == TM_IndeterminateValue.BEFORE && retStr.length() != 0) {
                retStr += RESOURCE_BUNDLE.getString("tm.indeterminatePosition.before");
            } else if (inderminateValue == TM_IndeterminateValue.AFTER && retStr.length() != 0) {
                retStr += RESOURCE_BUNDLE.getString("tm.indeterminatePosition.after");
            }
        }
        return retStr;
    }

    /**
     * LayerObjectの電子国土属性文字列を取得します
     * 
     * @param feature
     *            地物データ
     * @param layerName
     *            レイヤ名
     * @return 電子国土地物属性文字列
     */
    public String getFeatureAttr(FeatureInfo feature, String layerName) {
        StringBuffer sb = new StringBuffer();
        ConvertDefine define = (ConvertDefine) convertDefineMap.get(layerName);

        for (Iterator itr = define.getAttributeDefineList().iterator(); itr.hasNext();) {
            FeatureAttributeDefine attrdef = (FeatureAttributeDefine) itr.next();
            String attrValue = "";

            // The first TM_Period is rendered as begin～end, each side through getTmInstantString,
            // so a null end gives a value such as X～.
            if (attrdef.isTemporal()) {
                // 時間属性の場合
                List tempAttrs = feature.getTemporalAttribute(attrdef.getJpgisName());
                try {
                    TM_Period period = (TM_Period) tempAttrs.get(0);
                    attrValue = getTmInstantString(period.getBegin());
                    attrValue += "～";
                    attrValue += getTmInstantString(period.getEnd());
                } catch (NullPointerException e) {
                    logger.debug("地物が出力対象の属性を持っていません。地物名:" + define.getFeatureName() + ", JPGIS属性名:"
                            + attrdef.getJpgisName());
                }
            } else {
                // 通常属性の場合
                List attrs = feature.getAttribute(attrdef.getJpgisName());
                // A missing or empty attribute still writes its name, with an empty value.
                if (attrs != null && attrs.size() != 0) {
                    attrValue = ((AttributeInfo) attrs.get(0)).getValue();
                }
            }
            // Pairs are joined by commas in the definition's attribute order, for example
            // name=A,period=X～Y.
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(attrdef.getName());
            sb.append("=");
            sb.append(attrValue);
        }
        return sb.toString();
    }

    /**
     * 指定したパスのテンプレートを取得します
     * 
     * @return 指定したパスのテンプレートオブジェクト
     */
    private Template getTemplate(String path) {
        try {
            // No encoding is passed, so the runtime's input.encoding set in
            // CyberjapanWriter.initVelocity applies.
            return Velocity.getTemplate(path);
        } catch (ResourceNotFoundException e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateNotFound"));
            logger.error(e.getMessage());
        } catch (ParseErrorException e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateParseError"));
            logger.error(e.getMessage());
        } catch (Exception e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateError"));
            logger.error(e.getMessage());
        }
        // Null is what isInitialized reports as failure; the message was already added above.
        return null;
    }
}
