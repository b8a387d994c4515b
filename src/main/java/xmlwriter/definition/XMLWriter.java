/*
 * Reads an XML output definition into a graph of output schemas and feature data, then writes a
 * JPGIS data file by walking that graph from the root. loadSchema parses the definition in a fixed
 * order: AttrSet elements first (with their extends chains resolved), then Feature elements built
 * from those sets, then FeatureInfo elements. Schemas live in featureMap keyed by feature id, and
 * a Composition can create an empty schema for an id before its Feature element is read. output
 * can only succeed after loadSchema has set both root objects. It stores the DataManager in the
 * shared holder, which FeatureInfo compositions bound to "#DATA" or "#BACK" already point at.
 */
package xmlwriter.definition;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import sxf.loader.SXFDataManager;

import xmlwriter.data.DataManager;
import xmlwriter.data.DataManagerHolder;
import xmlwriter.data.FeatureInfo;
import xmlwriter.data.FeatureInfoImpl;

public class XMLWriter {
	/**
	 * Read from the document element of the definition; an empty or absent value falls back to
	 * DEFAULT_ENCODING.
	 */
	private static final String ENCODING = "encoding";

	// 中心オブジェクトのID
	private static final String ROOT_ID = "#ROOT";
	// データマネージャへの参照
	private static final String DATA_ID = "#DATA";
	// バックリンク
	private static final String BACK_ID = "#BACK";

	// ＊＊＊＊＊＊＊ カラム or タグ
	// 共通でのID,NAME
	private static final String _ID = "id";
	private static final String _QNAME = "qName";
	private static final String _BIND = "bind";
	private static final String _SETNAME = "setName";
	private static final String _ELEMENT = "element";
	private static final String _ATTRIBUTE = "attribute";
	private static final String _NAME = "name";
	private static final String _VALUE = "value";
	private static final String _CLASS = "class";

	// ＊＊＊＊＊＊＊FeatureInfo ノード
	private static final String FEATUREINFO = "FeatureInfo";
	// カラム AttrInfo
	private static final String FEATUREINFO_ATTR = "AttrInfo";
	// カラム CompositionInfo
	private static final String FEATUREINFO_COMPOSITION = "CompositionInfo";

	// ＊＊＊＊＊＊＊attrset ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	private static final String ATTRSET = "AttrSet";
	private static final String FEATURE = "Feature";
	private static final String FEATURE_ATTRREF = "AttrRef";
	// カラム outId
	private static final String FEATURE_OUTID = "outId";
	// カラム param
	private static final String FEATURE_PARAM = "param";
	private static final String ATTRSET_ATTR = "Attr";
	private static final String ATTRSET_EXT = "extends";
	// ＊＊＊＊＊＊＊ Property ノード ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	// カラム required
	private static final String ATTRSET_ATTR_REQUIRED = "required";
	// カラム default
	private static final String ATTRSET_ATTR_DEFAULT = "default";

	// ＊＊＊＊＊＊＊Fixed Property ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	private static final String ATTRSET_FIXED = "Fixed";

	// ＊＊＊＊＊＊＊Reference Property ＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	private static final String ATTRSET_COMPOSITION = "Composition";
	// カラム FeatureRef
	private static final String ATTRSET_COMPOSITION_FEATUREREF = "FeatureRef";
	// カラム required
	private static final String ATTRSET_COMPOSITION_REQUIRED = "required";

	/** デフォルトのエンコーディング */
	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * One holder instance for the writer's lifetime, so compositions bound during loading see
	 * whichever DataManager output later sets.
	 */
	private DataManagerHolder dataManagerHolder = new DataManagerHolder();

	/** ルート要素のデータ情報 */
	private FeatureInfo root;

	/**
	 * Schema registered under "#ROOT"; output starts writing from it, paired with the root
	 * FeatureInfo.
	 */
	private OutputSchema rootDef;

	/** IDと出力スキーマのマップ */
	private Map featureMap = new HashMap();

	/** 出力するエンコーディング */
	private String encoding = DEFAULT_ENCODING;

	/** リソースバンドル */
	private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");

	//Logger
	private static Logger logger = Logger.getLogger(XMLWriter.class);

	/**
	 * 属性セット
	 */
	protected static class AttrSet {
		/**
		 * Stays null until the first addElement call, so an AttrSet with no recognised children
		 * adds nothing of its own in getElement.
		 */
		private List elementList;

		private String extendsValue;

		/**
		 * Set only through setParent, which rejects cycles, so walking up the parent chain always
		 * ends at null.
		 */
		private AttrSet parent;

		/**
		 * 要素を追加する
		 */
		public void addElement(OutputElement element) {
			if (elementList == null) {
				elementList = new ArrayList();
			}
			elementList.add(element);
		}

		/**
		 * extends値をセット
		 */
		public void setExntedsValue(String extendsValue) {
			this.extendsValue = extendsValue;
		}

		/**
		 * extends値を取得
		 */
		public String getExtendsValue() {
			return extendsValue;
		}

		/**
		 * extendsで参照する親の属性を設定
		 */
		public void setParent(AttrSet parent) throws XMLWriterException {
			// 循環しないかチェック
			AttrSet tmp = parent;
			// Walks up from the proposed parent; reaching this set means a cycle. With A extends B
			// and B extends A, linking A first succeeds, then linking B reaches A, whose parent is
			// B itself, and the call throws. A set extending itself fails on the first step.
			while (tmp != null) {
				if (tmp == this) {
					throw new XMLWriterException("AttrSetのextends定義が循環しています。 : "
							+ extendsValue);
				}
				tmp = tmp.parent;
			}
			this.parent = parent;
		}

		/**
		 * 親の属性を含むすべての要素をリストに返す
		 */
		public List getElement() {

			// Builds a new list on each call, inherited elements first and own elements last. The
			// element objects themselves are shared by every feature that uses this set.
			List list = new ArrayList();
			if (this.parent != null) {
				List parentList = parent.getElement();
				if (parentList != null) {
					list.addAll(parentList);
				}
			}
			if (this.elementList != null) {
				list.addAll(this.elementList);
			}
			return list;
		}
	}

	/**
	 * JPGISデータファイルを書き出す。
	 */
	public void output(String xml, DataManager dataMgr)
			throws XMLWriterException {
		logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		logger.info("JPGIS出力開始");
		logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		// １）SXFデータ情報のDataManagerを保持
		this.dataManagerHolder.setDataManager(dataMgr);
		// The holder is filled before this check, so a missing definition still leaves the new
		// DataManager in place.
		if (root == null || rootDef == null) {
			String errMessage = "ルート要素の定義がありません。";
			logger.error(errMessage);
			throw new XMLWriterException(errMessage);
		}

		// ２）必要な情報と関連付けて要素定義（OutputSchema）にして出力
		OutputInfo out = new OutputInfo();
		// The OutputInfo is opened with the encoding taken from the definition, and rootDef writes
		// the whole tree from root before it is closed.
		out.open(xml, encoding);
		rootDef.output(out, root);
		out.close();
		logger.info("JPGIS出力完了");
	}

	/**
	 * スキーマ情報を取得
	 */
	protected OutputSchema getSchema(String id) {
		// Returns null for an id with no schema, and also returns placeholder schemas created by
		// Composition references.
		return (OutputSchema) featureMap.get(id);
	}

	/**
	 * 定義ファイル読み込み
	 * 
	 * @param fileName
	 */
	public void loadSchema(String fileName) throws XMLWriterException {
		// Clears earlier state first, so a load that fails leaves root and rootDef null and output
		// then rejects the call.
		this.featureMap.clear();
		this.root = null;
		this.rootDef = null;

		InputStream stream = null;
		try {
			stream = getClass().getResourceAsStream(fileName);
			InputSource is = new InputSource(stream);
			// The system id lets the parser resolve relative references and report locations
			// against the resource name.
			is.setSystemId(fileName);
			loadSchema(is);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * スキーマ定義を読み込む。
	 */
	protected void loadSchema(InputSource is) throws XMLWriterException {

		// 渡された入力ソースを DOM に読み込む
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 外部一般エンティティは展開しない
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Any parser setup or parse failure is rethrown as an XMLWriterException carrying the
			// cause.
			doc = builder.parse(is);
		} catch (Exception e) {
			throw new XMLWriterException(e);
		}

		// endcoding をセット
		this.encoding = doc.getDocumentElement().getAttribute(ENCODING);
		// DOM getAttribute returns an empty string for an absent attribute, so the length test is
		// what triggers the default.
		if (encoding == null || encoding.length() == 0) {
			this.encoding = DEFAULT_ENCODING;
		}

		// "attrset"という名称の属性を扱うためのMap
		Map attrSetMap = new HashMap();

		// "attrset"を読み込む
		loadAttrSet(doc, attrSetMap);

		// "feature"を読み込む
		loadFeature(doc, attrSetMap);

		// "FeatureInfo"を読み込む
		loadFeatureInfo(doc);

		// root_featureを取得
		this.rootDef = getSchema(ROOT_ID);
		// The root schema must come from a Feature element whose id is "#ROOT".
		if (rootDef == null) {
			throw new XMLWriterException("ルート要素の定義がありません。");
		}
	}

	/**
	 * 
	 * FeatureInfoを設定
	 * 
	 * @param doc
	 */
	protected void loadFeatureInfo(Document doc) throws XMLWriterException {

		Map infoMap = new HashMap();
		NodeList featureInfoList = doc.getElementsByTagName(FEATUREINFO);

		// The first pass registers every FeatureInfo by id, so the second pass can resolve
		// CompositionInfo references to entries declared later in the document.
		for (int i = 0; i < featureInfoList.getLength(); i++) {
			FeatureInfoImpl info = loadFeatureInfoAttr((Element) featureInfoList
					.item(i));
			infoMap.put(info.getID(), info);
		}

		for (int i = 0; i < featureInfoList.getLength(); i++) {
			loadFeatueInfoComposition((Element) featureInfoList.item(i),
					infoMap);
		}

		// A definition without a FeatureInfo whose id is "#ROOT" is rejected.
		root = (FeatureInfo) infoMap.get(ROOT_ID);
		if (root == null) {
			throw new XMLWriterException("ルート要素データの定義がありません。");
		}
	}

	/**
	 * attrsetを取得する。
	 * 
	 * @param doc
	 * @param attrSetMap
	 *            Object IDと一致させる属性のMap
	 * @throws XMLWriterException
	 */
	protected void loadAttrSet(Document doc, Map attrSetMap)
			throws XMLWriterException {

		NodeList attrSetList = doc.getElementsByTagName(ATTRSET);
		for (int i = 0; i < attrSetList.getLength(); i++) {
			loadAttrSet((Element) attrSetList.item(i), attrSetMap);
		}

		// Parents are linked only after every AttrSet is in the map, so an extends may name a set
		// defined further down.
		resolveAttrSetParent(attrSetMap);
	}

	/**
	 * マップにFeatureを設定して取得
	 * 
	 * @param doc
	 * @param attrSetMap
	 * @throws XMLWriterException
	 */
	protected void loadFeature(Document doc, Map attrSetMap)
			throws XMLWriterException {

		// Collects the ids actually declared by Feature elements, for comparison with every key
		// that Composition references may have added.
		Set featureIdSet = new HashSet();
		NodeList featureList = doc.getElementsByTagName(FEATURE);
		for (int i = 0; i < featureList.getLength(); i++) {
			String id = loadOutputSchema((Element) featureList.item(i),
					attrSetMap);
			featureIdSet.add(id);
		}

		// featureMap also holds placeholders made for FeatureRef targets. A Composition with
		// FeatureRef "X" and no Feature with id "X" leaves "X" unmatched here and fails the load.
		Iterator itr = featureMap.keySet().iterator();
		while (itr.hasNext()) {
			String featureId = (String) itr.next();
			if (!featureIdSet.contains(featureId)) {
				throw new XMLWriterException("CompositionのFeatureRefの参照先が存在しません。"
						+ featureId);
			}
		}
	}

	/**
	 * attrsetをMap（Object IDと一致させる属性のMap）に読み込む
	 * 
	 * @param attrSetElement
	 *            Element
	 * @param attrSetMap
	 *            Object IDと属性のマップ
	 */
	protected void loadAttrSet(Element attrSetElement, Map attrSetMap) {
		AttrSet attrSet = new AttrSet();
		String id = attrSetElement.getAttribute(_ID);
		String ext = attrSetElement.getAttribute(ATTRSET_EXT);
		// An empty extends value is treated as no parent, so resolveAttrSetParent skips the set.
		if (ext != null && ext.length() != 0) {
			attrSet.setExntedsValue(ext);
		}

		NodeList nodeList = attrSetElement.getChildNodes();
		// Only direct child elements are examined; tags other than Attr, Fixed and Composition
		// give null and are dropped.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				OutputElement out = getChildElement(element);
				if (out != null) {
					attrSet.addElement(out);
				}
			}
		}
		// A later AttrSet with the same id replaces the earlier one in the map.
		attrSetMap.put(id, attrSet);
	}

	/**
	 * 子要素を取得
	 * 
	 * @return OutputElement
	 */
	protected OutputElement getChildElement(Element element) {
		// Dispatches on the exact tag name. loadFixed calls back into this method, so Fixed
		// elements can nest any of the three kinds.
		if (element.getNodeName().equals(ATTRSET_ATTR)) {
			return loadAttr(element);
		} else if (element.getNodeName().equals(ATTRSET_FIXED)) {
			return loadFixed(element);
		} else if (element.getNodeName().equals(ATTRSET_COMPOSITION)) {
			return loadComposition(element);
		} else {
			return null;
		}
	}

	/**
	 * 情報を読み込む
	 * 
	 * @param attr
	 *            Element
	 * @return OutputElement
	 */
	protected OutputValueBindingElement loadAttr(Element attr) {

		// 属性セット名を取得
		String attrSetName = attr.getAttribute(_SETNAME);
		// 属性セット名が指定されていない場合、道路情報属性セットを指定
		if (attrSetName == null || "".equals(attrSetName)) {
			// Without a setName, the value is bound in the attribute set named by the
			// ROAD_ATTRIBUTESET bundle key.
			attrSetName = rb.getString("ROAD_ATTRIBUTESET");
		}
		OutputValueBindingElement property = new OutputValueBindingElement(attr
				.getAttribute(_BIND), attrSetName);

		// Only an explicit "false", in any letter case, makes the attribute optional; an absent
		// attribute reads as "" and so counts as required.
		property
				.setRequired(!attr.getAttribute(ATTRSET_ATTR_REQUIRED)
						.equalsIgnoreCase(
								"false"));
		String defaultValue = attr.getAttribute(ATTRSET_ATTR_DEFAULT);
		if (defaultValue != null && defaultValue.length() != 0) {
			property.setDefaultValue(defaultValue);
		}

		// getElementsByTagName searches all descendants, so nested element tags are also
		// collected, in document order.
		NodeList nodeList = attr.getElementsByTagName(_ELEMENT);
		String[] elementList = new String[nodeList.getLength()];
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			elementList[i] = element.getAttribute(_QNAME);
		}
		property.setElementList(elementList);

		nodeList = attr.getElementsByTagName(_ATTRIBUTE);
		// Only the first attribute descendant is used; any others are ignored.
		if (nodeList.getLength() > 0) {
			Element attribute = (Element) nodeList.item(0);
			property.setAttribute(attribute.getAttribute(_QNAME));
		}

		return property;
	}

	/**
	 * 情報を読み込む
	 * 
	 * @param fixedElement
	 *            Element
	 * @return OutputElement
	 */
	protected OutputFixedElement loadFixed(Element fixedElement) {
		OutputFixedElement fixed = new OutputFixedElement(fixedElement
				.getAttribute(_QNAME));
		// Children become nested output elements of the fixed element, parsed recursively through
		// getChildElement.
		NodeList nodeList = fixedElement.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				OutputElement out = getChildElement(element);
				if (out != null) {
					fixed.addChild(out);
				}
			}
		}
		return fixed;
	}

	/**
	 * 構成要素を読み込む
	 * 
	 * @param compositionElement
	 *            Element
	 * @return OutputElement
	 */
	protected OutputCompositionElement loadComposition(Element compositionElement) {
		// 《特徴要素プロパティ分類ステレオタイプ》
		String bind = compositionElement.getAttribute(_BIND);
		// 《特徴要素プロパティ必須性ステレオタイプ》
		boolean required = !compositionElement.getAttribute(
				ATTRSET_COMPOSITION_REQUIRED).equalsIgnoreCase("false");
		// 《特徴要素プロパティ格納要素ステレオタイプ》
		String featureRef = compositionElement
				.getAttribute(ATTRSET_COMPOSITION_FEATUREREF);

		// The required flag follows the same rule as for Attr: only "false", ignoring case, makes
		// it optional.
		OutputCompositionElement composition = new OutputCompositionElement(
				bind);
		composition.setRequired(required);
		// The target schema is fetched or created by id here, so it is shared with the Feature of
		// that id whether that Feature is read earlier or later.
		composition.setCompositionSchema(createSchema(featureRef));

		NodeList nodeList = compositionElement.getElementsByTagName(_ELEMENT);
		String[] elementList = new String[nodeList.getLength()];
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			elementList[i] = element.getAttribute(_QNAME);
		}
		composition.setElementList(elementList);

		return composition;
	}

	/**
	 * シェマを作成
	 */
	private OutputSchema createSchema(String id) {

		// Creates an empty schema for an unknown id; loadOutputSchema fills it when the matching
		// Feature element is read.
		OutputSchemaImpl schema = (OutputSchemaImpl) featureMap.get(id);
		if (schema == null) {
			schema = new OutputSchemaImpl();
			featureMap.put(id, schema);
		}
		return schema;
	}

	/**
	 * スキーマを作成
	 */
	private OutputSchema createSchema(String id, String className) {

		// An existing entry is reused, so a schema created earlier for the same id is returned
		// rather than a new instance of the class.
		OutputSchema schema = (OutputSchemaRootImpl) featureMap.get(id);
		if (schema == null) {
			try {
				// The class is loaded by name and created through its no-argument constructor.
				Class feature = Class.forName(className);
				schema = (OutputSchemaRootImpl) feature.newInstance();
			} catch (Exception e) {
				// If the class cannot be loaded, created or cast, a plain OutputSchemaImpl is
				// registered instead and no error is reported.
				schema = new OutputSchemaImpl();
			}
			featureMap.put(id, schema);
		}
		return schema;
	}

	/**
	 * 属性の親要素をセット
	 */
	protected void resolveAttrSetParent(Map attrSetMap)
			throws XMLWriterException {
		Iterator itr = attrSetMap.values().iterator();
		while (itr.hasNext()) {
			AttrSet attrSet = (AttrSet) itr.next();

			String extendsValue = attrSet.getExtendsValue();

			// extendsの指定がなければなにもしない。
			if (extendsValue == null) {
				continue;
			}

			// extendsの指定がある場合は参照先をセット
			AttrSet parent = (AttrSet) attrSetMap.get(extendsValue);
			// An extends value that names no AttrSet id stops the load.
			if (parent == null) {
				throw new XMLWriterException("AttrSetのextendsの参照先が存在しません。"
						+ extendsValue);
			}
			// setParent throws if this link would close a cycle.
			attrSet.setParent(parent);
		}
	}

	/**
	 * featureを読み込む。
	 */
	protected String loadOutputSchema(Element featureElement, Map attrSetMap)
			throws XMLWriterException {

		// 《フィーチャーID》の取得
		String id = featureElement.getAttribute(_ID);
		// 《フィーチャー属性ステレオタイプ》
		String attrRef = featureElement.getAttribute(FEATURE_ATTRREF);
		// 《QName》(オブジェクトコードタグ)
		String qName = featureElement.getAttribute(_QNAME);
		// 《outId》ID出力フラグ
		String outId = featureElement.getAttribute(FEATURE_OUTID);
		// クラス名
		String className = featureElement.getAttribute(_CLASS);

		// 新しくスキーマを作成
		OutputSchema schema = null;
		// A non-empty class attribute selects the reflective root schema path; otherwise a plain
		// schema is created or reused.
		if (className != null && className.length() != 0) {
			schema = createSchema(id, className);
		} else {
			schema = createSchema(id);
		}

		if (qName != null && qName.length() > 0) {
			schema.setQName(qName);
		}

		// Only the exact lowercase "false" turns off ID output, unlike the case-insensitive
		// required checks.
		if (outId != null && outId.equals("false")) {
			schema.setIdOut(false);
		}

		// AttrRef is mandatory in effect: an absent attribute reads as "" and only matches an
		// AttrSet whose id is also empty.
		AttrSet attrSet = (AttrSet) attrSetMap.get(attrRef);
		if (attrSet == null) {
			throw new XMLWriterException("Featureの" + FEATURE_ATTRREF
					+ "の参照先が存在しません。 : " + attrRef);
		}

		// Inherited elements are added before the set's own, following the order getElement
		// returns.
		List elementList = attrSet.getElement();
		for (int i = 0; i < elementList.size(); i++) {
			schema.addChild((OutputElement) elementList.get(i));
		}
		// パラメータを読み込む
		NodeList paramNodeLsit = featureElement
				.getElementsByTagName(FEATURE_PARAM);
		// Each param descendant adds one name and value pair; missing attributes arrive as empty
		// strings.
		for (int i = 0; i < paramNodeLsit.getLength(); i++) {
			Element paramElement = (Element) paramNodeLsit.item(i);
			String name = paramElement.getAttribute(_NAME);
			String value = paramElement.getAttribute(_VALUE);
			schema.addParam(name, value);
		}
		// The caller collects this id to confirm that every referenced feature was declared.
		return id;
	}

	/**
	 * featureInfoを読み込む。 
	 */
	protected FeatureInfoImpl loadFeatureInfoAttr(Element featureInfo) {

		// FeatureInfoのIDを取得
		String id = featureInfo.getAttribute(_ID);

		FeatureInfoImpl infoImpl = new FeatureInfoImpl(id);

		// AttrInfoを取得
		NodeList nodeList = featureInfo.getElementsByTagName(FEATUREINFO_ATTR);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element attrElement = (Element) nodeList.item(i);
			String bind = attrElement.getAttribute(_BIND);
			String value = attrElement.getAttribute(_VALUE);

			// Each AttrInfo value is keyed by bind under the road attribute set name, whatever
			// attribute set the Attr elements use.
			infoImpl.addAttr(SXFDataManager.createKey(rb
					.getString("ROAD_ATTRIBUTESET"), bind), value);
		}
		return infoImpl;
	}

	/**
	 * featureInfoを読み込む
	 * 
	 */
	protected void loadFeatueInfoComposition(Element featureInfo, Map infoMap)
			throws XMLWriterException {

		// FeatureInfoのIDを取得
		String id = featureInfo.getAttribute(_ID);

		// Looks up the entry registered in the first pass under the same id.
		FeatureInfoImpl infoImpl = (FeatureInfoImpl) infoMap.get(id);

		// CompositionInfoを取得

		NodeList nodeList = featureInfo
				.getElementsByTagName(FEATUREINFO_COMPOSITION);
		// Every CompositionInfo descendant adds one composition, keyed by its bind name.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element compElement = (Element) nodeList.item(i);
			String bind = compElement.getAttribute(_BIND);
			// "#DATA"を指定した場合、データマネージャを関連付け
			if (bind.equals(DATA_ID)) {
				// "#DATA" and "#BACK" both attach the shared holder rather than another
				// FeatureInfo, so the DataManager given to output is reached through them.
				infoImpl.addComposition(DATA_ID, dataManagerHolder);
			}
			// "#BACK"を指定した場合、データマネージャを関連付け
			else if (bind.equals(BACK_ID)) {
				infoImpl.addComposition(BACK_ID, dataManagerHolder);
			} else {
				String value = compElement.getAttribute(_VALUE);
				// The value attribute names the id of another FeatureInfo; an unknown id stops the
				// load.
				FeatureInfoImpl compInfo = (FeatureInfoImpl) infoMap.get(value);
				if (compInfo == null) {
					throw new XMLWriterException("FeatureInfoのCompositionInfoの参照先が存在しません。 : "
							+ value);
				}
				infoImpl.addComposition(bind, compInfo);
			}
		}
	}
}
