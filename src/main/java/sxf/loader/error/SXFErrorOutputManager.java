package sxf.loader.error;

import java.util.List;

import sxf.feature.Arc;
import sxf.feature.Clothoid;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.model.P21Spatial;

/**
 * Records located errors for the error output file; each overload reduces its geometry to one
 * representative point.
 */
public interface SXFErrorOutputManager {

    /**
     * @param code
     * @param layerName
     * @param x
     * @param y 
     */
    public abstract void addError(String code, String layerName, double x, double y);

    /**
     * @param code
     * @param layerName
     * @param pointMarker
     */
    public abstract void addError(String code, String layerName, PointMarker pointMarker);

    /**
     * @param code
     * @param layerName
     * @param line
     */
    public abstract void addError(String code, String layerName, Line line);

    /**
     * @param code
     * @param layerName
     * @param x
     * @param y 
     */
    public abstract void addError(String code, String layerName, double[] x, double[] y);

    /**
     * @param code
     * @param layerName
     * @param polyline
     */
    public abstract void addError(String code, String layerName, Polyline polyline);

    /**
     * @param code
     * @param layerName
     * @param arc
     */
    public abstract void addError(String code, String layerName, Arc arc);

    /**
     * @param code
     * @param layerName
     * @param clothoid
     */
    public abstract void addError(String code, String layerName, Clothoid clothoid);

    /**
     * @param code
     * @param layerName
     * @param exterior
     * @param interiors
     */
    public abstract void addError(String code, String layerName, P21Ring exterior,
            P21Ring[] interiors);

    /**
     * @param code
     * @param layerName
     * @param spatial
     */
    public abstract void addError(String code, String layerName, P21Spatial spatial);

    /**
     * @param code
     * @param layerName
     * @param element
     */
    public abstract void addError(String code, String layerName, P21RingElement[] element);

    /**
     * @param code
     * @param layerName
     * @param ringList
     */
    public abstract void addError(String code, String layerName, List ringList);

    /**
     * @param code
     * @param ringList
     */
    public abstract void addErrorAreaOverlap(String code, List ringList);

    /**
     * @param code
     * @param ring
     */
    public abstract void addErrorAreaSeparate(String code, P21Ring ring);

}
