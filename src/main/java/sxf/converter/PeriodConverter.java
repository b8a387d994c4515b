/*
 * Fills in a default period attribute on each feature, using the period id given at construction.
 * It writes only when the feature has no value for that key yet.
 */
package sxf.converter;

import java.util.ResourceBundle;

import sxf.loader.AttrKey;
import sxf.loader.LayerData;
import sxf.loader.SXFDataManager;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.TopologyInfo;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.FeatureInfoImpl;

/**
 * 期間の変換<br>
 */
public class PeriodConverter implements Converter{

	private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");
	/** 期間値 */
	private String periodId;

	/**
	 * @param periodId 期間値
	 */
	public PeriodConverter(String periodId){
		this.periodId = periodId;
	}

	/**
	 * 期間情報を変換する。<br>
	 * 期間属性が未設定の場合、期間値を設定する。
	 */
	public void execute(LayerData layer, TopologyInfo tInfo, String figureId,
			P21Spatial spatial, FeatureInfoImpl impl) {

		AttrKey key = SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), rb.getString("PERIOD_ATTR"));
		AttrValueList valueList = impl.getAttribute(key);
		// A null list and an empty list both count as unset. An existing value is never
		// overwritten, so a value set earlier for the key is kept.
		if(valueList == null || valueList.size() == 0){
			impl.addAttr(key, periodId);
		}
	}

}
