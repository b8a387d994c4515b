/*
 * Turns one elliptic arc into a polyline of control points. The constructor first splits the arc
 * at multiples of 90 degrees. It then computes points for each piece in a local frame that puts
 * the larger radius on the x axis, drops consecutive repeats, rotates and shifts the points by the
 * ellipse's rotation angle and centre, and finally applies the arc's 2x3 transform. These steps
 * must run in that order because each one rewrites controlPoints. The accessors and toP21Line read
 * the finished list, and divide does nothing.
 */
package sxf.loader.topology.arc;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import sxf.feature.EllipseArc;
import sxf.loader.model.P21EllipseArc;
import sxf.loader.model.P21Line;
import sxf.loader.util.ArcFunc;
import sxf.loader.util.CalcFunc;

/**
 * 楕円弧
 */
public class DivisibleEllipseArc extends DivisibleCurve {

	/*-----------------------------------------------
     * メンバー項目
     *-----------------------------------------------*/
	
	private P21EllipseArc p21EllipseArc;
	/**
	 * Holds the WkPoint values built by initControlPoints; slideAndRotate and applyPartsPotion
	 * replace them in place, and every accessor reads this list.
	 */
	private List controlPoints = new LinkedList();
	
	/*-----------------------------------------------
     * 定数
     *-----------------------------------------------*/
	
	private static final String PROPERTY_NAME = "/sxf/loader/application.properties";
	
	/**楕円弧を直線とみなす閾値*/
	private static final double ELLIPSE_ARC_TO_DIRECT_LINE;
	/**半径換算ルールを適用する楕円弧のサイズ*/
	private static final int ELLIPSE_RADIUS_FOR_RULE_DIVIDED_PER_ANGLE;
	/**角度の許容誤差*/
	private static final double LIB_ANGLE;
	private static final double NINETY = 90d;
	
	static {
		Properties prop;
		// Any failure here, including a missing resource or a missing key (which parses null), is
		// rethrown as ExceptionInInitializerError, so the class cannot load without all three
		// settings.
		try
		{
			prop = new Properties();
			prop.load(DivisibleEllipseArc.class.getResourceAsStream(PROPERTY_NAME));
			ELLIPSE_ARC_TO_DIRECT_LINE = 
				Double.parseDouble( prop.getProperty("ellipseArc.divide.line") );
			ELLIPSE_RADIUS_FOR_RULE_DIVIDED_PER_ANGLE = 
				Integer.parseInt( prop.getProperty("ellipseArc.divide.radius") );
			LIB_ANGLE = 
				Double.parseDouble( prop.getProperty("tolerance.lib.angle") );
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/*-----------------------------------------------
     * コンストラクタ
     *-----------------------------------------------*/
	
	public DivisibleEllipseArc(P21EllipseArc ellipseArc)
	{
		this.p21EllipseArc = ellipseArc;
		// p21EllipseArc must be set first, because initControlPoints and the later steps read its
		// ratios, centre, rotation and matrix.
		initControlPoint(ellipseArc);
	}
	
	/*-----------------------------------------------
     * 初期化関係
     *-----------------------------------------------*/
	
	/**
     * コントロールポイントを初期化する。
     *
     * @param arc 楕円弧
     */
    private void initControlPoint( P21EllipseArc arc )
    {
    	//楕円弧を９０度単位で分割する
    	List arcList = divideEllipseArc(arc);
    	//分割した結果から楕円の制御点を計算する
    	initControlPoints(arcList);
    	//編集：ローカル座標を回転・平行移動させる
    	slideAndRotate();
    	//編集：拡大縮小する。
    	applyPartsPotion();
    }
    
    /**
     * 楕円弧を９０度単位で分割する。
     * @param arc 楕円弧
     * @return List
     * 
     */
    private List divideEllipseArc( P21EllipseArc arc )
    {
    	//分割数
    	int d = getDivisibleCount(arc);
    	//楕円弧の向き
    	boolean normal = arc.getDirection() == 0;
    	//分割して返す
    	List result = getList(arc,normal,d,arc.getStartAngle(),arc.getEndAngle());
    	return result;
    }
    
    /**
     * 楕円弧を９０度単位で分割する分割数を求める。
     * @param arc 楕円弧
     * @return int 分割数
     */
    public static int getDivisibleCount(P21EllipseArc arc)
    {
    	//初期化
    	double startAngle;
    	//向きを考慮して、起点を仕入れる
    	if(arc.isDirectionNormal())
    	{
    		// For a reversed arc the count starts from the end angle, so in both directions the
    		// sweep is added forward from the chosen start.
    		startAngle = arc.getStartAngle();
    	}
    	else
    	{
    		startAngle = arc.getEndAngle();
    	}
    	// The end may pass 360, which is why the interval table below runs up to 720.
    	double endAngle = startAngle + ArcFunc.getAngle(arc);
    	//楕円弧を分割していく
    	double[] ANGLES = 
    		{0,90,180,270,360,450,540,630,720};
    	int d = 0;
    	// Each of the eight quarter intervals adds one piece when exactly one end lies strictly
    	// inside it, or when the arc crosses it wholly (its midpoint lies strictly between start
    	// and end). E.g. start 30 with an angle of 170 gives end 200: [0,90] and [180,270] each
    	// hold one end and [90,180] has its midpoint 135 inside, so d is 3.
    	for(int i = 1;i<ANGLES.length;i++)
    	{
    		//楕円弧の範囲を判断していく
    		double lower = ANGLES[i-1];
    		double upper = ANGLES[i];
    		boolean isInStart = containRange( startAngle, lower, upper );
    		boolean isInEnd = containRange( endAngle,lower,upper );
    		//既存の1区間に含まれるの場合、分割は発生しない
    		if(isInStart && isInEnd)
    		{
    			// Both ends inside the same interval means the arc never reaches a multiple of 90,
    			// so it stays one piece.
    			return  1;
    		}
    		//始点/終点のみ含まれる場合、分割数＋１
    		if(isInStart != isInEnd)
    		{
    			d = d + 1;
    		}
    		//両方とも含まれない場合、気をつける
    		else
    		{
    			// An end lying on a boundary counts as outside both neighbouring intervals, so
    			// this midpoint test is what counts 0 to 90 as one piece.
    			double middle = (upper+lower)/2;
    			//区間の中にある場合、分割数＋１
    			if(startAngle < middle
    				&& middle < endAngle)
    			{
    				d = d + 1;
    			}
    		}
    	}
    	return d;
    }
    /**
     * 区間の中かを判断する
     * @param angle 判断される角度
     * @param lower 下限
     * @param upper 上限
     */
    private static boolean containRange(double
    		angle,double lower, double upper)
    {
    	//下限に等しい場合、含まれないにする
    	if(CalcFunc.isEqualfordouble(angle,lower,LIB_ANGLE))
    	{
    		// An angle within LIB_ANGLE of a bound counts as lying on the boundary, not inside the
    		// interval.
    		return false;
    	}
    	//上限に等しい場合、含まれないにする
    	else if(CalcFunc.isEqualfordouble(angle,upper,LIB_ANGLE))
    	{
    		return false;
    	}
    	else if (lower < angle && angle < upper)
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    /***
     * 楕円弧を分割する
     * @param org 楕円弧
     * @param normal 楕円弧の回転方式
     * @param num 分割数
     * @param startAngle 始点角度
     * @param endAngle 終点角度
     * @return List 分割した結果楕円弧
     */
    private List getList(P21EllipseArc org,boolean normal,int
    		num,double startAngle,double endAngle){
    	//初期化            
    	List result = new LinkedList();
    	//tmpは途中点を示す
    	double tmp = startAngle;
    	//分割数が0場合には仕事しない。
    	for(int i=1;i<=num;i++)
    	{
    		//楕円弧をコピーする
    		P21EllipseArc arc = copyArc(org);
    		//今分割した結果には、開始点があるのか。
    		if(i==1)
    		{
    			//開始点に変更する
    			arc.setStartAngle(startAngle);
    		}
    		//開始点がない場合、開始点をつくる
    		else
    		{
    			//前後90度の角度を計算する
    			arc.setStartAngle(closeNinetyAngle(tmp,normal));
    			//前後90度を足す
    			if(normal)
    			{
    				// Stepping tmp by 90 moves it into the next quarter, so closeNinetyAngle
    				// returns the following boundary.
    				tmp = tmp + NINETY;
    			}
    			else
    			{
    				tmp = tmp - NINETY;
    			}
    		}
    		//終点は、最終分割か
    		if(i==num)
    		{
    			//終点に変更する
    			arc.setEndAngle(endAngle);
    		}
    		//終点がないの場合
    		else
    		{
    			// tmp lags one step behind. For a normal arc from 30 to 200 with num 3 the pieces
    			// are 30-90, 90-180 (tmp 120) and 180-200, so consecutive pieces share their
    			// boundary angles.
    			arc.setEndAngle(closeNinetyAngle(tmp,normal));
    		}
    		//結果に追加する
    		result.add(arc);
    		
    	}
    	// Empty when num is 0.
    	return result;
    }
    
    
    /**
     * object属性をコピーする。 
     *@return  コピーした楕円弧
     */
    private P21EllipseArc copyArc(P21EllipseArc org)
    {
    	//初期化
    	EllipseArc target = new EllipseArc();
    	//座標をコピーする
    	target.setCenterX(org.getCenterX());
    	target.setCenterY(org.getCenterY());
    	//楕円弧の向きをコピーする
    	target.setDirection(org.getDirection());
    	//X方向半径
    	target.setRadiusX(org.getRadiusX());
    	//Y方向半径
    	target.setRadiusY(org.getRadiusY());
    	//回転角
    	target.setRotationAngle(org.getRotationAngle());
    	// getList sets the start and end angles. The parts ratio and transform are not copied,
    	// because initControlPoints and applyPartsPotion read them from p21EllipseArc.
    	return new P21EllipseArc(target);
    }
    /**
     * 楕円弧の始点角度/終点角度から、前後90度複製した角度を求める。
     * <br>楕円弧の向きがnormalの場合、前方90度に、ある他の場合後方90度に
     * <br>
     * @param angle 角度
     * @param normal 楕円弧の向き
     * @return double
     */
    private double closeNinetyAngle( double angle, boolean normal )
    {
    	//回転結果
    	double result = 0;

    	// For a normal arc this returns the next multiple of 90 strictly above angle, and values
    	// from 270 up wrap to 0; e.g. 90 gives 180. For a reversed arc, positive angles map to the
    	// multiple of 90 at or below them (200 gives 180, 90 gives 90), and negative ones map as
    	// -100 giving 180.
    	if(normal)
    	{
    		//前方90度に
    		if(angle < 90)
    		{
    			result = 90;
    		}
    		else if(angle < 180)
    		{
    			result = 180;
    		}
    		else if(angle < 270)
    		{
    			result = 270;
    		}
    		//pi*2
    		else if(angle<360)
    		{
    			result = 0;
    		}
    		else
    		{
    			result = 0;
    		}
    	}
    	else if(! normal)
    	{
    		//後方に
    		//pi*3/2
    		if(angle<=-270)
    		{
    			result = 0;
    		}
    		else if(angle <= -180)
    		{
    			result = 90;
    		}
    		else if(angle <= -90)
    		{
    			result = 180;
    		}
    		else if(angle <= 0)
    		{
    			result = 270;
    		}
    		//pi*2
    		else if(angle<90)
    		{
    			result = 0;
    		}
    		else if(angle<180)
    		{
    			result = 90;
    		}
    		else if(angle<270)
    		{
    			result = 180;
    		}
    		else if(angle<360)
    		{
    			result = 270;
    		}
    		else
    		{
    			result = 0;
    		}
    	}
    	return result;
    }
    /**
	 * 楕円弧の始点角度/終点角度から、対応する位置に制御点を計算する。
	 * @param arcList 分割した楕円弧
	 */
	public void initControlPoints(List arcList)
	{
		/**
		 * 楕円の拡大率
		 * <br>楕円弧の拡大率はＸ方向とＹ方向に異なる場合、大きい拡大率を採用する
		 */
		double partsRatio = 1.0;
		// Using the larger ratio makes the chord and radius thresholds be checked at the larger
		// scale.
		if(p21EllipseArc.getPartsRatioX() >= p21EllipseArc.getPartsRatioY())
		{
			partsRatio = p21EllipseArc.getPartsRatioX();
		}
		else
		{
			partsRatio = p21EllipseArc.getPartsRatioY();
		}
		/**
		 * 楕円の半径
		 * <br>大きい半径 × 拡大率
		 */
		double radius = 1.0;
		// E.g. radii 10 and 4 with ratio 2 give radius 20.
		if (p21EllipseArc.getRadiusX() > p21EllipseArc.getRadiusY())
		{
			radius = p21EllipseArc.getRadiusX() * partsRatio;
		}
		else
		{
			radius = p21EllipseArc.getRadiusY() * partsRatio;
		}
		//楕円弧の向き
		boolean normal = (p21EllipseArc.getDirection() == 0);
		//一番目から楕円弧をチェック	
		Iterator it = arcList.iterator();
		// Pieces are appended in list order, so the shared end of one piece and the start of the
		// next appear twice until slideAndRotate removes the repeat.
		while(it.hasNext())
		{
			// A chord no longer than ELLIPSE_ARC_TO_DIRECT_LINE becomes two points. A small
			// ellipse adds a single midpoint only when the piece spans about 45 degrees or more.
			// Otherwise the piece is sampled at division angles.
			P21EllipseArc arc = (P21EllipseArc)it.next();
			//初期化
			List tmp = new ArrayList();
			//角度を計算する
			double angle = ArcFunc.getAngle(arc);
			//始点終点間の長さを計算する（始点終点の座標はtmpに追加される）
			double length = getLength(arc,tmp)*partsRatio;
			//分割しない判断
			if(length <= ELLIPSE_ARC_TO_DIRECT_LINE)
			{
				//直線として作成する
				controlPoints.add(tmp.get(0));
				controlPoints.add(tmp.get(1));
				continue;
			}
			//半径小ルールを適用
			else if(radius < ELLIPSE_RADIUS_FOR_RULE_DIVIDED_PER_ANGLE)
			{
				//楕円弧の始点を制御点として登録する
				controlPoints.add(tmp.get(0));
				//楕円弧の角度が４５度以上の場合、分割点を追加する。
				if(45-LIB_ANGLE <= angle)
				{
					//分割点の角度に対し、ＸＹを計算し、制御点として登録する
					double divAngle = getDivAngle(angle,arc,normal);
					// getXcoordinate intersects the ellipse with the ray at divAngle, whereas getX
					// scales the cosine by the larger radius.
					double x = getXcoordinate(arc,divAngle);
					double y = getYcoordinate(arc,x);
					controlPoints.add(new WkPoint(x,y));
				}
				//楕円弧の終点を制御点として登録する。
				controlPoints.add(tmp.get(1));
				continue;
			}
			//分割ルールを適用
			else
			{
				//分割数を計算
				//半径から楕円弧角度より、楕円弧長さを計算
				double largeRadiuslength = ArcFunc.getCommonAngleLength(radius, angle);

				//楕円の拡大率を考慮し、分割幅を計算
				double pitch = ArcFunc.getDivisionWidth(radius);
				//分割数を計算
				int divisionCount= 
					(int)(largeRadiuslength / pitch);
				//切り捨てたので、ここで+1
				if(( pitch * divisionCount) < length){
					// The rounded-down count gets one more when count times pitch falls short of
					// the scaled chord; e.g. an arc length of 25 and a pitch of 10 give 2, and
					// since 2*10 is less than a chord of 24, the count becomes 3.
					divisionCount = divisionCount + 1;
				}
				//分割角度を計算
				double[] angles = ArcFunc.calcDivisionAngles(
						arc.getStartAngle(),
						arc.getEndAngle(),
						arc.getDirection() == 0,divisionCount);
				//分割角度ＸＹを計算し
				for( int i = 0; i < angles.length ;i++)
				{
					// The X comes from the cosine times the larger radius, and the Y is the
					// ellipse's Y at that X.
					double x = getX(arc,angles[i]);
					double y = getYcoordinate(arc,x);
					//制御点として登録する
					controlPoints.add(new WkPoint(x,y));
				}
			}
		}	
	}
		
	/**
	 * 楕円の制御点を計算するための、分割後楕円の
	 * 分割点に対する途中点の角度を計算する。
	 * @param angle 90度以内の楕円弧角度
	 * @param arc 楕円弧
	 * @param normal 楕円弧の回転の方向
	 * @return 途中点の角度
	 */
	private double getDivAngle(double angle,P21EllipseArc arc,boolean normal)
	{
		//初期化
		double divAngle = 0;
		//回転方式に対し、角度をチェックして、divAngleを求る。
		if(normal)
		{ 
			// Adds half the sweep to the start and wraps into 0..360. E.g. start 350 with angle
			// 40, normal, gives 370 and then 10; start 10 with angle 40, reversed, gives -10 and
			// then 350.
			divAngle = arc.getStartAngle()+angle/2;
			if( 360 <= divAngle ){
				divAngle = divAngle -360;
			}
		}
		else
		{ 
			divAngle = arc.getStartAngle()-angle/2;
			if(0 > divAngle ){
				divAngle = divAngle + 360;
			}
		}
		return divAngle;
	}
	/**
	 * 楕円弧の始点座標/終点座標から直線長さを求る。
	 * <br>引数の点配列に始点座標/終点座標を追加する。
	 * @param arc 楕円弧
	 * @param coordinates 始点座標/終点座標を追加するリスト
	 * @return 始点終点間の直線長さ
	 */
	private double getLength(P21EllipseArc arc,List coordinates){
		
		//始点ＸＹを計算する
		double x1 = getX(arc,arc.getStartAngle());
		// The ends are appended to coordinates in start, end order, which initControlPoints relies
		// on through get(0) and get(1).
		double y1 = getYcoordinate(arc,x1);
		//終点ＸＹを計算する
		double x2 = getX(arc,arc.getEndAngle());
		double y2 = getYcoordinate(arc,x2);
		//座標を登録する
		coordinates.add(new WkPoint(x1,y1));
		coordinates.add(new WkPoint(x2,y2));
		//始点終点間の長さを返す
		return Point2D.distance(x1,y1,x2,y2);
	}
	/**
	 * 指定の角度でのＸを計算する。			
	 * @param arc 楕円弧
	 * @param degree 角度
	 * @return Ｘ
	 */
	private double getX( P21EllipseArc arc , double degree )
	{ 
		//角度をラジアンに変換する
		double radian = Math.toRadians(degree);	
		//特殊角度が９０度の場合、
		//Ｘが常に０を返す
		if((90 - LIB_ANGLE <= degree && degree <=
				90 + LIB_ANGLE) || (270 - LIB_ANGLE <=
						degree && degree <= 270 + LIB_ANGLE))
		{
			// Within LIB_ANGLE of 90 or 270 the X is forced to exactly 0.
			return 0;
		}
		else{
			//大きい半径の設定
			double a;
			if (arc.getRadiusX() > arc.getRadiusY())
			{
				// The larger radius is used whichever axis it belongs to, since the local frame
				// puts the major axis on x.
				a = arc.getRadiusX();
			}
			else
			{
				a = arc.getRadiusY();
			}
			//Ｘを計算	
			double x = Math.cos(radian)*a;
			return x;
		}
	}
	/**
	 * 指定の角度でのＸを計算する。			
	 * @param arc 楕円弧
	 * @param degree 角度
	 * @return Ｘ
	 */
	private double getXcoordinate( P21EllipseArc arc , double degree )
	{
		//大軸小軸の設定
		double a,b;
		if (arc.getRadiusX() > arc.getRadiusY())
		{
			a = arc.getRadiusX();
			b = arc.getRadiusY();
		}
		else
		{
			a = arc.getRadiusY();
			b = arc.getRadiusX();
		}
		//特殊角度が９０度の場合、
		//Ｘが常に０を返す
		if((90 - LIB_ANGLE <= degree && degree <=
			90 + LIB_ANGLE) || (270 - LIB_ANGLE <=
					degree && degree <= 270 + LIB_ANGLE))
		{
			return 0;
		}
		else{
			//tanを求める
			double tan;
			//45度の場合
			if(45 - LIB_ANGLE <= degree && degree <=
				45 + LIB_ANGLE || 225 - LIB_ANGLE <=
					degree && degree <= 225 + LIB_ANGLE)
			{
				// Near 45, 135, 225 and 315 the tangent is fixed to plus or minus one; the 135 and
				// 315 ranges only reach up to the exact angle.
				tan = 1;
			}
			else if(135 - LIB_ANGLE <= degree && degree <=
					135 || 315 - LIB_ANGLE <=
						degree && degree <= 315
					)
			{
				tan = -1;
			}
			else
			{
				// The result is the X where the line y = x*tan meets x²/a²+y²/b²=1, i.e.
				// ab/sqrt(b²+a²tan²); e.g. a=2, b=1 at 45 degrees gives 2/sqrt(5).
				double theta = Math.toRadians(degree);
				tan = Math.tan( theta );
			}
			//Ｘを計算	
			double x = ( a * b ) / Math.pow( (Math.pow( b, 2.0 ) + Math.pow( a, 2.0 )
					* Math.pow( tan, 2.0 )) , 0.5 );
			//第２・第３象限の場合、符号を反転する
			if(90 + LIB_ANGLE <degree && degree < 270 - LIB_ANGLE )
			{
				// x minus 2x negates x, placing the point left of the centre for angles strictly
				// between about 90 and 270.
				x = x - 2*x; 
			}
			return x;
		}
	}
	/**
	 * 指定Ｘ座標でのＹを計算する。				
	 * @param arc 楕円弧
	 * @param x Ｘ座標
	 * @return Ｙ
	 */
	private double getYcoordinate( P21EllipseArc arc , double x  )
	{
		//大軸小軸の設定
		double a,b;
		if (arc.getRadiusX() > arc.getRadiusY())
		{
			a = arc.getRadiusX();
			b = arc.getRadiusY();
		}
		else
		{
			a = arc.getRadiusY();
			b = arc.getRadiusX();
		}
		//Ｙを計算
		double y = ( b * Math.pow( (Math.pow( a, 2.0 ) - Math.pow( x, 2.0 )) , 0.5 ) ) / a;
		//始点角度と終点角度が180～ 360範囲の場合、符号を反転する
		if((180 - LIB_ANGLE <= arc.getStartAngle() && 
				arc.getStartAngle() <= 360 || arc.getStartAngle()==0) &&
				(180 - LIB_ANGLE <= arc.getEndAngle() && 
				arc.getEndAngle() <= 360  || arc.getEndAngle() ==0))
		{
			// y is computed as the non-negative value b*sqrt(a²-x²)/a. It is negated only when
			// both the piece's start and end lie in 180..360 or equal 0 (e.g. the piece 270 to 0),
			// so the sign is decided per piece. This relies on getList keeping each piece inside
			// one 90 degree band.
			y = y - 2*y;
		}
		return y;
	}
	/**
	 * ローカル座標を回転・平行移動させる。
	 */
	private void slideAndRotate(){
		//制御点が無い場合は無視する
		if(controlPoints.isEmpty()){
			// Returning here also keeps a null prev from being added below.
			return;
		}
		//楕円のＸＹとθを仕入れ
		double centerX = p21EllipseArc.getCenterX();
		double centerY = p21EllipseArc.getCenterY();
		double theta = Math.toRadians(p21EllipseArc.getRotationAngle());

		//分割した楕円弧の座標が重複するため、重複座標を削除する
		List tmp = new LinkedList();
		//初期化
		WkPoint prev = null;
		Iterator it = controlPoints.iterator();
		while(it.hasNext())
		{
			WkPoint pt = (WkPoint)it.next();
			//一番目
			if(prev == null)
			{
				prev = pt;
				continue;
			}
			// A point is kept only when it differs from the next one, so for A, A, B the second A
			// and B survive; the last point is added after the loop.
			if(!pt.isEqualPoint(prev,0))
			{
				tmp.add(prev);
			}
			prev = pt;
		}
		tmp.add(prev);
		//重複削除後の置き換え
		controlPoints = tmp;
		//回転行列からＸＹを回転させる
		for(int i=0;i<controlPoints.size();i++){
			//繋ぐ点を仕入れる
			WkPoint pt = (WkPoint)controlPoints.get(i);
			//回転後Ｘ
			double rotateX = pt.getX()*Math.cos(theta)-pt.getY()*Math.sin(theta);
			//回転後Ｙ
			double rotateY = pt.getX()*Math.sin(theta)+pt.getY()*Math.cos(theta);
			//楕円中心を使い、平行移動	
			double newX = rotateX+ centerX;
			double newY = rotateY+ centerY;
			// Rotates by the ellipse's rotation angle about the local origin, then translates to
			// the centre; e.g. (1,0) rotated 90 degrees about centre (5,5) becomes about (5,6).
			WkPoint nPt = new WkPoint(newX,newY);
			controlPoints.set(i,nPt);
		}
	}
	/**
	 * 変換行列からＸＹを移動させる。
	 */
	private void applyPartsPotion()
	{
		//変換行列の要素を仕入れる
		double m11 = p21EllipseArc.getM11();
		double m12 = p21EllipseArc.getM12();
		double m13 = p21EllipseArc.getM13();
		double m21 = p21EllipseArc.getM21();
		double m22 = p21EllipseArc.getM22();
		double m23 = p21EllipseArc.getM23();
		//変換行列からＸＹを移動させる
		for(int i=0;i<controlPoints.size();i++)
		{
			//繋ぐ点を仕入れる
			WkPoint pt = (WkPoint)controlPoints.get(i);
			//変換する
			double newX = m11*pt.getX()+m12*pt.getY()+m13;
			// Applies x' = m11x+m12y+m13 and y' = m21x+m22y+m23 to the rotated, translated points;
			// e.g. m11=m22=2 with zero offsets doubles every coordinate.
			double newY = m21*pt.getX()+m22*pt.getY()+m23;
			//変換後の置き換え
			WkPoint nPt = new WkPoint(newX,newY);
			controlPoints.set(i,nPt);
		}
	}
	private WkPointAngle getBegin()
	{
		return (WkPointAngle)controlPoints.get(0);
	}
	private WkPointAngle getEnd()
	{
		return (WkPointAngle)controlPoints.get(controlPoints.size()-1);
	}
	
	/*-----------------------------------------------
     * パブリックメソッド
     *-----------------------------------------------*/
	
	public void divide(DivisibleCurve curve, double to)
	{
		//何もしない
	}

	/*-----------------------------------------------
     * インターフェース実装
     *-----------------------------------------------*/
	public WkPoint[] getControlPoints()
	{
		// Returns a new array on each call; it holds the same WkPoint objects as the list.
		return (WkPoint[])controlPoints.toArray( new WkPoint[controlPoints.size()] );
	}
	public WkPoint getEndPoint()
	{
		// Throws IndexOutOfBoundsException when no points were produced, e.g. when the split count
		// was 0; getStartPoint behaves the same.
		return (WkPoint)controlPoints.get(controlPoints.size()-1);
	}
	public WkPoint getStartPoint()
	{
		return (WkPoint)controlPoints.get(0);
	}
	public P21Line toP21Line()
	{
		//初期化
		double[] x = new double[ controlPoints.size() ];
		double[] y = new double[ controlPoints.size() ];
		for(int i=0;i<controlPoints.size();i++)
		{
			WkPoint pt = (WkPoint)controlPoints.get(i);
			x[i] = pt.getX();
			y[i] = pt.getY();
		}
		// Builds one P21Line through all control points in order.
		P21Line line = new P21Line(x,y);
		return line;
	}
}
