/*
 * Runs one check of a P21 drawing and its SAF attribute file, reporting progress to registered
 * observers as status strings. checkAll drives a fixed order: reset and load definitions, resolve
 * the SAF schema, let the optional background handler load, read both files, run the enabled
 * checks, then write error files. The data manager, topology info and handler are shared by the
 * private steps. The handler also switches in background-aware P21 and spatial loaders. Convert
 * mode 2 skips the SAF side and runs only the spatial check.
 */
package sxf.v3loader;

import checker.define.DataSetDefine;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import sxf.loader.BackGroundLayerHandler;
import sxf.loader.DataType;
import sxf.loader.LayerData;
import sxf.loader.P21Loader;
import sxf.loader.ParameterValue;
import sxf.loader.SXFBgLoader;
import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.SXFLoader;
import sxf.loader.SXFLoaderException;
import sxf.loader.feature.MilePostChecker;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.util.Util;
import sxf.opts.ErrorFileOption;
import sxf.v3loader.error.V3ErrorManager;
import sxf.v3loader.saf.SAFCustomizedXMLFilter;
import sxf.v3loader.saf.SAFLoader;
import sxf.v3loader.saf.SAFVersionLoader;

public class V3Loader extends Observable {
	private Logger logger = Logger.getLogger(this.getClass());
	protected V3DataManager dataMgr;
	private TopologyInfo topologyInfo;
	private BackGroundLayerHandler handler;

	public V3Loader(Observer observer) {
		if (observer != null) {
			addObserver(observer);
		}
	}

	public V3Loader() {
	}
	
	public void checkAll(String definitionFileName, String p21FileName, String safFileName, String safSchema) throws SXFLoaderException {
		checkAll(definitionFileName, p21FileName, safFileName, safSchema, DataType.DATATYPE_NATIONAL_HIGHWAY);
	}

	public void checkAll(String definitionFileName, String p21FileName, String safFileName, String safSchema,int dataType) throws SXFLoaderException {
		if(logger.isInfoEnabled()){
			logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			logger.info("検査開始");
			logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
		
		
		dataMgr = new V3DataManager();
		dataMgr.setDataType(dataType);
		// Observable notifies only after setChanged, so each status message is preceded by it.
		setChanged();
		notifyObservers("初期化処理中");

		//	定義ファイル読み込み
		init(definitionFileName);
		
		// Convert mode 2 never reads the SAF file, so its schema is left as given.
		if (V3Context.getCurrentInstance().getParameter().convertMode != 2) {
			safSchema = getSchemaFile(safFileName,safSchema);
		}
		
		// Runs after init, so the handler works on a manager already holding the loaded
		// definitions.
		if (handler != null) {
			//	背景画像生成用定義ファイル読み込み
			if (!handler.load(dataMgr)) {
				throw new SXFLoaderException("背景画像生成用定義ファイルの読込みでエラーが発生しました。");
			}
			//	属性セットにより定義された地物のレイヤと背景画像生成用レイヤで定義が重複しないかチェック
			if (!handler.checkDuplicateDef()) {
				throw new SXFLoaderException("属性セットにより定義された地物のレイヤと背景画像生成用レイヤで定義が重複しています。");
			}
		}

		if(logger.isInfoEnabled()){
			logger.info("初期化完了");
		}
		
		setChanged();
		notifyObservers("ファイル読込み中");
		// ファイル読み込み
		boolean readRet = readFile(p21FileName, safFileName, safSchema);
		if(logger.isInfoEnabled()){
			logger.info("ファイル読込み完了");
		}
		
		// A true result ends the run here: only the not-for-output errors are cleared, and no
		// check or error file follows.
		if(readRet) {
			V3ErrorManager errMgr = V3Context.getCurrentInstance().getV3ErrorManager();
			errMgr.deleteNotOutputError();	// エラー種別情報の「出力不可」のエラーをクリアする
			return;
		}

		V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();		
		if(V3Context.getCurrentInstance().getParameter().convertMode != 2)
		{
			// Each check group runs only when the error manager enables it; spatial and coordinate
			// checks share one switch.
			if(mgr.isCheckAttribute()) {
				// 属性値の検査
				setChanged();
				notifyObservers("属性に関する検査中");
				checkAttribute();
				if(logger.isInfoEnabled()){
					logger.info("属性検査完了");
				}
			}
			
			if(mgr.isCheckSpatialAndCoordinate()) {
				setChanged();
				notifyObservers("図形に関する検査中");
				// 図形のコネクションチェックの実行
				checkSpatial();
				if(logger.isInfoEnabled()){
					logger.info("図形検査完了");
				}
				
				setChanged();
				notifyObservers("座標値の妥当性検査中");
				// 座標値の整合性検査実行
				checkCoordinate();
				if(logger.isInfoEnabled()){
					logger.info("座標値の妥当性検査完了");
				}
			}
			
			//	エラー種別情報の「出力不可」のエラーをクリアする
			V3ErrorManager errMgr = V3Context.getCurrentInstance().getV3ErrorManager();
			// Clearing follows all checks, so errors of the not-for-output kind they raised are
			// gone before the error files are written.
			errMgr.deleteNotOutputError();

			// エラー図形出力
			setChanged();
			notifyObservers("エラー図形出力中");
			outputErrorFile(p21FileName, safFileName);
			if(logger.isInfoEnabled()){
				logger.info("エラー図形出力完了");
			}
			
		}
		else	// convertMode == 2
		{
			//	図形検査は行う
			setChanged();
			notifyObservers("図形に関する検査中");
			// 図形のコネクションチェックの実行
			checkSpatial();
			if(logger.isInfoEnabled()){
				logger.info("図形検査完了");
			}
			//	座標値の妥当性検査は行わない
			//	ただし、メモリ上のエラーリストはクリアする。
			mgr.clearErrMgr();
		}
	}


	/**
	 * Swaps a given schema for the one that /conf/dataSet.xml on the classpath lists for the
	 * file's SAF version. The entry used has id xsd when the name ends in xsd (any case), and dtd
	 * otherwise. A null schema is returned as is, without reading the version. Otherwise the
	 * version is stored in the data manager first. A resource read failure, or no matching entry,
	 * keeps the given schema.
	 */
	private String getSchemaFile(String safFileName, String safSchema) {
		String DATASET_XML = "/conf/dataSet.xml";
		if (safSchema != null) {
			String kind = "dtd";
			if (safSchema.toLowerCase().endsWith("xsd")) {
				kind = "xsd";
			}
			
			SAFVersionLoader loader = new SAFVersionLoader();
			String version = loader.load(safFileName);
			dataMgr.setSafVersion(version);

			try {
				InputStream is = this.getClass().getResourceAsStream(DATASET_XML);
				InputSource source = new InputSource(is);
				DataSetDefine[] dataSetDefines = DataSetDefine.load(source);
				for (int i = 0; i < dataSetDefines.length; i++) {
					if (kind.equals(dataSetDefines[i].getId())) {
						safSchema = dataSetDefines[i].getSchemaFile(version);
						break;
					}
				}
			} catch (Exception e) {
			}
			
		}
		return safSchema;
	}

	/**
	 * The manager is reset before the definition file loads. The slope layer lookup comes after
	 * loading because it scans the layers that file defines.
	 */
	private void init(String definitionFileName) throws SXFLoaderException {
		dataMgr.init();
		
		topologyInfo = new TopologyInfo();
		if (!dataMgr.load(definitionFileName)) {
			throw new SXFLoaderException("定義ファイルの読込みでエラーが発生しました。");
		}
		V3Context context = V3Context.getCurrentInstance();
		V3ErrorManager mgr = context.getV3ErrorManager();
		mgr.setSlopeLayerName(this.getSlopeLayerName());
		try {
			conf.SettingsLoader.load(context);
		} catch(Exception e) {
			throw new SXFLoaderException("外部定義ファイル(settings.xml)の読込みでエラーが発生しました。");
		}
	}

	/**
	 * A true result tells checkAll to stop before any check, and it is the negation of the
	 * check-after-read flag. A fatal SAF error instead returns false at once, without reading the
	 * P21 file.
	 */
	private boolean readFile(String p21FileName, String safFileName, String schemaFile) {
		V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
		boolean allowClothoid = true;
		if(V3Context.getCurrentInstance().getParameter().convertMode != 2)
		{
			SAFLoader safLoader = new SAFLoader();
			safLoader.loadSAF(dataMgr,safFileName,schemaFile);
			if(mgr.isFatalErrorInSAF()) {
				return false;
			}
			
			// Clothoids are refused only for SAF version 3.0; in convert mode 2 they stay allowed.
			allowClothoid = !safLoader.getVersion().equals("3.0");
		}

		P21Loader p21Loader;

		if (handler == null) {
			p21Loader = new V3P21Loader(false, allowClothoid);
		} else {
			p21Loader = new BgV3P21Loader(true, allowClothoid);
		}
		
		// A failing P21 load is not rethrown; the SXF version then stays null, as init left it.
		try {
			String sxfVersion = p21Loader.loadP21(dataMgr,p21FileName);
			dataMgr.setSxfVersion(sxfVersion);
		} catch(SXFLoaderException e) {
		}
		return !mgr.isCheckAfterRead();
	}

	// 地物種別情報の検査
	private void checkAttribute() {
		Iterator itr = dataMgr.getFigureNames();
		while(itr.hasNext()) {
			String figureName = (String)itr.next();
			sxf.loader.Figure figure = dataMgr.getFeatureByFigureName(figureName);
			figure.validate();
		}
	}

	private void checkSpatial() {
		SXFLoader o;
		if (handler == null) {
			o = new SXFLoader(dataMgr, topologyInfo);
		} else {
			o = new SXFBgLoader(dataMgr, topologyInfo);
		}
		V3Context sxfContext = V3Context.getCurrentInstance();
		boolean result = o.checkSpatial(sxfContext);
		// Convert mode 2 forces success, so no topology error is recorded; otherwise the flag is
		// the negation of the check result.
		if(V3Context.getCurrentInstance().getParameter().convertMode == 2) {
			result = true;
		}
		V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
		mgr.setTopologyError(!result);	// checkSpatialの結果=true:正常（エラー有りならfalse）なので処理を反転させる
	}

	/**
	 * Runs the mile-post distance check only when the parameters enable it. Those parameters are
	 * read through SXFContextFactory.
	 */
	protected void checkCoordinate() {
		SXFContext context = SXFContextFactory.getInstance().getContext();
		ParameterValue param = context.getParameter();
		
		if( param.isCheckDistance ){
			MilePostChecker milePostChecker = new MilePostChecker();
			milePostChecker.checkMatchingDistanceMark(dataMgr);	
		}
	}

	/**
	 * Picks the first layer in the manager's order that allows points, lines and areas alike, or
	 * null when none does.
	 */
	private String getSlopeLayerName() {
		Iterator itr = dataMgr.getLayerNames();
		while(itr.hasNext()) {
			String layerName = (String)itr.next();
			LayerData layer = dataMgr.getLayerByLayerName(layerName);
			if(layer.isPointAllowed() && layer.isLineAllowed() && layer.isAreaAllowed()) {
				return layerName;
			}
		}
		return null;
	}
	
	/**
	 * Writes nothing when the error-file option is off. The P21 error file is named from
	 * Util.getBaseName plus _ERR.p21, in the input's directory. It is written with the library
	 * length and angle units and the SXF version read earlier.
	 */
	private void outputErrorFile(String p21FileName, String safFileName) {
    	SXFContext context = SXFContextFactory.getInstance().getContext();
    	ErrorFileOption option = context.getErrorFileOption();
    	if (!option.isOutputEnable()) {
    		return; // エラーファイルの出力をしない。
    	}
		File file = new File(p21FileName);
		String baseName = Util.getBaseName(file.getName()) + "_ERR.p21";
		String errorFileName = new File(file.getParent(), baseName).getPath();
		option.output(errorFileName, ParameterValue.libLength, ParameterValue.libAngle, dataMgr.getSxfVersion());
		
    	ParameterValue param = context.getParameter();
		// A further flag copies the SAF file through SAFCustomizedXMLFilter, given the P21 error
		// file name, into a _ERR.saf file beside the SAF input, encoded in Shift_JIS. External
		// entities are not expanded. Any failure is only printed, and the P21 error file stays in
		// place.
		if (param.errorFile) {
			File safFile = new File(safFileName);
			String safName = Util.getBaseName(safFile.getName()) + "_ERR.saf";
			String errorSafFileName = new File(safFile.getParent(), safName).getPath();
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setFeature( "http://apache.org/xml/features/allow-java-encodings",true);
				// 外部実体は展開しない
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				XMLReader r = new SAFCustomizedXMLFilter(reader, baseName);
				TransformerFactory tfactory = TransformerFactory.newInstance();
				Transformer transformer = tfactory.newTransformer();
				Properties prop = new Properties();
				prop.setProperty("encoding", "Shift_JIS");
				transformer.setOutputProperties(prop);				
				SAXSource source = new SAXSource(r, new InputSource(new FileInputStream(safFile)));
				Result result = new StreamResult(errorSafFileName);
				transformer.transform(source, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public SXFDataManager getDataMgr() {
		return dataMgr;
	}

	public TopologyInfo getTopologyInfo() {
		return topologyInfo;
	}

	public void setHandler(BackGroundLayerHandler handler) {
		this.handler = handler;
	}

}
