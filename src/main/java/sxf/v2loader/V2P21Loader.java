package sxf.v2loader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sxf.EndFlagHolder;
import sxf.ReadFeatureInfo;
import sxf.SXFAPIWrapper;
import sxf.assembly.Sfigorg;
import sxf.feature.Arc;
import sxf.feature.EllipseArc;
import sxf.feature.Hatch;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.feature.Text;
import sxf.loader.Figure;
import sxf.loader.LayerData;
import sxf.loader.P21Loader;
import sxf.loader.ParameterValue;
import sxf.loader.SXFDataManager;
import sxf.loader.SXFLoaderException;
import sxf.loader.util.ArcFunc;
import sxf.v2loader.error.V2ErrorManager;

/**
 * V2用P21ローダー。<br>
 */
public class V2P21Loader extends P21Loader {


	/** {@inheritDoc} */
	@Override
	protected boolean readAssemblySfigOrg() throws SXFLoaderException {
		// The reader fills endFlag on each sxfReadAssemblySfigorg call and the loop runs while it
		// says to continue. fgFlag turns true once a background or legend assembly (SXF_FG or
		// SXF_FM) has at least one feature on a known layer, and it is the return value.
		EndFlagHolder endFlag = new EndFlagHolder();
		//出力対象となるデータが含まれるかチェックするためのフラグ
		boolean fgFlag = false;  // 背景・凡例あり
		do{
			Sfigorg sfigorg = new Sfigorg();
			int ret = SXFAPIWrapper.sxfReadAssemblySfigorg(sfigorg, endFlag);

			// A failed assembly read only pops the message and skips that assembly; the loop still
			// checks endFlag, so reading goes on with the next assembly.
			if(ret < 0){	// 読み込みエラー発生
				popMessage();
			}
			else{
				// Each assembly that reads without error is recorded for the error file, even when
				// none of its features are on a known layer.
				getErrorFileOption().addAssembly(sfigorg) ;
				// readFeature is called for every good assembly because it consumes that
				// assembly's features from the reader; the flag checks below run only when it
				// found a feature on a known layer.
				if(readFeature(sfigorg)){	// フィーチャーが一つでも図形に含まれていたら、

					if( sfigorg.getFlag() == Sfigorg.SXF_FG || sfigorg.getFlag() == Sfigorg.SXF_FM){// 背景か、凡例あり

						// SXF_FM still counts toward fgFlag as background or legend, but it is
						// also reported.
						if( sfigorg.getFlag() == Sfigorg.SXF_FM ) {// フラグ1の場合はエラー出力
							V2Context.getCurrentInstance().getV2ErrorManager().sfigorgFM(sfigorg.getName());
						}

						// fgFlag is set only after this check, so the first background or legend
						// assembly passes and each later one is reported; with three such
						// assemblies holding features, sfigorgMulti is called twice.
						if(fgFlag) {	//	背景・凡例が2つ以上読み込まれた場合、エラー出力
							V2Context.getCurrentInstance().getV2ErrorManager().sfigorgMulti(sfigorg.getName());
						}

						fgFlag = true;

					}else if(sfigorg.getFlag() == Sfigorg.SXF_G){		// 注意書きはエラー出力
						V2Context.getCurrentInstance().getV2ErrorManager().errorP21SfigG();
					}else if(sfigorg.getFlag() == Sfigorg.SXF_P){		//	作成参考図はエラー出力
						V2Context.getCurrentInstance().getV2ErrorManager().errorP21SfigP();
					}
				}
			}
		}while(endFlag.isContinue());

		//	戻り値は、背景・凡例が存在すればtrue
		return fgFlag;
	}



	/**
	 * アセンブリ直下のフィーチャーフラグの読み込み。(アセンブリ用)
	 *
	 * @param sfigOrg アセンブリ
	 * @throws SXFLoaderException  読み込みに失敗
	 */
	private boolean readFeature(Sfigorg sfigOrg) throws SXFLoaderException {

		//SHAPEのレイヤがアセンブリに含まれているかのフラグ
		boolean checkLayer = false;

		// The same ReadFeatureInfo instance is refilled on every sxfReadFeature call, and the loop
		// stops once getEndFlg returns anything but 0.
		ReadFeatureInfo feature = new ReadFeatureInfo();
		do{
			int ret = SXFAPIWrapper.sxfReadFeature(feature);
			// A failed feature read pops the message and does not stop the loop; the end flag
			// alone decides when to stop.
			if(ret < 0){	// 読み込みエラーの場合
				popMessage();
			}
			else{
				// アセンブリ直下のフィーチャを読み取る。このとき、自動的にオブジェクトに変換されているので、
				// データマネージャに保持する。
				if( readFeatureSpatial(feature, sfigOrg) ){
					// Once set, checkLayer stays true, so one feature on a known layer is enough
					// for the whole assembly.
					checkLayer = true;
				}
			}
		// フィーチャの終了フラグ ( 0:継続 )
		}while(feature.getEndFlg() == 0);

		return checkLayer;
	}


	/**
	 * アセンブリ直下のフィーチャーの読み込み。(アセンブリ用)
	 */
	private boolean readFeatureSpatial(ReadFeatureInfo feature, Sfigorg sfigOrg) {

		// A feature whose layer name is not in the data manager goes only to the error file list
		// and does not count as a shape.
		String layerName = getLayer(feature.getLayer());

		// データマネージャは分析対象の空間データが格納されている
		SXFDataManager data = getDataManager();
		LayerData layer = data.getLayerByLayerName(layerName);
		// 空間データに含まれていないレイヤの場合
		if(layer == null) {
			// エラーファイル作成のため専用に保持
			getErrorFileOption().addFeature(feature);
			return false;
		}

		// A new id is taken for every feature on a known layer, even if addFeature then rejects
		// it; in a background or legend assembly that id is still added to the FG figure id set.
		String figureId = V2Context.getCurrentInstance().newId();
		// レイヤの属性(ライン・面・注記・点 など）に応じて、オブジェクトをデータマネージャーに格納する。
		if( addFeature(feature, layer, figureId) ) {
			// 図面検査対象と分析対象
			getErrorFileOption().addFeature(feature);
		}
		else {
			// 不正なフィーチャとして保持
			getErrorFileOption().addInvalidFeature(feature);
		}

		// 背景・凡例アセンブリ内のフィーチャであることを保持する
		if( sfigOrg.getFlag() == Sfigorg.SXF_FG || sfigOrg.getFlag() == Sfigorg.SXF_FM){
			// 配置されている全てのSHAPE図形を、背景or凡例のアセンブリ内のフィーチャーとして保持する
			data.addFgFigureId(figureId);

		}//end if 背景・凡例アセンブリ内の処理である場合

		// 1つでもシェイプがアセンブリに含まれていたらtrueを返す
		return true;
	}



	/**
	 * 読み込み対象のFeatureをデータマネージャーに格納する。
	 */
	private boolean addFeature(ReadFeatureInfo feature, LayerData layer, final String figureId){

		boolean retVal = true;

		// Layers are chosen by how many of area, line and point are allowed: all three means a
		// slope layer, exactly two means the feature is rejected, exactly one picks the matching
		// reader, and none rejects it. For example, a layer that allows line and point gives false
		// here.
		if( layer.isAreaAllowed() && layer.isLineAllowed() && layer.isPointAllowed() ){// 面・線・点が許容されている場合は、傾斜
			retVal = readFeatureForSlopeLayer(feature, layer, figureId);

		}
		// 面種類・線種類の同居不可
		else if(layer.isAreaAllowed() && layer.isLineAllowed() ||
				layer.isLineAllowed() && layer.isPointAllowed() ||  layer.isPointAllowed() && layer.isAreaAllowed()
		){
			// No error message is raised in this branch; the caller only files the feature as
			// invalid.
			retVal = false;

		}
		else if( layer.isAreaAllowed() ){	// 面の場合

			retVal = readFeatureForAreaLayer(feature, layer, figureId);

		}
		else{// 点 or 線 の場合


			if( layer.isLineAllowed() ){

				retVal = readFeatureForLineLayer(feature, layer, figureId);

			}
			else if (layer.isPointAllowed()) {	// 点
				retVal = readFeatureForPointLayer(feature, layer, figureId);

			}
			else {
				retVal = false;
			}
		}// end if 読み込み対象レイヤーか

		// 読み込んでもよいものだけ読み込み、それ以外はエラーとしてオブジェクトに変換しない。
		return retVal;
	}

	/** ポリゴンのフィーチャーを読み込む。 */
	private boolean readFeatureForAreaLayer(ReadFeatureInfo feature, LayerData layer, String figureId) {
		// Fill-style types are stored as hatches. Line-type features, and ellipse arcs that
		// convert to arcs, are accepted but not stored on an area layer. Any other type, including
		// an ellipse arc that will not convert, is reported.
		String featureType = feature.getFeatureType();

		if(featureType.equals("FILL_AREA_STYLE_COLOUR") ||
				featureType.equals("EXTERNALLY_DEFINED_HATCH") ||
				featureType.equals("FILL_AREA_STYLE_HATCHING") ||
				featureType.equals("FILL_AREA_STYLE_TILES")
		) {
			// 面フィーチャー
			//  データマネージャに図形を追加する
			Hatch hatch = (Hatch)feature.getFeature();
			// The result of addHatchFeature decides whether the feature counts as valid.
			return addHatchFeature(layer, figureId, hatch, null);
		}
		else if (featureType.equals("POLYLINE") ||
				featureType.equals("LINE") ||
				featureType.equals("ARC") ||
				featureType.equals("CIRCLE")
		) {

			// 線フィーチャーは追加せず正常とする
			return true;
		}
		else if (featureType.equals("ELLIPSE_ARC") &&
				ArcFunc.convertFromEllipseToArc((EllipseArc)feature.getFeature(), ParameterValue.ellipseArc) != null
		) {
			// 円弧に変換できる楕円弧は追加せず正常とする
			return true;

		}
		else {

			V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
			mgr.p21IllegalFeatureForArea(layer.getLayerName(), featureType);
			return false;

		}// end if

	}


	/** ラインのフィーチャーを読み込み、該当レイヤーにフィーチャーを追加する。 */
	private boolean readFeatureForLineLayer(ReadFeatureInfo feature, LayerData layer, String figureId) {
		String featureType = feature.getFeatureType();

		// Every invalid case only sets this flag, so one report is made at the end, and the method
		// returns its negation.
		boolean invalidFeature = false;	// 不正フラグ

		if( featureType.equals("POLYLINE") ) {	// 折れ線
			Polyline polyline = (Polyline)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addLineFeature(figureId, polyline);
		}
		else if(featureType.equals("LINE") ){	//直線
			Line line = (Line)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addLineFeature(figureId, line);
		}
		else if(featureType.equals("ARC") ){	// 円弧
			Arc arc = (Arc)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addArcFeature(figureId, arc);
		}
		else if(featureType.equals("ELLIPSE_ARC")) // 楕円弧 -> 円弧に変換
		{
			// A convertible ellipse arc is stored as the converted Arc, not as the original
			// ellipse.
			Arc arc = ArcFunc.convertFromEllipseToArc( (EllipseArc)feature.getFeature() , ParameterValue.ellipseArc);
			if( arc != null)
			{
				//オブジェクトが不正であることは考慮してない
				layer.addArcFeature(figureId, arc);
			}
			else{
				// 不正に変更
				invalidFeature = true;
			}
		}
		else {	// その他、不正なフィーチャの場合


			invalidFeature = true;
		}

		if( invalidFeature ) {	// 不正

			V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
			mgr.p21IllegalFeatureForLine(layer.getLayerName(), featureType);

		}

		return !invalidFeature;
	}


	/** 点のフィーチャーを読み込む。 */
	private boolean readFeatureForPointLayer(ReadFeatureInfo feature, LayerData layer, String figureId) {
		// POINT_MARKER is always accepted; TEXT is accepted only when the layer allows text; any
		// other type is reported and gives false.
		String featureType = feature.getFeatureType();

		// 点図形
		if( featureType.equals("POINT_MARKER") ) {	// point_marker
			PointMarker pointMarker = (PointMarker)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addPointFeature(figureId, pointMarker);
		}
		// 注記
		else if(layer.isTextAllowed() && featureType.equals("TEXT") ){	// 注記
			Text text = (Text)feature.getFeature();
			// 検査に合格した注記のみ追加する
			if( (checkText(layer, text)) ) {
				// Text that fails checkText is not stored, yet the method still returns true, so
				// the feature is not filed as invalid; checkText has already reported the problem.
				layer.addTextFeature(text);
			}
		}
		else {	// その他、不正なフィーチャの場合

			V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
			mgr.p21IllegalFeatureForPoint(layer.getLayerName(), featureType);

			return false;
		}

		return true;
	}


	/** 傾斜レイヤーのフィーチャーを読み込み、該当レイヤーにフィーチャーを追加する。 */
	private boolean readFeatureForSlopeLayer(ReadFeatureInfo feature, LayerData layer, String figureId) {
		// Slope layers accept fill, line, arc, convertible ellipse arc and point marker features,
		// but not TEXT.
		String featureType = feature.getFeatureType();

		boolean invalidFeature = false;	// 不正フラグ
		
		if(featureType.equals("FILL_AREA_STYLE_COLOUR") ||
				featureType.equals("EXTERNALLY_DEFINED_HATCH") ||
				featureType.equals("FILL_AREA_STYLE_HATCHING") ||
				featureType.equals("FILL_AREA_STYLE_TILES")
		) {	// 面
			//  データマネージャに図形を追加する
			Hatch hatch = (Hatch)feature.getFeature();
			// Hatches return at once with addHatchFeature's result, so they never reach the slope
			// error report below.
			return addHatchFeature(layer, figureId, hatch, null);
		}
		else if( featureType.equals("POLYLINE") ) {	// 折れ線
			Polyline polyline = (Polyline)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addLineFeature(figureId, polyline);
		}
		else if(featureType.equals("LINE") ){	//直線
			Line line = (Line)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addLineFeature(figureId, line);
		}
		else if(featureType.equals("ARC") ){	// 円弧
			Arc arc = (Arc)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addArcFeature(figureId, arc);
		}
		else if(featureType.equals("ELLIPSE_ARC")) // 楕円弧 -> 円弧に変換
		{
			Arc arc = ArcFunc.convertFromEllipseToArc( (EllipseArc)feature.getFeature() , ParameterValue.ellipseArc);
			if( arc != null)
			{
				//オブジェクトが不正であることは考慮してない
				layer.addArcFeature(figureId, arc);
			}
			else{
				// 不正に変更
				invalidFeature = true;
			}
		}
		else if( featureType.equals("POINT_MARKER") ) {	// point_marker
			PointMarker pointMarker = (PointMarker)feature.getFeature();
			//オブジェクトが不正であることは考慮してない
			layer.addPointFeature(figureId, pointMarker);
		}
		else {	// その他、不正なフィーチャの場合


			invalidFeature = true;
		}

		if( invalidFeature ) {	// 不正

			V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();
			mgr.p21IllegalFeatureForSlope(layer.getLayerName(), featureType);

		}

		return !invalidFeature;
	}


	/**
	 * P21の注記の検査を行う。
	 * @param layer 注記のレイヤー
	 * @param text P21の注記
	 * @return 正常な場合true
	 */
	private boolean checkText(LayerData layer, Text text) {
		// The text string is the feature code. It is rejected if the layer's text map already has
		// it as a key, or if it fails the format check for the layer's symbol type.
		String code = text.getStr();
		V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();

		// フィーチャーコードが同一ではないかのチェック
		Map featureCodeMap = layer.getTextMap();

		if( featureCodeMap.containsKey(code) ) {	// 同一のフィーチャコードがすでに存在する場合
			mgr.p21RepeatedFeatureCode(layer.getLayerName(), code);
			return false;
		}

		// フィーチャーコードの書式のチェックをする
		// レイヤーに応じてポイントの記号の種類を調べる
		int type;
		// Layers are compared by identity. A text-allowed layer that is neither the spot mark
		// layer (type 1) nor the station layer (type 2) throws IllegalStateException.
		if( getDataManager().getSpotMarkLayer() == layer ) {
			type = 1;
		}
		else if( getDataManager().getStationLayer() == layer ){
			type = 2;
		}
		else {
			throw new IllegalStateException();
		}

		if( !V2CSVLoader.checkFeatureCodeFormat(code, type) ) {
			mgr.p21InvalidFeatureCode(layer.getLayerName(), code);
			return false;
		}

		return true;
	}


	/**
	 *  P21とCSVのFeatureCode（orID)の整合性チェック<br>
	 */
	@Override
	protected void checkMatch() {
		// The check runs only after a CSV has been read; for each attribute layer it compares the
		// P21 text codes with the figure ids from the layer's CSV figure definition.
		V2DataManager dataMgr = getV2DataManager();
		if( dataMgr.isReadCSV()) {	// CSVを読み込んでいる場合

			// 相互比較対象の注記属性レイヤーに対して処理をする
			Set attributeLayerSet = dataMgr.getAttributeLayerSet();
			Iterator it = attributeLayerSet.iterator();
			while(it.hasNext()) {
				LayerData layer = (LayerData)it.next();

				Figure figure = layer.getFigureDef();

				// The text map keys are copied into a new HashSet, and that copy is what
				// checkFeatureInfo gets.
				Set p21CodeSet = new HashSet(layer.getTextMap().keySet());
				Set csvCodeSet = figure.getFigureIds();

				checkFeatureInfo(p21CodeSet, csvCodeSet);
			}
		}// end if CSVがある場合
	}

	/**
	 * Reports the difference in both directions. With spatial {A, B} and CSV {B, C}, A is reported
	 * as missing from the CSV and C as missing from the spatial data.
	 */
	private void checkFeatureInfo(Set spatialSet, Set csvSet) {

		V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();

		// 空間データのフィーチャコードがCSVに含まれるか
		Iterator it = spatialSet.iterator();
		while( it.hasNext() ) {
			String featureCode = (String)it.next() ;

			if( !csvSet.contains(featureCode) ) {
				mgr.noContainsFeatureCodeInCsv(featureCode);
			}

		}

		// CSVのフィーチャコードが空間データに含まれるか
		it = csvSet.iterator();
		while(it.hasNext()) {
			String featureCode = (String)it.next();

			if( !spatialSet.contains(featureCode) ) {
				mgr.noContainsFeatureCodeInSpatial(featureCode);
			}
		}
	}


	/** {@inheritDoc} */
	@Override
	protected boolean readAssemblySheetFeature() throws SXFLoaderException {
		//	SHAPEのレイヤーがアセンブリ直下に位置している証拠
		boolean figureOnSheet = false;

		// Reads the features placed directly on the sheet assembly, using a new ReadFeatureInfo on
		// each pass.
		V2ErrorManager mgr = V2Context.getCurrentInstance().getV2ErrorManager();

		int featureEndFlag ;
		do{
			ReadFeatureInfo feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			// The end flag is read before the error check, but a read error returns at once
			// anyway.
			featureEndFlag = feature.getEndFlg();
			if(featureRet < 0){	// フィーチャーの読み込み中にエラーが発生した場合
				// A read error ends the scan with true, even when errors were already reported for
				// this sheet.
				return true;	//	正常終了をする
			}

			// 特別に配置してよいSFIG_LOCATE以外の図形種類であった場合
			// 当該アセンブリ(シートアセンブリ)に登録されている全フィーチャの
			// いずれかに、特別に配置してよいフィーチャ以外のフィーチャが含まれている場合
			// エラー出力対象

			if(!feature.getFeatureType().equals("SFIG_LOCATE")) {	// SFIG_LOCATE以外の場合はエラーの可能性あり

				// Only features other than SFIG_LOCATE that sit on a conversion-target layer are
				// reported; every feature, reported or not, is kept for the error file.
				String layerName = getLayer(feature.getLayer());
				if( getDataManager().isConvertLayer(layerName) ) {
					// エラー出力
					mgr.shapeOnSheet(layerName, feature.getFeatureType());
					figureOnSheet = true;
				}
			}
			// エラーファイル作成のため専用に保持
			getErrorFileOption().addFeature(feature);

		}while(featureEndFlag == 0);

		// Returns false if any shape was found directly on the sheet.
		return !figureOnSheet;
	}


	/**
	 * Casts the inherited data manager, so it must be a V2DataManager.
	 */
	protected V2DataManager getV2DataManager() {
		return (V2DataManager)(getDataManager());
	}

}
