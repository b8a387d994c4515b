/*
 * Immutable 2D or 3D coordinate tied to an optional SC_CRS. Every shorter constructor delegates to
 * the five-argument one, which accepts only dimension 2 or 3 and forces z to 0 in 2D. isEqual
 * first requires the same CRS reference and dimension, then compares the coordinates either
 * exactly or by Euclidean distance against a tolerance.
 */
package jsgi.std.spatial.geometry.coordinate;

import jsgi.std.crs.SC_CRS;

/**
 * 1つの位置を保持するクラス。
 * <p>位置を参照の概念で保持するときに使う。</p>
 * <p>次元を指定しなかった場合のデータ追加順番は<X,Y,Z>に限る。</p>
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">SC_CRS</td><td></td></tr>
 *   <tr><td></td><td></td><td>DirectPosition</td></tr>
 * </table>
 * <hr>
 *
 */
public final class DirectPosition implements Cloneable {

	/**
 	 * 次元
 	 */
	private final int dimension;

	private final double x, y, z;

	/**
 	 * この位置を基にする座標参照系
 	 */
	private final SC_CRS coordinateReferenceSystem;

    /**
     * コンストラクタ。
     *
     * @param dim 次元。2または3。
     * @param crs この位置を基にする座標参照系
     */
	public DirectPosition(int dim, double x, double y, double z, SC_CRS crs) {
		// Any other dimension, such as 4 or 0, throws IllegalArgumentException before any field is
		// assigned.
		switch( dim ){
		case 3:
			this.x = x;
			this.y = y;
			this.z = z;
			break;
		case 2:
			this.x = x;
			this.y = y;
			// Setting z to 0 in 2D lets isEqual and toString treat all positions as having three
			// components.
			this.z = 0;
			break;
		default:
			throw new IllegalArgumentException("dimension : "+dim);
		}

		dimension = dim;
		coordinateReferenceSystem = crs;
	}

	public DirectPosition(double x, double y, double z, SC_CRS crs){
		this(3,x,y,z,crs);
	}

	public DirectPosition(double x, double y, double z){
		this(3,x,y,z,null);
	}

	public DirectPosition(double x, double y, SC_CRS crs){
		this(2,x,y,0,crs);
	}

	public DirectPosition(double x, double y){
		this(2,x,y,0,null);
	}

	/**
	 * Builds a new instance from the fields rather than calling super.clone; the CRS reference is
	 * shared with the copy.
	 */
	protected Object clone() throws CloneNotSupportedException{
		return new DirectPosition( dimension, x,y,z, coordinateReferenceSystem );
	}

	public SC_CRS getCoordinateReferenceSystem(){
		return coordinateReferenceSystem;
	}

	public int getDimension(){
		return dimension;
	}

    public double getX(){ return x; }
    public double getY(){ return y; }
    public double getZ(){ return z; }

    /**
     * 指定する <code>DirectPosition</code> 位置とイコールかを返す。
     *
     * @param torelance 2点の長さがこの数値未満だと等しいとみなす。
     * @return 2つの<code>DirectPosition</code>が等しい場合、true。
     */
	public boolean isEqual(DirectPosition dp, double torelance) {
		// CRS is compared by reference. Two separate but equivalent CRS objects do not match,
		// while two null CRS values do.
		if ((coordinateReferenceSystem != dp.coordinateReferenceSystem) ||
			(dimension != dp.dimension)) {
			return false;
		}

		// A tolerance of exactly 0 switches to exact == comparison of the coordinates.
		if( torelance == 0d ){
			return (x == dp.x)
				&& (y == dp.y)
				&& (z == dp.z);
		}

		// The squared distance is summed over all three axes. For (0,0,0) against (3,4,0), d is 25
		// and the distance is 5, which fails a tolerance of 5 because the test is strict.
		double d =   Math.pow( x - dp.x, 2d )
								 + Math.pow( y - dp.y, 2d )
								 + Math.pow( z - dp.z, 2d );
		if( Math.sqrt( d ) < torelance ){
			return true;
		}

		return false;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Object override
	///////////////////////////////////////////////////////////////////////////////

	public String toString(){
		// Produces, for example, "([2]1.0,2.0,0.0)" for a 2D point.
		StringBuffer buf = new StringBuffer();
		buf.append("([");
		buf.append(dimension);
		buf.append("]");
		buf.append(x);
		buf.append(",");
		buf.append(y);
		buf.append(",");
		buf.append(z);
		buf.append(")");
		return buf.toString();
	}

}
