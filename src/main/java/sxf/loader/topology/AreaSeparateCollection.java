/*
 * Finds which area figures meet each of a set of given rings, and reports those rings as
 * separation errors. getSeparateInfos walks the stored rings and calls getTouchesFigureIds for
 * each one. That method builds a ContainCheck from the ring and tests it against the outer ring
 * and each inner ring of every stored figure, rebuilt from TopologyInfo through getP21Rings and
 * TopologyGeomFunc. A ring met by two or more figures yields one AreaSeparateInfo holding the
 * sorted figure IDs and the ring itself. getP21Rings and convertToRing turn each
 * AreaTopologyInfo's ordered line list into a single-polyline P21Ring.
 */
package sxf.loader.topology;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;
import sxf.loader.util.ContainCheck;

/**
 * 面が隣接しているかどうかを判定し、その情報を返す。
 *
 */
public class AreaSeparateCollection {
    //面のフィギュアID
    private final Set figureIdSet;
    //面が隣接している場合の線の集まり
    private final List separateRings;

    /**
     * コンストラクタ
     *
     * @param figureIdSet フィギュアIDのSet。面のフィギュアIDが入っている。
     * @param separateRingList 面が隣接している場合の線の集まり
     */
    public AreaSeparateCollection(Set figureIdSet, List separateRingList) {
        this.figureIdSet = figureIdSet;
        this.separateRings = separateRingList;
    }

    /**
     * ２つの面が隣接しているかどうかの判定を行う。
     *
     * @param tInfo トポロジー情報
     * @return ２つの面が隣接している場合のエラー情報。隣接しているものが
     * １つもない場合は空の配列が返る。
     */
    public AreaSeparateInfo[] getSeparateInfos(TopologyInfo tInfo, double to) {
        // A ring met by fewer than two figures gets null back and is left out, so the result holds
        // only rings shared between figures. With no stored rings the result is an empty array.
        List list = new ArrayList();
        Iterator ringIt = separateRings.iterator();
        while (ringIt.hasNext()) {
            P21Ring ring = (P21Ring) ringIt.next();
            String[] figureIds = getTouchesFigureIds(tInfo, ring, to);
            if (figureIds == null) {
                continue;
            }

            AreaSeparateInfo info = new AreaSeparateInfo(figureIds, ring);
            list.add(info);
        }

        return (AreaSeparateInfo[]) list.toArray(new AreaSeparateInfo[list.size()]);
    }

    //隣接しているのフィギュアIDの集まりを戻す。
    private String[] getTouchesFigureIds(TopologyInfo tInfo, P21Ring ring, double to) {
        // One ContainCheck per ring is reused for every figure. A figure is collected when a check
        // returns 0 against its outer ring or against any of its inner rings, and the HashSet
        // keeps each ID once even if several of its rings match.
        ContainCheck containCheck = new ContainCheck(ring);
        Set figureIdSet = new HashSet();

        Iterator it = this.figureIdSet.iterator();
        while (it.hasNext()) {
            String figureId = (String) it.next();
            List areaList = tInfo.getAreaTopologyInfo(figureId);

            List rList = getP21Rings(areaList);
            P21Ring ring2 = TopologyGeomFunc.getExterior(rList, to);

            if (containCheck.containCheck(ring2.getRingList(), to) == 0) {
                figureIdSet.add(figureId);
                continue;
            }

            P21Ring[] rings = TopologyGeomFunc.getInterior(rList);
            if (rings == null) {
                continue;
            }

            for (int j = 0; j < rings.length; j++) {
                P21Ring ring3 = rings[j];
                if (containCheck.containCheck(ring3.getRingList(), to) == 0) {
                    figureIdSet.add(figureId);
                }
            }
        }

        // A ring that touches only one figure, or none, is not an error between figures.
        if (figureIdSet.size() < 2) {
            return null;
        }

        String[] arrays = (String[]) figureIdSet.toArray(new String[figureIdSet.size()]);
        // Sorting gives the same order for the same set; for example, IDs found as {"B","A"} come
        // back as ["A","B"].
        Arrays.sort(arrays);
        return arrays;

    }

    /**
     * 所定の形に変形する。
     *
     * @param list 面のトポロジー情報のリスト
     * @return 変形後のリスト
     */
    public static List getP21Rings(List list) {
        // Null or empty input gives null rather than an empty list.
        if (list == null || list.size() == 0) {
            return null;
        }

        List ringList = new ArrayList();

        Iterator it = list.iterator();
        while (it.hasNext()) {
            AreaTopologyInfo aInfo = (AreaTopologyInfo) it.next();
            P21Ring ring = convertToRing(aInfo);
            ringList.add(ring);
        }

        return ringList;
    }

    private static P21Ring convertToRing(AreaTopologyInfo aInfo) {
        List lList = aInfo.getLineInfo();

        // n lines give n+1 vertices: the first line's start, then the end of each line in order.
        // For example, the lines A→B, B→C and C→A give A, B, C, A. The line list must be
        // non-empty, since element 0 is read directly.
        double[] x = new double[lList.size() + 1];
        double[] y = new double[lList.size() + 1];

        OrientableLineInfo oInfo = (OrientableLineInfo) lList.get(0);
        x[0] = oInfo.getStartInfo().getX();
        y[0] = oInfo.getStartInfo().getY();

        int i = 1;
        Iterator lit = lList.iterator();
        while (lit.hasNext()) {
            oInfo = (OrientableLineInfo) lit.next();
            x[i] = oInfo.getEndInfo().getX();
            y[i] = oInfo.getEndInfo().getY();
            i++;
        }

        P21RingElement element = new P21Line(x, y);
        P21Ring ring = new P21Ring(element);
        return ring;

    }

}
