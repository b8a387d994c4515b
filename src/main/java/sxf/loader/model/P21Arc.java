package sxf.loader.model;

import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

import sxf.feature.Arc;
import sxf.feature.Sfigloc;
import sxf.loader.error.SXFErrPoint;
import sxf.loader.util.ArcFunc;
import sxf.loader.util.CalcFunc;
import sxf.loader.util.RepresentativePointUtil;

/**
 *  p21図面の円弧
 */
public class P21Arc extends P21RingElement {
	public static final int X = 0;
	public static final int Y =1;
	
	//x座標値
	private double[] x;
	
	//y座標値
	private double[] y;
	
	//円弧中心点X座標
	private double centerX;
	
	//円弧中心点Y座標
	private double centerY;
	
	//円弧半径
	private double radius;
	
	//円弧方向
	private int direction;
	
	//円弧始角
	private double startAngle;
	
	//円弧終角
	private double endAngle;
	
	//PIE円弧Shape
	private Arc2D arc2D_PIE;
	//OPEN円弧Shape
	private Arc2D arc2D_OPEN;
	
	/** 座標変換要素 */
	private Sfigloc sfigloc = new Sfigloc();
	
	/**
	 * Builds both Arc2D shapes from the source arc, then derives the endpoint arrays from the PIE
	 * shape; a direction other than 0 or 1 makes getArc2D return null and the getPoint call then
	 * fails.
	 */
	public P21Arc(Arc arc) {
		this.centerX = arc.getCenterX();
		this.centerY = arc.getCenterY();
		this.radius = arc.getRadius();
		this.direction = arc.getDirection();
		this.startAngle = arc.getStartAngle();
		this.endAngle = arc.getEndAngle();
		this.arc2D_PIE = getArc2D(arc,Arc2D.PIE);
		this.arc2D_OPEN = getArc2D(arc,Arc2D.OPEN);
		// These must run after arc2D_PIE is assigned, since the endpoints are read from it.
		this.x = getPoint(arc2D_PIE,direction,P21Arc.X);
		this.y = getPoint(arc2D_PIE,direction,P21Arc.Y);
		this.sfigloc = arc.getSfigloc();
	}
	
	/**
	 * Same order as the Arc constructor, but sfigloc keeps its default instance because no
	 * transform is supplied.
	 */
	public P21Arc(double centerX, double centerY, double radius, int direction, double startAngle, double endAngle) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
		this.direction = direction;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.arc2D_PIE = getArc2D(centerX,centerY,radius,direction,startAngle,endAngle,Arc2D.PIE);
		this.arc2D_OPEN = getArc2D(centerX,centerY,radius,direction,startAngle,endAngle,Arc2D.OPEN);
		this.x = getPoint(arc2D_PIE,direction,P21Arc.X);
		this.y = getPoint(arc2D_PIE,direction,P21Arc.Y);
	}
	
	/**
	 * centerXを取得します。
	 * @return centerX
	 */
	public double getCenterX() {
	
		return centerX;
	}


	/**
	 * centerXを設定します。
	 * @param centerX centerX
	 */
	public void setCenterX(double centerX) {
	
		// Setters change only the field; the shapes and endpoint arrays are not rebuilt, so they
		// stay on the old geometry until reverse() rebuilds them.
		this.centerX = centerX;
	}


	/**
	 * centerYを取得します。
	 * @return centerY
	 */
	public double getCenterY() {
	
		return centerY;
	}


	/**
	 * centerYを設定します。
	 * @param centerY centerY
	 */
	public void setCenterY(double centerY) {
	
		this.centerY = centerY;
	}


	/**
	 * directionを取得します。
	 * @return direction
	 */
	public int getDirection() {
	
		return direction;
	}


	/**
	 * directionを設定します。
	 * @param direction direction
	 */
	public void setDirection(int direction) {
	
		this.direction = direction;
	}


	/**
	 * endAngleを取得します。
	 * @return endAngle
	 */
	public double getEndAngle() {
	
		return endAngle;
	}


	/**
	 * endAngleを設定します。
	 * @param endAngle endAngle
	 */
	public void setEndAngle(double endAngle) {
	
		this.endAngle = endAngle;
	}


	/**
	 * radiusを取得します。
	 * @return radius
	 */
	public double getRadius() {
	
		return radius;
	}


	/**
	 * radiusを設定します。
	 * @param radius radius
	 */
	public void setRadius(double radius) {
	
		this.radius = radius;
	}


	/**
	 * startAngleを取得します。
	 * @return startAngle
	 */
	public double getStartAngle() {
	
		return startAngle;
	}


	/**
	 * startAngleを設定します。
	 * @param startAngle startAngle
	 */
	public void setStartAngle(double startAngle) {
	
		this.startAngle = startAngle;
	}
	
	/**
	 * 同一判定を実施します。 <BR>
	 * 判定対象の観察線と「距離」要素を基に、両観察線の同一を判定します。 <BR>
	 * 
	 * @param spatial　同一判定対象の観察線
	 * @param to 距離 
	 * 
	 * @return true:同一 false:別  
	 */
	public boolean isEqual(P21Spatial spatial, double to){
		if( !(spatial instanceof P21Arc) ){
			return false;
		}
		
		P21Arc arc = (P21Arc)spatial;
		//中心点座標の同一判定(距離による同一判定が可能)
		double tolerance = 0;
		// The slack left after the center offset is what the radius difference may use; e.g.
		// to=0.01 and centers 0.004 apart leave 0.006 for the radii.
		double distance = Point2D.distance(this.getCenterX(), this.getCenterY(), arc.getCenterX(), arc.getCenterY());
		// Equal centers with to=0 still fail, because the test is strict.
		if(distance < to){
			tolerance = to -distance;
		}else{
			return false;
		}
		//半径の同一判定(半径差の大きいものは同一とはみなさない。同一可能部分は除外しておく。)
		double rad = Math.abs(this.getRadius()-arc.getRadius());
		if(rad > tolerance){
			return false;
		}
		//円弧の範囲
		double commonAngle = ArcFunc.getCommonAngle(this.getArc2D_PIE().getAngleStart(),
				this.getArc2D_PIE().getAngleExtent(),
				arc.getArc2D_PIE().getAngleStart(),
				arc.getArc2D_PIE().getAngleExtent());
		// The arcs count as equal only when the shared arc length exceeds the tolerance, so arcs
		// that merely touch at one end are not equal.
		double length = ArcFunc.getCommonAngleLength(this.radius, commonAngle);
		
		if(to < length){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 円の一部分と同一判定を実施します。 <BR>
	 * 
	 * 角度は考慮せず、円の全周による同一判定となります。 
	 * 
	 * @param cX 同一判定対象円の中心点座標X値
	 * @param cY 同一判定対象円の中心点座標Y値
	 * @param r  同一判定対象円の半径
	 * @param to 距離
	 * 
	 * @return true:同一 false:別
	 */
	public boolean isPartEqual(double cX,double cY,double r,double to) {
		//中心点座標の同一判定(距離による同一判定が可能)
		double tolerance = 0;
		// Same center and radius test as isEqual, but angles are ignored, so any arc on the same
		// circle matches.
		double distance = Point2D.distance(this.getCenterX(), this.getCenterY(), cX, cY);
		if(distance < to){
			tolerance = to -distance;
		}else{
			return false;
		}
		//半径の同一判定(半径差の大きいものは同一とはみなさない。同一可能部分は除外しておく。)
		double rad = Math.abs(this.getRadius()-r);
		if(rad > tolerance){
			return false;
		}
		
		return true;
	}
	
	/**
	 * 引数の直交範囲とOPEN円弧の外接矩形が重なるかをチェックします。 <BR>
	 * 
	 * 重ならない場合 false <BR>
	 * 重なる場合 true <BR>
	 * 
	 * @param xmin 範囲の最小X
	 * @param ymin 範囲の最小Y
	 * @param xmax 範囲の最大X
	 * @param ymax 範囲の最大Y
	 * 
	 * @return true:範囲内 false:範囲外
	 */
	public boolean range(Double xmin,Double ymin,Double xmax,Double ymax){
		// The OPEN shape is used so the bounds cover only the curve and not the chord to the
		// center that a PIE shape would add.
		Rectangle2D rec = arc2D_OPEN.getBounds2D();
		return range(xmin,ymin,xmax,ymax,ArcFunc.getRectangleX(rec),ArcFunc.getRectangleY(rec));
	}
	
	/**
	 * Shape(Arc2D)より指定したxまたはyの座標を取得します。<BR>
	 * ただし、Arcに対して始終点の座標だけしか取得できないので、それ以外の点は意味を持たない<BR>
	 * <P>
	 * 		<OL>
	 * 		・方向が正方向(0)の場合、Arc2D.getStartPoint,getEndPointの値を入れ替えて返す<BR>
	 * 		・方向が逆方向(1)の場合、Arc2D.getStartPoint,getEndPointから取得してそのまま返す<BR>
	 * 		</OL>
	 * <P>
	 * @param arc2D Shape(Arc2D)
	 * @param direction 方向
	 * @param type X(0)or Y(1)
	 * @return 始終点の座標を詰め込んだdouble[]
	 */
	public static double[] getPoint(Arc2D arc2D,int direction,int type) {
		// If direction is neither 0 nor 1 these defaults stay, and both entries come out as 0.
		Point2D startPoint = new Point2D.Double();
		Point2D endPoint = new Point2D.Double();
		//方向によって始終点指定
		switch(direction) {
		// For direction 0 the Arc2D start and end points are swapped, so index 0 holds the arc's
		// own start.
		case 0: // 正方向
			startPoint = arc2D.getEndPoint();
			endPoint = arc2D.getStartPoint();
			break;
		case 1: // 逆方向
			startPoint = arc2D.getStartPoint();
			endPoint = arc2D.getEndPoint();
			break;
		default:
		}
		
		//値詰め込み
		double[] points = new double[2];
		//Xか、Yかによって指定
		switch(type) {
		case P21Arc.X:
			points[0] = startPoint.getX();
			points[1] = endPoint.getX();
			break;
		case P21Arc.Y:
			points[0] = startPoint.getY();
			points[1] = endPoint.getY();
			break;
		default:
			//required no code;
		}
		
		return points;
	}

	/**
	 * 配列arcsから指定されたArcと同じP21Arcを返します。<BR>
	 * 中心点・半径・方向・始終角がすべて一致するものを返します。<BR>
	 * 
	 * @param arc
	 * @param arcs
	 * @return 同じArc 見つからなければnull
	 */
	public static P21Arc getP21Arc(Arc arc,P21Arc[] arcs) {
		for(int i=0;i<arcs.length;i++) {
			P21Arc p21Arc = arcs[i];
			// Exact double comparison: values that differ only by rounding do not match.
			if(arc.getCenterX() == p21Arc.getCenterX() &&
				arc.getCenterY() == p21Arc.getCenterY() &&
				arc.getRadius() == p21Arc.getRadius() &&
				arc.getDirection() == p21Arc.getDirection() &&
				arc.getStartAngle() == p21Arc.getStartAngle() &&
				arc.getEndAngle() == p21Arc.getEndAngle()) {
				return p21Arc;
			}
		}
		return null;
	}
	
	/**
	 * 角度・方向・座標から対応する円弧を生成します。<BR>
	 * 方向が定義されていない場合はnullを返します。<BR>
	 * 
	 * @param arc
	 * @param type
	 * @return 円弧Shape
	 */
	public static Arc2D getArc2D(Arc arc,int type) {
		double arc_start_angle;
		double arc_end_angle;
		// 生成元のArcの角度定義が「正方向」の場合
		//	-> 引数で指定された開始角度から、終了角度までを円弧として算出
		if(arc.getDirection() == 0){
			// Both overloads must apply the same angle conversion, or arcs built from Arc and from
			// raw values would differ.
			arc_start_angle = ArcFunc.getChangeAngle(arc.getStartAngle(),arc.getEndAngle());
			arc_end_angle = ArcFunc.getNormalAngle(arc.getStartAngle(),arc.getEndAngle());
		}
		// 生成元のArcの角度定義が「逆方向」の場合
		//	-> 引数で指定された開始角度から、終了角度までを「逆回り」に円弧として算出
		else if(arc.getDirection() == 1){
			arc_start_angle = ArcFunc.getChangeAngle(arc.getEndAngle(),arc.getStartAngle());
			arc_end_angle = ArcFunc.getReverseAngle(arc.getStartAngle(),arc.getEndAngle());
		}
		else{
			//方向が定義されていない場合
			return null;
		}
		
		Arc2D arcShape = new Arc2D.Double();
		// java.awt.geom.Arc2D.setArcByCenter(double x,double y,double radius,double angSt,double angExt,int closure)
		//	引数x,yは中心点座標
		//	引数radius は半径
		arcShape.setArcByCenter(arc.getCenterX(), arc.getCenterY(), 
				arc.getRadius(), arc_start_angle, arc_end_angle, type);
		
		return arcShape;
	}
	
	/**
	 * 角度・方向・座標から対応する円弧を生成します。<BR>
	 * 方向が定義されていない場合はnullを返します。<BR>
	 * 
	 * @param x
	 * @param y
	 * @param radius
	 * @param direction
	 * @param startAngle
	 * @param endAngle
	 * @param type
	 * @return 円弧Shape
	 */
	public static Arc2D getArc2D(double x,double y,double radius,int direction,double startAngle,double endAngle,int type) {
		double arc_start_angle;
		double arc_end_angle;
		// 生成元のArcの角度定義が「正方向」の場合
		//	-> 引数で指定された開始角度から、終了角度までを円弧として算出
		if(direction == 0){
			arc_start_angle = ArcFunc.getChangeAngle(startAngle,endAngle);
			arc_end_angle = ArcFunc.getNormalAngle(startAngle,endAngle);
		}
		// 生成元のArcの角度定義が「逆方向」の場合
		//	-> 引数で指定された開始角度から、終了角度までを「逆回り」に円弧として算出
		else if(direction == 1){
			arc_start_angle = ArcFunc.getChangeAngle(endAngle,startAngle);
			arc_end_angle = ArcFunc.getReverseAngle(startAngle,endAngle);
		}
		else{
			//方向が定義されていない場合
			return null;
		}
		
		Arc2D arcShape = new Arc2D.Double();
		// java.awt.geom.Arc2D.setArcByCenter(double x,double y,double radius,double angSt,double angExt,int closure)
		//	引数x,yは中心点座標
		//	引数radius は半径
		arcShape.setArcByCenter(x, y, radius, arc_start_angle, arc_end_angle, type);
		
		return arcShape;
	}
	
	/**
	 * 終了点X座標を返します。<BR>
	 * 
	 * @return 終了点X座標値
	 */
	public double getEndX(){
		return x[x.length - 1];
	}
	
	/**
	 * 終了点Y座標を返します。<BR>
	 * 
	 * @return 終了点Y座標値
	 */
	public double getEndY(){
		return y[y.length - 1];
	}
	
	/**
	 * x座標値保持配列を返します。<BR>
	 * 
	 * @return x座標値保持配列
	 */
	public double[] getX(){
		return x;
	}
	
	/**
	 * y座標値保持配列を返します。<BR>
	 * 
	 * @return y座標値保持配列
	 */
	public double[] getY(){
		return y;
	}
	
	/**
	 * 始点座標（x,y）から対応する円弧を返します。<BR>
	 * 見つからなければnullを返します。
	 * 
	 * @param x
	 * @param y
	 * @param arcs
	 * @return 対応する円弧
	 */
	public static P21Arc getP21Arc(double x,double y,P21Arc[] arcs) {
		for(int i=0;i<arcs.length;i++) {
			P21Arc arc = arcs[i];
			double[] arcX = arc.getX();
			double[] arcY = arc.getY();
			// Matches on the exact start point only; the first match in array order wins.
			if(x == arcX[0] && y == arcY[0]) {
				return arc;
			}
		}
		return null;
	}
	
	/**
	 * 始点x座標値を返します。<BR>
	 * 
	 * @return 始点x座標値
	 */
	public double getStartX(){
		return x[0];
	}
	
	/**
	 * 始点y座標値を返します。<BR>
	 * 
	 * @return 始点y座標値
	 */
	public double getStartY(){
		return y[0];
	}
	
	/**
	 * 終了点X座標を設定します。<BR>
	 * 
	 * @param x 終了点X座標値
	 */
	public void setEndX(double x){
		// Writes only the cached endpoint; the angles and shapes are left unchanged.
		this.x[this.x.length - 1] = x;
	}
	
	/**
	 * 終了点Y座標を設定します。<BR>
	 * 
	 * @param y 終了点Y座標値
	 */
	public void setEndY(double y){
		this.y[this.y.length - 1] = y;
	}
	
	
	//PIE円弧Shapeの取得
	public Arc2D getArc2D_PIE(){
		return this.arc2D_PIE;
	}
	
	//OPEN円弧Shapeの取得
	public Arc2D getArc2D_OPEN(){
		return this.arc2D_OPEN;
	}
	/**
	 * 構成する線要素を返します。<BR>
	 * ここでは自分自身だけが入った単体の配列を返します。<BR>
	 * 
	 * @return 構成する線要素
	 */
	public P21RingElement[] getPartClass(){
		// The array's runtime type is P21Arc[], so storing a non-arc element in it would throw
		// ArrayStoreException.
		P21RingElement[] elements = new P21Arc[1];
		elements[0] = this;
		return elements;
	}
	
	/**
	 * 構成点の数より構成する線の数を返します。<BR>
	 * 
	 * @return 構成する線の数
	 */
	public int getSegmentCount(){
		return x.length -1 ;
	}
	
	/**
	 * 直前の線と連続しているかを返します。 <BR>
	 * 
	 * @param before 直前の線データ
	 * @param to 距離 
	 * 
	 * @return true:連続している false:連続していない 
	 */
	public boolean isOnBeforePoint(P21RingElement before,double to){
		List crossList = this.getCross(before, to);
		// A single crossing point is taken as an ordinary joint; two or more are needed to count
		// as an overlap.
		if(crossList == null || crossList.size() <= 1){
			return false;
		}
		//終始点が同一かもみなくては！！！（重複線やその点で回るとか考慮）
		if(CalcFunc.isEqual(this.getEndX(), this.getEndY(),
				before.getStartX(), before.getStartY(), to)){
			return false;
		}
		return true;
	}
	
	/**
	 * 直前の線と連続していない場所を取得します。 <BR>
	 * 
	 * @param before 直前の線データ
	 * @param to 距離 
	 * 
	 * @return 交点 
	 */
	public SXFErrPoint getOnBeforePoint(P21RingElement before,double to){
		List crossList = this.getCross(before, to);
		if(crossList == null || crossList.size() <= 1){
			return null;
		}
		//終始点が同一かもみなくては！！！（重複線やその点で回るとか考慮）
		if(CalcFunc.isEqual(this.getEndX(), this.getEndY(),
				before.getStartX(), before.getStartY(), to)){
			return null;
		}
		//始点以外で一番最初に見つかった点を返す。
		for(int i=0;i<crossList.size(); i++){
			if(crossList.get(i) instanceof SXFErrPoint){
				SXFErrPoint errPoint = (SXFErrPoint)crossList.get(i);
				// The shared start point is skipped, so the returned point is where the overlap
				// goes past the joint.
				if(!CalcFunc.isEqual(this.getStartX(), this.getStartY(), errPoint.getX(), errPoint.getY(), to)){
					return errPoint;
				}
			}
		}
		return null;
	}
	
	/**
	 * 直後の線と連続しているかを返します。 <BR>
	 * 
	 * @param after 直後の線データ
	 * @param to 距離 
	 * 
	 * @return true:連続している false:連続していない 
	 */
	public boolean isOnAfterPoint(P21RingElement after,double to){
		List crossList = this.getCross(after, to);
		if(crossList == null || crossList.size() <= 1){
			return false;
		}
		//始終点が同一かもみなくては！！！（重複線やその点で回るとか考慮）
		if(CalcFunc.isEqual(this.getStartX(), this.getStartY(),
				after.getEndX(), after.getEndY(), to)){
			return false;
		}
		return true;
	}
	
	/**
	 * 直後の線と連続していない場所を取得します。 <BR>
	 * 
	 * @param after 直後の線データ
	 * @param to 距離 
	 * 
	 * @return 交点 
	 */
	public SXFErrPoint getOnAfterPoint(P21RingElement after,double to){
		List crossList = this.getCross(after, to);
		if(crossList == null || crossList.size() <= 1){
			return null;
		}
		
		//始終点が同一かもみなくては！！！（重複線やその点で回るとか考慮）
		if(CalcFunc.isEqual(this.getStartX(), this.getStartY(),
				after.getEndX(), after.getEndY(), to)){
			return null;
		}
		//終点以外で一番最初に見つかった点を返す。
		for(int i=0;i<crossList.size(); i++){
			if(crossList.get(i) instanceof SXFErrPoint){
				SXFErrPoint errPoint = (SXFErrPoint)crossList.get(i);
				// The shared end point is skipped, the mirror of getOnBeforePoint.
				if(!CalcFunc.isEqual(this.getEndX(), this.getEndY(), errPoint.getX(), errPoint.getY(), to)){
					return errPoint;
				}
			}
		}
		return null;
	}
	
	/**
	 * 交差チェックをします。 <BR>
	 * 
	 * @param element 交差チェック対象の線データ
	 * @param to 距離 
	 * 
	 * @return true:交差する false:交差しない 
	 */
	public boolean isCross(P21RingElement element,double to){
		//直線との交差
		if(element instanceof P21Line){
			if(ArcFunc.isCross(element.getStartX(), element.getStartY(),
					element.getEndX(), element.getEndY(), this, to)){
				return true;
			}
		}
		
		//円弧との交差
		if(element instanceof P21Arc){
			if(ArcFunc.isCross(this, (P21Arc)element, to)){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 交点を取得します。 <BR>
	 * 
	 * @param element 交点を求める対象の線データ
	 * @param to 距離 
	 * 
	 * @return 交点 交差しない場合はnull 
	 */
	public List getCross(P21RingElement element,double to){
		
		//直線との交点
		if(element instanceof P21Line){
			if(ArcFunc.isCross(element.getStartX(), element.getStartY(),
					element.getEndX(), element.getEndY(), this, to)){
				List list = ArcFunc.getCross(element.getStartX(), element.getStartY(),
						element.getEndX(), element.getEndY(), this, to);
				// An empty list is turned into null, so callers need to check for null only.
				if(list == null || list.size() == 0){
					return null;
				}
				return list;
			}
		}
		
		//円弧との交点
		if(element instanceof P21Arc){
			if(ArcFunc.isCross(this, (P21Arc)element, to)){
				List list = ArcFunc.getCross(this, (P21Arc)element, to);
				if(list == null || list.size() == 0){
					return null;
				}
				return list;
			}
		}
		
		//交点は存在しない
		return null;
	}
	
	/**
	 * 円弧線データを反転させます。<BR>
	 */
	public void reverse(){
		//角度情報を反転させる
		this.direction = this.reverseDirection();
		// The angles are swapped and the direction flipped together, so the swept region stays the
		// same while start and end trade places; the shapes and points are then rebuilt so that
		// they match.
		double sAngle = this.getStartAngle();
		double eAngle = this.getEndAngle();
		this.startAngle = eAngle;
		this.endAngle 	= sAngle;
		this.arc2D_PIE = getArc2D(centerX,centerY,radius,direction,startAngle,endAngle,Arc2D.PIE);
		this.arc2D_OPEN = getArc2D(centerX,centerY,radius,direction,startAngle,endAngle,Arc2D.OPEN);
		this.x = getPoint(arc2D_PIE,direction,P21Arc.X);
		this.y = getPoint(arc2D_PIE,direction,P21Arc.Y);
	}

	// 方向を入れ替えます。
	private int reverseDirection()
	{
		// Any value other than 0 becomes 0, so an undefined direction ends up as direction 0 after
		// reverse.
		if(this.direction == 0){
			return 1;
		}else{
			return 0;
		}
	}
	
	//代表点の取得
	public double[] getRepresentationPoint() {
		return RepresentativePointUtil.getRepresentationPoint(this.getCenterX(),this.getCenterY(),
				this.getRadius(), this.getDirection(), this.getStartAngle(), this.getEndAngle());
	}
	
	
	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	/**
	 * 存在する角度なのかを判定します。
	 * 
	 * 
	 * @param angle
	 * @return true:存在見込みあり false:存在見込みなし
	 * @see ArcFunc#isInnerAngle(double,double,boolean,double)
	 */
	public boolean isInnerAngle(double angle){
		return ArcFunc.isInnerAngle(this.startAngle, this.endAngle, isDirectionNormal(), angle);
	}
	
	/**
	 * 円弧が正方向をしている時、true。逆方向をしている時、falseを返す。
	 * 
	 * @return true:正方向 false:逆方向
	 */
	public boolean isDirectionNormal(){
		if(this.direction == 0){
			return true;
		}else{
			return false;
		}
	}
	
	public double getPartsRatioX(){
		return this.sfigloc.getRatioX();
	}
	
	public double getPartsRatioY(){
		return this.sfigloc.getRatioY();
	}
	
	public double getM11() {
		return this.sfigloc.getM11();
	}
	public double getM12() {
		return this.sfigloc.getM12();
	}
	public double getM13() {
		return this.sfigloc.getM13();
	}
	public double getM21() {
		return this.sfigloc.getM21();
	}
	public double getM22() {
		return this.sfigloc.getM22();
	}
	public double getM23() {
		return this.sfigloc.getM23();
	}
}
