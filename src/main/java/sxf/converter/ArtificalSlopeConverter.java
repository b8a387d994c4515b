/*
 * Sets a cut or fill type attribute on a feature by matching the layer name, minus its first
 * character, against two layer names from the resource bundle. Layers matching neither are left
 * untouched.
 */
package sxf.converter;

import java.util.ResourceBundle;

import sxf.loader.LayerData;
import sxf.loader.SXFDataManager;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.TopologyInfo;

import xmlwriter.data.FeatureInfoImpl;

/**
 * 人工斜面（切土・盛土）の種別属性を設定するConverter
 */
class ArtificalSlopeConverter implements Converter{

	private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");

	/**
	 * レイヤ名に応じて切土・盛土の種別属性を設定する
	 */
	public void execute(LayerData layer,TopologyInfo tInfo,String figureId,
						P21Spatial spatial,FeatureInfoImpl impl){

		String attrName = rb.getString("CUT_BUNK_TYPE");
		// For a layer name "XABC" the compared text is "ABC". An empty layer name makes substring
		// throw.
		String layerName = layer.getLayerName().substring(1); // 先頭1文字を除く
		
		if(layerName.equals(rb.getString("STRZ_BUNK"))){
			impl.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), attrName), rb.getString("BUNK"));
		} else if(layerName.equals(rb.getString("STRZ_CUT"))){
			impl.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), attrName), rb.getString("CUT"));
		}
	}

 
}
