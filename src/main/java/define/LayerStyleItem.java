/*
 * Builds a tree of style items: each item has a fixed name, an optional value, and ordered lists
 * of attributes and child items that callers append to.
 */
package define;

import java.util.ArrayList;
import java.util.List;

/**
 * スタイルアイテム。名前、値（省略時null）、属性と子アイテムのリストを持つ。
 */
public class LayerStyleItem {

	private String name;
	private String value;
	private List attributeList = new ArrayList();
	private List childList = new ArrayList();

	public LayerStyleItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the live list, so additions made through it skip addAttribute.
	 */
	public List getAttributeList() {
		return attributeList;
	}

	public void addAttribute(LayerStyleItemAttribute attribute) {
		attributeList.add(attribute);
	}

	public List getChildList() {
		return childList;
	}

	/**
	 * 子アイテムを追加する。名前のないアイテム(null)は追加しない。
	 */
	public void addChild(LayerStyleItem child) {
		if (child != null) {
			childList.add(child);
		}
	}
}
