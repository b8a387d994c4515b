/*
 * Fixed geometry kinds as shared constants, each carrying a type name; the package-private
 * constructor keeps creation inside this package.
 */
package check.type;

public class SpatialType {
	public static final SpatialType GM_POINT = new SpatialType("GM_Point");
	public static final SpatialType GM_CURVE = new SpatialType("GM_Curve");
	public static final SpatialType GM_SURFACE = new SpatialType("GM_Surface");

	private final String name;

	SpatialType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
