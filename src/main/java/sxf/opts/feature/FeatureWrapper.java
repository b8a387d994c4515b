/*
 * Contract for feature wrappers. The mark methods report the codes a feature uses, output remaps
 * them and writes the feature, and setValid picks the normal or error mapping.
 */
package sxf.opts.feature;

import sxf.opts.CCurveOrgManager;
import sxf.opts.TableDefinitionManager;

public interface FeatureWrapper {
	public void markTableDefinition(TableDefinitionManager mgr);
	public void markCCurveOrg(CCurveOrgManager mgr);
	public int output(TableDefinitionManager tableMgr,CCurveOrgManager ccurveMgr);
	public void setValid(boolean valid);
}
