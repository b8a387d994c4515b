/*
 * Cleans up geometry loaded into SXF layer data in two separate passes that callers run
 * themselves. slopeAuxiliaryLine drops, from each layer that allows points, lines and areas, every
 * line that matches, within ParameterValue.geometryA, an element of some area's exterior or
 * interior ring. checkFeatureFromSpatial pairs points with feature-code texts in each attribute
 * layer within ParameterValue.featureCodeTolerance: checkPoint keeps points that match exactly one
 * code, then checkFeatureCode drops codes that match zero or several points. The surviving map,
 * keyed by code, replaces the layer's point map, and mismatches are sent to the context's error
 * output manager instead of being thrown.
 */
package sxf.v2loader.feature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sxf.loader.LayerData;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.model.FeatureCode;
import sxf.loader.model.P21Area;
import sxf.loader.model.P21Point;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spatial;
import sxf.loader.util.CalcFunc;
import sxf.v2loader.V2Context;
import sxf.v2loader.error.V2ErrorManager;

/**
 * フィーチャチェッククラス
 */
public class V2FeatureChecker {

    /** SXFデータ管理クラス */
    private SXFDataManager dataMgr;

    /**
     * コンストラクタ
     * @param data SXFデータ管理クラス
     */
    public V2FeatureChecker(SXFDataManager data) {
        // Both passes read and replace maps inside this manager's layers, so its contents change
        // in place.
        dataMgr = data;
    }

    /**
     * 斜平面補助線チェック
     */
    public void slopeAuxiliaryLine() {
        Iterator it = dataMgr.getLayerNames();
        while (it.hasNext()) {
            String layerName = (String) it.next();
            LayerData layer = dataMgr.getLayerByLayerName(layerName);
            // Only layers that accept all three geometry kinds can hold both lines and the areas
            // they are checked against.
            if (layer.isPointAllowed() && layer.isLineAllowed() && layer.isAreaAllowed()) {
                removeAuxiliaryLine(layer);
            }
        }
    }

    /**
     * 補助線削除処理
     * @param layer 処理対象のレイヤ
     */
    private void removeAuxiliaryLine(LayerData layer) {
        // 点座標のマージン
        double tolerance = ParameterValue.geometryA;

        // With no lines or no areas nothing can match, and the layer's existing line map is left
        // untouched.
        if (layer.getLineMap().isEmpty() || layer.getAreaMap().isEmpty()) {
            return;
        }

        // A new LinkedHashMap collects the lines to keep, in their original order, so lMap is not
        // changed while it is being iterated.
        LinkedHashMap newMap = new LinkedHashMap();
        Map lMap = layer.getLineMap();
        Iterator lIt = lMap.keySet().iterator();
        while (lIt.hasNext()) {
            String lFigureId = (String)lIt.next();
            P21Spatial spatial = (P21Spatial)lMap.get(lFigureId);
            boolean isAuxi = false;
            Map aMap = layer.getAreaMap();
            Iterator aIt = aMap.keySet().iterator();
            while (aIt.hasNext()) {
                String aFigureId = (String)aIt.next();
                P21Area area = (P21Area)aMap.get(aFigureId);
                // The first area whose ring matches marks the line as auxiliary; the remaining
                // areas are skipped.
                if (true == (isAuxi = isAuxiliaryLine(area, spatial, tolerance))) {
                    break;
                }
            }
            if (false == isAuxi) {
                newMap.put(lFigureId, spatial);
            }
        }

        // The rebuilt map replaces the old one, so a removed line is gone for all later processing
        // of this layer.
        layer.setLineMap(newMap);
    }

    /**
     * 補助線判定処理
     * @param area P21面データ
     * @param spatial P21線データまたは面データ
     * @param tolerance 点座標のマージン
     * @return true:補助線である（排除する）　false:補助線でない
     */
    private boolean isAuxiliaryLine(P21Area area, P21Spatial spatial, double tolerance) {
        // 外形線内を走査
        P21RingElement[] elements = area.getExterior().getRingList();
        // Exterior ring elements are tested first; a match there returns before any interior ring
        // is examined.
        for (int i = 0; i < elements.length; i++) {
            if (spatial.isEqual(elements[i], tolerance)) {
                return true;
            }
        }
        // 内形線内を走査
        P21Ring[] rings = area.getInterior();
        // An area with no holes, given as null or an empty array, cannot match beyond its
        // exterior.
        if (rings == null || rings.length == 0) {
            return false;
        }
        for (int i = 0; i < rings.length; i++) {
            P21RingElement[] inElements = rings[i].getRingList();
            for (int j = 0; j < inElements.length; j++) {
                if (spatial.isEqual(inElements[j], tolerance)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 属性レイヤごとに点とフィーチャコードの対応をチェックし、<br/>
     * 対応の取れた点をフィーチャコードをキーとして<br/>
     * レイヤの点リストに格納し直します。
     */
    public void checkFeatureFromSpatial() {
        // Each layer is handled on its own, so points are only ever paired with codes from the
        // same layer.
        Set attributeLayerSet = dataMgr.getAttributeLayerSet();
        Iterator it = attributeLayerSet.iterator();
        while (it.hasNext()) {
            LayerData layer = (LayerData)it.next();
            checkFeatureInfo(layer);
        }
    }

    /**
     * フィーチャコード情報取得処理
     * @param layer P21レイヤ
     */
    private void checkFeatureInfo(LayerData layer) {
        // フィーチャコードのマージン
        double tolerance = ParameterValue.featureCodeTolerance;
        // p21点リスト
        Map pointMap = layer.getPointMap();
        // p21フィーチャコードリスト
        Map featureCodeMap = layer.getTextMap();

        // 点から検索
        LinkedHashMap featureMap = checkPoint(
            layer.getLayerName(), pointMap, featureCodeMap, tolerance);
        // フィーチャコードから検索 / 点が未設定のものは削除
        checkFeatureCode(
            layer.getLayerName(), featureCodeMap, pointMap, tolerance, featureMap);

        // The point map is now keyed by feature code instead of figure ID, and points that failed
        // either check are left out.
        layer.setPointMap(featureMap);
    }

    /**
     * 点リストからフィーチャコードを検索
     * @param layerName レイヤ名
     * @param pointMap 点リスト
     * @param featureCodeMap フィーチャコードリスト
     * @param tolerance 点座標のマージン
     * @return フィーチャコードリスト
     */
    private LinkedHashMap checkPoint(String layerName, Map pointMap, Map featureCodeMap, double tolerance) {
        V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();

        LinkedHashMap featureMap = new LinkedHashMap();

        // For every point, every code in the layer is compared, so the cost grows as points times
        // codes.
        Iterator itp = pointMap.entrySet().iterator();
        while (itp.hasNext()) {
            Map.Entry entry = (Map.Entry)itp.next();
            P21Point p = (P21Point)entry.getValue();
            // The original map key is the figure ID, which is needed below for replaceFgFigureId.
            String figureIdTemp = (String) entry.getKey();

            List matchList = new ArrayList();
            Iterator itl = featureCodeMap.values().iterator();
            while (itl.hasNext()) {
                FeatureCode fCode = (FeatureCode)itl.next();
                // 点とフィーチャ位置が一致するか判定
                if (CalcFunc.isEqual(p.getX(), p.getY(), fCode.getX(), fCode.getY(), tolerance)) {
                    matchList.add(fCode.getCode());
                }
            }

            SXFErrorOutputManager outMgr = SXFContextFactory.getInstance().getContext().getErrorOutputManager();
            // Exactly one nearby code accepts the point; the figure ID is replaced here even when
            // checkFeatureCode later removes that code. If two points each match only code A, the
            // second put overwrites the first, and checkFeatureCode then finds two points near A
            // and removes it.
            if (matchList.size() == 1) {
                // マッチする属性が1件の場合
                String featureCode = (String)matchList.get(0);
                // フィーチャコードを設定し、このP21点を有効にする
                featureMap.put(featureCode, p);
                // 図形IDをフィーチャコードに置き換える
                this.dataMgr.replaceFgFigureId(figureIdTemp, featureCode);
            } else if (matchList.size() == 0) {
                // マッチする属性がなかった場合
                String code = mgr.p21NoNearFeatureCode(layerName);
                // The point is reported and not added, so it disappears from the layer's point
                // map.
                outMgr.addError(code, layerName, p);
            } else if (1 < matchList.size()) {
                // 複数マッチする属性がある場合
                String code = mgr.p21MultiNearFeatureCode(layerName, matchList);
                // With several candidate codes no single one is chosen; the error lists all of
                // them and the point is dropped.
                outMgr.addError(code, layerName, p);
            }
        }
        return featureMap;
    }

    /**
     * フィーチャコードリストから点を検索
     * @param layerName レイヤ名
     * @param featureCodeMap フィーチャコードリスト
     * @param pointMap 点リスト
     * @param tolerance 点座標のマージン
     * @param featureMap フィーチャコードリスト
     */
    private void checkFeatureCode(String layerName, Map featureCodeMap, Map pointMap, double tolerance, Map featureMap) {
        V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
        // P21フィーチャリストを参照
        Iterator itl = featureCodeMap.values().iterator();
        while (itl.hasNext()) {
            FeatureCode fCode = (FeatureCode)itl.next();

            List matchList = new ArrayList();
            // The check runs in the opposite direction, so a code is counted against every point,
            // including points already rejected by checkPoint.
            Iterator itp = pointMap.values().iterator();
            while (itp.hasNext()) {
                P21Point p = (P21Point)itp.next();
                // 点とフィーチャ位置が一致するか判定
                if (CalcFunc.isEqual(fCode.getX(), fCode.getY(), p.getX(), p.getY(), tolerance)) {
                    // Only the size of matchList is used afterwards; its entries are all the same
                    // code.
                    matchList.add(fCode.getCode());
                }
            }

            SXFErrorOutputManager outMgr = SXFContextFactory.getInstance().getContext().getErrorOutputManager();
            // One matching point leaves any featureMap entry for this code as checkPoint made it.
            if (matchList.size() == 1) {
                // マッチする点が1件の場合 / 特になし
            } else if (matchList.size() == 0) {
                // マッチする点がなかった場合
                String code = mgr.p21NoNearPoint(layerName, fCode.getCode());
                outMgr.addError(code, layerName, fCode.getX(), fCode.getY());
                // Removing a code that checkPoint never stored has no effect, so this is harmless
                // when no point matched at all.
                featureMap.remove(fCode.getCode());
            } else if (1 < matchList.size()) {
                // 複数マッチする点がある場合
                String code = mgr.p21MultiNearPoint(layerName, fCode.getCode());
                outMgr.addError(code, layerName, fCode.getX(), fCode.getY());
                // A code with two or more nearby points is removed even if one of those points
                // matched only this code in checkPoint.
                featureMap.remove(fCode.getCode());
            }
        }
    }
}
