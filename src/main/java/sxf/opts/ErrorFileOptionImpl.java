/*
 * Collects what is read from a source drawing, namely table entries, composite curve definitions,
 * composite figures, sheets, features and error points, and writes it as a new SXF file with error
 * markers added. Table entries go to a TableDefinitionManager, curve definitions to a
 * CCurveOrgManager, and figures and sheets to an AssemblyManager. Each added feature marks the
 * tables and curves it uses before it is stored with the latest definition. output opens the file,
 * writes tables, marked curves, composite figures with error points and then sheets, and closes
 * it, but only when exactly one composite figure has flag SXF_FG or SXF_FM.
 */
package sxf.opts;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sxf.OpenInfo;
import sxf.ReadFeatureInfo;
import sxf.SXFAPIWrapper;
import sxf.assembly.CcurveOrg;
import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;
import sxf.feature.Circle;
import sxf.feature.Text;
import sxf.opts.feature.FeatureWrapper;
import sxf.opts.feature.FeatureWrapperFactory;
import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;
import sxf.table.TextFont;
import sxf.table.UserdefinedColour;
import sxf.table.UserdefinedLinetype;

/**
 * エラーファイル出力用クラスです。<br>
 */
class ErrorFileOptionImpl implements ErrorFileOption {

    /**
     * Marker drawing constants, loaded once from sxfoption.properties beside this class; a missing
     * or unparsable numeric entry makes class initialization fail.
     */
    private static final double CIRCLE_RADIUS;
    private static final double TEXT_HEIGHT;
    private static final double TEXT_WIDTH;
    private static final double TEXT_SPC;
    private static final double TEXT_ANGLE;
    private static final double TEXT_SLANT;
    private static final int TEXT_BPNT;
    private static final int TEXT_DIRECT;
    private static final String AUTHOR;
    private static final String ORGANIZATION;
    private static final String TRANS_NAME_PATTERN;
    private static final String AREA_OVERLAP_LAYER;
    private static final String AREA_SEPARATE_LAYER;

    /**
     * Holds the Class object for this class after the static block looks it up by name.
     */
    static Class cachedClass;

    static {
        try {
        	Class c = cachedClass;
            if (c == null) {
            	try {
					c = Class.forName("sxf.opts.ErrorFileOptionImpl");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				cachedClass = c;
            }
            // Any failure here, including a missing resource or a bad number, is rethrown as
            // ExceptionInInitializerError, and later uses of the class then fail with
            // NoClassDefFoundError.
            PropertyUtil property = new PropertyUtil(c, "sxfoption.properties");
            CIRCLE_RADIUS = property.getDouble("circle.radius");
            TEXT_HEIGHT = property.getDouble("text.height");
            TEXT_WIDTH = property.getDouble("text.width");
            TEXT_SPC = property.getDouble("text.spc");
            TEXT_ANGLE = property.getDouble("text.angle");
            TEXT_SLANT = property.getDouble("text.slant");
            TEXT_BPNT = property.getInt("text.bpnt");
            TEXT_DIRECT = property.getInt("text.direct");
            AUTHOR = property.getString("author");
            ORGANIZATION = property.getString("organization");
            TRANS_NAME_PATTERN = property.getString("trans_name");
            AREA_OVERLAP_LAYER = property.getString("layer.area.overlap");
            AREA_SEPARATE_LAYER = property.getString("layer.area.separate");
        } catch (Throwable t) {
            throw new ExceptionInInitializerError(t);
        }
    }

    /**
     * Built once in the constructor from TRANS_NAME_PATTERN, with the version string as argument
     * {0}.
     */
    private final String transName;

    /**
     * Created per instance; tableMgr is shared by curve marking, feature marking and all output,
     * which read the code mappings it holds.
     */
    private TableDefinitionManager tableMgr;
    private CCurveOrgManager ccurveMgr;
    private AssemblyManager assemblyMgr;

    /**
     * エラーを保持するためのクラスです。
     */
    public static final class ErrorPoint {

        /**
         * Immutable record of one error: its code, the layer name it is drawn on, and the center
         * of its marker.
         */
        private final double x;
        private final double y;
        private final String errorCode;
        private final String layerName;

        /**
         * エラーを表すクラスのコンストラクタです。
         * @param code エラーコード
         * @param layer レイヤー名（{@link sxf.opts.ErrorFileOptionImpl}で定義）
         * @param x XX
         * @param y YY
         */
        public ErrorPoint(String code, String layer, double x, double y) {
            this.errorCode = code;
            this.layerName = layer;
            this.x = x;
            this.y = y;
        }

        /**
         * エラーコードを取得します。
         * @return エラーコード
         */
        public String getErrorCode() {
            return errorCode;
        }

        /**
         * レイヤー名を取得します。
         * @return レイヤー名
         */
        public String getLayerName() {
            return layerName;
        }

        /**
         * XX座標を取得します。
         * @return XX座標
         */
        public double getX() {
            return x;
        }

        /**
         * YY座標を取得します。
         * @return YY座標
         */
        public double getY() {
            return y;
        }
    }

    /**
     * Error points in the order they were added; deleteError removes them by code, and output
     * draws them into each composite figure flagged SXF_FG or SXF_FM.
     */
    private List errorList = new ArrayList();

    /**
     * コンストラクタです。
     * @param version TransNameにセットするバージョン情報
     */
    public ErrorFileOptionImpl(String version) {
        tableMgr = new TableDefinitionManagerImpl();
        ccurveMgr = new CCurveOrgManagerImpl();
        assemblyMgr = new AssemblyManagerImpl();
        Object[] param = {version};
        // The version string replaces {0} in the pattern, and single quotes in the pattern act as
        // MessageFormat quoting.
        transName = MessageFormat.format(TRANS_NAME_PATTERN,param);
    }

    /**
     * {@inheritDoc}
     */
    public void addTable(int code, Layer layer) {
        tableMgr.addLayer(code, layer);
    }

    /**
     * {@inheritDoc}
     */
    public void addTable(int code, PredefinedColour color) {
        tableMgr.addPredefinedColor(code, color);
    }

    /**
     * {@inheritDoc}
     */
    public void addTable(int code, UserdefinedColour color) {
        tableMgr.addUserdefinedColor(code, color);
    }

    /**
     * {@inheritDoc}
     */
    public void addTable(int code, PredefinedLinetype lineType) {
        tableMgr.addPredefinedLineType(code, lineType);
    }

    /**
     * {@inheritDoc}
     */
    public void addTable(int code, UserdefinedLinetype lineType) {
        tableMgr.addUserdefinedLineType(code, lineType);
    }

    /**
     * {@inheritDoc}
     */
    public void addTable(int code, LineWidth lineWidth) {
        tableMgr.addLineWidth(code, lineWidth);
    }

    /**
     * {@inheritDoc}
     */
    public void addTable(int code, TextFont textFont) {
        tableMgr.addTextFont(code, textFont);
    }

    /**
     * {@inheritDoc}
     */
    public void addAssembly(int code, CcurveOrg ccurve) {
        ccurveMgr.addCcurveOrg(tableMgr, code, ccurve);
    }

    /**
     * {@inheritDoc}
     */
    public void addAssembly(Sfigorg sfigorg) {
        assemblyMgr.add(sfigorg);
    }

    /**
     * {@inheritDoc}
     */
    public void addAssembly(Sheet sheet) {
        assemblyMgr.add(sheet);
    }

    /**
     * {@inheritDoc}
     */
    public void addFeature(ReadFeatureInfo feature) {
        boolean valid = true;
        // Wrapped with the valid flag set to true; a null wrapper means nothing is recorded for
        // this feature.
        FeatureWrapper wrapper = FeatureWrapperFactory.getWrapper(feature, valid);
        if (wrapper != null) {
            // Marking comes first, so the table entries and curve definitions this feature refers
            // to are flagged for output before the feature is stored.
            wrapper.markTableDefinition(tableMgr);
            wrapper.markCCurveOrg(ccurveMgr);
            assemblyMgr.addFeature(wrapper);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addInvalidFeature(ReadFeatureInfo feature) {
        // Same path as addFeature, but the wrapper is built with the flag false.
        FeatureWrapper wrapper = FeatureWrapperFactory.getWrapper(feature, false);
        if (wrapper != null) {
            wrapper.markTableDefinition(tableMgr);
            wrapper.markCCurveOrg(ccurveMgr);
            assemblyMgr.addFeature(wrapper);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addCCurveFeature(ReadFeatureInfo feature) {
        FeatureWrapper wrapper = FeatureWrapperFactory.getWrapper(feature, true);
        if (wrapper != null) {
            wrapper.markTableDefinition(tableMgr);
            wrapper.markCCurveOrg(ccurveMgr);
            // Unlike the other add methods, the wrapper goes to the current curve definition, so
            // addAssembly with a CcurveOrg must come first or ccurveMgr throws
            // IllegalStateException.
            ccurveMgr.addFeature(wrapper);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addError(String code, String layer, double x, double y) {
        // The layer name is registered with the table manager, which later supplies its layer code
        // in outputSfigorg.
        tableMgr.addErrorLayer(layer);
        ErrorPoint point = new ErrorPoint(code, layer, x, y);
        errorList.add(point);
    }

    /**
     * {@inheritDoc}
     */
    public void addErrorAreaOverlap(String code, double x, double y) {
        // Uses the layer name read from layer.area.overlap in the properties.
        addError(code, AREA_OVERLAP_LAYER, x, y);
    }

    /**
     * {@inheritDoc}
     */
    public void addErrorAreaSeparate(String code, double x, double y) {
        // Uses the layer name read from layer.area.separate in the properties.
        addError(code, AREA_SEPARATE_LAYER, x, y);
    }

    /**
     * {@inheritDoc}
     */
    public void output(String fileName, double length, double angle) {
    	// A null version means no SXF version is set on the file.
    	output(fileName, length, angle, null);
    }

    /**
     * {@inheritDoc}
     */
    public void output(String fileName, double length, double angle, String sxfVersion) {
        // Nothing is written unless exactly one composite figure has flag SXF_FG or SXF_FM.
        if (!isOutputEnable())
            return;

        LogUtil.file(fileName);

        OpenInfo info = new OpenInfo();

        info.setFileName(fileName);              // 1.ファイル名
        info.setRwFlag(OpenInfo.OPEN_FLG_WRITE); // 2.ファイルＲ／Ｗフラグ
        info.setTolerance(length);               // 3.トレランス長
        info.setTolerance2(angle);               // 4.トレランス角
        info.setLevel(OpenInfo.OPEN_LEVEL_2);    // 5.SXFレベル
        info.setMode(OpenInfo.OPEN_MODE_AP202);  // 6.モード
        info.setAuthor(AUTHOR);                  // 7.著者
        info.setOrganization(ORGANIZATION);      // 8.所属
        info.setTransName(transName);            // 9.トランスレータ名
        // Both null and "" leave the version unset; any other string is passed on.
        if(sxfVersion != null && !sxfVersion.equals("")){
        info.setSXFVersion(sxfVersion);          // 10.SXFバージョン
        }

        int ret = SXFAPIWrapper.sxfOpen(info);
        // A failed open is only logged; the writes below still run.
        if (ret < 0)
            LogUtil.popMessage();

        // Tables come before curves because curve output converts color, line type and width codes
        // through tableMgr; curves come before figures and sheets, whose features are written with
        // ccurveMgr at hand.
        tableMgr.output();

        ccurveMgr.output(tableMgr);

        assemblyMgr.outputSfigorg(tableMgr, ccurveMgr, errorList);

        assemblyMgr.outputSheet(tableMgr, ccurveMgr);

        SXFAPIWrapper.sxfClose();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isOutputEnable() {
        // Zero qualifying composite figures, or two or more, turns output off.
        if (assemblyMgr.getPartialCount() == 1)
            return true;
        return false;
    }

    /**
     * エラー情報をSXFファイルに出力します。
     * @param tableMgr テーブル管理クラス
     * @param point エラー情報
     * @param layerCode 出力レイヤー
     */
    public static void outputErrorPoint(TableDefinitionManager tableMgr,
            ErrorPoint point, int layerCode) {

        LogUtil.errorPoint(
                point.getErrorCode(),
                point.getLayerName(),
                point.getX(),
                point.getY());

        // One code set supplies the color, line type, width and font for every marker.
        CodeSet codeSet = tableMgr.getErrorCodeSet();

        Circle circle = new Circle();
        circle.setLayer(layerCode);
        circle.setColor(codeSet.getColor());
        circle.setType(codeSet.getLineType());
        circle.setLineWidth(codeSet.getLineWidth());
        circle.setCenterX(point.getX());
        circle.setCenterY(point.getY());
        // Each error is drawn as a circle of fixed radius around the point, with its code as text
        // at the same point.
        circle.setRadius(CIRCLE_RADIUS);

        int ret = SXFAPIWrapper.sxfWriteFeatureCircle(circle);
        if (ret < 0)
            LogUtil.popMessage();

        String erroCode = point.getErrorCode();
        // The width covers n characters plus n - 1 gaps: a four-character code such as E01a, with
        // width 2.0 and spacing 0.5, gives 4*2.0 + 3*0.5 = 9.5; an empty code gives minus
        // TEXT_SPC.
        double width = TEXT_WIDTH * erroCode.length()
                + TEXT_SPC * (erroCode.length() - 1);

        Text text = new Text();
        text.setLayer(layerCode);
        text.setFont(codeSet.getFont());
        text.setColor(codeSet.getColor());
        text.setStr(point.getErrorCode());
        text.setTextX(point.getX());
        text.setTextY(point.getY());
        text.setHeight(TEXT_HEIGHT);
        text.setWidth(width);
        text.setSpc(TEXT_SPC);
        text.setAngle(TEXT_ANGLE);
        text.setSlant(TEXT_SLANT);
        text.setBPnt(TEXT_BPNT);
        text.setDirect(TEXT_DIRECT);

        ret = SXFAPIWrapper.sxfWriteFeatureText(text);
        if (ret < 0)
            LogUtil.popMessage();
    }

    /**
     * {@inheritDoc}
     */
    public void deleteError(String code) {
        // Removes every point with exactly this code through the iterator, which avoids
        // ConcurrentModificationException; code must not be null.
        for (Iterator it = errorList.iterator(); it.hasNext();) {
            ErrorPoint point = (ErrorPoint) it.next();
            if (code.equals(point.getErrorCode()))
                it.remove();
        }
    }
}
