/*
 * Defines the five-digit string codes that V2ErrorManager passes to createErrorData and uses as
 * the key for addError, hasError and deleteError. The values are all distinct, so a check for one
 * code never matches a record of another. Changing a value must keep it distinct. The leading
 * digits follow the category each code is filed under; for example, every 31xxx to 35xxx code goes
 * to "spatial_error".
 */
package sxf.v2loader.error;

/*****************************************************************************
**
** 概  述 ： エラーコードクラス
**
*****************************************************************************/
public class V2ErrorCode {
    /**
     * execRead and execXML file these two codes under "program_exec_error" at level 1, with the
     * throwable's message as the only parameter.
     */
    public static final String EC_EXEC_READ = "10001";
    public static final String EC_EXEC_PARSER = "10002";
    /**
     * Codes 21001 through 26008 are filed under "read_file_error". 21001 takes level 0 or 1 from
     * the caller's isWarn flag, and 25004, 26007 and 26008 are always recorded at warning level 0.
     */
    public static final String EC_P21_LIB = "21001";
    public static final String EC_P21_REPEAT_FEATURE_CODE = "21002";
    public static final String EC_P21_INVALID_FEATURE_CODE = "21003";
    public static final String EC_CSV_IO = "22001";
    public static final String EC_CSV_FORMAT_PARSE = "22002";
    public static final String EC_CSV_OTHER_FORMAT = "22003";
    public static final String EC_CSV_REPEAT_FEATURE_CODE = "22004";
    public static final String EC_CSV_INVALID_FEATURE_CODE = "22005";
    public static final String EC_FEATURE_P21_MORE = "23001";
    public static final String EC_FEATURE_P21_LESS = "23002";
    public static final String EC_SFIGORG_P = "24001";
    public static final String EC_SFIGORG_G = "24002";
    /**
     * While EC_SFIGORG_NOTHING or EC_SFIGORG_MULTI is recorded, isCheckSpatialAndCoordinate
     * returns false and deleteNotOutputError removes several follow-on read errors.
     */
    public static final String EC_SFIGORG_NOTHING = "25001";
    public static final String EC_SFIGORG_MULTI = "25002";
    public static final String EC_SFIGORG_ON_SHEET = "25003";
    public static final String EC_SFIGORG_FM = "25004";
    public static final String EC_FEATURE_REQUIRED_LAYER = "26001";
    public static final String EC_FEATURE_EMPTY_REQUIRED_LAYER = "26002";
    public static final String EC_FEATURE_PRINCIPAL_LAYER = "26007";
    public static final String EC_FEATURE_EMPTY_LAYER = "26008";
    /**
     * repeatedShape picks 31003, 32007 or 33011 from its type argument 1, 2 or 3.
     */
    public static final String EC_FEATURE_POINT_AND_TEXT = "31001";
    public static final String EC_SHAPE_POINT = "31002";
    public static final String EC_REPEAT_POINT = "31003";
    public static final String EC_P21_NO_NEAR_FEATURE_CODE = "31004";
    public static final String EC_P21_NO_NEAR_POINT = "31005";
    public static final String EC_P21_MULTI_NEAR_FEATURE_CODE = "31006";
    public static final String EC_P21_MULTI_NEAR_POINT = "31007";
    public static final String EC_FEATURE_LINE = "32001";
    public static final String EC_SHAPE_LINE = "32002";
    public static final String EC_SHAPE_POLYLINE_SAMEPOINT = "32004";
    public static final String EC_SHAPE_POLYLINE_CROSS = "32005";
    public static final String EC_SHAPE_ARC = "32006";
    public static final String EC_REPEAT_LINE = "32007";
    public static final String EC_SHAPE_CLOTHOID = "32008";
    public static final String EC_FEATURE_AREA = "33001";
    public static final String EC_FEATURE_CCURVE = "33002";
    public static final String EC_SHAPE_CCURVE_POLYLINE_SAMEPOINT = "33004";
    public static final String EC_SHAPE_CCURVE_ARC_SAMEPOINT = "33005";
    public static final String EC_SHAPE_CCURVE_RING = "33006";
    public static final String EC_SHAPE_CCURVE_CROSS = "33007";
    public static final String EC_SHAPE_HATCH_EXTERIOR = "33008";
    public static final String EC_SHAPE_HATCH_INTERIOR = "33009";
    public static final String EC_SHAPE_HATCH_CCURVEREF = "33010";
    public static final String EC_REPEAT_AREA = "33011";
    public static final String EC_REPEAT_CCURVE_RING = "33012";
    public static final String EC_REPEAT_CCURVE_CROSS = "33013";
    public static final String EC_REPEAT_HATCH_EXTERIOR = "33014";
    public static final String EC_REPEAT_HATCH_INTERIOR = "33015";
    public static final String EC_FEATURE_ALL = "34001";
    public static final String EC_PLANT_NOT_CONTAINED = "35001";
    public static final String EC_PLANT_CONTAIN = "35002";
    public static final String EC_PLANT_DIVIDE = "35003";
    public static final String EC_TOPOLOGY_AREA_OVERLAP = "35004";
    public static final String EC_TOPOLOGY_AREA_DETACHED = "35005";
    public static final String EC_TOPOLOGY_CCURVE_RING = "35006";
    public static final String EC_TOPOLOGY_CCURVE_CROSS = "35007";
    public static final String EC_TOPOLOGY_HATCH_EXTERIOR = "35008";
    public static final String EC_TOPOLOGY_HATCH_INTERIOR = "35009";
    /**
     * The 40xxx codes go to "attribute_error", with the figure name stored on the record as well
     * as in the parameters.
     */
    public static final String EC_CSV_RANGE = "40001";
    public static final String EC_CSV_DATE_FORMAT = "40002";
    public static final String EC_CSV_DATE_RANGE = "40003";
    /**
     * 50001 is a parameterless warning and 50002 an error carrying a formatted distance; both go
     * to "coordinate_error".
     */
    public static final String EC_COORDINATE_RANGE = "50001";
    public static final String EC_FEATURE_DISTANCE_MARK_DISCORD = "50002";
    /**
     * 60xxx codes go to "station_consistency_error" and 70xxx codes to "milepost_error". 60002 is
     * the only one of these recorded at warning level.
     */
    public static final String EC_STATION_NOT_ON_CENTER_LINE = "60001";
    public static final String EC_STATION_ON_MULTI_CENTER_LINES = "60002";
    public static final String EC_MILEPOST_INSUFFICIENT = "70001";
    public static final String EC_MILEPOST_DISTANCE_ERROR = "70002";
}
