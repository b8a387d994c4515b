/*
 * Holds a layer's name, an optional description and its styles in document order; the name is
 * fixed at construction, while the description and styles can be added later.
 */
package define;

import java.util.ArrayList;
import java.util.List;

public class LayerDefine {

	private String layerName;
	private String description;
	private List styleList = new ArrayList();
	
	public LayerDefine(String name){
		layerName = name;
	}

	public LayerDefine(String name, String description){
		layerName = name;
		this.description = description;
	}
	
	public String getLayerName() {
		return layerName;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Returns the internal list itself rather than a copy.
	 */
	public List getStyleList() {
		return styleList;
	}
	
	public void addStyle(LayerStyle style){
		styleList.add(style);
	}
	
}
