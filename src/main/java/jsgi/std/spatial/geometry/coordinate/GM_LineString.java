/*
 * Polyline segment whose control points live in a GM_PointArray, with its interpolation set to
 * LINEAR. The public constructor delegates to the protected one, which creates the array and sets
 * the interpolation, and then appends the given points. The start and end accessors read the first
 * and last control points. reverse reorders the array in place.
 */
package jsgi.std.spatial.geometry.coordinate;

/**
 * 折れ線セグメントを表現するクラス。
 * <p>制御点リストはPointArrayで管理する。</p>
 * <p>所属するCurveは、自分でセットする必要がある。</p>
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">GM_CurveSegment</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_LineString</td></tr>
 * </table>
 * <hr>
 *
 */
public class GM_LineString extends GM_CurveSegment {

	/**
 	 * 制御点
 	 */
	protected GM_PointArray controlPoint;

	public GM_LineString( GM_Position[] points ) {

		// Must run first, so that controlPoint exists before addAll is called.
		this();

		controlPoint.addAll( points );
	}

	protected GM_LineString() {

		controlPoint = new GM_PointArray();

		setInterpolation( GM_CurveInterpolation.LINEAR );
	}

	public void add(GM_Position point) {
		controlPoint.add(point);
	}

	public GM_CurveSegment reverse() {

		// Reverses in place and returns this object, so every holder of this segment sees the new
		// order. [p1, p2, p3] becomes [p3, p2, p1].
		controlPoint.reverse();

		return this;
	}

	///////////////////////////////////////////////////////////////////////////////
	// GenericCurve interface
	///////////////////////////////////////////////////////////////////////////////

	public DirectPosition endPoint() {
		// With no control points, getLast asks for index -1 and throws IndexOutOfBoundsException;
		// startPoint behaves the same way on an empty list.
		return controlPoint.getLast().getPosition();
	}

	public DirectPosition startPoint() {
		return controlPoint.getFirst().getPosition();
	}

	//////////////////////////////////////////////////////////////////////////
	// 下記メソッドは必要であれば利用できるようにオープンする。
	//////////////////////////////////////////////////////////////////////////
	public GM_Position endPosition() {
		return controlPoint.getLast();
	}

	public GM_Position startPosition() {
		return controlPoint.getFirst();
	}

	///////////////////////////////////////////////////////////////////////////////
	// CurveSegment override
	///////////////////////////////////////////////////////////////////////////////

	public GM_PointArray samplePoint() {
		// A new array holding the same GM_Position references, so reordering the sample leaves
		// controlPoint untouched.
		GM_PointArray sample = new GM_PointArray();
		sample.addAll(controlPoint);
		return sample;
	}

    ///////////////////////////////////////////////////////////////////////////////
    // cloneable interface
    ///////////////////////////////////////////////////////////////////////////////

	/**
 	 * クローンを作る。
 	 * 参照先の複製は作らない。
 	 */
	public Object clone() throws CloneNotSupportedException{
		// Without the next line the copy would share controlPoint, and reversing the copy would
		// also reverse the original.
		GM_LineString copy = (GM_LineString) super.clone();
		copy.controlPoint = (GM_PointArray) controlPoint.clone();
		return copy;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Object override
	///////////////////////////////////////////////////////////////////////////////
	public String toString(){
		// Prints the id followed by each control point's toString.
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		buf.append( getID() );
		buf.append(" : GM_LS]");
		int size = controlPoint.size();
		for( int i=0; i < size; i++ ){
			GM_Position pos = controlPoint.get( i );
			buf.append(" ");
			buf.append(pos.toString());
		}
		return buf.toString();
	}
}
