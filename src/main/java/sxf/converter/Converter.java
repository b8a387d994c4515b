package sxf.converter;

import sxf.loader.LayerData;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.TopologyInfo;

import xmlwriter.data.FeatureInfoImpl;

/**
 * コンバータ。<br>
 * SXFデータに対して変換を行い。値をセットする。
 */
public interface Converter {
	/**
	 * 変換を行う。
	 * @param layer レイヤー情報
	 * @param tInfo トポロジー情報
	 * @param figureId 変換対象の図形ID
	 * @param spatial 図形
	 * @param impl 変換した値をセットするFeatureInfo
	 */
	public void execute(LayerData layer,TopologyInfo tInfo,String figureId,
						P21Spatial spatial,FeatureInfoImpl impl);
}
