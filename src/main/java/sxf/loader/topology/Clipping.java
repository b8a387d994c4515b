/*
 * Clips an area against an outline that is stored as a ring of points. init turns the outline's
 * oriented lines into elements (one start point per line), a P21Ring and a ContainCheck. contained
 * and contain test whether either area lies inside the other, and mergeInterior or mergeExterior
 * splice the outline into another area's path at the points they share. Whenever merge returns
 * true it reruns init, so later calls on the same instance work against the enlarged ring.
 */
package sxf.loader.topology;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sxf.loader.model.P21Ring;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.ContainCheck;
import sxf.loader.util.IndexUtil;
import sxf.loader.validator.OtherFeatureDivideException;

/**
 * 歩行者系地物のクリッピング処理
 * 
 */
public class Clipping {

	/**
	 * 外郭の点列
	 */
	private List elements = new ArrayList();

	/**
	 * 包含時のクリッピング向け
	 */
	private ContainCheck contain;

	private P21Ring ring;

	public Clipping(AreaTopologyInfo aInfo) {
		init(aInfo);
	}

	/**
	 * 
	 * @param aInfo
	 * @param to
	 * @return
	 */
	public boolean contained(AreaTopologyInfo aInfo, double to) {
		// Here the argument is the container and this outline is the ring being tested, the
		// reverse of contain; a status of -1 counts as contained.
		ContainCheck check = new ContainCheck(TopologyGeomFunc
				.convertToP21Ring(aInfo));
		int status = check.containCheck(ring.getRingList(), to);
		if (status == -1)
			return true;

		// With exactly one shared point the rings only touch, so any other point of this outline
		// that is not outside the argument decides; two or more shared points give false.
		Map sharePoint = getSharePoint(aInfo);
		if (sharePoint.size() == 1) {
			// 共有点以外の点が引数の面の内側にあれば包含
			for (int i = 0; i < elements.size(); i++) {
				PointTopologyInfo pInfo = (PointTopologyInfo) elements.get(i);
				if (!sharePoint.containsKey(pInfo.getPointId())
						&& !check.isOut(pInfo.getX(), pInfo.getY()))
					return true;
			}
			return false;
		}

		return false;
	}

	/**
	 * 
	 * @param aInfo
	 * @param to
	 * @return
	 */
	public boolean contain(AreaTopologyInfo aInfo, double to) {
		// This local ring is the argument's ring; the field-backed contain tests it against this
		// outline.
		P21Ring ring = TopologyGeomFunc.convertToP21Ring(aInfo);
		int status = contain.containCheck(ring.getRingList(), to);
		if (status == -1)
			return true;

		Map sharePoint = getSharePoint(aInfo);
		if (sharePoint.size() == 1) {
			// 外郭の点が1つのみ接している
			List lineList = aInfo.getLineInfo();
			for (Iterator itr = lineList.iterator(); itr.hasNext();) {
				OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
				PointTopologyInfo pInfo = oInfo.getStartInfo();

				if (!sharePoint.containsKey(pInfo.getPointId())
						&& !contain.isOut(pInfo.getX(), pInfo.getY()))
					return true;
			}
			return false;
		} else
			// 接点が2点以上の場合は包含とみなさない
			return false;
	}

	public boolean mergeInterior(AreaTopologyInfo interior)
			throws OtherFeatureDivideException {
		return merge(interior, false);
	}

	public boolean mergeExterior(AreaTopologyInfo exterior)
			throws OtherFeatureDivideException {
		return merge(exterior, true);
	}

	/**
	 * Rebuilds the point list along the argument's lines (reversed for an interior). Points
	 * outside the outline are kept, and at a shared point where the angle test picks the outline,
	 * the outline's points up to the next shared point are appended while the argument's points
	 * are skipped until that point. Returns false for fewer than two shared points or for a trace
	 * that finds no end.
	 */
	private boolean merge(AreaTopologyInfo aInfo, boolean ext)
			throws OtherFeatureDivideException {
		Map sharePoint = getSharePoint(aInfo);
		if (sharePoint.size() < 2)
			// 共有点が2点未満であればクリッピング不要
			return false;

		// prevPt must be the point before the first processed start, because the angle test reads
		// it from the first shared point on.
		PointTopologyInfo prevPt = null;
		int idx = 0;
		List featureLineList = aInfo.getLineInfo();

		if (!ext)
			// 内郭は逆順にたどる
			featureLineList = aInfo.getReverseLineInfo();

		// 共通の点を最初に通過した点の手前から始める。(从经过的第一个点所连接的线开始)
		for (; idx < featureLineList.size(); idx++) {
			OrientableLineInfo oInfo = (OrientableLineInfo) featureLineList
					.get(idx);
			PointTopologyInfo ep = oInfo.getEndInfo();
			Integer pointId = ep.getPointId();

			if (sharePoint.containsKey(pointId)) {
				prevPt = oInfo.getStartInfo();

				break;
			}
		}

		// 現在のクリッピング処理で最終的に採用されている点(当前剪切处理中的最终采用点)
		List mergedPointList = new ArrayList();

		// 集約中の点(处理当中的的点)
		List sharePointList = new ArrayList();

		// クリップされたかどうか(是否被剪切)
		boolean merged = false;

		// 现在处理当中的剪切直线的终点
		PointTopologyInfo clipEndPoint = null;
		// 共有点に入る線分の次の線分から循環してたどる
		IndexUtil indexUtil = new IndexUtil(featureLineList.size(), idx + 1);
		for (int i = 0; i < indexUtil.size(); i++) {
			OrientableLineInfo oInfo = (OrientableLineInfo) featureLineList
					.get(indexUtil.getRealIndex(i));
			PointTopologyInfo sp = oInfo.getStartInfo();

			// 途中に他の点とあたっているかどうか。判断该点是否与别的点有重合的点。
			Integer pointId = sp.getPointId();
			if (sharePoint.containsKey(sp.getPointId())) {
				PointTopologyInfo ep = oInfo.getEndInfo();

				// 内郭の場合はclipping側を逆方向にたどる
				int clipIndex = ((Integer) sharePoint.get(pointId)).intValue();
				IndexUtil clipIndexUtil = new IndexUtil(!ext, elements.size(),
						clipIndex);
				// clipNextPt is the outline point that follows sp in the direction chosen by !ext.
				PointTopologyInfo clipNextPt = (PointTopologyInfo) elements
						.get(clipIndexUtil.getRealIndex(1));

				boolean clipTrace;
				if (!ext && (clipNextPt.equals(prevPt) || clipNextPt.equals(ep))) {
					// 内郭の線分がclipping側の次の点と重なる場合はたどらない
					clipTrace = false;

					merged = true;
				} else if (ext && clipNextPt.equals(ep)) {
					// 両方の線分にかすっているだけ
					clipTrace = false;
				} else {
					// Both angles are taken at sp from prevPt, one toward the argument's next
					// point and one toward the outline's next point; the smaller one tells which
					// side the outline leaves on.
					double angle1 = CalcFunc.angle(sp.getX(), sp.getY(), prevPt
							.getX(), prevPt.getY(), ep.getX(), ep.getY());
					double angle2 = CalcFunc.angle(sp.getX(), sp.getY(), prevPt
							.getX(), prevPt.getY(), clipNextPt.getX(),
							clipNextPt.getY());

					// 角度で考えるところ
					boolean left = angle1 < angle2;
					// 外郭ならleftのとき、内郭ならleftでないときclipping側をたどる
					clipTrace = (ext == left);
				}

				// When the point does not start a trace and no trace is open, it is held in
				// sharePointList until a later step keeps or drops it; while a trace is open it is
				// skipped, unless it is the trace's end, which closes the trace without being
				// added again.
				if (clipTrace) {
					// 剪切的场合
					merged = true;

					// 接続中の点を正式採用(之前处理当中的点加入采用点)
					mergedPointList.addAll(sharePointList);
					sharePointList.clear();

					mergedPointList.add(sp);
					// The walk runs from position 1 onward, since sp is already added, and stops
					// at the first outline point that is also shared.
					for (int j = 1; j < clipIndexUtil.size(); j++) {
						int realIndex = clipIndexUtil.getRealIndex(j);

						PointTopologyInfo pInfo = (PointTopologyInfo) elements
								.get(realIndex);
						mergedPointList.add(pInfo);

						if (sharePoint.containsKey(pInfo.getPointId())) {
							// 交差する
							clipEndPoint = pInfo;

							break;
						}
					}

					if (clipEndPoint == null) {
						// アサートエラー(正常動作ならばラインの終点も接触点を含むので
						// 必ず接触点がヒットするはず)
						System.out.println(new StringBuffer(
								"assert error!! [").append(
								aInfo.getFigureId()).append("]").toString());

						return false;
					}
				} else if (clipEndPoint == null) {
					// 剪切以外の情况。且暂时未被剪切。有可能是交点
					sharePointList.add(sp);
				} else if (clipEndPoint == sp) {
					// clipping側をたどった終点に到達したので剪切終了
					clipEndPoint = null;
				}

			} else {
				// An unshared point outside the outline is kept together with any held points.
				// Being outside during a trace, or inside with no trace open, means the area
				// crosses the outline elsewhere and throws. A point inside during a trace is
				// dropped.
				if (contain.isOut(sp.getX(), sp.getY())) {
					// 点が接していなくても、クリップ範囲の外部であれば抜き出します
					if (clipEndPoint != null) {
						throw new OtherFeatureDivideException();
					}
					mergedPointList.addAll(sharePointList);
					mergedPointList.add(sp);
				} else if (clipEndPoint == null) {
					// 剪切中でもないのにクリップ範囲内にあるのであればフィーチャをまたがっている
					throw new OtherFeatureDivideException();
				}

				sharePointList.clear();
			}

			// 一つ前の点を設定
			prevPt = sp;
		}

		// クリッピングされたかどうかを判断
		if (merged) {
			mergedPointList.addAll(sharePointList);

			// 先頭からclipping終点までを削除
			if (null != clipEndPoint) {
				// A trace still open at the end has wrapped round, so the list is cut from its
				// head through the first point equal to clipEndPoint.
				for (Iterator itr = mergedPointList.iterator(); itr.hasNext();) {
					PointTopologyInfo pInfo = (PointTopologyInfo) itr.next();

					itr.remove();
					if (pInfo.equals(clipEndPoint))
						break;
				}
			}
			if (mergedPointList.size() == 0) {
				throw new OtherFeatureDivideException();
			}
			// 始点と終点が同じ点であれば終点を削除
			PointTopologyInfo start = (PointTopologyInfo) mergedPointList
					.get(0);
			PointTopologyInfo end = (PointTopologyInfo) mergedPointList
					.get(mergedPointList.size() - 1);
			if (start.equals(end))
				mergedPointList.remove(mergedPointList.size() - 1);

			// toAreaTopologyInfo must read this list before init runs, because init clears
			// elements, which is this same list, and refills it from the new lines.
			elements = mergedPointList;

			AreaTopologyInfo mergedInfo = toAreaTopologyInfo();
			init(mergedInfo);
		}

		return merged;
	}

	/**
	 * 引数のAreaTopologyInfoの点列情報の中で、自分自身の点と共通する点を返却
	 * 
	 * スタートポイントのみで判定します。(返回点列中的相同的点。只在起始处判断。)
	 * 
	 * @param aInfo
	 * @return
	 */
	private Map getSharePoint(AreaTopologyInfo aInfo) {
		// Maps each point ID to its index in elements, for every outline point whose ID starts a
		// line of the argument; a repeated ID keeps its last index. For example, elements [7, 3,
		// 9] and starts {3, 9, 12} give {3→1, 9→2}.
		Set pointSet = new HashSet();
		Map sharePoint = new HashMap();

		List lineList = aInfo.getLineInfo();
		for (Iterator itr = lineList.iterator(); itr.hasNext();) {
			OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();

			PointTopologyInfo pInfo = oInfo.getStartInfo();
			Integer pointId = pInfo.getPointId();
			pointSet.add(pointId);
		}

		int index = 0;
		for (Iterator itr = elements.iterator(); itr.hasNext();) {
			PointTopologyInfo pInfo = (PointTopologyInfo) itr.next();
			Integer pointId = pInfo.getPointId();

			if (pointSet.contains(pointId)) {
				sharePoint.put(pointId, new Integer(index));
			}

			index++;
		}

		return sharePoint;
	}

	public AreaTopologyInfo toAreaTopologyInfo() {
		// Line i runs from element i-1 to element i, and the first line runs from the last point:
		// [A, B, C] gives C→A, A→B, B→C. elements must not be empty, and the new lines get no ID.
		List lineList = new ArrayList();
		PointTopologyInfo sp = (PointTopologyInfo) elements
				.get(elements.size() - 1);

		for (int i = 0; i < elements.size(); i++) {
			PointTopologyInfo ep = (PointTopologyInfo) elements.get(i);

			LineTopologyInfo lInfo = new LineTopologyInfo();
			lInfo.setStartInfo(sp);
			lInfo.setEndInfo(ep);
			OrientableLineInfo oInfo = new OrientableLineInfo(lInfo);

			lineList.add(oInfo);
			sp = ep;
		}

		AreaTopologyInfo aInfo = new AreaTopologyInfo();
		aInfo.setLineInfo(lineList);

		return aInfo;
	}

	/**
	 * 状態を初期化
	 */
	private void init(AreaTopologyInfo aInfo) {
		elements.clear();

		for (Iterator itr = aInfo.getLineInfo().iterator(); itr.hasNext();) {
			OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();

			elements.add(oInfo.getStartInfo());
		}

		ring = TopologyGeomFunc.convertToP21Ring(aInfo);

		if (contain == null)
			contain = new ContainCheck(ring);
		else
			contain.setElement(ring);
	}
}
