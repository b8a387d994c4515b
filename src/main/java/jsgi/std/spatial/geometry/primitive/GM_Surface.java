package jsgi.std.spatial.geometry.primitive;

import java.util.ArrayList;
import java.util.Iterator;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.coordinate.GM_GenericSurface;
import jsgi.std.spatial.geometry.coordinate.GM_SurfacePatch;

/**
 * Surface is a 2-dimensional primitive and is represented
 * either directly or indirectly as the union of one or more
 * oriented surfaces, as well as the set of points on those
 * surfaces. If the surface is represented directly the collection
 * of surface patches are contained in the surface. The orientation
 * of a surface chooses an "up" direction through the reversal of
 * the ordering of its patches. All the curves composing each of
 * the boundaries of each of the patches that lie on the surface
 * must be oriented in the same direction, in order to ensure
 * that the surface has a consistent orientation. All surface
 * patches should be oriented in the same direction such that all
 * connected sets of points in the interior of the surface have
 * either a + or a - orientation. If the surface is not orientable
 * it is represented by a collection of oriented patches.
 */
public class GM_Surface
	extends GM_OrientableSurface
	implements GM_GenericSurface {

	/**
	 * Surface patches that make up the surface.
	 */
	protected ArrayList patch = new ArrayList();

	/**
	 * Constructs a surface with a number of surface patches.
	 *
	 * @param patch orientable surface patches that bound the surface
	 */
	public GM_Surface(GM_SurfacePatch[] patch) {
		// append patches
		for (int i = 0; i < patch.length; i++) {
			// Patches keep the array order, and each is linked to this surface.
			this.addPatch(patch[i]);
		}
	}

	/**
	 * Starts with no patches; used by subclasses that add patches later.
	 */
	protected GM_Surface() {
	}

	/**
	 * Adds a given surface patch to the surface.
	 */
	public void addPatch(GM_SurfacePatch patch) {
		// Sets the back-reference first; a patch added to two surfaces keeps only the last owner,
		// while both lists still hold it.
		patch.setSurface(this);
		this.patch.add(patch);
	}

	/**
	 * Returns the patch at given index.
	 */
	public GM_SurfacePatch getPatch(int idx) {
		// Throws IndexOutOfBoundsException for an index outside 0 to getPatchCount()-1.
		return (GM_SurfacePatch) this.patch.get(idx);
	}

	/**
	 * Returns the number of surface patches.
	 */
	public int getPatchCount() {
		return this.patch.size();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("[");
		buf.append(getID());
		buf.append(" : GM_Surface] - ");

		for (Iterator itr = this.patch.iterator(); itr.hasNext();) {
			buf.append(" ");
			// Each patch must implement IM_Object or a ClassCastException is thrown.
			buf.append(((IM_Object) itr.next()).getID());
		}

		return (buf.toString());
	}

}
