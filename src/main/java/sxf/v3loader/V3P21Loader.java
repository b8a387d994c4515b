/*
 * Reads SXF part instances through SXFAPIWrapper and checks the figures that carry attributes
 * against the SAF data held by V3DataManager. readAssemblySfigOrg walks each composite-figure
 * definition. It sends FG/FM definitions to readFeatureForSfig and attribute (ATRF) figures to
 * readFeature or readFeature2, filling figureIdSet, atrfFigureIdSet and layerFigureData as it
 * goes. For figures it checks, layer rules decide whether each feature is stored in its LayerData,
 * and problems are reported to the V3ErrorManager taken from V3Context. checkMatch reads the state
 * collected during reading, so it must run after readAssemblySfigOrg. readAssemblySheetFeature
 * handles sheet features separately, and the features read are also registered with the
 * ErrorFileOption.
 */
package sxf.v3loader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sxf.EndFlagHolder;
import sxf.ReadFeatureInfo;
import sxf.SXFAPIWrapper;
import sxf.assembly.Sfigorg;
import sxf.feature.Arc;
import sxf.feature.Clothoid;
import sxf.feature.EllipseArc;
import sxf.feature.ExternallyDefinedHatch;
import sxf.feature.FillAreaColorHatch;
import sxf.feature.FillAreaStyleHatch;
import sxf.feature.FillAreaStyleTilesHatch;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.feature.Sfigloc;
import sxf.loader.Figure;
import sxf.loader.LayerData;
import sxf.loader.P21Loader;
import sxf.loader.ParameterValue;
import sxf.loader.SXFDataManager;
import sxf.loader.SXFLoaderException;
import sxf.loader.feature.CheckerData;
import sxf.loader.util.ArcFunc;
import sxf.opts.ErrorFileOption;
import sxf.opts.util.OptsUtil;
import sxf.v3loader.error.V3ErrorManager;
import sxf.v3loader.feature.TargetData;

/**
 * V3( Phase2.1+ORG )用SXFローダクラス<br>
 * P21Loaderクラスを拡張して<br>
 * 図形属性情報、SFIGORGに対してチェック機能を追加
 */
public class V3P21Loader extends P21Loader {

	/**
	 * 図形IDセット
	 */
	private Set figureIdSet = new HashSet();

	/**
	 * 図形IDセット(重複)
	 */
	private Set repeatedFigureIdSet = new HashSet();

	/**
	 * 図形IDセット(Key... 図形ID Value... レイヤ名配列)
	 */
	protected Map atrfFigureIdSet = new LinkedHashMap();

	/**
	 * 図形、レイヤ、フィーチャを保持するリスト
	 */
	private List layerFigureData = new ArrayList();

	/**
	 * クロソイドをフィーチャとして許可するかどうか
	 */
	private boolean allowClothoid = false;

	/**
	 * isBG is stored in the superclass field and later passed to Sfigorg.getFigureId.
	 * allowClothoid decides whether CLOTHOID features are accepted on layers of the line type and
	 * the all-types kind.
	 */
	public V3P21Loader(boolean isBG, boolean allowClothoid){
		super.isBG = isBG;
		this.allowClothoid = allowClothoid;
	}

	/**
	 * Returns false the first time an ID is seen, adding it to figureIdSet, and true on every
	 * repeat. repeatedFigureIdSet accepts each ID only once, so the duplicate error is reported
	 * once per ID. Example: A, A, A returns false, then true with an error, then true with no new
	 * error.
	 */
	protected boolean checkId(String figureId) {
		if(figureIdSet.add(figureId))
			return false;

		if(repeatedFigureIdSet.add(figureId)) {
			V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
			mgr.p21RepeatedFigureId(figureId);
		}
		return true;
	}

	/**
	 * Loops until the end flag stops it and returns true once at least one FG/FM definition places
	 * a symbol whose ID is in the SAF check set.
	 */
	protected boolean readAssemblySfigOrg() throws SXFLoaderException {
		EndFlagHolder flag = new EndFlagHolder();
		boolean fgFlag = false;

		V3DataManager dataMgr = (V3DataManager)getDataManager();
		Set checkIdSet = dataMgr.getCheckFigureIds().keySet();
		do {
			Sfigorg sfigorg = new Sfigorg();
			int ret = SXFAPIWrapper.sxfReadAssemblySfigorg(sfigorg, flag);
			// In a do-while, continue jumps to the flag test, so a failed read still ends the loop
			// when the flag says stop.
			if(ret < 0){
				popMessage();
				continue;
			}

			// The error-file option receives a copy that holds only the flag and the sanitized
			// name, not the object that was read.
			Sfigorg newSfig = new Sfigorg();
			newSfig.setFlag(sfigorg.getFlag());
			newSfig.setName(OptsUtil.getSafErrFileName(sfigorg.getName()));
			getErrorFileOption().addAssembly(newSfig);

			// readFeatureForSfig consumes the definition's features. A second matching definition
			// reports sfigorgMulti, and a matching FM definition also reports sfigorgFM.
			if(sfigorg.getFlag() == Sfigorg.SXF_FG || sfigorg.getFlag() == Sfigorg.SXF_FM) {
				if(readFeatureForSfig(checkIdSet))
				{
					if (fgFlag) {
						V3Context.getCurrentInstance().getV3ErrorManager().sfigorgMulti(sfigorg.getName());
					}
					fgFlag = true;
					if (sfigorg.getFlag() == Sfigorg.SXF_FM) {
						V3Context.getCurrentInstance().getV3ErrorManager().sfigorgFM(sfigorg.getName());
					}
				}
			}
			else{
				if(sfigorg.getFlag() == Sfigorg.SXF_P) {
					readFeatureNoCheck();
				} else {
					// The ID is derived from the definition name using isBG. A null ID, a non-ATRF
					// definition or a P definition only consumes its features, without checks.
					String figureId = sfigorg.getFigureId(isBG);
					if(figureId != null) {
						// checkId runs before the features are read. That puts the ID into
						// figureIdSet for the target check in checkMatch and gives readFeature the
						// repeat flag that suppresses repeated reports.
						boolean isRepeated = checkId(figureId);
						if(sfigorg.isATRF()){
							List featureList;
							// IDs in the check set get full checks. Other IDs are only read and
							// registered.
							if(checkIdSet.contains(figureId)){
								featureList = readFeature(figureId, isRepeated);
							}
							else{
								featureList = readFeature2(figureId);
							}

							// One layer name is stored per feature, and checkMatch uses them to
							// choose the warning level. put overwrites any earlier entry, so for a
							// duplicate ID the last occurrence's layers are kept.
							String[] layerNames = new String[featureList.size()];
							for(int i=0;i<featureList.size();i++){
								ReadFeatureInfo feature = (ReadFeatureInfo)featureList.get(i);
								layerNames[i] = getLayer(feature.getLayer());
							}
							atrfFigureIdSet.put(figureId, layerNames);
						} else {
							readFeatureNoCheck();
						}
					} else {
						readFeatureNoCheck();
					}
				}
			}
		} while(flag.isContinue());

		return fgFlag;
	}

	/**
	 * Reads every feature of one ATRF figure until the end flag is nonzero. If a read fails, the
	 * partial list is returned without checks and without registering it in the error file.
	 */
	protected List readFeature(String figureId, boolean isRepeated) throws SXFLoaderException {
		ReadFeatureInfo feature;
		List featureList = new ArrayList();
		int endFlag;
		do {
			feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			if(featureRet < 0) {
				popMessage();
				return featureList;
			}
			featureList.add(feature);
			endFlag = feature.getEndFlg();
		} while(endFlag == 0);

		// 図形インスタンスにシンボル配置が含まれていないか
		boolean sfigError = false;		// シンボルをアサインしているかどうか
		// For a repeated ID these checks are skipped because checkId already reported it. The
		// break means only the first SFIG_LOCATE is reported.
		if(!isRepeated){
			Iterator itr = featureList.iterator();
			while(itr.hasNext()){
				feature = (ReadFeatureInfo)itr.next();
				if("SFIG_LOCATE".equals(feature.getFeatureType())){
					V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
					mgr.atrfSfigorg(figureId);
					sfigError = true;
					break;
				}
			}
		}

		// 図形インスタンスが複数ないか
		if(!isRepeated && featureList.size() != 1){
			// An empty list is reported here too, since a size of 0 is not 1.
			V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
			mgr.atrfMulti(figureId);
		}

		// Repeated IDs also stop here if they have a symbol or a count other than one. Their
		// features are registered as ordinary features and are not added to any layer.
		if(sfigError || featureList.size() != 1){
			ErrorFileOption option = getErrorFileOption();
			Iterator itr = featureList.iterator();
			while(itr.hasNext()){
				feature = (ReadFeatureInfo)itr.next();
				option.addFeature(feature);
			}
			return featureList;
		}

		// ////// 以降featureList内のフィーチャ数は常に１ ///////

		feature = (ReadFeatureInfo)featureList.get(0);
		// The layer and figure name are recorded before the conversion test, so checkMatch
		// compares names even for layers that are not converted.
		String layerName = getLayer(feature.getLayer());
		collectLayerFigureName(figureId, layerName);
		SXFDataManager dataMgr = getDataManager();
		// On layers that are not converted, the feature is registered as valid without a type
		// check.
		if(!dataMgr.isConvertLayer(layerName)){
			getErrorFileOption().addFeature(feature);
			return featureList;
		}

		// The result of the type check decides whether the feature goes to the valid or the
		// invalid list in the error file.
		boolean valid = readFeatureForATRF(figureId, feature);
		if(valid){
			getErrorFileOption().addFeature(feature);
		}
		else{
			getErrorFileOption().addInvalidFeature(feature);
		}
		return featureList;
	}

	/**
	 *
	 * @param figureId
	 * @return 読み込んだフィーチャのリスト
	 * @throws SXFLoaderException
	 */
	protected List readFeature2(String figureId) throws SXFLoaderException {
		// Reads until the end flag is nonzero and registers each feature without checks. If a read
		// fails, the features read so far are returned.
		ReadFeatureInfo feature;
		List featureList = new ArrayList();
		int featureEndFlag;
		do {
			feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			featureEndFlag = feature.getEndFlg();
			if(featureRet < 0) {
				popMessage();
				return featureList;
			}
			featureList.add(feature);
			getErrorFileOption().addFeature(feature);
		} while(featureEndFlag == 0);

		return featureList;
	}

	/**
	 *
	 * @param figureSet
	 * @return 配置されたシンボルの図形IDがfigureSetに含まれていれば<code>true</code>
	 * @throws SXFLoaderException
	 */
	protected boolean readFeatureForSfig(Set figureSet) throws SXFLoaderException {
		// A failed read pops its message and continues to the end-flag test, using the flag taken
		// from the failed feature. Each SFIG_LOCATE ID is passed to addFgFigureId whether or not
		// it is in figureSet.
		ReadFeatureInfo feature;
		SXFDataManager dataMgr = getDataManager();
		boolean dataFlag = false;

		int featureEndFlag;
		do {
			feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			featureEndFlag = feature.getEndFlg();
			if(featureRet < 0) {
				popMessage();
				continue;
			}

			getErrorFileOption().addFeature(feature);
			if (feature.getFeatureType().equals("SFIG_LOCATE")) {
				Sfigloc sfigloc = (Sfigloc)feature.getFeature();
				String figureId = sfigloc.getFigureId();
				if(figureId !=null && figureSet.contains(figureId)) {
					dataFlag = true;
				}
				dataMgr.addFgFigureId(figureId);
			}
		} while(featureEndFlag == 0);
		return dataFlag;
	}

	/**
	 * Builds one CheckerData record per checked single-feature figure for checkMatch. The figure
	 * name stays unset when the layer or its figure definition is absent.
	 */
	private void collectLayerFigureName(String figureId, String layerName) {
		SXFDataManager dataMgr = getDataManager();
		LayerData layerData = dataMgr.getLayerByLayerName(layerName);
		CheckerData data = new CheckerData();
		data.setFigureId(figureId);
		data.setLayerName(layerName);
		if(layerData != null && layerData.getFigureDef() != null) {
			Figure figure = layerData.getFigureDef();
			data.setFigureName(figure.getName());
		}
		layerFigureData.add(data);
	}

	/**
	 * 読み込んだフィーチャをデータクラスに保持<br>
	 * ただし、レイヤ属性に定義されたフィーチャ情報とフィーチャオブジェクトの型が異なる場合は無効なフィーチャとする
	 *
	 * @param figureId 図形ID
	 *
	 * @param feature
	 * @return 有効なフィーチャだったら<code>true</code>無効なフィーチャだったら<code>false</code>
	 */
	private boolean readFeatureForATRF(String figureId, ReadFeatureInfo feature) {
		// readFeature calls this only for layers that isConvertLayer accepted.
		String layerName = getLayer(feature.getLayer());
		SXFDataManager dataMgr = getDataManager();
		LayerData layerData = dataMgr.getLayerByLayerName(layerName);

		boolean isPointAllowed = layerData.isPointAllowed();
		boolean isLineAllowed = layerData.isLineAllowed();
		boolean isAreaAllowed = layerData.isAreaAllowed();

		// If all three categories are allowed, the feature goes to readFeatureForAll. If exactly
		// two are allowed, any feature is accepted unchecked. If exactly one is allowed, that
		// category's checker runs. If none is allowed, the feature is accepted. Example: a layer
		// allowing point and line returns true for an ARC or a hatch alike.
		if(isPointAllowed && isLineAllowed && isAreaAllowed) {
			return readFeatureForAll(figureId, layerData, feature);
		}
		else if((isPointAllowed && isLineAllowed) || (isPointAllowed && isAreaAllowed) || (isLineAllowed && isAreaAllowed)) {
			return true;
		}
		else if(isPointAllowed) {
			return readFeatureForPoint(figureId, layerData, feature);
		}
		else if(isLineAllowed) {
			return readFeatureForLine(figureId, layerData, feature);
		}
		else if(isAreaAllowed) {
			return readFeatureForArea(figureId, layerData, feature);
		}

		return true;
	}

	/**
	 * A hatch type is accepted only if the layer allows that hatch kind, and the result of
	 * addHatchFeature is returned as is. A hatch the layer does not allow falls to the final
	 * branch and is reported as illegal.
	 */
	private boolean readFeatureForAll(String figureId, LayerData layerData, ReadFeatureInfo feature) {
		String featureType = feature.getFeatureType();
		if(featureType.equals("EXTERNALLY_DEFINED_HATCH") && layerData.isDefinedHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (ExternallyDefinedHatch)feature.getFeature(), null);
		}
		else if (featureType.equals("FILL_AREA_STYLE_COLOUR") && layerData.isFillHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (FillAreaColorHatch)feature.getFeature(), null);
		}
		else if (featureType.equals("FILL_AREA_STYLE_HATCHING") && layerData.isUserHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (FillAreaStyleHatch)feature.getFeature(), null);
		}
		else if (featureType.equals("FILL_AREA_STYLE_TILES") && layerData.isPatternHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (FillAreaStyleTilesHatch)feature.getFeature(), null);
		}
		else if(featureType.equals("POLYLINE")) {
			layerData.addLineFeature(figureId, (Polyline)feature.getFeature());
		}
		else if(featureType.equals("LINE")) {
			layerData.addLineFeature(figureId, (Line)feature.getFeature());
		}
		else if(featureType.equals("POINT_MARKER")) {
			layerData.addPointFeature(figureId, (PointMarker)feature.getFeature());
		}
		else if(featureType.equals("ARC")) {
			layerData.addArcFeature(figureId, (Arc)feature.getFeature());
		}
		else if(featureType.equals("ELLIPSE_ARC")) {
			// The ellipse arc is converted to an Arc using ParameterValue.ellipseArc. A null
			// result rejects the feature.
			Arc arc = null;
			if((arc = ArcFunc.convertFromEllipseToArc(((EllipseArc)feature.getFeature()), ParameterValue.ellipseArc)) == null) {
				V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
				mgr.p21IllegalFeatureForSlope(layerData.getLayerName(), figureId, featureType);
				return false;
			}
			else {
				layerData.addArcFeature(figureId, arc);
			}
		}
		else if(featureType.equals("CLOTHOID") && allowClothoid) {
			layerData.addLineFeature(figureId, (Clothoid)feature.getFeature());
		}
		else {
			V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
			mgr.p21IllegalFeatureForSlope(layerData.getLayerName(), figureId, featureType);
			return false;
		}
		return true;
	}

	/**
	 * Point layers accept only POINT_MARKER, and any other type is reported.
	 */
	private boolean readFeatureForPoint(String figureId, LayerData layerData, ReadFeatureInfo feature) {
		String featureType = feature.getFeatureType();
		if(featureType.equals("POINT_MARKER")) {
			layerData.addPointFeature(figureId, (PointMarker)feature.getFeature());
		}
		else {
			V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
			mgr.p21IllegalFeatureForPoint(layerData.getLayerName(), figureId, featureType);
			return false;
		}
		return true;
	}

	/**
	 * Line layers accept the same line and arc types as readFeatureForAll, but report failures
	 * through p21IllegalFeatureForLine.
	 */
	private boolean readFeatureForLine(String figureId, LayerData layerData, ReadFeatureInfo feature) {
		String featureType = feature.getFeatureType();
		if(featureType.equals("POLYLINE")) {
			layerData.addLineFeature(figureId, (Polyline)feature.getFeature());
		}
		else if(featureType.equals("LINE")) {
			layerData.addLineFeature(figureId, (Line)feature.getFeature());
		}
		else if(featureType.equals("ARC")) {
			layerData.addArcFeature(figureId, (Arc)feature.getFeature());
		}
		else if(featureType.equals("ELLIPSE_ARC")) {
			Arc arc = null;
			if((arc = ArcFunc.convertFromEllipseToArc(((EllipseArc)feature.getFeature()), ParameterValue.ellipseArc)) == null) {
				V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
				mgr.p21IllegalFeatureForLine(layerData.getLayerName(), figureId, featureType);
				return false;
			}
			else {
				layerData.addArcFeature(figureId, arc);
			}
		}
		else if(featureType.equals("CLOTHOID") && allowClothoid) {
			layerData.addLineFeature(figureId, (Clothoid)feature.getFeature());
		}
		else {
			V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
			mgr.p21IllegalFeatureForLine(layerData.getLayerName(), figureId, featureType);
			return false;
		}
		return true;
	}

	/**
	 * Area layers accept only the hatch kinds the layer allows, and every other type is reported
	 * as illegal.
	 */
	private boolean readFeatureForArea(String figureId, LayerData layerData, ReadFeatureInfo feature) {
		String featureType = feature.getFeatureType();
		if(featureType.equals("EXTERNALLY_DEFINED_HATCH") && layerData.isDefinedHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (ExternallyDefinedHatch)feature.getFeature(), null);
		}
		else if (featureType.equals("FILL_AREA_STYLE_COLOUR") && layerData.isFillHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (FillAreaColorHatch)feature.getFeature(), null);
		}
		else if (featureType.equals("FILL_AREA_STYLE_HATCHING") && layerData.isUserHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (FillAreaStyleHatch)feature.getFeature(), null);
		}
		else if (featureType.equals("FILL_AREA_STYLE_TILES") && layerData.isPatternHatchAllowed()) {
			return addHatchFeature(layerData, figureId, (FillAreaStyleTilesHatch)feature.getFeature(), null);
		}
		else {
			V3ErrorManager mgr = V3Context.getCurrentInstance().getV3ErrorManager();
			mgr.p21IllegalFeatureForArea(layerData.getLayerName(), figureId, featureType);
			return false;
		}
	}

	/**
	 * ATRFとSFIGORGの対応が取れているかチェック
	 */
	protected void checkMatch() {
		// Makes four passes: ATRF IDs missing from the attribute map, SAF shapes with no ATRF,
		// targets whose ID was never read, and layer figure names that differ from the SAF names.
		V3DataManager dataMgr = (V3DataManager)getDataManager();
		V3Context context = V3Context.getCurrentInstance();
		V3ErrorManager mgr = context.getV3ErrorManager();
		// 属性を付加する図形
		Map safFigureNameMap = dataMgr.getCheckFigureIds();
		// すべての図形形状
		Map safFigureIds = dataMgr.getAllSAFFigureIds();

		Iterator itr = atrfFigureIdSet.entrySet().iterator();
		while(itr.hasNext()) {
			Map.Entry entry = (Map.Entry)itr.next();
			String figureId = (String)entry.getKey();
			if(!safFigureNameMap.containsKey(figureId)){
				boolean warn = true;
				// 属性を付加する図形に存在しないATRFがあったとき
				String[] layerNames = (String[])entry.getValue();
				// そのATRFが属するレイヤのどれかが整合性のとれたレイヤであれば
				// 警告レベルは｢注意｣となる。それでなければ｢エラー｣となる
				for(int i=0;i<layerNames.length;i++){
					// Example: an ATRF on layers {L1, L2} where L2 is known gives warn=false. If
					// no layer is known, warn stays true.
					if(dataMgr.getLayerByLayerName(layerNames[i]) != null){
						warn = false;
						break;
					}
				}
				mgr.featureNoAttr(figureId, warn);
			}
		}

		itr = safFigureIds.keySet().iterator();
		while(itr.hasNext()){
			String figureId = (String)itr.next();
			if(!atrfFigureIdSet.containsKey(figureId)){
				String figureName = (String)safFigureIds.get(figureId);
				// warn is true only when the SAF shape's ID is absent from the attribute map.
				boolean warn = !safFigureNameMap.containsKey(figureId);
				mgr.featureNoShape(figureName, figureId, warn);
			}
		}

		Set targetIds = dataMgr.getAllTargetIds();

		itr = targetIds.iterator();
		while(itr.hasNext()) {
			TargetData target = (TargetData)itr.next();
			// figureIdSet holds every ID passed to checkId, and each appears once even if it
			// repeated.
			if(!figureIdSet.contains(target.getTargetId())) {
				// ターゲットのアイデンティファイクラスIDが図形に存在しない場合
				String figureId = target.getFigureId();
				String figureName = target.getFigureName();
				String targetId = target.getTargetId();
				mgr.featureNoTarget(figureName, figureId, targetId);
			}
		}

		itr = layerFigureData.iterator();
		while(itr.hasNext()) {
			CheckerData data = (CheckerData)itr.next();
			// These records come only from readFeature, which runs only for IDs in this map's key
			// set.
			String safFigureName = (String)safFigureNameMap.get(data.getFigureId());
			if(!safFigureName.equals(data.getFigureName())) {
				mgr.p21FeatureNameDiscord(data.getLayerName(), safFigureName, data.getFigureId());
			}
		}
	}

	/**
	 * Reads the sheet's features until the end flag is nonzero. It returns false when a placed
	 * symbol refers to a checked figure, and true otherwise. After a failed read it also returns
	 * true, without registering the feature that failed.
	 */
	protected boolean readAssemblySheetFeature() throws SXFLoaderException {
		V3Context context = V3Context.getCurrentInstance();
		V3ErrorManager mgr = context.getV3ErrorManager();
		V3DataManager dataMgr = (V3DataManager)getDataManager();
		Set checkIdSet = dataMgr.getCheckFigureIds().keySet();
		boolean figureOnSheet = false;
		int featureEndFlag;
		do {
			ReadFeatureInfo feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			featureEndFlag = feature.getEndFlg();
			if(featureRet < 0) {
				popMessage();
				return true;
			}
			if (feature.getFeatureType().equals("SFIG_LOCATE")) {
				Sfigloc sfigloc = (Sfigloc)feature.getFeature();
				// A temporary Sfigorg is built only to derive the ID from the placed name, always
				// with isBG set to false.
				Sfigorg sfigOrg = new Sfigorg();
				sfigOrg.setName(sfigloc.getName());
				String figureId = sfigOrg.getFigureId(false);
				if(figureId != null && checkIdSet.contains(figureId)) {
					mgr.shapeOnSheet(figureId);
					figureOnSheet = true;
				}
			}
			getErrorFileOption().addFeature(feature);
		} while(featureEndFlag == 0);

		return !figureOnSheet;
	}
}
