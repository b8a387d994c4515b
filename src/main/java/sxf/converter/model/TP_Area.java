/*
 * Collects the topology of one area: its numeric ID, whether it is the exterior, its orientable
 * links and its composite links. ringConnect closes the ring over the composite links. A single
 * composite link only has its start point adjusted. With two or more, the last link is connected
 * to the first, and the first is dropped when the connection succeeds.
 */
package sxf.converter.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TP_Area {

	private final int areaId;

	private final boolean exterior;

	/**
	 * Untyped lists; getLink and getCompositeLink cast each element, so only the matching types
	 * may be added.
	 */
	private List linkList = new ArrayList();
	private List compositeLinkList = new ArrayList();

	public TP_Area(int areaId, boolean exterior) {
		this.areaId = areaId;
		this.exterior = exterior;
	}

	public void addLink(TP_OrientableLink link) {
		this.linkList.add(link);
	}

	public int getAreaId() {
		return this.areaId;
	}

	public boolean isExterior() {
		return exterior;
	}

	public int getLinkSize() {
		return this.linkList.size();
	}

	public TP_OrientableLink getLink(int index) {
		return (TP_OrientableLink) this.linkList.get(index);
	}

	public void addCompositeLink(TP_CompositeLink link) {
		this.compositeLinkList.add(link);
	}

	public int getCompositeLinkSize() {
		return this.compositeLinkList.size();
	}

	public TP_CompositeLink getCompositeLink(int index) {
		return (TP_CompositeLink) this.compositeLinkList.get(index);
	}

	private TP_CompositeLink getFirstCompositeLink() {
		return (TP_CompositeLink) this.compositeLinkList.get(0);
	}

	private TP_CompositeLink getLastCompositeLink() {
		return (TP_CompositeLink) this.compositeLinkList.get(this.compositeLinkList.size() - 1);
	}

	public void ringConnect() {
		// Requires at least one composite link, since getFirstCompositeLink reads index 0.
		if (getCompositeLinkSize() < 2) {
			// 複合線が１以下の場合、始終点の整合は不要。
			// 始終点のみを同じにする。
			getFirstCompositeLink().adjustRingStartPoint();
			return;
		}

		TP_CompositeLink first = getFirstCompositeLink();
		TP_CompositeLink last = getLastCompositeLink();

		// Whether the first entry is dropped depends on what connect reports.
		if (last.connect(first)) {
			// 閉じられた場合は、中身がダブってしまうので、先頭は削除する。
			this.compositeLinkList.remove(0);
		}
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
