/*
 * Holds two integer data type codes, 0 for national highways and 1 for urban expressways; the
 * private constructor means the only instances are the two built to read these values.
 */
package sxf.loader;

public final class DataType {
	public static final int DATATYPE_NATIONAL_HIGHWAY = new DataType(0).Value();
	public static final int DATATYPE_URBAN_EXPRESSWAY = new DataType(1).Value();

	private int type;

	private	DataType(int type) {
		this.type = type;
	}

	private int Value() {
		return type;
	}
}
