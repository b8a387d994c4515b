/*
 * Builds a single map from element node to schema object out of XML resources on the classpath,
 * and creates readers from it. loadStandardSchema reads the standard schema for the given version.
 * It first takes the id and idref attribute names from the root, then makes two passes over tag
 * elements: one creates every class, the next fills their properties. Last, instance elements bind
 * a namespace and local name to a class. loadFeatureSchema adds FeatureClass entries to the same
 * map, whose attribute lists come from named tag groups. Parse and configuration failures are
 * printed and reported as a false return.
 */
package xml.loader;

import check.error.CheckErrorManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import xml.XMLLoader;
import xml.data.Attribute;
import xml.data.FeatureClass;
import xml.data.SpatialAttribute;
import xml.loader.node.ElementNode;
import xml.loader.node.NodeFactory;
import xml.loader.node.NodeStack;
import xml.loader.reader.JPGISReader;
import xml.loader.schema.JPGISAttribute;
import xml.loader.schema.JPGISSchema;
import xml.loader.schema.JPGISStandardAttribute;
import xml.loader.schema.JSGIStandardClass;

public class JPGISSchemaManager {
	/** 国土基盤情報標準を表すスキーママップ（{@link ElementNode}, {@link JPGISSchema}）*/
	private Map schemaMap = new LinkedHashMap();
	
	/**
	 * Both stay null until loadStandardSchema parses the root, and become empty strings if the
	 * root lacks the attribute, since DOM getAttribute returns "" then.
	 */
	private String id;
	private String idref;
	
	// 国土基盤情報標準スキーマファイルパス
	private static final String STANDARD_SCHEMA_JPGIS1_0 = "xml/loader/StandardSchema_1_0.xml";
	private static final String STANDARD_SCHEMA_JPGIS2_1 = "xml/loader/StandardSchema_2_1.xml";

	// 地物スキーマファイルパス
	private static final String FEATURE_SCHEMA_JPGIS1_0
			= "xml/loader/FeatureSchema_1_0.xml";
	private static final String FEATURE_SCHEMA_JPGIS2_1_1_1
			= "xml/loader/FeatureSchema_2_1.xml";
	private static final String FEATURE_SCHEMA_JPGIS2_1_1_2
			= "xml/loader/FeatureSchema_2_1_1_2.xml";

	public Map getStandardSchema() {
		return schemaMap;
	}
	
	public JPGISReader getReader(ElementNode tag, CheckErrorManager errMgr) {
		// Elements without a schema give null, and each call asks the schema for a new reader.
		JPGISSchema schema = (JPGISSchema)schemaMap.get(tag);
		if (schema == null) {
			return null;
		} else {
			return schema.createReader(errMgr);
		}
	}
	
	public String getID() {
		return id;
	}
	
	public String getIDREF() {
		return idref;
	}

	/**
	 * 国土基盤情報標準を読み込む
	 * 
	 * @return 読み込み成功/失敗
	 */
	public boolean loadStandardSchema(XMLLoader.SchemaVersion schemaVersion) {

		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			// スキーマ読み込み
			InputStream is = null;
			// Any version other than 1.0 uses the 2.1 standard schema.
			if (schemaVersion == XMLLoader.SchemaVersion.JPGIS_1_0) {
				is = getClass().getClassLoader()
						.getResourceAsStream(STANDARD_SCHEMA_JPGIS1_0);
			} else {
				is = getClass().getClassLoader()
						.getResourceAsStream(STANDARD_SCHEMA_JPGIS2_1);
			}

			Document doc = builder.parse(is);
			// スキーママップ
			Map clsMap = new HashMap();

			Element root =  doc.getDocumentElement();
			id = root.getAttribute("id");
			idref = root.getAttribute("idref");
			
			// クラス名スキーマ生成
			NodeList classList = doc.getElementsByTagName("tag");
			// The first pass only creates empty classes by name, so the second pass can resolve a
			// datatype property to any tag, even one defined later in the file. A repeated name
			// replaces the earlier class in clsMap.
			for (int i = 0; i < classList.getLength(); i++) {
				Node node = classList.item(i);
				NamedNodeMap attr = node.getAttributes();
				String name = getAttributeValue(attr, "name");
				JSGIStandardClass stdClass = new JSGIStandardClass();
				stdClass.setName(name);
				clsMap.put(name, stdClass);
			}
			
			// クラスの要素を読み込み
			for (int i = 0; i < classList.getLength(); i++) {
				// loadStandardClass finds the class by name, so with duplicate names both tag
				// elements fill the class created last.
				loadStandardClass(classList.item(i), clsMap);
			}

			// スキーママップ生成
			NodeList objectList = doc.getElementsByTagName("instance");
			for (int i = 0; i < objectList.getLength(); i++) {
				associateTagToSchema(objectList.item(i), clsMap);
			}
			
			return true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * タグと{@link JPGISSchema}を関連付け
	 * 
	 * @param node
	 * @param clsMap
	 */
	private void associateTagToSchema(Node node, Map clsMap) {
		NamedNodeMap attr = node.getAttributes();
		String cls = getAttributeValue(attr, "tag");
		String namespace = getAttributeValue(attr, "namespaceURI");
		String localname = getAttributeValue(attr, "localname");
		
		// An instance naming an unknown tag is skipped. A repeated namespace and local name pair
		// replaces the earlier binding.
		JPGISSchema object = (JPGISSchema)clsMap.get(cls);
		if (object != null) {
			// 国土基盤情報標準スキーマ生成
			schemaMap.put(NodeFactory.getFactory().getElement(namespace, localname)
					, object);
		}
	}
	/**
	 * JPGISStandardClassタグを読み込む
	 * 
	 * @param cls
	 * @param clsMap
	 */
	private void loadStandardClass(Node cls, Map clsMap) {
		NamedNodeMap attr = cls.getAttributes();
		JSGIStandardClass stdClass = 
			(JSGIStandardClass)clsMap.get(getAttributeValue(attr, "name"));
		
		// Only direct children named property are read. Text nodes and other elements are skipped.
		NodeList propertyList = cls.getChildNodes();
		for (int i = 0; i < propertyList.getLength(); i++) {
			Node child = propertyList.item(i);
			
			if (child.getNodeType() == Node.ELEMENT_NODE
					&& child.getNodeName().equals("property")) {
				// データ型取得
				JPGISAttribute attribute = getStandardAttribute(child, clsMap);
				
				// 属性ノード設定
				NodeStack stack = getAttributePath(child);

				stdClass.addAttribute(stack, attribute);
			}
		}
	}
	
	/**
	 * JPGISStandardAttributeを返す
	 * 
	 * @param property
	 * @return　{@link JPGISStandardAttribute}
	 */
	private JPGISStandardAttribute getStandardAttribute(Node property, Map clsMap) {
		JPGISStandardAttribute attribute = new JPGISStandardAttribute();
		
		NamedNodeMap attr = property.getAttributes();
		attribute.setName(getAttributeValue(attr, "name"));

		// Mapping: property gives 0, association 1, composition 2, datatype 6, and any other text,
		// including a missing attribute, 0.
		int type;
		String typeStr = getAttributeValue(attr, "type");
		if (typeStr.equals("property")) {
			type = 0;
		} else if (typeStr.equals("association")) {
			type = 1;
		} else if (typeStr.equals("composition")) {
			type = 2;
		} else if (typeStr.equals("datatype")) {
			type = 6;
		} else {
			type = 0;
		}
		attribute.setType(type);

		// データ型の場合、データ型スキーマを設定する
		if (type == 6) {
			// This is null when the tag attribute names no class from the first pass.
			JSGIStandardClass dataTypeCls = 
				(JSGIStandardClass)clsMap.get(getAttributeValue(attr, "tag"));
			attribute.setDataTypeSchema(dataTypeCls);
		}
		
		return attribute;
	}
	
	/**
	 * 属性のノードパスを返す
	 * 
	 * @param parent
	 * @return
	 */
	private NodeStack getAttributePath(Node parent) {
		NodeStack stack = new NodeStack();
		
		// Child order becomes path order: element children add element nodes, refer children add
		// attribute nodes, and others are ignored. For example, element a, element b, then refer c
		// gives the path a, b, then attribute c.
		NodeList nodeList = parent.getChildNodes();
		// propertyの子要素を追加し、戻り値に追加
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node child = nodeList.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				NamedNodeMap attr = child.getAttributes();
				String namespace = getAttributeValue(attr, "namespaceURI");
				String localname = getAttributeValue(attr, "localname");
				
				if (child.getNodeName().equals("element")) {
					stack.push(NodeFactory.getFactory().getElement(namespace, localname));
				} else if (child.getNodeName().equals("refer")) {
					stack.push(NodeFactory.getFactory().getAttribute(namespace, localname));
				} 
			}
		}
		
		return stack;
	}
	
	/**
	 * ノードの属性値を返す
	 * 属性値が存在しない場合、空文字を返す
	 *  
	 * @param namedMap
	 * @param key
	 * @return
	 */
	private String getAttributeValue(NamedNodeMap namedMap, String key) {
		// An empty string for a missing attribute lets callers use equals without null checks.
		Node node = namedMap.getNamedItem(key);
		
		if (node == null) {
			return "";
		} else {
			return node.getNodeValue();
		}
	}
	
	/**
	 * 地物スキーマを読み込む
	 * 
	 * @return　読み込み成功/失敗
	 */
	public boolean loadFeatureSchema(XMLLoader.SchemaVersion schemaVersion) {
			
		try {
			DocumentBuilder builder = 
				DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// 地物スキーマ読み込み
			InputStream is = null;
			// Versions map to 1.0, 2.1 ver 1.1, or, for any other value, the 2_1_1_2 feature
			// schema.
			if (schemaVersion == XMLLoader.SchemaVersion.JPGIS_1_0) {
				is = getClass().getClassLoader()
						.getResourceAsStream(FEATURE_SCHEMA_JPGIS1_0);
			} else if (schemaVersion == XMLLoader.SchemaVersion.JPGIS_2_1_VER_1_1) {
				is = getClass().getClassLoader()
						.getResourceAsStream(FEATURE_SCHEMA_JPGIS2_1_1_1);
			} else {
				is = getClass().getClassLoader()
				.getResourceAsStream(FEATURE_SCHEMA_JPGIS2_1_1_2);
			}			
			Document doc = builder.parse(is);

			Map featureMap = new HashMap();

			// クラスごとのタグエレメント取得
			NodeList classList = doc.getElementsByTagName("tag");
			for (int i = 0; i < classList.getLength(); i++) {
				// getElementsByTagName returns only element nodes, so the cast holds.
				Element element = (Element) classList.item(i);
				NamedNodeMap attr = element.getAttributes();
				String name = getAttributeValue(attr, "name");

				// 属性リスト生成、読み込み
				List feature = loadFeatureClass(element);

				// 地物クラス単位で要素登録
				featureMap.put(name, feature);
			}

			// スキーママップ生成
			NodeList objectList = doc.getElementsByTagName("instance");
			// Each instance is bound after all tag groups are read, so it can name a group from
			// anywhere in the file.
			for (int i = 0; i < objectList.getLength(); i++) {
				associateTagToFeatureSchema(objectList.item(i), featureMap);
			}
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * クラスの属性リストを返す
	 * 
	 * @param cls
	 *            クラスを表す{@link Node}
	 * @return 属性リスト
	 */
	private List loadFeatureClass(Element cls) {
		List attrList = new ArrayList();
		
		// Unlike loadStandardClass, this searches all descendants, so property elements nested
		// deeper under the tag are read too.
		NodeList propertyList = cls.getElementsByTagName("property");
		for (int i = 0; i < propertyList.getLength(); i++) {
			Node child = propertyList.item(i);
			Attribute attribute = getFeatureAttribute(child);
			// The path is built from the property's own element and refer children, the same way
			// as for standard classes.
			attribute.setTag(getAttributePath(child));
			attrList.add(attribute);
		}
		
		return attrList;
	}
	

	/**
	 * スキーマとのタグの関連付け
	 * 
	 * @param node
	 * @param clsMap
	 */
	private void associateTagToFeatureSchema(Node node, Map clsMap) {
		NamedNodeMap attr = node.getAttributes();
		String clsStr = getAttributeValue(attr, "tag");
		String namespace = getAttributeValue(attr, "namespaceURI");
		String localname = getAttributeValue(attr, "localname");
		String name = getAttributeValue(attr, "name");
		String datatype = getAttributeValue(attr, "datatype");

		// セマンティックタグ生成
		FeatureClass cls = new FeatureClass();
		cls.setName(name);
		// Only the exact text true marks a data type. JPGISXMLFilter then gives such elements an
		// id and a matching idref.
		cls.setDataType("true".equals(datatype)); 
		// The class is registered even if none of its groups exist, leaving it with no attributes.
		// It also replaces any standard-schema entry under the same element node.
		schemaMap.put(NodeFactory.getFactory().getElement(namespace, localname)
				, cls);

		// スキーマ追加
		String[] clsArray = clsStr.split(" ");
		for (int i = 0; i < clsArray.length; i++) {
			List attrList = (List)clsMap.get(clsArray[i]);
			if (attrList != null) {
				cls.addAttribute(attrList);
			}
		}
	}

	/**
	 * 地物クラス属性を返す
	 * 
	 * @param property
	 * @return 地物クラス属性
	 */
	private Attribute getFeatureAttribute(Node property) {
		NamedNodeMap attr = property.getAttributes();
		String attrName = getAttributeValue(attr, "name");
		String spatialStr = getAttributeValue(attr, "spatial");
		String timeStr = getAttributeValue(attr, "time");
		String dataTypeStr = getAttributeValue(attr, "datatype");
		String associationStr = getAttributeValue(attr, "association");
		
		Attribute attribute = null;
		// spatial takes precedence over the other flags. Each allowable setter is called only when
		// its attribute is exactly true.
		if (spatialStr.equals("true")) {
			attribute = new SpatialAttribute();

			attribute.setType(5);
			if (getAttributeValue(attr, "pointAllowable").equals("true")) {
				((SpatialAttribute)attribute).setPointAllowable(true);
			}
			if (getAttributeValue(attr, "curveAllowable").equals("true")) {
				((SpatialAttribute)attribute).setCurveAllowable(true);
			}
			if (getAttributeValue(attr, "surfaceAllowable").equals("true")) {
				((SpatialAttribute)attribute).setSurfaceAllowable(true);
			}
		} else {
			attribute = new Attribute();

			int type;
			// Precedence is time 7, then datatype 6, then association 1, else 0. For example,
			// time=true with association=true gives 7.
			if (timeStr.equals("true")) {
				type = 7;
			} else if (dataTypeStr.equals("true")) {
				type = 6;
			} else if (associationStr.equals("true")) {
				type = 1;
			} else {
				type = 0;
			}
			attribute.setType(type);
		}
		attribute.setName(attrName);

		return attribute;
	}
}
