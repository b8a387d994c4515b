/*
 * Holds one area of a figure: its layer name, figure ID, ring, area ID, the area ID of its first
 * inner ring when it is an outer ring, and the ordered list of OrientableLineInfo that traces its
 * boundary. The line list is the shared working state. getLineInfo hands out the live list, which
 * callers such as CheckTopology edit in place. The two setNewLineInfo methods splice replacements
 * in at an index found by getLineTopologyInfoIndex. toCoordinateString, toArea and
 * getReverseLineInfo all derive their output from that same list.
 */
package sxf.loader.topology;

import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

import sxf.loader.model.P21Ring;

/**
 * 面のトポロジー情報
 *
 */
public class AreaTopologyInfo {
    //フィギュアにつけられた情報
    private String layerName;
    //フィギュアのフィギュアID
    private String figureId;
    //リング情報
    private P21Ring ring;
    //面ID
    private Integer areaId;
    //外郭リングの場合、自身の中にある最初の内包リング面のID。
    private Integer exteriorAreaId;
    //線のトポロジー情報。順番を整理しているデータを
    //OrientableLineInfoのリスト。
    private List lineInfo;

    /**
     * コンストラクタ
     *
     */
    public AreaTopologyInfo() {
        clear();
    }

    /**
     * オブジェクトをクリアする
     *
     */
    public void clear() {
        layerName = null;
        figureId = null;
        ring = null;
        areaId = null;
        exteriorAreaId = null;

        // A fresh list is created instead of clearing the old one, so a list obtained earlier from
        // getLineInfo keeps its contents.
        lineInfo = new ArrayList();
    }

    /**
     * 線のトポロジー情報が保持しているリストから線情報を取り出す。
     *
     * @param lineId 線のKCODE
     * @return リストに存在する場合、その線情報を返す。存在しない場合、nullを返す。
     */
    public OrientableLineInfo getLineTopologyInfo(Integer lineId) {
        // Linear scan that returns the first line whose ID equals lineId. lineId must not be null,
        // because equals is called on it.
        Iterator it = lineInfo.iterator();

        while (it.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) it.next();
            if (lineId.equals(oInfo.getLineId())) {
                return oInfo;
            }
        }

        return null;
    }

    /**
     * 線のトポロジー情報が保持しているリストから線情報を取り出す。
     *
     * @param lineId 線のKCODE
     * @return 線情報が存在する場合、その線情報のインデックスを返す。
     * 存在しない場合、-1を返す
     */
    public int getLineTopologyInfoIndex(Integer lineId) {
        // Counts positions during the scan so that the returned index matches the one the
        // setNewLineInfo methods expect; -1 means the line was not found.
        int index = 0;
        Iterator it = lineInfo.iterator();

        while (it.hasNext()) {
            OrientableLineInfo oInfo = (OrientableLineInfo) it.next();
            if (lineId.equals(oInfo.getLineId())) {
                return index;
            }
            index++;
        }

        return -1;
    }

    public void setNewLineInfo(int index, Collection list) {
        // Replaces the line at index with all lines of list, in their iteration order. For
        // example, [a, b, c] with index 1 and [x, y] becomes [a, x, y, c]. An index of -1, as
        // returned by getLineTopologyInfoIndex for a missing line, is ignored.
        if (index == -1) {
            return;
        }
        lineInfo.remove(index);
        lineInfo.addAll(index, list);
    }

    public void setNewLineInfo(int index, OrientableLineInfo oInfo) {
        // Swaps in a single line at index, leaving the list size unchanged; -1 is ignored here as
        // well.
        if (index == -1) {
            return;
        }
        lineInfo.set(index, oInfo);
    }

    /**
     * フィギュアIDを取得する。
     *
     * @return フィギュアID
     */
    public String getFigureId() {
        return figureId;
    }

    /**
     * フィギュアIDをセットする。
     *
     * @param figureId フィギュアID
     */
    public void setFigureId(String figureId) {
        this.figureId = figureId;
    }

    /**
     * リング情報を取得する。
     *
     * @return リング情報
     */
    public P21Ring getRing() {
        return ring;
    }

    /**
     * リング情報をセットする。
     *
     * @param ring リング情報
     */
    public void setRing(P21Ring ring) {
        this.ring = ring;
    }

    /**
     * 面IDを取得する。
     *
     * @return 面ID
     */
    public Integer getAreaId() {
        return areaId;
    }

    /**
     * 面IDをセットする。
     *
     * @param areaId 面ID
     */
    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     * 内包最初のリング面IDを取得する。
     *
     * @return 内包最初のリング面ID。
     */
    public Integer getExteriorAreaId() {
        return exteriorAreaId;
    }

    /**
     * 内包最初のリング面IDをセットする。
     *
     * @param exteriorAreaId 内包最初のリング面ID。
     */
    public void setExteriorAreaId(Integer exteriorAreaId) {
        this.exteriorAreaId = exteriorAreaId;
    }

    /**
     * 線のトポロジー情報を取得する。
     * 線の順番を考慮してある。
     *
     * @return 線のトポロジー情報。OrientableLineInfoのリスト。
     */
    public List getLineInfo() {
        return lineInfo;
    }

    /**
     * 線のトポロジー情報を追加する。
     *
     * @param oInfo 線情報
     */
    public void addLineInfo(OrientableLineInfo oInfo) {
        lineInfo.add(oInfo);
    }

    /**
     * 線をセットする。
     * 出来上がった線情報をそのまま格納する。
     *
     * @param lineInfo 線情報
     */
    public void setLineInfo(List lineInfo) {
        // Stores the given list itself, so later changes made through either reference are seen by
        // both.
        this.lineInfo = lineInfo;
    }

    /**
     * 線に紐つけするデータを取得する。
     *
     * @return データ
     */
    public String getLayerName() {
        return layerName;
    }

    /**
     * 線に紐つけするデータを保持する。
     *
     * @param layerName データ
     */
    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    /**
     * toStringメソッドで呼ばれる値を返す。
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("layerName", layerName)
            .append("figureId", figureId)
            .toString();
    }

    public String toCoordinateString() {
        // Writes one "x,y" line per vertex: the start of each line, then the end of the last line,
        // so a closed ring repeats its first point at the end. The line list must not be empty,
        // since the final end is read from the last line visited.
        StringBuffer buf = new StringBuffer();

        OrientableLineInfo oInfo = null;
        Iterator it = lineInfo.iterator();
        while (it.hasNext()) {
            oInfo = (OrientableLineInfo) it.next();
            PointTopologyInfo pInfo = oInfo.getStartInfo();
            buf.append(pInfo.getX());
            buf.append(",");
            buf.append(pInfo.getY());
            buf.append("\n");
        }

        PointTopologyInfo pInfo = oInfo.getEndInfo();
        buf.append(pInfo.getX());
        buf.append(",");
        buf.append(pInfo.getY());
        buf.append("\n");
        return buf.toString();
    }

    public Area toArea() {
        // Builds a java.awt.geom.Area from the path that TopologyGeomFunc makes out of the ordered
        // lines.
        return new Area(TopologyGeomFunc.getGeneralPath(lineInfo));
    }

    public List getReverseLineInfo() {
        // Walks the lines from last to first and wraps the reverse of each line's LInfo in a new
        // OrientableLineInfo built with false. The result is the same boundary traced the other
        // way, and the stored list is not changed.
        List reverseLineInfo = new ArrayList();
        for (int i = lineInfo.size() - 1; i >= 0; i--) {
            OrientableLineInfo oInfo = (OrientableLineInfo) lineInfo.get(i);
            OrientableLineInfo reverseOInfo = new OrientableLineInfo(false, oInfo.getLInfo().getReverse());
            reverseLineInfo.add(reverseOInfo);
        }
        return reverseLineInfo;
    }
}
