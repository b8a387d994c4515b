/*
 * Holds one conversion rule read from a Feature element: the two names it maps, the layer it
 * belongs to, an optional shape filter, an optional property filter, and its attribute mappings in
 * the order they were added. ConvertDefineLoader fills it through the setters and keys its result
 * map by the layer name.
 */
package define;

import java.util.ArrayList;
import java.util.List;

public class ConvertDefine {

	private String jpgisName;
	private String featureName;
	private String layerName;
	/**
	 * Stays ALL unless a targetShape attribute was present, and ShapeType.getShapeType also
	 * returns ALL for any name it does not recognise.
	 */
	private ShapeType targetShapeType = ShapeType.ALL;
	private String targetPropertyName;
	private String targetPropertyValue;
	
	/**
	 * Raw list of FeatureAttributeDefine; getAttributeDefineList returns this field itself, so a
	 * caller's changes reach this object.
	 */
	private List attributeDefineList = new ArrayList();
	
	public ConvertDefine(String jpgisName, String featureName){
		this.jpgisName = jpgisName;
		this.featureName = featureName;
	}

	public String getJpgisName() {
		return jpgisName;
	}
	
	public void setJpgisName(String jpgisName) {
		this.jpgisName = jpgisName;
	}

	public String getFeatureName() {
		return featureName;
	}
	
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	
	public String getLayerName() {
		return layerName;
	}
	
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
	
	public ShapeType getTargetShapeType() {
		return targetShapeType;
	}
	
	public void setTargetShapeType(ShapeType targetShapeType) {
		this.targetShapeType = targetShapeType;
	}
	
	public String getTargetPropertyName() {
		return targetPropertyName;
	}
	
	public void setTargetPropertyName(String targetPropertyName) {
		this.targetPropertyName = targetPropertyName;
	}
	
	public String getTargetPropertyValue() {
		return targetPropertyValue;
	}
	
	public void setTargetPropertyValue(String targetPropertyValue) {
		this.targetPropertyValue = targetPropertyValue;
	}
		
	public void addAttributeDefine(FeatureAttributeDefine attrDef){
		attributeDefineList.add(attrDef);
	}
	
	public List getAttributeDefineList(){
		return attributeDefineList;
	}
}
