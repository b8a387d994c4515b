/*
 * Composes a surface from GM_OrientableSurface generators in the same way as the composite curve,
 * but stores them in an ArrayList accessed by index. The constructor adds each surface through
 * addGenerator, which sets its composite back-reference, and then sets orientation to true and
 * primitive to the object itself. When orientation is false, the iterator and first/last accessors
 * read the list backwards and return each surface's getProxyAnother().
 */
package jsgi.std.spatial.geometry.complex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import jsgi.std.spatial.geometry.primitive.GM_OrientableSurface;

/**
 * Composite形状を実装するクラス。
 * <p>Composite形状とは、構成要素にOrientableSurfaceを
 * 持つ。</p>
 * <p>{@link #addGenerator(GM_OrientableSurface)}では単純に末尾に追加する。</p>
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">GM_Composite</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_Composite</td></tr>
 * </table>
 * <hr>
 */

public class GM_CompositeSurface extends GM_Composite {

	/**
 	 * 現在も逆順かどうかを表すフラグ。
 	 * <dl>
 	 * <dt>true:</dt><dd>正順</dd>
 	 * <dt>false:</dt><dd>逆順</dd>
 	 * </dl>
 	 */
	private boolean orientation;

	/**
 	 * オリエンテーションで補正される参照先(返還元)
 	 */
	private GM_CompositeSurface primitive;

	public boolean getOrientation(){
		return orientation;
	}

	public GM_CompositeSurface getPrimitive(){
		return primitive;
	}

	public void setOrientation( boolean b ){
		this.orientation = b;
	}

	public void setPrimitive(GM_CompositeSurface surface){
		this.primitive = surface;
	}

	public GM_CompositeSurface( GM_OrientableSurface[] surfaces ){

		super();

		// Must exist before the loop below calls addGenerator, because GM_Composite leaves
		// generator null.
		generator = new ArrayList();
		for( int i=0; i < surfaces.length; i++ ){
			addGenerator( surfaces[i] );
		}

		orientation = true;
		primitive = this;
	}

	/**
 	 * 生成要素リストの末尾に追加する。
 	 */
	public void addGenerator(GM_OrientableSurface surface){
		surface.setComposite(this);
		generator.add(surface);
	}

	public Iterator getGenerator(){

		Iterator itr = generator.iterator();
		if( orientation ){
			return itr;
		}

		// Builds a fresh reversed list of proxies, so stored [a, b, c] yields the proxies of c, b,
		// a.
		LinkedList list = new LinkedList();
		while( itr.hasNext() ){
			GM_OrientableSurface os = (GM_OrientableSurface)itr.next();
			list.addFirst( os.getProxyAnother() );
		}
		return list.iterator();
	}

	/**
	 * Returns the stored element at idx directly, ignoring orientation and without any proxy
	 * substitution.
	 */
	public GM_OrientableSurface getGenerator(int idx){
		return (GM_OrientableSurface) generator.get(idx);
	}

	public GM_OrientableSurface getFirstGenerator(){
		if( orientation ){
			return (GM_OrientableSurface) generator.get(0);
		}

		// On an empty list, size()-1 is -1, and both branches throw IndexOutOfBoundsException.
		GM_OrientableSurface os = (GM_OrientableSurface) generator.get( generator.size()-1 );
		return (GM_OrientableSurface) os.getProxyAnother();
	}

	public GM_OrientableSurface getLastGenerator(){
		if( orientation ){
			return (GM_OrientableSurface) generator.get( generator.size()-1 );
		}

		GM_OrientableSurface os = (GM_OrientableSurface) generator.get(0);
		return (GM_OrientableSurface) os.getProxyAnother();
	}

	public int getGeneratorCount(){
		return generator.size();
	}
}
