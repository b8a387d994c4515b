/*
 * Keeps composite figure and sheet definitions in the order they are added, each wrapped in an
 * AssemblyObject that collects the feature wrappers read after it. addFeature attaches to the most
 * recently added definition, so a definition must arrive before its features. outputSfigorg and
 * outputSheet each walk the same list, write only their own kind through SXFAPIWrapper, and then
 * write the attached features. Error points are drawn only into composite figures whose flag is
 * SXF_FG or SXF_FM, and getPartialCount counts those same figures.
 */
package sxf.opts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sxf.SXFAPIWrapper;
import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;
import sxf.opts.feature.FeatureWrapper;

/**
 * 複合図形定義と用紙定義を管理します。<br>
 */
public class AssemblyManagerImpl implements AssemblyManager {

    /**
     * Holds AssemblyObject entries for both Sfigorg and Sheet in insertion order; the output
     * methods filter by the wrapped type.
     */
    private List assemblyList = new ArrayList();

    /**
     * {@inheritDoc}
     */
    public void add(Sfigorg sfigorg) {
        AssemblyObject assembly = new AssemblyObject(sfigorg);
        assemblyList.add(assembly);
    }

    /**
     * {@inheritDoc}
     */
    public void add(Sheet sheet) {
        AssemblyObject assembly = new AssemblyObject(sheet);
        assemblyList.add(assembly);
    }

    /**
     * {@inheritDoc}
     */
    public void addFeature(FeatureWrapper feature) {
        // A feature that arrives before any definition has no owner, so the call fails with
        // IllegalStateException.
        if (assemblyList.isEmpty())
            throw new IllegalStateException();

        AssemblyObject assembly = (AssemblyObject) assemblyList
                .get(assemblyList.size() - 1);
        assembly.addFeature(feature);
    }

    /**
     * {@inheritDoc}
     */
    public void outputSfigorg(
            TableDefinitionManager tableMgr,
            CCurveOrgManager ccurveMgr,
            List errorList) {

        for (Iterator itr = assemblyList.iterator(); itr.hasNext();) {
            AssemblyObject assembly = (AssemblyObject) itr.next();
            Object object = assembly.getObject();

            if (!(object instanceof Sfigorg))
                continue;

            Sfigorg sfigorg = (Sfigorg) object;

            LogUtil.sfigorg(sfigorg);

            // A negative return counts as failure: the pending message is popped into the log, and
            // the features are still written.
            int ret = SXFAPIWrapper.sxfWriteAssemblySfigorg(sfigorg);
            if (ret < 0)
                LogUtil.popMessage();

            assembly.output(tableMgr, ccurveMgr);

            // Only flags SXF_FG and SXF_FM receive the error points; any other flag skips them
            // after its own features are written.
            if (sfigorg.getFlag() != Sfigorg.SXF_FG
                    && sfigorg.getFlag() != Sfigorg.SXF_FM)
                continue;

            for (Iterator it = errorList.iterator(); it.hasNext();) {
                ErrorFileOptionImpl.ErrorPoint point = (ErrorFileOptionImpl.ErrorPoint) it.next();
                // Each point is drawn on the layer code the table manager returns for its layer
                // name.
                int layerCode = tableMgr.getErrorLayerCode(point.getLayerName());
                ErrorFileOptionImpl.outputErrorPoint(tableMgr, point, layerCode);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void outputSheet(
            TableDefinitionManager tableMgr,
            CCurveOrgManager ccurveMgr) {

        for (Iterator itr = assemblyList.iterator(); itr.hasNext();) {
            AssemblyObject assembly = (AssemblyObject) itr.next();
            Object object = assembly.getObject();

            if (!(object instanceof Sheet))
                continue;

            Sheet sheet = (Sheet) object;

            LogUtil.sheet(sheet);

            int ret = SXFAPIWrapper.sxfWriteAssemblySheet(sheet);
            if (ret < 0)
                LogUtil.popMessage();

            assembly.output(tableMgr, ccurveMgr);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getPartialCount() {
        int count = 0;
        for (Iterator itr = assemblyList.iterator(); itr.hasNext();) {
            AssemblyObject assembly = (AssemblyObject) itr.next();
            Object object = assembly.getObject();
            if (object instanceof Sfigorg) {
                Sfigorg sfigorg = (Sfigorg) object;
                if (sfigorg.getFlag() == Sfigorg.SXF_FG
                 || sfigorg.getFlag() == Sfigorg.SXF_FM)
                    count++;
            }
        }
        return count;
    }
}
