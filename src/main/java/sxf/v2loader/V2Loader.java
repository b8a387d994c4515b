/*
 * Runs checks on an SXF Ver.2.0 P21 file, optionally with a CSV of road features, and writes an
 * error file. Each public check builds a new V2DataManager and loads the definition file and
 * settings in init. readFile then reads the CSV and the P21 file, and attribute, spatial and
 * coordinate checks run as the current V2ErrorManager allows. Before each phase it calls
 * setChanged and notifyObservers with a status text for progress display. If reading leaves the
 * run unfit for checking, only the non-output errors are pruned; checks and the error file are
 * skipped.
 */
package sxf.v2loader;

import conf.SettingsLoader;

import java.io.File;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.apache.log4j.Logger;

import sxf.loader.DataType;
import sxf.loader.Figure;
import sxf.loader.LayerData;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.SXFLoader;
import sxf.loader.SXFLoaderException;
import sxf.loader.feature.MilePostChecker;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.util.Util;
import sxf.opts.ErrorFileOption;
import sxf.v2loader.error.V2ErrorManager;
import sxf.v2loader.feature.V2FeatureChecker;
import sxf.v2loader.model.CSVData;

/**
 * 読み込みクラス
 * 各読み込み、チェックの流れをコントロール
 */
public class V2Loader extends Observable {
  private Logger logger = Logger.getLogger(getClass());
  /**
   * Replaced at the start of each check, so getDataMgr returns the data of the latest run.
   */
  private V2DataManager dataMgr;
  private TopologyInfo topologyInfo;
  private CSVData[] csvData;
  
  public V2Loader(Observer observer) {
    if (observer != null) {
      this.addObserver(observer);
    }
  }

  public V2Loader() {
  }
  
  public void checkSpatialOnly(String definitionFileName, String p21FileName) 
    throws SXFLoaderException {
    // Unlike checkAll, this path sets no data type.
    dataMgr = new V2DataManager();
    // 定義ファイル読込み
    this.setChanged();
    this.notifyObservers("初期化処理中");
    this.init(definitionFileName);
        
    // データファイル読み込み・データチェック
    this.setChanged();
    this.notifyObservers("ファイル読込み中");
    // No CSV is read in this mode. readFile returns true when reading leaves the run unfit for
    // checking.
    if (readFile(p21FileName, null)) {
      // 読込み時にエラー発生のため、チェックは行わない
      V2ErrorManager errMgr = V2Context.getCurrentInstance().getV2ErrorManager();
      errMgr.deleteNotOutputError();
      return;
    }  
    V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();   
    if (mgr.isCheckSpatialAndCoordinate()) {    
      // 図形トポロジのチェック
      this.setChanged();
      this.notifyObservers("図形に関する検査中");
      this.checkSpatial();
    }
    // チェックエラーのうち、ログ出力しないエラーの削除
    V2ErrorManager errMgr = V2Context.getCurrentInstance().getV2ErrorManager();
    errMgr.deleteNotOutputError();

    // エラーファイル出力
    this.setChanged();
    this.notifyObservers("エラー図形出力中");
    this.outputErrorFile(p21FileName);
  }
  
  /**
   * SXFファイル全チェック、ライブラリ出力
   * @param definitionFileName 定義ファイル名
   * @param p21FileName p21ファイル名
   * @param csvFileName CSVファイル名
   * @throws SXFLoaderException
   */
  public void checkAll(String definitionFileName, 
    String p21FileName, String csvFileName) throws SXFLoaderException {
    // Defaults the data type to DATATYPE_NATIONAL_HIGHWAY.
    this.checkAll(definitionFileName, p21FileName, csvFileName, DataType.DATATYPE_NATIONAL_HIGHWAY);
  }
  
  public void checkAll(String definitionFileName, 
    String p21FileName, String csvFileName, int dataType) throws SXFLoaderException {
    if (logger.isInfoEnabled()) {
      logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
      logger.info("検査開始");
      logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
    }    
    dataMgr = new V2DataManager();
    dataMgr.setDataType(dataType);
    // 定義ファイル読込み
    this.setChanged();
    this.notifyObservers("初期化処理中");
    this.init(definitionFileName);
    
    if (logger.isInfoEnabled()) {
      logger.info("初期化完了");
    }
    
    // データファイル読み込み・データチェック
    this.setChanged();
    this.notifyObservers("ファイル読込み中");
    boolean readRet = readFile(p21FileName, csvFileName);
    
    if (logger.isInfoEnabled()) {
      logger.info("ファイル読込み完了");
    }    
    if (readRet) {
      V2ErrorManager errMgr = V2Context.getCurrentInstance().getV2ErrorManager();
      errMgr.deleteNotOutputError();
      return;
    }
    V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();   
    // Attribute checks run before spatial ones, and coordinate checks run only together with the
    // spatial ones, after them.
    if (mgr.isCheckAttribute()) {
      this.setChanged();
      this.notifyObservers("属性に関する検査中");
      this.checkAttribute();
      if (logger.isInfoEnabled()) {
        logger.info("属性検査完了");
      }
    }
    if (mgr.isCheckSpatialAndCoordinate()) {    
      this.setChanged();
      this.notifyObservers("図形に関する検査中");
      this.checkSpatial();
      if (logger.isInfoEnabled()) {
        logger.info("図形検査完了");
      }          
      this.setChanged();
      this.notifyObservers("座標値の妥当性検査中");
      this.checkCoordinate();
      if (logger.isInfoEnabled()) {
        logger.info("座標値の妥当性検査完了");
      }
    }
    
    // チェックエラーのうち、ログ出力しないエラーの削除
    V2ErrorManager errMgr = V2Context.getCurrentInstance().getV2ErrorManager();
    // Pruning happens on both the early-return path and the normal path, and here it precedes the
    // error file output.
    errMgr.deleteNotOutputError();
      
    // エラーファイル出力
    this.setChanged();
    this.notifyObservers("エラー図形出力中");
    this.outputErrorFile(p21FileName);
    if (logger.isInfoEnabled()) {
      logger.info("エラー図形出力完了");
    }
  }
  
  /**
   * モデル初期化
   * @param definitionFileName 定義ファイル名
   * @throws SXFLoaderException
   */
  private void init(String definitionFileName) throws SXFLoaderException {
    // A new TopologyInfo for each run; checkSpatial passes it to SXFLoader.
    topologyInfo = new TopologyInfo();
    // SXF定義の読み込み
    if (!this.dataMgr.load(definitionFileName)) {
      throw new SXFLoaderException("定義ファイルの読込みでエラーが発生しました。");
    }

    V2Context context = V2Context.getCurrentInstance();
    V2ErrorManager mgr = context.getV2ErrorManager();
    // Needs the definition loaded first, since the slope layer is looked up among its layers.
    mgr.setSlopeLayerName(this.getSlopeLayerName());
    
    // setting読み込み
    try {
      SettingsLoader.load(context);
    } catch (Exception e) {
      // Any failure while loading settings becomes an SXFLoaderException, without the original
      // exception attached.
      throw new SXFLoaderException("外部定義ファイル(settings.xml)の読込みでエラーが発生しました。");
    }
  }
  
  /**
   * ファイル読み込み、地物の状態の切り分け
   * @param p21FileName p21ファイル名
   * @param csvFileName CSVファイル名
   * @return 読込み時エラーの有無
   */
  private boolean readFile(String p21FileName, String csvFileName) {
    // CSV rows are loaded before the P21 file and added to the spot mark and station layers. The
    // code checks and the readCSV flag run only when loading returned data.
    if (csvFileName !=null) {
      V2CSVLoader csvLoader = new V2CSVLoader();
      csvData = csvLoader.loadAndCheckCSV(dataMgr, csvFileName);
      if (csvData != null) {
        Set invalidCode = csvLoader.checkFeatureCode(dataMgr, csvData);
        csvLoader.checkFeatureAttribute(dataMgr, csvData,invalidCode);   
        dataMgr.setReadCSV(true);
      }
    }    
    
    V2P21Loader p21Loader;
    p21Loader = new V2P21Loader();
    try {
      // An SXFLoaderException here is not passed on; whether checking may continue is taken from
      // the error manager below.
      p21Loader.loadP21(dataMgr, p21FileName);
    } catch (SXFLoaderException e) {
      //致命的エラー
    }    
    // 読込み時のエラーチェック
    V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();   
    return !mgr.isCheckAfterRead();
  }  
  
  /**
   * 図形トポロジーのチェックを行う
   */
  protected void checkSpatial() {
    // Slope auxiliary lines are checked first, then features, then topology; a false topology
    // result is recorded as a topology error.
    V2FeatureChecker feature = new V2FeatureChecker(this.dataMgr);
    // 斜面補助線のチェック
    feature.slopeAuxiliaryLine();
    feature.checkFeatureFromSpatial();
    
    // トポロジーのチェックを行う
    SXFLoader loader = new SXFLoader(dataMgr, topologyInfo);
    boolean result = loader.checkSpatial(null);
    V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
    mgr.setTopologyError(!result);
  }
  
  /**
   * 図形の属性チェックを行う。
   */
  protected void checkAttribute() {
    // データのフィギャを個々にバリデートするだけです。
    for (Iterator itr = dataMgr.getFigureNames(); itr.hasNext();) {
      String figureName = (String)itr.next();
      Figure figure = dataMgr.getFeatureByFigureName(figureName);
      figure.validate();
    }
  }
  
  /**
   * 座標値の妥当性チェックを行う
   */
  protected void checkCoordinate() {
    // The distance check runs only when the isCheckDistance parameter of the factory's context is
    // set.
    SXFContext context = SXFContextFactory.getInstance().getContext();
    ParameterValue param = context.getParameter();
    if(param.isCheckDistance) {
      // 距離標整合表に含まれている事の確認を行う
      MilePostChecker  milePostChecker = new MilePostChecker();
      milePostChecker.checkMatchingDistanceMark(dataMgr);
    }
  }
  
  private String getSlopeLayerName() {
    // Returns the first layer, in iteration order, that allows points, lines and areas; null if
    // none does.
    for (Iterator itr = dataMgr.getLayerNames(); itr.hasNext(); ) {
      String layerName = (String)itr.next();
      LayerData layer = dataMgr.getLayerByLayerName(layerName);
      if (layer.isPointAllowed() && layer.isLineAllowed() && layer.isAreaAllowed()){
        return layerName;
      }
    }
    return null;
  }
  
  private void outputErrorFile(String p21FileName) {
    // エラーファイル出力＆ライブラリ作成
    SXFContext context = SXFContextFactory.getInstance().getContext();
    ErrorFileOption option = context.getErrorFileOption();
    if (!option.isOutputEnable()) {
      return;
    }
    
    File file = new File(p21FileName);
    String baseName = Util.getBaseName(file.getName());
    // Places the error file beside the input, so base name a in directory d gives d/a_ERR.p21;
    // with no parent directory, File uses the name alone.
    String errorFileName = new File(file.getParent(), baseName + "_ERR.p21").getPath();

    // Library length and angle come from static ParameterValue fields.
    option.output(errorFileName, ParameterValue.libLength, 
      ParameterValue.libAngle);
  }
  
  /**
   * dataMgrを返します。
   * @return dataMgr
   */
  public SXFDataManager getDataMgr() {
    return dataMgr;
  }  
  
  public TopologyInfo getTopologyInfo() {
    return topologyInfo;
  }
}
