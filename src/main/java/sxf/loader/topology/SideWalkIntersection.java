/*
 * Decides whether a feature's outer ring meets a set of common areas without lying wholly inside
 * one of the interior areas. The constructor precomputes, per ring of both arrays, a set of
 * undirected edge keys from getKey and an Area geometry. intersect then compares the plant's
 * exterior against these, first by shared edge keys, then by testing edge midpoints against the
 * Areas.
 */
package sxf.loader.topology;

import java.awt.geom.Area;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SideWalkIntersection {

  private AreaTopologyInfo[] commons;
  private Area[] commonAreas;
  private Area[] interiorAreas;
  /**
   * One set of getKey strings per ring, in constructor-array order; the interior sets and
   * interiorAreas come from the same array, so their indexes line up.
   */
  private Set[] commonLineIds;
  private Set[] interiorLineIds;
  
  public SideWalkIntersection(AreaTopologyInfo[] commons, 
                              AreaTopologyInfo[] interiors) {
    this.commons = commons;
    // A null array yields empty arrays, so checks against that side find nothing.
    commonLineIds = collectLineIds(commons);
    interiorLineIds = collectLineIds(interiors);
    commonAreas = convertToArea(commons);
    interiorAreas = convertToArea(interiors);

  }

  protected Set[] collectLineIds(AreaTopologyInfo[] infos) {
    if (infos == null) {
      return new Set[0];
    }
    Set[] idSet = new Set[infos.length];
    for (int i = 0; i < infos.length; i++) {
      idSet[i] = new HashSet();
      Iterator itr = infos[i].getLineInfo().iterator();
      while (itr.hasNext()) {
        OrientableLineInfo oInfo = (OrientableLineInfo)itr.next();
        // Direction is dropped here, so rings tracing a shared edge in opposite directions still
        // match.
        idSet[i].add(getKey(oInfo));
      }      
    }
    return idSet;
  }

  protected Area[] convertToArea(AreaTopologyInfo[] infos) {
    if (infos == null) {
      return new Area[0];
    }
    
    Area[] areas = new Area[infos.length];
    for (int i = 0; i < infos.length; i++) {
      areas[i] = TopologyGeomFunc.convertToArea(infos[i]);
    }
            
    return areas;
  }
  
  protected String getKey(OrientableLineInfo oInfo) {
    
    // Orders the two point ids smaller first: start 7, end 3 and start 3, end 7 both give "3:7";
    // equal ids take the second branch and give "id:id".
    final Integer startId = oInfo.getStartInfo().getPointId();
    final Integer endId = oInfo.getEndInfo().getPointId();
    
    if (startId.intValue() < endId.intValue()) {
      return new StringBuffer()
        .append(startId)
        .append(":")
        .append(endId)
      .toString();
    }
    
    return new StringBuffer()
      .append(endId)
      .append(":")
      .append(startId)
    .toString();

  }

  // 交差するかを調べる
  public boolean intersect(FeatureTopologyInfo plant) {
    // Only the plant's exterior ring is examined; true needs contact with a common area and no
    // containment in any interior area.
    AreaTopologyInfo exterior = plant.getExterior();
    
    if (intersectCommon(exterior) == false) {
      return false;
    }
    if (containsInterior(exterior)) {
      return false;
    }
    
    return true;
  }
  
  protected AreaTopologyInfo[] getCommons() {
    return commons;
  }

  private boolean intersectCommon(AreaTopologyInfo plant) {
    
    // A shared edge with any common ring settles it before any geometry is tested.
    for (int i = 0; i < commonLineIds.length; i++ ) {
      if (hasShareLine(commonLineIds[i], plant)) {
        return true;
      }
    }
    
    // 辺は共有してないが、中に含まれている時は交差とみなす
    for (int i = 0; i < commonAreas.length; i++) {
      Area area = commonAreas[i];

      Iterator itr = plant.getLineInfo().iterator();
      while (itr.hasNext()) {
        OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
        PointTopologyInfo sp = oInfo.getStartInfo();
        PointTopologyInfo ep = oInfo.getEndInfo();
        // A single edge midpoint inside a common area counts as intersecting, which also catches
        // an exterior lying wholly inside it.
        double x = (sp.getX() + ep.getX()) / 2;
        double y = (sp.getY() + ep.getY()) / 2;
        if (area.contains(x, y)) {
          return true;
        }
      }

    }

    return false;
  }

  private boolean containsInterior(AreaTopologyInfo plant) {
    for (int i = 0; i < interiorLineIds.length; i++) {
      Set lineIds = interiorLineIds[i];
      Area area = interiorAreas[i];
      
      if (contains(plant, lineIds, area)) {
        return true;
      }
    }

    return false;
  }
  
  private boolean contains(final AreaTopologyInfo info,
                           final Set lineIds,
                           final Area area) {
    
    // 辺を共有しているときは、内部 or 外部の判定は行わない
    if (hasShareLine(lineIds, info)) {
      return false;
    }
    
    // すべての中点が内部に含まれていれば、内側とみなす
    Iterator itr = info.getLineInfo().iterator();
    while (itr.hasNext()) {
      OrientableLineInfo oInfo = (OrientableLineInfo) itr.next();
      PointTopologyInfo sp = oInfo.getStartInfo();
      PointTopologyInfo ep = oInfo.getEndInfo();
      double x = (sp.getX() + ep.getX()) / 2;
      double y = (sp.getY() + ep.getY()) / 2;
      // One midpoint outside rejects; a ring with no edges passes the loop and counts as
      // contained.
      if (area.contains(x, y)  == false) {
        return false;
      }
    }
    
    return true;    
  }
    
  private boolean hasShareLine(final Set lineIdSet, 
                               AreaTopologyInfo plant) {
    // Stops at the first edge whose key is in the set; a ring with no edges never shares a line.
    Iterator itr = plant.getLineInfo().iterator();
    while (itr.hasNext()) {
      OrientableLineInfo oInfo = (OrientableLineInfo)itr.next();
      if (lineIdSet.contains(getKey(oInfo))) {
        return true;
      }
    }

    return false;
  }
}
