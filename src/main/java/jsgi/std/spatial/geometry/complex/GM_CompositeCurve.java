/*
 * Composes a curve from GM_OrientableCurve generators stored in a LinkedList. An orientation flag
 * changes how the generators are read out without reordering what is stored. The constructor
 * passes each curve through addGenerator, which sets the curve's composite back-reference, and
 * then sets orientation to true and primitive to the object itself. While orientation is false,
 * getGenerator, getFirstGenerator and getLastGenerator read the stored list from the other end and
 * return each curve's getProxyAnother() instead of the curve.
 */
package jsgi.std.spatial.geometry.complex;

import java.util.Iterator;
import java.util.LinkedList;

import jsgi.IM_Object;
import jsgi.std.spatial.geometry.primitive.GM_OrientableCurve;

/**
 * Composite形状を実装するクラス。
 * <p>Composite形状とは、必ずしも単純でないパス、構成要素にOrientableCurveを
 * 持つ。</p>
 * <p>{@link #addGenerator(GM_OrientableCurve)}では単純に末尾に追加する。</p>
 *
 * <hr>
 * <table>
 *   <tr><td><div align="right">Call</td><td></td><td></td></tr>
 *   <tr><td></td><td><div align="right">GM_Composite</td><td></td></tr>
 *   <tr><td></td><td></td><td>GM_Composite</td></tr>
 * </table>
 * <hr>
 */

public class GM_CompositeCurve extends GM_Composite {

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
       private GM_CompositeCurve primitive;

       public boolean getOrientation(){
               return orientation;
       }

       public GM_CompositeCurve getPrimitive(){
               return primitive;
       }

       public void setOrientation( boolean b ){
               this.orientation = b;
       }

       public void setPrimitive(GM_CompositeCurve curve){
               this.primitive = curve;
       }

       public GM_CompositeCurve( GM_OrientableCurve[] curves ){

               super();

               // Must be assigned before addGenerator runs, since GM_Composite leaves generator
               // null. It must also stay a LinkedList, because getFirstGenerator and
               // getLastGenerator cast it to one.
               generator = new LinkedList();
               for( int i=0; i < curves.length; i++ ){
                       addGenerator( curves[i] );
               }

               orientation = true;
               // By default the curve is its own primitive.
               primitive = this;
       }

       /**
        * 生成要素リストの末尾に追加する。
        */
       public void addGenerator(GM_OrientableCurve curve){
               // The back-reference is set before the curve is appended, so every stored generator
               // points to this composite.
               curve.setComposite(this);
               generator.add(curve);
       }

       public Iterator getGenerator(){

               Iterator itr = generator.iterator();
               if( orientation ){
                       return itr;
                       }

               // addFirst reverses the order, so stored [a, b, c] comes out as the proxies of c,
               // b, a. A new list is built on every call, whereas the forward case returns an
               // iterator over the live stored list.
               LinkedList list = new LinkedList();
               while( itr.hasNext() ){
                       GM_OrientableCurve oc = (GM_OrientableCurve) itr.next();
                       list.addFirst(oc.getProxyAnother());
               }
               return list.iterator();
       }

       public GM_OrientableCurve getFirstGenerator(){

                       if( orientation ){
                        return (GM_OrientableCurve)((LinkedList) generator).getFirst();
                }

                // When reversed, the first generator is the proxy of the last stored curve. On an
                // empty list, LinkedList.getLast and getFirst throw NoSuchElementException.
                GM_OrientableCurve oc = (GM_OrientableCurve)((LinkedList) generator).getLast();
                return (GM_OrientableCurve) oc.getProxyAnother();
       }

       public GM_OrientableCurve getLastGenerator(){
               if( orientation ){
                       return (GM_OrientableCurve)((LinkedList) generator).getLast();
                       }

                GM_OrientableCurve oc = (GM_OrientableCurve) ((LinkedList) generator).getFirst();
                return (GM_OrientableCurve) oc.getProxyAnother();
       }

       public int getGeneratorCount(){
               return generator.size();
       }

    /**
     * Lists the generator ids in stored order, whatever the orientation.
     */
    public String toString(){
       StringBuffer buf = new StringBuffer();
       buf.append("[");
       buf.append(getID());
       buf.append(" : GM_Composite] - ");
       Iterator itr = generator.iterator();
       while( itr.hasNext() ){
        buf.append(" ");
        buf.append(((IM_Object) itr.next()).getID());
       }

       return buf.toString();
    }

}
