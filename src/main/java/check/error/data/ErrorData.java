/*
 * Holds one reported check error: the object type it concerns, its error code and optional message
 * parameters, set by a constructor and then only read.
 */
package check.error.data;

import check.error.ErrorCode;
import check.error.ObjType;

public class ErrorData {
	private ObjType objType;
	private ErrorCode errorCode;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	protected String[] errParams;

	public ErrorData( ObjType objType, ErrorCode errorCode ) {
		this.objType = objType;
		this.errorCode = errorCode;
	}

	public ErrorData( ObjType objType, ErrorCode errorCode, String[] errParams ) {
		this.objType = objType;
		this.errorCode = errorCode;
		this.errParams = errParams;
	}

	public String[] getErrParams() {
		return this.errParams;
	}

	public ErrorCode getErrorCode() {
		return this.errorCode;
	}

	public ObjType getObjType() {
		return this.objType;
	}
}
