/*
 * Reads an SAF attribute XML file with a validating SAX parser and records in a V3DataManager each
 * figure's attribute values that its figure definition declares; problems go to the current
 * V3Context's V3ErrorManager. The public loadSAF opens the file and delegates to the package-level
 * loadSAF, which resets per-parse state, configures the reader against an XSD or DTD, and parses
 * with this object as content, error and entity handler. It then reports attribute-set names
 * declared under several IDs. The root element's version attribute selects the 3.0 or 3.1 handlers
 * for all later events. The handlers share fields: feature is non-null only between a Figure's
 * start and end, isTargetAttrSet and charactersFlag gate text collection into buffer, and
 * attrSetName with attrName form the key of each stored Attr value.
 */
package sxf.v3loader.saf;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import sxf.loader.AttrKey;
import sxf.loader.Figure;
import sxf.loader.SXFAttr;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;
import sxf.v3loader.V3Context;
import sxf.v3loader.V3DataManager;
import sxf.v3loader.error.V3ErrorManager;

/**
 * SAFファイルを読み込むための SAXの DefaultHandler の実装クラスです。<P>
 */
public class SAFLoader extends DefaultHandler {
    
    //SXF3.0 SAFローダ用の定数を記述する
    /** 地物ID格納のタグ */
    private final static String FIGURE = "Figure";
    /** 地物ID格納タグの属性名 */
    private final static String FIGURE_ID = "id";
    /** 地物ID格納タグの属性名 */
    private final static String FIGURE_NAME = "name";
    /** 属性値格納のタグ */
    private final static String ATTR = "Attr";
    /** 属性値格納タグの属性名 */
    private final static String ATTR_NAME = "name";
    /** 地物IDの格納タグ */
    private final static String TARGET = "Target";
    /** 地物IDの格納タグの属性名 */
    private final static String TARGET_ID = "id";
    /** 属性セット格納タグ */
    private final static String ATTRIBUTE_SET = "AttributeSet";
    /** 対象地物格納タグ */
    private final static String TARGET_SET = "TargetSet";
    /** 属性セット格納タグの属性名 */
    private final static String ATTRIBUTE_NAME = "name";
    /** 属性ファイルの最上位のタグ */
    private final static String TOP_LEVEL_TAG = "SxfAttributeXML";
    /** 属性ファイルの版の属性名 */
    private final static String VERSION = "version";
    /** 属性セット参照のタグ */
    private final static String ATTRSET_REF = "AttrSetRef";
    /** 属性セットIdの属性名 */
    private final static String ATTRSET_ID = "id";
    
    /*
     * SAF ローダ用メンバ変数
     */
    /** 地物定義、地物属性に関するデータを保持するクラス */
    private V3DataManager dataMgr = null;
    
    /** スキーマ(DTD/XSD)ファイル */
    private String schemaFile = null;
    
    /** 地物IDの重複チェック用のセット */
    private Set repeatedFigureIdSet = new HashSet();
    
    /** 属性セットの重複チェック用 */
    private Set attrSetNameDuplSet = null;
    
    /** 処理中の地物の地物名 */
    private String figureName = null;
    
    /** 解析中の属性セットが有効かどうか */
    private boolean isTargetAttrSet = false;
    
    /** 処理中の地物の属性データ */
    private AttrData feature = null;
    
    /** 地物定義 */
    private Figure figureDef = null;
    
    /** 地物ID */
    private String figureId = null;
    
    /** 属性名 */
    private String attrName;
    
    /** ダウンロード対象属性が見つかったかどうか */
    private boolean targetAttrFigure = false;
    
    /** 属性セット名 */
    private String attrSetName = null;
    /** 文字が取得できるかどうかのフラグ */
    private boolean charactersFlag = false;
    
    /** バッファ用のストリング・バッファ */
    private StringBuffer buffer = new StringBuffer(128);
    
    /**
     * SAFファイルの属性セット名の使用状況を保持するmap.
     */
    private Map attrSetNamecheckMap;
    /**
     * エラー出力用のSet
     * 相互利用名のエラーを重複して出力しないよう、
     * 出力済みの属性セット名リストを保持する。
     */
    private Set attrSetNameMixedErr;
    
    /* SAF3.1対応時 */
    /** One of VERSION_3_0 and VERSION_3_1. Default is VERSION_3_0 */
    public final String VERSION_3_0="3.0";
    /**
     * Values of the root's version attribute; any value other than exactly "3.0", such as "3.2",
     * goes to the 3.1 handlers. When the root has no version attribute, the version keeps the
     * default or the value from an earlier parse by this instance.
     */
    public final String VERSION_3_1="3.1";
    
    /**
     * SAFファイルのバージョン
     */
    private String version=VERSION_3_0;
    
    /**
     *  属性セットの名前とIDの対応付けを保持
     */
    private Map attrSetMap;
    /**
     *  3.1であればfalse。二重に判定を行わないためにあらかじめ判定して保持しておく
     */
    private boolean isVer3_0 = true;
    
    /**
     * 重複する地物IDをチェックする
     *
     * @param figureId  地物IDの文字列
     * @return 1つも出現してない地物IDかどうか
     */
    protected boolean checkId(String figureId) {
        // The figure-ID registry is filled by addSAFFigureId, which the start handlers call only
        // after checkId, so the first occurrence of an ID passes here.
        if (! dataMgr.containsSAFFigureId(figureId)) {
            // 出現してなければOK
            return true;
        }
        
        // 同一の要素を2つ目以降の場合、add()に失敗する
        if (repeatedFigureIdSet.add(figureId)) {
            // エラー処理
            V3ErrorManager mgr =
                V3Context.getCurrentInstance().getV3ErrorManager();
            
            // 地物IDが重複している場合
            mgr.safRepeatedFigureId(figureId);
            // repeatedFigureIdSet limits the error to one per ID: for an ID seen three times, the
            // second call reports it and returns false, while the third finds it already in the
            // set and returns true without a new error.
            return false;
        }
        return true;
    }
    
    /**
     * SAFファイルを読み込みます。
     * 
     * @param  dataMgr データ管理用クラス
     * @param  fileName ファイル名
     * @param  schemaFile XMLスキーマファイルのリソース存在先
     */
    public void loadSAF(V3DataManager dataMgr, String fileName, String schemaFile) {
        FileInputStream fis = null;
        
        try {
            // A missing or unreadable file throws here and reaches the catch below as an SAF XML
            // error, with no parse attempted.
            fis = new FileInputStream(fileName);
            InputSource source = new InputSource(fis);
            // The system ID gives the parser a base for error locations and relative references.
            // After parsing, an empty set of check figure IDs means no figure carried a download
            // attribute and is reported as a wrong attribute file.
            source.setSystemId(fileName);
            
            // SAFファイルを読み込みます。
            loadSAF(dataMgr, source, schemaFile);
            
            // ダウンロード属性を含むfigureIdが一つもないかチェック
            if (dataMgr.getCheckFigureIds().isEmpty()) {
                // エラー処理
                V3ErrorManager mgr =
                    V3Context.getCurrentInstance().getV3ErrorManager();                
                // 属性ファイルの指定不正
                mgr.featureNoAttrSet();
            }
        } catch (Exception e) {
            // エラー処理
            V3ErrorManager mgr =
                V3Context.getCurrentInstance().getV3ErrorManager();
            
            // 読み込み時に発生したエラーの場合
            mgr.safXmlError(e);
        }
        finally{
            // Closing in finally releases the file whether parsing succeeded or threw; a failure
            // to close is ignored.
            if(fis!=null)
            {
                try{
                    fis.close();
                }catch(IOException ie){
                }
            }
        }
    }
    
    /**
     * SAFファイルの読み込みを行います。<br>
     * 
     * @param  dataMgr データ管理用クラス
     * @param  source SAFファイルの入力ソース
     * @param  schemaFile XMLスキーマファイルのリソース存在先
     *
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws SAXException
     */
    void loadSAF(V3DataManager dataMgr, InputSource source,
            String schemaFile) throws ParserConfigurationException, IOException, SAXException {
        
        // Duplicate-name state and the 3.0 mixed-use structures are reset at the start of every
        // parse. The 3.0 structures are recreated only when the root selects version 3.0, and
        // attrSetMap only for 3.1.
        attrSetNameDuplSet = new HashSet();
        attrSetNamecheckMap = null;
        attrSetNameMixedErr = null;
        setDataManager(dataMgr);
        this.schemaFile = schemaFile;
        
        XMLReader reader = null;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        
        reader = factory.newSAXParser().getXMLReader();
        
        // スキーマによる処理を行う
        reader.setFeature("http://xml.org/sax/features/namespaces", true);
        // Validation is switched on, and the dynamic feature makes the parser validate only when a
        // grammar is available for the document.
        reader.setFeature("http://xml.org/sax/features/validation", true);
        reader.setFeature("http://apache.org/xml/features/validation/dynamic", true);
        // 外部一般実体は読み込まない
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // 外部パラメータ実体は読み込まない
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        
        
        // With no schema resource, neither a schema location nor an entity resolver is set, so the
        // parser relies on what the document itself declares.
        if (schemaFile != null) {
            // JARに含まれるスキーマファイルのURLを取得
            URL url = this.getClass().getResource(schemaFile);
            
            // getResource resolves the name relative to this class's package unless it starts with
            // "/". The external form turns the URL, including one inside a JAR, into a string the
            // parser can open.
            reader.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
             url.toExternalForm());
            
            // スキーマファイルの場合はスキーマ定義でチェックする
            if (schemaFile.toLowerCase().endsWith(".xsd")) {
                
                // 独自にスキーマ定義でチェックを行う
                reader.setFeature("http://apache.org/xml/features/validation/schema", true);
                reader.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
                
            } else {
                // DTDでチェックを行う
                // 独自にDTD定義でチェックを行う
                reader.setEntityResolver(this);
            }
        }
        
        // Lets the document declare its encoding with a Java charset name as well as an IANA name.
        reader.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
        
        // This object also receives parse errors, so error() and fatalError() record problems in
        // the error manager.
        reader.setErrorHandler(this);
        reader.setContentHandler(this);
        
        try {
            // fatalError() records a fatal error and rethrows it, which ends the parse here;
            // recoverable errors let it continue.
            reader.parse(source);
        } catch (SAXParseException e) {
            // error() でエラーメッセージを処理しているのでカスケードしてくる例外は捨てる。
        }        
        
        // attrSetNameDuplSet is filled only by the 3.1 end handler, which also uses attrSetMap, so
        // the map is non-null inside this block.
        if(!attrSetNameDuplSet.isEmpty()){
            // エラー処理
            V3ErrorManager mgr =
                V3Context.getCurrentInstance().getV3ErrorManager();
            
            Iterator nameIter = attrSetNameDuplSet.iterator();
            while( nameIter.hasNext() ){
                String attrSetName = (String) nameIter.next();
                
                //エラーの name=".."のところに出力するIDのリストを集める。
                List idList = new ArrayList();
                // The IDs of a duplicated name are found by scanning every map entry for that
                // name, then joined in sorted order for the error message.
                Iterator idIter = attrSetMap.keySet().iterator();
                while(idIter.hasNext()){
                    String id = (String) idIter.next();
                    if(attrSetName.equals(attrSetMap.get(id))){
                        idList.add(id);
                    }
                }
                mgr.safRepeatedAttributeSetName(getListString(idList),attrSetName);
            }
        }
    }
    
    /**
     * IDのリストを整列し、カンマ区切りの文字列にします。
     */
    private static String getListString(List idList){
        StringBuffer buff = new StringBuffer();
        // Sorting changes the caller's list in place and compares IDs as strings, so "10" sorts
        // before "2"; an empty list gives an empty string.
        Collections.sort(idList);
        for(int i = 0; i < idList.size(); i++){
            if(i > 0){
                buff.append(", ");
            }
            buff.append(idList.get(i));
        }
        return buff.toString();
    }
    /**
     * 地物定義、地物属性に関するデータを保持するクラスを設定します。
     *
     * @param  dataMgr データ管理用クラス
     */
    protected void setDataManager(V3DataManager dataMgr) {
        this.dataMgr = dataMgr;
    }
    
    /**
    * SAFファイルバージョンを取得します（3.0 or 3.1）<br>
    */
    public String getVersion(){
        return this.version;
    }
    
    /**
     * SAFファイルバージョンを設定します（3.0 or 3.1）<br>
     */
    private void setVersion(String v){
        this.version=v;
    }
    
    /*
     *「<tagname> ...」と書かれたタグ開始時のイベントを処理します。
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The root element only sets up version-specific state and is never passed to the 3.0 or
        // 3.1 handlers.
        if (qName.equals(TOP_LEVEL_TAG)){  
            String version=attributes.getValue(VERSION);
            if(version!=null){
                setVersion(version);
            }
            // The 3.0 path needs the mixed-use check map and the reported-list set, while the 3.1
            // path needs the ID-to-name map.
            if(getVersion().equals(VERSION_3_0)){
                // 3.0
                //30用の初期化を行う
                attrSetNamecheckMap = new HashMap();
                attrSetNameMixedErr = new HashSet();
                attrSetMap = null;
                isVer3_0 = true;
            }else{
            //3.1
                //31用の初期化を行う
                attrSetMap = new HashMap();
                isVer3_0 = false;
            }
            return;
        }
        
        if(isVer3_0){
            startElement_3_0(uri,localName,qName, attributes);
        }else{
            startElement_3_1(uri,localName,qName, attributes);
        }
    }
    private void startElement_3_0(String uri, String localName, String qName, Attributes attributes) throws SAXException{
        // The names of the attribute sets chosen for download decide which sets' Attr values are
        // collected.
        Set attributeSetNameSet =dataMgr.getAttributeSetNameSet();
        
        //SAF属性ファイルの<Feature>タグ
        if (feature == null) {  // 地物毎の処理
            // Outside a figure only the Figure tag is acted on, so in 3.0, AttributeSet,
            // TargetSet, Attr and Target are read only inside a Figure.
            if (qName.equals(FIGURE)) {
                figureName = attributes.getValue(FIGURE_NAME);
                figureId = attributes.getValue(FIGURE_ID);
                // SXF地物コードの地物定義を取得
                figureDef = dataMgr.getFeatureByFigureName(figureName);
                // 地物IDで属性データを生成
                feature = new AttrData(figureId);

                // 地物IDが重複していないかチェック
                checkId(figureId);
                
                // ダウンロード属性となる地物IDもしくはそのエレメントが
                // 存在するかどうかを管理する
                dataMgr.addSAFFigureId(figureId, figureName);
            }
            // タグ <Attr...> の処理を開始します。
        } else if (qName.equals(ATTR)) {
            // Clearing the buffer makes each Attr value start empty; characters() appends to it
            // only while the enclosing set is a target.
            attrName = attributes.getValue(ATTR_NAME);
            // 文字列を取得出来るようにする
            charactersFlag = true;
            this.buffer.delete(0,this.buffer.length());
            
        } else if (qName.equals(TARGET)) {
            String targetId = attributes.getValue(TARGET_ID);
            
            // ダウンロード属性となる地物IDの地物コードでもあるか
            dataMgr.addTargetId(figureId, figureName, targetId);
        }
        // タグ <AttributeSet> or <TargetSet> の処理を開始します。
        else if (qName.equals(ATTRIBUTE_SET) || qName.equals(TARGET_SET)) {
            
            // This branch only ever sets isTargetAttrSet; it returns to false when the set ends in
            // endElement_3_0.
            attrSetName = attributes.getValue(ATTRIBUTE_NAME);
            
            //DownloadAttributeSetに含まれているかの判定をする
            if (attributeSetNameSet.contains(attrSetName)) {
                isTargetAttrSet = true;
            }
            
            //相互利用名の相手の属性セットが利用されているかを判定
            String oldName = dataMgr.getMixedUseAttributeSetAltName(attrSetName, attrSetNamecheckMap);
            // A non-null result is reported as a mixed-use error. attrSetNameMixedErr holds name
            // lists compared by List equality, so a later clash over the same list is not reported
            // again.
            if( oldName != null ){
                //同じ属性セット名リストについてはエラーを一度だけ出す。
                List names = dataMgr.getAttributeSetNameList(attrSetName);
                if(!attrSetNameMixedErr.contains(names)){
                    attrSetNameMixedErr.add(names);
                    V3ErrorManager mgr =
                        V3Context.getCurrentInstance().getV3ErrorManager();
                    
                    // 相互利用名が存在する
                    mgr.safMixedUseAttributeSetAltName(oldName, attrSetName);
                }
            }
            
            // A set that has a mixed-use name list is stored under the name returned by
            // getAttributeSetName and is always collected, even if its own name is not a download
            // name.
            if((dataMgr.getAttributeSetNameList(attrSetName))!= null){
                //相互利用名を持っている場合は、その最上位にある属性セットを
                //attrSetNameにセットする
                attrSetName = dataMgr.getAttributeSetName(attrSetName);
                isTargetAttrSet = true;
            }
        }
    }
    private void startElement_3_1(String uri, String localName, String qName, Attributes attributes) throws SAXException{
        Set attributeSetNameSet =dataMgr.getAttributeSetNameSet();
        // In 3.1 the AttributeSet test comes before the figure check, so set definitions are read
        // whether or not a Figure is open; the text collected until the end tag is the set's ID.
        if (qName.equals(ATTRIBUTE_SET)) {
            attrSetName = attributes.getValue(ATTRIBUTE_NAME);
            //属性ID取得のためにあとでendElementで文字列を取得するためのフラグを立てる
            charactersFlag = true;
            // isTargetAttrSet is forced on so that characters() buffers the ID even when the set
            // is not a download target.
            this.buffer.delete(0,this.buffer.length());
            //DownloadAttributeSetに含まれるかどうかに関わらず必ず解析する
            isTargetAttrSet = true;
        } else if (feature == null) {  // 地物毎の処理
            if (qName.equals(FIGURE)) {
                figureName = attributes.getValue(FIGURE_NAME);
                figureId = attributes.getValue(FIGURE_ID);
                // SXF地物コードの地物定義を取得
                figureDef = dataMgr.getFeatureByFigureName(figureName);
                // 地物IDで属性データを生成
                feature = new AttrData(figureId);

                // 地物IDが重複していないかチェック
                checkId(figureId);
                
                // ダウンロード属性となる地物IDもしくはそのエレメントが
                // 存在するかどうかを管理する
                dataMgr.addSAFFigureId(figureId, figureName);
            }
        } else if (qName.equals(ATTR)) {
            attrName = attributes.getValue(ATTR_NAME);
            // 文字列を取得出来るようにする
            charactersFlag = true;
            this.buffer.delete(0,this.buffer.length());   
        } else if (qName.equals(TARGET)) {
            String targetId = attributes.getValue(TARGET_ID);
            
            // ダウンロード属性となる地物IDの地物コードでもあるか
            dataMgr.addTargetId(figureId, figureName, targetId);
        } else if (qName.equals(ATTRSET_REF)) {
            // AttrSetRef is reached only inside a Figure. Its id is looked up among IDs from
            // AttributeSet elements already ended, so an ID not yet defined gives a null
            // attrSetName.
            String id = attributes.getValue(ATTRSET_ID);
            attrSetName = (String)attrSetMap.get(id);
            // ダウンロード対象の属性セットかどうか判定
            if (attributeSetNameSet.contains(attrSetName)) {
                isTargetAttrSet = true;
            }
        }
    }
    /*
     *「</tagname>」と書かれたタグ終了時のイベントを処理します。
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The flag set at the root's start event picks the handler for every end event, including
        // the root's own.
        if(isVer3_0){
            endElement_3_0(uri,localName,qName);
        }else{
            endElement_3_1(uri,localName,qName);
        }
    }
    
    private void endElement_3_0(String uri, String localName, String qName) throws SAXException{
        // 地物の処理中でなければ、何もしない
        if (feature == null) {
            return;
        }
        
        // 属性値格納のタグの処理を終了します。
        if (qName.equals(ATTR)) {
            // Values outside a target set are dropped; characters() did not buffer their text
            // either.
            if (!isTargetAttrSet) {  // 対象属性セットでない時
                return;
            }
            // An undefined figure is reported at each target Attr it contains, so one figure can
            // produce several such errors.
            if (figureDef == null) {  // 未定義地物の場合
                // エラー処理
                V3ErrorManager mgr =
                    V3Context.getCurrentInstance().getV3ErrorManager();
                // 未定義の地物コードの場合
                mgr.safUndefinedFigure(figureName, figureId);
                return;
            }
            
            // Surrounding whitespace is removed, so collected text "  1\n" is stored as "1".
            String value = buffer.toString().trim();

            // 属性値をセットする
            AttrKey key = SXFDataManager.createKey(attrSetName, attrName);
            // Only attributes that the figure definition declares for this set and name are kept;
            // targetAttrFigure then marks the figure for registration.
            SXFAttr attr = figureDef.getAttr(key);
            if (attr != null) {
                feature.addAttribute(key, value);
                targetAttrFigure = true;
            }
            // 文字列の取得をしない
            charactersFlag = false;
            // 属性名のクリア
            attrName = null;
            
        } else if (qName.equals(ATTRIBUTE_SET) || qName.equals(TARGET_SET)) {
            // 属性セットの処理を終了する
            isTargetAttrSet = false;
            // Clearing the flag and name keeps an Attr after the set's end tag from being stored
            // under that set.
            attrSetName = null;
            
        } else if (qName.equals(FIGURE)) {  // 地物毎の処理
            
            // ダウンロード対象属性が見つかった地物のみ登録する
            if (targetAttrFigure) {
                if (figureDef == null) {
                    // エラー処理
                    V3ErrorManager mgr =
                        V3Context.getCurrentInstance().getV3ErrorManager();
                    // 未定義の地物コードの場合
                    mgr.safUndefinedFigure(figureName, figureId);
                } else {
                    // A figure is handed to its definition only when at least one attribute was
                    // stored, so a figure with only non-target or undeclared attributes is
                    // dropped.
                    figureDef.addFigure(figureId, feature);
                }
            }
            // 処理情報のクリア
            feature = null;
            // With feature cleared, start tags other than Figure are ignored until the next Figure
            // begins.
            figureId = null;
            figureDef = null;
            targetAttrFigure = false;
        }
    }
    private void endElement_3_1(String uri, String localName, String qName) throws SAXException{
        if (qName.equals(ATTRIBUTE_SET)) {
            // The buffer holds this AttributeSet's text since its start tag, which is the set's
            // ID.
            String id = this.buffer.toString().trim();            
            //同じIDが既に登録されていればエラーを出力する。
            if(attrSetMap.containsKey(id)){
                // エラー処理
                V3ErrorManager mgr =
                    V3Context.getCurrentInstance().getV3ErrorManager();
                // A repeated ID keeps the name first mapped to it; the later name is not recorded.
                mgr.safRepeatedAttributeSetId(id);
            }else{
                //同じ属性セット名が別のIDで登録済みであれば重複として記録する。
                if(attrSetMap.containsValue(attrSetName)){                    
                    // Example: set X with ID "1", then X again with ID "2", leaves {1=X, 2=X} and
                    // marks X. loadSAF later reports X with the IDs "1, 2".
                    attrSetNameDuplSet.add(attrSetName);
                }
                attrSetMap.put(id,attrSetName);
            }
            // 属性セットの処理を終了する
            attrSetName=null;
            charactersFlag = false;
            // Resetting both flags stops later text from being buffered until another Attr or
            // AttributeSet starts.
            isTargetAttrSet = false;
        }
        // 地物の処理中でなければ、何もしない
        else if (feature == null) {
            // This return applies only to tags other than AttributeSet; an AttributeSet end falls
            // through to the checks below, none of which match it.
            return;
        }
        // 属性値格納のタグの処理を終了する
        if (qName.equals(ATTR)) {
            // Attr handling matches the 3.0 path, except that attrSetName comes from the enclosing
            // AttrSetRef.
            if (!isTargetAttrSet) {  // 対象属性セットでない時
                return;
            }
            if (figureDef == null) {  // 未定義地物の場合
                // エラー処理
                V3ErrorManager mgr =
                    V3Context.getCurrentInstance().getV3ErrorManager();
                // 未定義の地物コードの場合
                mgr.safUndefinedFigure(figureName, figureId);
                return;
            }
            
            String value = this.buffer.toString().trim();
            // 属性値をセットする
            AttrKey key = SXFDataManager.createKey(attrSetName, attrName);
            SXFAttr attr = figureDef.getAttr(key);
            if (attr != null) {
                feature.addAttribute(key, value);
                targetAttrFigure = true;
            }
            // 文字列の取得をしない
            charactersFlag = false;
            // 属性名のクリア
            attrName = null;
            
        }else if (qName.equals(ATTRSET_REF)) {
            // 属性セット参照タグの処理を終了する
            isTargetAttrSet = false;
            // Clearing on the AttrSetRef end means an Attr outside any reference is not stored.
            attrSetName = null;
            
        } else if (qName.equals(FIGURE)) {  // 地物毎の処理
            
            // ダウンロード対象属性が見つかった地物のみ登録する
            if (targetAttrFigure) {
                if (figureDef == null) {
                    // エラー処理
                    V3ErrorManager mgr =
                        V3Context.getCurrentInstance().getV3ErrorManager();
                    // 未定義の地物コードの場合
                    mgr.safUndefinedFigure(figureName, figureId);
                } else {
                    figureDef.addFigure(figureId, feature);
                }
            }
            // 処理情報のクリア
            feature = null;
            figureId = null;
            figureDef = null;
            targetAttrFigure = false;
        }
    }
    /*
     * タグ内のコンテンツを扱います。
     * SAX1.0で定義されている接頭辞が付かない characters()メソッドです。
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
                
        // 対象外の属性セットは飛ばす
        if(!isTargetAttrSet){return;}
        // SAX may deliver one text node over several calls, so the pieces are appended rather than
        // assigned.
        if(charactersFlag)
        {
            // The range is copied into a new String because the parser may reuse ch after the call
            // returns.
            this.buffer.append(new String(ch,start,length));
        }
        
    }
    
    /*
     * エラーをエラー管理に記録する
     */
    public void error(SAXParseException e) throws SAXException {
        V3ErrorManager mgr =
            V3Context.getCurrentInstance().getV3ErrorManager();
        // DefaultHandler.error does nothing, so after recording, parsing continues past
        // recoverable errors such as validation failures.
        mgr.safParserError(e);
        super.error(e);
    }
    
    /*
     * 致命的なエラーを記録し、SAXException として伝播させる
     */
    public void fatalError(SAXParseException e) throws SAXException {
        V3ErrorManager mgr =
            V3Context.getCurrentInstance().getV3ErrorManager();
        mgr.safParserFatal(e);
        // DefaultHandler.fatalError throws the exception, which stops the parse and is caught in
        // loadSAF.
        super.fatalError(e);
    }
    
    /*
     * 警告は既定の処理に任せる
     */
    public void warning(SAXParseException e) throws SAXException {
        // The default does nothing, so warnings are neither recorded nor stop parsing.
        super.warning(e);
    }
    
    /*
     * DTDファイルを SAXParser 内部でエラーになったラインを指摘できるように
     * DTDファイルの内部で SystemIdを設定する。
     */
    public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
        
        // Returning null lets the parser open the entity itself.
        if (schemaFile == null) {
            return null;
        } else {
            // Every external entity requested, whatever its public or system ID, is answered with
            // the bundled schema resource. This resolver is installed only when the schema file is
            // not an XSD.
            InputSource source = new InputSource(
                getClass().getResourceAsStream(schemaFile));
            source.setSystemId(schemaFile);
            return source;
        }
    }
}
