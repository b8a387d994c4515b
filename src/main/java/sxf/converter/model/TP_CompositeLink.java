/*
 * Chains oriented links that border the same set of area ids into one ordered polyline. Links are
 * appended with add, or another chain is merged in with connect. Start and end ids come from the
 * first and last links, so the point queries need at least one link. An empty list makes
 * LinkedList getFirst and getLast throw.
 */
package sxf.converter.model;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TP_CompositeLink {

  private Set areaIdSet;
  private LinkedList elements = new LinkedList();

  public TP_CompositeLink( Set areaIdSet ) {
    this.areaIdSet = areaIdSet;
  }

  public boolean isConnect( Set nextLinkAreaIdSet ) {
    return areaIdSet.equals( nextLinkAreaIdSet );
  }

  private boolean isConnect( TP_CompositeLink nextLink ) {
    // Both must hold: equal area sets, and this chain's last point being the other chain's first
    // point.
    if ( isConnect( nextLink.areaIdSet ) && getEndPointId() == nextLink.getStartPointId() ) {
      return true;
    }
    return false;
  }

  public boolean isRing() {
    if ( getStartPointId() == getEndPointId() ) {
      return true;
    }
    return false;
  }
  
  public boolean isShareLine() {
    // A single area id means the line bounds one area only; two or more mean it is a shared
    // boundary.
    if ( areaIdSet.size() > 1 ) {
      return true;
    }
    return false;
  }

  public void add( TP_OrientableLink olink ) {
    elements.addLast( olink );
  }

  /**
   * On success the other chain's links are appended in their existing order, and the other chain
   * itself is not changed.
   */
  public boolean connect( TP_CompositeLink nextLink ) {
    if ( !isConnect( nextLink ) ) {
      return false;
    }
    Iterator itr = nextLink.elements.iterator();
    while ( itr.hasNext() ) {
      TP_OrientableLink olink = (TP_OrientableLink) itr.next();
      add( olink );
    }
    return true;
  }

  public int getStartPointId() {
    TP_OrientableLink olink = (TP_OrientableLink) elements.getFirst();
    return olink.getStartPointId();
  }

  public int getEndPointId() {
    TP_OrientableLink olink = (TP_OrientableLink) elements.getLast();
    return olink.getEndPointId();
  }

  public int[] getPointIds() {
    // Each link adds its start id, and the final end id closes the list, so links 5→7 and 7→9 give
    // [5, 7, 9].
    int[] pointIds = new int[ elements.size() + 1 ];
    for ( int i = 0; i < elements.size(); ++i ) {
      TP_OrientableLink olink = (TP_OrientableLink) elements.get( i );
      pointIds[i] = olink.getStartPointId();
    }
    pointIds[pointIds.length - 1] = getEndPointId();
    return pointIds;
  }

  public String getKey() {
    Integer[] areaIds = new Integer[areaIdSet.size()];
    int i = 0;
    for ( Iterator itr = areaIdSet.iterator(); itr.hasNext(); ++i ) {
      // Elements must be Integer, or the cast throws ClassCastException.
      areaIds[i] = (Integer) itr.next();
    }
    Arrays.sort( areaIds );
    StringBuffer buf = new StringBuffer();
    int sp = getStartPointId();
    int ep = getEndPointId();
    // The smaller endpoint goes first, so a chain and its reverse share a key: start 9, end 5 and
    // areas {3, 1} both give "5:9:1_3_".
    if ( sp < ep ) {
      buf.append( sp ).append( ":" );
      buf.append( ep ).append( ":" );
    } else {
      buf.append( ep ).append( ":" );
      buf.append( sp ).append( ":" );
    }
    for ( i = 0; i < areaIds.length; ++i ) {
      buf.append( areaIds[i] ).append( "_" );
    }
    return buf.toString();
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString( this );
  }

  public void adjustRingStartPoint() {
    if ( !isRing() ) { //Ringではない
      return;
    }
    int[] pointIds = getPointIds();
    int minPointId = pointIds[0];
    for ( int i = 1; i < pointIds.length; ++i ) {
      if ( minPointId > pointIds[i] ) {
        minPointId = pointIds[i];
      }
    }
    // Rotating the links keeps a ring closed. The minimum id is always some link's start, so the
    // loop ends: ring 7→3, 3→5, 5→7 has minimum 3 and rotates once, giving 3→5, 5→7, 7→3.
    for ( int startId = getStartPointId(); startId != minPointId; startId = getStartPointId() ) {
      TP_OrientableLink olink = (TP_OrientableLink) this.elements.removeFirst();
      this.elements.addLast( olink );
    }
  }

}
