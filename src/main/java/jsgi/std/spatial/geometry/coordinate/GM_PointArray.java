package jsgi.std.spatial.geometry.coordinate;

import java.util.ArrayList;

/**
 * 曲線の制御点列を保持するクラス。
 * <p>このクラスは制御点の内部リストとして使用する。</p>
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">SC_CRS</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_PointArray</td></tr>
 * </table>
 * <hr>
 *
 */
public class GM_PointArray {

	/**
 	 * 位置情報のリスト
 	 */
	private ArrayList column;

	public GM_PointArray(){

		column = new ArrayList();

	}

	public int size(){
		return column.size();
	}

	/**
     * 指定する位置に追加する。
 	 */
	public void add( int index, GM_Position point){
		column.add( index, point );
	}

	/**
     * 末尾に位置情報を追加する。
     * @param point  追加する <code>GM_Position</code>
     * @return 成功したらtrue
     * @see ArrayList#add(Object)
 	 */
	public boolean add(GM_Position point){
		return column.add(point);
	}

	/**
	 * Elements are appended in array order, and null entries are accepted.
	 */
	public void addAll(GM_Position point[]){
		for( int i=0; i < point.length; i++ ){
			column.add(point[i]);
		}
	}

	public void addAll(GM_PointArray ptArray){
		// Adding an array to itself would double its contents, which clone relies on being safe
		// only for a fresh copy.
		column.addAll(ptArray.column);
	}

	/**
     * 指定する位置の位置情報を取得する。
     * @param index  指定するインデックス
     * @return その位置の位置情報
 	 */
	public GM_Position get(int index){
		return (GM_Position) column.get(index);
	}

	public GM_Position getFirst(){
		return (GM_Position) column.get(0);
	}

	public GM_Position getLast(){
		return (GM_Position) column.get(column.size()-1);
	}

	/**
     * 指定する位置の位置情報を書き換える。
     * @param index  指定するインデックス
     * @param point  指定する GM_Position
     * @return それまでその位置にあった位置情報
 	 */
	public GM_Position set(int index, GM_Position point){
		return (GM_Position) column.set(index,point);
	}

	/**
     * 指定する位置の位置情報を削除する。
     * @param index  指定するインデックス
     * @return 削除された位置情報
 	 */
	public GM_Position remove(int index){
		return (GM_Position) column.remove(index);
	}

	public void clear(){
		column.clear();
	}

	/**
 	 * 点群を逆順にする。
 	 * <p>変更するのは点群だけで、その点群を利用する幾何情報オブジェクトの
 	 * フラグは変更しない。</p>
 	 */
	public void reverse(){

		GM_Position temp = null;
		int tail = size()-1;
		// Swaps the two ends toward the middle. For 5 points it swaps indexes (0,4) and (1,3) and
		// leaves 2 alone; 0 or 1 points cause no swaps.
		for( int head=0; head < tail; head++, tail-- ){
			//swap
			temp = get(head);
			set(head, get(tail));
			set(tail, temp);
		}

	}

	///////////////////////////////////////////////////////////////////////////////
	// Object override
	///////////////////////////////////////////////////////////////////////////////

    /**
     * コピーを作成
     * <p>保持しているポイントは複製されない。</p>
     */
	public Object clone() throws CloneNotSupportedException{
		// A new list holding the same position objects.
		GM_PointArray copy = new GM_PointArray();
		copy.addAll(this);
		return copy;
	}

	/**
	 * Equality is by element-wise equals and order, which matches hashCode.
	 */
	public boolean equals(Object obj){
		if( obj instanceof GM_PointArray ){
			return column.equals( ((GM_PointArray) obj).column);
		}
		return false;
	}

	public int hashCode(){
		return column.hashCode();
	}
}
