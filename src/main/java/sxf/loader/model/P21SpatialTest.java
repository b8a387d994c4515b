/*
 * Tests the protected single-point and point-list range helpers of the spatial base class, reached
 * from the same package through a point at (1,1). Each case sets some of the four bounds, leaves
 * the rest null, and checks points that lie on, inside and just outside the limits.
 */
package sxf.loader.model;

import junit.framework.TestCase;

import sxf.feature.PointMarker;

public class P21SpatialTest extends TestCase {

  /**
   * The shape's own coordinates play no part, because the helpers under test take the point to
   * check as arguments.
   */
  private P21Spatial getSpatial() {
    PointMarker pointMarker = new PointMarker();
    pointMarker.setStartX(1);
    pointMarker.setStartY(1);
    P21Spatial pp = new P21Point(pointMarker);
    return pp;
  }

  public void testRange_noLimit() {
    Double xmin = null;
    Double ymin = null;
    Double xmax = null;
    Double ymax = null;
    P21Spatial spatial = getSpatial();
    double x = 1;
    double y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
  }

  public void testRange_xmin() {
    Double xmin = new Double(1);
    Double ymin = null;
    Double xmax = null;
    Double ymax = null;
    P21Spatial spatial = getSpatial();
    double x = 1;
    double y = 1;
    // (1,1) lies exactly on xmin=1 and passes, (1,0.9) passes because no y bound is set, and
    // (0.9,1) falls below xmin.
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 1;
    y = 0.9;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 0.9;
    y = 1;
    assertFalse(spatial.range(xmin, ymin, xmax, ymax, x, y));
  }

  public void testRange_ymin() {
    Double xmin = null;
    Double ymin = new Double(1);
    Double xmax = null;
    Double ymax = null;
    P21Spatial spatial = getSpatial();
    double x = 1;
    double y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 1;
    y = 0.9;
    assertFalse(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 0.9;
    y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
  }

  public void testRange_xmax() {
    Double xmin = null;
    Double ymin = null;
    Double xmax = new Double(1);
    Double ymax = null;
    P21Spatial spatial = getSpatial();
    double x = 1;
    double y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 1;
    y = 1.1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 1.1;
    y = 1;
    assertFalse(spatial.range(xmin, ymin, xmax, ymax, x, y));
  }

  public void testRange_ymax() {
    Double xmin = null;
    Double ymin = null;
    Double xmax = null;
    Double ymax = new Double(1);
    P21Spatial spatial = getSpatial();
    double x = 1;
    double y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 1;
    y = 1.1;
    // Only y is checked here: (1,1.1) exceeds ymax=1, while (1.1,1) passes because x is unbounded.
    assertFalse(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 1.1;
    y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
  }

  public void testRange_xminxmax() {
    Double xmin = new Double(0.5);
    Double ymin = null;
    Double xmax = new Double(1);
    Double ymax = null;
    P21Spatial spatial = getSpatial();
    double x = 1.1;
    double y = 1;
    // With x limited to [0.5,1], 1.1 is above the range and 0.4 below it, while both end values, 1
    // and 0.5, are accepted.
    assertFalse(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 1;
    y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 0.5;
    y = 1;
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = 0.4;
    y = 1;
    assertFalse(spatial.range(xmin, ymin, xmax, ymax, x, y));
  }

  public void testRangeArray() {
    Double xmin = new Double(1);
    Double ymin = null;
    Double xmax = null;
    Double ymax = null;
    P21Spatial spatial = getSpatial();
    double x[] = {1, 1.1};
    double y[] = {1, 1};
    // Both points have x at or above 1 and pass; changing the second x to 0.9 makes the whole list
    // fail, since one failing point is enough.
    assertTrue(spatial.range(xmin, ymin, xmax, ymax, x, y));
    x = new double[] {1, 0.9};
    assertFalse(spatial.range(xmin, ymin, xmax, ymax, x, y));
  }

}
