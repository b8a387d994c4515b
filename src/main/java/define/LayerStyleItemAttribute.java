/*
 * Immutable name and value pair, both set once by the constructor, that LayerStyleItem keeps in
 * its attribute list.
 */
package define;

/**
 * スタイルアイテムの属性（名前と値）
 */
public class LayerStyleItemAttribute {

	private String name;
	private String value;

	public LayerStyleItemAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
