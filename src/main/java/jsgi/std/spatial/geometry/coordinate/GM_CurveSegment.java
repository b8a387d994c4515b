/*
 * Abstract base for curve segments. It stores the owning GM_Curve, the interpolation kind, three
 * derivative counts that start at 0, and an IM_Object id. Subclasses supply samplePoint, reverse
 * and the GM_GenericCurve endpoint methods. clone relies on Object.clone, so a copy shares the
 * curve, interpolation and id references with the original.
 */
package jsgi.std.spatial.geometry.coordinate;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.primitive.GM_Curve;

/**
 * 曲線セグメントの抽象クラス。
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">GM_GenericCurve</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_CurveSegment</td></tr>
 * </table>
 * <hr>
 */
public abstract class GM_CurveSegment implements GM_GenericCurve, Cloneable, IM_Object {

	/**
	 * Back-reference to the owning curve; it stays null until setCurve is called.
	 */
	private GM_Curve curve;

	private GM_CurveInterpolation interpolation;

	/**
	 * 始点での導関数の数
	 */
	private int numDerivativesAtStart = 0;

	/**
	 * 終点での導関数の数
	 */
	private int numDerivativesAtEnd = 0;

	/** 内部での導関数の数 */
	private int numDerivativeInterior = 0;

	///////////////////////////////////////////////////////////////////////////////
	// Public method
	///////////////////////////////////////////////////////////////////////////////

	public abstract GM_PointArray samplePoint();

	/**
	 * Implementations may reverse the segment in place and return it, as GM_LineString does,
	 * rather than returning a new object.
	 */
	public abstract GM_CurveSegment reverse();

	public void setCurve(GM_Curve curve) {
		this.curve = curve;
	}

	public GM_Curve getCurve() {
		return curve;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Getter/Setter
	///////////////////////////////////////////////////////////////////////////////

	public GM_CurveInterpolation getInterpolation() {

		return this.interpolation;
	}

	public int getNumDerivativesAtEnd() {

		return this.numDerivativesAtEnd;
	}

	public int getNumDerivativesAtStart() {

		return this.numDerivativesAtStart;
	}

	public int getNumDerivativeInterior() {
		return this.numDerivativeInterior;
	}

	public void setInterpolation(GM_CurveInterpolation interpolation) {
		this.interpolation = interpolation;
	}

	public void setNumDerivativesAtEnd(int numDerivativesAtEnd) {
		this.numDerivativesAtEnd = numDerivativesAtEnd;
	}

	public void setNumDerivativesAtStart(int numDerivativesAtStart) {
		this.numDerivativesAtStart = numDerivativesAtStart;
	}

	public void setNumDerivativeInterior(int numDerivativeInterior) {

		this.numDerivativeInterior = numDerivativeInterior;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Object override
	///////////////////////////////////////////////////////////////////////////////

	public Object clone() throws CloneNotSupportedException {
		// A shallow field copy; subclasses with mutable contents must replace those fields in the
		// copy, as GM_LineString does with its point array.
		return super.clone();
	}

	///////////////////////////////////////////////////////////////////////////////
	// IM_Object interface
	///////////////////////////////////////////////////////////////////////////////

	private String id;

	/**
	 * The id is null until setID is called.
	 */
	public String getID(){
		return id;
	}
	public void setID(String id){
		this.id=id;
	}

}
