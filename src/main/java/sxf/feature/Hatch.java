/*
 * Abstract serializable base for hatch records. It holds a layer, an outId, an array of inner ids
 * and a raw attribute map, which both concrete hatch classes in this package inherit.
 */
package sxf.feature;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class Hatch implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int layer;

	private int outId;

	/**
	 * Only setNumber writes it and only the reflective toString shows it. getNumber reports the
	 * length of inId instead, e.g. 3 for {4, 9, 12}, whatever value was stored here.
	 */
	private int number;

	private int[] inId;
	
	/**
	 * Starts as an empty HashMap, so getAttrMap returns a non-null map unless setAttrMap is given
	 * null.
	 */
	private Map attrMap = new HashMap();

	public int[] getInId() {
		return inId;
	}

	public void setInId(int[] inId) {
		this.inId = inId;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	// Derived from the inner ids rather than the stored number
	public int getNumber() {
		return inId == null ? 0 : inId.length;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getOutId() {
		return outId;
	}

	public void setOutId(int outId) {
		this.outId = outId;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	public Map getAttrMap() {
		return attrMap;
	}
	
	public void setAttrMap(Map attrMap) {
		this.attrMap = attrMap;
	}
}
