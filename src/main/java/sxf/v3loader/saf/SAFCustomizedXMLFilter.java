/*
 * Sits between a SAX reader and its content handler while an SAF XML file is written out. It
 * passes every event through unchanged except the start of the SxfAttributeXML element. On that
 * element it overwrites the date, sxfFile and application attributes with the date taken at
 * construction, the SXF file name given to the constructor, and the checker title from
 * DefineValue. Attributes missing from the incoming element are not added; they are replaced only
 * when present.
 */
package sxf.v3loader.saf;

import checker.define.data.DefineValue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * SAF XMLファイル書き出し時に属性値の差し替えを行う XMLFilterの実装クラスです。<br>
 */
public final class SAFCustomizedXMLFilter extends XMLFilterImpl
{
    /** 要素名 */
    private static final String SAF_ATTRIBUTE_NAME = "SxfAttributeXML";
    /** 属性名 */
    private static final String SAF_DATE_NAME = "date";
    /** 属性名 */
    private static final String SAF_SXFFILE_NAME = "sxfFile";
    /** 属性名 */
    private static final String SAF_APPLICATION_NAME = "application";
    /** コンストラクタで取得した日付 */
    private final String date;
    /** コンストラクタで取得したSXFファイル名 */
    private final String sxfName;
    
    /**
     * コンストラクタです。</br>
     * 
     * @param parent 親のXMLReader
     * @param name SXFファイル名
     * @throws SAXException SAXの例外が発生した
     */
    public SAFCustomizedXMLFilter(XMLReader parent, String name)
        throws SAXException
    {
        // Chaining to the parent reader means a parse on this filter pulls events from that reader
        // and feeds them through the overrides below.
        super(parent);
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date is fixed once per filter in yyyy-MM-dd form, so a filter used across midnight
        // still writes the day it was created.
        date = sdf.format(new Date());
        sxfName = name;
    }
	
    /* (非 Javadoc)
     * @see org.xml.sax.helpers.XMLFilterImpl#startElement(
     *      java.lang.String, java.lang.String, 
     *      java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void startElement(String uri,
                                   String localName,
                                   String qName,
                                   Attributes atts)
        throws SAXException
    {
        // タグごとに処理
        if (qName.equals(SAF_ATTRIBUTE_NAME))
        {
            // attributes and values are parallel arrays: the name at index i is replaced by the
            // value at the same index.
            String[] attributes = {
                SAF_DATE_NAME,
                SAF_SXFFILE_NAME,
                SAF_APPLICATION_NAME
            };
            String[] values = {
                date,
                sxfName,
                DefineValue.getCheckerTitle()
            };
            
            for (int i=0; i<attributes.length; i++)
            {
                // A fresh copy is made on every pass and then becomes atts, so each pass sees the
                // replacements made by the earlier ones.
                AttributesImpl newAtts = new AttributesImpl(atts);
                
                // すでに属性値があれば新しい値に置き換える
                if (atts.getValue(attributes[i]) != null)
                {
                    int index = atts.getIndex(attributes[i]);
                    // Removing and re-adding moves the attribute to the end of the list as CDATA,
                    // with the element's namespace URI and an empty local name. If all three are
                    // present, they end up last, in the order date, sxfFile, application.
                    newAtts.removeAttribute(index);
                    newAtts.addAttribute(uri,
                                         "",
                                         attributes[i],
                                         "CDATA",
                                         values[i]);
                }
                atts = newAtts;
            }
            // The downstream handler receives the rewritten copy, not the parser's original
            // attributes.
            super.startElement(uri, localName, qName, atts);
        }
        else
        {
            super.startElement(uri, localName, qName, atts);
        }
    }
    
    /* (非 Javadoc)
     * @see org.xml.sax.helpers.XMLFilterImpl#characters(
     *      char[], int, int)
     */
    @Override
    public final void characters(char[] ch,
                                 int start,
                                 int length)
        throws SAXException
    {
        // characters and endElement only forward, so text and end tags pass through untouched.
        super.characters(ch, start, length);
    }
    
    /* (非 Javadoc)
     * @see org.xml.sax.helpers.XMLFilterImpl#endElement(
     *      java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public final void endElement(String uri,
                                 String localName,
                                 String qName)
        throws SAXException
    {
        super.endElement(uri, localName, qName);
    }
}
