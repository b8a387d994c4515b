/*
 * Wraps a single x, y position, taken from a point marker or given directly, with a tolerance
 * comparison against other points and a bounding-box test.
 */
package sxf.loader.model;

import org.apache.commons.lang.builder.ToStringBuilder;

import sxf.feature.PointMarker;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.RepresentativePointUtil;

/**
 * 将点型要素封装成P21格式_要素类
 * 与sxf.feature.PointMarker对应
 */
public class P21Point extends P21Spatial {
	/**
	 * Protected so subclasses in this package can read the coordinates directly.
	 */
	protected double x;
	protected double y;
	
	public P21Point(PointMarker pointMarker) {
		this.x = pointMarker.getStartX();
		this.y = pointMarker.getStartY();
	}
	
	public P21Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 判断是否在矩形框内
	 * @param xmin
	 * @param ymin
	 * @param xmax
	 * @param ymax
	 */
	public boolean range(Double xmin, Double ymin, Double xmax, Double ymax) {
		// Passes the single coordinate pair to the shared range check in P21Spatial.
		return super.range(xmin, ymin, xmax, ymax, this.x, this.y);
	}

	/**
	 * 判断是否和点相同
	 * @param spatial 点
	 * @param to 容差
	 */
	public boolean isEqual(P21Spatial spatial, double to) {
		// Any other spatial type, such as a P21Line, is never equal to a point, whatever its
		// coordinates.
		if (spatial instanceof P21Point){
			P21Point pt = (P21Point)spatial;
			return CalcFunc.isEqual(this.x, this.y, pt.x, pt.y, to);
		}
		return false;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
	
	/**
	 * 获取代表点
	 */
	public double[] getRepresentationPoint() {
		return RepresentativePointUtil.getRepresentationPoint(this.x, this.y);
	}
	
	/**
	 * toString()转换输出格式字符串
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
