package jsgi.std.spatial.geometry.primitive;

import jsgi.std.spatial.geometry.complex.GM_CompositeCurve;

/**
 * Ring is a composite curve that is connected, simple,
 * and closed, i.e. a simple closed curve.
 * A GM_Ring is topologically homeomorphic to a circle.
 */
public class GM_Ring extends GM_CompositeCurve {

	/**
	 * Constructs a ring with given curves.
	 * @param curves component curves
	 */
	public GM_Ring(GM_OrientableCurve[] curves) {
		// All ring behavior comes from GM_CompositeCurve; closure and simplicity are not checked
		// here.
		super(curves);
	}
}
