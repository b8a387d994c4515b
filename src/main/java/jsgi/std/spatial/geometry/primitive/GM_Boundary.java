package jsgi.std.spatial.geometry.primitive;

import jsgi.std.spatial.geometry.GM_Object;

/**
 * An primitive boundary is a collection of primitives which partition their
 * point set into two sets: the interior (the point set which belongs to
 * the primitive) and the exterior (the points which not belong). A good
 * example of a boundary is the border of a surface, which is a curve.
 */
public abstract class GM_Boundary extends GM_Object {

}
