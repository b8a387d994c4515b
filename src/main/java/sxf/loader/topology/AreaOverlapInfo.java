package sxf.loader.topology;

import java.util.List;

/**
 * ２つの面の重なり情報
 *
 */
public class AreaOverlapInfo {
    //重なり対象のフィギュアID1
    private final String figureId1;
    //重なり対象のフィギュアID2
    private final String figureId2;
    //重なり情報。P21Ringのリスト。
    private final List ringList;

    /**
     * コンストラクタ
     *
     * @param figureId1
     * @param figureId2
     * @param ringList
     */
    public AreaOverlapInfo(String figureId1, String figureId2, List ringList) {
        // The list is kept as passed, so later changes by the caller show through getRingList;
        // entries are expected to be P21Ring.
        this.figureId1 = figureId1;
        this.figureId2 = figureId2;
        this.ringList = ringList;
    }

    /**
     * 重なり対象のフィギュアID1を取得する。
     *
     * @return 重なり対象のフィギュアID1
     */
    public String getFigureId1() {
        // Both IDs are returned as given; their order carries no meaning here.
        return figureId1;
    }

    /**
     * 重なり対象のフィギュアID2を取得する。
     *
     * @return 重なり対象のフィギュアID2
     */
    public String getFigureId2() {
        return figureId2;
    }

    /**
     * 重なり情報を取得する。
     *
     * @return 重なり情報
     */
    public List getRingList() {
        return ringList;
    }

}
