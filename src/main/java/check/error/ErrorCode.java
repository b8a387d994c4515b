/*
 * Defines the check error codes as fixed instances. Each pairs a resource-bundle key with an
 * ordinal and a level. Within this class the ordinal is read only by compareTo. The level decides
 * whether CheckErrorManager files the entry as an error or as a warning. Level defaults to ERROR,
 * and only codes built with the three-argument constructor set another value.
 */
package check.error;

/**
 * エラーコード
 */
public class ErrorCode {
    /**
     * Level values compared against getLevel(); CheckErrorManager sends ERROR to its error lists
     * and anything else to warnings.
     */
    public static final int ERROR = 0;
    public static final int WARN = 1;
    
	public static final ErrorCode XML_FORMAT = new ErrorCode("XML_FORMAT", 0);
	public static final ErrorCode VALIDATION = new ErrorCode("VALIDATION", 1);
	// FEA
	public static final ErrorCode FEA_INVALID_SPATIAL_TYPE = new ErrorCode("FEA_INVALID_SPATIAL_TYPE", 3);
	/**
	 * Ordinals are not consecutive; gaps such as 3 to 9 do not affect comparison, only relative
	 * size does.
	 */
	public static final ErrorCode FEA_CANNNOT_REF_SPATIAL = new ErrorCode("FEA_CANNNOT_REF_SPATIAL", 9);
	// S
	public static final ErrorCode S_ORIENTATION_NOT_PLUS = new ErrorCode("S_ORIENTATION_NOT_PLUS", 16);
	// OS
	public static final ErrorCode OS_CANNNOT_EXIST = new ErrorCode("OS_CANNNOT_EXIST", 19);
	// SB
	public static final ErrorCode SB_EXTERIOR_NOT_EXIST = new ErrorCode("SB_EXTERIOR_NOT_EXIST", 20);
	/**
	 * These codes share ordinal 20 with SB_EXTERIOR_NOT_EXIST, so compareTo treats them as equal
	 * and a stable sort keeps their recorded order.
	 */
	public static final ErrorCode SB_INTERIOR_CROSSES_EXTERIOR = new ErrorCode("SB_INTERIOR_CROSSES_EXTERIOR", 20);
	public static final ErrorCode SB_INTERIOR_CROSSES_EACH_OTHER = new ErrorCode("SB_INTERIOR_CROSSES_EACH_OTHER", 20);
	public static final ErrorCode SB_INTERIOR_OVERLAP = new ErrorCode("SB_INTERIOR_OVERLAP", 20);
	// RG
	public static final ErrorCode RG_GENERATOR_NOT_OCCURVE = new ErrorCode("RG_GENERATOR_NOT_OCCURVE", 21);
	// OC
	public static final ErrorCode OC_ORIENTATION_NOT_MINUS = new ErrorCode("OC_ORIENTATION_NOT_MINUS", 24);
	public static final ErrorCode OC_PRIMITIVE_NOT_CURVE = new ErrorCode("OC_PRIMITIVE_NOT_CURVE", 25);
	// C
	public static final ErrorCode C_ORIENTATION_NOT_PLUS = new ErrorCode("C_ORIENTATION_NOT_PLUS", 26);
	// L
	public static final ErrorCode L_CONTROL_POINT_NUM_LESS2 = new ErrorCode("L_CONTROL_POINT_NUM_LESS2", 28);
	// PR
	public static final ErrorCode PR_NOT_POINT = new ErrorCode("PR_NOT_POINT", 31);
	// DP
	public static final ErrorCode DP_DIMENSION_MORE_THAN2 = new ErrorCode("DP_DIMENSION_MORE_THAN2", 32, WARN);
	/**
	 * DP_DIMENSION_MORE_THAN2 just above is the one code here built as WARN, so it lands in the
	 * warning list, while this one, with the same ordinal 32, is an error.
	 */
	public static final ErrorCode DP_DIMENSION_LESS_THAN2 = new ErrorCode("DP_DIMENSION_LESS_THAN2", 32);
	public static final ErrorCode DP_COORD_NUM_NOT2 = new ErrorCode("DP_COORD_NUM_NOT2", 33);
	public static final ErrorCode DP_COORD_INVALID = new ErrorCode("DP_COORD_INVALID", 34);
	public static final ErrorCode DP_COORD_OUT_OF_RANGE = new ErrorCode("DP_COORD_OUT_OF_RANGE", 34);
	// TI
	public static final ErrorCode TI_CALDATE_NUM_NOT3 = new ErrorCode("TI_CALDATE_NUM_NOT3", 35);
	public static final ErrorCode TI_INVALID_DATE = new ErrorCode("TI_INVALID_DATE", 37);
	public static final ErrorCode TI_USED_NOT_ANYOTHER = new ErrorCode("TI_USED_NOT_ANYOTHER", 41);
	public static final ErrorCode TI_USED_DATE_AND_TIME = new ErrorCode("TI_USED_DATE_AND_TIME", 41);
	// S
	public static final ErrorCode S_CURVE_NOT_SHARE = new ErrorCode("S_CURVE_NOT_SHARE", 47);
	// C
	public static final ErrorCode C_POINT_NOT_SAME = new ErrorCode("C_POINT_NOT_SAME", 48);
	public static final ErrorCode C_CROSS = new ErrorCode("C_CROSS", 49);
	// RG
	public static final ErrorCode RG_CROSS = new ErrorCode("RG_CROSS", 52);
	public static final ErrorCode RG_NOT_CLOSE = new ErrorCode("RG_NOT_CLOSE", 53);
	// FEA
	public static final ErrorCode FEA_LACK_ID = new ErrorCode("FEA_LACK_ID", 59);
	// RD
	public static final ErrorCode RD_FEATURE_PERIOD_USED_NOW = new ErrorCode("RD_FEATURE_PERIOD_USED_NOW", 60);
	public static final ErrorCode RD_FEATURE_PERIOD_INVALID = new ErrorCode("RD_FEATURE_PERIOD_INVALID", 61);
	public static final ErrorCode RD_FEATURE_PERIOD_TYPE_INVALID = new ErrorCode("RD_FEATURE_PERIOD_TYPE_INVALID", 62);
	// MilePost
	public static final ErrorCode MILEPOST_LAT_COORD_NUM_NOT3 = new ErrorCode("MILEPOST_LAT_COORD_NUM_NOT3", 63);
	/**
	 * Latitude and longitude variants share each ordinal, so they sort together; the
	 * invalid-number codes reuse 64 along with the minute and second codes.
	 */
	public static final ErrorCode MILEPOST_LON_COORD_NUM_NOT3 = new ErrorCode("MILEPOST_LON_COORD_NUM_NOT3", 63);
	public static final ErrorCode MILEPOST_LAT_INVALID_MS = new ErrorCode("MILEPOST_LAT_INVALID_MS", 64);
	public static final ErrorCode MILEPOST_LON_INVALID_MS = new ErrorCode("MILEPOST_LON_INVALID_MS", 64);
	public static final ErrorCode MILEPOST_LAT_OUT_OF_RANGE = new ErrorCode("MILEPOST_LAT_OUT_OF_RANGE", 65);
	public static final ErrorCode MILEPOST_LON_OUT_OF_RANGE = new ErrorCode("MILEPOST_LON_OUT_OF_RANGE", 65);
	/**
	 * Declared after the out-of-range pair but given ordinal 64, so a sort places them before the
	 * ordinal 65 codes.
	 */
	public static final ErrorCode MILEPOST_LAT_COORD_INVALID = new ErrorCode("MILEPOST_LAT_COORD_INVALID", 64);
	public static final ErrorCode MILEPOST_LON_COORD_INVALID = new ErrorCode("MILEPOST_LON_COORD_INVALID", 64);
	
	/**
	 * エラーコード名(リソースバンドルのキー)
	 */
	private final String codeName;
	
	/**
	 * ordinal
	 */
	private final int ordinal;
	
	/**
	 * 重要度／エラーorワーニング
	 */
	private int level = ERROR;
	
	/**
	 * Leaves level at its ERROR default.
	 */
	ErrorCode(String codeName, int ordinal) {
		this.codeName = codeName;
		this.ordinal = ordinal;
	}
	
	/**
	 * Used for codes whose level differs from ERROR, such as WARN.
	 */
	ErrorCode(String codeName, int ordinal, int level) {
		this.codeName = codeName;
		this.ordinal = ordinal;
		this.level = level;
	}
	
	/**
	 * エラーコード名を取得する
	 * @return エラーコード名
	 */
	public String getCodeName() {
		return codeName;
	}
	
	/**
	 * ordinalを比較
	 * @param errorcode2 他のエラーコード
	 * @return a > b (1) a == b (0) a < b (-1)
	 */
	public int compareTo(ErrorCode errorcode2) {
		// Returns 1, 0 or -1 from ordinals alone; two different codes with the same ordinal
		// compare as 0, e.g. MILEPOST_LAT_OUT_OF_RANGE against MILEPOST_LON_OUT_OF_RANGE.
		if(ordinal > errorcode2.ordinal) return 1;
		return (ordinal == errorcode2.ordinal) ? 0 : -1;
	}
	
	/**
	 * 重要度／エラーorワーニングを取得する
	 * @return 重要度／エラーorワーニング
	 */
	public int getLevel() {
	    return level;
	}
}
