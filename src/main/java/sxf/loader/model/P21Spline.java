/*
 * Ring element holding a spline's open/closed flag, point number and x/y coordinate arrays. These
 * values are taken from a Spline at construction and can be replaced through the setters. The
 * start and end accessors read the first and last stored coordinates, and getX/getY return the
 * stored arrays themselves.
 */
package sxf.loader.model;

import java.util.List;

import sxf.feature.Spline;
import sxf.loader.error.SXFErrPoint;

public class P21Spline extends P21RingElement {

  private int openClose;
  private int number;

  private double x[];
  private double y[];

  /**
   * The fields keep whatever values and array references the Spline getters return at this moment;
   * later setX/setY calls replace those references.
   */
  public P21Spline(Spline spline) {
    this.openClose = spline.getOpenClose();
    this.number = spline.getNumber();
    this.x = spline.getX();
    this.y = spline.getY();
  }

  @Override
  public List getCross(P21RingElement targetElement, double range) {
    // no impl
    return null;
  }

  @Override
  public double getEndX() {
    // A null array yields 0 instead of failing; a non-null array must hold at least one value,
    // because x.length - 1 is used as the index.
    if (x == null) {
      return 0;
    }
    return x[x.length - 1];
  }

  @Override
  public double getEndY() {
    if (y == null) {
      return 0;
    }
    return y[y.length - 1];
  }

  @Override
  public SXFErrPoint getOnAfterPoint(P21RingElement targetElement, double range) {
    // no impl
    return null;
  }

  @Override
  public SXFErrPoint getOnBeforePoint(P21RingElement targetElement, double range) {
    // no impl
    return null;
  }

  @Override
  public P21RingElement[] getPartClass() {
    // no impl
    return null;
  }

  @Override
  public int getSegmentCount() {
    // no impl
    return 0;
  }

  @Override
  public double getStartX() {
    if (x == null) {
      return 0;
    }
    return x[0];
  }

  @Override
  public double getStartY() {
    if (y == null) {
      return 0;
    }
    return y[0];
  }

  @Override
  public double[] getX() {
    // Returns the stored array itself, so changes made by the caller also change this element's
    // start and end values.
    return x;
  }

  @Override
  public double[] getY() {
    return y;
  }

  @Override
  public boolean isCross(P21RingElement targetElement, double range) {
    // no impl
    return false;
  }

  @Override
  public boolean isOnAfterPoint(P21RingElement targetElement, double range) {
    // no impl
    return false;
  }

  @Override
  public boolean isOnBeforePoint(P21RingElement targetElement, double range) {
    // no impl
    return false;
  }

  @Override
  public void reverse() {
    // no impl
    return;
  }

  @Override
  public double[] getRepresentationPoint() {
    // no impl
    return null;
  }

  @Override
  public boolean isEqual(P21Spatial another, double range) {
    // no impl
    return false;
  }

  @Override
  public boolean range(Double xmin, Double ymin, Double xmax, Double ymax) {
    // no impl
    return false;
  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public int getOpenClose() {
    return openClose;
  }

  public void setOpenClose(int openClose) {
    this.openClose = openClose;
  }

  /**
   * No check ties the length of x to that of y; each end accessor reads only its own array.
   */
  public void setX(double x[]) {
    this.x = x;
  }

  public void setY(double y[]) {
    this.y = y;
  }

}
