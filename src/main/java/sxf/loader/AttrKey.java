/*
 * Key pairing an attribute set name with an attribute name, used in Figure's attribute map;
 * equality and hashing depend on both names.
 */
package sxf.loader;

/**
 * 属性セット名と属性名の組み合わせをもつ属性キー
 */
public class AttrKey {
	
	/**
	 * 親属性名
	 */
	private String attributeSetName;
	
	/**
	 * 属性名
	 */
	private String attributeName;

	/**
	 * コンストラクタ
	 */
	public AttrKey(String attributeSetName , String attributeName){
		this.attributeSetName = attributeSetName;
		this.attributeName = attributeName;
	}
	
	public boolean equals(Object obj){
		if(!(obj instanceof AttrKey)) return false;
		AttrKey attrkey = (AttrKey)obj;
		
		// Both names must be non-null, because equals and hashCode call methods on them.
		if(this.attributeName.equals(attrkey.attributeName) &&
				this.attributeSetName.equals(attrkey.attributeSetName)) return true;
		return false;
	}
	
	public int hashCode(){
		// Swapping the two names gives the same hash, but equals still tells such keys apart.
		return (attributeSetName.hashCode() + attributeName.hashCode());
	}

	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(attributeSetName);
		// A key prints as "setName:attributeName".
		buf.append(":");
		buf.append(attributeName);
		return buf.toString();
	}
	
	public String getAttributeName(){
		return attributeName;
	}
	
	public String getAttributeSetName(){
		return attributeSetName;
	}
	
	public static final String bgAttr = "\u80cc\u666f\u753b\u50cf\u751f\u6210\u7528";
}
