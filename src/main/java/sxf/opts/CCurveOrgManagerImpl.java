/*
 * Tracks composite curve definitions keyed by their code in the source file, and writes out only
 * those that a feature has marked. addCcurveOrg stores a new entry, makes it the target of later
 * addFeature calls, and passes its color, line type and width to the table manager's setOutput
 * methods. output converts those three codes to output codes, writes the curve, and records the
 * returned code for getNewCCurveCode. It then writes the curve's features, passing itself as the
 * curve manager.
 */
package sxf.opts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sxf.SXFAPIWrapper;
import sxf.assembly.CcurveOrg;
import sxf.opts.feature.FeatureWrapper;

/**
 * 複合曲線(始点終点)情報を管理します。<br>
 */
public class CCurveOrgManagerImpl implements CCurveOrgManager {

    /**
     * Returned by getNewCCurveCode for a code that was never added.
     */
    private static final int DEFAULT_CODE_VALUE = 0;

    private Map ccurveMap = new HashMap();
    private AssemblyObject current;

    /**
     * {@inheritDoc}
     */
    public void addCcurveOrg(TableDefinitionManager tableMgr,
            int code, CcurveOrg ccurve) {

        AssemblyObject assembly = new AssemblyObject(ccurve);

        // A second definition with the same code replaces the first in the map, and later features
        // attach to the new one.
        ccurveMap.put(new Integer(code), assembly);

        tableMgr.setOutputColor(ccurve.getColor());
        tableMgr.setOutputLineType(ccurve.getType());
        tableMgr.setOutputLineWidth(ccurve.getLineWidth());

        current = assembly;
    }

    /**
     * {@inheritDoc}
     */
    public void setOutputMark(int code) {
        AssemblyObject assembly = (AssemblyObject) ccurveMap
                .get(new Integer(code));

        if (assembly != null) {
            assembly.setMark(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addFeature(FeatureWrapper feature) {
        if (current == null)
            throw new IllegalStateException();
        current.addFeature(feature);
    }

    /**
     * {@inheritDoc}
     */
    public int getNewCCurveCode(int originalCode) {
        AssemblyObject codeObejct = (AssemblyObject) ccurveMap
                .get(new Integer(originalCode));

        if (codeObejct == null)
            return DEFAULT_CODE_VALUE;

        return codeObejct.getNewCode();
    }

    /**
     * {@inheritDoc}
     */
    public void output(TableDefinitionManager tableMgr) {
        // HashMap values have no set order, so marked curves are written in no fixed sequence.
        for (Iterator itr = ccurveMap.values().iterator(); itr.hasNext();) {
            AssemblyObject assembly = (AssemblyObject) itr.next();

            if (!assembly.isMark())
                continue;

            CcurveOrg ccurve = (CcurveOrg) assembly.getObject();

            int color = tableMgr.getNewColorCode(ccurve.getColor());
            ccurve.setColor(color);
            int lineType = tableMgr.getNewLineTypeCode(ccurve.getType());
            ccurve.setType(lineType);
            int lineWidth = tableMgr.getNewLineWidthCode(ccurve.getLineWidth());
            ccurve.setLineWidth(lineWidth);

            int code = SXFAPIWrapper.sxfWriteAssemblyCcurveOrg(ccurve);

            if (code < 0)
                LogUtil.popMessage();

            // The value returned by the write, including a negative one on failure, becomes the
            // code that getNewCCurveCode reports for this curve.
            assembly.setNewCode(code);

            assembly.output(tableMgr, this);
        }
    }
}
