/*
 * Produces the output XML file by merging a Velocity template with feature data.
 * outputCyberjapanXml runs three steps in a fixed order: initVelocity configures the Velocity
 * runtime and loads the main template, loadDefinitionFiles reads the conversion and layer
 * definitions, and writeFile builds a TemplateUtil over the features and conversion map and merges
 * the template into the file. Each step returns false on failure after adding a resource-bundle
 * message to errorMessageList, and the run stops at the first failure. Callers therefore check
 * getErrorMessageList after the call instead of catching exceptions.
 */
package writer;

import define.loader.ConvertDefineLoader;
import define.loader.LayerDefineLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * 電子国土データ作成用Writerクラス
 */
public class CyberjapanWriter {
    /** リソースバンドル */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("cyberjapanwriter");

    /** 変換定義ファイルパス */
    private static final String CONVERT_DEF_FILE = "conf/JpgisToCyberjapanDefine.xml";
    /** レイヤ定義ファイルパス */
    private static final String LAYER_DEF_FILE = "conf/CyberjapanLayerDefine.xml";

    /** テンプレートファイルパス */
    private static final String VM_TEMPLATE = "template/cyberjapan.vm";
    /**
     * Merged once per child style item by TemplateUtil, through the same Velocity runtime, so it
     * can only be loaded after initVelocity has run.
     */
    private static final String VM_TEMPLATE_STYLEITEM = "template/layerStyleItem.vm";

    /** テンプレートエンコーディング */
    private static final String VM_ENCODING = "Windows-31J";

    /** ログ */
    private static Logger logger = Logger.getLogger(CyberjapanWriter.class);

    /** テンプレート */
    private Template fileTemplate;

    /** 地物マップ */
    private Map featureMap;
    /** 変換定義マップ */
    private Map convertDefineMap;
    /** 出力レイヤリスト */
    private List layerDefineList;

    /** エラーメッセージリスト */
    private List errorMessageList;

    /** テンプレート用ユーティリティクラス */
    private TemplateUtil templateUtil;

    /**
     * CyberjapanWriterオブジェクトのインスタンスを作成します
     * 
     * @param featureMap
     *            地物マップ(key:地物名 value:featureInfoList)
     */
    public CyberjapanWriter(Map featureMap) {
        // The map is kept as given; TemplateUtil looks up each feature list in it by JPGIS feature
        // name.
        this.featureMap = featureMap;
    }

    /**
     * 電子国土データファイルの出力を行います
     * 
     * @param filePath
     *            出力ファイルパス
     */
    public void outputCyberjapanXml(String filePath) {
        long startTime = System.currentTimeMillis();

        logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        logger.info("電子国土XML出力開始");
        logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        // Recreated at the start of every run, so messages from an earlier call are dropped.
        errorMessageList = new ArrayList();

        // Velocity初期化
        if (!initVelocity()) {
            // Without an initialized runtime no template can be loaded, so the later steps are
            // skipped; the reason is already in errorMessageList.
            return;
        }

        // 変換定義、レイヤ定義の読込
        if (!loadDefinitionFiles()) {
            return;
        }

        // ファイルの出力
        if (!writeFile(filePath)) {
            return;
        }

        long endTime = System.currentTimeMillis();

        logger.info("電子国土XMLファイル出力完了");
        logger.debug("所要時間：" + String.valueOf(endTime - startTime) + "ミリ秒)");
    }

    /**
     * Velocityの初期化を行います
     * 
     * @return true：正常終了 false:異常終了
     */
    private boolean initVelocity() {
        try {
            Properties p = new Properties();
            // Templates are resolved from the classpath, so the template paths must be on the
            // classpath rather than relative to the working directory.
            p.setProperty("resource.loader", "class");
            p
                    .setProperty("class.resource.loader.class",
                            "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
            // TemplateUtil loads its template without naming an encoding, so it falls back to this
            // input encoding.
            p.setProperty("input.encoding", VM_ENCODING);
            p.setProperty("output.encoding", VM_ENCODING);
            p.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.NullLogSystem");
            // Velocity.init configures the static singleton runtime that TemplateUtil also uses;
            // any exception here or while loading the template is reported as one initialization
            // message.
            Velocity.init(p);
            fileTemplate = Velocity.getTemplate(VM_TEMPLATE, VM_ENCODING);
        } catch (Exception e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.initVelocity"));
            logger.error(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 変換定義ファイル、レイヤ定義ファイルの読込を行います
     * 
     * @return true：読込成功 false:読込失敗
     */
    private boolean loadDefinitionFiles() {
        ConvertDefineLoader convDefLoader = new ConvertDefineLoader();
        try {
            // Keyed by layer name, as TemplateUtil.getDefine and getFeatureAttr read ConvertDefine
            // values from it.
            convertDefineMap = convDefLoader.createConvertDefineMap(CONVERT_DEF_FILE);
        } catch (Exception e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.loadConvertDefineFailed"));
            logger.error(e.getMessage());
            return false;
        }

        LayerDefineLoader layerDefLoader = new LayerDefineLoader();
        try {
            layerDefineList = layerDefLoader.createLayerDefineList(LAYER_DEF_FILE);
        } catch (Exception e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.loadLayerDefineFailed"));
            logger.error(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * ファイル書込処理
     * 
     * @param filePath
     *            書込先ファイルパス
     * @return true：正常終了 false:異常終了
     */
    private boolean writeFile(String filePath) {
        // TemplateUtil loads the style-item template in its constructor; when that load fails, its
        // messages are copied here so the caller sees them.
        this.templateUtil = new TemplateUtil(featureMap, convertDefineMap, VM_TEMPLATE_STYLEITEM);
        if (this.templateUtil.isInitialized() == false) {
            errorMessageList.addAll(this.templateUtil.getErrorMessageList());
            return false;
        }

        // 出力先ファイルの準備
        File file = new File(filePath);
        boolean isOK = true;
        // An existing file is truncated by FileOutputStream below; only a missing file needs its
        // parent directories and the file itself created.
        if (!file.exists()) {
            File dir = file.getParentFile();
            logger.debug("dir = " + (dir != null ? dir.getAbsolutePath() : null));
            if (dir != null && !dir.exists()) {
                // A failed mkdirs still lets createNewFile run so both failures are logged, and
                // isOK folds them into a single file-create message.
                if (!dir.mkdirs()) {
                    logger.debug("mkdirs失敗");
                    isOK = false;
                }
            }
            try {
                if (!file.createNewFile()) {
                    logger.debug("createNewFile失敗");
                    isOK = false;
                }
            } catch (IOException e) {
                logger.debug(e.getMessage());
                isOK = false;
            }
        }
        if (!isOK) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.fileCreateFailed"));
            return false;
        }

        // ファイル書込
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), VM_ENCODING));
            VelocityContext context = new VelocityContext();
            context.put("writer", templateUtil);
            context.put("layerList", layerDefineList);
            // These names are how the template reaches the helper, the layer list and the
            // generation timestamp.
            context.put("now", getTimeStamp());

            fileTemplate.merge(context, bw);
        } catch (ResourceNotFoundException e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateNotFound"));
            logger.error(e.getMessage());
            return false;
        } catch (ParseErrorException e) {
            errorMessageList.add(RESOURCE_BUNDLE.getString("message.templateParseError"));
            logger.error(e.getMessage());
            return false;
        } catch (Exception e) {
            // Any other failure, including exceptions from TemplateUtil methods called during the
            // merge, reports the raw exception message.
            errorMessageList.add(e.getMessage());
            logger.error(e.getMessage());
            return false;
        } finally {
            // Flush and close run even after a failed merge; a close failure is only logged and
            // does not change the result.
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                }
            } catch (java.io.IOException e) {
                logger.error(e.getMessage());
            }
        }
        return true;
    }

    /**
     * タイムスタンプ文字列を取得します
     * 
     * @return タイムスタンプ文字列(yyyy-MM-ddThh:mm:ss+09:00形式)
     */
    private String getTimeStamp() {
        final char COLON = ':';
        StringBuffer buf = new StringBuffer();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat timeZone = new SimpleDateFormat("Z");
        Date date = Calendar.getInstance().getTime();
        StringBuffer zone = new StringBuffer();
        zone.append(timeZone.format(date));
        // The Z pattern gives a sign and four digits, so the usual five-character zone gets a
        // colon after the hours: +0900 becomes +09:00, giving a value ending in T12:34:56+09:00. A
        // four-character value gets the colon after two characters.
        if (zone.length() == 4) {
            zone.insert(2, COLON);
        } else if (zone.length() == 5) {
            zone.insert(3, COLON);
        }
        buf.append(dateFormat.format(date));
        buf.append(zone.toString());
        return buf.toString();
    }

    /**
     * エラーメッセージリストを取得します
     * 
     * @return エラーメッセージリスト
     */
    public List getErrorMessageList() {
        return errorMessageList;
    }
}
