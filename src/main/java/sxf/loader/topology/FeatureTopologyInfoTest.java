/*
 * Exercises FeatureTopologyInfo's collectSegment, isInInterior and intersect on small polygons
 * laid out on a shared 100 by 100 grid of points. setUp creates one PointTopologyInfo per grid
 * coordinate before each test. createArea turns closed coordinate lists into rings of oriented
 * lines that reference those grid points, so two features built over the same coordinates share
 * point objects and ids. Segment results are checked as sets of SideWalkSegment keys. Intersection
 * areas are checked with a ring comparison that matches point ids in order from any starting
 * point. Each collectSegment case is repeated for intersect with the same input rings.
 */
package sxf.loader.topology;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import sxf.loader.util.IndexUtil;

public class FeatureTopologyInfoTest extends TestCase {

    /**
     * Point lookup indexed as grid[x][y]. setUp rebuilds it before each test, so points are never
     * carried from one test to the next but are shared by every ring within one test.
     */
    private PointTopologyInfo[][] grid;

    public static void main(String[] args) {
        // Runs the whole suite with the JUnit text runner when the class is started directly.
        TestRunner.run(FeatureTopologyInfoTest.class);
    }

    protected void setUp() throws Exception {
        super.setUp();

        // Coordinates used by the tests must stay within 0..99 on both axes, or createArea indexes
        // past the grid.
        final int X = 100;
        final int Y = 100;
        this.grid = new PointTopologyInfo[X][Y];
        int id = 0;

        for (int i = 0; i < X; i++) {
            for (int j = 0; j < Y; j++) {
                PointTopologyInfo pInfo = new PointTopologyInfo();
                pInfo.setX(i);
                pInfo.setY(j);

                // Ids run column by column from 0, so the point at (i, j) gets id i * 100 + j; for
                // example (20, 30) gets 2030. Each id is unique, which lets the ring comparison
                // identify a vertex by its id alone.
                pInfo.setPointId(new Integer(id++));
                grid[i][j] = pInfo;
            }
        }
    }

    // Compares two rings by their point ids, regardless of the starting point.
    private void assertEquals(AreaTopologyInfo lhd, AreaTopologyInfo rhd) {

        // Each list holds one id per line, the start point of that line, in ring order; a square
        // built from five closed coordinates gives four ids.
        final List lhdPtList = collectPointId(lhd);
        final List rhdPtList = collectPointId(rhd);

        // Rings with different vertex counts fail here, before any alignment is attempted.
        assertEquals(lhdPtList.size(), rhdPtList.size());

        // The first lhs id is the anchor. lhd must have at least one line, or get(0) throws.
        Integer pointId = (Integer) lhdPtList.get(0);

        IndexUtil index = null;

        // Finds where the anchor sits in rhs; if an id repeats in rhs, only its first position is
        // used.
        for (int i = 0; i < rhdPtList.size(); i++) {
            Integer rhdId = (Integer) rhdPtList.get(i);
            if (pointId.equals(rhdId)) {
                // The IndexUtil is built from the ring length and the anchor's rhs position. It
                // then turns each lhs position into the rhs position compared with it.
                index = new IndexUtil(rhdPtList.size(), i);
                break;
            }
        }

        // The anchor id does not occur in rhs at all, so the two rings cannot describe the same
        // boundary.
        if (index == null) {
            fail();
        }

        for (int i = 0; i < lhdPtList.size(); i++) {
            Integer lhdId = (Integer) lhdPtList.get(i);
            // Every lhs id must equal the rhs id at the translated position, so both rings have to
            // list the same vertices in the same order from the anchor onward.
            Integer rhdId = (Integer) rhdPtList.get(index.getRealIndex(i));
            assertEquals(lhdId, rhdId);
        }
    }

    private List collectPointId(AreaTopologyInfo aInfo) {
        List ptList = new ArrayList();

        // Only start points are collected. On a closed ring each line's end point is the next
        // line's start, so every vertex appears once.
        Iterator itr = aInfo.getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            PointTopologyInfo sp = oInfo.getStartInfo();
            ptList.add(sp.getPointId());
        }

        return ptList;
    }

    private AreaTopologyInfo createArea(int[] x, int[] y) {
        AreaTopologyInfo aInfo = new AreaTopologyInfo();

        // The walk starts from the last coordinate, which equals the first in a closed list, so
        // the first line runs from point 0 to point 1 and n coordinates give n - 1 lines. For
        // example, {10,90,90,10,10}/{10,10,90,90,10} yields
        // (10,10)->(90,10)->(90,90)->(10,90)->(10,10). The x and y arrays must have equal length,
        // and an unclosed list skips its first coordinate.
        PointTopologyInfo sp = grid[x[x.length - 1]][y[y.length - 1]];
        for (int i = 1; i < x.length; i++) {
            PointTopologyInfo ep = grid[x[i]][y[i]];

            // Each call makes new line objects, so two rings over the same coordinates share
            // points but never lines.
            LineTopologyInfo lInfo = new LineTopologyInfo();
            lInfo.setStartInfo(sp);
            lInfo.setEndInfo(ep);

            // The ring order is the order of the addLineInfo calls, which follows the coordinate
            // order.
            OrientableLineInfo oInfo = new OrientableLineInfo(lInfo);
            aInfo.addLineInfo(oInfo);

            // The end point becomes the next line's start, chaining the lines into a connected
            // ring.
            sp = ep;
        }

        return aInfo;
    }

    /**
     * A triangle lies wholly inside a large square, so every triangle edge is expected back. The
     * expected keys are built from feature2's own lines, with a null first argument to
     * SideWalkSegment.
     */
    public void testCollectSegment_001() {
        final String description = "一方が他方を包含";

        int[] x1 = new int[]{10, 90, 90, 10, 10};
        int[] y1 = new int[]{10, 10, 90, 90, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        Set expected = new HashSet();
        Iterator itr = feature2.getExterior().getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        // Equal sizes plus removing each returned key means each expected key must be returned
        // exactly once. An unexpected or repeated key makes remove return false, and with equal
        // sizes that also rules out a missing key.
        assertEquals(description, expected.size(), segmentList.size());
        for (int i = 0; i < segmentList.size(); i++) {
            SideWalkSegment segment = (SideWalkSegment) segmentList.get(i);
            assertTrue(description, expected.remove(segment.getKey()));
        }
    }

    /**
     * The square 10..20 and the triangle touch only at the shared grid point (20,20), so no
     * segments are expected.
     */
    public void testCollectSegment_002() {
        final String description = "共通部なし";

        int[] x1 = new int[]{10, 20, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 20, 20, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        assertTrue(description, segmentList.isEmpty());
    }

    /**
     * Two squares, 10..30 and 20..40, overlap in the square 20..30. Extra vertices (30,20) and
     * (20,30) are placed on both rings so that every corner of the overlap is an existing vertex.
     * The expected boundary takes (20,20)->(30,20) and (20,30)->(20,20) from feature2, and
     * (30,20)->(30,30)->(20,30) from feature1.
     */
    public void testCollectSegment_003() {
        final String description = "交差１";

        int[] x1 = new int[]{10, 30, 30, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 20, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 40, 40, 20, 20, 20};
        int[] y2 = new int[]{20, 20, 20, 40, 40, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        Set expected = new HashSet();
        int[] x3 = new int[]{20, 30, 30, 20, 20};
        int[] y3 = new int[]{20, 20, 30, 30, 20};
        // This ring's lines are new objects that share only the grid points with the features, so
        // the test expects getKey to agree for lines over the same points.
        AreaTopologyInfo expectedExterior = createArea(x3, y3);
        Iterator itr = expectedExterior.getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        assertEquals(description, expected.size(), segmentList.size());
        for (int i = 0; i < segmentList.size(); i++) {
            SideWalkSegment segment = (SideWalkSegment) segmentList.get(i);
            assertTrue(description, expected.remove(segment.getKey()));
        }
    }

    /**
     * feature2 is the square 20..30 x 30..40 sitting against the top edge of the square 10..40.
     * Its edge (30,40)->(20,40) runs the same way as feature1's, and the expected four keys
     * require that shared line to appear only once.
     */
    public void testCollectSegment_004() {
        final String description = "交差２(同一線あり)";

        int[] x1 = new int[]{10, 40, 40, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 40, 40, 40, 40, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 20, 20};
        int[] y2 = new int[]{30, 30, 40, 40, 30};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        Set expected = new HashSet();
        int[] x3 = new int[]{20, 30, 30, 20, 20};
        int[] y3 = new int[]{30, 30, 40, 40, 30};
        AreaTopologyInfo expectedExterior = createArea(x3, y3);
        Iterator itr = expectedExterior.getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        assertEquals(description, expected.size(), segmentList.size());
        for (int i = 0; i < segmentList.size(); i++) {
            SideWalkSegment segment = (SideWalkSegment) segmentList.get(i);
            assertTrue(description, expected.remove(segment.getKey()));
        }
    }

    /**
     * feature2 dips into the 10..60 x 10..30 rectangle in two places, at x 20..30 and x 40..50,
     * while its middle part (30..40) stays above y = 30. Two disjoint squares, eight keys in all,
     * are expected.
     */
    public void testCollectSegment_005() {
        final String description = "二つの面";

        int[] x1 = new int[]{10, 60, 60, 50, 40, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 30, 30, 30, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 30, 40, 40, 40, 50, 50, 50, 20, 20, 20};
        int[] y2 = new int[]{20, 20, 30, 40, 40, 30, 20, 20, 30, 50, 50, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        Set expected = new HashSet();
        int[] x3 = new int[]{20, 30, 30, 20, 20};
        int[] y3 = new int[]{20, 20, 30, 30, 20};
        AreaTopologyInfo expectedExterior = createArea(x3, y3);
        Iterator itr = expectedExterior.getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        int[] x4 = new int[]{40, 50, 50, 40, 40};
        int[] y4 = new int[]{20, 20, 30, 30, 20};
        AreaTopologyInfo expectedExterior2 = createArea(x4, y4);
        Iterator itr1 = expectedExterior2.getLineInfo().iterator();
        while (itr1.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr1.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        // Keys from both squares go into one set, so the order of segments in the result is not
        // checked.
        assertEquals(description, expected.size(), segmentList.size());
        for (int i = 0; i < segmentList.size(); i++) {
            SideWalkSegment segment = (SideWalkSegment) segmentList.get(i);
            assertTrue(description, expected.remove(segment.getKey()));
        }
    }

    /**
     * Like the previous case, but feature2's notch follows y = 30 from (30,30) to (40,30), the
     * reverse of feature1's edge (40,30)->(30,30). That line borders both features without
     * bounding either overlap, and it is not among the eight expected keys.
     */
    public void testCollectSegment_006() {
        final String description = "二つの面(一部共有線あり)";

        int[] x1 = new int[]{10, 60, 60, 50, 40, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 30, 30, 30, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 40, 40, 50, 50, 50, 20, 20, 20};
        int[] y2 = new int[]{20, 20, 30, 30, 20, 20, 30, 50, 50, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        Set expected = new HashSet();
        int[] x3 = new int[]{20, 30, 30, 20, 20};
        int[] y3 = new int[]{20, 20, 30, 30, 20};
        AreaTopologyInfo expectedExterior = createArea(x3, y3);
        Iterator itr = expectedExterior.getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        int[] x4 = new int[]{40, 50, 50, 40, 40};
        int[] y4 = new int[]{20, 20, 30, 30, 20};
        AreaTopologyInfo expectedExterior2 = createArea(x4, y4);
        Iterator itr1 = expectedExterior2.getLineInfo().iterator();
        while (itr1.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr1.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        assertEquals(description, expected.size(), segmentList.size());
        for (int i = 0; i < segmentList.size(); i++) {
            SideWalkSegment segment = (SideWalkSegment) segmentList.get(i);
            assertTrue(description, expected.remove(segment.getKey()));
        }
    }

    /**
     * feature1 is an L shape with its reflex corner at (20,20), and feature2 is the rectangle
     * 10..20 x 10..30. The overlap is the single square 10..20, bounded by the shared bottom edge,
     * feature2's edges (20,10)->(20,20) and (10,20)->(10,10), and feature1's edge
     * (20,20)->(10,20). feature2's (20,20)->(20,30) runs opposite to feature1's (20,30)->(20,20)
     * and is not expected.
     */
    public void testCollectSegment_007() {
        final String description = "(共有線あり)";

        // 内角が180度より大きい角と隣接する角が1領域
        int[] x1 = new int[]{10, 20, 30, 30, 20, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 10, 30, 30, 20, 20, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{10, 20, 20, 20, 10, 10, 10};
        int[] y2 = new int[]{10, 10, 20, 30, 30, 20, 10};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        Set expected = new HashSet();
        int[] x3 = new int[]{10, 20, 20, 10, 10};
        int[] y3 = new int[]{10, 10, 20, 20, 10};
        AreaTopologyInfo expectedExterior = createArea(x3, y3);
        Iterator itr = expectedExterior.getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        assertEquals(description, expected.size(), segmentList.size());
        for (int i = 0; i < segmentList.size(); i++) {
            SideWalkSegment segment = (SideWalkSegment) segmentList.get(i);
            assertTrue(description, expected.remove(segment.getKey()));
        }
    }

    /**
     * feature1's reflex corner at (20,20) has neighbours (30,10) and (30,30), and feature2 is the
     * rectangle 20..30 x 10..30. The overlap therefore splits into two triangles that touch only
     * at (20,20), and six keys are expected.
     */
    public void testCollectSegment_008() {
        final String description = "(共有線あり)";

        // 内角が180度より大きい角と隣接する角が別領域
        int[] x1 = new int[]{10, 20, 30, 20, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 10, 20, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 20, 20, 20};
        int[] y2 = new int[]{10, 10, 30, 30, 20, 10};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        List segmentList = feature1.collectSegment(feature2);

        Set expected = new HashSet();
        int[] x3 = new int[]{20, 30, 20, 20};
        int[] y3 = new int[]{10, 10, 20, 10};
        AreaTopologyInfo expectedExterior = createArea(x3, y3);
        Iterator itr = expectedExterior.getLineInfo().iterator();
        while (itr.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        int[] x4 = new int[]{20, 30, 20, 20};
        int[] y4 = new int[]{20, 30, 30, 20};
        AreaTopologyInfo expectedExterior2 = createArea(x4, y4);
        Iterator itr1 = expectedExterior2.getLineInfo().iterator();
        while (itr1.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) itr1.next();
            SideWalkSegment segment = new SideWalkSegment(null, oInfo);
            expected.add(segment.getKey());
        }

        assertEquals(description, expected.size(), segmentList.size());
        for (int i = 0; i < segmentList.size(); i++) {
            SideWalkSegment segment = (SideWalkSegment) segmentList.get(i);
            assertTrue(description, expected.remove(segment.getKey()));
        }
    }

    /**
     * No interior list is set, so false is expected even though the triangle lies inside
     * feature1's exterior. The value to is passed through as the tolerance.
     */
    public void testIsInInterior_001() {
        final String description = "内周なし";

        final double to = 0.001;
        int[] x1 = new int[]{10, 90, 90, 10, 10};
        int[] y1 = new int[]{10, 10, 90, 90, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        boolean ret = feature1.isInInterior(feature2, to);

        assertFalse(description, ret);
    }

    /**
     * The interior list holds feature2's own exterior object, so the hole and the tested ring are
     * the very same ring.
     */
    public void testIsInInterior_002() {
        final String description = "内周と完全一致";

        final double to = 0.001;
        int[] x1 = new int[]{10, 90, 90, 10, 10};
        int[] y1 = new int[]{10, 10, 90, 90, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        final List interior = new ArrayList();
        interior.add(exterior2);
        feature1.setInteriorList(interior);

        boolean ret = feature1.isInInterior(feature2, to);

        assertTrue(description, ret);
    }

    /**
     * The hole here is the square 15..80, a different ring that encloses the triangle, so lying
     * inside a hole is also expected to count as true.
     */
    public void testIsInInterior_003() {
        final String description = "内周に包含";

        final double to = 0.001;
        int[] x1 = new int[]{10, 90, 90, 10, 10};
        int[] y1 = new int[]{10, 10, 90, 90, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x1_a = new int[]{15, 80, 80, 15, 15};
        int[] y1_a = new int[]{15, 15, 80, 80, 15};
        final List interior = new ArrayList();
        interior.add(createArea(x1_a, y1_a));
        feature1.setInteriorList(interior);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        boolean ret = feature1.isInInterior(feature2, to);

        assertTrue(description, ret);
    }

    /**
     * The common area of a square and the triangle it contains is expected to be the triangle.
     * expected is a fresh ring over the same points and is compared by point ids from any start.
     */
    public void testIntersect_001() {
        final String description = "一方が他方を包含";

        final double to = 0.001;
        int[] x1 = new int[]{10, 90, 90, 10, 10};
        int[] y1 = new int[]{10, 10, 90, 90, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        AreaTopologyInfo expected = createArea(x2, y2);

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNotNull(description, sideWalk);
        AreaTopologyInfo[] intersection = sideWalk.getCommons();
        assertEquals(1, intersection.length);

        assertEquals(expected, intersection[0]);
    }

    /**
     * Touching at the single point (20,20) gives no common area, and intersect is expected to
     * return null rather than an empty result.
     */
    public void testIntersect_002() {
        final String description = "共通部分なし";

        final double to = 0.001;
        int[] x1 = new int[]{10, 20, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 20, 20, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNull(description, sideWalk);
    }

    /**
     * Uses the same rings as testCollectSegment_003, and expects one common area, the square
     * 20..30.
     */
    public void testIntersect_003() {
        final String description = "交差１";

        final double to = 0.001;
        int[] x1 = new int[]{10, 30, 30, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 20, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 40, 40, 20, 20, 20};
        int[] y2 = new int[]{20, 20, 20, 40, 40, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        int[] x3 = new int[]{20, 30, 30, 20, 20};
        int[] y3 = new int[]{20, 20, 30, 30, 20};
        AreaTopologyInfo expected = createArea(x3, y3);

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNotNull(description, sideWalk);
        AreaTopologyInfo[] intersection = sideWalk.getCommons();
        assertEquals(1, intersection.length);

        assertEquals(expected, intersection[0]);
    }

    /**
     * Uses the same rings as testCollectSegment_004. The common area is feature2's square,
     * including the edge it shares with feature1.
     */
    public void testIntersect_004() {
        final String description = "交差２(同一線あり)";

        final double to = 0.001;
        int[] x1 = new int[]{10, 40, 40, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 40, 40, 40, 40, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 20, 20};
        int[] y2 = new int[]{30, 30, 40, 40, 30};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        int[] x3 = new int[]{20, 30, 30, 20, 20};
        int[] y3 = new int[]{30, 30, 40, 40, 30};
        AreaTopologyInfo expected = createArea(x3, y3);

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNotNull(description, sideWalk);
        AreaTopologyInfo[] intersection = sideWalk.getCommons();
        assertEquals(1, intersection.length);

        assertEquals(expected, intersection[0]);
    }

    /**
     * Two common areas are expected in a fixed order: the square at x 40..50 first, then the one
     * at x 20..30.
     */
    public void testIntersect_005() {
        final String description = "二つの面";

        final double to = 0.001;
        int[] x1 = new int[]{10, 60, 60, 50, 40, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 30, 30, 30, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 30, 40, 40, 40, 50, 50, 50, 20, 20, 20};
        int[] y2 = new int[]{20, 20, 30, 40, 40, 30, 20, 20, 30, 50, 50, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        int[] x3 = new int[]{40, 50, 50, 40, 40};
        int[] y3 = new int[]{20, 20, 30, 30, 20};
        int[] x4 = new int[]{20, 30, 30, 20, 20};
        int[] y4 = new int[]{20, 20, 30, 30, 20};
        AreaTopologyInfo expected[] = new AreaTopologyInfo[]{createArea(x3, y3), createArea(x4, y4)};

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNotNull(description, sideWalk);
        // getCommons is checked by index, so the order that intersect produces is part of what
        // this test fixes.
        AreaTopologyInfo[] intersection = sideWalk.getCommons();
        assertEquals(2, intersection.length);

        assertEquals(expected[0], intersection[0]);
        assertEquals(expected[1], intersection[1]);
    }

    /**
     * Same as the previous test but with the reversed shared line along y = 30 between the two
     * squares. The results and their order are expected to stay the same.
     */
    public void testIntersect_006() {
        final String description = "二つの面";

        final double to = 0.001;
        int[] x1 = new int[]{10, 60, 60, 50, 40, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 30, 30, 30, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 40, 40, 50, 50, 50, 20, 20, 20};
        int[] y2 = new int[]{20, 20, 30, 30, 20, 20, 30, 50, 50, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        int[] x3 = new int[]{40, 50, 50, 40, 40};
        int[] y3 = new int[]{20, 20, 30, 30, 20};
        int[] x4 = new int[]{20, 30, 30, 20, 20};
        int[] y4 = new int[]{20, 20, 30, 30, 20};
        AreaTopologyInfo expected[] = new AreaTopologyInfo[]{createArea(x3, y3), createArea(x4, y4)};

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNotNull(description, sideWalk);
        AreaTopologyInfo[] intersection = sideWalk.getCommons();
        assertEquals(2, intersection.length);

        assertEquals(expected[0], intersection[0]);
        assertEquals(expected[1], intersection[1]);
    }

    /**
     * The L shape and the rectangle are expected to give the single common square 10..20.
     */
    public void testIntersect_007() {
        final String description = "(共有線あり)";

        final double to = 0.001;

        // 内角が180度より大きい角と隣接する角が1領域
        int[] x1 = new int[]{10, 20, 30, 30, 20, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 10, 30, 30, 20, 20, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{10, 20, 20, 20, 10, 10, 10};
        int[] y2 = new int[]{10, 10, 20, 30, 30, 20, 10};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        int[] x3 = new int[]{10, 20, 20, 10, 10};
        int[] y3 = new int[]{10, 10, 20, 20, 10};
        AreaTopologyInfo expected = createArea(x3, y3);

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNotNull(description, sideWalk);
        AreaTopologyInfo[] intersection = sideWalk.getCommons();
        assertEquals(1, intersection.length);

        assertEquals(expected, intersection[0]);
    }

    /**
     * Two triangles are expected, the lower one (y 10..20) at index 0 and the upper one at index
     * 1, even though they share the point (20,20).
     */
    public void testIntersect_008() {
        final String description = "(共有線あり)";

        final double to = 0.001;

        // 内角が180度より大きい角と隣接する角が別領域
        int[] x1 = new int[]{10, 20, 30, 20, 30, 20, 10, 10};
        int[] y1 = new int[]{10, 10, 10, 20, 30, 30, 30, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 30, 20, 20, 20};
        int[] y2 = new int[]{10, 10, 30, 30, 20, 10};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        int[] x3 = new int[]{20, 30, 20, 20};
        int[] y3 = new int[]{10, 10, 20, 10};
        int[] x4 = new int[]{20, 30, 20, 20};
        int[] y4 = new int[]{20, 30, 30, 20};
        AreaTopologyInfo expected[] = new AreaTopologyInfo[]{createArea(x3, y3), createArea(x4, y4)};

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNotNull(description, sideWalk);
        AreaTopologyInfo[] intersection = sideWalk.getCommons();
        assertEquals(2, intersection.length);

        assertEquals(expected[0], intersection[0]);
        assertEquals(expected[1], intersection[1]);
    }

    /**
     * The triangle equals feature1's hole, so it lies outside feature1 and no intersection is
     * expected. Unlike testIsInInterior_002, the hole is a separate ring over the same points, not
     * the same object as feature2's exterior.
     */
    public void testIntersect_009() {
        final String description = "一方が内周と完全一致";

        final double to = 0.001;
        int[] x1 = new int[]{10, 90, 90, 10, 10};
        int[] y1 = new int[]{10, 10, 90, 90, 10};
        AreaTopologyInfo exterior1 = createArea(x1, y1);
        final FeatureTopologyInfo feature1 = new FeatureTopologyInfo("1");
        feature1.setExterior(exterior1);

        int[] x2 = new int[]{20, 30, 25, 20};
        int[] y2 = new int[]{20, 20, 30, 20};
        AreaTopologyInfo exterior2 = createArea(x2, y2);
        final FeatureTopologyInfo feature2 = new FeatureTopologyInfo("2");
        feature2.setExterior(exterior2);

        final List interior = new ArrayList();
        interior.add(createArea(x2, y2));
        feature1.setInteriorList(interior);

        SideWalkIntersection sideWalk = feature1.intersect(feature2, to);

        assertNull(description, sideWalk);
    }
}
