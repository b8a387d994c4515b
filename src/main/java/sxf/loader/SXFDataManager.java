/*
 * Reads an XML structure-definition document and keeps, in insertion-ordered maps, the figures
 * with their attributes and targets and the layers that reference them. It then answers lookups by
 * figure name, layer name or figure ID. load parses the stream from getStream and walks the root's
 * element children, sending figureDef to figurePart, layerDef to layerPart and attributeDef to
 * attributePart. Because a layer resolves its figure through featureMap, figureDef has to come
 * before layerDef. Attribute-set names gathered in attributeSetNameSet decide which attributes a
 * figure keeps, while foreground figure IDs, two background flags and a replaceable background
 * layer map are held for callers.
 */
package sxf.loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import sxf.loader.error.SXFErrorManager;
import sxf.loader.model.AttrData;
import sxf.loader.model.P21Spatial;
import sxf.loader.saf.AttrImpl;

/**
 * Subclasses may override getStream to read the definition from elsewhere; the lookup methods only
 * see what load has filled in.
 */
public abstract class SXFDataManager {
	/**
	 * Loaded when the instance is created, so the bundle must be on the classpath then; load reads
	 * its ROAD_ATTRIBUTESET key as the default attribute-set name.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle( "sxfconvert" );
	
	private static final String PART_FIGURE_DEF="figureDef";
	private static final String PART_LAYER_DEF="layerDef";
	private static final String PART_ATTRIBUTE_DEF="attributeDef";

	private static final String ATTR_SXF_CLASS="sxf:class";

	private static final String TAG_FIGURE="Figure";
	private static final String TAG_ATTR="Attr";
	private static final String TAG_TARGET="Target";

	private static final String ATTR_FIGURE_NAME="name";
	private static final String ATTR_PREFIX_NAME="prefix";
	private static final String ATTR_GISID_NAME="gisid";

	private static final String ATTR_ATTR_NAME="name";
	private static final String ATTR_ATTR_REQUIRED="required";
	private static final String ATTR_ATTR_ATTRSET="attributeset";
	
	private static final String ATTR_TARGET_MEMO="memo";

	private static final String ATTR_SPOT_MARK_LAYER="spotMark";
	private static final String ATTR_STATION_LAYER="station";
	private static final String ATTR_CENTER_LINE_LAYER="centerLine";

	private static final String TAG_LAYER="layer";

	private static final String ATTR_LAYER_NAME="name";
	private static final String ATTR_LAYER_SPATIAL="spatial";
	private static final String ATTR_LAYER_REQUIRED="required";
	private static final String ATTR_LAYER_PRINCIPAL="principal";
	private static final String ATTR_LAYER_TOPOLOGY="topology";
	private static final String ATTR_LAYER_PLANT="plant";
	private static final String ATTR_LAYER_CLIP="clipped";
	private static final String ATTR_LAYER_MARKER_CODE="markerCode";
	
	private static final String TAG_HATCHING="Hatching"	;
	private static final String ATTR_HATCHING_DEFINED="defined"	;
	private static final String ATTR_HATCHING_FILL="fill"	;
	private static final String ATTR_HATCHING_USERDEF="userdef"	;
	private static final String ATTR_HATCHING_PATTERN="pattern"	;

	
	private static final String TAG_ATTRIBUTE_SET="AttributeSet";
	private static final String ATTR_ATTRIBUTE_SET_NAME="name";
	
	private static final String TAG_PARAM = "param";
	private static final String ATTR_PARAM_NAME	= "name";
	private static final String ATTR_PARAM_VALUE= "value";

	/**
	 * Compared with a figure's name in setAttr; together with ATTR_NAME_ROUTE_NO it selects the
	 * one attribute whose type parameter changes for urban expressway data.
	 */
	private static final String FIGURE_NAME_KMPOST = "\u8ddd\u96e2\u6a19";
	private static final String ATTR_NAME_ROUTE_NO = "\u8def\u7dda\u756a\u53f7";
	

	/**
	 * Keyed by figure name in figureDef order; a repeated name replaces the earlier Figure but
	 * keeps the original position in iteration.
	 */
	private Map featureMap=new LinkedHashMap();
	/**
	 * Keyed by layer name after asterisk prefix substitution; searches over layers walk it in
	 * layerDef order.
	 */
	private Map layerMap=new LinkedHashMap();
	/**
	 * Read from the resource bundle at the start of load and used whenever an Attr element has no
	 * attributeset attribute.
	 */
	private String attributeSetName = "";
	/**
	 * Names of attribute sets whose attributes are kept on figures; seeded with the default name,
	 * then extended by attributeDef.
	 */
	private Set attributeSetNameSet = new HashSet();

	
	/**
	 * Taken from attributes on the layerDef element itself; null until a layerDef is parsed, in
	 * which case the getters below return null.
	 */
	private String spotMarkLayerName;
	private String stationLayerName;
	private String centerLineLayerName;
	
	/**
	 * Filled only by callers through addFgFigureId and replaceFgFigureId, never by load.
	 */
	private Set fgFeatureIdSet = new HashSet();

	
	/*
	 *１）背景地物の面状地物の面化を行うかを示すフラグ
	 */
	private boolean hatchingChangeToArea = true; 
	/*
	 *２）面状地物以外の背景地物の変更を行うかを示すフラグ
	 */
	private boolean changeOtherBackground = false; 

	
	/*
	 * 背景レイヤーのマップ定義
	 */
	private Map backGroundLayerMap=new LinkedHashMap();
	
	/*
	 * データ種別（属性定義の判断に使う）
	 */
	private int dataType = DataType.DATATYPE_NATIONAL_HIGHWAY;

	
	public void addFgFigureId(String figureId){
		fgFeatureIdSet.add(figureId);
	}
	
	
	public boolean isFgFigure(String figureId){
		return fgFeatureIdSet.contains(figureId);
	}

	/**
	 * 前景地物の地物IDを置き換える
	 * @param oldId 置換前の地物ＩＤ
	 * @param newId 置換後の地物ＩＤ
	 * @return true:置換した/false:置換しなかった
	 * */
	public boolean replaceFgFigureId(String oldId,String newId){
		// When oldId is absent the set is untouched and false is returned; if newId was already
		// present the set ends one element smaller.
		boolean changed = false;
		if(this.isFgFigure(oldId)){
			fgFeatureIdSet.remove(oldId);
			fgFeatureIdSet.add(newId);
			changed = true;
		}
		
		return changed;
	}


	/**
	 * レイヤ名からレイヤを取得する
	 * @param layerName レイヤ名
	 * @return レイヤ
	 */
	public LayerData getLayerByLayerName(String layerName){
		return (LayerData)layerMap.get(layerName);
	}

	/**
	 * レイヤ名から背景レイヤを取得する
	 * @param layerName レイヤ名
	 * @return レイヤ
	 */
	public LayerData getBGLayerByLayerName(String layerName){
		return (LayerData)backGroundLayerMap.get(layerName);
	}
	
	/**
	 * 地物名から地物を取得する
	 * @param figureName 地物名
	 * @return 地物
	 */
	public Figure getFeatureByFigureName(String figureName){
		return (Figure)featureMap.get(figureName);
	}

	/**
	 * 幾何情報をレイヤから取得する
	 * @param figureId 地物ID
	 * @return 幾何情報
	 */
	public P21Spatial getSpatialByFigureId(String figureId){
		// Layers are tried in layerDef order and the first non-null spatial wins, so an ID present
		// in two layers resolves to the earlier one.
		P21Spatial result = null;
		
		for(Iterator itr = layerMap.values().iterator(); itr.hasNext();){
			LayerData layer = (LayerData)itr.next();;
			P21Spatial s = layer.getSpatialByFigureId(figureId);
			
			if(s != null){
				result = s;
				break;
			}
		}
		
		return result;
	}

	
    /**
     * 地物ＩＤを元に属性データを取得する。
     * @param figureId 地物ＩＤ
     * @return 属性データ
     */
	public AttrData getAttributeByFigureId(String figureId) {
		// Same first-match search as getSpatialByFigureId, but over figures in figureDef order.
		AttrData r = null;
		// 各地物から地物IDに対応する属性データを探す
		for (Iterator itr = featureMap.values().iterator(); itr.hasNext();) {
			Figure fig = (Figure) itr.next();;
			AttrData d = fig.getAttributeByFigureId(figureId);

			if (d != null) {
				r = d;
				break;
			}
		}

		return r;
	}


	public Iterator getFigureNames(){
		return featureMap.keySet().iterator();
	}
	
	public Iterator getLayerNames(){
		return layerMap.keySet().iterator();
	}

	public Iterator getBGLayerNames(){
		return backGroundLayerMap.keySet().iterator();
	}
	
	/**
	 * Only matters if called before load, because setAttr reads dataType while parsing and only
	 * DATATYPE_URBAN_EXPRESSWAY changes the result.
	 */
	public void setDataType(int type){
		this.dataType = type;
	}
	
	/**
	 * 変換対象のレイヤかどうかを判定する
	 * @param name レイヤ名
	 * @return true:変換対象のレイヤ false:変換対象でないレイヤ
	 */
	public boolean isConvertLayer(String name){
		return layerMap.containsKey(name);
	}
	
	public LayerData getSpotMarkLayer(){
		return getLayerByLayerName(spotMarkLayerName);
	}
	
	public LayerData getStationLayer(){
		return getLayerByLayerName(stationLayerName);
	}
	
	public LayerData getCenterLineLayer(){
		return getLayerByLayerName(centerLineLayerName);
	}
	
	/**
	 * Collects the spot-mark and station layers that exist in layerMap; the center-line layer is
	 * not included, and the set is empty when neither is defined.
	 */
	public Set getAttributeLayerSet(){
		Set attributeLayerSet = new HashSet();
		
		if(getLayerByLayerName(spotMarkLayerName) != null)	attributeLayerSet.add(getLayerByLayerName(spotMarkLayerName));
		if(getLayerByLayerName(stationLayerName) != null)	attributeLayerSet.add(getLayerByLayerName(stationLayerName));
		
		return attributeLayerSet;
	}
	
	/**
	 * Returns the first layer in layerDef order whose referenced figure has this name, or null;
	 * featureName must not be null because equals is called on it.
	 */
	public String getLayerNameByFeatureName(String featureName){
		for(Iterator itr=layerMap.values().iterator(); itr.hasNext();){
			LayerData layer = (LayerData)itr.next();
			Figure figDef = layer.getFigureDef();
			
			if(figDef != null){
				if(featureName.equals(figDef.getName())){
					return layer.getLayerName();
				}
			}
		}
		
		return null;
	}
	

	/**
	 * クラスパスからファイルを読む入力ストリームを返す
	 * サブクラスで読み込み元を変更できる
	 * @param fileName ＸＭＬファイル名
	 * @return 入力ストリーム
	 */
	public InputStream getStream(String fileName){
		// Class.getResourceAsStream resolves a name without a leading slash relative to the
		// package of the runtime class, which may be a subclass, and yields null when nothing is
		// found.
		return this.getClass().getResourceAsStream(fileName);
	}

	/**
	 * XMLファイル構成定義ファイルを読み込む
	 * @param fileName　ＸＭＬファイル構成定義ファイル名
	 * @return true:正常に読み取った/false:異常終了
	 */
	public boolean load(String fileName) {
		// Every failure is passed to the context's error manager and false is returned; parts
		// handled before the failure stay in the maps, since nothing is cleared.
		InputStream is = null;
		try {
			// XMLファイルを読み込む
			is = getStream(fileName);
			InputSource source = new InputSource(is);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(false);
			// 外部エンティティは展開しない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			Document doc = factory.newDocumentBuilder().parse(source);

			// はじめに、構成定義のアトリビュートセットに道路をセットする
			attributeSetName = rb.getString("ROAD_ATTRIBUTESET");
			// アトリビュートセット名を格納したSetにaddする。
			// 属性明細ファイルのアトリビュートセットのnameがこのSetに含まれていなければ、
			// フィーチャ属性は無視される。
			attributeSetNameSet.add(attributeSetName);

			// Each part is handled as soon as it is met, so document order decides what later
			// parts can see; other element names are skipped.
			Node rootChild = doc.getDocumentElement().getFirstChild();
			while (rootChild != null) {
				// 要素ノードのみ処理する
				if (rootChild.getNodeType() == Node.ELEMENT_NODE) {
					Element childElement = (Element) rootChild;
					String nodeName = childElement.getNodeName();
					if (nodeName.equals(PART_FIGURE_DEF)) {
						// 構成定義の実体定義部
						figurePart(childElement);
					} else if (nodeName.equals(PART_LAYER_DEF)) {
						// 構成定義の図面化レイヤ部
						layerPart(childElement);
					} else if (nodeName.equals(PART_ATTRIBUTE_DEF)) {
						// 構成定義の属性定義部
						attributePart(childElement);
					}
				}
				rootChild = rootChild.getNextSibling();
			}
		} catch (SXFLoaderException e) {
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.execXML(e);
			return false;
		} catch (SAXParseException e) {
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.execXML(e);
			return false;
		} catch (FactoryConfigurationError e) {
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.execRead(e);
			return false;
		} catch (Exception e) {
			SXFErrorManager mgr = SXFContextFactory.getInstance().getContext().getErrorManager();
			mgr.execXML(e);
			return false;
		}finally{
			// A failure while closing is ignored so it cannot change the returned result.
			try{
				if(is!=null){
					is.close();
				}
			}catch(IOException e){}
		}

		return true;
	}

	/**
	 * 属性定義部の変換処理
	 * <attributeDef>要素部を処理する。
	 * <attributeDef>内の<attributeSet>を処理する。
	 * 
	 * @param attributeDef 属性定義部要素
	 * @throws SXFLoaderException 例外
	 */
	private void attributePart(Element attributeDef) throws SXFLoaderException {

		// Each AttributeSet adds its name to attributeSetNameSet, which setAttr checks, so sets
		// declared here affect only figures parsed afterwards.
		for (Node child = attributeDef.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals(TAG_ATTRIBUTE_SET)) {
					attributeSet((Element) child);
				}
			}
		}

	}

	/**
	 * 属性セット要素の変換処理
	 * フィーチャ属性のアトリビュートセットを格納するSetに追加する。
	 * @param attributeSet 属性セット要素
	 * @return アトリビュートセット
	 * @throws SXFLoaderException 例外
	 */
	protected String attributeSet(Element attributeSet) throws SXFLoaderException {
		String attSetName = attributeSet.getAttribute(ATTR_ATTRIBUTE_SET_NAME);
		if(!attributeSetNameSet.contains(attSetName)){
			attributeSetNameSet.add(attSetName);
		}
		return attSetName;
	}
	
	/**
	 * The live set is returned, so callers that add or remove names change which attributes later
	 * parsing keeps.
	 */
	public Set getAttributeSetNameSet(){
		return attributeSetNameSet;
	}

	/**
	 * 実体定義部の変換処理
	 * <figureDef>要素部を処理する。
	 * <figureDef>内の個々の<figure>を処理する。
	 * @param figureDef 実体定義部要素
	 * @throws SXFLoaderException 例外
	 */
	private void figurePart(Element figureDef) throws SXFLoaderException {

		// Only direct Figure children are handled; other elements under figureDef are ignored.
		for (Node child = figureDef.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals(TAG_FIGURE)) {
					figure((Element) child);
				}
			}
		}

	}
	
	/**
	 * 各実体（地物）の変換
	 * 個々の地物。
	 * <figure>要素の変換処理
	 * <figure>内の<attr>と<target>を処理する。
	 * @param figure 地物要素
	 * @throws SXFLoaderException 例外
	 */
	private void figure(Element figure) throws SXFLoaderException {
		String name = figure.getAttribute(ATTR_FIGURE_NAME);
		String prefix = figure.getAttribute(ATTR_PREFIX_NAME);
		String gisid = figure.getAttribute(ATTR_GISID_NAME);
		Figure feature = new Figure();
		feature.setName(name);
		feature.setPrefix(prefix);
		feature.setGisid(gisid);

		// featureMapのキーは地物名、値はFigureオブジェクト
		featureMap.put(name, feature);

		// getElementsByTagName searches all descendants, not just direct children, so Attr and
		// Target elements nested at any depth are collected in document order.
		NodeList attrList = figure.getElementsByTagName(TAG_ATTR);
		for (int i = 0; i < attrList.getLength(); i++) {
			Element attr = (Element) attrList.item(i);
			setAttr(attr, feature);
		}
		
		// ターゲットの格納
		NodeList targetList = figure.getElementsByTagName(TAG_TARGET);
		for (int i = 0; i < targetList.getLength(); i++) {
			Element attr = (Element) targetList.item(i);
			setTarget(attr, feature);
		}
	}

	/**
	 * 実体が扱う属性処理
	 * 個々の属性。 
	 * 属性は、要素<Attr>と属性<sxf:class>によって構成される。 
	 * 型に依存しないアトリビュートのインターフェースはSXFAttrクラス。 
	 *  
	 * @param attrElement 属性要素
	 * @param feature 地物
	 * @throws SXFLoaderException 例外
	 */
	private void setAttr(Element attrElement, Figure feature) throws SXFLoaderException {
		String className = attrElement.getAttribute(ATTR_SXF_CLASS);
		String name = attrElement.getAttribute(ATTR_ATTR_NAME);
		String requiredStr = attrElement.getAttribute(ATTR_ATTR_REQUIRED);
		String attributeSetName = attrElement.getAttribute(ATTR_ATTR_ATTRSET);

		// A missing required attribute reads as an empty string, so an attribute counts as
		// required unless the value is false in any letter case; for example FALSE makes it
		// optional.
		boolean required = (requiredStr == null || !requiredStr.equalsIgnoreCase("false"));

		SXFAttr attr;
		// Without sxf:class a plain AttrImpl is used; otherwise the named class is instantiated
		// reflectively.
		if (className == null || className.length() == 0) {
			attr = new AttrImpl();
		} else {
			attr = getAttr(className);
		}

		attr.setName(name);
		attr.setRequired(required);
		// The local attributeSetName shadows the field, hence this.attributeSetName for the
		// default.
		if(attributeSetName == null || "".equals(attributeSetName)){
			// 無い場合は無条件で道路属性セットとみなす
			attributeSetName = this.attributeSetName;
		}
		attr.setAttributeSetName(attributeSetName);
		// Parameters must be copied in before the type adjustment below, which reads them.
		setParam(attrElement, attr);

		/* ---
		 * 都市高速道路の場合、距離標の路線番号のtypeを変更する
		 */
		// デフォルト（国道・自専）に関しては何もせずに元の値を使う
		if(this.dataType == DataType.DATATYPE_URBAN_EXPRESSWAY) {
			// Only when both names match the constants and a type parameter exists is that entry
			// removed from the parameter map and re-added as alphanumeric.
			if (FIGURE_NAME_KMPOST.equals(feature.getName())) {
				if (ATTR_NAME_ROUTE_NO.equals(attr.getName())) {
					// type属性値をalphanumericに変更する
					String value = attr.getParameter("type");
					if(value != null){
						Map paramMap = attr.getParameter();
						paramMap.remove("type");
						attr.addParameter("type", "alphanumeric");
					}
				}
			}
		}
		
		// Attributes whose set is not yet in attributeSetNameSet are built but dropped; kept ones
		// are stored under a key of set name and attribute name.
		if (attributeSetNameSet.contains(attributeSetName)) {
			AttrKey key = createKey(attributeSetName, name);
			feature.addAttr(key, attr);
		}
	}

	/**
	 * パラメータを構成定義管理クラスに登録する。
	 * @param attrElement 属性要素
	 * @param attr 登録先の属性
	 */
	private void setParam(Element attrElement, SXFAttr attr) {
		// Unlike figure, only direct param children are read here.
		for (Node child = attrElement.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element param = (Element) child;
				if (param.getNodeName().equals(TAG_PARAM)) {
					String paramName = param.getAttribute(ATTR_PARAM_NAME);
					String paramValue = param.getAttribute(ATTR_PARAM_VALUE);
					attr.addParameter(paramName, paramValue);
				}
			}
		}
	}


	/**
	 * 構成定義管理クラスを返す。
	 * または、SXFAttrを返す。
	 * @param className Attrクラス名
	 * @return Attrサブクラスのインスタンス
	 * @throws SXFLoaderException 例外
	 */
	private SXFAttr getAttr(String className) throws SXFLoaderException {
		try {
			// Needs an accessible no-argument constructor and a class implementing SXFAttr; any
			// failure, including the cast, is wrapped in SXFLoaderException, which makes load
			// return false.
			return (SXFAttr) Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new SXFLoaderException(e);
		}
	}

	/**
	 * ターゲット要素を地物に保持させる。
	 * @param targetElement ターゲット要素
	 * @param feature 地物
	 */
	private void setTarget(Element targetElement, Figure feature) {
		String memo = targetElement.getAttribute(ATTR_TARGET_MEMO);
		feature.addTarget(memo);
	}

	/**
	 * レイヤの各要素の読み込み。
	 * @param layerDef	<layerDef>
	 * @throws SXFLoaderException	例外
	 */
	private void layerPart(Element layerDef) throws SXFLoaderException {
		// Layer names beginning with an asterisk get this prefix; C is used when the context
		// parameter has none.
		String layerPrefix = SXFContextFactory.getInstance().getContext().getParameter().layerPrefix;
		if(layerPrefix== null){
			layerPrefix = "C";
		}
		
		
		// The special-layer names go through the same prefix substitution as each layer name, so
		// their lookups in layerMap match.
		spotMarkLayerName = convertPrefix(layerDef.getAttribute(ATTR_SPOT_MARK_LAYER), layerPrefix);
		stationLayerName = convertPrefix(layerDef.getAttribute(ATTR_STATION_LAYER), layerPrefix);
		centerLineLayerName = convertPrefix(layerDef.getAttribute(ATTR_CENTER_LINE_LAYER), layerPrefix);

		for (Node child = layerDef.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals(TAG_LAYER)) {
					Element layer = (Element) child;
					String layerName = convertPrefix(layer.getAttribute(ATTR_LAYER_NAME), layerPrefix);
					String spatial = layer.getAttribute(ATTR_LAYER_SPATIAL);
					// Boolean.valueOf is true only for the text true in any letter case, so a
					// missing flag is false.
					boolean required = (Boolean.valueOf(layer.getAttribute(ATTR_LAYER_REQUIRED))).booleanValue();
					boolean principal = (Boolean.valueOf(layer.getAttribute(ATTR_LAYER_PRINCIPAL))).booleanValue();
					boolean topology = (Boolean.valueOf(layer.getAttribute(ATTR_LAYER_TOPOLOGY))).booleanValue();
					boolean plant = (Boolean.valueOf(layer.getAttribute(ATTR_LAYER_PLANT))).booleanValue();
					boolean clipped = (Boolean.valueOf(layer.getAttribute(ATTR_LAYER_CLIP))).booleanValue();
					// Throws when the layer's figure is not already in featureMap, which ends the
					// whole load.
					Figure figure = getFigure(layer);
					boolean hatching[] = getHatch(layer);
					LayerData layerData = new LayerData(layerName, figure, spatial, required, principal, topology, plant,
							clipped, hatching);
					
					// A missing or non-numeric markerCode raises NumberFormatException, which is
					// ignored so the layer keeps LayerData's own marker code.
					try{
						String markerCodeStr = layer.getAttribute(ATTR_LAYER_MARKER_CODE);
						int marker = Integer.parseInt(markerCodeStr);
						layerData.setMarkerCode(marker);
					}catch(NumberFormatException e){
					}
					
					// A repeated layer name replaces the earlier LayerData.
					layerMap.put(layerName, layerData);
				}
			}
		}
	}

	/**
	 * レイヤ名のプレフィックス違いに対応する。
	 * @param origstr 元々のレイヤ名
	 * @param prefix SXFデータ内のレイヤ名に付加されているプレフィックス
	 * @return プレフィックスが付加された状態に変換後のレイヤ名
	 */
    private String convertPrefix(String origstr, String prefix) {
        // Example: with prefix C, *ABC becomes CABC, while ABC and null come back unchanged.
        String layerName  = origstr;
        if(layerName != null && layerName.startsWith("*")){
        	layerName = new StringBuffer(String.valueOf(prefix)).append(layerName.substring(1)).toString();
        }
        return layerName;
    }
	

	/**
	 * レイヤの地物ＩＤから地物データを取得する
	 * @param layerElement レイヤ Elementオブジェクト
	 * @return 地物データ
	 * @throws SXFLoaderException 例外
	 */
	private Figure getFigure(Element layerElement) throws SXFLoaderException {
		// Only the first Figure child is looked at: its idref is resolved in featureMap, and if
		// that fails the loop breaks, so later Figure children are never tried.
		for (Node child = layerElement.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals(TAG_FIGURE)) {
					Element figure = (Element) child;
					String figureName = figure.getAttribute("idref");
					Figure featureDef = getFeatureByFigureName(figureName);
					if (featureDef != null) {
						return featureDef;
					}
					break;
				}
			}
		}

		// Reached both when no Figure child exists and when its idref is unknown; the message uses
		// the unconverted name attribute.
		String layerName = layerElement.getAttribute("name");
		throw new SXFLoaderException("レイヤ[" + layerName + "]が参照する地物が定義されていません。");
	}

	/**
	 * ハッチングの指定を返す
	 * <Hatching>要素がある場合はその指定をそのまま返す。
	 * 無い場合は<defined>があるとみなす⇒これをtrueとし、これ以外はfalseとする   
	 * @param layerElement レイヤ Elementオブジェクト
	 * @return ハッチング定義
	 * @throws SXFLoaderException 例外
	 */
	private boolean[] getHatch(Element layerElement) throws SXFLoaderException {
		boolean[] hatchingDef;
		Node child = layerElement.getFirstChild();
		hatchingDef = new boolean[4];
		while (child != null) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				// The first Hatching child is returned as written, even when all four flags are
				// false.
				if (child.getNodeName().equals(TAG_HATCHING)) {
					Element hatch = (Element) child;
					hatchingDef[DEFINED_HATCH] = (Boolean.valueOf(hatch.getAttribute(ATTR_HATCHING_DEFINED))).booleanValue();
					hatchingDef[FILL_HATCH] = (Boolean.valueOf(hatch.getAttribute(ATTR_HATCHING_FILL))).booleanValue();
					hatchingDef[USERDEF_HATCH] = (Boolean.valueOf(hatch.getAttribute(ATTR_HATCHING_USERDEF))).booleanValue();
					hatchingDef[PATTERN_HATCH] = (Boolean.valueOf(hatch.getAttribute(ATTR_HATCHING_PATTERN))).booleanValue();
					return hatchingDef;
				}
				
			}
			child = child.getNextSibling();
		}
		// すべてfalseの場合だけdefinedHatchを真にする
		if (hatchingDef[DEFINED_HATCH] == false && hatchingDef[FILL_HATCH] == false && hatchingDef[USERDEF_HATCH] == false
				&& hatchingDef[PATTERN_HATCH] == false) {
			// Reached only when no Hatching child was found, so all slots are still false and a
			// layer without Hatching gets defined hatching alone.
			hatchingDef[DEFINED_HATCH] = true;
		}
		return hatchingDef;
	}

	/**
	 * Indices into the four-element array that getHatch builds and LayerData receives.
	 */
	public static int DEFINED_HATCH=0	;
	public static int FILL_HATCH=1	;
	public static int USERDEF_HATCH=2	;
	public static int PATTERN_HATCH=3;

	/**
	 * Classes resolved by name in getStationDistanceTolerance, filled on first use and reused
	 * afterwards.
	 */
	static Class p21LineClass;
	static Class p21ArcClass;
	static Class p21ClothoidClass;


	/**
	 * Key under which Figure stores an attribute, made of attribute-set name and attribute name.
	 */
	public static AttrKey createKey(String attributeSetName, String attributeName) {
		return new AttrKey(attributeSetName, attributeName);
	}

	
	/**
	 * 背景地物の面状地物の面化を行うか
	 * @return true:行う
	 */
	public boolean isHatchingChangeToArea() {
		return hatchingChangeToArea;
	}
	public void setHatchingChangeToArea(boolean hatchingChangeToArea) {
		this.hatchingChangeToArea = hatchingChangeToArea;
	}

	/**
	 * 面状地物以外の背景地物の変更を行うか
	 * @return true:行う
	 */
	public boolean isChangeOtherBackground() {
		return changeOtherBackground;
	}
	public void setChangeOtherBackground(boolean changeOtherBackground) {
		this.changeOtherBackground = changeOtherBackground;
	}


	/**
	 * 背景レイヤのマップを変更する。
	 * @param backGroundLayerMap 背景レイヤのマップ
	 */
	public void setBackGroundLayerMap(Map backGroundLayerMap) {
		// The caller's map object itself is kept, so later changes through that reference show up
		// in getBGLayerByLayerName and getBGLayerNames.
		this.backGroundLayerMap = backGroundLayerMap;
	}
	
	/**
	 * 線種に応じた距離をパラメータから取得する。
	 * @param p21curve P21Model上の線種オブジェクト
	 * @return 判断に使う距離
	 */
	public double getStationDistanceTolerance(Class p21curve){
		// The argument is compared by identity with three curve classes, each resolved once by
		// name and cached; any other class, including null, gives 0.0, while the class loaded as
		// sxf.loader.model.P21Arc returns ParameterValue.stationArcDistance.
		double to = 0.0d;
		
		Class lineClass = p21LineClass;
		if( lineClass == null ) {
			try {
				lineClass = Class.forName("sxf.loader.model.P21Line");
			}
			catch( ClassNotFoundException e ) {
				// A missing model class becomes NoClassDefFoundError, an Error that callers
				// catching Exception will not intercept.
				throw new NoClassDefFoundError(e.getMessage());
			}
			p21LineClass = lineClass;
		}
		if(p21curve == lineClass){
			to = ParameterValue.stationPolylineDistance;
			return to;
		}
		
		Class arcClass = p21ArcClass;
		if( arcClass == null ) {
			try {
				arcClass = Class.forName("sxf.loader.model.P21Arc");
			}
			catch( ClassNotFoundException e ) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			p21ArcClass = arcClass;
		}
		if(p21curve == arcClass){
			to = ParameterValue.stationArcDistance;
			return to;
		}
		
		Class clothoidClass = p21ClothoidClass;
		if( clothoidClass == null ) {
			try {
				clothoidClass = Class.forName("sxf.loader.model.P21Clothoid");
			}
			catch( ClassNotFoundException e ) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			p21ClothoidClass = clothoidClass;
		}
		if(p21curve == clothoidClass){
			to = ParameterValue.stationClothoidDistance;
			return to;
		}
		
		return to;
	}

}
