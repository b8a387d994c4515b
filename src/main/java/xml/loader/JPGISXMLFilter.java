/*
 * SAX filter placed between the parser and the content handler that rewrites start-element
 * attributes. A jps:GM_Polygon element without an id gets a generated one. Elements whose schema
 * entry is a FeatureClass marked as a data type get an id if missing, plus an idref equal to that
 * id. The schema manager must have loaded its schemas before construction and parsing, since
 * attribute names are read in the constructor and lookups use its map. Parse errors are kept with
 * line numbers and logged, and isError reports whether any occurred.
 */
package xml.loader;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

import util.IdGenerator;

import xml.data.FeatureClass;
import xml.loader.node.NodeFactory;
import xml.loader.schema.JPGISSchema;

/**
 * 
 * GM_Polygonエレメントの開始タグにid属性がない場合に補完し、
 * データ型の要素にはid属性とそれに対応するidref属性を追加するフィルタ
 * 
 */
public class JPGISXMLFilter extends XMLFilterImpl {
	
	private JPGISSchemaManager schemaMgr;
	
	/** gml:idを表す属性 */
	private String idAttrName;
	
	/** gml:idRefを表す属性 */
	private String idrefAttrName;
	
	private List errorList = new ArrayList();

	/** 
	 * gml:idを補完する要素名
	 * 先頭からgml:idを{idGeneratorArray}のIdGeneratorで補完する
	 */
	private String[] tagNameArray = {
		"jps:GM_Polygon"	
	};
	
	/** gml:id補完IDジェネレータ */
	private IdGenerator[] idGeneratorArray = {
		new IdGenerator("poly", "")
	};
	
	/** データ型ID */
	private IdGenerator dataTypeIdGenerator = new IdGenerator("datatype", "");
	
	private Locator locator;
	
	/** エラーがあったかどうかのフラグ */
	private boolean error;
	
	/**
	 * コンストラクタ
	 * @param reader
	 */
	public JPGISXMLFilter(XMLReader reader, JPGISSchemaManager schemaMgr) {
		super(reader);
		this.schemaMgr = schemaMgr;
		
		// Read once here, so they are null if the standard schema was not loaded first.
		idAttrName = this.schemaMgr.getID();
		idrefAttrName = this.schemaMgr.getIDREF();
		error = false;
	}
	
	/**
	 * 要素開始のイベントハンドラ 読み込んだXMLに対して要素の変換を行う
	 * 
	 * @throws SAXException
	 *             SAX例外
	 */
	public void startElement(String uri, String localName, String qName, Attributes atts)
		throws SAXException {
		AttributesImpl newAtts = new AttributesImpl(atts);
		
		// tagNameArray and idGeneratorArray are parallel: the tag at index i takes ids from
		// generator i. Matching uses the qualified name, so the prefix must be exactly jps.
		for (int i = 0; i < tagNameArray.length; i++) {
			if (qName.equals(tagNameArray[i]) && atts.getValue(idAttrName) == null) {
				// An id already present is left as it is, and only the first matching tag entry
				// applies.
				newAtts.addAttribute("", idAttrName, idAttrName, "CDATA", idGeneratorArray[i].newId());
				break;
			}
		}
		
		// This lookup uses the namespace and local name, unlike the qualified-name match above.
		JPGISSchema schema = (JPGISSchema)schemaMgr.getStandardSchema().get(
			NodeFactory.getFactory().getElement(uri, localName));
		if (schema != null) {
			if (schema instanceof FeatureClass) {
				FeatureClass featureClass = (FeatureClass)schema;
				if (featureClass.isDataType()) {
					String id = atts.getValue(idAttrName);
					if (id == null) {
						id = dataTypeIdGenerator.newId();
						newAtts.addAttribute("", idAttrName, idAttrName, "CDATA", id);
					}
					// The idref names the element's own id, so the handler passes it to addRefId
					// as a referenced ID.
					newAtts.addAttribute("", idrefAttrName, idrefAttrName, "CDATA", id);
				}
			}
		}
		
		// The rewritten attributes are forwarded in place of the originals.
		getContentHandler().startElement(uri, localName, qName, newAtts);
	}
	
	/**
	 * 要素終了のイベントハンドラ
	 * 
	 * @throws SAXException
	 *             SAX例外
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {	
		super.endElement(uri, localName, qName);
	}
	
	/**
	 * エラーハンドラ
	 */
	public void error(SAXParseException e) throws SAXException {
		// locator must already be set through setDocumentLocator. The error is recorded and not
		// rethrown.
		errorList.add(locator.getLineNumber() + "行目 : " + e.getMessage());
		
		Logger logger = Logger.getLogger("loaderLog");
		if (logger.isEnabledFor(Level.ERROR)) {
			logger.error(locator.getLineNumber() + "行目 : " + e.getMessage());
		}
		
		error = true;
	}
	
	/**
	 * エラーハンドラ
	 */
	public void fatalError(SAXParseException e) throws SAXException {
		// Nothing is thrown here either; only the list, the log and the flag record the failure.
		errorList.add(locator.getLineNumber() + "行目 : " + e.getMessage());

		Logger logger = Logger.getLogger("loaderLog");
		if (logger.isEnabledFor(Level.FATAL)) {
			logger.fatal(e.getSystemId());
			logger.fatal(locator.getLineNumber() + "行目 : " + e.getMessage());
		}
		
		error = true;
	}
	
	/**
	 * エラーがあったかどうかのフラグを返す
	 * @return エラーがあったかどうかのフラグ
	 */
	public boolean isError() {
		return error;
	}
	
	public void setDocumentLocator(Locator locator) {
		super.setDocumentLocator(locator);
		// Kept so that error entries can carry the current line number.
		this.locator = locator;
	}
	
	public List getErrorList() {
		return errorList;
	}
}
