/*
 * Reads an XML resource from the classpath and turns each Feature child of its root element into a
 * ConvertDefine, keyed by layer name. createDefine reads the Feature's attributes and then its
 * first Attributes child, where createAttributeDefine turns each Attribute element into a
 * FeatureAttributeDefine. A Feature or Attribute that lacks a required attribute is skipped
 * instead of failing the load.
 */
package define.loader;

import define.ConvertDefine;
import define.FeatureAttributeDefine;
import define.ShapeType;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConvertDefineLoader {
	
	private static final String TAG_FEATURE = "Feature";
	private static final String TAG_ATTRIBUTES = "Attributes";
	private static final String TAG_ATTRIBUTE = "Attribute";

	private static final String ATTR_NAME = "name";
	private static final String ATTR_JPGIS_NAME = "jpgisName";
	private static final String ATTR_FEATURE_NAME = "featureName";
	private static final String ATTR_LAYER = "layer";
	private static final String ATTR_TARGET_SHAPE = "targetShape";
	private static final String ATTR_TARGET_PROPERTY = "targetProperty";
	private static final String ATTR_TARGET_PROPERTY_VALUE = "targetPropertyValue";
	private static final String ATTR_IS_TEMPORAL = "isTemporal";

	/**
	 * When two Features name the same layer, the later one in document order replaces the earlier,
	 * because HashMap.put keeps the last value.
	 */
	public Map createConvertDefineMap(String filePath) throws Exception {

		Map defineMap = new HashMap();

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// 外部エンティティを無効化
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = docFactory.newDocumentBuilder();

		// parse用ファイル指定
		Document doc = builder.parse(getClass().getClassLoader().getResourceAsStream(filePath));

		// ルート要素の取得
		Node rootNode = doc.getChildNodes().item(0);
		// item(0) is taken as the root, so the document must start with its element and not with a
		// comment or doctype. Only direct children are scanned, and whitespace text nodes, named
		// "#text", fail the tag check.
		NodeList featureNodeList = rootNode.getChildNodes();
		for (int i = 0; i < featureNodeList.getLength(); i++) {

			Node featureNode = featureNodeList.item(i);
			if(TAG_FEATURE.equals(featureNode.getNodeName())){
				ConvertDefine define = createDefine(featureNode);
				if(define != null){
					defineMap.put(define.getLayerName(), define);
				}
			}
			
		}
		return defineMap;
	}
	
	/**
	 * Returns null when jpgisName, featureName or layer is missing, or when targetProperty is
	 * given without targetPropertyValue; the other attributes are optional.
	 */
	private ConvertDefine createDefine(Node featureNode){
		Node jpgisNameNode = featureNode.getAttributes().getNamedItem(ATTR_JPGIS_NAME);
		if(jpgisNameNode == null){
			return null;
		}
		
		Node featureNameNode = featureNode.getAttributes().getNamedItem(ATTR_FEATURE_NAME);
		if(featureNameNode == null){
			return null;
		}
		ConvertDefine define = new ConvertDefine(jpgisNameNode.getNodeValue(), featureNameNode.getNodeValue());
		
		Node layerNode = featureNode.getAttributes().getNamedItem(ATTR_LAYER);
		if(layerNode == null){
			return null;
		}
		define.setLayerName(layerNode.getNodeValue());
		
		// A targetShape of, say, "line" is not an error; it maps to ALL, the same as omitting it.
		Node targetShapeNode = featureNode.getAttributes().getNamedItem(ATTR_TARGET_SHAPE);		
		if(targetShapeNode != null){
			define.setTargetShapeType(ShapeType.getShapeType(targetShapeNode.getNodeValue()));
		}
		
		Node targetPropertyNode = featureNode.getAttributes().getNamedItem(ATTR_TARGET_PROPERTY);	
		if(targetPropertyNode != null){
			define.setTargetPropertyName(targetPropertyNode.getNodeValue());
			
			// The value is required only once a property name is set; a targetPropertyValue
			// without a targetProperty is ignored.
			Node targetPropertyValueNode = featureNode.getAttributes().getNamedItem(ATTR_TARGET_PROPERTY_VALUE);
			if(targetPropertyValueNode == null){
				return null;
			}
			define.setTargetPropertyValue(targetPropertyValueNode.getNodeValue());
		}
		
		// Only the first Attributes child is used, and a Feature without one yields a rule with an
		// empty attribute list.
		Node attrsNode = null;
		NodeList childNodeList = featureNode.getChildNodes();
		for (int i = 0; i < childNodeList.getLength(); i++) {
			Node childNode = childNodeList.item(i);
			if(TAG_ATTRIBUTES.equals(childNode.getNodeName())){
				attrsNode = childNode;
				break;
			}
		}
		if(attrsNode == null){
			return define;
		}
		
		NodeList attrNodeList = attrsNode.getChildNodes();
		
		for (int i = 0; i < attrNodeList.getLength(); i++) {
			
			Node attrNode = attrNodeList.item(i);
			// Attribute elements missing name or jpgisName are dropped, and the remaining ones are
			// added in document order.
			if(TAG_ATTRIBUTE.equals(attrNode.getNodeName())){
				FeatureAttributeDefine attrDef = createAttributeDefine(attrNode);
				if(attrDef != null){
					define.addAttributeDefine(attrDef);
				}
			}
		}
		return define;
		
	}
	
	private FeatureAttributeDefine createAttributeDefine(Node attrNode){
		Node nameNode = attrNode.getAttributes().getNamedItem(ATTR_NAME);
		Node jpgisNameNode = attrNode.getAttributes().getNamedItem(ATTR_JPGIS_NAME);
		if(nameNode == null || jpgisNameNode == null){
			return null;
		}
		
		FeatureAttributeDefine attrDef = new FeatureAttributeDefine(nameNode.getNodeValue(), jpgisNameNode.getNodeValue());
		// Boolean.valueOf gives true only for "true" in any case, so "yes" or "1" leaves the flag
		// false.
		Node isTemporalNode = attrNode.getAttributes().getNamedItem(ATTR_IS_TEMPORAL);
		if(isTemporalNode != null){
			attrDef.setTemporal(Boolean.valueOf(isTemporalNode.getNodeValue()).booleanValue());
		}
		return attrDef;
	}
}
