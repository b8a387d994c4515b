package jsgi.std.spatial.geometry.primitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jsgi.IM_Object;

/**
 * Surface boundary is a boundary for surface, which
 * consists of exterior ring and interior rings.
 *
 * Surface boundary is a mosaic of GM_Ring's which are
 * compound curves that are connected, simple and closed.
 */
public class GM_SurfaceBoundary extends GM_PrimitiveBoundary {

	// *******
	// Fields
	// *******
	/**
	 * Exterior oriented ring. (single reference)
	 */
	private GM_Ring exterior;

	/**
	 * Collection that contains a surface boundary's interior
	 * oriented rings. (multiple reference)
	 */
	private List interior = new ArrayList();

	// *******
	// Accessors
	// *******
	/**
	 * Returns the exterior ring of the surface boundary.
	 * If the surface boundary is planar then all the rings
	 * that compose it will be planar also.
	 */
	public GM_Ring getExterior() {
		// Null until setExterior is called.
		return exterior;
	}

	/**
	 * Return the interior ring at given index.
	 *
	 * @param index index of the interior ring.
	 */
	public GM_Ring getInterior(int index) {
		// Index runs from 0 to getInteriorCount()-1; otherwise an IndexOutOfBoundsException is
		// thrown.
		return (GM_Ring) interior.get(index);
	}

	/**
	 * Sets the exterior ring of the surface boundary.
	 *
	 * Note: might be clockwise.
	 */
	public void setExterior(GM_Ring exterior) {
		this.exterior = exterior;
	}

	/**
	 * Adds a given interior ring.
	 *
	 * Note: might be counter clockwise.
	 */
	public void addInterior(GM_Ring interior) {
		// Duplicates and null are accepted and counted.
		this.interior.add(interior);
	}

	/**
	 * Returns the number of interior rings.
	 */
	public int getInteriorCount() {
		return this.interior.size();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("[");
		buf.append(getID());
		buf.append(" : GM_SB] - ext = ");
		// Throws NullPointerException if no exterior ring has been set.
		buf.append(exterior.getID());
		buf.append(" int =");

		for (Iterator itr = this.interior.iterator(); itr.hasNext();) {
			buf.append(" ");
			buf.append(((IM_Object) itr.next()).getID());
		}

		return (buf.toString());
	}
}
