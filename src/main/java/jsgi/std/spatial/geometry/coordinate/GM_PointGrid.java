/*
 * Grid of GM_PointArray rows that must all have the width fixed at construction. Both add methods
 * throw IllegalArgumentException when a row's size differs from that width. The check runs only at
 * insertion time. clone and equals work on the row list.
 */
package jsgi.std.spatial.geometry.coordinate;

import java.util.ArrayList;

/**
 * ２次元上にPointArrayを整列するデータを表す。
 * <p>各行のPointArrayは同じサイズでなければならない。</p>
 * <p>{@link #clone()}と{@link #equals(Object obj)}を実装する。</p>
 *
 * @see GM_PointArray
 */
public class GM_PointGrid implements Cloneable {

	/**
 	 * 行のリスト
 	 */
	private ArrayList row;

	/**
	 * This is the required number of points in each row; size() instead returns the number of
	 * rows.
	 */
	private final int size;

	public GM_PointGrid( int size ){
		this.row = new ArrayList();
		this.size = size;
	}

	public boolean add( GM_PointArray pointArray ){
		if( this.size != pointArray.size() ){
			throw new IllegalArgumentException("サイズが不正");
		}

		return this.row.add( pointArray );
	}

	public void add( int index, GM_PointArray pointArray ){
		if( this.size != pointArray.size() ){
			throw new IllegalArgumentException("サイズが不正");
		}

		this.row.add( index, pointArray );
	}

	public GM_PointArray remove( int index ){
		return (GM_PointArray) this.row.remove(index);
	}

	public boolean remove( GM_PointArray pointArray ){
		return this.row.remove( pointArray );
	}

	public GM_PointArray get( int index ){
		return (GM_PointArray) this.row.get(index);
	}

	public int size(){
		return this.row.size();
	}

	public void clear(){
		this.row.clear();
	}

	///////////////////////////////////////////////////////////////////////////////
	// Object override
	///////////////////////////////////////////////////////////////////////////////

	protected Object clone() throws CloneNotSupportedException{
		// The copy gets its own row list but holds the same GM_PointArray objects, so changing a
		// row through one grid also changes it in the other.
		GM_PointGrid copy = new GM_PointGrid(this.size);
		copy.row.addAll(this.row);
		return copy;
	}

	public boolean equals(Object obj){
		if( obj instanceof GM_PointGrid ){
			GM_PointGrid grid = (GM_PointGrid) obj;
			// Grids are equal when their widths match and their rows are pairwise equal under
			// GM_PointArray.equals, which compares the contained positions in order.
			return (size == grid.size) && row.equals( grid.row );
		}
		return false;
	}
}
