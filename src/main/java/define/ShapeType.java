/*
 * Typed constants for the shape filter of a conversion rule; the private constructor keeps one
 * instance per kind, so == comparison works.
 */
package define;

public class ShapeType {

	public static final ShapeType ALL = new ShapeType("all");
	public static final ShapeType POINT = new ShapeType("point");
	public static final ShapeType CURVE = new ShapeType("curve");
	public static final ShapeType SURFACE = new ShapeType("surface");

	private String typeName;
	
	private ShapeType(String name){
		setTypeName(name);
	}
	
	private void setTypeName(String name){
		typeName = name;
	}
	
	public String getTypeName(){
		return typeName;
	}
	
	/**
	 * "all" is never tested directly: it, along with any unknown or differently cased name, falls
	 * through to ALL, and null throws.
	 */
	public static ShapeType getShapeType(String typename){
		if(typename.equals(POINT.getTypeName())){
			return POINT;
		}
		if(typename.equals(CURVE.getTypeName())){
			return CURVE;
		}
		if(typename.equals(SURFACE.getTypeName())){
			return SURFACE;
		}
		return ALL;		
	}
	
}
