/*
 * Holds an immutable pair of one attribute's name and its value.
 */
package xml.data;

/**
 * 属性の名前と値を保持するクラスです。
 */
public class AttributeInfo {
	/** 属性名 */
	private String name;
	/** 属性値 */
	private String value;

	public AttributeInfo(String name, String value) {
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
