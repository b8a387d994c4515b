package sxf.converter.model;

/*
トポロジを表すLink。２点は小さいIDを先に保持するので、向きの違う同じ線分は等しい
 */
public class TP_Link {

  private final int point1;

  private final int point2;

  public TP_Link( int pointId1, int pointId2 ) {
    // Normalizing here makes new TP_Link(7, 3) and new TP_Link(3, 7) both store (3, 7), so equals
    // and hashCode treat them as one key.
    this.point1 = Math.min( pointId1, pointId2 );
    this.point2 = Math.max( pointId1, pointId2 );
  }

  public int getPoint1() {
    return this.point1;
  }

  public int getPoint2() {
    return this.point2;
  }

  @Override
  public boolean equals( Object obj ) {
    if ( !( obj instanceof TP_Link ) ) {
      return false;
    }
    TP_Link other = (TP_Link) obj;
    return this.point1 == other.point1 && this.point2 == other.point2;
  }

  @Override
  public int hashCode() {
    // Depends only on the ordered pair, matching equals: (3, 7) hashes to 3*31+7 = 100.
    return this.point1 * 31 + this.point2;
  }

}
