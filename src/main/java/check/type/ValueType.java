/*
 * Fixed attribute value kinds as shared constants, each holding its type name; the package-private
 * constructor limits new instances to this package.
 */
package check.type;

public class ValueType {
	public static final ValueType CHARACTER_STRING = new ValueType("CharacterString");
	public static final ValueType INTEGER = new ValueType("Integer");
	public static final ValueType REAL = new ValueType("Real");
	public static final ValueType BOOLEAN = new ValueType("Boolean");

	private final String typeName;

	ValueType(String name) {
		this.typeName = name;
	}

	public String getTypeName() {
		return this.typeName;
	}
}
