/*
 * Builds a closed ring from line and arc elements. The full constructor checks that each element's
 * start meets the previous element's end, counting last to first, within tolerance. It then
 * flattens every element into its parts, rejects self-crossings, turns a clockwise ring
 * counter-clockwise and snaps each arc's end onto the next start. The lighter constructors skip
 * some of these steps. The rlist array is the only geometry held, and coordinates, equality,
 * bounds and text output are all derived from it.
 */
package sxf.loader.model;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.List;

import sxf.loader.util.ArcFunc;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.ElementFunc;
import sxf.loader.util.RepresentativePointUtil;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;

/**
 * 由数个直线、圆弧 、椭圆弧围成的环
 *
 */

public class P21Ring extends P21Spatial {
	/**
	 * Ring parts in traversal order, where each part's end is meant to meet the next part's start.
	 */
	private P21RingElement[] rlist;
	private boolean visible; //可见性 
	
	/**
	 * 构造环
	 * @param elements 组成环的数个直线、圆弧 、椭圆弧
	 * @param selfCrossTo 自相交容差
	 * @param areaClosureTo 面封闭容差
	 * @throws CCurveRingException 环未封闭
	 * @throws CCurveRingSelfCrossException 环存在自相交
	 */
	public P21Ring(P21RingElement[] elements, double selfCrossTo, double areaClosureTo) 
			throws CCurveRingException, CCurveRingSelfCrossException {
		// Starting from the last element's end makes the first comparison check the wrap-around
		// joint from last to first.
		P21RingElement element = elements[elements.length - 1];
		double prevX = element.getEndX();
		double prevY = element.getEndY();
		// 验证各部分是否形成闭合环
		for (int i = 0; i < elements.length; i++) {
			element = elements[i];
			double xx = element.getStartX();
			double yy = element.getStartY();

			// A gap larger than the tolerance is reported at the gap's midpoint. For example, an
			// end at (10,0) and a start at (10,0.002) with tolerance 0.001 are reported at
			// (10,0.001).
			if (!CalcFunc.isEqual(xx, yy, prevX, prevY, areaClosureTo)) {
				throw new CCurveRingException((xx + prevX) / 2, (yy + prevY) / 2);
			}

			prevX = element.getEndX();
			prevY = element.getEndY();
		}
		
		// 将组成环的每个要素拆分为各部分
		rlist = new P21RingElement[ElementFunc.getElementSize(elements)];
		// The next free slot in rlist, advanced by the part count of each element as it is copied
		// in.
		int count = 0;
		for (int i = 0; i < elements.length; i++) {
			element = elements[i];
			P21RingElement[] partList = element.getPartClass(); 
			System.arraycopy(partList, 0, rlist, count, partList.length);
			count += partList.length;
		}
		
		// 判断环内是否存在自相交
		if (CalcFunc.isSelfCross(this, selfCrossTo)) {
			throw new CCurveRingSelfCrossException(CalcFunc.getSelfCross(this, selfCrossTo));
		}

		// 如果是顺时针 就更改为逆时针
		if (CalcFunc.isClockWise(rlist)) {
			this.reverse();
		}
		// 以后一要素的起点修正圆弧的终点
		this.convertArcPoint(); 
	}
	
	/**
	 * 构造环
	 * @param elements 组成环的数个直线、圆弧 、椭圆弧
	 * @param samePointTo 相同点容差
	 * @throws CCurveRingException
	 */
	public P21Ring(P21RingElement[] elements, double samePointTo) throws CCurveRingException {
		P21RingElement element = elements[elements.length - 1];
		double prevX = element.getEndX();
		double prevY = element.getEndY();
		for (int i = 0; i < elements.length; i++) {
			element = elements[i];
			double xx = element.getStartX();
			double yy = element.getStartY();

			if (!CalcFunc.isEqual(xx, yy, prevX, prevY, samePointTo)) {
				throw new CCurveRingException((xx + prevX) / 2, (yy + prevY) / 2);
			}

			prevX = element.getEndX();
			prevY = element.getEndY();
		}

		rlist = new P21RingElement[ElementFunc.getElementSize(elements)];
		int count = 0;

		for (int i = 0; i < elements.length; i++) {
			element = elements[i];
			P21RingElement[] partList = element.getPartClass();
			System.arraycopy(partList, 0, rlist, count, partList.length);
			count += partList.length;
		}

		if (CalcFunc.isClockWise(rlist)) {
			reverse();
		}
		
		this.convertArcPoint(); //以后一要素的起点修正圆弧的终点
	}

	/**
	 * 不另外构造ring，引用已有的list
	 * @param elements
	 */
	public P21Ring(P21RingElement[] elements) {
		rlist = elements;
		if (CalcFunc.isClockWise(rlist)) {
			reverse();
		}
	}
	
	/**
	 * Builds a ring from the parts of one element, for example a closed polyline split into
	 * segments.
	 */
	public P21Ring(P21RingElement element) {
		P21RingElement[] partList = element.getPartClass();
		rlist = new P21RingElement[partList.length];
		System.arraycopy(partList, 0, rlist, 0, partList.length);
		if (CalcFunc.isClockWise(rlist)) {
			reverse();
		}	
	}

	/**
	 * Reverses both the order of the list and the direction of each element, so each start again
	 * meets the previous end.
	 */
	public void reverse() {
		CalcFunc.reverse(rlist);

		for (int i = 0; i < rlist.length; i++) {
			P21RingElement element = rlist[i];
			element.reverse();
		}
	}

	/**
	 * One entry per part, taken from its start point, so the closing point is not repeated. n
	 * parts give n coordinates.
	 */
	public double[] getX() {
		double[] x = new double[rlist.length];
		for (int i = 0; i < rlist.length; i++) {
			x[i] = rlist[i].getStartX();
		}
		return x;
	}

	public double[] getY() {
		double[] y = new double[rlist.length];
		for (int i = 0; i < rlist.length; i++) {
			y[i] = rlist[i].getStartY();
		}
		return y;
	}

	public int getCount() {
		return rlist.length;
	}

	public boolean isEqual(P21Spatial spatial, double to) {
		if (!(spatial instanceof P21Ring))
			return false;
		
		P21Ring ring = (P21Ring) spatial;

		if (getCount() != ring.getCount()) {
			return false;
		}

		// Looks in the other ring for the part whose start matches this ring's first start, so two
		// rings that begin at different vertices can still be compared.
		int index = -1;
		for (int i = 0; i < getCount(); i++) {
			if (CalcFunc.isEqual(rlist[0].getStartX(), rlist[0].getStartY(), ring.rlist[i].getStartX(), ring.rlist[i].getStartY(), to)) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return false;
		}

		double[] xx, yy;
		// The other ring's coordinates are rotated to start at the matching vertex, then compared
		// point by point with this ring's coordinates.
		if (index == 0) {
			xx = ring.getX();
			yy = ring.getY();
		} else {
			xx = this.slide(ring.getX(), index);
			yy = this.slide(ring.getY(), index);
		}

		return CalcFunc.isEqual(getX(), getY(), xx, yy, to);
	}

	/**
	 * Rotates left by index, for example slide([a,b,c,d], 1) gives [b,c,d,a].
	 */
	private double[] slide(double[] src, int index) {
		double[] dest = new double[src.length];
		int len = src.length - index;
		System.arraycopy(src, index, dest, 0, len);
		System.arraycopy(src, 0, dest, len, index);
		return dest;
	}
	
	public boolean range(Double xmin, Double ymin, Double xmax, Double ymax) {
		// The bounds come from the area made from the ring, so arcs count with their curved extent
		// and not only their end points.
		Area area = CalcFunc.convertToArea(this);
		Rectangle2D rec = area.getBounds2D();
		return super.range(xmin, ymin, xmax, ymax, ArcFunc.getRectangleX(rec), ArcFunc.getRectangleY(rec));
	}

	/**
	 * Sets each arc's end to the next part's start so arc joints meet exactly after the
	 * tolerance-based closure check. The loop stops before the last part, so a final arc is left
	 * as it is.
	 */
	private void convertArcPoint(){
		for (int i = 0; i < rlist.length-1; i++) {
			P21Spatial arcSp = rlist[i];
			if(arcSp instanceof P21Arc){
				P21Arc p21Arc = (P21Arc)arcSp;
				P21RingElement nextElement = rlist[i+1];
				p21Arc.setEndX(nextElement.getStartX());
				p21Arc.setEndY(nextElement.getStartY());
				this.rlist[i] = p21Arc; //更新
			}
		}
	}
	
	public P21RingElement[] getRingList() {
		return rlist;
	}

	/**
	 * Replaces the whole list and turns it counter-clockwise again, with no closure check.
	 */
	public void setSplist(P21RingElement[] elist) {
		this.rlist = elist;
		if (CalcFunc.isClockWise(rlist)) {
			this.reverse();
		}
	}

	public P21RingElement getRingElement(int index){
		return rlist[index];
	}
	
	/**
	 * Replaces the part at index with the segments of the given line, so the length becomes old +
	 * parts - 1. For example, 4 parts plus a 3-vertex line give 5. Orientation is not checked
	 * again here.
	 */
	public void setElement(int index, P21Line element){
		P21RingElement[] parts = element.getPartClass();
		P21RingElement[] newList = new P21RingElement[rlist.length + parts.length - 1];
		// At index 0 there is no prefix to copy, and at the last index there is no suffix to copy.
		if(index > 0){
			System.arraycopy(rlist, 0, newList, 0, index);
		}
		System.arraycopy(parts, 0, newList, index, parts.length);
		if(index < rlist.length -1){
			System.arraycopy(rlist, index + 1, newList, index + parts.length, rlist.length - index - 1);	
		}
		this.rlist = newList;
	}
	
	/**
	 * 获取代表点
	 */
	public double[] getRepresentationPoint() {
		return RepresentativePointUtil.getRepresentationPoint(this, null);
	}
	
	/**
	 * Prints each part's start on its own line, then the last part's end, so a closed ring shows
	 * its first point again at the end. An empty list throws ArrayIndexOutOfBoundsException.
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		for(int i=0;i<rlist.length;i++){
			buf.append(rlist[i].getStartX()).append(",").append(rlist[i].getStartY());
			buf.append("\n");
		}
		buf.append(rlist[rlist.length-1].getEndX());
		buf.append(",");
		buf.append(rlist[rlist.length-1].getEndY());
		buf.append("\n");
		return buf.toString();
	}

	/**
	 * Adds the arcs to the caller's list in ring order; lines are skipped.
	 */
	public void getArcInfo(List arcList) {
		for (int i = 0; i < rlist.length; i++) {
			P21RingElement element = rlist[i];
			if (element instanceof P21Arc) {
				arcList.add(((P21Arc) element));
			}
			
		}
	}
	
	/**
	 * 判断环是否包含圆弧要素
	 * @return
	 */
	public boolean isContainArc(){
		for(int i=0;i<rlist.length;i++){
			if(rlist[i] instanceof P21Arc)
				return true;
		}
		return false;
	}
	
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Only 1 means visible, and any other value means hidden.
	 */
	public void setVisible(int visible) {
		if(visible == 1){
			this.visible = true;
		}
		else{
			this.visible = false;
		}
	}
}
