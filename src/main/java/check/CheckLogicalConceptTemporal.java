/*
 * Checks a feature's RdBasicFeature.period attribute, which must be a TM_Period whose begin
 * instant has a usable position. That position is resolved through the error manager by the
 * instant's ID. A missing attribute is accepted silently, only the begin instant is inspected, and
 * every error is filed under the feature category.
 */
package check;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import jsgi.IM_Object;
import jsgi.std.temporal.object.TM_Instant;
import jsgi.std.temporal.object.TM_Period;

import xml.data.FeatureInfo;

public class CheckLogicalConceptTemporal extends CheckXML {
	public CheckLogicalConceptTemporal(CheckErrorManager errorMgr) {
		super(errorMgr);
		setCheckCategory(ErrorCategory.TEMPORAL);
	}

	public void checkRdBasicFeaturePeriod(FeatureInfo feature) {
		String attrName = "RdBasicFeature.period";
		IM_Object obj = getTemporal(feature, attrName);
		
		if(obj == null){
			return;
		}
		
		if(obj instanceof TM_Period){
			TM_Period period = (TM_Period)obj;
			TM_Instant begin = period.getBegin(); 
			// "now" is always rejected, while "before" or "after" still need a non-empty calendar
			// date. Any other indeterminate value is accepted. With no indeterminate value, a
			// non-empty calendar date is required.
			String value = errorMgr.getTiIndeterminatePosition(begin.getID());
			String calDate = errorMgr.getTiCalDate(begin.getID());		
			if (value != null) {
				if("now".equals(value)) {
					ErrorData error = 
						new ErrorData(
							ObjType.FEATURE, 
							ErrorCode.RD_FEATURE_PERIOD_USED_NOW,
							new String[]{period.getID()});
					errorMgr.setErrorInfo(
						ErrorCategory.FEATURE, error);
				}else if("before".equals(value) || "after".equals(value)) {
					if(calDate == null || "".equals(calDate)){
						ErrorData error = 
							new ErrorData(
								ObjType.FEATURE, 
								ErrorCode.RD_FEATURE_PERIOD_INVALID,
								new String[]{period.getID()});
						errorMgr.setErrorInfo(
							ErrorCategory.FEATURE, error);
					}
				}
			}else{
				if(calDate == null || "".equals(calDate)){
					ErrorData error = 
						new ErrorData(
							ObjType.FEATURE, 
							ErrorCode.RD_FEATURE_PERIOD_INVALID,
							new String[]{period.getID()});
					errorMgr.setErrorInfo(
						ErrorCategory.FEATURE, error);
				}				
			}		
		}else{
			ErrorData error = 
                new ErrorData(
                        ObjType.FEATURE, 
                        ErrorCode.RD_FEATURE_PERIOD_TYPE_INVALID,
                        new String[]{feature.getTypeName(),feature.getID()});
            errorMgr.setErrorInfo(
                ErrorCategory.FEATURE, error);					
		}
	}	
}
