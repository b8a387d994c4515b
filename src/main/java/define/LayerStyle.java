/*
 * Keeps one layer's style: a name and figure type fixed at construction, plus style items appended
 * in call order.
 */
package define;

import java.util.ArrayList;
import java.util.List;

/**
 * レイヤのスタイル。名前、図形の種類とスタイルアイテムのリストを持つ。
 */
public class LayerStyle {

	private String name;
	private FigureType type;
	private List styleItemList = new ArrayList();

	public LayerStyle(String name, FigureType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public FigureType getType() {
		return type;
	}

	/**
	 * Returns the live list rather than a copy, so changes through it alter this style.
	 */
	public List getStyleItemList() {
		return styleItemList;
	}

	public void addStyleItem(LayerStyleItem item) {
		styleItemList.add(item);
	}
}
