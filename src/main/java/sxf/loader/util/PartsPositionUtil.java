/*
 * Places the geometry of a nested part into its enclosing coordinate system using 2x3 affine
 * matrices stored on Sfigloc. calcM(Sfigloc) fills a matrix from the placement's angle, scales and
 * offset, and calcM(target, sfigloc) then folds in a second, already filled matrix, so that one
 * must be computed first. The slideAndRotate overloads map the coordinates of point-defined
 * features and return transformed copies. setPositionSetting instead attaches the Sfigloc to
 * copies of curved features without moving their coordinates. Every two-argument method treats a
 * null Sfigloc as a top-level part and returns its first argument unchanged.
 */
package sxf.loader.util;

import sxf.feature.Arc;
import sxf.feature.Circle;
import sxf.feature.Clothoid;
import sxf.feature.Ellipse;
import sxf.feature.EllipseArc;
import sxf.feature.Label;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.feature.Sfigloc;
import sxf.feature.Spline;
import sxf.feature.Text;

public class PartsPositionUtil {

    /**
     * Writes into the given Sfigloc, and returns it, the matrix that scales by the X/Y ratios,
     * rotates by the angle in degrees, then translates by (x, y). Example: angle 90, ratios 2 and
     * 1, offset (10, 0) give m11≈0, m12=-1, m13=10, m21=2, m22≈0, m23=0, so the point (1, 0) maps
     * to (10, 2).
     */
    public static Sfigloc calcM(Sfigloc sfigloc) {
        double theta = Math.toRadians(sfigloc.getAngle());
        double sx = sfigloc.getRatioX();
        double sy = sfigloc.getRatioY();
        double tx = sfigloc.getX();
        double ty = sfigloc.getY();

        double m11 = sx * Math.cos(theta);
        // The -sin term in the first row, paired with +sin in the second, makes this a rotation
        // rather than a reflection.
        double m12 = sy * -1.0 * Math.sin(theta);
        double m13 = tx;
        double m21 = sx * Math.sin(theta);
        double m22 = sy * Math.cos(theta);
        double m23 = ty;

        sfigloc.setM11(m11);
        sfigloc.setM12(m12);
        sfigloc.setM13(m13);
        sfigloc.setM21(m21);
        sfigloc.setM22(m22);
        sfigloc.setM23(m23);

        return sfigloc;
    }

    /**
     * Composes in place: the target's matrix becomes the second argument's matrix times the
     * target's, so a point is mapped first by the target placement and then by the second one.
     * Example: with identity 2x2 parts, a translation by (5, 0) composed over a target translation
     * by (2, 0) gives m13 = 1*2 + 0*0 + 5 = 7.
     */
    public static Sfigloc calcM(Sfigloc sfiglocTarget, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return sfiglocTarget; //顶层构件
        }

        double m11_1 = sfigloc.getM11();
        double m12_1 = sfigloc.getM12();
        double m13_1 = sfigloc.getM13();
        double m21_1 = sfigloc.getM21();
        double m22_1 = sfigloc.getM22();
        double m23_1 = sfigloc.getM23();

        double m11_2 = sfiglocTarget.getM11();
        double m12_2 = sfiglocTarget.getM12();
        double m13_2 = sfiglocTarget.getM13();
        double m21_2 = sfiglocTarget.getM21();
        double m22_2 = sfiglocTarget.getM22();
        double m23_2 = sfiglocTarget.getM23();

        // Row-by-column product of the two 2x2 parts; the third column also adds the second
        // matrix's offset because the implied third row is (0, 0, 1).
        double m11 = m11_1 * m11_2 + m12_1 * m21_2;
        double m12 = m11_1 * m12_2 + m12_1 * m22_2;
        double m13 = m11_1 * m13_2 + m12_1 * m23_2 + m13_1;
        double m21 = m21_1 * m11_2 + m22_1 * m21_2;
        double m22 = m21_1 * m12_2 + m22_1 * m22_2;
        double m23 = m21_1 * m13_2 + m22_1 * m23_2 + m23_1;

        sfiglocTarget.setM11(m11);
        sfiglocTarget.setM12(m12);
        sfiglocTarget.setM13(m13);
        sfiglocTarget.setM21(m21);
        sfiglocTarget.setM22(m22);
        sfiglocTarget.setM23(m23);

        // Ratios are multiplied too, so the target records the total scale alongside the composed
        // matrix; its X, Y and angle fields are left as they were.
        double partsRatioX = sfiglocTarget.getRatioX() * sfigloc.getRatioX();
        double partsRatioY = sfiglocTarget.getRatioY() * sfigloc.getRatioY();

        sfiglocTarget.setRatioX(partsRatioX);
        sfiglocTarget.setRatioY(partsRatioY);

        return sfiglocTarget;
    }

    /**
     * Returns a copy whose start point is mapped as x' = m11*x + m12*y + m13, y' = m21*x + m22*y +
     * m23; no other field is set.
     */
    public static PointMarker slideAndRotate(PointMarker pm, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return pm; //顶层构件
        }

        // Coordinates are read from the original and written only to the copy, so the input marker
        // is not modified by the setters.
        PointMarker newPm = pm.copy();
        double x = pm.getStartX();
        double y = pm.getStartY();

        double m11 = sfigloc.getM11();
        double m12 = sfigloc.getM12();
        double m13 = sfigloc.getM13();
        double m21 = sfigloc.getM21();
        double m22 = sfigloc.getM22();
        double m23 = sfigloc.getM23();

        double newX = m11 * x + m12 * y + m13;
        double newY = m21 * x + m22 * y + m23;

        newPm.setStartX(newX);
        newPm.setStartY(newY);
        return newPm;
    }

    /**
     * Only the text anchor moves; no angle or size field of the copy is set here, even when the
     * matrix rotates or scales.
     */
    public static Text slideAndRotate(Text text, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return text; //顶层构件
        }

        Text newText = text.copy();
        double x = text.getTextX();
        double y = text.getTextY();

        double m11 = sfigloc.getM11();
        double m12 = sfigloc.getM12();
        double m13 = sfigloc.getM13();
        double m21 = sfigloc.getM21();
        double m22 = sfigloc.getM22();
        double m23 = sfigloc.getM23();

        double newX = m11 * x + m12 * y + m13;
        double newY = m21 * x + m22 * y + m23;

        newText.setTextX(newX);
        newText.setTextY(newY);
        return newText;
    }

    /**
     * Both end points go through the same affine map, so the segment stays straight and its
     * midpoint maps to the new midpoint.
     */
    public static Line slideAndRotate(Line line, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return line; //顶层构件
        }

        Line newLine = line.copy();
        double startX = line.getStartX();
        double startY = line.getStartY();
        double endX = line.getEndX();
        double endY = line.getEndY();

        double m11 = sfigloc.getM11();
        double m12 = sfigloc.getM12();
        double m13 = sfigloc.getM13();
        double m21 = sfigloc.getM21();
        double m22 = sfigloc.getM22();
        double m23 = sfigloc.getM23();

        double newSX = m11 * startX + m12 * startY + m13;
        double newSY = m21 * startX + m22 * startY + m23;
        double newEX = m11 * endX + m12 * endY + m13;
        double newEY = m21 * endX + m22 * endY + m23;

        newLine.setStartX(newSX);
        newLine.setStartY(newSY);
        newLine.setEndX(newEX);
        newLine.setEndY(newEY);
        return newLine;
    }

    /**
     * Maps every vertex into new arrays sized from the source; x and y must have matching lengths,
     * and an empty polyline yields empty arrays.
     */
    public static Polyline slideAndRotate(Polyline polyline, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return polyline; //顶层构件
        }

        Polyline newPoly = polyline.copy();
        double[] x = polyline.getX();
        double[] y = polyline.getY();

        double m11 = sfigloc.getM11();
        double m12 = sfigloc.getM12();
        double m13 = sfigloc.getM13();
        double m21 = sfigloc.getM21();
        double m22 = sfigloc.getM22();
        double m23 = sfigloc.getM23();

        double[] newX = new double[x.length];
        double[] newY = new double[y.length];

        for (int i = 0; i < x.length; i++) {
            newX[i] = m11 * x[i] + m12 * y[i] + m13;
            newY[i] = m21 * x[i] + m22 * y[i] + m23;
        }

        newPoly.setX(newX);
        newPoly.setY(newY);
        return newPoly;
    }

    /**
     * Curved features are not transformed point by point: the copy keeps its own coordinates and
     * only carries the Sfigloc.
     */
    public static Circle setPositionSetting(Circle circle, Sfigloc sfigloc) {
        if (sfigloc == null) {
            return circle; //顶层构件
        }

        Circle newC = circle.copy();
        newC.setSfigloc(sfigloc);

        return newC;
    }

    public static Arc setPositionSetting(Arc arc, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return arc;	//顶层构件
        }

        Arc newA = arc.copy();
        newA.setSfigloc(sfigloc);

        return newA;
    }

    public static Ellipse setPositionSetting(Ellipse ellipse, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return ellipse;	//顶层构件
        }

        Ellipse newEl = ellipse.copy();
        newEl.setSfigloc(sfigloc);

        return newEl;
    }

    public static EllipseArc setPositionSetting(EllipseArc ellipseArc, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return ellipseArc;	//顶层构件
        }

        EllipseArc newElA = ellipseArc.copy();
        newElA.setSfigloc(sfigloc);

        return newElA;
    }

    public static Clothoid setPositionSetting(Clothoid clothoid, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return clothoid; //顶层构件
        }

        Clothoid newCl = clothoid.copy();
        newCl.setSfigloc(sfigloc);
        return newCl;
    }

    /**
     * Same vertex mapping as the polyline overload, applied to the spline's X/Y arrays.
     */
    public static Spline slideAndRotate(Spline spline, Sfigloc sfigloc) {
        if (sfigloc == null) {
            return spline; //顶层构件
        }

        Spline newSp = spline.copy();
        double[] x = spline.getX();
        double[] y = spline.getY();

        double m11 = sfigloc.getM11();
        double m12 = sfigloc.getM12();
        double m13 = sfigloc.getM13();
        double m21 = sfigloc.getM21();
        double m22 = sfigloc.getM22();
        double m23 = sfigloc.getM23();

        double[] newX = new double[x.length];
        double[] newY = new double[y.length];

        for (int i = 0; i < x.length; i++) {
            newX[i] = m11 * x[i] + m12 * y[i] + m13;
            newY[i] = m21 * x[i] + m22 * y[i] + m23;
        }

        newSp.setX(newX);
        newSp.setY(newY);
        return newSp;
    }

    /**
     * Maps the vertex arrays and the text anchor with one matrix, so the text keeps its position
     * relative to the vertices.
     */
    public static Label slideAndRotate(Label label, Sfigloc sfigloc) {

        if (sfigloc == null) {
            return label;	//顶层构件
        }

        Label newLb = label.copy();
        double[] x = label.getVertexX();
        double[] y = label.getVertexY();

        double m11 = sfigloc.getM11();
        double m12 = sfigloc.getM12();
        double m13 = sfigloc.getM13();
        double m21 = sfigloc.getM21();
        double m22 = sfigloc.getM22();
        double m23 = sfigloc.getM23();

        double[] newX = new double[x.length];
        double[] newY = new double[y.length];

        for (int i = 0; i < x.length; i++) {
            newX[i] = m11 * x[i] + m12 * y[i] + m13;
            newY[i] = m21 * x[i] + m22 * y[i] + m23;
        }

        newLb.setVertexX(newX);
        newLb.setVertexY(newY);

        // The anchor is read from the copy, whose text fields still hold the copied values; only
        // its vertex arrays were replaced above.
        double tx = newLb.getTextX();
        double ty = newLb.getTextY();
        double tmptx = m11 * tx + m12 * ty + m13;
        double tmpty = m21 * tx + m22 * ty + m23;

        newLb.setTextX(tmptx);
        newLb.setTextY(tmpty);
        return newLb;
    }
}
