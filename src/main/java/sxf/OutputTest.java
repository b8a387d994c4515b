/*
 * Writes a sample drawing file through static SXFAPIWrapper calls, with test setting the order:
 * open the file, write the layer, colour, line type, width and font tables, write closed outlines,
 * write a named figure holding lines, arcs, hatches, text, a spline and a circle, then a sheet and
 * a placement of that figure, and close. Each write helper fills one model object with the fixed
 * style numbers below, hands it to the matching wrapper call, and prints the popped error record
 * when that call returns a negative value. The helpers that return the wrapper's code let later
 * calls refer to earlier records: test keeps each writeCCurve result and passes it to a hatch
 * writer as an exterior or interior id.
 */
package sxf;

import sxf.assembly.CcurveOrg;
import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;
import sxf.feature.AngularDimension;
import sxf.feature.Arc;
import sxf.feature.Balloon;
import sxf.feature.Circle;
import sxf.feature.DiameterDimension;
import sxf.feature.Dimension;
import sxf.feature.DrawingAttribute;
import sxf.feature.Ellipse;
import sxf.feature.EllipseArc;
import sxf.feature.ExternallyDefinedHatch;
import sxf.feature.ExternallyDefinedSymbol;
import sxf.feature.FillAreaColorHatch;
import sxf.feature.FillAreaStyleHatch;
import sxf.feature.FillAreaStyleTilesHatch;
import sxf.feature.Hatch;
import sxf.feature.Label;
import sxf.feature.Line;
import sxf.feature.LinearDimension;
import sxf.feature.PointMarker;
import sxf.feature.Polyline;
import sxf.feature.RadiusDimension;
import sxf.feature.Sfigloc;
import sxf.feature.Spline;
import sxf.feature.Text;
import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;
import sxf.table.TextFont;

public class OutputTest {

	/**
	 * Fixed style numbers shared by every helper that sets color, width, line type or font, so all
	 * features written here share one look; changing a value changes every feature that uses it.
	 */
	private static final int COLOR_RED = 2;
	private static final int LINE_WIDTH = 1;
	private static final int LINE_TYPE = 1;
	private static final int FONT = 1;

	/**
	 * The path is relative, so the file is created in the process's working directory.
	 */
	public static void main(String[] args){
		String fileName = "./outputTest.p21";
		new OutputTest().test(fileName);
	}

	/**
	 * Calls must stay in this order: open before any write, tables before features, the figure's
	 * writes between writeSfigorg and writeSheet, and close last.
	 */
	public void test(String fileName){

		final String FG = "部分図";
		final String[] layerNames = new String[]{"C-STR-STRZ-WALL", "C-BMK-BMKZ-KMPOST"};
		final int LAYER1 = 1;
		final int LAYER2 = 2;

		open(fileName);
		writeTable(layerNames);

		// 外部形状定義
		int color_o = writeCCurve();
		// A closed square from (20,20) to (30,30); the first point is repeated as the fifth so the
		// outline closes, and writePolyline records five points from x.length.
		double[] x = new double[]{20, 30, 30, 20, 20};
		double[] y = new double[]{20, 20, 30, 30, 20};
		writePolyline(2, x, y);

		// 内部形状定義(1)
		int color_i1 = writeCCurve();
		// The square 24..26 lies inside the outer 20..30 square, so color_i1 can serve as a hole
		// of color_o.
		x = new double[]{24, 26, 26, 24, 24};
		y = new double[]{24, 24, 26, 26, 24};
		writePolyline(2, x, y);

		// 内部形状定義(2)
		int color_i2 = writeCCurve();
		// A strip from x 22 to 28 and y 21 to 22, also inside the outer square, used as the second
		// hole.
		x = new double[]{22, 28, 28, 22, 22};
		y = new double[]{21, 21, 22, 22, 21};
		writePolyline(2, x, y);

		// 外部形状定義 線種
		int style_o = writeCCurve();
		// A separate 90 by 30 rectangle, used only as the exterior of the line-style hatch.
		x = new double[]{10, 100, 100, 10, 10};
		y = new double[]{50, 50, 80, 80, 50};
		writePolyline(2, x, y);

		// 外部形状定義 外部定義タイル
		int tile_o = writeCCurve();
		// Same width as the rectangle above but placed at y 90..120 so the tile hatch does not
		// overlap it.
		x = new double[]{10, 100, 100, 10, 10};
		y = new double[]{90, 90, 120, 120, 90};
		writePolyline(2, x, y);

		// The same FG name is passed to writeSfigLocate near the end, which ties the placement to
		// this figure.
		writeSfigorg(FG, 2);

		writeLine(LAYER1, 10, 10, 15, 20);
		writeArc(2, 50, 20, 10, 0, 90);
		writeEllipseArc(2, 80, 20, 10, 10, 0, 90);

		// Two interior ids make setHatch record a count of 2.
		writeFillColor(1, color_o, new int[]{color_i1, color_i2});

		// An empty array gives a count of 0 while still passing a non-null array.
		writeFillStyle(1, style_o, new int[0]);

		// A null interior list is allowed: setHatch records a count of 0 and passes null on.
		writeFillPattern(1, tile_o, null);

		writeText(1, "もじ", 50, 10);
		writeSpline(1, new double[]{10, 20, 40, 30}, new double[]{10, 20, 10, 10});
		writeCircle(1, 50, 10, 5);
		// The sheet is written after every figure feature and before the placement of FG.
		writeSheet();
		// Places FG at the origin with ratio 1 in both axes and angle 0.
		writeSfigLocate(FG);
		close();
	}

	/**
	 * Failure is only printed; nothing is thrown or returned, so the caller keeps going after a
	 * failed open.
	 */
	public void open(String fileName){
		OpenInfo openInfo = new OpenInfo();
		openInfo.setFileName(fileName);
		openInfo.setRwFlag(OpenInfo.OPEN_FLG_WRITE);
		openInfo.setLevel(OpenInfo.OPEN_LEVEL_2);
		openInfo.setMode(OpenInfo.OPEN_MODE_AP202);
		// Both tolerances are set to the same value of 1E-5.
		openInfo.setTolerance(1E-5);
		openInfo.setTolerance2(1E-5);
		openInfo.setAuthor("author");
		openInfo.setOrganization("orgname");
		openInfo.setTransName("transname");
		int retSXF = SXFAPIWrapper.sxfOpen(openInfo);

		if(retSXF < 0){
			popMessage();
		}
	}

	public void close(){
		SXFAPIWrapper.sxfClose();
	}

	/**
	 * An empty record is filled by sxfPopMsg and then printed through its toString.
	 */
	public void popMessage(){
		SXFErrorRec errorRec = new SXFErrorRec();
		SXFAPIWrapper.sxfPopMsg(errorRec);
		System.out.println(errorRec);
	}

	/**
	 * Writes one visible layer per name in array order, then a single colour, line type, width of
	 * 0.13 and font entry; each failure is printed and the remaining entries are still written.
	 */
	public void writeTable(String[] layerNames) {
		for (int i = 0; i < layerNames.length; i++) {
			Layer layer = new Layer();
			layer.setName(layerNames[i]);
			layer.setLflag(Layer.LAYER_VISIBLE);
			if(SXFAPIWrapper.sxfWriteTableLayer(layer) < 0){
				popMessage();
			}
		}

		PredefinedColour preColor = new PredefinedColour();
		preColor.setName("red");
		if(SXFAPIWrapper.sxfWriteTablePredefinedColour(preColor) < 0){
			popMessage();
		}

		PredefinedLinetype preLineType = new PredefinedLinetype();
		preLineType.setName("continuous");
		if(SXFAPIWrapper.sxfWriteTablePredefinedLinetype(preLineType) < 0){
			popMessage();
		}

		LineWidth lineWidth = new LineWidth();
		lineWidth.setWidth(0.13);
		if(SXFAPIWrapper.sxfWriteTableLineWidth(lineWidth) < 0){
			popMessage();
		}

		TextFont textFont = new TextFont();
		textFont.setName("ＭＳ 明朝-6.0-2.0");
		if(SXFAPIWrapper.sxfWriteTableTextFont(textFont) < 0){
			popMessage();
		}
	}

	/**
	 * Writes a 200 by 200 sheet; orient and type are passed as plain numbers.
	 */
	public void writeSheet(){
		Sheet sheet = new Sheet();
		sheet.setName("用紙");
		sheet.setOrient(1);
		sheet.setType(9);
		sheet.setX(200);
		sheet.setY(200);

		if(SXFAPIWrapper.sxfWriteAssemblySheet(sheet) < 0){
			popMessage();
		}
	}

	/**
	 * type goes straight into the figure's flag; name is what a later Sfigloc uses to refer back
	 * to this figure.
	 */
	public void writeSfigorg(String name, int type){
		Sfigorg sfigorg = new Sfigorg();
		sfigorg.setFlag(type);
		sfigorg.setName(name);

		if(SXFAPIWrapper.sxfWriteAssemblySfigorg(sfigorg) < 0){
			popMessage();
		}
	}

	/**
	 * Places the named figure at (0,0) with unit ratios and no rotation, so its coordinates are
	 * used as written.
	 */
	public void writeSfigLocate(String name){
		Sfigloc sfigloc = new Sfigloc();
		sfigloc.setName(name);
		sfigloc.setRatioX(1);
		sfigloc.setRatioY(1);
		sfigloc.setX(0);
		sfigloc.setY(0);
		sfigloc.setAngle(0);
		if(SXFAPIWrapper.sxfWriteFeatureSfigloc(sfigloc) < 0){
			popMessage();
		}
	}

	/**
	 * Writes a square marker at scale 1 with no rotation at (x, y).
	 */
	public void writePoint(int layer, double x, double y){
		PointMarker pointMarker = new PointMarker();
		pointMarker.setColor(COLOR_RED);
		pointMarker.setLayer(layer);
		pointMarker.setMarkerCode(PointMarker.SQUARE);
		pointMarker.setRotateAngle(0);
		pointMarker.setScale(1);
		pointMarker.setStartX(x);
		pointMarker.setStartY(y);
		if(SXFAPIWrapper.sxfWriteFeaturePointMarker(pointMarker) < 0){
			popMessage();
		}
	}


	public void writeLine(int layer, double x1, double y1, double x2, double y2){
		Line line = new Line();
		line.setColor(COLOR_RED);
		line.setLayer(layer);
		line.setLineWidth(LINE_WIDTH);
		line.setType(LINE_TYPE);
		line.setStartX(x1);
		line.setStartY(y1);
		line.setEndX(x2);
		line.setEndY(y2);
		if(SXFAPIWrapper.sxfWriteFeatureLine(line) < 0){
			popMessage();
		}
	}

	/**
	 * Direction is fixed at 0; the angles are passed through unchanged, and test passes 0 and 90.
	 */
	public void writeArc(int layer, double x, double y, double radius, double startAngle, double endAngle){
		Arc arc = new Arc();
		arc.setLayer(layer);
		arc.setColor(COLOR_RED);
		arc.setLineWidth(LINE_WIDTH);
		arc.setDirection(0);
		arc.setType(LINE_TYPE);
		arc.setCenterX(x);
		arc.setCenterY(y);
		arc.setRadius(radius);
		arc.setStartAngle(startAngle);
		arc.setEndAngle(endAngle);
		if(SXFAPIWrapper.sxfWriteFeatureArc(arc) < 0){
			popMessage();
		}
	}

	/**
	 * Same settings as writeArc plus separate x and y radii and a fixed rotation of 0.
	 */
	public void writeEllipseArc(int layer, double x, double y,
			double radiusX, double radiusY, double startAngle, double endAngle){
		EllipseArc arc = new EllipseArc();
		arc.setLayer(layer);
		arc.setColor(COLOR_RED);
		arc.setLineWidth(LINE_WIDTH);
		arc.setDirection(0);
		arc.setType(LINE_TYPE);
		arc.setCenterX(x);
		arc.setCenterY(y);
		arc.setRadiusX(radiusX);
		arc.setRadiusY(radiusY);
		arc.setStartAngle(startAngle);
		arc.setEndAngle(endAngle);
		arc.setRotationAngle(0);
		if(SXFAPIWrapper.sxfWriteFeatureEllipseArc(arc) < 0){
			popMessage();
		}
	}

	/**
	 * Height 20, width 100 and spacing 5 are fixed whatever the length of str, unlike
	 * setDimension, which sizes the width from the string; the wrapper's code is returned,
	 * negative after a printed failure.
	 */
	public int writeText(int layer, String str, double x, double y) {
		Text text = new Text();
		text.setLayer(layer);
		text.setDirect(Text.HORIZONTAL);
		text.setColor(COLOR_RED);
		text.setFont(FONT);
		text.setAngle(0);
		text.setBPnt(Text.LB);
		text.setHeight(20);
		text.setWidth(100);
		text.setSlant(0);
		text.setSpc(5);
		text.setTextX(x);
		text.setTextY(y);
		text.setStr(str);
		int code = SXFAPIWrapper.sxfWriteFeatureText(text);
		if (code < 0) {
			popMessage();
		}
		return code;
	}

	/**
	 * y must hold at least x.length values, because the point count comes from x alone.
	 */
	public int writePolyline(int layer, double[] x, double[] y){

		Polyline polyline = new Polyline();
		polyline.setLayer(layer);
		polyline.setColor(COLOR_RED);
		polyline.setLineWidth(LINE_WIDTH);
		polyline.setType(LINE_TYPE);
		polyline.setNumber(x.length);
		polyline.setX(x);
		polyline.setY(y);
		int code = SXFAPIWrapper.sxfWriteFeaturePolyline(polyline);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	/**
	 * Flag is fixed at 1; the returned code is what test keeps as an outline id for the hatch
	 * writers.
	 */
	public int writeCCurve(){
		CcurveOrg ccurve = new CcurveOrg();
		ccurve.setColor(COLOR_RED);
		ccurve.setFlag(1);
		ccurve.setLineWidth(LINE_WIDTH);
		ccurve.setType(LINE_TYPE);
		int code = SXFAPIWrapper.sxfWriteAssemblyCcurveOrg(ccurve);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	/**
	 * Uses a fixed external name and shares setHatch with the other hatch writers.
	 */
	public void writeExternallyDefinedHatch(int layer, int exterior, int[] interior) {
		ExternallyDefinedHatch externallyDefinedHatch = new ExternallyDefinedHatch();
		externallyDefinedHatch.setName("Area_control");
		setHatch(externallyDefinedHatch, layer, exterior, interior);

		if (SXFAPIWrapper.sxfWriteFeatureExternallyDefinedHatch(externallyDefinedHatch) < 0) {
			popMessage();
		}
	}

	/**
	 * Fills the area between exterior and the interior holes with COLOR_RED.
	 */
	public void writeFillColor(int layer, int exterior, int[] interior){
		FillAreaColorHatch fillAreaColorHatch = new FillAreaColorHatch();
		fillAreaColorHatch.setColor(COLOR_RED);
		setHatch(fillAreaColorHatch, layer, exterior, interior);
		if(SXFAPIWrapper.sxfWriteFeatureFillAreaStyleColorHatch(fillAreaColorHatch) < 0){
			popMessage();
		}
	}

	/**
	 * hatchNumber 2 must match the length of each per-hatch array below; index 0 describes lines
	 * from (11,12) spaced 5 at angle 60 and index 1 lines from (1,2) spaced 5 at angle 30, so
	 * changing the count means resizing all seven arrays.
	 */
	public void writeFillStyle(int layer, int exterior, int[] interior){
		FillAreaStyleHatch fillAreaStyleHatch = new FillAreaStyleHatch();
		fillAreaStyleHatch.setHatchNumber(2);
		fillAreaStyleHatch.setHatchColor(new int[]{COLOR_RED, COLOR_RED});
		fillAreaStyleHatch.setHatchType(new int[]{LINE_TYPE, LINE_TYPE});
		fillAreaStyleHatch.setHatchLineWidth(new int[]{LINE_WIDTH, LINE_WIDTH});
		fillAreaStyleHatch.setHatchStartX(new double[]{11, 1});
		fillAreaStyleHatch.setHatchStartY(new double[]{12, 2});
		fillAreaStyleHatch.setHatchSpacing(new double[]{5, 5});
		fillAreaStyleHatch.setHatchAngle(new double[]{60, 30});
		setHatch(fillAreaStyleHatch, layer, exterior, interior);
		if(SXFAPIWrapper.sxfWriteFeatureFillAreaStyleHatch(fillAreaStyleHatch) < 0){
			popMessage();
		}
	}

	/**
	 * Tile settings are all fixed values: two pattern vectors of length 13 at 30 and 15 at 60,
	 * unit scale and pattern angle 45.
	 */
	public void writeFillPattern(int layer, int exterior, int[] interior){
		FillAreaStyleTilesHatch fillAreaStyleTilesHatch = new FillAreaStyleTilesHatch();
		fillAreaStyleTilesHatch.setName("おなまえ");
		fillAreaStyleTilesHatch.setHatchColor(COLOR_RED);
		fillAreaStyleTilesHatch.setHatchPatternX(11.0);
		fillAreaStyleTilesHatch.setHatchPatternY(12.0);
		fillAreaStyleTilesHatch.setHatchPatternVector1(13.0);
		fillAreaStyleTilesHatch.setHatchPatternVector1Angle(30.0);
		fillAreaStyleTilesHatch.setHatchPatternVector2(15.0);
		fillAreaStyleTilesHatch.setHatchPatternVector2Angle(60.0);
		fillAreaStyleTilesHatch.setHatchPatternScaleX(1.0);
		fillAreaStyleTilesHatch.setHatchPatternScaleY(1.0);
		fillAreaStyleTilesHatch.setHatchPatternAngle(45.0);
		setHatch(fillAreaStyleTilesHatch, layer, exterior, interior);
		if(SXFAPIWrapper.sxfWriteFeatureFillAreaStyleTilesHatch(fillAreaStyleTilesHatch) < 0){
			popMessage();
		}
	}

	/**
	 * The count is taken from interior so it always agrees with the id array; for {color_i1,
	 * color_i2} it is 2, and for null it is 0. The parameter name comes from one caller, but every
	 * Hatch subtype passes through here.
	 */
	private void setHatch(Hatch fillAreaStyleTilesHatch, int layer, int exterior, int[] interior) {
		fillAreaStyleTilesHatch.setLayer(layer);
		fillAreaStyleTilesHatch.setOutId(exterior);
		fillAreaStyleTilesHatch.setNumber(interior != null ? interior.length : 0);
		fillAreaStyleTilesHatch.setInId(interior);
	}

	/**
	 * OpenClose is fixed at 1; the point count comes from x.length, so y needs at least as many
	 * values.
	 */
	public int writeSpline(int layer, double[] x, double[] y){
		Spline spline = new Spline();
		spline.setLayer(layer);
		spline.setColor(COLOR_RED);
		spline.setLineWidth(LINE_WIDTH);
		spline.setType(LINE_TYPE);
		spline.setOpenClose(1);
		spline.setX(x);
		spline.setY(y);
		spline.setNumber(x.length);
		int code = SXFAPIWrapper.sxfWriteFeatureSpline(spline);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	public int writeCircle(int layer, double x, double y, double radius){
		Circle circle = new Circle();
		circle.setLayer(layer);
		circle.setColor(COLOR_RED);
		circle.setLineWidth(LINE_WIDTH);
		circle.setType(LINE_TYPE);
		circle.setCenterX(x);
		circle.setCenterY(y);
		circle.setRadius(radius);
		int code = SXFAPIWrapper.sxfWriteFeatureCircle(circle);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	/**
	 * Rotation is fixed at 0, so radiusX lies along the drawing's x axis.
	 */
	public int writeEllipse(int layer, double x, double y, double radiusX, double radiusY){
		Ellipse ellipse = new Ellipse();
		ellipse.setLayer(layer);
		ellipse.setColor(COLOR_RED);
		ellipse.setLineWidth(LINE_WIDTH);
		ellipse.setType(LINE_TYPE);
		ellipse.setCenterX(x);
		ellipse.setCenterY(y);
		ellipse.setRadiusX(radiusX);
		ellipse.setRadiusY(radiusY);
		ellipse.setRotationAngle(0);
		int code = SXFAPIWrapper.sxfWriteFeatureEllipse(ellipse);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	/**
	 * Draws a named external symbol at (x, y), scaled by 0.05 with no rotation.
	 */
	public int writeSymbol(int layer, double x, double y){
		ExternallyDefinedSymbol externallyDefinedSymbol = new ExternallyDefinedSymbol();
		externallyDefinedSymbol.setLayer(layer);
		externallyDefinedSymbol.setColor(COLOR_RED);
		externallyDefinedSymbol.setColorFlag(1);
		externallyDefinedSymbol.setName("sxf_hatch_style_7_symbol");
		externallyDefinedSymbol.setStartX(x);
		externallyDefinedSymbol.setStartY(y);
		externallyDefinedSymbol.setScale(0.05);
		externallyDefinedSymbol.setRotateAngle(0.00);
		int code = SXFAPIWrapper.sxfWriteFeatureExternallyDefinedSymbol(externallyDefinedSymbol);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	/**
	 * For points (10,0) and (50,0) with margin 5: hox is 15, yAve 0, the projection lines run from
	 * y -5 to 5, the text goes at (30,-5), and the arrows sit at (15,0) and (45,0).
	 */
	public int writeLinearDimension(int layer, String str, double x1, double y1, double x2, double y2){

		LinearDimension linearDimension = new LinearDimension();
		double margin = 5;
		double hox = Math.min(x1, x2) + margin;
		double yAve = (y1 + y2) / 2;
		double hoy0 = yAve - margin;
		double hoy1 = hoy0;
		double hoy2 = yAve + margin;

		// The text x is taken from the first hox before it is reassigned below, so this call must
		// stay ahead of that reassignment.
		setDimension(linearDimension, layer, str, hox + margin * 3, hoy0);
		linearDimension.setSunX1(x1);
		linearDimension.setSunY1(y1);
		linearDimension.setSunX2(x2);
		linearDimension.setSunY2(y2);

		linearDimension.setFlg2(1);
		linearDimension.setHo1X0(hox);
		linearDimension.setHo1Y0(hoy0);
		linearDimension.setHo1X1(hox);
		linearDimension.setHo1Y1(hoy1);
		linearDimension.setHo1X2(hox);
		linearDimension.setHo1Y2(hoy2);

		linearDimension.setArr1Code1(6);
		linearDimension.setArr1Code2(1);
		linearDimension.setArr1X(hox);
		linearDimension.setArr1Y(yAve);
		linearDimension.setArr1R(1);

		// The second projection line and arrow use the larger x minus the margin, mirroring the
		// first.
		hox = Math.max(x1, x2) - margin;
		linearDimension.setFlg3(1);
		linearDimension.setHo2X0(hox);
		linearDimension.setHo2Y0(hoy0);
		linearDimension.setHo2X1(hox);
		linearDimension.setHo2Y1(hoy1);
		linearDimension.setHo2X2(hox);
		linearDimension.setHo2Y2(hoy2);

		linearDimension.setArr2Code1(1);
		linearDimension.setArr2Code2(2);
		linearDimension.setArr2X(hox);
		linearDimension.setArr2Y(yAve);
		linearDimension.setArr2R(1);

		int code = SXFAPIWrapper.sxfWriteFeatureLinearDimension(linearDimension);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	/**
	 * The arc has its center at (x1,y1) and runs from 0 to 90; the text sits at (x1+radius,
	 * y1+radius), diagonal to the center.
	 */
	public int writeAnguralDimension(int layer, String str, double x1, double y1, double radius) {
		AngularDimension angularDimension = new AngularDimension();

		double margin = 10;
		setDimension(angularDimension, layer, str, x1 + radius, y1 + radius);
		angularDimension.setSunX(x1);
		angularDimension.setSunY(y1);
		angularDimension.setSunRadius(radius);
		angularDimension.setSunAngle0(0);
		angularDimension.setSunAngle1(90.0);

		// The first projection line starts at the center and runs 10 along +x; its arrow is at
		// (x1+radius, y1), the start of the arc.
		angularDimension.setFlg2(1);
		angularDimension.setHo1X0(x1);
		angularDimension.setHo1Y0(y1);
		angularDimension.setHo1X1(x1);
		angularDimension.setHo1Y1(y1);
		angularDimension.setHo1X2(x1 + margin);
		angularDimension.setHo1Y2(y1);

		angularDimension.setArr1Code1(7);
		angularDimension.setArr1Code2(1);
		angularDimension.setArr1X(x1 + radius);
		angularDimension.setArr1Y(y1);
		angularDimension.setArr1R(1);

		// The second projection line runs 10 along +y from the center, and its arrow sits at (x1,
		// y1+radius), the arc's other end.
		angularDimension.setFlg3(1);
		angularDimension.setHo2X0(x1);
		angularDimension.setHo2Y0(y1);
		angularDimension.setHo2X1(x1);
		angularDimension.setHo2Y1(y1);
		angularDimension.setHo2X2(x1);
		angularDimension.setHo2Y2(y1 + margin);

		angularDimension.setArr2Code1(2);
		angularDimension.setArr2Code2(1);
		angularDimension.setArr2X(x1);
		angularDimension.setArr2Y(y1 + radius);
		angularDimension.setArr2R(1);

		int code = SXFAPIWrapper.sxfWriteFeatureAngularDimension(angularDimension);
		if (code < 0) {
			popMessage();
		}
		return code;
	}

	/**
	 * Same text and arrow layout as writeLinearDimension but with no projection lines; for (0,0)
	 * and (20,0) the arrows are at (5,0) and (15,0) and the text at (20,-5).
	 */
	public int writeDiameterDimension(int layer, String str, double x1, double y1, double x2, double y2){
		DiameterDimension diameterDimension = new DiameterDimension();

		double margin = 5;
		double hox = Math.min(x1, x2) + margin;
		double yAve = (y1 + y2) / 2;
		double hoy0 = yAve - margin;
		setDimension(diameterDimension, layer, str, hox + margin * 3, hoy0);
		diameterDimension.setSunX1(x1);
		diameterDimension.setSunY1(y1);
		diameterDimension.setSunX2(x2);
		diameterDimension.setSunY2(y2);

		diameterDimension.setArr1Code1(11);
		diameterDimension.setArr1Code2(1);
		diameterDimension.setArr1X(hox);
		diameterDimension.setArr1Y(yAve);
		diameterDimension.setArr1R(1);

		hox = Math.max(x1, x2) - margin;
		diameterDimension.setArr2Code1(9);
		diameterDimension.setArr2Code2(2);
		diameterDimension.setArr2X(hox);
		diameterDimension.setArr2Y(yAve);
		diameterDimension.setArr2R(1);

		int code = SXFAPIWrapper.sxfWriteFeatureDiameterDimension(diameterDimension);
		if(code < 0){
			popMessage();
		}
		return code;
	}

	/**
	 * The arrow sits at the midpoint of the two points and the text at the first point; for (0,0)
	 * and (10,4) the arrow is at (5,2).
	 */
	public int writeRadiusDimension(int layer, String str, double x1, double y1, double x2, double y2) {
		RadiusDimension radiusDimension = new RadiusDimension();

		double xAve = (x1 + x2) / 2;
		double yAve = (y1 + y2) / 2;
		setDimension(radiusDimension, layer, str, x1, y1);
		radiusDimension.setSunX1(x1);
		radiusDimension.setSunY1(y1);
		radiusDimension.setSunX2(x2);
		radiusDimension.setSunY2(y2);

		radiusDimension.setArrCode1(10);
		radiusDimension.setArrCode2(1);
		radiusDimension.setArrX(xAve);
		radiusDimension.setArrY(yAve);
		radiusDimension.setArrR(1);

		int code = SXFAPIWrapper.sxfWriteFeatureRadiusDimension(radiusDimension);
		if (code < 0) {
			popMessage();
		}
		return code;
	}

	/**
	 * The text goes at the first vertex, so x and y must each hold at least one value; the vertex
	 * count comes from x.length.
	 */
	public int writeLabel(int layer, String str, double[] x, double[] y) {
		Label label = new Label();
		setDimension(label, layer, str, x[0], y[0]);

		label.setVertexNum(x.length);
		label.setVertexX(x);
		label.setVertexY(y);

		label.setArrCode(4);
		label.setArrR(1);

		int code = SXFAPIWrapper.sxfWriteFeatureLabel(label);
		if (code < 0) {
			popMessage();
		}
		return code;
	}

	/**
	 * The text is offset down and left by the radius from the circle's center; a center of (50,50)
	 * with radius 5 puts it at (45,45).
	 */
	public int writeBalloon(int layer, String str, double[] x, double[] y, double x1,
			double y1, double radius) {
		Balloon label = new Balloon();
		setDimension(label, layer, str, x1 - radius, y1 - radius);

		label.setVertexNum(x.length);
		label.setVertexX(x);
		label.setVertexY(y);

		label.setCenterX(x1);
		label.setCenterY(y1);
		label.setRadius(radius);

		label.setArrCode(4);
		label.setArrR(1);

		int code = SXFAPIWrapper.sxfWriteFeatureBalloon(label);
		if (code < 0) {
			popMessage();
		}
		return code;
	}

	/**
	 * Sets the style, text and layout that every dimension, label and balloon here shares; str
	 * must not be null because its length is read.
	 */
	private void setDimension(Dimension dimension, int layer, String str, double x, double y) {
		dimension.setLayer(layer);
		dimension.setColor(COLOR_RED);
		dimension.setType(LINE_TYPE);
		dimension.setLineWidth(LINE_WIDTH);
		dimension.setFlg(1);
		dimension.setFont(FONT);

		dimension.setStr(str);
		dimension.setTextX(x);
		dimension.setTextY(y);
		dimension.setHeight(10);
		// text width: character width per character plus spacing between characters
		int w = 5;
		int spc = 1;
		// For "abc": 3*5 + 2*1 = 17; an empty string gives 0 + (-1)*1 = -1.
		int width = str.length() * w + (str.length() - 1) * spc;
		dimension.setWidth(width);
		dimension.setSpc(spc);
		// Angle 20, slant 10, base point 1 and direction 1 are fixed for all callers.
		dimension.setAngle(20);
		dimension.setSlant(10);
		dimension.setBPnt(1);
		dimension.setDirect(1);
	}


	/**
	 * Writes one drawing attribute record filled entirely with fixed placeholder text and a fixed
	 * date, and returns the wrapper's code.
	 */
	public int writeDrawingAttribute(){
		DrawingAttribute clsAttr = new DrawingAttribute();
		clsAttr.setPName("○事業");
		clsAttr.setCName("○工事");
		clsAttr.setCType("契約区分○");
		clsAttr.setDTitle("図面名○");
		clsAttr.setDType("図面種別○");
		clsAttr.setDScale("1/xxxxx");
		clsAttr.setDYear(2006);
		clsAttr.setDMonth(2);
		clsAttr.setDDay(17);
		clsAttr.setCContractor("株式会社○○");
		clsAttr.setCOwner("○○県");
		int code = SXFAPIWrapper.sxfWriteFeatureDrawingAttribute(clsAttr);
		if(code < 0){
			popMessage();
		}
		return code;
	}
}
