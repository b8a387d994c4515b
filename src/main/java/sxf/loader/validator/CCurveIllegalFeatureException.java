/*
 * Signals a composite curve member the validator cannot accept and keeps that member's feature
 * type string, which may be null. It is also thrown when an ellipse arc cannot be turned into an
 * arc.
 */
package sxf.loader.validator;

/**
 * @see sxf.loader.validator.SXFValidateException
 * @explanation 複合曲線に折線以外が出現している。<br>
 * @argument 現れた地物の種類名
 * 
 */
public class  CCurveIllegalFeatureException extends SXFValidateException{

  private static final long serialVersionUID = 1L;
  
  /**
   *  現れた地物の種類名
   */
  private  String featureType;
  
  public CCurveIllegalFeatureException(String featureType){
    super("複合曲線に折線以外が出現しています。");
    this.featureType  =  featureType;
  }
  /**
   * @return featureType
   *  現れた地物の種類名
   */
  public  String getFeatureType(){
    return  featureType;
  }

}
