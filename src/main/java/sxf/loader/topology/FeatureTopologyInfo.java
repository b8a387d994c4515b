/*
 * Holds one feature's exterior, interiors and layer, and applies two operations against another
 * feature. clipping cuts a plant's exterior out of this feature with a single Clipping instance,
 * working through each interior and then the exterior; it can remove interiors, add the plant
 * outline as an interior or replace the exterior. intersect gathers the exterior segments of both
 * features that lie inside or on the other, chains them into closed rings and returns them with
 * both features' interiors. The exterior's Area is cached in bounds and dropped when clipping
 * replaces the exterior.
 */
package sxf.loader.topology;

import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sxf.loader.util.ContainCheck;
import sxf.loader.validator.OtherFeatureDivideException;
import sxf.loader.validator.PlantContainException;

/**
 * 個々のフィーチャの制約を保持するクラス
 * 
 */
public class FeatureTopologyInfo {

	/**
	 * フィーチャID
	 */
	private final String figureId;

	/**
	 * 所属するレイヤーの名称
	 */
	private String layerName;

	/**
	 * 外郭
	 */
	private AreaTopologyInfo exterior;

	/**
	 * 内郭
	 */
	private List interiorList;

	/**
	 * 範囲(一度生成したらキャッシュする)
	 */
	private Area bounds;

	/**
	 * コンストラクタ
	 * 
	 * @param figureId
	 */
	public FeatureTopologyInfo(String figureId) {
		this.figureId = figureId;
	}

	/**
	 * getter
	 * 
	 * @return the figureId
	 */
	public String getFigureId() {
		return figureId;
	}

	/**
	 * @return the layerName
	 */
	public String getLayerName() {
		return layerName;
	}

	/**
	 * @param layerName
	 *            the layerName to set
	 */
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	/**
	 * @return the exterior
	 */
	public AreaTopologyInfo getExterior() {
		return exterior;
	}

	/**
	 * @param exterior
	 *            the exterior to set
	 */
	public void setExterior(AreaTopologyInfo exterior) {
		this.exterior = exterior;
	}

	/**
	 * @return the interiorList
	 */
	public List getInteriorList() {
		return interiorList;
	}

	/**
	 * @param interiorList
	 *            the interiorList to set
	 */
	public void setInteriorList(List interiorList) {
		this.interiorList = interiorList;
	}

	/**
	 * 外郭の範囲の複製を返却
	 * 
	 * @return
	 */
	private Area getBounds() {
		// Callers intersect and subtract the result in place, so a clone is returned to keep the
		// cached Area unchanged.
		if (bounds == null)
			bounds = TopologyGeomFunc.convertToArea(exterior);

		return (Area) bounds.clone();
	}

	/**
	 * 
	 * @param plant
	 * @param to
	 * @return
	 */
	public boolean clipping(FeatureTopologyInfo plant, double to)
			throws PlantContainException, OtherFeatureDivideException {
		// Returns false when the areas do not overlap. Throws PlantContainException when this
		// feature lies wholly inside the plant, which shows up as an empty difference or as an
		// intersection equal to the whole bounds.
		Area plantBounds = plant.getBounds();
		Area intersectBounds = getBounds();
		intersectBounds.intersect(plantBounds);
		if (intersectBounds.isEmpty())
			// 交差点が存在しない => 範囲外
			return false;

		Area substructBounds = getBounds();
		substructBounds.subtract(plantBounds);
		if (substructBounds.isEmpty() || intersectBounds.equals(getBounds()))
			throw new PlantContainException();

		boolean clipped = false;
		// The same Clipping instance handles every interior and then the exterior, so each
		// successful merge enlarges the outline that later steps test against.
		Clipping clipping = new Clipping(plant.getExterior());
		List interiors = null;

		if (interiorList != null) {
			// 内郭のクリッピング処理
			interiors = new ArrayList(interiorList);
			// Working on a copy leaves interiorList untouched if the method returns early or clips
			// nothing.
			for (Iterator itr = interiors.iterator(); itr.hasNext();) {
				AreaTopologyInfo aInfo = (AreaTopologyInfo) itr.next();

				// A plant that lies inside one of the interiors needs no cut; returning here
				// discards any interiors already removed from the copy.
				if (clipping.contained(aInfo, to)) {
					return false;
				}

				if (clipping.contain(aInfo, to)) {
					itr.remove();
					clipped = true;
				} else if (clipping.mergeInterior(aInfo)) {
					itr.remove();
					clipped = true;
				}
			}
		}

		// A plant that lies inside the exterior becomes a new interior, taken from the outline as
		// already merged with any interiors. Otherwise the exterior merge replaces the exterior
		// with the merged outline and drops the cached bounds.
		if (clipping.contained(exterior, to)) {
			if (interiors == null) {
				interiors = new ArrayList();
			}

			// クリップ範囲をinteriorとして取り込む
			AreaTopologyInfo aInfo = clipping.toAreaTopologyInfo();
			interiors.add(aInfo);

			clipped = true;
		} else if (clipping.mergeExterior(exterior)) {
			// 次に自分自身をクリッピング
			AreaTopologyInfo aInfo = clipping.toAreaTopologyInfo();

			exterior = aInfo;
			clipped = true;
			bounds = null;
		}

		// interiorList stays null when it was null and only the exterior was merged.
		if (clipped)
			interiorList = interiors;

		return clipped;
	}

	/**
	 * 自身と引数の地物の外郭が重なる部分をintersectionとして抽出する
	 * 
	 * @param feature
	 * @param to
	 * @return
	 */
	public SideWalkIntersection intersect(FeatureTopologyInfo feature,
			double to) {
		// Returns null when either feature lies in an interior of the other, when no segment
		// qualifies, or when no chain closes into a ring.
		if (isInInterior(feature, to) || feature.isInInterior(this, to))
			// どちらかが相手の内郭の中にあれば不要
			return null;

		List segmentList = collectSegment(feature);
		if (segmentList.isEmpty()) {
			return null;
		}

		List intersectList = new ArrayList();
		// Points where two or more segments start are forks. At a fork the chain must not involve
		// a shared segment, and it skips a candidate for which isSameFeature holds.
		Set duplicatePointId = getDuplicatePoint(segmentList);

		// 抽出対象となるセグメントが存在する限り繰り返し処理
		while (!segmentList.isEmpty()) {
			// 中身を削除しながら連鎖させるのでremove
			SideWalkSegment start = (SideWalkSegment) segmentList.remove(0);
			SideWalkSegment base = start;

			List list = new ArrayList();
			list.add(base);

			// リングが成立しなかったかどうか
			boolean error = false;

			// 次に接続しているものが無いかチェック
			while (true) {
				// Each pass links at most one segment for which base.isNext holds and removes it
				// from segmentList. The chain ends when base links back to start; it is discarded
				// when nothing links or nothing remains, and its consumed segments are lost.
				boolean flag = false;

				for (Iterator itr = segmentList.iterator(); itr.hasNext();) {
					SideWalkSegment segment = (SideWalkSegment) itr.next();

					if (base.isNext(segment)) {
						// 不連続チェック
						if (duplicatePointId.contains(segment.getStart()
								.getPointId())) {
							// 複数のセグメントが通過する点では共有セグメントは現れないはず
							if (!(!base.isShareSegment() && !segment
									.isShareSegment())) {
								throw new AssertionError(
										"共通部分の抽出アルゴリズムに問題あり(3)");
							} else if (base.isSameFeature(segment)) {
								// 同じ地物はintersect無視
								continue;
							}
						}

						itr.remove();
						list.add(segment);
						base = segment;

						flag = true;
						break;
					}
				}

				// リングになってたら終了
				if (!base.isNext(start)) {
					if (segmentList.isEmpty()) {
						// リングにならないまま要素がなくなった
						error = true;
						break;
					} else if (!flag) {
						// リングが成立せず、接続できるセグメントも無い
						error = true;
						break;
					}
				} else {
					// リングになったので成立
					break;
				}
			}

			// Each closed chain becomes one AreaTopologyInfo whose lines follow chain order.
			if (!error) {
				AreaTopologyInfo intersect = new AreaTopologyInfo();
				for (Iterator itr = list.iterator(); itr.hasNext();) {
					SideWalkSegment segment = (SideWalkSegment) itr.next();

					intersect.addLineInfo(segment.getOrientableLineInfo());
				}

				intersectList.add(intersect);
			}
		}

		if (intersectList.isEmpty())
			return null;

		AreaTopologyInfo[] intersections = (AreaTopologyInfo[]) intersectList
				.toArray(new AreaTopologyInfo[intersectList.size()]);

		// The interiors of both features are passed along without filtering.
		List interiors = new ArrayList();
		if (getInteriorList() != null)
			interiors.addAll(getInteriorList());
		if (feature.getInteriorList() != null)
			interiors.addAll(feature.getInteriorList());

		AreaTopologyInfo[] interiorArray = (AreaTopologyInfo[]) interiors
				.toArray(new AreaTopologyInfo[interiors.size()]);

		return new SideWalkIntersection(intersections, interiorArray);
	}

	/**
	 * 
	 * @param feature
	 * @param to
	 * @return
	 */
	protected boolean isInInterior(FeatureTopologyInfo feature, double to) {
		// this is in interior for given feature if:
		// (1) there exist some interiors
		// (2) one is a super area for given feature(i.e.
		// intersection area=feature area)
		if (interiorList == null || interiorList.isEmpty())
			return false;

		// True when some interior, intersected with the feature's exterior Area, equals that Area,
		// meaning the feature's exterior lies wholly inside that interior.
		Area featureBounds = feature.getBounds();
		for (Iterator itr = interiorList.iterator(); itr.hasNext();) {
			AreaTopologyInfo aInfo = (AreaTopologyInfo) itr.next();

			Area area = TopologyGeomFunc.convertToArea(aInfo);
			area.intersect(featureBounds);

			if (area.equals(featureBounds))
				return true;
		}

		return false;
	}

	/**
	 * リストの要素の始点が2つ以上登場するものを返却します。
	 * 
	 * @param segmentList
	 * @return
	 */
	private Set getDuplicatePoint(List segmentList) {
		// Collects the start point IDs that occur on more than one segment; for example, starts 1,
		// 2, 1 give {1}.
		Set pointIdSet = new HashSet();
		Set duplicate = new HashSet();

		for (Iterator itr = segmentList.iterator(); itr.hasNext();) {
			SideWalkSegment segment = (SideWalkSegment) itr.next();
			Integer pointId = segment.getStart().getPointId();

			if (!pointIdSet.add(pointId)) {
				duplicate.add(pointId);
			}
		}

		return duplicate;
	}

	/**
	 * 自身、及び、引数の地物の外郭線から、重なる部分を構成するセグメントのリストを返却します。
	 * 
	 * @param another
	 * @return
	 */
	protected List collectSegment(FeatureTopologyInfo another) {
		// Segments are paired by getKey. A segment present in only one feature is kept when its
		// midpoint is not outside the other exterior. A paired segment is kept once, from this
		// feature and marked as same, when both orientations agree, and is dropped from both
		// features when they differ.
		Map thisSegmentMap = convertToSegment(this);
		Map anotherSegmentMap = convertToSegment(another);

		List segmentList = new LinkedList();

		// 包含チェック用の構造を作っておく
		ContainCheck anotherContain = new ContainCheck(TopologyGeomFunc
				.convertToP21Ring(another.exterior));

		for (Iterator itr = thisSegmentMap.values().iterator(); itr.hasNext();) {
			SideWalkSegment thisSegment = (SideWalkSegment) itr.next();
			SideWalkSegment anotherSegment = (SideWalkSegment) anotherSegmentMap
					.get(thisSegment.getKey());

			if (anotherSegment == null) {
				// 対となるセグメントが無い場合は、セグメントの中点で包含チェック
				double[] pt = thisSegment.getMiddlePoint();
				if (!anotherContain.isOut(pt[0], pt[1])) {
					// 相手面の内部にあるので追加
					segmentList.add(thisSegment);
				}

				continue;
			}

			if (thisSegment.orientation() == anotherSegment.orientation()) {
				// 向きも同じ => 一致してる部分のセグメントなので追加
				thisSegment.setSameSegment(true);

				segmentList.add(thisSegment);
			}
		}

		ContainCheck thisContain = new ContainCheck(TopologyGeomFunc
				.convertToP21Ring(exterior));

		// This second pass adds only the other feature's unpaired segments, since paired ones were
		// settled in the first pass.
		for (Iterator itr = anotherSegmentMap.values().iterator(); itr
				.hasNext();) {
			SideWalkSegment anotherSegment = (SideWalkSegment) itr.next();
			SideWalkSegment thisSegment = (SideWalkSegment) thisSegmentMap
					.get(anotherSegment.getKey());

			if (thisSegment == null) {
				// 相手の地物のみ持っているセグメントの場合はセグメントの中点で包含チェック
				double[] pt = anotherSegment.getMiddlePoint();
				if (!thisContain.isOut(pt[0], pt[1])) {
					// 自身の面内部に含まれているので追加
					segmentList.add(anotherSegment);
				}
			}
		}

		return segmentList;
	}

	/**
	 * 外郭の線分をキーごとのセグメントに変換
	 * 
	 * @param feature
	 * @return
	 */
	private Map convertToSegment(FeatureTopologyInfo feature) {
		// Makes one segment per exterior line, keyed by getKey; a repeated key keeps the last
		// line.
		Map result = new HashMap();

		AreaTopologyInfo exterior = feature.getExterior();
		for (Iterator itr = exterior.getLineInfo().iterator(); itr.hasNext();) {
			OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();

			SideWalkSegment segment = new SideWalkSegment(exterior, oInfo);
			result.put(segment.getKey(), segment);
		}

		return result;
	}
}
