/*
 * Wraps one edge of an area feature with its end points, giving an undirected key, a directed
 * adjacency test, a midpoint and a shared flag that callers set.
 */
package sxf.loader.topology;

public class SideWalkSegment {

  // 線分を含むフィーチャ
  private final AreaTopologyInfo feature;

  // 線分
  private final OrientableLineInfo oInfo;

  // 始点、終点
  private final PointTopologyInfo sp;
  private final PointTopologyInfo ep;

  // 共有するセグメントがある
  private boolean same;
  
  public SideWalkSegment(final AreaTopologyInfo feature, 
                         final OrientableLineInfo oInfo) {
    this.feature = feature;
    this.oInfo = oInfo;
    
    sp = oInfo.getStartInfo();
    ep = oInfo.getEndInfo();
  }
  
  public void setSameSegment(boolean same) {
    this.same = same;
  }
  
  public boolean isShareSegment() {
    return same;
  }
  
  // 同じフィーチャに含まれているか判定する
  public boolean isSameFeature(SideWalkSegment segment) {
    
    // Identity comparison: separate feature objects never match, however alike.
    if (feature == segment.feature) {
      return true;
    }
    
    return false;
  }
  
  public OrientableLineInfo getOrientableLineInfo() {
    return oInfo;
  }
  
  public String getKey() {
    String key;
    // Smaller point id first: start 9, end 4 gives "4:9", so both directions of an edge share one
    // key.
    if (orientation()) {
      key = new StringBuffer()
        .append(sp.getPointId())
        .append(":")
        .append(ep.getPointId())
      .toString();
    } else {
      key = new StringBuffer()
        .append(ep.getPointId())
        .append(":")
        .append(sp.getPointId())
      .toString();
    }
    
    return key;
  }
  
  public boolean orientation() {
    if (sp.getPointId().intValue() < ep.getPointId().intValue()) {
      return true;
    }
    
    return false;
  }
  
  public PointTopologyInfo getStart() {
    return sp;
  }

  public PointTopologyInfo getEnd() {
    return ep;
  }
  
  public boolean isNext(SideWalkSegment segment) {
    // Directed: true when this end id equals the other's start id, so a.isNext(b) and b.isNext(a)
    // can differ.
    return ep.getPointId().equals(segment.sp.getPointId());
  }
  
  public double[] getMiddlePoint() {
    double[] pt = new double[2];
    pt[0] = (sp.getX() + ep.getX()) / 2;
    pt[1] = (sp.getY() + ep.getY()) / 2;
    return pt;
  }
}
