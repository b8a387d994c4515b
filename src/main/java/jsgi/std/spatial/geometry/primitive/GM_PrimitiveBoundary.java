package jsgi.std.spatial.geometry.primitive;

/**
 * A primitive boundary represents the boundary of a geometric primitive.
 */
public abstract class GM_PrimitiveBoundary extends GM_Boundary {

}
