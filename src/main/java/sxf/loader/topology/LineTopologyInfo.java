/*
 * Stores a line's ID, its start and end points and the points touching it, and offers lookups,
 * reversal and replacement of an end by point ID.
 */
package sxf.loader.topology;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class LineTopologyInfo {

	private Integer lineId;

	private PointTopologyInfo startInfo;

	private PointTopologyInfo endInfo;

	/**
	 * Points touching the line, kept free of duplicates by addOnlineTouchingInfo; clear replaces
	 * this with a new empty list.
	 */
	private List onlineTouchingInfo;

	public LineTopologyInfo() {
		clear();
	}

	public void clear() {
		lineId = null;
		startInfo = null;
		endInfo = null;
		onlineTouchingInfo = new ArrayList();
	}

	public LineTopologyInfo getReverse() {
		// The copy keeps the line ID and swaps the ends, but its touching list starts empty
		// because the constructor calls clear.
		LineTopologyInfo lInfo = new LineTopologyInfo();

		lInfo.setLineId(getLineId());
		PointTopologyInfo sp = getStartInfo();
		PointTopologyInfo ep = getEndInfo();

		lInfo.setStartInfo(ep);
		lInfo.setEndInfo(sp);

		return lInfo;
	}

	public PointTopologyInfo getPointTopologyInfo(Integer pointId) {
		// The start is checked first, so a line whose two ends share the ID returns its start;
		// returns null when neither end matches.
		if (startInfo.getPointId().equals(pointId))
			return startInfo;
		if (endInfo.getPointId().equals(pointId))
			return endInfo;

		return null;
	}

	public void setSharingPoint(Integer pointId, PointTopologyInfo pInfo) {
		// Both ends are tested independently, so a line whose two ends share the ID has both ends
		// replaced.
		if (startInfo.getPointId().equals(pointId))
			startInfo = pInfo;
		if (endInfo.getPointId().equals(pointId))
			endInfo = pInfo;
	}

	public double[] getOnlineXList() {
		// The X and Y arrays are parallel, and both follow the order of the touching list.
		double[] arrays = new double[onlineTouchingInfo.size()];

		int i = 0;
		for (Iterator it = onlineTouchingInfo.iterator(); it.hasNext();) {
			PointTopologyInfo pInfo = (PointTopologyInfo) it.next();

			arrays[i] = pInfo.getX();
			i++;
		}

		return arrays;
	}

	public double[] getOnlineYList() {
		double[] arrays = new double[onlineTouchingInfo.size()];

		int i = 0;
		for (Iterator it = onlineTouchingInfo.iterator(); it.hasNext();) {
			PointTopologyInfo pInfo = (PointTopologyInfo) it.next();

			arrays[i] = pInfo.getY();
			i++;
		}

		return arrays;
	}

	public String getUniqueKey(Integer areaId) {
		return new StringBuffer(areaId.toString()).append(":").append(
				lineId.toString()).toString();
	}

	/**
	 * @return the lineId
	 */
	public Integer getLineId() {
		return lineId;
	}

	/**
	 * @param lineId
	 *            the lineId to set
	 */
	public void setLineId(Integer lineId) {
		this.lineId = lineId;
	}

	/**
	 * @return the startInfo
	 */
	public PointTopologyInfo getStartInfo() {
		return startInfo;
	}

	/**
	 * @param startInfo
	 *            the startInfo to set
	 */
	public void setStartInfo(PointTopologyInfo startInfo) {
		this.startInfo = startInfo;
	}

	/**
	 * @return the endInfo
	 */
	public PointTopologyInfo getEndInfo() {
		return endInfo;
	}

	/**
	 * @param endInfo
	 *            the endInfo to set
	 */
	public void setEndInfo(PointTopologyInfo endInfo) {
		this.endInfo = endInfo;
	}

	public List getOnlineTouchingInfo() {
		return onlineTouchingInfo;
	}

	public void addOnlineTouchingInfo(PointTopologyInfo pInfo) {
		// contains uses equals, so a point equal to one already listed is not added twice.
		if (onlineTouchingInfo.contains(pInfo))
			return;
		onlineTouchingInfo.add(pInfo);
	}

	public void setOnlineTouchingInfo(List onlineTouchingInfo) {
		// Stores the given list itself, so later changes made to that list show up here.
		this.onlineTouchingInfo = onlineTouchingInfo;
	}

	public String toString() {
		return new ToStringBuilder(this).append("lineId", lineId).append(
				"startInfo", startInfo).append("endInfo", endInfo).toString();
	}

}
