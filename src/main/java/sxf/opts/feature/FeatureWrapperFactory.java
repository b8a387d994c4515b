/*
 * Maps a feature's type string to a factory that builds the matching wrapper around that feature
 * object. A static map is filled once when the class loads, with one anonymous subclass per
 * supported type. Each subclass only casts the feature's payload to its concrete class and hands
 * it to a wrapper constructor. Callers go through getWrapper, which picks the factory by the type
 * string, builds the wrapper and sets the caller's valid flag on it. Unknown types are logged and
 * yield null, so every caller must check the result before using it.
 */
package sxf.opts.feature;

import java.util.HashMap;
import java.util.Map;

import sxf.ReadFeatureInfo;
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
import sxf.opts.LogUtil;

/**
 * Abstract only so that each map entry can override createWrapper; the factories hold no instance
 * state, so one shared instance per type serves every call.
 */
public abstract class FeatureWrapperFactory {

	/**
	 * Untyped map from type string to FeatureWrapperFactory, written only in the static block
	 * below and read by getWrapper, which must cast what it gets back because the map is raw.
	 */
	private static Map featureMap=new HashMap();
	static {
		// Every entry follows this pattern: the key must equal the string getFeatureType returns,
		// and the cast of getFeature must match that type's payload class, otherwise createWrapper
		// throws ClassCastException when getWrapper runs.
		featureMap.put("SFIG_LOCATE", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new SfiglocateWrapper((Sfigloc)feature.getFeature());
			}
		});
		featureMap.put("TEXT", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new TextWrapper((Text)feature.getFeature());
			}
		});
		
		//定义点
		featureMap.put("POINT_MARKER", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new PointMarkerWrapper((PointMarker)feature.getFeature());
			}
		});
		featureMap.put("LINE", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new LineWrapper((Line)feature.getFeature());
			}
		});
		featureMap.put("POLYLINE", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new PolylineWrapper((Polyline)feature.getFeature());
			}
		});
		featureMap.put("ARC", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new ArcWrapper((Arc)feature.getFeature());
			}
		});
		featureMap.put("ELLIPSE_ARC", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new EllipseArcWrapper((EllipseArc)feature.getFeature());
			}
		});
		featureMap.put("CIRCLE", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new CircleWrapper((Circle)feature.getFeature());
			}
		});
		featureMap.put("ELLIPSE", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new EllipseWrapper((Ellipse)feature.getFeature());
			}
		});
		featureMap.put("SPLINE", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new SplineWrapper((Spline)feature.getFeature());
			}
		});

		//点状符号
		featureMap.put("EXTERNALLY_DEFINED_SYMBOL", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new ExternallyDefinedSymbolWrapper((ExternallyDefinedSymbol)feature.getFeature());
			}
		});
		
		//面状填充
		featureMap.put("EXTERNALLY_DEFINED_HATCH", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new ExternallyDefinedHatchWrapper((ExternallyDefinedHatch)feature.getFeature());
			}
		});
		// The key is spelled COLOUR while the wrapper and feature classes say Color; lookups
		// compare the exact string, so a type reported as FILL_AREA_STYLE_COLOR would not find
		// this entry.
		featureMap.put("FILL_AREA_STYLE_COLOUR", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new FillAreaColorHatchWrapper((FillAreaColorHatch)feature.getFeature());
			}
		});
		featureMap.put("FILL_AREA_STYLE_HATCHING", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new FillAreaStyleHatchWrapper((FillAreaStyleHatch)feature.getFeature());
			}
		});
		featureMap.put("FILL_AREA_STYLE_TILES", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new FillAreaStyleTilesHatchWrapper((FillAreaStyleTilesHatch)feature.getFeature());
			}
		});

		//标注
		featureMap.put("LINEAR_DIMENSION", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new LinearDimensionWrapper((LinearDimension)feature.getFeature());
			}
		});
		featureMap.put("ANGULAR_DIMENSION", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new AngularDimensionWrapper((AngularDimension)feature.getFeature());
			}
		});
		featureMap.put("RADIUS_DIMENSION", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new RadiusDimensionWrapper((RadiusDimension)feature.getFeature());
			}
		});
		featureMap.put("DIAMETER_DIMENSION", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new DiameterDimensionWrapper((DiameterDimension)feature.getFeature());
			}
		});
		
		//引线标注
		featureMap.put("LABEL", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new LabelWrapper((Label)feature.getFeature());
			}
		});
		
		//气球标注
		featureMap.put("BALLOON", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new BalloonWrapper((Balloon)feature.getFeature());
			}
		});
		
		featureMap.put("ATTRIBUTE", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new DrawingAttributeWrapper((DrawingAttribute)feature.getFeature());
			}
		});


		featureMap.put("CLOTHOID", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new ClothoidWrapper((Clothoid)feature.getFeature());
			}
		});


		//线尺寸
		featureMap.put("CURVE_DIMENSION", new FeatureWrapperFactory(){
			public FeatureWrapper createWrapper(ReadFeatureInfo feature) {
				return new CurveDimensionWrapper((CurveDimension)feature.getFeature());
			}
		});

	}
	
	/**
	 * Each call builds a new wrapper; nothing is cached, so two calls for the same feature give
	 * two distinct wrappers around the same object.
	 */
	protected abstract FeatureWrapper createWrapper(ReadFeatureInfo feature);
	
	/**
	 * valid is only stored on the new wrapper through setValid; it plays no part in choosing the
	 * factory.
	 */
	public static FeatureWrapper getWrapper(ReadFeatureInfo feature,boolean valid){
		String type=feature.getFeatureType();
		// HashMap.get returns null for a type with no entry, and also for a null type, and both
		// cases take the else branch.
		FeatureWrapperFactory factory=(FeatureWrapperFactory)featureMap.get(type);
		if(factory!=null){
			FeatureWrapper wrapper= factory.createWrapper(feature);
			wrapper.setValid(valid);
			return wrapper;
		}else{
			// Unsupported types are only logged here; no exception is thrown.
			LogUtil.notSupportedFeatureType(feature.getFeatureType());
			return null;
		}
	}
}
