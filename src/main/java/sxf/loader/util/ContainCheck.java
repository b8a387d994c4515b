/*
 * Classifies a ring of elements against a fixed reference ring. It reports a crossing when any
 * element meets any reference element within the tolerance, and otherwise tests the first start
 * point against an Area built from the reference ring. Crossing points and unexpected placements
 * are appended to one error list, which keeps growing across calls. The constructor runs
 * setElement before any check can be made.
 */
package sxf.loader.util;

import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sxf.loader.error.SXFErrPoint;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;

public class ContainCheck {

    /**
     * Results of containCheck; in and out are decided only when no crossing was found.
     */
    public static final int CONTAIN_IN = -1;
    public static final int CONTAIN_CROSS = 0;
    public static final int CONTAIN_OUT = 1;

    private P21RingElement[] ringList;
    private Area area;

    /**
     * Collects SXFErrPoint entries from every check; setElement does not clear it, and
     * getErrPosition hands out this same list.
     */
    private List errPosition;

    private static final boolean OFFSET_FLG = true;

    /**
     * Subtracted from every query point because the area is stored shifted by the same amounts; a
     * ring with no elements keeps the previous offsets.
     */
    private double offsetX = 0.0d;
    private double offsetY = 0.0d;

    public ContainCheck(P21Ring ring) throws IllegalArgumentException {
        errPosition = new ArrayList();
        setElement(ring);
    }

    public void setElement(P21Ring ring) throws IllegalArgumentException {

        if (ring == null) {
            throw new IllegalArgumentException();
        }

        ringList = ring.getRingList();

        // the area is built relative to the start point of the first ring element
        P21RingElement[] rlist = ring.getRingList();
        if (rlist.length > 0) {
            offsetX = rlist[0].getStartX();
            offsetY = rlist[0].getStartY();
        }

        area = CalcFunc.convertToAreaOffset(ring, offsetX, offsetY);

    }

    public int containCheck(P21RingElement[] rlist, double to) {

        CalcFunc.ringParamCheck(rlist);

        boolean isCross = false;
        // Every element is tested, not stopping at the first crossing, so all crossing points are
        // gathered.
        for (int i = 0; i < rlist.length; i++) {

            if (isCross(rlist[i], to)) {
                List list = getCross(rlist[i], to);
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        errPosition.add((SXFErrPoint) it.next());
                    }
                }
                isCross = true;
            }
        }
        if (isCross) {
            return ContainCheck.CONTAIN_CROSS;
        }

        // With no crossing, one start point decides the whole ring; rlist[0] is read here, so the
        // array needs at least one element.
        if (area.contains(rlist[0].getStartX() - offsetX, rlist[0].getStartY() - offsetY)) {
            return ContainCheck.CONTAIN_IN;
        }

        return ContainCheck.CONTAIN_OUT;
    }

    public int containCheck(P21RingElement[] rlist, double to, int status) {

        int ret = containCheck(rlist, to);

        if (ret == CONTAIN_CROSS) {
            return ret;
        }

        // A mismatch records the ring's first start point; a crossing returned earlier because its
        // points are already recorded.
        if (ret != status) {
            errPosition.add(new SXFErrPoint(rlist[0].getStartX(), rlist[0].getStartY()));
        }

        return ret;
    }

    /**
     * Besides answering, appends an error point when the ring is found outside.
     */
    public boolean isIn(P21RingElement[] rlist, double to) {
        if (containCheck(rlist, to, CONTAIN_IN) == CONTAIN_IN) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOut(P21RingElement[] rlist, double to) {
        if (containCheck(rlist, to, CONTAIN_OUT) == CONTAIN_OUT) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Tests one point against the area and leaves the error list untouched.
     */
    public boolean isOut(double x, double y){
        return !this.area.contains(x - this.offsetX, y - this.offsetY);
    }

    private boolean isCross(P21RingElement r, double to) {

        for (int i = 0; i < ringList.length; i++) {

            P21RingElement baseElement = ringList[i];

            if (baseElement.isCross(r, to)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Repeats the crossing test for each reference element, so points come from every element r
     * meets, not only the first one isCross stops at.
     */
    private List getCross(P21RingElement r, double to) {

        List list = new ArrayList();

        for (int i = 0; i < ringList.length; i++) {

            P21RingElement baseElement = ringList[i];

            if (baseElement.isCross(r, to)) {
                List errlist = baseElement.getCross(r, to);
                if (errlist != null) {

                    Iterator it = errlist.iterator();
                    while (it.hasNext()) {
                        list.add((SXFErrPoint) it.next());
                    }

                }
            }

        }

        return list;

    }

    public List getErrPosition() {
        return errPosition;
    }

}
