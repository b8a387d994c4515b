/*
 * Snaps nearly coincident vertices of area figures onto shared point objects, splits lines at
 * vertices of other figures lying on them, and collapses near-zero-length lines, then has
 * TopologyInfo check the areas. checkTopology runs a fixed order of steps. It gets figure pairs
 * from TopologyInfo, then runs a first matching pass: point against point, merging, ring closing,
 * point against line, and line splitting. Coordinate rounding, clearing of shared points,
 * collapsing and a second matching pass on fresh IDs follow, and the area check comes last. The
 * sets and map are working state between the private steps: candidate keys and line keys are
 * filled by the checks and drained by the merging and splitting steps, and sharingPointMap tells
 * setOtherPoint which points must not be replaced.
 */
package sxf.loader.topology;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sxf.loader.ParameterValue;
import sxf.loader.util.CalcFunc;
import sxf.loader.validator.AreaExteriorException;
import sxf.loader.validator.AreaInteriorException;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;

/**
 * トポロジー情報を使い、座標検査を行う。
 *
 */
public class CheckTopology {
    //トポロジー情報
    private TopologyInfo tInfo;
    //フィギュアIDの組み合わせ
    private Set combSet;
    //同一座標かもしれないポイントキー
    private Set sharingPointCandidateKeys = new HashSet();
    //オンライン上に点がある線キー
    private Set lineKeys = new HashSet();
    //座標として同一だと認定された場合、共通の座標をさす箇所をPointTopologyInfoで定義する
    //Mapに保持する。key=PointID、value=PointTopologyInfo
    private Map sharingPointMap = new HashMap();
    /**
     * Coordinate system number given to the constructor; convertPosition passes it to CalcFunc
     * minus one.
     */
    private int useKeiIndex;

    /**
     * コンストラクタ
     *
     * @param info トポロジー情報
     * @param kei 座標系番号
     */
    public CheckTopology(TopologyInfo info, int kei) {
        tInfo = info;
        useKeiIndex = kei;
        // combSet stays null until checkTopology runs, and checkSharingPoint returns at once on
        // null or empty.
        combSet = null;
    }

    private void clearParameter() {
        //同一座標かもしれないポイントキー
        sharingPointCandidateKeys.clear();
        // combSet is not touched here, because it is recomputed separately before each pass.
        sharingPointMap.clear();
        lineKeys.clear();
    }

    /**
     * トポロジー情報を使い、座標検査を行う
     *
     * @param topology 座標を同一とするのに許容できる誤差(m)
     * @throws CCurveRingException C曲線または複合曲線の場合、ConmpositeCurveTypeError、
     * ComplexTypeError、ComplexSegmentCountErrorを含んでいる例外。
     * @throws CCurveRingSelfCrossException C曲線のRingまたは複合曲線のRingが自線交差している。
     */
    public void checkTopology(double topology) throws CCurveRingException, CCurveRingSelfCrossException, AreaExteriorException, AreaInteriorException {
        // Figure-ID pair keys are computed from the current coordinates, using the same tolerance
        // that the matching uses.
        combSet = tInfo.getTopologyCombination(topology);

        //同一座標があるか検査を行う
        checkSharingPoint(topology);
        // Rounding runs after the first pass. By then each line's start is the same object as the
        // previous line's end, so moving the starts moves every vertex.
        convertPosition();
        // Shared points from the first pass are released in TopologyInfo before the second pass
        // builds new ones.
        clearSharingPoint();
        setContinueSharingPoint(ParameterValue.polylineContinue + 1e-05d);
        // Pairs are recomputed because rounding and collapsing have moved coordinates and removed
        // lines.
        combSet = tInfo.getTopologyCombination(topology);
        clearParameter();
        
        // Touching lists and IDs in TopologyInfo are reset so that the second pass starts from the
        // current geometry rather than from the first pass's matches.
        tInfo.clearTouchingTopologyInfo();
        tInfo.setAllIds();
        checkSharingPoint(topology);

        //途切れた座標点を同一点に設定
        setOtherPoint();
        setContinueSharingPoint(ParameterValue.polylineContinue + 1e-05d);

        //Areaの位相を検査
        tInfo.checkArea(ParameterValue.selfCross + 1e-05d, ParameterValue.polylineContinue + 1e-05d, ParameterValue.areaClosure + 1e-05d);
    }

    //同一座標かもしれないポイントを設定する
    private void checkSharingPoint(double topology) {
        // Order matters here. Points are merged by setSharingPoint before setOtherPoint reads
        // sharingPointMap. Point-on-line checks come after merging, so points that already match a
        // line end are skipped there.
        if (combSet == null || combSet.size() == 0) {
            return;
        }

        //ポイント対ポイントのマッチング
        checkPointAndPoint(topology);
        //同一座標を設定
        setSharingPoint();
        //同一座標箇所以外のポイントの情報を設定する
        setOtherPoint();

        //ポイント対ライン(オンライン上の同一座標有無)のマッチング
        checkLineAndPoint(topology);

        //同一座標箇所のカバレッジを行う。
        setOnlineSharingPoint();

    }

    private void clearSharingPoint() {
        //カバレッジに入る前に同一箇所のポイントをクリアする。
        Iterator itr = this.sharingPointMap.values().iterator();
        // Each shared point in the map is handed to TopologyInfo.clearSharingPoint. The map is
        // then emptied so that the next setOtherPoint sees only the shared points of the following
        // pass.
        while (itr.hasNext()) {
            PointTopologyInfo pInfo = (PointTopologyInfo) itr.next();
            tInfo.clearSharingPoint(pInfo);
        }
        //Mapのクリア
        sharingPointMap.clear();
    }

    private void convertPosition() {
        final int scale = ParameterValue.roundHalfUpScale;
        
        // A negative scale turns rounding off.
        if (scale < 0) {
            return;
        }
        
        Set convertedPointId = new HashSet();
        
        Iterator it = tInfo.getAreaInfo().iterator();
        while (it.hasNext()) {
            AreaTopologyInfo aInfo = (AreaTopologyInfo)it.next();
            Iterator itr = aInfo.getLineInfo().iterator();
            while (itr.hasNext()) {
                OrientableLineInfo oInfo = (OrientableLineInfo)itr.next();
                PointTopologyInfo pInfo = oInfo.getStartInfo();
                Integer pointId = pInfo.getPointId();
                
                // HashSet.add returns true only the first time an ID is seen, so a point object
                // reached from several lines or areas is transformed once.
                if (convertedPointId.add(pointId)) {
                    // 座標系補正を1ポイントにつき1回だけ行う
                    Point2D.Double p2d = CalcFunc.convert_fromcoord(pInfo.getX(), pInfo.getY(), useKeiIndex - 1);
                    p2d = TopologyGeomFunc.getRoundHalfUp(p2d, scale);
                    p2d = CalcFunc.convert_tocoord(p2d.getX(), p2d.getY(), useKeiIndex - 1);
                    pInfo.setX(p2d.getX());
                    pInfo.setY(p2d.getY());
                }                
            }
        }
    }
    
    private void setOnlineSharingPoint() {
        // Each recorded line is processed once, because lineKeys is a set. The line is cut at its
        // on-line points in direction order. For example, a line A→B with points P and Q on it
        // becomes A→P, P→Q, Q→B, and the new lines replace the old one in TopologyInfo.
        Iterator lKeyItr = lineKeys.iterator();
        while (lKeyItr.hasNext()) {
            String key = (String) lKeyItr.next();

            OrientableLineInfo oInfo = tInfo.getLineTopologyInfoFromKey(key);
            //線の向きを考慮して、点のリストを取得する。
            List list = TopologyFunc.getSortList(oInfo);
            List newLine = new ArrayList();
            PointTopologyInfo sInfo = oInfo.getStartInfo();
            PointTopologyInfo eInfo = null;

            Iterator it = list.iterator();
            while (it.hasNext()) {
                eInfo = (PointTopologyInfo) it.next();
                // On-line points are registered as shared so that setOtherPoint keeps them as
                // vertices instead of overwriting them with a neighbour's end.
                if (!sharingPointMap.containsKey(eInfo.getPointId())) {
                    sharingPointMap.put(eInfo.getPointId(), eInfo);
                }

                //Startを変更する。
                newLine.add(TopologyFunc.getLineTopologyInfo(tInfo, sInfo, eInfo));
                sInfo = eInfo;
            }

            eInfo = oInfo.getEndInfo();
            newLine.add(TopologyFunc.getLineTopologyInfo(tInfo, sInfo, eInfo));

            tInfo.setNewLineInfo(key, newLine);
        }

        // Cleared so that the next pass records only its own split candidates.
        lineKeys.clear();
    }

    private void checkLineAndPoint(double to) {
        Iterator it = combSet.iterator();
        while (it.hasNext()) {
            String[] key = TopologyFunc.getKeyString((String) it.next());
            // Only keys that split into exactly two figure IDs are used; all others are skipped.
            if (key.length != 2) {
                continue;
            }
            String figureId1 = key[0];
            String figureId2 = key[1];

            List list1 = tInfo.getAreaTopologyInfo(figureId1);
            List list2 = tInfo.getAreaTopologyInfo(figureId2);

            checkLineAndPoint(list1, list2, to);
        }

    }

    private void checkLineAndPoint(Integer areaId, OrientableLineInfo oInfo, PointTopologyInfo pInfo, double to) {
        PointTopologyInfo startInfo = oInfo.getStartInfo();
        PointTopologyInfo endInfo = oInfo.getEndInfo();

        // A point within tolerance of either end is left to point-to-point matching, so only
        // interior touches split the line.
        if (CalcFunc.isEqual(startInfo.getX(), startInfo.getY(), pInfo.getX(), pInfo.getY(), to)
                || CalcFunc.isEqual(endInfo.getX(), endInfo.getY(), pInfo.getX(), pInfo.getY(), to)) {
            return;
        }

        // When the point lies on the segment within tolerance, it is attached to the line, and the
        // line's key, built with the area ID, is queued for setOnlineSharingPoint.
        if (CalcFunc.isOn(startInfo.getX(), startInfo.getY(), endInfo.getX(), endInfo.getY(), pInfo.getX(), pInfo.getY(), to)) {
            oInfo.addOnlineTouchingInfo(pInfo);
            String key = oInfo.getUniqueKey(areaId);
            lineKeys.add(key);
        }

    }

    private void checkLineAndPoint(AreaTopologyInfo aInfo1, AreaTopologyInfo aInfo2, double to) {
        Iterator it1 = aInfo1.getLineInfo().iterator();
        while (it1.hasNext()) {
            OrientableLineInfo oInfo1 = (OrientableLineInfo) it1.next();

            Iterator it2 = aInfo2.getLineInfo().iterator();
            while (it2.hasNext()) {
                OrientableLineInfo oInfo2 = (OrientableLineInfo) it2.next();

                // Lines of the first area are tested against both ends of every line of the
                // second. The key uses the first area's ID because it is that area's line that
                // will be split.
                checkLineAndPoint(aInfo1.getAreaId(), oInfo1, oInfo2.getStartInfo(), to);
                checkLineAndPoint(aInfo1.getAreaId(), oInfo1, oInfo2.getEndInfo(), to);

            }

        }
    }

    private void checkLineAndPoint(List list1, List list2, double to) {
        Iterator it1 = list1.iterator();
        while (it1.hasNext()) {
            AreaTopologyInfo aInfo1 = (AreaTopologyInfo) it1.next();
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                AreaTopologyInfo aInfo2 = (AreaTopologyInfo) it2.next();

                // Both directions are run so that each area's lines are tested against the other
                // area's points.
                checkLineAndPoint(aInfo1, aInfo2, to);
                checkLineAndPoint(aInfo2, aInfo1, to);

            }

        }

    }

    /**
     * Makes every line start share the object of the previous line's end, closing the ring. For
     * the first line that is the last line's end. Starts that are already shared points are left
     * as they are, and the previous line's end is set to them instead.
     */
    private void setOtherPoint() {
    	//面ごとに、線をループさせる。
        Iterator it = tInfo.getAreaInfo().iterator();
        while (it.hasNext()) {
            AreaTopologyInfo aInfo = (AreaTopologyInfo) it.next();

            // An area with no lines would fail here, since the last element is read first.
            OrientableLineInfo oInfo = (OrientableLineInfo) aInfo.getLineInfo().get(aInfo.getLineInfo().size() - 1);
            OrientableLineInfo prev = oInfo;
            PointTopologyInfo pInfo = oInfo.getEndInfo();

            //面に存在する線をループさせる。
            Iterator itr = aInfo.getLineInfo().iterator();
            while (itr.hasNext()) {
                oInfo = (OrientableLineInfo) itr.next();

                // If both the start and the previous end are shared points, neither is changed, so
                // the two objects stay separate at that vertex.
                if (!this.sharingPointMap.containsKey(oInfo.getStartInfo().getPointId())) {
                    oInfo.setStartInfo(pInfo);
                } else if (!this.sharingPointMap.containsKey(pInfo.getPointId())) {
                    //共有点の始点に、直前の線の終点を合わせる。
                    prev.setEndInfo(oInfo.getStartInfo());
                }

                prev = oInfo;
                pInfo = oInfo.getEndInfo();
            }

        }

    }

    private void setSharingPoint() {
        // Each round removes at least the key it takes, so the loop ends. The whole touching group
        // of that point is then removed from the candidates, so a group is handled once whichever
        // member is taken first.
        while (this.sharingPointCandidateKeys.size() != 0) {
            Iterator pKeyItr = this.sharingPointCandidateKeys.iterator();
            String key = (String) pKeyItr.next();
            //削除
            pKeyItr.remove();

            PointTopologyInfo pInfo = tInfo.getPointTopologyInfoFromKey(key);
            // When TopologyFunc.isInErrorLimit accepts the group, a new shared point with an ID
            // from tInfo.getMaxId() replaces every member in TopologyInfo and is recorded in
            // sharingPointMap. Otherwise the group is dropped without merging.
            if (TopologyFunc.isInErrorLimit(pInfo)) {
                //同一座標と判定されるので、共有となるPoint情報を作成する。
                Integer maxId = tInfo.getMaxId();
                PointTopologyInfo sPoint = TopologyFunc.createSharingPoint(maxId, pInfo);
                sharingPointMap.put(sPoint.getPointId(), sPoint);

                Set set = TopologyFunc.getSharingPointKey(pInfo);
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String sKey = (String) it.next();
                    //TopologyInfoを共有となるPoint情報に更新する
                    tInfo.setSharingPoint(sKey, sPoint);
                    //先回り検査を行っているため、ここで削除。
                    sharingPointCandidateKeys.remove(sKey);
                }

            } else {
                Set set = TopologyFunc.getSharingPointKey(pInfo);
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String sKey = (String) it.next();
                    sharingPointCandidateKeys.remove(sKey);
                }

            }

        }

    }

    private void checkPointAndPoint(double to) {
        Iterator it = combSet.iterator();
        while (it.hasNext()) {
            String[] key = TopologyFunc.getKeyString((String) it.next());
            if (key.length != 2) {
                continue;
            }
            String figureId1 = key[0];
            String figureId2 = key[1];

            List list1 = tInfo.getAreaTopologyInfo(figureId1);
            List list2 = tInfo.getAreaTopologyInfo(figureId2);

            checkPointAndPoint(list1, list2, to);
        }
    }

    private void checkPointAndPoint(List list1, List list2, double to) {
        Iterator it1 = list1.iterator();
        while (it1.hasNext()) {
            AreaTopologyInfo aInfo1 = (AreaTopologyInfo) it1.next();

            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                AreaTopologyInfo aInfo2 = (AreaTopologyInfo) it2.next();

                // Both directions are run because only the first point of each comparison records
                // the touch.
                checkPointAndPoint(aInfo1, aInfo2, to);
                checkPointAndPoint(aInfo2, aInfo1, to);
            }

        }

    }

    private void checkPointAndPoint(AreaTopologyInfo aInfo1, AreaTopologyInfo aInfo2, double to) {
        Iterator it1 = aInfo1.getLineInfo().iterator();
        while (it1.hasNext()) {
            OrientableLineInfo oInfo1 = (OrientableLineInfo) it1.next();

            Iterator it2 = aInfo2.getLineInfo().iterator();
            while (it2.hasNext()) {
                OrientableLineInfo oInfo2 = (OrientableLineInfo) it2.next();

                PointTopologyInfo s1 = oInfo1.getStartInfo();
                PointTopologyInfo e1 = oInfo1.getEndInfo();
                PointTopologyInfo s2 = oInfo2.getStartInfo();
                PointTopologyInfo e2 = oInfo2.getEndInfo();

                // All four end pairings are compared, since either end of one line may meet either
                // end of the other.
                checkPointAndPoint(s1, s2, to);
                checkPointAndPoint(s1, e2, to);
                checkPointAndPoint(e1, s2, to);
                checkPointAndPoint(e1, e2, to);
            }

        }

    }

    private void checkPointAndPoint(PointTopologyInfo pInfo1, PointTopologyInfo pInfo2, double to) {
        // Only pInfo1 records the touch and its key; the caller's swapped second call records the
        // other side.
        if (CalcFunc.isEqual(pInfo1.getX(), pInfo1.getY(), pInfo2.getX(), pInfo2.getY(), to)) {
            pInfo1.addTouchingTopologyInfo(pInfo2);
            String key = pInfo1.getUniqueKey();
            sharingPointCandidateKeys.add(key);
        }
    }

    /*始点と終点がほぼ同じ位置にある線分を削除するためのコード
     * 直前の線の終点と直後の線の始点を、削除する線分の始点と終点の中点にする
     * */
    private void setContinueSharingPoint(double to){
    	Iterator it = tInfo.getAreaInfo().iterator();
        while (it.hasNext()) {
            AreaTopologyInfo aInfo = (AreaTopologyInfo) it.next();
            
            List list = aInfo.getLineInfo();
            int i = 0;
            // The index only advances when no line is removed, because after list.remove(i) the
            // next line moves into slot i and must be checked too.
            while (i < list.size()) {
            	OrientableLineInfo oInfo = (OrientableLineInfo) list.get(i);
            	PointTopologyInfo sInfo = oInfo.getStartInfo();
            	PointTopologyInfo eInfo = oInfo.getEndInfo();
            	// For example, a line from (0,0) to (0.0004,0) that falls within tolerance moves
            	// the previous end and the next start to (0.0002,0) and is then removed. For the
            	// first line the previous line is the last one, and for the last line the next
            	// line is the first one.
            	if(CalcFunc.isEqual(sInfo.getX(),sInfo.getY(), eInfo.getX(), eInfo.getY(), to)){
            		double centerX=(sInfo.getX()+eInfo.getX())/2.0d;
            		double centerY=(sInfo.getY()+eInfo.getY())/2.0d;

            		if(i != 0){
            			OrientableLineInfo preOInfo = (OrientableLineInfo) list.get(i - 1);
            			//直前の線の終点の座標を中点に変更
            			preOInfo.getEndInfo().setX(centerX);
            			preOInfo.getEndInfo().setY(centerY);
            			if (i != list.size() - 1) {
            				OrientableLineInfo nextOInfo = (OrientableLineInfo) list.get(i + 1);
            				//直後の線の始点の座標を中点に変更
            				nextOInfo.getStartInfo().setX(centerX);
            				nextOInfo.getStartInfo().setY(centerY);
            			} else {
            				//最後の線の場合、直後の線は最初の線
            				OrientableLineInfo nextOInfo = (OrientableLineInfo) list.get(0);
            				nextOInfo.getStartInfo().setX(centerX);
            				nextOInfo.getStartInfo().setY(centerY);
            			}
            		}else{
            			OrientableLineInfo nextOInfo = (OrientableLineInfo) list.get(i + 1);
            			//直後の線の始点の座標を中点に変更
            			nextOInfo.getStartInfo().setX(centerX);
            			nextOInfo.getStartInfo().setY(centerY);

            			//最初の線の場合、直前の線は最後の線
            			OrientableLineInfo preOInfo = (OrientableLineInfo) list.get(list.size() - 1);
            			preOInfo.getEndInfo().setX(centerX);
            			preOInfo.getEndInfo().setY(centerY);
            		}
                    //線の削除
                    list.remove(i);
                    continue;
            	}
            	i++;
            }
        }
    }

}
