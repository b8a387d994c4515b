package sxf.loader.topology;

import java.util.ArrayList;
import java.util.List;

/**
 * 線の端点の位相情報。接する他の端点を保持する。
 */
public class PointTopologyInfo {

	private Integer areaId;

	private Integer lineId;

	private Integer pointId;

	private double x;

	private double y;

	/**
	 * Holds other PointTopologyInfo objects. This class does not override equals, so the duplicate
	 * check compares references.
	 */
	private List touchingTopologyInfo = new ArrayList();

	/**
	 * The key has the form areaId:lineId:pointId, for example 3:17:20; TopologyInfo splits it
	 * back into the three ids.
	 */
	public String getUniqueKey() {
		return areaId + TopologyFunc.SEPARATOR + lineId + TopologyFunc.SEPARATOR + pointId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public void setLineId(Integer lineId) {
		this.lineId = lineId;
	}

	public Integer getPointId() {
		return pointId;
	}

	public void setPointId(Integer pointId) {
		this.pointId = pointId;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Returns the live list, so changes the caller makes show up here.
	 */
	public List getTouchingTopologyInfo() {
		return touchingTopologyInfo;
	}

	public void addTouchingTopologyInfo(PointTopologyInfo pInfo) {
		// A point already in the list is added only once, as in LineTopologyInfo.
		if (touchingTopologyInfo.contains(pInfo))
			return;
		touchingTopologyInfo.add(pInfo);
	}

	/**
	 * Replaces the list itself, so later adds go into the caller's list.
	 */
	public void setTouchingTopologyInfo(List touchingTopologyInfo) {
		this.touchingTopologyInfo = touchingTopologyInfo;
	}
}
