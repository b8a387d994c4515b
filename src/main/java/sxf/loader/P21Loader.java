/*
 * Reads a P21 drawing file through the SXF library wrapper and passes its tables, composite curves
 * and sheet features to a data manager, while reporting problems to the context's error manager.
 * loadP21 runs a fixed sequence: open the file, read every table, read the composite curve
 * definitions, let the subclass read symbol and sheet features, then run the layer, match and
 * composite-curve checks before closing. Composite curves are read first and kept in maps keyed by
 * curve code, so hatch features read later can turn their outer and inner boundary codes into
 * validated rings. Library failures are drained one message at a time by popMessage, which throws
 * only on a fatal level.
 */
package sxf.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.log4j.Logger;

import sxf.EndFlagHolder;
import sxf.Level;
import sxf.OpenInfo;
import sxf.ReadFeatureInfo;
import sxf.SXFAPIWrapper;
import sxf.SXFErrorRec;
import sxf.assembly.CcurveOrg;
import sxf.assembly.Sheet;
import sxf.feature.Hatch;
import sxf.feature.Sfigloc;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.feature.CheckerData;
import sxf.loader.model.P21Ring;
import sxf.loader.validator.ArcSamePointException;
import sxf.loader.validator.CCurveIllegalFeatureException;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;
import sxf.loader.validator.PolyLineSamePointException;
import sxf.loader.validator.PolyLineSelfCrossException;
import sxf.loader.validator.SXFValidateException;
import sxf.loader.validator.SpatialValidator;
import sxf.opts.ErrorFileOption;
import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;
import sxf.table.TextFont;
import sxf.table.UserdefinedColour;
import sxf.table.UserdefinedLinetype;

/**
 * Subclasses supply checkMatch, readAssemblySfigOrg and readAssemblySheetFeature. The maps are
 * instance fields that nothing here empties, so a second loadP21 on the same instance sees the
 * entries left by the first.
 */
public abstract class P21Loader {

    /**
     * Set at the start of loadP21 and null until then, so getDataManager and the layer checks rely
     * on loadP21 having started.
     */
    private SXFDataManager dataMgr;

    protected SXFDataManager getDataManager() {
        return this.dataMgr;
    }

    /**
     * Looked up from the context singleton on each call rather than cached, so every table,
     * assembly and feature read records into whichever error file option the current context
     * holds.
     */
    protected ErrorFileOption getErrorFileOption() {

        return SXFContextFactory
                .getInstance()
                .getContext()
                .getErrorFileOption();

    }

    /**
     * Returns null for a code that no layer table entry registered.
     */
    public String getLayer(int code) {
        return (String) this.layerMap.get(new Integer(code));
    }
    /**
     * A repeated code replaces the earlier name; only names stored here count as present in
     * checkLoadedLayerData.
     */
    public void addLayer(int code, String layerName) {
        this.layerMap.put(new Integer(code), layerName);
    }
    /**
     * Turns a composite curve code into a validated ring for the figure that references it.
     * Background layers use the background validator with only the area closure tolerance and the
     * symbol placement; other layers use the full tolerance set. A ring goes to ccurveMap and a
     * failure goes to errorCcurveMap, where setCcurveError later finds the details. The result may
     * be null when the code was never registered or no ring is stored for it.
     */
    private P21Ring getCCurveElements(
    		int code, LayerData layer, String figureId ,Sfigloc sfigloc) {
    	Integer curInt = new Integer(code);
        double selfCrossTo = ParameterValue.selfCross;
        double samePoint = ParameterValue.compoundSamePoint;
        double areaClosure = ParameterValue.areaClosure;
        double ellipse = ParameterValue.ellipseArc;
        // Filled by addCCurveOrg; a code missing here means its curve was never read, or reading
        // its features stopped on a library error.
        ReadFeatureInfo[] featureInfos =
            (ReadFeatureInfo[]) this.featureInfoMap.get(new Integer(code));
        // Unregistered code: the reference is reported once per figure id, no validation runs, and
        // the ring stays null.
        if(featureInfos == null) {
            this.invalidAreaCcurveRefer(layer.getLayerName(), figureId);
        }else {
            if(!layer.isBackGroundLayer()) {
                try {
                    // Validation runs again on each reference, so a curve used by several hatches
                    // is validated once per reference.
                    P21Ring ring = SpatialValidator.validateCCurve(
                        featureInfos,
                        selfCrossTo,
                        samePoint,
                        areaClosure,
                        ellipse);
                    this.ccurveMap.put(new Integer(code), ring);
                }catch(SXFValidateException e) {
                    this.errorCcurveMap.put(new Integer(code), e);
                }
            }else {
                try {
	                P21Ring ring = SpatialValidator.validateCCurveForBG(featureInfos,
	                		areaClosure,sfigloc);
	                this.ccurveMap.put(new Integer(code), ring);
                } catch (SXFValidateException e) {
                	this.errorCcurveMap.put(new Integer(code), e);
                }
            }
        }
        // Read back from the map rather than taken from the try blocks, which also covers the
        // unregistered case where nothing was stored.
        P21Ring ring = (P21Ring) this.ccurveMap.get(curInt);
        if(ring == null) {
            // A failed validation also counts as an invalid area reference for this figure, on top
            // of the detailed error that setCcurveError reports.
            if(this.errorCcurveMap.containsKey(curInt)) {
                this.invalidAreaCcurveRefer(layer.getLayerName(), figureId);
            }
        }
        // Every reference is recorded, failed ones included; checkCCurve later treats a code with
        // more than one entry as shared and reports each figure that references it.
        List list = (List) this.ccurveReferenceFigureIdMap.get(curInt);
        if(list == null) {
            list = new ArrayList();
            this.ccurveReferenceFigureIdMap.put(curInt, list);
        }
        CheckerData data = new CheckerData();
        data.setLayerName(layer.getLayerName());
        data.setFigureId(figureId);
        list.add(data);
        return ring;
    }
    /**
     * hasErrCcurveSet is keyed by figure id alone, so a figure gets at most one such report even
     * when several of its boundaries are bad or the same id appears on different layers.
     */
    private void invalidAreaCcurveRefer(String layerName, String figureId) {
        if(this.hasErrCcurveSet.add(figureId)) {
            SXFContext context = SXFContextFactory.getInstance().getContext();

            SXFErrorManager mgr = context.getErrorManager();
            mgr.invalidAreaCcurveRefer(layerName, figureId);
        }
    }

    /**
     * Registers one composite curve read from the file. Its flag sets ring visibility in
     * addHatchFeature, its attribute map is attached to hatches that use it as the outer boundary,
     * and its features are kept for validation and for the debug listing.
     */
    protected void addCCurveOrg(
        int code,
        ReadFeatureInfo[] featureInfos,
        CcurveOrg ccurveOrg) {

        this.ccurveFlagMap.put(
            new Integer(code),
            new Integer(ccurveOrg.getFlag()));

        // Four attributes are stored under one fixed target label, with keys from the resource
        // bundle and values as decimal strings; for example, a colour of 3 is stored as "3".
        Map attrMap = new HashMap();
        String target = "背景画像生成用";
        attrMap.put(
            new AttrKey(target, rb.getString("COLOR_CODE")),
            Integer.toString(ccurveOrg.getColor()));
        attrMap.put(
            new AttrKey(target, rb.getString("LINE_TYPE")),
            Integer.toString(ccurveOrg.getType()));
        attrMap.put(
            new AttrKey(target, rb.getString("LINE_WIDTH")),
            Integer.toString(ccurveOrg.getLineWidth()));
        attrMap.put(
            new AttrKey(target, rb.getString("INVISIBILITY")),
            Integer.toString(ccurveOrg.getFlag()));
        this.ccurveAttrMap.put(new Integer(code), attrMap);
        this.featureInfoMap.put(new Integer(code), featureInfos);

        // Holds the same array as featureInfoMap and is read only by ccurveToString.
        this.debugCcurveMap.put(new Integer(code), featureInfos);
    }
    /**
     * Null when the curve validated or was never validated.
     */
    protected SXFValidateException getCCurveError(int featureCode) {
        return (SXFValidateException) this.errorCcurveMap.get(
             new Integer(featureCode));
    }

    /**
     * Runs the whole read for one file and returns the SXF version reported at open. The order
     * matters: tables come first because layer codes from readTableLayer feed the layer checks,
     * composite curves come before sheets because hatch features look curves up by code, and the
     * checks run only after every feature has been read.
     */
    public String loadP21(SXFDataManager dataMgr, String fileName)
        throws SXFLoaderException {
        this.dataMgr = dataMgr;
        boolean isOpen;
        String sxfVersion = null;
        try {
            sxfVersion = open(fileName);
            readTable();
            readAssemblyCcurveOrg();
            // A false result from the subclass means no symbol definitions were found; this is
            // reported but does not stop the read.
            if(!readAssemblySfigOrg()) {
                SXFContext context = SXFContextFactory.getInstance().getContext();
                SXFErrorManager mgr = context.getErrorManager();
                mgr.sfigOrgNothing();
            }
            readAssemblySheet();
            checkLoadedLayerData();
            checkMatch();
            checkCCurve();
            // isOpen is set only when every step succeeded, and the success path then closes with
            // it.
            isOpen = (sxfVersion != null);
        }catch(Throwable e) {
            close(sxfVersion != null);
            throw e;
        }
        close(isOpen);
        return sxfVersion;
    }
    /**
     * Compares the layers the data manager expects with those named in the file's layer table,
     * then classifies each file layer by its content.
     */
    private void checkLoadedLayerData() {
        SXFContext context = SXFContextFactory.getInstance().getContext();
        SXFErrorManager mgr = context.getErrorManager();
        Iterator itr = this.dataMgr.getLayerNames();
        while(itr.hasNext()) {
            String layerName = (String) itr.next();
            LayerData layer = this.dataMgr.getLayerByLayerName(layerName);
            // An expected layer missing from the file is reported as required if it is required,
            // otherwise as principal if it is principal; other missing layers pass without a
            // report.
            if(!this.layerMap.containsValue(layerName)) {

                String dispName = layer.getFigureDef().getName();

                if(layer.isRequired()) {
                    mgr.requiredLayer(layerName, dispName);
                }else if(layer.isPrincipal()) {
                    mgr.principalLayer(layerName, dispName);
                }
            }
        }
        itr = this.layerMap.values().iterator();
        while(itr.hasNext()) {
            String layerName = (String) itr.next();
            LayerData layerData =
                this.dataMgr.getLayerByLayerName(layerName);
            // File layers that the data manager does not know are skipped here.
            if(layerData == null) {
                continue;
            }else if(!layerData.hasSpatial()) {
                if(layerData.isRequired()) {
                    mgr.emptyRequiredLayer(layerName);
                }else {
                    mgr.emptyLayer(layerName);
                }

            }else { // Spatial
            	// A layer allowing point, line and area at once sets only the slope flag and none
            	// of the separate flags.
            	if(layerData.isPointAllowed() &&
                		layerData.isLineAllowed() &&
                		layerData.isAreaAllowed()) {
                    mgr.setExistSlope(true);
            		continue;
                }
                // Otherwise the first allowed kind wins in the order point, line, area. For
                // example, a layer allowing line and area sets only the line flag, and the
                // topology flag is checked only for area layers.
                if(layerData.isPointAllowed()) {
                    mgr.setExistPoint(true);
                }else if(layerData.isLineAllowed()) {
                    mgr.setExistLine(true);
                }else if(layerData.isAreaAllowed()) {
                    mgr.setExistArea(true);
                    if (layerData.isTopology()) {
                        mgr.setExistTopologyData(true);
                    }
                }
            }
        }

    }
    protected abstract void checkMatch();

    /**
     * Runs after all sheets are read, so every reference made by addHatchFeature is counted. A
     * curve referenced by two figures gets both figures reported, and a figure already reported is
     * not reported again.
     */
    private void checkCCurve() {
        Iterator itr = this.ccurveReferenceFigureIdMap.values().iterator();
        while(itr.hasNext()) {
            List list = (List) itr.next();
            if(list.size() > 1) {
                Iterator datItr = list.iterator();
                while(datItr.hasNext()) {
                    CheckerData data = (CheckerData) datItr.next();
                    this.invalidAreaCcurveRefer(
                            data.getLayerName(),
                            data.getFigureId());
                }
            }
        }
    }

    /**
     * Pops one pending message from the library and routes it by level. Code 20024 is handled
     * first whatever its level, and a level other than WARN, ERROR or FATAL is not reported. Only
     * FATAL throws, which ends loadP21.
     */
    protected void popMessage() throws SXFLoaderException {
        SXFErrorRec error = new SXFErrorRec();

        SXFAPIWrapper.sxfPopMsg(error);

        SXFContext context = SXFContextFactory.getInstance().getContext();
        SXFErrorManager mgr = context.getErrorManager();

        Level level = Level.getLevel(error.getCode());
        if(error.getCode() == 20024) {
        	// repeated figure id: take the id between the 8-char marker and '>'
        	String message = error.getErrorMessage();
        	// The markers are tried in a fixed order, F then U then S, not by their position in
        	// the message; the first one found is used.
        	int startIdx1 = message.indexOf("$$ATRF$$");
        	int startIdx2 = message.indexOf("$$ATRU$$");
        	int startIdx3 = message.indexOf("$$ATRS$$");
        	int startIdx = startIdx1;
        	if(startIdx < 0) {
        		startIdx = startIdx2;
        	}
        	if(startIdx < 0) {
        		startIdx = startIdx3;
        	}
        	int endIdx = message.indexOf(">");
        	String figureId = "不明";
        	// Example: for "x$$ATRF$$A12>y" the marker is at 1, so the start is 9 and '>' is at
        	// 12, giving the id "A12". With no marker, or with the first '>' before the marker,
        	// the placeholder id is kept.
        	if(startIdx >= 0 && endIdx >= 0 && startIdx < endIdx) {
	        	startIdx += 8;
	        	figureId = message.substring(startIdx, endIdx);
        	}
        	mgr.p21RepeatedFigureId(figureId);
        }
        else if(level == Level.WARN) {
            // WARN and ERROR are recorded with the same flag, and reading continues.
            mgr.p21Lib(error, true);
        }else if(level == Level.ERROR) {
            mgr.p21Lib(error, true);
        }else if(level ==Level. FATAL) {
            mgr.p21Lib(error, false);
            throw new SXFLoaderException(
                "P21ファイルへのアクセスで致命的なエラーが発生しました。");
        }
    }
    /**
     * Opens the file read-only at level 2 in AP202 mode, with length and angle tolerances from
     * ParameterValue.
     */
    private String open(String fileName) throws SXFLoaderException {
        OpenInfo openInfo = new OpenInfo();
        openInfo.setFileName(fileName);
        openInfo.setRwFlag(OpenInfo.OPEN_FLG_READ);
        openInfo.setTolerance(ParameterValue.libLength);
        openInfo.setTolerance2(ParameterValue.libAngle);
        openInfo.setLevel(OpenInfo.OPEN_LEVEL_2);
        openInfo.setMode(OpenInfo.OPEN_MODE_AP202);

        int ret = SXFAPIWrapper.sxfOpen(openInfo);
        // popMessage runs first so the library's own message is recorded; on a fatal level it
        // throws its own exception before this one is reached.
        if(ret < 0) {
            this.popMessage();
            throw new SXFLoaderException("P21ファイルをオープンできませんでした。");
        }
        return openInfo.getSXFVersion();
    }

    /**
     * The library is closed whatever isOpen says; isOpen only decides whether the message from a
     * failed close is popped. loadP21 ignores the boolean result.
     */
    private boolean close(boolean isOpen) throws SXFLoaderException {
        int ret = SXFAPIWrapper.sxfClose();
        if(isOpen && ret < 0) {
            this.popMessage();
        }
        if(ret == 0) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Tables are read in this fixed order, layers first. Only the layer and font tables are kept
     * in this class; the rest go only to the error file option.
     */
    private void readTable() throws SXFLoaderException {
        readTableLayer();
        readTablePredefinedColor();
        readTableUserdefinedColor();
        readTablePredefinedLineType();
        readTableUserdefinedLineType();
        readTableLineWidth();
        readTableTextFont();
    }
    /**
     * Each table reader loops until the end flag becomes nonzero. A negative return pops the
     * message and moves on to the next entry, and a non-negative return is the entry's code.
     */
    private void readTableLayer() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            Layer layer = new Layer();
            int ret = SXFAPIWrapper.sxfReadTableLayer(layer, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                // The layer code becomes the key that getLayer and checkLoadedLayerData use.
                this.addLayer(ret, layer.getName());
                this.getErrorFileOption().addTable(ret, layer);
            }
        }while(flag.getEndFlg() == 0);
    }
    private void readTablePredefinedColor() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            PredefinedColour colour = new PredefinedColour();
            int ret = SXFAPIWrapper.sxfReadTablePredefinedColour(
                colour, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                this.getErrorFileOption().addTable(ret, colour);
            }
        }while(flag.getEndFlg() == 0);
    }
    private void readTableUserdefinedColor() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            UserdefinedColour colour = new UserdefinedColour();
            int ret = SXFAPIWrapper.sxfReadTableUserdefinedColur(
                colour, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                this.getErrorFileOption().addTable(ret, colour);
            }
        }while(flag.getEndFlg() == 0);
    }
    private void readTablePredefinedLineType() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            PredefinedLinetype lineType = new PredefinedLinetype();
            int ret = SXFAPIWrapper.sxfReadTablePredefinedLineType(
                lineType, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                this.getErrorFileOption().addTable(ret, lineType);
            }
        }while(flag.getEndFlg() == 0);
    }
    private void readTableUserdefinedLineType() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            UserdefinedLinetype lineType = new UserdefinedLinetype();
            int ret = SXFAPIWrapper.sxfReadTableUserdefinedLineType(
                lineType, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                this.getErrorFileOption().addTable(ret, lineType);
            }
        }while(flag.getEndFlg() == 0);
    }
    private void readTableLineWidth() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            LineWidth lineWidth = new LineWidth();
            int ret = SXFAPIWrapper.sxfReadTableLineWidth(lineWidth, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                this.getErrorFileOption().addTable(ret, lineWidth);
            }
        }while(flag.getEndFlg() == 0);
    }
    private void readTableTextFont() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            TextFont font = new TextFont();
            int ret = SXFAPIWrapper.sxfReadTableTextFont(font, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                // fontMap maps each font code to its name for subclasses.
                this.fontMap.put(new Integer(ret), font.getName());
                this.getErrorFileOption().addTable(ret, font);
            }
        }while(flag.getEndFlg() == 0);
    }
    /**
     * Unlike the table loops, this one continues while flag.isContinue(), and each successful
     * curve header is followed at once by reading that curve's features.
     */
    private void readAssemblyCcurveOrg() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            CcurveOrg ccurveOrg = new CcurveOrg();
            int ret = SXFAPIWrapper.sxfReadAssemblyCcurveOrg(ccurveOrg, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                this.getErrorFileOption().addAssembly(ret, ccurveOrg);
                readCcurveFeature(ret, ccurveOrg);
            }
        }while(flag.isContinue());
    }
    /**
     * Collects the features of one composite curve until the end flag is set, then registers them
     * with addCCurveOrg.
     */
    private void readCcurveFeature(int featureCode ,CcurveOrg ccurveOrg)
        throws SXFLoaderException {
        List list = new ArrayList();
        int featureEndFlag;
        do {
            ReadFeatureInfo feature = new ReadFeatureInfo();
            int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
            featureEndFlag = feature.getEndFlg();
            if(featureRet < 0) {
                this.popMessage();
                // An error abandons this curve without registering it, so any hatch that refers to
                // its code is later reported as an invalid reference.
                return;
            }else {
                list.add(feature);
                this.getErrorFileOption().addCCurveFeature(feature);
            }
        }while(featureEndFlag == 0);
        ReadFeatureInfo[] featureInfos = (ReadFeatureInfo[]) list.toArray(
            new ReadFeatureInfo[list.size()]);

        this.addCCurveOrg(featureCode, featureInfos, ccurveOrg);

    }
    /**
     * Each sheet header is followed by the subclass reading that sheet's features; the boolean it
     * returns is not used here.
     */
    private void readAssemblySheet() throws SXFLoaderException {
        EndFlagHolder flag = new EndFlagHolder();
        do {
            Sheet sheet = new Sheet();
            int ret = SXFAPIWrapper.sxfReadAssemblySheet(sheet, flag);
            if(ret < 0) {
                this.popMessage();
            }else {
                this.getErrorFileOption().addAssembly(sheet);
                this.readAssemblySheetFeature();
            }
        }while(flag.isContinue());
    }
    protected abstract boolean readAssemblySheetFeature()
        throws SXFLoaderException;
    /**
     * Consumes features up to the end flag without validation and records each one only in the
     * error file option; it stops early on a library error.
     */
    protected void readFeatureNoCheck() throws SXFLoaderException {
        int featureEndFlag;
        do {
            ReadFeatureInfo feature = new ReadFeatureInfo();
            int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
            featureEndFlag = feature.getEndFlg();
            if(featureRet < 0) {
                this.popMessage();
                return;
            }
            this.getErrorFileOption().addFeature(feature);
        }while(featureEndFlag == 0);
    }
    protected abstract boolean readAssemblySfigOrg()
        throws SXFLoaderException;

    /**
     * Builds an area feature from a hatch. The outer code and each inner code become rings through
     * getCCurveElements, each ring's visibility comes from its curve's stored flag, and the outer
     * curve's attribute map is attached. Returns false only when some boundary holds an illegal
     * feature; other validation errors are reported but still return true.
     */
    protected boolean addHatchFeature(
        LayerData layerData,
        String figureId,
        Hatch hatch
        , Sfigloc sfigloc) {
        P21Ring exterior =
            this.getCCurveElements(hatch.getOutId(), layerData, figureId, sfigloc);
        if(exterior != null) {
            exterior.setVisible(
                (Integer) this.ccurveFlagMap.get(
                    new Integer(hatch.getOutId())));
        }
        P21Ring[] interior = null;
        // A null or empty inner array leaves interior null rather than an empty array; entries for
        // failed inner curves stay null.
        if((hatch.getInId() != null) && (hatch.getInId().length > 0)) {
            int[] inId = hatch.getInId();
            interior = new P21Ring[inId.length];
            for(int i = 0; i < inId.length; i++) {
                interior[i] = this.getCCurveElements(
                    inId[i], layerData, figureId, sfigloc);
                if(interior[i] != null) {
                    interior[i].setVisible(
                        (Integer) this.ccurveFlagMap.get(
                            new Integer(inId[i])));
                }
            }
        }
        // Attributes come only from the outer boundary's curve, and are null when that code was
        // never registered.
        hatch.setAttrMap((Map) this.ccurveAttrMap.get(
            new Integer(hatch.getOutId())));
        // exterior may be null here when the outer curve failed or was unknown.
        layerData.addAreaFeature(figureId, exterior, interior, hatch);

        if(logger.isDebugEnabled()) {
            logger.debug(
                new StringBuffer("図形識別番号=").append(figureId).toString());
            int id = hatch.getOutId();
            String msg = "<<外周>>";
            logger.debug(this.ccurveToString(id, msg));
            if(hatch.getInId() != null) {
                for(int i = 0; i < hatch.getInId().length; i++) {
                    logger.debug(this.ccurveToString(
                            hatch.getInId()[i],
                            "<<内周>>"));
                }
            }
        }
        // Reports the stored validation details for every boundary, after the rings have been
        // added to the layer.
        return setCcurveError(layerData.getLayerName(),figureId,hatch);
    }
    /**
     * Lists the features registered through addCCurveOrg; an unknown code gives only the
     * heading. It is called only when debug logging is on.
     */
    private String ccurveToString(int id, String msg) {
        ReadFeatureInfo[] infos = (ReadFeatureInfo[]) this.debugCcurveMap.get(
             new Integer(id));
        StringBuffer buf = new StringBuffer();
        buf.append(msg).append("\n");
        if(infos == null) {
            return buf.toString();
        }
        for(int i = 0; i < infos.length; i++) {
            buf.append("\t").append(infos[i].getFeature()).append("\n");
        }

        return buf.toString();
    }

    /**
     * Checks the outer curve and every inner curve without stopping at the first failure, so every
     * boundary error is reported; the result is false if any check failed.
     */
    private boolean setCcurveError(
            String layerName,
            String figureId,
            Hatch hatch) {
        boolean valid = true;
        if(!this.setCcurveError(hatch.getOutId(), layerName, figureId)) {
            valid = false;
        }
        if((hatch.getInId() != null) && (hatch.getInId().length > 0)) {
            int[] inId = hatch.getInId();
            for(int i = 0; i < inId.length; i++) {
                if(!this.setCcurveError(inId[i], layerName, figureId)) {
                    valid = false;
                }
            }
        }

        return valid;
    }

    /**
     * Turns a stored validation exception into error records. Only an illegal feature makes the
     * result false. Point-based errors add one record per reported point, each with its own code
     * from the error manager, while ring and arc errors add a single located record.
     */
    private boolean setCcurveError(
            int featureCode,
            String layerName,
            String figureId) {
        SXFValidateException e = this.getCCurveError(featureCode);
        if(e == null) {
            return true;
        }

        SXFContext context = SXFContextFactory.getInstance().getContext();
        SXFErrorManager mgr = context.getErrorManager();
        SXFErrorOutputManager outMgr =
            SXFContextFactory .getInstance().getContext()
            .getErrorOutputManager();

        if(e instanceof CCurveIllegalFeatureException) {
            String featureType =
                ((CCurveIllegalFeatureException) e).getFeatureType();
            mgr.illegalCcurveFeature(layerName, figureId, featureType);

            return false;

        }else if(e instanceof PolyLineSamePointException) {
            PolyLineSamePointException p =
                (PolyLineSamePointException) e;
            Iterator it = p.getList().iterator();
            while(it.hasNext()) {

                String code = mgr.invalidCcurvePolylineSamePoint(layerName, figureId);

                SXFErrPoint point = (SXFErrPoint) it.next();
                outMgr.addError(code,layerName,point.getX(),point.getY());
            }
            return true;
        }else if(e instanceof PolyLineSelfCrossException) {
            PolyLineSelfCrossException p =
                (PolyLineSelfCrossException) e;
            Iterator it = p.getList().iterator();
            while(it.hasNext()) {

                String code = mgr.invalidCcurveRingSelfcross(layerName, figureId);

                SXFErrPoint point = (SXFErrPoint) it.next();
                outMgr.addError(code, layerName, point.getX(), point.getY());

            }
            return true;

        }else if(e instanceof CCurveRingException) {

            String code = mgr.invalidCcurveRing(layerName, figureId);
            CCurveRingException c = (CCurveRingException) e;

            outMgr.addError(code,layerName,c.getX(),c.getY());

        }else if(e instanceof CCurveRingSelfCrossException) {

            CCurveRingSelfCrossException c = (CCurveRingSelfCrossException) e;
            Iterator it = c.getList().iterator();
            while(it.hasNext()) {

                String code = mgr.invalidCcurveRingSelfcross(layerName, figureId);

                SXFErrPoint point = (SXFErrPoint) it.next();
                outMgr.addError(code, layerName, point.getX(), point.getY());
            }
            return true;
        }else if(e instanceof ArcSamePointException) {

            String code = mgr.invalidCcurveArcSamePoint(layerName, figureId);
            ArcSamePointException a = (ArcSamePointException) e;

            outMgr.addError(code,layerName,a.getArc());
        }else {
            System.out.println(new StringBuffer(">> ").append(e.getClass().getName()).toString());
            throw new IllegalStateException();
        }
        return true;
    }

    /**
     * Maps each layer code to its layer name from the file's layer table.
     */
    private Map layerMap = new HashMap();
    /**
     * Maps each composite curve code to its feature array.
     */
    private Map featureInfoMap = new HashMap();

    /**
     * Maps each curve code to the ring stored by a successful validation.
     */
    private Map ccurveMap = new HashMap();
    /**
     * Maps each curve code to the exception from a failed validation; getCCurveError reads it.
     */
    private Map errorCcurveMap = new HashMap();
    /**
     * Maps each curve code to its flag as an Integer, used for ring visibility.
     */
    private Map ccurveFlagMap = new HashMap();
    /**
     * Maps each curve code to the attribute map built in addCCurveOrg.
     */
    private Map ccurveAttrMap = new HashMap();
    private Map debugCcurveMap = new HashMap();

    /**
     * Figure ids already reported as invalid area references.
     */
    private Set hasErrCcurveSet = new HashSet();

    /**
     * Maps each curve code to a list of CheckerData, one entry per reference.
     */
    private Map ccurveReferenceFigureIdMap = new HashMap();


    protected Map fontMap = new HashMap();

    /**
     * Set by the constructor.
     */
    private Logger logger ;
    protected ResourceBundle rb;
    
    
    /**
     * The logger category is the class object cached in the static loaderClass. The bundle
     * "sxfconvert" supplies the attribute key names used in addCCurveOrg, and getBundle throws
     * MissingResourceException if it cannot be found.
     */
    public P21Loader() {

        this.logger = Logger.getLogger(loaderClass == null ?
                (loaderClass = sxf.loader.P21Loader.class) : loaderClass);
        this.rb = ResourceBundle.getBundle("sxfconvert");

    }

    protected boolean isBG;
    
    /**
     * Shared by all instances; the constructor fills it on first use.
     */
    static Class loaderClass;

}
