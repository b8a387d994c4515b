/*
 * Reads the assembly (SFIGORG) records and feature records of a background Ver.3 file through
 * SXFAPIWrapper, and places the resulting features into the data manager's layers. Group and part
 * records are not placed when read. Their features are buffered in groupFeatureMap or
 * partsFeatureMap by figure id, with the record flag kept in sfigFlagMap. When an SFIG_LOCATE
 * feature is met, its placement matrix goes into sfigLocMap and readFeatureOnSfigOrg replays the
 * buffered features through readFeatureSpatial. A nested SFIG_LOCATE repeats this recursively,
 * composing its matrix with its parent's.
 */
package sxf.v3loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sxf.EndFlagHolder;
import sxf.ReadFeatureInfo;
import sxf.SXFAPIWrapper;
import sxf.assembly.Sfigorg;
import sxf.feature.Arc;
import sxf.feature.Circle;
import sxf.feature.Clothoid;
import sxf.feature.Ellipse;
import sxf.feature.EllipseArc;
import sxf.feature.ExternallyDefinedHatch;
import sxf.feature.FillAreaColorHatch;
import sxf.feature.FillAreaStyleHatch;
import sxf.feature.FillAreaStyleTilesHatch;
import sxf.feature.Label;
import sxf.feature.Line;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.feature.Sfigloc;
import sxf.feature.Spline;
import sxf.feature.Text;
import sxf.loader.LayerData;
import sxf.loader.SXFDataManager;
import sxf.loader.SXFLoaderException;
import sxf.loader.util.PartsPositionUtil;
import sxf.opts.util.OptsUtil;

/**
 * <p>
 * タイトル: BgV3P21Loader
 * </p>
 * <p>
 * 説明: 背景Ver3.1ファイル読込クラス
 * </p>
 */
public class BgV3P21Loader extends V3P21Loader {

	/**
	 * 背景でのレイヤコード
	 */
	private final int LAYER_CODE_ZERO = 0;

	/**
	 * 図形識別子からSFIG_LOCATEを取得するためのマップ<br>
	 * Key:図形識別子(String)<br>
	 * Value:sxf.feature.Sfigloc<br>
	 */
	private Map sfigLocMap;

	/**
	 * グループから変換された客体を取得するためのマップ<br>
	 * Key:図形識別子(String)<br>
	 * Value:List(sxf.ReadFeatureInfo)<br>
	 */
	private Map groupFeatureMap;

	/**
	 * 部品から変換された客体を取得するためのマップ<br>
	 * Key:図形識別子(String)<br>
	 * Value:List(sxf.ReadFeatureInfo)<br>
	 */
	private Map partsFeatureMap;

	/**
	 * SFIGORG識別子（名前）からflagを取得するためのマップ<br>
	 * Key:SFIGORG識別子（名前）(String)<br>
	 * Value:SFIGORG flag(Integer)<br>
	 */
	private Map sfigFlagMap;

	/**
	 * コンストラクタ
	 * @param isBG true:背景
	 *             false:前景
	 * @param allowClothoid true:自由浮動区間データ有り
	 *                      false:自由浮動区間データ無し
	 */
	public BgV3P21Loader(boolean isBG, boolean allowClothoid) {
		// The four maps start empty and fill as readAssemblySfigOrg runs; nothing in this class
		// removes entries, so later placements can still find earlier buffers.
		super(isBG, allowClothoid);

		sfigLocMap = new HashMap();
		groupFeatureMap = new HashMap();
		partsFeatureMap = new HashMap();
		sfigFlagMap = new HashMap();
	}

	/**
	 * 装飾形状組織（平面図形番号）読込
	 * @return 読込が成功したらtrue
	 * @exception SXFLoaderException SXF読込例外発生時
	 */
	protected boolean readAssemblySfigOrg() throws SXFLoaderException {

		// 装飾形状組織（平面図形番号）を読み込む
		EndFlagHolder flag = new EndFlagHolder();
		// Becomes true once an FG or FM record yields data; a further record that yields data is
		// reported through sfigorgMulti, and the flag is the method's result.
		boolean fgFlag = false;
		V3DataManager dataMgr = (V3DataManager) this.getDataManager();
		// Whether a figure id is in this set decides below between readFeature, which is also told
		// whether the id repeats, and readFeature2.
		Set checkIdSet = dataMgr.getCheckFigureIds().keySet();

		do {

			Sfigorg sfigorg = new Sfigorg();
			int ret = SXFAPIWrapper.sxfReadAssemblySfigorg(sfigorg, flag);
			if (ret < 0) {

				// A failed read is reported and the loop jumps to its condition, so later records
				// are still read while the continue flag holds.
				this.popMessage();
				continue; // breakはしない
			} else {
				// The error file option receives a copy carrying the flag and the name passed
				// through OptsUtil.getSafErrFileName, leaving the record itself unchanged for the
				// branches below.
				Sfigorg newSfig = new Sfigorg();
				newSfig.setFlag(sfigorg.getFlag());
				newSfig.setName(OptsUtil.getSafErrFileName(sfigorg.getName()));

				this.getErrorFileOption().addAssembly(newSfig);
			}

			// FG and FM records are both read as the plane figure; an FM record that yields data
			// is also logged through sfigorgFM.
			if (sfigorg.getFlag() == Sfigorg.SXF_FG || sfigorg.getFlag() == Sfigorg.SXF_FM) {

				// 平面図形番号の場合（flagが1の場合も読み込む）
				if (this.readFeatureForSfig(checkIdSet)) {

					if (fgFlag) {

						V3Context.getCurrentInstance()
								.getV3ErrorManager().sfigorgMulti(sfigorg.getName());
					}

					fgFlag = true;

					if (sfigorg.getFlag() == Sfigorg.SXF_FM) {

						// エラーログ出力
						V3Context.getCurrentInstance()
								.getV3ErrorManager().sfigorgFM(sfigorg.getName());
					}
				}

			} else if (sfigorg.getFlag() == Sfigorg.SXF_P) {

				// パーツの場合の処理
				String figureId = sfigorg.getFigureId(this.isBG);

				// 識別子からSFG組織のFLAGを取得出来るようにする
				this.sfigFlagMap.put(sfigorg.getName(), new Integer(
						sfigorg.getFlag()));

				// 各図形毎に属性、空間属性を読み込む
				this.readFeatureForParts(figureId);

			} else {
				// The remaining flags are groups; when the name differs from the figure id, the id
				// is checked for repetition and, for an ATRF record, the features are read at
				// once.
				String figureId = sfigorg.getFigureId(this.isBG);

				if (!sfigorg.getName().equals(figureId)) {

					boolean isRepeated = this.checkId(figureId);

					if (sfigorg.isATRF()) {

						// 識別し用の名前からSFG組織のFLAGを取得出来るようにする
						this.sfigFlagMap.put(sfigorg.getName(), new Integer(
								sfigorg.getFlag()));

						// 各図形毎に属性、空間属性を読み込む
						List featureList;
						if (checkIdSet.contains(figureId)) {

							featureList = this.readFeature(figureId, isRepeated);
						} else {

							featureList = this.readFeature2(figureId);
						}
						// One layer name per feature, in read order; an empty feature list yields
						// an empty array.
						String[] layerNames = new String[featureList.size()];
						for (int i = 0; i < featureList.size(); i++) {
							ReadFeatureInfo feature
									= (ReadFeatureInfo) featureList.get(i);
							layerNames[i] = this.getLayer(feature.getLayer());
						}

						/*
						 * 前景重複と同様に識別子をキーとする。
						 */
						atrfFigureIdSet.put(figureId, layerNames);
						// Skips the buffering under the record name below, so an ATRF group is
						// stored only under its figure id.
						continue;
					}
				}

				// 識別し用の名前からSFG組織のFLAGを取得出来るようにする
				String groupFigureId = sfigorg.getName();
				// The group is buffered under its record name, and readFeatureOnSfigOrg finds it
				// only when an SFIG_LOCATE derives that same string as its figure id.
				this.sfigFlagMap.put(groupFigureId,
						new Integer(sfigorg.getFlag()));

				// 各図形毎に属性、空間属性を読み込む
				this.readFeature2(groupFigureId);
			}
		} while (flag.isContinue());

		return fgFlag;
	}

	/**
	 * 装飾形状データ読み込み
	 * @param figureSet チェック対象SFIGORGに含まれるTRANSFORMATEのSFIGORGの図形識別子のSet
	 * @return SFIGORGのデータだけ取得出来たかを返す<pre>
	 * 			- true データを取得した場合
	 * 			- false データを取得しなかった場合</pre>
	 * @exception SXFLoaderException SXF読込例外発生時
	 */
	protected boolean readFeatureForSfig(Set figureSet)
			throws SXFLoaderException {

		SXFDataManager dataMgr = this.getDataManager();


		boolean dataFlag = false; // データが取得出来たかの判定用
		int featureEndFlag = 0;
		// The loop stops on the end flag that the wrapper writes into the feature; it is taken
		// even when the call fails, so a failed last record still ends the loop.
		do {

			ReadFeatureInfo feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			featureEndFlag = feature.getEndFlg(); // 終了フラグ

			if (featureRet < 0) {

				this.popMessage();
				continue; // breakはしない
			}

			this.getErrorFileOption().addFeature(feature);


			// フィーチャーがSFIG_LOCATEの場合、処理するフラグを返す
			if (feature.getFeatureType().equals("SFIG_LOCATE")) {

				Sfigloc sfigloc = (Sfigloc) feature.getFeature();

				/*
				 * Figure_idをキーにするのでSFG組織のflagを取得する
				 */
				int flag = ((Integer) this.sfigFlagMap.get(
						sfigloc.getName())).intValue();
				// The flag for this name must already be in sfigFlagMap, put there when the
				// matching assembly record was read; getFigureId combines it with the name to form
				// the key.
				String figureId = sfigloc.getFigureId(flag);
				// The matrix is stored before readFeatureOnSfigOrg runs, because that method reads
				// it back from sfigLocMap to place part features.
				this.sfigLocMap.put(figureId, PartsPositionUtil.calcM(sfigloc));

				// sfigLocMapをセットした後、属性を出力する
				this.readFeatureOnSfigOrg(figureId);

				// A placement counts as data only when its figure id is in figureSet; other
				// placements are still expanded and registered for the isolation check.
				if (figureId != null && figureSet.contains(figureId)) {
					dataFlag = true;
				}

				// 孤立チェック用に作成した図形識別子の追加
				dataMgr.addFgFigureId(figureId);

			} else {
				// 空間属性読み込み
				if (this.readFeatureSpatial(feature, null)) {
					dataFlag = true;
				}
			}
		} while (featureEndFlag == 0);

		return dataFlag;
	}

	/**
	 * 空間属性を読込中の客体を格納する
	 * @param feature 空間属性が格納された空間属性データ
	 * @param sfigloc sfigloc
	 * @return true：読込が終了
	 * 		   false：異常データ、読込対象外データ
	 */
	private boolean readFeatureSpatial(ReadFeatureInfo feature,
			Sfigloc sfigloc) {

		boolean dataFlag = false; // データが取得出来たかの判定用

		// LayerDataオブジェクトを取得
		String layerName = this.getLayer(feature.getLayer());

		SXFDataManager data = getDataManager();

		// The background layer with this name is preferred, and the general layer of the same name
		// is the fallback.
		LayerData layer = data.getBGLayerByLayerName(layerName);

		if (layer == null) {
			layer = data.getLayerByLayerName(layerName);
		}

		// 読込対象外データ
		if (layer == null
				&& !feature.getFeatureType().equals("SFIG_LOCATE")) {

			// 判定対象外のフィーチャーを変数にセットする
			this.getErrorFileOption().addFeature(feature);
			return dataFlag;
		}

		// フィーチャーからの識別子の生成
		String figureId = "";

		// An SFIG_LOCATE may arrive with no layer, since its branch in readBGFeatureForAll never
		// touches layerData. It keys sfigLocMap by the id derived from its name and flag, while
		// every other feature gets a fresh id from the context.
		if (feature.getFeatureType().equals("SFIG_LOCATE")) {
			// 既にSfiglocを使用して識別子を生成済み

			/*
			 * Figure_idをキーにするのでSFG組織のflagを取得する
			 */
			Sfigloc sfig = (Sfigloc) feature.getFeature();
			int flag = ((Integer) this.sfigFlagMap.get(
					sfig.getName())).intValue();
			figureId = sfig.getFigureId(flag);
		} else {
			// 新規で識別子を生成
			figureId = V3Context.getCurrentInstance().newId();
		}

		// 全客体を読込
		if (this.readBGFeatureForAll(figureId, layer, feature,
				sfigloc)) {
			// 図面情報に書き込む客体のフィーチャーを変数にセットする

			this.getErrorFileOption().addFeature(feature);
			dataFlag = true; // 図面情報のデータ取得成功フラグをtrueにする
		} else {

			// 判定対象外のフィーチャーを変数にセットする
			this.getErrorFileOption().addInvalidFeature(feature);
			dataFlag = false;
		}
		return dataFlag;
	}

	/**
	 * 客体読込
	 * @param figureId 識別子
	 * @param layerData 模様記号・記号・線・ラベルレイヤデータ
	 * @param feature 空間属性
	 * @param sfigloc sfigloc
	 * @return true：読込が終了
	 * 		   false：異常データ、読込対象外データ
	 */
	private boolean readBGFeatureForAll(String figureId, LayerData layerData,
			ReadFeatureInfo feature, Sfigloc sfigloc) {

		V3Context v3context = V3Context.getCurrentInstance();

		String featureType = feature.getFeatureType();
		if (featureType.equals("SFIG_LOCATE")) {

			Sfigloc sfig = (Sfigloc) feature.getFeature();

			// A nested placement composes its own matrix with the parent's sfigloc, so its
			// contents are positioned by both; group and top-level features pass a null sfigloc.
			this.sfigLocMap.put(figureId,
					PartsPositionUtil.calcM(
							PartsPositionUtil.calcM(sfig), sfigloc));

			// sfigLocMapをセットした後、属性を出力する
			this.readFeatureOnSfigOrg(figureId);

		} else if (featureType.equals("EXTERNALLY_DEFINED_HATCH")
				&& layerData.isDefinedHatchAllowed()) {

			//外形線模様
			return this.addHatchFeature(layerData, figureId,
					(ExternallyDefinedHatch) feature.getFeature(), sfigloc);

		} else if (featureType.equals("FILL_AREA_STYLE_COLOUR")
				&& layerData.isFillHatchAllowed()) {

			//面着色(色指定)マクロ
			return this.addHatchFeature(layerData, figureId,
					(FillAreaColorHatch) feature.getFeature(), sfigloc);

		} else if (featureType.equals("FILL_AREA_STYLE_HATCHING")
				&& layerData.isUserHatchAllowed()) {

			//面着色(模様記号)マクロ
			return this.addHatchFeature(layerData, figureId,
					(FillAreaStyleHatch) feature.getFeature(), sfigloc);

		} else if (featureType.equals("FILL_AREA_STYLE_TILES")
				&& layerData.isPatternHatchAllowed()) {

			//面着色（タイル）マクロ
			return this.addHatchFeature(layerData, figureId,
					(FillAreaStyleTilesHatch) feature.getFeature(), sfigloc);

		} else if (featureType.equals("POINT_MARKER")) {
			// Points, text, lines, polylines, splines and labels are moved with slideAndRotate,
			// while circles, arcs, ellipses and clothoids go through setPositionSetting, each
			// using the same sfigloc.
			layerData.addPointFeature(figureId,
					PartsPositionUtil.slideAndRotate(
							(PointMarker) feature.getFeature(), sfigloc));
		} else if (featureType.equals("TEXT")) {

			Text text = (Text) feature.getFeature();
			// The font number is resolved to a name through fontMap before the text is stored.
			text.setFontName(
					(String) this.fontMap.get(new Integer(text.getFont())));
			layerData.addPointFeature(figureId,
					PartsPositionUtil.slideAndRotate(text, sfigloc));
		} else if (featureType.equals("LINE")) {
			layerData.addLineFeature(figureId,
					PartsPositionUtil.slideAndRotate(
							(Line) feature.getFeature(), sfigloc));
		} else if (featureType.equals("POLYLINE")) {

			layerData.addLineFeature(figureId,
					PartsPositionUtil.slideAndRotate(
							(Polyline) feature.getFeature(), sfigloc));
		} else if (featureType.equals("CIRCLE")) {

			layerData.addArcFeature(figureId,
					PartsPositionUtil.setPositionSetting(
							(Circle) feature.getFeature(), sfigloc), v3context);
		} else if (featureType.equals("ARC")) {

			layerData.addArcFeature(figureId,
					PartsPositionUtil.setPositionSetting(
							(Arc) feature.getFeature(), sfigloc));
		} else if (featureType.equals("ELLIPSE")) {

			layerData.addArcFeature(figureId,
					PartsPositionUtil.setPositionSetting(
							(Ellipse) feature.getFeature(), sfigloc), v3context);
		} else if (featureType.equals("ELLIPSE_ARC")) {

			layerData.addArcFeature(figureId,
					PartsPositionUtil.setPositionSetting(
							(EllipseArc) feature.getFeature(), sfigloc));
		} else if (featureType.equals("CLOTHOID")) {

			layerData.addLineFeature(figureId,
					PartsPositionUtil.setPositionSetting(
							(Clothoid) feature.getFeature(), sfigloc));
		} else if (featureType.equals("SPLINE")) {

			layerData.addLineFeature(figureId,
					PartsPositionUtil.slideAndRotate(
							(Spline) feature.getFeature(), sfigloc));
		} else if (featureType.equals("LABEL")) {

			Label label = (Label) feature.getFeature();
			label.setFontName(
					(String) this.fontMap.get(new Integer(label.getFont())));
			layerData.addPointAndLineFeature(figureId,
					PartsPositionUtil.slideAndRotate(label, sfigloc),
					v3context);
		}

		return true;
	}

	/**
	 * フィーチャー読込 グループ用
	 * @param figureId 図形識別子
	 * @exception SXFLoaderException SXF読込例外発生時
	 * @return 読み取ったフィーチャー
	 */
	protected List readFeature2(String figureId) throws SXFLoaderException {

		List featureList = new ArrayList();

		int featureEndFlag = 0;
		do {

			ReadFeatureInfo feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			featureEndFlag = feature.getEndFlg(); // 終了フラグ

			if (featureRet < 0) {

				this.popMessage();
				// On a failed read the partial list is returned without being registered in
				// groupFeatureMap, so no group is later found for this id.
				return featureList; // データ読込失敗時
			}

			featureList.add(feature);

			this.getErrorFileOption().addFeature(feature);

		} while (featureEndFlag == 0);


		// フィーチャーセットをマップに登録
		this.groupFeatureMap.put(figureId, featureList);

		return featureList;
	}

	/**
	 * フィーチャー読込 部品用
	 * @param figureId 図形識別子
	 * @exception SXFLoaderException SXF読込例外発生時
	 */
	private void readFeatureForParts(String figureId) throws SXFLoaderException {

		List featureList = new ArrayList();

		int featureEndFlag = 0;
		do {

			ReadFeatureInfo feature = new ReadFeatureInfo();
			int featureRet = SXFAPIWrapper.sxfReadFeature(feature);
			featureEndFlag = feature.getEndFlg(); // 終了フラグ

			if (featureRet < 0) {

				this.popMessage();
				// As in readFeature2, a failed read leaves partsFeatureMap without an entry for
				// this id.
				return; // データ読込失敗時
			}

			featureList.add(feature);

			this.getErrorFileOption().addFeature(feature);

		} while (featureEndFlag == 0);


		// フィーチャーセットをマップに登録
		this.partsFeatureMap.put(figureId, featureList);

		return;
	}

	/**
	 * 記号の組織内の属性を読み込む
	 * @param figureId 図形識別子
	 */
	private void readFeatureOnSfigOrg(String figureId) {

		// The matrix was stored just before this call. A group entry wins over a part entry with
		// the same id, and an id found in neither map places nothing.
		Sfigloc sfigloc = (Sfigloc) this.sfigLocMap.get(figureId);

		// グループの場合
		List groupFeatureList
				= (List) groupFeatureMap.get(figureId);
		if (groupFeatureList != null) {

			Iterator it = groupFeatureList.iterator();
			while (it.hasNext()) {

				ReadFeatureInfo feature = (ReadFeatureInfo) it.next();
				// A placement layer code of zero keeps the feature's own layer; any other code
				// moves it there, and for groups the change stays on the buffered feature.
				if (sfigloc.getLayer() != LAYER_CODE_ZERO) {
					feature.setLayer(sfigloc.getLayer());
				}
				// Group features are placed with a null sfigloc, while the part loop below passes
				// the placement matrix.
				this.readFeatureSpatial(feature, null);
			}
			return;
		}


		// 部品の場合
		List partsFeatureList
				= (List) partsFeatureMap.get(figureId);
		if (partsFeatureList != null) {

			Iterator it = partsFeatureList.iterator();
			while (it.hasNext()) {

				ReadFeatureInfo feature = (ReadFeatureInfo) it.next();
				int originalLayer = feature.getLayer();
				if (sfigloc.getLayer() != LAYER_CODE_ZERO) {
					feature.setLayer(sfigloc.getLayer());
				}
				// The buffered feature objects are reused for every placement, so the layer is
				// restored after each one.
				this.readFeatureSpatial(feature, sfigloc);
				feature.setLayer(originalLayer);
			}
			return;
		}

		return;
	}
}
