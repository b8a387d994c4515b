/*
 * Adds the same period id, given at construction, as the term-of-validity attribute on every
 * feature it runs on, whatever the geometry.
 */
package sxf.converter;

import java.util.ResourceBundle;

import sxf.loader.LayerData;
import sxf.loader.SXFDataManager;
import sxf.loader.model.P21Spatial;
import sxf.loader.topology.TopologyInfo;

import xmlwriter.data.FeatureInfoImpl;

public class TermOfValidityConverter implements Converter{
	private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");
	private String periodId;

	public TermOfValidityConverter(String periodId) {
		this.periodId = periodId;
	}

	public void execute(LayerData layer,
	TopologyInfo tInfo,
	String figureId,
	P21Spatial spatial,
	FeatureInfoImpl impl) {
		impl.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), rb.getString("TERMOFVALIDITY_ATTR")), periodId);
	}
}
