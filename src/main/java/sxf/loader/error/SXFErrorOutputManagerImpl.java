/*
 * Writes error entries with a location to the error file option of the current context. Each
 * overload returns at once unless the context's errorFile parameter is on; otherwise it reduces
 * its geometry to one point and passes the code, layer and point on. Most overloads get the point
 * from RepresentativePointUtil; a P21Spatial supplies its own point, and ring lists are first
 * split into exterior and interior rings with TopologyGeomFunc. Area overlap and area separation
 * go to their own methods of the option and carry no layer name.
 */
package sxf.loader.error;

import java.util.List;

import sxf.feature.Arc;
import sxf.feature.Clothoid;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.loader.SXFContextFactory;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.TopologyGeomFunc;
import sxf.loader.util.RepresentativePointUtil;
import sxf.opts.ErrorFileOption;

public class SXFErrorOutputManagerImpl implements SXFErrorOutputManager {
    
    /**
     * Reads the flag from the context on every call, so a change to the parameter takes effect for
     * the next entry, and no point is computed while output is off.
     */
    public boolean isOutput() {
        return SXFContextFactory.getInstance().getContext().getParameter().errorFile;
    }

    /** 点あり */
    public void addError(String code, String layerName, double x, double y) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        double[] p = RepresentativePointUtil.getRepresentationPoint(x, y);
        // p[0] is written as the x and p[1] as the y of the entry, the same in every overload.
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, PointMarker pointMarker) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        // Only the marker's start point is used.
        double[] p = RepresentativePointUtil.getRepresentationPoint(
                pointMarker.getStartX(), pointMarker.getStartY());
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, Line line) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        // The line goes in as two-point arrays, x values and y values kept apart: start then end
        // in each.
        double[] p = RepresentativePointUtil.getRepresentationPoint(new double[] {
                line.getStartX(), line.getEndX() }, new double[] {
                        line.getStartY(), line.getEndY() });
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, double[] x, double[] y) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        double[] p = RepresentativePointUtil.getRepresentationPoint(x, y);
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, Polyline polyline) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        double[] p = RepresentativePointUtil.getRepresentationPoint(
                polyline.getX(), polyline.getY());
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, Arc arc) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        // The point is derived from the arc's centre, radius, direction and start and end angles
        // rather than from end points.
        double[] p = RepresentativePointUtil.getRepresentationPoint(arc.getCenterX(),
                arc.getCenterY(), arc.getRadius(), arc.getDirection(),
                arc.getStartAngle(), arc.getEndAngle());
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, Clothoid clothoid) {
        if (!isOutput()) {
            return;
        }

        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        // Only the clothoid's start point is used, whatever its length or shape.
        double[] p = RepresentativePointUtil.getRepresentationPoint(
                clothoid.getStartX(), clothoid.getStartY());
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, P21Ring exterior,
            P21Ring[] interiors) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        double[] p = RepresentativePointUtil.getRepresentationPoint(
                exterior, interiors);
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, P21Spatial spatial) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        // The spatial object computes its own point; no utility call is made here.
        double[] p = spatial.getRepresentationPoint();
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり */
    public void addError(String code, String layerName, P21RingElement[] element) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        // Only the start of the first element is used; an empty array throws
        // ArrayIndexOutOfBoundsException and a null array NullPointerException.
        P21RingElement e = element[0];
        double[] p = RepresentativePointUtil.getRepresentationPoint(
                e.getStartX(), e.getStartY());
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり(リングリストの全体の重心座標になる) */
    public void addError(String code, String layerName, List ringList) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        //グループの外周エレメント
        P21Ring exterior = TopologyGeomFunc.getExterior(ringList, 0);
        //内包関係を設定した内周エレメントの配列
        P21Ring[] interior = TopologyGeomFunc.getInterior(ringList);
        // One point is written for the whole group, computed from its single exterior ring
        // together with all its interior rings.
        double[] p = RepresentativePointUtil.getRepresentationPoint(
                exterior, interior);
        efo.addError(code, layerName, p[0], p[1]);
    }

    /** 点あり(外側リング毎の重心座標) */
    public void addErrorAreaOverlap(String code, List ringList) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        //グループの外周エレメント
        List exList = TopologyGeomFunc.getExteriorList(ringList, 0);
        //内包関係を設定した内周エレメントの配列
        List inList = TopologyGeomFunc.getInteriorList(exList, ringList);
        for (int i = 0; i < exList.size(); i++) {
            double[] p;
            // An exterior ring with no matching interior list is handled with null interiors; for
            // example with three exterior rings and two interior lists, the third uses null.
            if (i < inList.size()) {
                p = RepresentativePointUtil.getRepresentationPoint((P21Ring) exList.get(i), (P21Ring[]) inList.get(i));
            } else {
                p = RepresentativePointUtil.getRepresentationPoint((P21Ring) exList.get(i), null);
            }
            efo.addErrorAreaOverlap(code, p[0], p[1]);
        }
    }

    public void addErrorAreaSeparate(String code, P21Ring ring) {
        if (!isOutput()) {
            return;
        }
        ErrorFileOption efo = SXFContextFactory.getInstance().getContext().getErrorFileOption();
        // The ring is treated as an exterior with no interior rings.
        double[] p = RepresentativePointUtil.getRepresentationPoint(ring, null);
        efo.addErrorAreaSeparate(code, p[0], p[1]);
    }

}
