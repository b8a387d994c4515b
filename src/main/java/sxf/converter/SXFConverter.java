/*
 * Turns loaded SXF layers into features held by a ConvertDataManager and writes them out as XML.
 * convert runs a fixed sequence of converters over every figure of every layer. All of them share
 * one FeatureInfoImpl per figure id. After that, convert copies SXF attributes and the spatial,
 * temporal and topology objects into the manager. output loads a schema and writes the manager.
 * For CyberJapan it then re-reads the written file and rewrites it. The manager starts empty, so
 * convert must run before output.
 */
package sxf.converter;

import checker.define.DataSetDefine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;

import sxf.converter.model.GM_Curve;
import sxf.converter.model.GM_OrientableCurve;
import sxf.converter.model.GM_Point;
import sxf.converter.model.GM_Surface;
import sxf.converter.model.TM_Instant;
import sxf.converter.model.TM_Period;
import sxf.converter.model.TkskFile;
import sxf.loader.AttrKey;
import sxf.loader.Figure;
import sxf.loader.LayerData;
import sxf.loader.ParameterValue;
import sxf.loader.SXFAttr;
import sxf.loader.SXFContextFactory;
import sxf.loader.SXFDataManager;
import sxf.loader.model.AttrData;
import sxf.loader.model.P21Spatial;
import sxf.loader.saf.AttrFile;
import sxf.loader.saf.AttrInstant;
import sxf.loader.saf.AttrPeriod;
import sxf.loader.topology.TopologyInfo;

import writer.CyberjapanWriter;

import xml.XMLLoader;
import xml.exception.XMLFileInputException;
import xml.loader.XMLDataManager;

import xmlwriter.data.FeatureInfo;
import xmlwriter.data.FeatureInfoImpl;
import xmlwriter.definition.XMLWriter;
import xmlwriter.definition.XMLWriterException;

public class SXFConverter {

	protected ResourceBundle convertResource = ResourceBundle.getBundle("sxfconvert");
	protected ResourceBundle appResource = ResourceBundle.getBundle("application");

	protected SXFDataManager sxfDataMgr;
	protected TopologyInfo topologyInfo;

	/**
	 * Single sink for all converted output. getFeatureInfoImpl registers each feature here at
	 * creation, so attributes added later are visible without re-adding.
	 */
	protected ConvertDataManager convertDataMgr = new ConvertDataManager();

	/**
	 * Keyed by figure id alone, not by layer. Two layers with the same figure id share one
	 * FeatureInfoImpl, named and filed by the first layer seen.
	 */
	private Map featureImplMap = new HashMap();
	/** SXFデータのVerが2だったらTrue*/
	protected boolean isV2;
	/** 背景用時相の変換器 */
	protected TemporalConverter temporalForBG;
	
	/**
	 * コンストラクタ
	 * 
	 * @param dataMgr SXFデータマネージャー
	 * @param tInfo トポロジー情報
	 * @param isV2 SXFデータのVerが2だったらTrue
	 */
	public SXFConverter(SXFDataManager dataMgr, TopologyInfo tInfo, boolean isV2) {
		
		// Construction changes the shared parameter object's XML rounding scale. A non-integer
		// "round.half.up.scale" value makes parseInt throw NumberFormatException.
		ParameterValue param = SXFContextFactory.getInstance().getContext()
				.getParameter();
		param.roundHalfUpScaleXml = Integer.parseInt(this.appResource
				.getString("round.half.up.scale"));
		
		sxfDataMgr = dataMgr;
		topologyInfo = tInfo;
		this.isV2 = isV2;
	}

	public void convert() {
		// Spatial and temporal passes must finish first. The spatial converter is handed to
		// TopologyConverter. The last period id is handed to the topology, term-of-validity and
		// period converters.
		final SpatialConverter spatial = new SpatialConverter();
		spatial.setTopology(topologyInfo);
		this.iterat(spatial);
		
		final TemporalConverter temporal = new TemporalConverter(isV2);
		this.iterat(temporal);

		final TopologyConverter topology = new TopologyConverter(spatial, temporal.getLastPeriodId());
		topology.execute();
		this.setTopology(topology);
		
		final TermOfValidityConverter termOfValidity = new TermOfValidityConverter(temporal.getLastPeriodId());
		this.iterat(termOfValidity);

		// Version 2 data only. This runs after the term-of-validity pass and fills the period
		// attribute only where it is still empty.
		if(this.isV2){
			final PeriodConverter periodConverter = new PeriodConverter(temporal.getLastPeriodId());
			this.iterat(periodConverter);
		}
		temporalForBG = temporal;
		
		final ArtificalSlopeConverter artificalSlope = new ArtificalSlopeConverter();
		this.iterat(artificalSlope);

		// SXF attribute values are copied after every converter pass. The spatial and temporal
		// objects are filed into the manager last.
		this.convertAttribute();

		this.setTemporal(temporal);
		this.setSpatial(spatial);

	}
	
	/**
	 * Visits each figure of each layer that has a spatial map. Layers without one are skipped. The
	 * same FeatureInfoImpl is passed on every pass for a figure id, so each converter sees what
	 * earlier ones added.
	 */
	protected void iterat(Converter converter){
		Iterator itr = sxfDataMgr.getLayerNames();
		while (itr.hasNext()) {
			String layerName = (String) itr.next();
			LayerData layer = sxfDataMgr.getLayerByLayerName(layerName);
			Map map = layer.getSpatialMap();
			if (map == null) {
				continue;
			}
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				String figureId = (String) it.next();
				P21Spatial spatial = (P21Spatial) map.get(figureId);
				FeatureInfoImpl impl = getFeatureInfoImpl(layer, figureId);

				converter.execute(layer, topologyInfo, figureId, spatial, impl);
			}
		}
	}
	
	protected void convertAttribute(){
		
		Iterator itr = sxfDataMgr.getLayerNames();
		while (itr.hasNext()) {
			String layerName = (String) itr.next();
			LayerData layer = sxfDataMgr.getLayerByLayerName(layerName);
			Map map = layer.getSpatialMap();
			if (map == null) {
				continue;
			}
			Figure figure = layer.getFigureDef();
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				String figureId = (String) it.next();

				FeatureInfoImpl impl = getFeatureInfoImpl(layer, figureId);

				
				// Null when the figure has no attribute record. A blank AttrData is then created,
				// only once a non-time attribute key is met, and reused for the remaining keys.
				AttrData attr = figure.getAttributeByFigureId(figureId);

				// 属性を変換
				Iterator itkey = figure.getAttributeKeys();
				while (itkey.hasNext()) {
					AttrKey key = (AttrKey) itkey.next();
					SXFAttr sxfAttr = figure.getAttr(key);
					
					// 時間属性以外のみ変換を行う。
					// 時間属性は変換しない。
					if(sxfAttr instanceof AttrPeriod || sxfAttr instanceof AttrInstant){
						continue;
					}
					if(attr == null){
						attr = new AttrData(figureId);
					}
					
					// ファイル属性は関連文書として追加する
					if(sxfAttr instanceof AttrFile){
						// A file attribute with a value becomes a related-document composition
						// carrying the value and the attribute set name. A file attribute with no
						// value is dropped.
						if(attr.getAttribute(key)!=null){
							impl.addComposition("関連文書", new TkskFile("",attr.getAttribute(key),sxfAttr.getAttributeSetName()));
						}
					}else{
						// convert runs on the AttrData before the value is read, so the converted
						// form is what gets stored.
						sxfAttr.convert(attr);
						impl.addAttr(key, attr.getAttribute(key));
					}
				}
			}
		}
	}

	
	private void setTopology(TopologyConverter conv) {
		// Boundaries and nodes are filed under collection names read from the BOUNDARY and
		// INTERSECTION resource keys.
		Iterator itr = conv.getBoundary();
		while (itr.hasNext()) {
			FeatureInfo boundary = (FeatureInfo)itr.next();
			convertDataMgr.addFeature(convertResource.getString("BOUNDARY"), boundary);
		}
		
		Iterator itr1 = conv.getNode();
		while (itr1.hasNext()) {
			FeatureInfo node = (FeatureInfo)itr1.next();
			convertDataMgr.addFeature(convertResource.getString("INTERSECTION"), node);
		}
	}
	
	/**
	 * Creates the feature on first request for a figure id and files it under the layer's figure
	 * prefix at that moment. A later call from another layer returns the same object and files
	 * nothing.
	 */
	public FeatureInfoImpl getFeatureInfoImpl(LayerData layer,String figureId){
		FeatureInfoImpl impl = (FeatureInfoImpl)featureImplMap.get(figureId);
		if(impl ==null){
			String gisId = convert2GISID(layer, figureId);
			impl= new FeatureInfoImpl(gisId);
			featureImplMap.put(figureId, impl);
			convertDataMgr.addFeature(layer.getFigureDef().getPrefix(), impl);
		}

		return impl;
	}
	
	/**
	 * Uses the figure's GIS_ID attribute from the road attribute set. If there is no attribute
	 * record, or the value is null or blank, it falls back to the figure gisid prefix followed by
	 * the figure id. For example, prefix "R" and figure "12" give "R12", and a null prefix gives
	 * "null12".
	 */
	private String convert2GISID(LayerData layer,String figureId){
		AttrData attr = layer.getFigureDef().getAttributeByFigureId(figureId);
		String xmlPrefix =layer.getFigureDef().getGisid();
		
		if(attr == null){
			return new StringBuffer(String.valueOf(xmlPrefix)).append(figureId).toString();
		}
		
		AttrKey key = SXFDataManager.createKey(convertResource.getString("ROAD_ATTRIBUTESET"), convertResource.getString("GIS_ID"));
		String gisId = attr.getAttribute(key);
		if(gisId==null || gisId.trim().length()==0){
			return new StringBuffer(String.valueOf(xmlPrefix)).append(figureId).toString();
		}
		
		return gisId;
	}
	
    /**
     * 変換結果をXML出力する。<br>
     * 
     * @param dataSet データセット管理情報
     * @param outXml 出力ファイルのフルパス
     * @param outputType 出力形式
     * @throws XMLWriterException
     * @see SXFConverter#output(String, String, OutputFileType)
     */
	public void output(DataSetDefine dataSet, String outXml,OutputFileType outputType) throws XMLWriterException {
		this.output(dataSet.getOutputFile(), outXml,outputType);
	}
	
    /**
     * 変換結果をXML出力する。
     * 
     * @param dataSet
     * @param outXml
     * @throws XMLWriterException 
     * @see SXFConverter#output(String, String, OutputFileType)
     */
	public void output(DataSetDefine dataSet, String outXml) throws XMLWriterException {
		// Defaults the output format to JPGIS.
		this.output(dataSet.getOutputFile(), outXml,OutputFileType.JPGIS);
	}
	
    /**
     * 変換結果をXML出力する。<br>
     * 単体用。<br>
     * 
     * @param defFile 出力スキーマ
     * @param outXml 出力ファイルのフルパス
     * @param outputType 出力形式
     * @throws XMLWriterException
     */
	public void output(String defFile, String outXml,OutputFileType outputType) throws XMLWriterException {

		XMLWriter writer = new XMLWriter();
		writer.loadSchema(defFile);

		// The JPGIS file is always written first. For CyberJapan it is loaded back from outXml,
		// and CyberjapanWriter is given the same path.
		writer.output(outXml, convertDataMgr);
		if(OutputFileType.CyberJapan.equals(outputType)){
			XMLLoader jpgisLoader = new XMLLoader();
			try{
				XMLDataManager dataMgr = jpgisLoader.loadXML(outXml);
				if(dataMgr==null){
					// A null load result and parser exceptions all surface as XMLWriterException,
					// so callers handle a single exception type.
					throw new XMLWriterException("");
				}
				CyberjapanWriter cjWriter = new CyberjapanWriter(dataMgr.getFeatureMap());
				cjWriter.outputCyberjapanXml(outXml);
				
			}catch(XMLFileInputException e){
				throw new XMLWriterException(e);
			} catch (ParserConfigurationException e) {
				throw new XMLWriterException(e);
			}
		}
		
	}

	/**
	 * Files every instant, then every period, into the manager's typed lists.
	 */
	private void setTemporal(TemporalConverter conv) {
		Iterator itr = conv.getInstant();
		while (itr.hasNext()) {
			TM_Instant instant = (TM_Instant)itr.next();
			convertDataMgr.addInstant(instant);
		}
		
		Iterator itr1 = conv.getPeriod();
		while (itr1.hasNext()) {
			TM_Period period = (TM_Period)itr1.next();
			convertDataMgr.addPeriod(period);
		}
	}
	/**
	 * Files points, curves, orientable curves and surfaces, in that order, into the matching typed
	 * lists.
	 */
	private void setSpatial(SpatialConverter conv) {
		Iterator itr = conv.getPoint();
		while (itr.hasNext()) {
			GM_Point point = (GM_Point)itr.next();
			convertDataMgr.addPoint(point);
		}
		Iterator itr1 = conv.getCurve();
		while (itr1.hasNext()) {
			GM_Curve curve = (GM_Curve)itr1.next();
			convertDataMgr.addCurve(curve);
		}
		Iterator itr2 = conv.getOrientableCurve();
		while (itr2.hasNext()) {
			GM_OrientableCurve ocv = (GM_OrientableCurve)itr2.next();
			convertDataMgr.addOrientableCurve(ocv);
		}
		Iterator itr3 = conv.getSurface();
		while (itr3.hasNext()) {
			GM_Surface surface = (GM_Surface)itr3.next();
			convertDataMgr.addSurface(surface);
		}
	}
	/**
	 * @return convertDataMgr
	 */
	public ConvertDataManager getConvertDataMgr() {
		// Returns the manager itself, not a copy.
		return convertDataMgr;
	}
}
