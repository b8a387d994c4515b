/*
 * Records table entries (layers, colours, line types, line widths, fonts) under their input codes
 * and lets callers mark the ones in use. output() writes only the marked entries through
 * SXFAPIWrapper and stores each returned code, so later lookups translate input codes to output
 * codes. The order is: add entries, mark them, call output(), then use the getNew… and
 * getErrorLayerCode methods; before output() every lookup gives 0. Layers registered for edit
 * errors get an extra layer named with a configured suffix, and output() also ensures an error
 * colour, line type, width and font exist, gathering their codes in errorCodeSet.
 */
package sxf.opts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import sxf.SXFAPIWrapper;
import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;
import sxf.table.TextFont;
import sxf.table.UserdefinedColour;
import sxf.table.UserdefinedLinetype;

/**
 * ＳＸＦテーブル定義の出力と、コード変換を行うクラス
 */
public class TableDefinitionManagerImpl implements TableDefinitionManager {

    /**
     * Every lookup returns this when a code is unknown or not yet written. getNewColorCode and
     * getNewLineTypeCode also read it as "not in the predefined map" and then try the user-defined
     * map.
     */
    private static final int DEFAULT_CODE_VALUE = 0;

    /**
     * Read once from sxfoption.properties in the static block. output() looks for these colour,
     * line type, font and width values among the marked entries, or writes them when error layers
     * exist.
     */
    private static final String ERROR_COLOR;
    private static final String ERROR_LINETYPE;
    private static final double ERROR_LINEWIDTH;
    private static final String ERROR_FONT;
    /**
     * Appended to a layer name to form its error layer name, so layer "A" becomes "A" followed by
     * this suffix.
     */
    private static final String ERROR_LAYER_SUFIX;

    /**
     * Keys are Integer input codes and values are TableObject wrappers. LinkedHashMap keeps
     * insertion order, so output() writes entries in the order they were added.
     */
    private Map layerMap = new LinkedHashMap(); //TableObjectのマップ
    private Map predefinedColorMap = new LinkedHashMap();
    private Map userdefinedColorMap = new LinkedHashMap();
    private Map predefinedLineTypeMap = new LinkedHashMap();
    private Map userdefinedLineTypeMap = new LinkedHashMap();
    private Map lineWidthMap = new LinkedHashMap();
    private Map textFontMap = new LinkedHashMap();

    /**
     * Keys are error layer names (the original name plus the suffix). Each value stays null until
     * outputErrorLayer stores the written layer code, and the HashMap gives no fixed write order.
     */
    private Map errorLayerMap = new HashMap(); //エラー図層とコードのMap
    /**
     * Set only by addErrorLayer(String). It gates the extra error font, line width and line type
     * writes in output().
     */
    private boolean errorPoint = false;
    /**
     * Filled during output() with the codes of the error colour, line type, width and font, so
     * callers should read it only after output().
     */
    private CodeSet errorCodeSet = new CodeSet();

    static {
        // Any Throwable raised while reading the properties is rethrown as
        // ExceptionInInitializerError, so the class cannot initialise without all five values.
        try {
            PropertyUtil property = new PropertyUtil(ErrorFileOptionImpl.class, "sxfoption.properties");
            ERROR_COLOR = property.getString("color");
            ERROR_LINETYPE = property.getString("type");
            ERROR_LINEWIDTH = property.getDouble("linewidth");
            ERROR_FONT = property.getString("font");
            ERROR_LAYER_SUFIX = property.getString("layer.sufix");
        } catch (Throwable t) {
            throw new ExceptionInInitializerError(t);
        }

	}

    /**
     * A later add with the same code replaces the earlier entry, which drops its mark and its new
     * code.
     */
    private void add(int code, Object obj, Map map) {
        TableObject object = new TableObject(obj);
        map.put(new Integer(code), object);
    }

    /**
     * Returns 0 both for an unregistered code and for a registered one not yet written, since
     * TableObject's newCode starts at 0. A negative code stored after a failed write is returned
     * as is.
     */
    private int getNewCode(int originalCode, Map map) {
        TableObject table = (TableObject) map.get(new Integer(originalCode));
        if(table == null)
            return DEFAULT_CODE_VALUE;
        return table.getNewCode();
    }

    /**
     * Codes never added are ignored silently, so marking must come after the matching add call.
     */
    private void setOutput(int originalCode, Map map) {
        TableObject table = (TableObject) map.get(new Integer(originalCode));
        if(table != null)
            table.setMark(true);
    }

    /**
     * 図層コードと図層オブジェクトを登録する。
     * @param code　図層コード
     * @param layer 図層
     */
    public void addLayer(int code, Layer layer) {
        add(code, layer, layerMap);
    }

    /**
     * 定義済み色コードと定義済み色オブジェクトを登録する。
     * @param code 色コード
     * @param color 色オブジェクト
     */
    public void addPredefinedColor(int code, PredefinedColour color) {
        add(code, color, predefinedColorMap);
    }


    /**
     * ユーザ定義色コードとユーザ定義色オブジェクトを登録する。
     * @param code 色コード
     * @param color ユーザ定義色
     */
    public void addUserdefinedColor(int code, UserdefinedColour color) {
        add(code, color, userdefinedColorMap);
    }

    /**
     * 定義済み線型コードと定義済み線型オブジェクトを登録する。
     * @param code 線型コード
     * @param lineType 定義済み線型
     */
    public void addPredefinedLineType(int code, PredefinedLinetype lineType) {
        add(code, lineType, predefinedLineTypeMap);
    }

    /**
     * ユーザ定義線型コードとユーザ定義線型オブジェクトを登録する。
     * @param code 線型コード
     * @param lineType　ユーザ定義線型
     */
    public void addUserdefinedLineType(int code, UserdefinedLinetype lineType) {
        add(code, lineType, userdefinedLineTypeMap);
    }

    /**
     * 線幅コードと線幅オブジェクトを登録する。
     * @param code　線幅コード
     * @param lineWidth 線幅オブジェクト
     */
    public void addLineWidth(int code, LineWidth lineWidth) {
        add(code, lineWidth, lineWidthMap);
    }

    /**
     * フォントコードとフォントオブジェクトを登録する。
     * @param code フォントコード
     * @param textFont フォントオブジェクト
     */
    public void addTextFont(int code, TextFont textFont) {
        add(code, textFont, textFontMap);
    }

    /**
     * 新しく出力された図層コードを取得する。
     * @param originalCode　オリジナルの図層コード
     * @return 出力後の図層コード
     */
    public int getNewLayerCode(int originalCode) {
        return getNewCode(originalCode, layerMap);
    }

    /**
     * 新しく出力された色コードを取得する。
     * @param originalCode オリジナルの色コード
     * @return 出力後の色コード
     */
    public int getNewColorCode(int originalCode) {
        // Predefined colours are checked first. If code 5 is only in the user-defined map, the
        // first lookup gives 0 and the second returns its output code. If it is written in both
        // maps, the predefined code wins.
        int code = getNewCode(originalCode, predefinedColorMap);
        if(code == DEFAULT_CODE_VALUE)
            code = getNewCode(originalCode, userdefinedColorMap);
        return code;
    }

    /**
     * 新しく出力された線型コードを取得する。
     * @param originalCode オリジナルの線型コード
     * @return 出力後の線型コード
     */
    public int getNewLineTypeCode(int originalCode) {
        int code = getNewCode(originalCode, predefinedLineTypeMap);
        if(code == DEFAULT_CODE_VALUE)
            code = getNewCode(originalCode, userdefinedLineTypeMap);
        return code;
    }

    /**
     * 新しく出力された線幅を取得する。
     * @param originalCode オリジナルの線幅コード
     * @return 出力後の線幅コード
     */
    public int getNewLineWidthCode(int originalCode) {
        return getNewCode(originalCode, lineWidthMap);
    }

    /**
     * 新しく出力されたフォントコードを取得する。
     * @param originalCode　オリジナルのフォントコード
     * @return 出力後のフォントコード
     */
    public int getNewTextFontCode(int originalCode) {
        return getNewCode(originalCode, textFontMap);
    }

    /**
     * 図層を出力対象としてマークする。
     * @param code 対象図層コード
     */
    public void setOutputLayer(int code) {
        setOutput(code, layerMap);
    }

    /**
     * 色を出力対象としてマークする。
     * @param code 対象色コード
     */
    public void setOutputColor(int code) {
        // Marks the code in both maps, so a code registered in both is written twice.
        setOutput(code, predefinedColorMap);
        setOutput(code, userdefinedColorMap);
    }

    /**
     * 線型を出力対象としてマークする。
     * @param code 対象線型コード
     */
    public void setOutputLineType(int code) {
        setOutput(code, predefinedLineTypeMap);
        setOutput(code, userdefinedLineTypeMap);
    }

    /**
     * 線幅を出力対象としてマークする。
     * @param code 対象線幅コード
     */
    public void setOutputLineWidth(int code) {
        setOutput(code, lineWidthMap);
    }

    /**
     * フォントを出力対象としてマークする。
     * @param code 対象フォントコード
     */
    public void setOutputTextFont(int code) {
        setOutput(code, textFontMap);
    }

    /**
     * 編集エラーを生じる図層を登録する。
     * @param originalLayerName オリジナル図層名
     */
    public void addErrorLayer(String originalLayerName) {
        // Only the derived name is stored here; its layer code is assigned when output() writes
        // the layer.
        String errorLayerName = convertToErrorLayer(originalLayerName);
        errorLayerMap.put(errorLayerName, null);
        errorPoint = true; //エラー図層を登録
    }

    /**
     * 編集エラーを生じる図層を登録する。
     * @param originalLayerCode オリジナル図層コード
     */
    public void addErrorLayer(int originalLayerCode) {
        // An unknown code is ignored. A known code registers the error layer built from its
        // layer's name.
        TableObject table = (TableObject) layerMap.get(new Integer(originalLayerCode));
        if(table != null) {
            Layer layer = (Layer) table.getObject();
            String errorLayerName = convertToErrorLayer(layer.getName());
            errorLayerMap.put(errorLayerName, null);
        }
    }

    /**
     * 編集エラーを生じる出力図層を取得する。
     * @param layerName 編集対象図層
     * @return 出力後の編集エラー図層
     */
    public int getErrorLayerCode(String layerName) {
        // Gives 0 until output() has written the error layer, or when the name was never
        // registered.
        String errorLayerName = convertToErrorLayer(layerName);
        return getLayerCodeByErrorLayerName(errorLayerName);
    }

    private String convertToErrorLayer(String layerName) {
        return layerName + ERROR_LAYER_SUFIX;
    }

    /**
     * 編集エラーを生じる出力図層を取得する。
     * @param originalCode オリジナル図層コード
     * @return 出力後の編集エラー図層
     */
    public int getErrorLayerCode(int originalCode) {
        // Resolves the original layer's name and then its error layer name, so code 3 for layer
        // "A" looks up "A" plus the suffix.
        TableObject table = (TableObject) layerMap.get(new Integer(originalCode));
        if(table != null) {
            Layer layer = (Layer) table.getObject();
            return getErrorLayerCode(layer.getName());
        } else
            return DEFAULT_CODE_VALUE;
    }

    private int getLayerCodeByErrorLayerName(String layerName) {
        // A null value means the name is registered but not yet written, or not registered at all;
        // both cases give 0.
        Integer code = (Integer) errorLayerMap.get(layerName);
        if(code == null)
            return DEFAULT_CODE_VALUE;
        else
            return code.intValue();
    }

    /**
     * 編集エラー出力に必要なコードセットを取得する。
     * @return コードセットオブジェクト
     */
    public CodeSet getErrorCodeSet() {
        return errorCodeSet;
    }

    /**
     * テーブル定義を出力する。
     */
    public void output() {
        // Layers are written first and the other tables follow in this fixed order.
        outputLayer();
        outputColor();
        outputLineType();
        outputLineWidth();
        outputFont();
    }

    private void outputFont() {
        // Tracks whether a marked font already carries the error font name, so that font is not
        // written a second time.
        boolean errorOutput = false;
        for(Iterator itr = textFontMap.values().iterator(); itr.hasNext();) {
            TableObject tableObject = (TableObject) itr.next();

            if(tableObject.isMark()) {
                TextFont object = (TextFont) tableObject.getObject();
                int newCode = SXFAPIWrapper.sxfWriteTableTextFont(object);
                // On a negative code a message is popped through LogUtil, but the code is still
                // stored, so later lookups return it.
                if (newCode < 0)
                    LogUtil.popMessage();
                tableObject.setNewCode(newCode);

                // A marked font must have a non-null name, because equals is called on it.
                if(object.getName().equals(ERROR_FONT)) {
                    errorOutput = true;
                    errorCodeSet.setFont(newCode);
                }
            }

        }
        // The error font is written only when addErrorLayer(String) was called and no marked font
        // matched.
        if(errorPoint && !errorOutput)  {
            TextFont textFont = new TextFont();
            textFont.setName(ERROR_FONT);
            int code = SXFAPIWrapper.sxfWriteTableTextFont(textFont);
            if (code < 0)
                LogUtil.popMessage();
            errorCodeSet.setFont(code);
        }
    }

    private void outputLineWidth() {
        boolean errorOutput = false;
        for(Iterator itr = lineWidthMap.values().iterator(); itr.hasNext();) {
            TableObject tableObject = (TableObject) itr.next();

            if(tableObject.isMark()) {
                LineWidth object = (LineWidth) tableObject.getObject();
                int newCode = SXFAPIWrapper.sxfWriteTableLineWidth(object);
                if (newCode < 0)
                    LogUtil.popMessage();
                tableObject.setNewCode(newCode);

                // Any width within 0.0001 of ERROR_LINEWIDTH counts as the error width, so values
                // that differ only by floating-point rounding still match.
                if(Math.abs(object.getWidth() - ERROR_LINEWIDTH) < 0.0001) {
                    errorOutput = true;
                    errorCodeSet.setLineWidth(newCode);
                }
            }

        }
        if(errorPoint && !errorOutput) {
            LineWidth lineWidth = new LineWidth();
            lineWidth.setWidth(ERROR_LINEWIDTH);
            int code = SXFAPIWrapper.sxfWriteTableLineWidth(lineWidth);
            if (code < 0)
                LogUtil.popMessage();
            errorCodeSet.setLineWidth(code);
        }
    }

    private void outputLineType() {
        boolean errorOutput = false;
        for(Iterator itr = predefinedLineTypeMap.values().iterator(); itr.hasNext();) {
            TableObject tableObject = (TableObject) itr.next();

            if(tableObject.isMark()) {
                PredefinedLinetype object = (PredefinedLinetype) tableObject.getObject();
                int newCode = SXFAPIWrapper.sxfWriteTablePredefinedLinetype(object);
                if (newCode < 0)
                    LogUtil.popMessage();
                tableObject.setNewCode(newCode);

                if(object.getName().equals(ERROR_LINETYPE)) {
                    errorOutput = true;
                    errorCodeSet.setLineType(newCode);
                }
            }
        }

        // User-defined line types are written but are never checked against ERROR_LINETYPE.
        for(Iterator itr = userdefinedLineTypeMap.values().iterator(); itr.hasNext();) {
            TableObject tableObject = (TableObject) itr.next();

            if(tableObject.isMark()) {
                UserdefinedLinetype object = (UserdefinedLinetype) tableObject.getObject();
                int newCode = SXFAPIWrapper.sxfWriteTableUserdefinedLinetype(object);
                if (newCode < 0)
                    LogUtil.popMessage();
                tableObject.setNewCode(newCode);
            }
        }

        // The fallback error line type is written as a predefined line type with only its name
        // set.
        if(errorPoint && !errorOutput) {
            PredefinedLinetype type = new PredefinedLinetype();
            type.setName(ERROR_LINETYPE);
            int code = SXFAPIWrapper.sxfWriteTablePredefinedLinetype(type);
            if (code < 0)
                LogUtil.popMessage();
            errorCodeSet.setLineType(code);
        }
    }

    private void outputColor() {
        boolean errorOutput = false;
        for(Iterator itr = predefinedColorMap.values().iterator(); itr.hasNext();) {
            TableObject tableObject = (TableObject) itr.next();

            if(tableObject.isMark()) {
                PredefinedColour object = (PredefinedColour) tableObject.getObject();
                int newCode = SXFAPIWrapper.sxfWriteTablePredefinedColour(object);
                if (newCode < 0)
                    LogUtil.popMessage();
                tableObject.setNewCode(newCode);

                if(object.getName().equals(ERROR_COLOR)) {
                    errorOutput = true;
                    errorCodeSet.setColor(newCode);
                }
            }
        }

        // As with line types, user-defined colours never satisfy the error colour check.
        for(Iterator itr = userdefinedColorMap.values().iterator(); itr.hasNext();) {
            TableObject tableObject = (TableObject) itr.next();

            if(tableObject.isMark()) {
                UserdefinedColour object = (UserdefinedColour) tableObject.getObject();
                int newCode = SXFAPIWrapper.sxfWriteTableUserdefinedColour(object);
                if (newCode < 0)
                    LogUtil.popMessage();
                tableObject.setNewCode(newCode);
            }
        }

        // This check uses hasError(), which is true for any registered error layer, while the
        // font, width and line type fallbacks use errorPoint.
        if(hasError() && !errorOutput) {
            PredefinedColour colour = new PredefinedColour();
            colour.setName(ERROR_COLOR);
            int code = SXFAPIWrapper.sxfWriteTablePredefinedColour(colour);
            if (code < 0)
                LogUtil.popMessage();
            errorCodeSet.setColor(code);
        }
    }

    private void outputLayer() {
        for(Iterator itr = layerMap.values().iterator(); itr.hasNext();) {
            TableObject tableObject = (TableObject) itr.next();

            if(tableObject.isMark()) {
                Layer object = (Layer) tableObject.getObject();
                int newCode = SXFAPIWrapper.sxfWriteTableLayer(object);
                if (newCode < 0)
                    LogUtil.popMessage();
                tableObject.setNewCode(newCode);
            }
        }

        // The key set is copied to an array before writing. outputErrorLayer then replaces each
        // null value with the code returned for that name.
        String[] layerNames = (String[]) errorLayerMap.keySet().toArray(new String[errorLayerMap.size()]);
        for(int i = 0; i < layerNames.length; ++i) {
            String name = layerNames[i];
            outputErrorLayer(name);
        }
    }

    /**
     * Error layers are written as visible layers with only the name and flag set.
     */
    private void outputErrorLayer(String layerName) {
        Layer layer = new Layer();
        layer.setName(layerName);
        layer.setLflag(Layer.LAYER_VISIBLE);
        int code = SXFAPIWrapper.sxfWriteTableLayer(layer);
        if (code < 0)
            LogUtil.popMessage();
        // Stores the returned code, even a negative one, so that getErrorLayerCode can resolve it.
        errorLayerMap.put(layerName, new Integer(code));
    }

    /**
     * True once either addErrorLayer overload has registered any error layer name.
     */
    private boolean hasError() {
        return !errorLayerMap.isEmpty();
    }
}
