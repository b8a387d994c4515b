/*
 * Pairs an attribute name with its jpgisName and a temporal flag, which starts false and is set
 * only when the Attribute element carries isTemporal.
 */
package define;

public class FeatureAttributeDefine {
	
	private String name;
	private String jpgisName;
	private boolean isTemporal;
	
	public FeatureAttributeDefine(String name, String jpgisName){
		this.name = name;
		this.jpgisName = jpgisName;
		this.isTemporal = false;
	}
	
	public void setTemporal(boolean isTemporal) {
		this.isTemporal = isTemporal;
	}
	
	public String getName(){
		return name;
	}
	
	public String getJpgisName(){
		return jpgisName;
	}
	
	public boolean isTemporal(){
		return isTemporal;
	}
}
