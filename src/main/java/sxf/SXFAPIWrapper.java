/*
 * Declares the Java entry points into the SXFJNI native library: opening and closing, popping
 * error messages, reading table, assembly and feature records, and writing the same kinds of
 * records. Every method is static and native and returns an int, so the method bodies and the
 * meaning of each status value live in the library. The class has no fields, so any state kept
 * between calls belongs to the native side rather than to Java.
 */
package sxf;

import sxf.assembly.CcurveOrg;
import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;
import sxf.feature.AngularDimension;
import sxf.feature.Arc;
import sxf.feature.Balloon;
import sxf.feature.Circle;
import sxf.feature.Clothoid;
import sxf.feature.CurveDimension;
import sxf.feature.DiameterDimension;
import sxf.feature.DrawingAttribute;
import sxf.feature.Ellipse;
import sxf.feature.EllipseArc;
import sxf.feature.ExternallyDefinedHatch;
import sxf.feature.ExternallyDefinedSymbol;
import sxf.feature.FillAreaColorHatch;
import sxf.feature.FillAreaStyleHatch;
import sxf.feature.FillAreaStyleTilesHatch;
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
import sxf.table.UserdefinedColour;
import sxf.table.UserdefinedLinetype;

/**
 * SXFJNI ネイティブライブラリの呼び出し口
 */
public class SXFAPIWrapper {
	
	static {
		// Runs once when the class is first initialized; if the library cannot be found,
		// UnsatisfiedLinkError is thrown and every later use of the class fails with
		// NoClassDefFoundError. The name is mapped per platform, for example to libSXFJNI.so or
		// SXFJNI.dll.
		System.loadLibrary("SXFJNI");
	}
	
	public native static int sxfOpen(OpenInfo openInfo);
	
	public native static int sxfClose();
	
	/**
	 * Takes an SXFErrorRec, the holder type with code, featureName and message fields; the int
	 * return is the only other result of the call.
	 */
	public native static int sxfPopMsg(SXFErrorRec error);

	/*** 
	 * 表データ読み込み用
	 */
	public native static int sxfReadTableLayer(Layer outData, EndFlagHolder endFlag);
	/**
	 * Each typed table read pairs an output object with an EndFlagHolder, a separate object since
	 * a Java method returns only one value and here that value is the int status.
	 */
	public native static int sxfReadTableLineWidth(LineWidth outData, EndFlagHolder endFlag);
	public native static int sxfReadTablePredefinedColour(PredefinedColour outData, EndFlagHolder endFlag);
	/**
	 * JNI binds each native method by package, class and exact method name, so renaming this
	 * method, spelling included, or moving the class breaks the link with UnsatisfiedLinkError at
	 * the first call.
	 */
	public native static int sxfReadTableUserdefinedColur(UserdefinedColour outData, EndFlagHolder endFlag);
	public native static int sxfReadTablePredefinedLineType(PredefinedLinetype outData, EndFlagHolder endFlag);
	public native static int sxfReadTableUserdefinedLineType(UserdefinedLinetype outData, EndFlagHolder endFlag);
	public native static int sxfReadTableTextFont(TextFont outData, EndFlagHolder endFlag);
	
	/**
	 * Takes a bare int key instead of an output object; no Java code here checks its range.
	 */
	public native static int sxfReadTable(int tableKey, EndFlagHolder endFlag);
	
	/***
	 * 空間データ読み込み用
	 */
	public native static int sxfReadAssemblySheet(Sheet outData, EndFlagHolder endFlag);
	public native static int sxfReadAssemblySfigorg(Sfigorg outData, EndFlagHolder endFlag);
	public native static int sxfReadAssemblyCcurveOrg(CcurveOrg outData, EndFlagHolder endFlag);
	
	/***
	 * フィーチャー読み込み用
	 */
	public native static int sxfReadFeature(ReadFeatureInfo outInfo);
	
	/***
	 * 表データ書き込み用
	 */
	public native static int sxfWriteTableLayer(Layer inData);
	/**
	 * Table writes take only the input record and no end flag.
	 */
	public native static int sxfWriteTablePredefinedColour(PredefinedColour inData);
	public native static int sxfWriteTableUserdefinedColour(UserdefinedColour inData);
	public native static int sxfWriteTablePredefinedLinetype(PredefinedLinetype inData);
	public native static int sxfWriteTableUserdefinedLinetype(UserdefinedLinetype inData);
	public native static int sxfWriteTableLineWidth(LineWidth inData);
	public native static int sxfWriteTableTextFont(TextFont inData);
	
	
	/***
	 * 空間データ書き込み用
	 */
	public native static int sxfWriteAssemblySheet(Sheet inSheet);
	public native static int sxfWriteAssemblySfigorg(Sfigorg inSfigorg);
	public native static int sxfWriteAssemblyCcurveOrg(CcurveOrg inCcurveOrg);
	
	/*****
	 * フィーチャー書き込み用
	 */
	public native static int sxfWriteFeaturePointMarker(PointMarker data);
	public native static int sxfWriteFeaturePolyline(Polyline data);
	public native static int sxfWriteFeatureLine(Line data);
	public native static int sxfWriteFeatureArc(Arc data);
	public native static int sxfWriteFeatureEllipseArc(EllipseArc data);
	public native static int sxfWriteFeatureText(Text data);
	public native static int sxfWriteFeatureSfigloc(Sfigloc data);
	public native static int sxfWriteFeatureExternallyDefinedHatch(ExternallyDefinedHatch data);
	/**
	 * The method name says ColorHatch while the parameter type is FillAreaColorHatch; the method
	 * name, not the type, fixes the native symbol.
	 */
	public native static int sxfWriteFeatureFillAreaStyleColorHatch(FillAreaColorHatch data);
	public native static int sxfWriteFeatureFillAreaStyleHatch(FillAreaStyleHatch data);
	public native static int sxfWriteFeatureFillAreaStyleTilesHatch(FillAreaStyleTilesHatch data);
	public native static int sxfWriteFeatureCircle(Circle data);
	public native static int sxfWriteFeatureSpline(Spline data);
	public native static int sxfWriteFeatureEllipse(Ellipse data);
	public native static int sxfWriteFeatureExternallyDefinedSymbol(ExternallyDefinedSymbol data);
	
	public native static int sxfWriteFeatureLinearDimension(LinearDimension data);
	public native static int sxfWriteFeatureAngularDimension(AngularDimension data);
	public native static int sxfWriteFeatureDiameterDimension(DiameterDimension data);
	public native static int sxfWriteFeatureRadiusDimension(RadiusDimension data);
	public native static int sxfWriteFeatureLabel(Label data);
	public native static int sxfWriteFeatureBalloon(Balloon data);
	
	public native static int sxfWriteFeatureDrawingAttribute(DrawingAttribute data);

	public native static int sxfWriteFeatureClothoid(Clothoid data);
	public native static int sxfWriteFeatureCurveDimension(CurveDimension data);
}
