/*
 * Typed constants for style figure kinds; the private constructor means each kind exists exactly
 * once, so kinds can be compared with ==.
 */
package define;

public class FigureType {

	public static final FigureType SYMBOL = new FigureType("symbol");
	public static final FigureType STRING = new FigureType("string");
	public static final FigureType POLYGON = new FigureType("polygon");
	public static final FigureType NONE = new FigureType("none");

	private String typeName;
	
	private FigureType(String name){
		setTypeName(name);
	}
	
	private void setTypeName(String name){
		typeName = name;
	}
	
	public String getTypeName(){
		return typeName;
	}
	
	/**
	 * Matching is case-sensitive, so any other text such as "Polygon" yields NONE, and a null
	 * argument throws NullPointerException.
	 */
	public static FigureType getFigureType(String typename){
		if(typename.equals(SYMBOL.getTypeName())){
			return SYMBOL;
		}
		if(typename.equals(STRING.getTypeName())){
			return STRING;
		}
		if(typename.equals(POLYGON.getTypeName())){
			return POLYGON;
		}
		return NONE;		
	}
}
