/*
 * Checks MilePost latitude and longitude, each given as space-separated degrees, minutes and
 * seconds. Each value passes stages in order (field count, number parse, minute and second range,
 * converted-degree bounds). The first stage that fails records one FEATURE error carrying the
 * feature ID and the raw text, then stops checking that value.
 */
package check;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import xml.XMLLoader;
import xml.data.FeatureInfo;

public class CheckMilePost extends CheckXML {

	public CheckMilePost(CheckErrorManager errorMgr) {
		super(errorMgr);
	}
	
	/**
	 * Both attributes are checked independently, so one feature can record both a latitude error
	 * and a longitude error.
	 */
	public void checkMilePostAttributes(FeatureInfo feature) {
		// 緯度属性
		String latitudeStr = feature.getFirstAttribute("MilePost.latitude");
		checkLonLat(feature.getID(), latitudeStr, true);
		
		// 経度属性
		String longitudeStr = feature.getFirstAttribute("MilePost.longitude");
		checkLonLat(feature.getID(), longitudeStr, false);
	}
	
	private void checkLonLat(String id, String lonlatStr, boolean isLat) {
		// Splits on each single space, so doubled spaces produce empty fields and fail the count
		// of three.
		String[] lonLatStrs = lonlatStr.split(" ");
		
		String[] errParams = {id, lonlatStr};
		if (lonLatStrs.length != 3) {
			ErrorData error = new ErrorData(ObjType.FEATURE,
					isLat ? ErrorCode.MILEPOST_LAT_COORD_NUM_NOT3 : ErrorCode.MILEPOST_LON_COORD_NUM_NOT3,
					errParams);
			errorMgr.setErrorInfo(ErrorCategory.FEATURE, error);
			return;
		}
		
		int deg, min;
		double sec;
		try {
			deg = Integer.parseInt(lonLatStrs[0]);
			min = Integer.parseInt(lonLatStrs[1]);
			sec = Double.parseDouble(lonLatStrs[2]);
		} catch (NumberFormatException e) {
			ErrorData error = new ErrorData(ObjType.FEATURE,
					isLat ? ErrorCode.MILEPOST_LAT_COORD_INVALID : ErrorCode.MILEPOST_LON_COORD_INVALID,
					errParams);
			errorMgr.setErrorInfo(ErrorCategory.FEATURE, error);
			return;
		}
		
		// Minutes must lie in 0..59 and seconds in [0, 60); degrees are not range-checked here,
		// only through the converted value.
		if ((min < 0 || 60 <= min) || (sec < 0 || 60 <= sec)) {
			ErrorData error = new ErrorData(ObjType.FEATURE,
					isLat ? ErrorCode.MILEPOST_LAT_INVALID_MS : ErrorCode.MILEPOST_LON_INVALID_MS,
					errParams);
			errorMgr.setErrorInfo(ErrorCategory.FEATURE, error);
			return;
		}
		
		// For example "35 30 36.0" gives 35 + 0.5 + 0.01 = 35.51.
		double degree = deg + (min / 60.0) + ((sec / 60.0) / 60.0);
		// Both range helpers treat the XMLLoader bounds as inclusive, so a value exactly on a
		// limit passes.
		boolean isInRange = isLat ? checkLatitudeRange(degree) : checkLongitudeRange(degree);
		if (!isInRange) {
			ErrorData error = new ErrorData(ObjType.FEATURE,
					isLat ? ErrorCode.MILEPOST_LAT_OUT_OF_RANGE : ErrorCode.MILEPOST_LON_OUT_OF_RANGE,
					errParams);
			errorMgr.setErrorInfo(ErrorCategory.FEATURE, error);
		}
	}
	
	private boolean checkLatitudeRange(double degree) {
		if (degree < XMLLoader.minLatitude) {
			return false;
		}
		if (degree > XMLLoader.maxLatitude) {
			return false;
		}
		return true;
	}
	
	private boolean checkLongitudeRange(double degree) {
		if (degree < XMLLoader.minLongitude) {
			return false;
		}
		if (degree > XMLLoader.maxLongitude) {
			return false;
		}
		return true;
	}
}
