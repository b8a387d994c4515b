/*
 * Runs every validation over all loaded features. It walks the standard schema's entries and, for
 * each one that is a FeatureClass, fetches the features stored under that class name. Each feature
 * gets the spatial, topology and temporal checks, plus the coordinate check when the class is
 * named MilePost. All checkers report into the one shared error manager.
 */
package check;

import check.error.CheckErrorManager;

import java.util.Iterator;
import java.util.List;

import xml.data.FeatureClass;
import xml.data.FeatureInfo;
import xml.loader.XMLDataManager;

/**
 * チェック機能
 */
public class Checker {
	/**
	 * チェックを実行する
	 * @param dataMgr 地物管理クラス
	 * @param errorMgr エラー管理クラス
	 */
	public void check(XMLDataManager dataMgr, CheckErrorManager errorMgr) {
		// Without data there is nothing to check and no errors are recorded.
		if (dataMgr == null) {
			return;
		}
		
		// チェック準備
		CheckLogicalConceptSpatial checkSpatial = new CheckLogicalConceptSpatial(errorMgr);
		CheckLogicalConceptTemporal checkLogicalTemporal = new CheckLogicalConceptTemporal(errorMgr);
		CheckLogicalTopology checkLogicalTopology = new CheckLogicalTopology(errorMgr);
		CheckMilePost checkMilePost = new CheckMilePost(errorMgr);
		
		// 地物チェック
		Iterator itr = dataMgr.getSchemaManager().getStandardSchema().values().iterator();
		while (itr.hasNext()) {
			Object object = itr.next();
			if (object instanceof FeatureClass) {
				FeatureClass featureDef = (FeatureClass) object;
				
				// スキーマ上の地物が存在しない場合はスキップ
				List featureList = dataMgr.getFeature(featureDef.getName());
				// A class defined in the schema but absent from the data yields null and is
				// skipped.
				if (featureList == null) {
					continue;
				}
				
				// チェック
				for (int i = 0; i < featureList.size(); i++) {
					FeatureInfo feature = (FeatureInfo) featureList.get(i);

					// 空間属性チェック
					checkSpatial.checkSpatialAttribute(feature.getID(), feature, featureDef);
					
					// 幾何属性チェック
					checkLogicalTopology.checkSpatialAttribute(feature.getShape());
						
					// 時間属性チェック
					checkLogicalTemporal.checkRdBasicFeaturePeriod(feature);
					
					// 緯度経度
					if ("MilePost".equals(featureDef.getName())) {
						checkMilePost.checkMilePostAttributes(feature);
					}
				}
			}
		}
	}
}
