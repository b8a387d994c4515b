/*
 * Holds a line as parallel x and y vertex arrays, built from a straight line, a polyline, a
 * label's vertices, two end points or two arrays. The first and last entries act as the start and
 * end point. getPartClass splits the vertices into two-point segments, which P21Ring collects into
 * its element list. The crossing and adjacency checks then compare such a segment with its
 * neighbours in the ring, and arc neighbours go through getCross first. reverse flips both arrays
 * in place, so anything that shares the arrays sees the new order.
 */
package sxf.loader.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

import sxf.feature.Label;
import sxf.feature.Line;
import sxf.feature.Polyline;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.util.ArcFunc;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.RepresentativePointUtil;

/**
 * 将线型要素封装成P21格式_要素类
 * 与sxf.feature.Line对应
 *
 */
public class P21Line extends P21RingElement {
	
	/**
	 * Vertex coordinates paired by index; x and y are expected to have the same length.
	 */
	private double[] x;
	private double[] y;

	/**
	 * 构造 直线
	 * @param line sxf.feature.Line
	 */
	public P21Line(Line line) {
		x = new double[2];
		y = new double[2];
		x[0] = line.getStartX();
		y[0] = line.getStartY();
		x[1] = line.getEndX();
		y[1] = line.getEndY();
	}

	/**
	 * 构造 多段线
	 * @param polyline sxf.feature.Polyline
	 */
	public P21Line(Polyline polyline) {
		x = polyline.getX();
		y = polyline.getY();
	}

	/**
	 * 构造 Label
	 * @param label sxf.feature.Label
	 */
	public P21Line(Label label) {
		x = label.getVertexX();
		y = label.getVertexY();
	}
	
	/**
	 * Builds a two-vertex segment; getPartClass uses this to create each part.
	 */
	public P21Line(double startX, double startY, double endX, double endY) {
		x = new double[2];
		y = new double[2];
		x[0] = startX;
		y[0] = startY;
		x[1] = endX;
		y[1] = endY;
	}

	/**
	 * The arrays are stored by reference, so a later reverse() also reorders the caller's arrays.
	 */
	public P21Line(double[] x, double[] y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Number of vertices, not segments; a two-point line gives 2.
	 */
	public int getCount() {
		return x.length;
	}

	/**
	 * 判断是否在矩形框内
	 * @param xmin
	 * @param ymin
	 * @param xmax
	 * @param ymax
	 */
	public boolean range(Double xmin, Double ymin, Double xmax, Double ymax) {
		return range(xmin, ymin, xmax, ymax, x, y);
	}

	/**
	 * 判断是否和点集相同
	 * @param spatial 点集
	 * @param to 容差
	 */
	public boolean isEqual(P21Spatial spatial, double to) {
		if (!(spatial instanceof P21Line)) {
			return false;
		}

		P21Line line = (P21Line) spatial;
		return CalcFunc.isPartEqual(x, y, line.x, line.y, to);
	}
	
	public double[] getX() {
		return x;
	}

	public void setX(double[] x) {
		this.x = x;
	}

	public double[] getY() {
		return y;
	}

	public void setY(double[] y) {
		this.y = y;
	}

	/**
	 * Start and end read the first and last array entries, so an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public double getStartX() {
		return x[0];
	}
	
	public double getStartY() {
		return y[0];
	}
	
	public double getEndX() {
		return x[x.length - 1];
	}
	
	public double getEndY() {
		return y[y.length - 1];
	}

	/**
	 * 将多段线拆分为各个线段
	 */
	public P21RingElement[] getPartClass() {
		// With n vertices this gives n-1 segments: (0,0),(1,0),(1,1) becomes (0,0)-(1,0) and
		// (1,0)-(1,1). A single vertex gives an empty array, and no vertices gives a negative
		// size, which throws NegativeArraySizeException.
		P21RingElement[] elements = new P21Line[getCount() - 1];
		for (int i = 0; i < elements.length; i++) {
			elements[i] = new P21Line(x[i], y[i], x[i + 1], y[i + 1]);
		}
		return elements;
	}
	
	public int getSegmentCount() {
		return getCount() - 1;
	}

	/**
	 * Checks whether the previous element's start point touches this element. Only the first and
	 * last vertices are used, which for a part from getPartClass is the whole segment.
	 */
	public boolean isOnBeforePoint(P21RingElement before, double to) {
		if(before instanceof P21Arc){
			List crossList = getCross(before, to);// 计算当前要素和前一要素是否存在交点
			// When the arc crosses this line in more than one place, the answer comes from the
			// end-start test below. With one crossing or none, control falls through to the
			// point-on-segment test.
			if (crossList != null && crossList.size() > 1) {
				if(CalcFunc.isEqual(getEndX(), getEndY(), before.getStartX(), before.getStartY() , to)) // 如果当前要素的终点和前一要素的起点距离在容差内 返回false
					return false;
				return true;
			}
		}
		
		if (CalcFunc.isOn(getStartX(), getStartY(), getEndX(), getEndY(), before.getStartX(), before.getStartY() , to))
			return true;
		return false;
	}

	/**
	 * Same decision as isOnBeforePoint, but it returns the offending point instead of a flag, or
	 * null when there is none.
	 */
	public SXFErrPoint getOnBeforePoint(P21RingElement before, double to) {
		if(before instanceof P21Arc){
			List crossList = getCross(before, to);// 计算当前要素和前一要素是否存在交点
			if (crossList != null && crossList.size() > 1) {
				if(CalcFunc.isEqual(getEndX(), getEndY(), before.getStartX(), before.getStartY() , to))
					return null;
				// The first crossing that is not within tolerance of this segment's start is
				// returned. A crossing near the start is the normal joint, so it is skipped; if
				// all crossings are skipped, the point-on-segment test below decides.
				for (int i = 0; i < crossList.size(); i++) {// 遍历交点
					if (crossList.get(i) instanceof SXFErrPoint) {
						SXFErrPoint errPoint = (SXFErrPoint) crossList.get(i);
						if (!CalcFunc.isEqual(getStartX(), getStartY(), errPoint.getX(), errPoint.getY(), to)) {// 判断交点与当前要素的起始点的容差
							return errPoint;
						}
					}
				}
			}
		}
		
		if (CalcFunc.isOn(getStartX(), getStartY(), getEndX(), getEndY(), before.getStartX(), before.getStartY() , to))
			return new SXFErrPoint(before.getStartX(), before.getStartY());
		return null;
	}

	/**
	 * Mirror of isOnBeforePoint for the next element: its end point is tested against this
	 * segment, and this start against its end.
	 */
	public boolean isOnAfterPoint(P21RingElement after, double to) {
		if(after instanceof P21Arc) {
			List crossList = getCross(after, to); // 计算当前要素和后一要素是否存在交点
			if (crossList != null && crossList.size() > 1) {
				if(CalcFunc.isEqual(getStartX(), getStartY(), after.getEndX(), after.getEndY() , to)) // 如果当前要素的起点和后一要素的终点距离在容差内 返回false
					return false;
				return true;
			}
		}
			
		if (CalcFunc.isOn(getStartX(), getStartY(), getEndX(), getEndY(), after.getEndX(), after.getEndY() , to))
			return true;
		return false;
	}

	/**
	 * Mirror of getOnBeforePoint. Crossings near this segment's end are skipped, and any other
	 * crossing is returned.
	 */
	public SXFErrPoint getOnAfterPoint(P21RingElement after, double to) {
		if(after instanceof P21Arc) {
			List crossList = getCross(after, to);// 计算当前要素和后一要素是否存在交点
			if (crossList != null && crossList.size() > 1) {
				if(CalcFunc.isEqual(getStartX(), getStartY(), after.getEndX(), after.getEndY() , to))
					return null;
				for (int i = 0; i < crossList.size(); i++) {// 遍历交点
					if (crossList.get(i) instanceof SXFErrPoint) {
						SXFErrPoint errPoint = (SXFErrPoint) crossList.get(i);
						if (!CalcFunc.isEqual(getEndX(), getEndY(), errPoint.getX(), errPoint.getY(), to)) {// 判断交点与当前要素的终点的容差 
							return errPoint;
						}
					}
				}
			}
		}
		if (CalcFunc.isOn(getStartX(), getStartY(), getEndX(), getEndY(), after.getEndX(), after.getEndY() , to))
			return new SXFErrPoint(after.getEndX(),after.getEndY());
		return null;

	}

	/**
	 * 判断是否和其他要素相交
	 * @param element 其他要素
	 * @param to 容差
	 */
	public boolean isCross(P21RingElement element, double to) {
		// Dispatches on the other element's type. Only P21Line and P21Arc are handled, and any
		// other type gives false.
		if (element instanceof P21Line && CalcFunc.isCross(getStartX(), getStartY(), getEndX(), getEndY(), element.getStartX(), 
				element.getStartY(), element.getEndX(), element.getEndY(), to))
			return true;

		if (element instanceof P21Arc && ArcFunc.isCross(getStartX(), getStartY(), getEndX(), getEndY(), (P21Arc) element, to))
			return true;

		return false;
	}

	/**
	 * 获取相交的交点
	 * @param element 其他要素
	 * @param to 容差
	 */
	public List getCross(P21RingElement element, double to) {

		// For two lines the crossing coordinates come back as an array whose first two entries are
		// the point, and they are wrapped as one SXFErrPoint. Null means no crossing, for lines,
		// arcs and other types alike.
		if (element instanceof P21Line && CalcFunc.isCross(getStartX(), getStartY(), getEndX(), getEndY(), element.getStartX(), 
				element.getStartY(), element.getEndX(), element.getEndY(), to)) {
			double[] array = CalcFunc.getCross(getStartX(), getStartY(), getEndX(), getEndY(), element.getStartX(), 
					element.getStartY(), element.getEndX(), element.getEndY(), to);
			if (array == null || array.length == 0)
				return null;
			List list = new ArrayList();
			list.add(new SXFErrPoint(array[0], array[1]));
			return list;
		}

		if (element instanceof P21Arc && ArcFunc.isCross(getStartX(), getStartY(), getEndX(), getEndY(), (P21Arc) element, to)) {
			return ArcFunc.getCross(getStartX(), getStartY(), getEndX(), getEndY(), (P21Arc) element, to);
		}

		return null;
	}

	/**
	 * Reverses the vertex order in place, so start and end swap.
	 */
	public void reverse() {
		CalcFunc.reverse(x);
		CalcFunc.reverse(y);
	}
	
	/**
	 * 获取代表点
	 */
	public double[] getRepresentationPoint() {
		return RepresentativePointUtil.getRepresentationPoint(x, y);
	}

	/**
	 * toString()转换输出格式字符串
	 */
	public String toString() {
		// Lists every field by reflection, including the raw coordinate arrays.
		return ToStringBuilder.reflectionToString(this);
	}
}
