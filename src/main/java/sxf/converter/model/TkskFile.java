/*
 * Answers attribute and composition lookups for a file name under one attribute set name. Unknown
 * names yield null.
 */
package sxf.converter.model;

import sxf.loader.AttrKey;
import sxf.loader.SXFDataManager;

import xmlwriter.data.AttrValueList;
import xmlwriter.data.AttrValueListImpl;
import xmlwriter.data.FeatureInfoImpl;
import xmlwriter.data.FeatureList;
import xmlwriter.data.FeatureListImpl;

/**
 * 属性
 * 複合属性付き区画へのサービス提供。
 */
public class TkskFile extends IM_Object {

  //属性セット名
  private String attrSetName;
  private String filename;

  public TkskFile( String id, String filename, String attrSetName ) {
    super( id );
    this.attrSetName = attrSetName;
    this.filename = filename;
  }

  public AttrValueList getAttribute( AttrKey attrName ) {
    // The set name must match first. A null attrSetName would throw here.
    if ( attrSetName.equals( attrName.getAttributeSetName() ) ) {
      if ( "filename".equals( attrName.getAttributeName() ) ) {
        AttrValueListImpl valueList = new AttrValueListImpl();
        valueList.add( filename );
        return valueList;
      } else if ( "filememo".equals( attrName.getAttributeName() ) ) {
        return new AttrValueListImpl();
      }
    }
    return null;//not found
  }

  public FeatureList getComposition( String compositionName ) {
    FeatureInfoImpl info = null;
    // A null compositionName throws here. Any other name returns null.
    if ( compositionName.equals( "filename" ) ) {
      info = new FeatureInfoImpl( null );
      // The list always holds one feature for "filename". The attribute is attached only when the
      // file name is non-empty.
      if ( filename != null && filename.length() != 0 ) {
        info.addAttr( SXFDataManager.createKey( attrSetName, "filename" ), filename );
      }
      FeatureListImpl featureList = new FeatureListImpl();
      featureList.add( info );//属性としての複合レイヤインスタンスを追加
      return featureList;
    }
    return null; //not found
  }

}
