/*
 * Loads a road GIS XML file, validates it and returns the resulting data manager, or null when any
 * error was recorded. The public loadXML scans the file's text for a schema-location string to
 * pick a SchemaVersion, then calls init to load the XSD definitions and the property settings,
 * then parses the file through a validating SAX parser, a JPGISXMLFilter and a JPGISHandler, and
 * finally runs a Checker. Every stage writes its errors into the one errMgr owned by the instance,
 * which callers read through getErrMgr after a null result. The range and separator settings are
 * static, so each init overwrites them for every instance.
 */
package xml;

import check.Checker;
import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import xml.exception.XMLFileInputException;
import xml.loader.JPGISHandler;
import xml.loader.JPGISSchemaManager;
import xml.loader.JPGISXMLFilter;
import xml.loader.XMLDataManager;

/**
 * XML読み込みクラス
 *
 * 仕様：初期化
 *  1.JPGIS標準のXSD定義を取り込む。
 *  2.追加定義のXSD定義を取り込む
 *
 */
public class XMLLoader {

    /** JPGISのXMLバージョン */
    private String schema;

    /** JPGISのXMLバージョン */
    public static class SchemaVersion {

        /**
         * The constructor is private, so these three constants are the only instances, which is
         * what lets the parser setup compare versions with ==.
         */
        public static final SchemaVersion JPGIS_1_0 = new SchemaVersion(10103);
        public static final SchemaVersion JPGIS_2_1_VER_1_1 = new SchemaVersion(21110); // 1.1
        public static final SchemaVersion JPGIS_2_1_VER_1_2 = new SchemaVersion(21120); // 1.2

        private int value;
        private SchemaVersion(int ver) {
            value = ver;
        }
        public int getValue() {
            return value;
        }
    }

    /** 標準スキーマ定義・追加定義のスキーマ定義マネージャクラス */
    private JPGISSchemaManager schemaMgr = new JPGISSchemaManager();

    /** XMLファイルのバージョン */
    private SchemaVersion jpgisVersion;

    // 日付の区切り文字はプロパティで設定する
    public static String[] calDateSeparators;

    // チェック用経緯度範囲・自己交差チェック用閾値
    public static double minLongitude = 136;
    /**
     * These defaults hold only until loadProperties runs; after init they carry the values from
     * the property bundle.
     */
    public static double maxLongitude = 149;
    public static double minLatitude = 20;
    public static double maxLatitude = 46;
    public static double selfCrossTolerance = 0;

    private static final ResourceBundle RESOURCE_BUNDLE;
    static{
        // Loaded once when the class initialises; if the bundle is absent, getBundle throws
        // MissingResourceException and the class cannot be used.
        RESOURCE_BUNDLE = ResourceBundle.getBundle(
                "jpgisloader");
    }

    /** エラーマネージャ */
    CheckErrorManager errMgr = new CheckErrorManager();

    /** ロガー */
    private static Logger logger = Logger.getLogger(XMLLoader.class);

    /**
     * 標準スキーマ定義・追加スキーマ定義のXSD定義ファイル読み込み<br>
     *
     */
    public void init(SchemaVersion version) throws XMLFileInputException {
        // The version is stored before loading so that the private loadXML can later choose the
        // matching XSD file from it.
        jpgisVersion = version;
        // 標準スキーマのXSD定義読み込み
        if (schemaMgr.loadStandardSchema(jpgisVersion) == false) {
            throw new XMLFileInputException("標準スキーマ定義に失敗しました");
        }
        // 追加地物定義のXSD定義読み込み
        if (schemaMgr.loadFeatureSchema(jpgisVersion) == false) {
            throw new XMLFileInputException("地物スキーマ定義に失敗しました");

        }
        try{
            // Any failure here, such as a missing key or a value that is not a number, is wrapped
            // into XMLFileInputException, so init either finishes fully or throws.
            this.loadProperties();
        }catch(Exception ex){
            throw new XMLFileInputException("設定ファイルの読込に失敗しました");
        }
    }

    /**
     * Reads the date separators, the longitude and latitude check range and the self-cross
     * threshold into the static fields; getString throws for a missing key rather than returning
     * null, so that exception ends the whole method.
     */
    private void loadProperties() throws Exception{

        // 日付の区切り文字（空白区切り）
        String separatorStr = RESOURCE_BUNDLE.getString("load.calDate.separator");
        if(separatorStr != null && !"".equals(separatorStr)){
            // The value is split on single spaces, so "/ -" gives {"/", "-"}, and two spaces in a
            // row would leave an empty entry between them.
            calDateSeparators = separatorStr.split(" ");

        }else{
            // An empty value yields an empty array rather than null, so code that reads the
            // separators can loop over them without a null check.
            calDateSeparators = new String[0];
        }
        String minLongitudeStr =
          RESOURCE_BUNDLE.getString("check.minLongitude");
        if(minLongitudeStr != null){
            minLongitude = Double.parseDouble(minLongitudeStr);
        }

        String maxLongitudeStr =
          RESOURCE_BUNDLE.getString("check.maxLongitude");
        if(maxLongitudeStr != null){
            maxLongitude = Double.parseDouble(maxLongitudeStr);
        }

        String minLatitudeStr =
          RESOURCE_BUNDLE.getString("check.minLatitude");
        if(minLatitudeStr != null){
            minLatitude = Double.parseDouble(minLatitudeStr);
        }

        String maxLatitudeStr =
          RESOURCE_BUNDLE.getString("check.maxLatitude");
        if(maxLatitudeStr != null){
            maxLatitude = Double.parseDouble(maxLatitudeStr);
        }
        // 自己交差チェック用閾値
        String selfCrossToleranceStr =
          RESOURCE_BUNDLE.getString("check.selfCloss.tolerance");
        if(selfCrossToleranceStr != null){
            selfCrossTolerance = Double.parseDouble(selfCrossToleranceStr);
        }
    }

    /**
     * ファイルからスキーマバージョン取得<br>
     *
     */
    private SchemaVersion getSchemaVersion(String filePath){

        BufferedReader br = null;
        // The file is read line by line and the first line containing a known schema location
        // decides the version; the checks run in the order shown, so a line matching several
        // strings gets the first.
        try{
            br = new BufferedReader(new FileReader(filePath));
            String line = br.readLine();
            while(line != null){
                // スキーマ位置の記述から版を判断する
                if(line.indexOf("http://www.mlit.go.jp/road/schema/roadgis/1.1 RoadGIS.xsd") >= 0){
                    // The schema text is set only on a match, so if nothing matches it keeps
                    // whatever an earlier call left, or null.
                    this.schema = "2.1";

                    return SchemaVersion.JPGIS_2_1_VER_1_1;

                }else if(line.indexOf("http://www.mlit.go.jp/road/schema/roadgis/1.2 RoadGIS_1.2.xsd") >= 0){
                    this.schema = "2.1";

                    return SchemaVersion.JPGIS_2_1_VER_1_2;

                }else if(line.indexOf("http://www.gsi.go.jp/GIS/jpgis/standardSchemas") >= 0 ){
                    this.schema = "1.0";

                    return SchemaVersion.JPGIS_1_0;
                }
                line = br.readLine();
            }
        }catch(FileNotFoundException ex){
            // 判定できない場合はnullを返す
        }catch(IOException ex){
            // 判定できない場合はnullを返す
        }finally{
            if(br != null){
                try {
                    br.close();
                } catch (IOException e) {
                    //何もしない
                }
            }
        }
        // Reached when no line matched or the file could not be opened or read; the caller passes
        // this null on to init unchanged.
        return null;
    }

    /**
     * XML読み込み<br>
     *
     * @return 読み込んだXMLデータ。エラーがあるもしくは異常があるときnull。
     */
    public XMLDataManager loadXML(String filePath) throws XMLFileInputException, ParserConfigurationException{

        logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        logger.info("XML読込み開始");
        logger.info(filePath);
        logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        InputStream stream = null;
        XMLDataManager dataMgr = null;
        try {
            // XMLファイルのJPGISバージョンチェック↓
            SchemaVersion version = this.getSchemaVersion(filePath);
            // Logs the schema text that getSchemaVersion set as a side effect.
            logger.info("JPGISバージョン: " + this.schema);

            // XSD定義のオブジェクトを作成
            init(version);

            // The stream is opened only after init has succeeded and is closed in the finally
            // block whatever the outcome.
            stream = new FileInputStream(filePath);


            // XML読み込みと地物データオブジェクトを作成
            dataMgr = this.loadXML(filePath, stream);
            // A null here means the parse recorded its errors in errMgr, so the caller is expected
            // to read getErrMgr for the reason.
            if(dataMgr == null){
                logger.debug("JPGIS読み込み失敗のため、XMLDataManagerがnull");
                return null;
            }

            // チェック
            Checker checker = new Checker();
            // This local has the same name as the field but holds the same object, so the
            // checker's errors are added to those from parsing.
            CheckErrorManager errMgr = getErrMgr();
            checker.check(dataMgr, errMgr);

            // エラーがあれば終了
            if (errMgr.numErrors() != 0) {
                logger.debug("読み込み時検出エラーあり");
                return null;
            }

        } catch (FileNotFoundException ex) {
            logger.error(ex.getMessage());
            throw new XMLFileInputException("ファイルが見つかりません。：" + ex.getMessage());
        } catch (Exception ex) {
            // Exceptions from init arrive here too and are wrapped again with only their message
            // kept.
            logger.error(ex.getMessage());
            throw new XMLFileInputException(ex.getMessage());
        } finally{
            if(stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        logger.info("XML読込み完了");

        return dataMgr;
    }


    /**
     * XML読み込み<br>
     *
     * @return 地物データオブジェクト<br>
     * @throws XMLFileInputException ファイル読み込みエラーの場合
     */
    private XMLDataManager loadXML(String filePath, InputStream stream)
    throws XMLFileInputException, ParserConfigurationException {

        XMLDataManager dataMgr = null;
        JPGISXMLFilter jPGISXMLFilter = null;
        try{

            SAXParserFactory factory = SAXParserFactory.newInstance();

            factory.setFeature("http://xml.org/sax/features/namespaces", true);
            factory.setFeature("http://xml.org/sax/features/validation", true);
            // Namespace awareness, validation and schema validation are all turned on so that the
            // file is checked against the XSD chosen below.
            factory.setFeature("http://apache.org/xml/features/validation/schema", true);
            // 外部一般実体・外部パラメータ実体は展開しない
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = factory.newSAXParser();
            // 外部DTDは読み込まない（検証を行う場合も）
            saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            XMLReader parser = saxParser.getXMLReader();

            // バージョンに応じた検証用スキーマ
            String schemaXsd = null;
            // If the version matched none of the three constants, schemaXsd stays null when it is
            // set as the schema source below.
            if (jpgisVersion == SchemaVersion.JPGIS_1_0) {

                schemaXsd = "../schema/jpgis1.0/RoadGIS.xsd";

            } else if (jpgisVersion == SchemaVersion.JPGIS_2_1_VER_1_1) {

                schemaXsd = "../schema/jpgis2.1/RoadGIS.xsd";

            } else if (jpgisVersion == SchemaVersion.JPGIS_2_1_VER_1_2) {

                schemaXsd = "../schema/jpgis2.1/RoadGIS_1.2.xsd";

            }

            saxParser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
              "http://www.w3.org/2001/XMLSchema");

            saxParser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource",
              schemaXsd);



            // ハンドラーとフィルターを作成
            JPGISHandler handler = new JPGISHandler();
            handler.setSchemaManager(schemaMgr);
            handler.setErrMgr(this.errMgr);

            InputSource source = new InputSource(stream);
            // The handler is attached to the filter rather than the parser, so every parse event
            // passes through the filter before it reaches the handler.
            jPGISXMLFilter = new JPGISXMLFilter(parser, schemaMgr);


            jPGISXMLFilter.setContentHandler(handler);
            jPGISXMLFilter.setErrorHandler(handler);

            // XMLをパースして地物オブジェクトを作成
            jPGISXMLFilter.parse(source);

            // When the filter collected validation errors, errMgr is cleared first, so the only
            // error left is one entry holding all of the filter's messages.
            if(jPGISXMLFilter.isError()){
                this.errMgr.clear();

                StringBuffer sb = new StringBuffer();
                Iterator itr =
                  jPGISXMLFilter.getErrorList().iterator();
                while(itr.hasNext()){
                    sb.append(itr.next());
                    sb.append("\n");
                }
                // Messages are joined one per line; two errors "A" and "B" give the single text
                // "A\nB\n".
                ErrorData error = new ErrorData(ObjType.NONE,ErrorCode.VALIDATION,
                  new String[]{sb.toString()});

                this.errMgr.setErrorInfo(ErrorCategory.XML_FORMAT, error);

                return null;

            }

            // 地物マネージャを取得
            if (this.errMgr.numErrors() > 0) {
                return null;
            }
            dataMgr = handler.getDataManager();

        }catch (FileNotFoundException ex) {
            logger.error(ex.getMessage());
            throw new XMLFileInputException("ファイルが見つかりません。：" + ex.getMessage());
        } catch (IOException ex) {
            logger.error(ex.getMessage());
            throw new XMLFileInputException("ファイルの読み込みに失敗しました。：" + ex.getMessage());
        } catch (Exception ex) {
            logger.error(ex.getMessage());

            StringBuffer sb = new StringBuffer();
            // A null exception message is skipped so that the text holds only real messages.
            if(ex.getMessage() != null){
                sb.append(ex.getMessage());
                sb.append("\n");
            }
            // フィルターが収集したエラーも併せて記録する
            if(jPGISXMLFilter != null){
                Iterator itr =
                  jPGISXMLFilter.getErrorList().iterator();
                while(itr.hasNext()){
                    sb.append(itr.next());
                    sb.append("\n");
                }
            }


            ErrorData error = new ErrorData(ObjType.NONE, ErrorCode.VALIDATION,
                new String[]{sb.toString()});
            this.errMgr.setErrorInfo(ErrorCategory.XML_FORMAT, error);
            return null;

        }
        return dataMgr;

    }

    /**
     * エラーマネージャ取得<br>
     *
     */
    public CheckErrorManager getErrMgr() {

        // Returns the same manager that the handler, the filter-error handling and the checker all
        // write to, so it holds every error of the last load.
        return errMgr;
    }

    /**
     * Returns "1.0" or "2.1" as set during version detection, or null if no file has matched yet.
     */
    public String getSchema() {

        return schema;
    }

}
