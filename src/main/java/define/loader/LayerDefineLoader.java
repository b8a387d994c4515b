/*
 * Reads an XML resource from the classpath and builds a LayerDefine for each Layer child of the
 * root element, in document order. createLayerDefine adds a LayerStyle for each Style child, and
 * createLayerStyleItem builds each StyleItem, recursing into nested StyleItem elements to form a
 * tree that carries StyleItemAttribute name/value pairs. Style elements must carry name and type,
 * and StyleItemAttribute elements must carry name and value, or a NullPointerException ends the
 * load.
 */
package define.loader;

import define.FigureType;
import define.LayerDefine;
import define.LayerStyle;
import define.LayerStyleItem;
import define.LayerStyleItemAttribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LayerDefineLoader {
	
	private static final String TAG_LAYER = "Layer";
	private static final String TAG_STYLE = "Style";
	private static final String TAG_STYLEITEM = "StyleItem";
	private static final String TAG_STYLEITEM_ATTRIBUTE = "StyleItemAttribute";

	private static final String ATTR_NAME = "name";
	private static final String ATTR_DESCRIPTION = "description";
	private static final String ATTR_TYPE = "type";
	private static final String ATTR_VALUE = "value";
	

	/**
	 * Returns a list rather than a map, so layers with duplicate names are all kept.
	 */
	public List createLayerDefineList(String filePath) throws Exception {

		List defineList = new ArrayList();

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// 外部エンティティを無効化
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = docFactory.newDocumentBuilder();

		// parse用ファイル指定
		Document doc = builder.parse(getClass().getClassLoader().getResourceAsStream(filePath));

		// ルート要素の取得
		Node rootNode = doc.getChildNodes().item(0);
		// As with the Feature loader, item(0) must be the root element, and whitespace text
		// children are skipped by the tag check.
		NodeList layerNodeList = rootNode.getChildNodes();
		for (int i = 0; i < layerNodeList.getLength(); i++) {

			Node layerNode = layerNodeList.item(i);
			if(TAG_LAYER.equals(layerNode.getNodeName())){
				LayerDefine define = createLayerDefine(layerNode);
				if(define != null){
					defineList.add(define);
				}
			}
			
		}
		return defineList;
	}
	
	/**
	 * Returns null only when the Layer has no name; a Layer with no Style children is still
	 * returned, with an empty style list.
	 */
	private LayerDefine createLayerDefine(Node layerNode){
		Node nameNode = layerNode.getAttributes().getNamedItem(ATTR_NAME);
		if(nameNode == null){
			return null;
		}
		LayerDefine define = new LayerDefine(nameNode.getNodeValue());
		
		Node descriptionNameNode = layerNode.getAttributes().getNamedItem(ATTR_DESCRIPTION);
		if(descriptionNameNode != null){
			define.setDescription(descriptionNameNode.getNodeValue());
		}
		
		NodeList styleNodeList = layerNode.getChildNodes();
		for (int i = 0; i < styleNodeList.getLength(); i++) {
			
			Node styleNode = styleNodeList.item(i);
			if(TAG_STYLE.equals(styleNode.getNodeName())){
				
				Node styleNameNode = styleNode.getAttributes().getNamedItem(ATTR_NAME);
				Node styleTypeNode = styleNode.getAttributes().getNamedItem(ATTR_TYPE);
				
				// A type other than symbol, string or polygon becomes FigureType.NONE instead of
				// raising an error.
				LayerStyle style = new LayerStyle(styleNameNode.getNodeValue(), 
														FigureType.getFigureType(styleTypeNode.getNodeValue()));
				NodeList styleItemNodeList = styleNode.getChildNodes();
				
				for(int j=0; j < styleItemNodeList.getLength(); j++){
					
					Node styleItemNode = styleItemNodeList.item(j);
					if(TAG_STYLEITEM.equals(styleItemNode.getNodeName())){
						// StyleItems without a name come back null and are left out of the style.
						LayerStyleItem styleItem = createLayerStyleItem(styleItemNode);
						if(styleItem != null){
							style.addStyleItem(styleItem);
						}	
					}
				}
				
				define.addStyle(style);				
			}
			
		}
		return define;
	}
	
	/**
	 * Returns null only when the name is missing; value is optional and stays unset when it is
	 * absent.
	 */
	private LayerStyleItem createLayerStyleItem(Node styleItemNode){
		Node nameNode = styleItemNode.getAttributes().getNamedItem(ATTR_NAME);
		if(nameNode == null){
			return null;
		}
		
		Node valueNode = styleItemNode.getAttributes().getNamedItem(ATTR_VALUE);
		
		LayerStyleItem item = new LayerStyleItem(nameNode.getNodeValue());
		
		if(valueNode != null){
			item.setValue(valueNode.getNodeValue());
		}
		NodeList childNodeList = styleItemNode.getChildNodes();
		for(int i=0; i < childNodeList.getLength(); i++){
			
			Node childNode = childNodeList.item(i);
			// StyleItemAttribute and nested StyleItem children may appear in any order; other
			// children, including text nodes, match neither tag and are passed over.
			if(TAG_STYLEITEM_ATTRIBUTE.equals(childNode.getNodeName())){
				Node attrNameNode = childNode.getAttributes().getNamedItem(ATTR_NAME);
				Node attrvalueNode = childNode.getAttributes().getNamedItem(ATTR_VALUE);
				LayerStyleItemAttribute attr = new LayerStyleItemAttribute(attrNameNode.getNodeValue(), attrvalueNode.getNodeValue());
				item.addAttribute(attr);				
			}
			else if(TAG_STYLEITEM.equals(childNode.getNodeName())){
				// The recursion builds the child's own attributes and children before it is
				// attached, so the item tree mirrors the element nesting to any depth.
				LayerStyleItem childItem = createLayerStyleItem(childNode);
				item.addChild(childItem);								
			}
		}
		return item;
	}
}
