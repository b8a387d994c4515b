/*
 * Represents a planar face as one exterior ring plus optional interior rings, and answers
 * ring-level queries by delegating to those rings or to helper utilities. isEqual converts both
 * faces' arcs into line segments through ArcDivideControl and loads them into a TopologyInfo. It
 * then runs CheckTopology to report ring errors, and runs the overlap check to record one
 * duplicate-shape error when any overlap is found. All findings go to the error manager and error
 * output manager of the shared SXFContext, so that context must exist before isEqual is called.
 */
package sxf.loader.model;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

import sxf.loader.ParameterValue;
import sxf.loader.SXFContext;
import sxf.loader.SXFContextFactory;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.error.SXFErrorManager;
import sxf.loader.error.SXFErrorOutputManager;
import sxf.loader.topology.AreaOverlapInfo;
import sxf.loader.topology.CheckTopology;
import sxf.loader.topology.TopologyFunc;
import sxf.loader.topology.TopologyGeomFunc;
import sxf.loader.topology.TopologyInfo;
import sxf.loader.topology.arc.ArcDivideControl;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.RepresentativePointUtil;
import sxf.loader.validator.AreaExteriorException;
import sxf.loader.validator.AreaInteriorException;
import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;

/**
 * P21Area クラス 面（閉じた平面）を表すクラスです。
 * 
 */
public class P21Area extends P21Spatial {
	/**
	 * Null until setFigureId is called; isEqual uses it to name this face in errors and to look up
	 * its layer.
	 */
	private String figureId;
	private String layerName;
	/**
	 * Assumed non-null: range, getArcInfo and isContainArc dereference it without a check.
	 */
	private P21Ring exterior;
	/**
	 * May be null or empty, and every method here treats both cases as "no interior rings".
	 */
	private P21Ring[] interior;

	/**
	 * 面図形のインスタンスを生成します。
	 * 
	 * @param exterior
	 *            外周
	 * @param interior
	 *            内周
	 */
	public P21Area(P21Ring exterior, P21Ring[] interior) {
		this.exterior = exterior;
		this.interior = interior;
	}

	/**
	 * 内周の有無
	 * @return 内周が存在すればtrue,しなければfalse
	 */
	public boolean hasInterior() {
		if (interior != null && interior.length > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 外周情報の矩形範囲を取得します。
	 * 
	 * @param xmin 矩形範囲xminを設定します。
	 * @param ymin 矩形範囲yminを設定します。
	 * @param xmax 矩形範囲xmaxを設定します。
	 * @param ymax 矩形範囲ymaxを設定します。
	 * @return 指定された長方形範囲に含まれていればtrue,含まれていなければfalse。
	 */
	public boolean range(Double xmin, Double ymin, Double xmax, Double ymax) {
		// Only the exterior ring is tested; interior rings play no part in the result.
		return exterior.range(xmin, ymin, xmax, ymax);
	}

	public boolean isEqual(P21Spatial spatial, double to) {
		// Cast without an instanceof check, so passing any other P21Spatial raises
		// ClassCastException.
		P21Area area = (P21Area)spatial;
		
		// 各要素を線に
		ArcDivideControl control = new ArcDivideControl();
		// The fixed keys "1" and "2" let each face's converted result be fetched back from the
		// same control.
		String thisId = "1";
		String anotherId = "2";
		
		control.add(thisId, this);
		control.add(anotherId, area);
		// Must run after both add calls and before getConvertedArea, which reads what this
		// conversion produced.
		control.arcToLine(false);
		
		TopologyInfo tInfo = new TopologyInfo();
		TopologyFunc.setTopologyInfo(tInfo, area.getLayerName(), getFigureId(), control.getConvertedArea(thisId));
		TopologyFunc.setTopologyInfo(tInfo, area.getLayerName(), area.getFigureId(), control.getConvertedArea(anotherId));
		
		// When TopologyInfo collected no area entries, nothing is checked and no error is written.
		if (tInfo.getAreaInfo() == null || tInfo.getAreaInfo().size() == 0) {
			// 面情報がない場合はチェックなし
			return false;
		}
			
		double topology = ParameterValue.topology;
		
		// ****** 面の整合性チェック ******
		SXFContext context = SXFContextFactory.getInstance().getContext();
		ParameterValue param = context.getParameter();
		SXFErrorManager mgr = context.getErrorManager();
		SXFErrorOutputManager outMgr = SXFContextFactory
				.getInstance().getContext().getErrorOutputManager();
		
		CheckTopology check = new CheckTopology(tInfo, param.useKeiIndex);
		try {
			// At most one of the four exceptions below escapes. Each handler asks the error
			// manager for a code tied to the layer and figure that tInfo recorded as failing, then
			// writes that code to the output manager.
			check.checkTopology(topology);
		} catch (CCurveRingException e) {
			String code = mgr.repeatInvalidCcurveRing
			(tInfo.getErrLayerName(), tInfo.getErrFigureId());
			outMgr.addError(code, tInfo.getErrLayerName(), e.getX(), e.getY());
		} catch (CCurveRingSelfCrossException e) {
			String code;
			// A fresh code is requested for every self-crossing point, so each point becomes its
			// own error entry.
			for(Iterator it = e.getList().iterator(); it.hasNext();) {
				code = mgr.repeatInvalidCcurveRingSelfcross
					(tInfo.getErrLayerName(), tInfo.getErrFigureId());
				SXFErrPoint point = (SXFErrPoint) it.next();
				outMgr.addError(code, tInfo.getErrLayerName(), 
						point.getX(), point.getY());
				
			}
		
		} catch (AreaExteriorException e) {
			// 同じ位置の交点は1つにまとめる
			if (e.isCross()) {
				List list = CalcFunc.getSamePointRemove(e.getList(), topology);
				// Each point that survives the merge gets its own code and error entry at its
				// coordinates.
				for(Iterator it = list.iterator(); it.hasNext();) {				
					String code = mgr.repeatInvalidAreaExterior
						(tInfo.getErrLayerName(), tInfo.getErrFigureId());
					SXFErrPoint point = (SXFErrPoint) it.next();				
					outMgr.addError(code, tInfo.getErrLayerName(), 
						point.getX(), point.getY());			
				}
			
			} else {
				// ErrorElementNoを指定する(1OR2)
				String code = mgr.repeatInvalidAreaExterior
						(tInfo.getErrLayerName(), tInfo.getErrFigureId());
				// With no crossing points, the error is located by the ring element recorded in
				// tInfo rather than by coordinates.
				outMgr.addError(code, tInfo.getErrLayerName(), 
						tInfo.getErrRingElement());			
			}
						
		} catch (AreaInteriorException e) {
			// 同じ位置の交点は1つにまとめる
			if (e.isCross()) {
				List list = CalcFunc.getSamePointRemove(e.getList(), topology);	
				for(Iterator it = list.iterator(); it.hasNext();) {		
					String code = mgr.repeatInvalidAreaInterior
						(tInfo.getErrLayerName(), tInfo.getErrFigureId());
					SXFErrPoint point = (SXFErrPoint) it.next();				
					outMgr.addError(code, tInfo.getErrLayerName(), 
						point.getX(), point.getY());			
				}	
			} else {
				// ErrorElementNoを指定する(1OR2)
				String code = mgr.repeatInvalidAreaInterior
						(tInfo.getErrLayerName(), tInfo.getErrFigureId());
				outMgr.addError(code, tInfo.getErrLayerName(), 
						tInfo.getErrRingElement());			
			}
		}
			
		// 重複図形チェック
		Set combSet = tInfo.getTopologyCombination(topology);
		AreaOverlapInfo[] overlapInfos = 
				TopologyGeomFunc.checkAreaOverlap(tInfo, combSet, null, new HashSet(), topology);
  		if (overlapInfos.length > 0) {
  			
  			// 一つ出力
  			Set set = new HashSet();
  			// The set holds both figure ids; when the two ids are equal, it ends up with a single
  			// entry.
  			set.add(figureId);
  			set.add(area.getFigureId());
  			String code = mgr.repeatedShape
					(tInfo.getLayerName(figureId), set, 3);
			// Only the first overlap's ring list is written, even when several overlaps were
			// found.
			AreaOverlapInfo info = overlapInfos[0];
			outMgr.addError(code, tInfo.getLayerName(figureId), 
					info.getRingList());
  		}

		// Every normal return, here or at the early exit, yields false; the comparison outcome is
		// reported only through the error output manager.
		return false;
	
	}

	public P21Ring getExterior() {
		return this.exterior;
	}

	public P21Ring[] getInterior() {
		return this.interior;
	}

	
	/**
	 * 引数で渡されたアークのリストに、自身の線分情報を追加します。
	 * 
	 * @param arcList
	 *            自身のセグメント情報追加対処となるリスト。
	 */
	public void getArcInfo(List arcList) {
		// Exterior segments are appended first, then each interior ring's segments in array order.
		exterior.getArcInfo(arcList);
		if (interior == null)
			return;

		for (int i = 0; i < interior.length; i++) {
			P21Ring ring = interior[i];
			ring.getArcInfo(arcList);
		}
	}

	public String getFigureId() {
		return figureId;
	}

	public void setFigureId(String figureId) {
		this.figureId = figureId;
	}

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public double[] getRepresentationPoint() {
		return RepresentativePointUtil.getRepresentationPoint(exterior, interior);
	}
	
	public String toString() {
		// Reflection includes every field, including the ring arrays and the inherited state.
		return ToStringBuilder.reflectionToString(this);
	}

	public P21Ring[] getRings() {
	
		
		// With two interior rings the result has three entries: the exterior at index 0 and the
		// interiors at 1 and 2. The array is new on each call, but the ring objects in it are
		// shared.
		if(interior == null || interior.length == 0) {
			return new P21Ring[] { exterior };
			
		}else {	
			P21Ring[] rings = new P21Ring[interior.length + 1];
			rings[0] = exterior;
		
			System.arraycopy(interior, 0, rings, 1, interior.length);
			return rings;
		}
	}

	public boolean isContainArc() {
		// The exterior is checked first, and the scan stops at the first ring that reports an arc.
		if (exterior.isContainArc()) {
			return true;
		}
		if (interior != null) {
			for (int i = 0; i < interior.length; i++) {
				if (interior[i].isContainArc()) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
