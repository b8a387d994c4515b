/*
 * Abstract base for the parts that make up a P21Ring. It gives access to vertices and end points,
 * splitting into parts, and checks for contact and crossing with the previous and next elements.
 * reverse turns the element around in place, and P21Ring calls it when it changes orientation.
 */
package sxf.loader.model;

import java.util.List;

import sxf.loader.error.SXFErrPoint;

public abstract class P21RingElement extends P21Spatial {
	
	public abstract double[] getX(); 

	public abstract double[] getY();
	
	public abstract double getStartX();
	
	public abstract double getStartY();
	
	public abstract double getEndX();
	
	public abstract double getEndY();
	
	public abstract P21RingElement[] getPartClass();
	
	public abstract int getSegmentCount();
	
	public abstract boolean isOnBeforePoint(P21RingElement before, double to);

	public abstract SXFErrPoint getOnBeforePoint(P21RingElement before, double to);
	
	public abstract boolean isOnAfterPoint(P21RingElement after, double to);

	public abstract SXFErrPoint getOnAfterPoint(P21RingElement after, double to);
	
	public abstract boolean isCross(P21RingElement element, double to);

	public abstract List getCross(P21RingElement element, double to);

	public abstract void reverse();
	
}
