/*
 * Presents a LineTopologyInfo in either direction. With isReverse set, start and end are swapped
 * on both reads and writes, and writes go through to the wrapped line, so every view of that line
 * sees them. ID, touching points and key are passed through without regard to direction.
 */
package sxf.loader.topology;

import java.util.List;

/**
 * 向きを持った線分情報
 * 
 */
public class OrientableLineInfo {

	/**
	 * ベースラインに対して向きを反転して参照させる場合はtrue
	 */
	private boolean isReverse = false;

	private LineTopologyInfo lInfo;

	public OrientableLineInfo(LineTopologyInfo info) {
		lInfo = info;
	}

	public OrientableLineInfo(boolean reverse, LineTopologyInfo info) {
		this.isReverse = reverse;
		lInfo = info;
	}

	/**
	 * @return the startInfo
	 */
	public PointTopologyInfo getStartInfo() {
		// For a base line A→B, a reversed view gives start B and end A.
		if (isReverse)
			return lInfo.getEndInfo();

		return lInfo.getStartInfo();
	}

	/**
	 * @return the endInfo
	 */
	public PointTopologyInfo getEndInfo() {
		if (isReverse)
			return lInfo.getStartInfo();

		return lInfo.getEndInfo();
	}

	/**
	 * @param startInfo
	 *            the startInfo to set
	 */
	public void setStartInfo(PointTopologyInfo startInfo) {
		// Writing the start of a reversed view sets the base line's end.
		if (isReverse)
			lInfo.setEndInfo(startInfo);
		else
			lInfo.setStartInfo(startInfo);
	}

	/**
	 * @param endInfo
	 *            the endInfo to set
	 */
	public void setEndInfo(PointTopologyInfo endInfo) {
		if (isReverse)
			lInfo.setStartInfo(endInfo);
		else
			lInfo.setEndInfo(endInfo);
	}

	/**
	 * @return the lineId
	 */
	public Integer getLineId() {
		return lInfo.getLineId();
	}

	/**
	 * 
	 * @param pointId
	 * @return
	 */
	public PointTopologyInfo getPointTopologyInfo(Integer pointId) {
		// Matches on the base line's ends, so the direction of this view does not affect the
		// result.
		return lInfo.getPointTopologyInfo(pointId);
	}

	public void setSharingPoint(Integer pointId, PointTopologyInfo pInfo) {
		lInfo.setSharingPoint(pointId, pInfo);
	}

	/**
	 * @return the x
	 */
	public double[] getOnlineXList() {
		return lInfo.getOnlineXList();
	}

	/**
	 * @return the y
	 */
	public double[] getOnlineYList() {
		return lInfo.getOnlineYList();
	}

	public List getOnlineTouchingInfo() {
		return lInfo.getOnlineTouchingInfo();
	}

	public void addOnlineTouchingInfo(PointTopologyInfo pInfo) {
		lInfo.addOnlineTouchingInfo(pInfo);
	}

	/**
	 * id:id形式のキーを生成
	 * 
	 * @return
	 */
	public String getUniqueKey(Integer areaId) {
		// The key does not encode direction, so both orientations of one line give the same key.
		return lInfo.getUniqueKey(areaId);
	}

	/**
	 * @return the lInfo
	 */
	public LineTopologyInfo getLInfo() {
		return lInfo;
	}

	/**
	 * @return the isReverse
	 */
	public boolean isReverse() {
		return isReverse;
	}

}
