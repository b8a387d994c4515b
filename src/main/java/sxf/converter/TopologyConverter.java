/*
 * Builds topology features from the ids SpatialConverter collected: one boundary feature per curve
 * id in its tLineSet and one node feature per point id in its tPointSet. Each feature carries the
 * spatial id and the shared term-of-validity period id. execute should run after all spatial
 * conversion so both sets are complete; getBoundary and getNode return the results in insertion
 * order.
 */
package sxf.converter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import sxf.loader.SXFDataManager;
import sxf.loader.util.IdGenerator;

import xmlwriter.data.FeatureInfo;
import xmlwriter.data.FeatureInfoImpl;

class TopologyConverter {
	private ResourceBundle rb = ResourceBundle.getBundle("sxfconvert");
	private SpatialConverter spatial;
	private String termOfValidity;
	private Map boundaryMap = new LinkedHashMap();
	private Map nodeMap = new LinkedHashMap();
	private IdGenerator boundaryId = new IdGenerator("bdy-",null);
	private IdGenerator nodeId = new IdGenerator("nd-",null);
	
	public TopologyConverter(SpatialConverter spatialConverter, String termOfValidity) {
		this.spatial = spatialConverter;
		this.termOfValidity = termOfValidity;
	}
	
	public void execute() {
		Set lset = spatial.getTLineSet();
		Set pset = spatial.getTPointSet();
		String oc = rb.getString("ORIENTABLE_CURVE"); 
		Iterator it = lset.iterator();
		while (it.hasNext()) {
			String id = (String)it.next();
			// Ids starting with the orientable curve prefix are skipped, so boundaries refer only
			// to curves.
			if (id.indexOf(oc)==0) continue;
			createBoundary(id);
		}
		Iterator it1 = pset.iterator();
		while (it1.hasNext()) {
			String id = (String)it1.next();
			createNode(id);
		}
	}
	
	private FeatureInfo createBoundary(String curveId) {
		// Keyed by curve id, so a repeated id returns the existing feature without drawing a new
		// boundary id.
		FeatureInfoImpl bdy = (FeatureInfoImpl)boundaryMap.get(curveId);
		if (bdy==null) {
			bdy = new FeatureInfoImpl(boundaryId.newId());
			bdy.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), rb.getString("SPATIAL_ATTR")), 
					curveId);
			bdy.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), rb.getString("TERMOFVALIDITY_ATTR")), 
					termOfValidity);
			boundaryMap.put(curveId,bdy);
		}
		return bdy;
	}
	
	private FeatureInfo createNode(String pointId) {
		// Keyed by point id, so each point yields a single node feature with one node id.
		FeatureInfoImpl node = (FeatureInfoImpl)nodeMap.get(pointId);
		if (node==null) {
			node = new FeatureInfoImpl(nodeId.newId());
			node.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), rb.getString("SPATIAL_ATTR")), 
					pointId);
			node.addAttr(SXFDataManager.createKey(rb.getString("ROAD_ATTRIBUTESET"), rb.getString("TERMOFVALIDITY_ATTR")), 
					termOfValidity);
			nodeMap.put(pointId,node);
		}
		return node;
	}

	public Iterator getBoundary() {
		return boundaryMap.values().iterator();
	}
	
	public Iterator getNode() {
		return nodeMap.values().iterator();
	}
}
