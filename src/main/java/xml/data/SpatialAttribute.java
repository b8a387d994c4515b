package xml.data;

/**
 * 空間属性 の定義を扱うクラスです。
 *
 */
public class SpatialAttribute extends Attribute {
	
	/** pointを許容するかどうか */
	private boolean pointAllowable = false;
	
	/** curveを許容するかどうか */
	private boolean curveAllowable = false;
	
	/** surfaceを許容するかどうか */
	private boolean surfaceAllowable = false;
	
	

	/**
	 * pointを許容するかどうかを返します。
	 * @return pointを許容するかどうか
	 */
	public boolean isPointAllowable() {
		// Defaults to false, so a spatial attribute allows no geometry until a setter enables it.
		return pointAllowable;
	}
	/**
	 * pointを許容するかどうかを設定します。
	 * @param PointAllowable 許容するかどうか
	 */
	public void setPointAllowable(boolean PointAllowable) {
		// The three flags are independent; any combination, including all false, is stored as
		// given.
		this.pointAllowable = PointAllowable;
	}
	/**
	 * curveを許容するかどうかを返します。
	 * @return curveを許容するかどうか
	 */
	public boolean isCurveAllowable() {
		return curveAllowable;
	}
	/**
	 * curveを許容するかどうかを設定します。
	 * @param curveAllowable 許容するかどうか
	 */
	public void setCurveAllowable(boolean curveAllowable) {
		this.curveAllowable = curveAllowable;
	}
	/**
	 * surfaceを許容するかどうかを返します。
	 * @return surfaceを許容するかどうか
	 */
	public boolean isSurfaceAllowable() {
		return surfaceAllowable;
	}
	/**
	 * 　surfaceを許容するかどうかを設定します。
	 * @param surfaceAllowable surfaceを許容するかどうか
	 */
	public void setSurfaceAllowable(boolean surfaceAllowable) {
		this.surfaceAllowable = surfaceAllowable;
	}
}
