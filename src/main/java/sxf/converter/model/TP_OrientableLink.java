/*
 * Pairs a shared link definition with a direction flag, so the same segment can be walked either
 * way. Start and end ids are read through the flag.
 */
package sxf.converter.model;

import org.apache.commons.lang.builder.ToStringBuilder;

/*
トポロジを表すLinkに向きがある場合
 */
public class TP_OrientableLink {

  private final TP_Link link; //リンク定義

  private final boolean orient; //向き

  /**
   * コンストラクタ
   * @param startPointId 始点のポントID
   * @param endPointId 終点のポイントID
   */
  public TP_OrientableLink( int startPointId, int endPointId ) {
    this.link = new TP_Link( startPointId, endPointId );
    // True when the link's first point is the requested start. Otherwise its points are read
    // swapped, so getStartPointId still returns the caller's start.
    this.orient = link.getPoint1() == startPointId ? true : false; //線分の定義から逆転している場合はfalse
  }

  public TP_OrientableLink( Integer startPointId, Integer endPointId ) {
    this( startPointId.intValue(), endPointId.intValue() );
  }

  public TP_Link getLink() {
    return this.link;
  }

  public boolean isOrient() {
    return this.orient;
  }

  public int getStartPointId() {
    return ( orient ) ? link.getPoint1() : link.getPoint2();
  }

  public int getEndPointId() {
    return ( orient ) ? link.getPoint2() : link.getPoint1();
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString( this );
  }

}
