/*
 * Turns error file output off: every ErrorFileOption call is accepted and does nothing, so callers
 * can report tables, definitions, features and errors without checking whether output was
 * requested. ErrorFileOptionFactory returns it when its output flag is false. It keeps no state,
 * and unlike ErrorFileOptionImpl it reads no property file and opens no SXF file.
 */
package sxf.opts;

import sxf.ReadFeatureInfo;
import sxf.assembly.CcurveOrg;
import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;
import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;
import sxf.table.TextFont;
import sxf.table.UserdefinedColour;
import sxf.table.UserdefinedLinetype;

/**
 * エラーファイルの出力を行わないクラスです。
 */
class ErrorFileOff implements ErrorFileOption {

    /** {@inheritDoc} */
    public void addTable(int code, Layer layer) {
    }
   
    /** {@inheritDoc} */
    public void addTable(int code, PredefinedColour color) {
    }

    /** {@inheritDoc} */
    public void addTable(int code, UserdefinedColour color) {
    }

    /** {@inheritDoc} */
    public void addTable(int code, PredefinedLinetype lineType) {
    }

    /** {@inheritDoc} */
    public void addTable(int code, UserdefinedLinetype lineType) {
    }

    /** {@inheritDoc} */
    public void addTable(int code, LineWidth lineWidth) {
    }

    /** {@inheritDoc} */
    public void addTable(int code, TextFont textFont) {
    }

    /** {@inheritDoc} */
    public void addAssembly(int code, CcurveOrg ccurve) {
    }

    /** {@inheritDoc} */
    public void addAssembly(Sfigorg sfigorg) {
    }

    /** {@inheritDoc} */
    public void addAssembly(Sheet sheet) {
    }

    /** {@inheritDoc} */
    public void addFeature(ReadFeatureInfo feature) {
    }

    /** {@inheritDoc} */
    public void addInvalidFeature(ReadFeatureInfo feature) {
    }

    /** {@inheritDoc} */
    public void addCCurveFeature(ReadFeatureInfo feature) {
    }
    
    /** {@inheritDoc} */
    public void addError(String code, String layer, double x, double y) {
    }
   
    /** {@inheritDoc} */
    public void output(String fileName, double length, double angle) {
    }

    /** {@inheritDoc} */
    public void output(String fileName, double length, double angle, String sxfVersion) {
    }

    /** {@inheritDoc} */
    public boolean isOutputEnable() {
        // Always false, so callers that test isOutputEnable skip output work; both output methods
        // here are empty anyway.
        return false;
    }

    /** {@inheritDoc} */
    public void addErrorAreaOverlap(String code, double x, double y) {
    }

    /** {@inheritDoc} */
    public void addErrorAreaSeparate(String code, double x, double y) {
    }

    /** {@inheritDoc} */
    public void deleteError(String code) {

    }
}
