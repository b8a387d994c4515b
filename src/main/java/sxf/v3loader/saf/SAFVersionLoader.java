/*
 * Reads only the version attribute of an SAF file's root element and never processes the rest of
 * the document. The loader is its own SAX handler, so load parses into this object and
 * startElement stores the value in the shared field. startElement throws on the first element to
 * stop the parse at once. Because load catches every exception, any failure to read the file
 * returns the default or whatever was stored before the throw.
 */
package sxf.v3loader.saf;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAFファイルの版(SxfAttributeXMLのversion属性)だけを読み込みます。
 */
public class SAFVersionLoader extends DefaultHandler {

    /** 版の指定がない場合の版 */
    private String version = "3.0";

    /**
     * SAFファイルの版を返します。例外は投げません。
     * 
     * @param  safPath SAFファイル名
     * @return 版。指定がない場合や読み込めない場合は"3.0"
     */
    public String load(String safPath) {
        try {
            // A parser that does not recognise either feature below makes setFeature throw, and
            // load then returns the default version.
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // 版を読むだけなので、DTDは読み込まない
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
            reader.setContentHandler(this);
            // The path becomes a file URI because the SAX parse(String) method takes a system
            // identifier, not a file name.
            reader.parse(new File(safPath).toURI().toString());
        } catch (Exception e) {
            // 最上位のタグで読み込みを打ち切った場合もここに来る
        }
        return version;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // A root element with another name, or with no version attribute, leaves the default in
        // place.
        if (qName.equals("SxfAttributeXML") && attributes.getValue("version") != null) {
            version = attributes.getValue("version");
        }
        // This throws even after a successful read, because nothing beyond the root element is
        // needed.
        throw new SAXException("version read");
    }
}
