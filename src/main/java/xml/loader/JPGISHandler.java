/*
 * SAX handler that hands parsing events to a stack of readers. When an element has a
 * standard-schema definition, a reader is created for it and given the element's id. The reader is
 * then registered with the data manager, appended to the stack and made current. Nested elements
 * and their attributes are pushed onto the current reader as a path, and text and attribute values
 * reach it through setProperty. Character data is buffered and flushed at the next start or end
 * tag. setSchemaManager and setErrMgr must be called before parsing, and endDocument calls modify
 * on the data manager once reading ends.
 */
package xml.loader;

import check.error.CheckErrorManager;
import check.error.ErrorCategory;
import check.error.ErrorCode;
import check.error.ObjType;
import check.error.data.ErrorData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import xml.loader.node.AttributeNode;
import xml.loader.node.ElementNode;
import xml.loader.node.NodeFactory;
import xml.loader.reader.JPGISFeatureReader;
import xml.loader.reader.JPGISReader;

/**
 * {@link XMLReader}用の{@link DefaultHandler}
 * 
 * 主なタグのスキーマを読み込む
 * 
 */
public class JPGISHandler extends DefaultHandler {
	
	/** SAX読み込み時のデータ管理マネージャ */
	protected XMLDataManager dataMgr = new XMLDataManager();
	
	/** 国土基盤情報標準のスキーマ管理マネージャ */
	protected JPGISSchemaManager schemaMgr;
	
	/** 現在着目しているツリー */
	protected JPGISReader current;
	
	/** リーダースタック */
	protected List stack = new ArrayList();

	/** xml内の文字列データ */
	private StringBuffer buffer = new StringBuffer();
	
	/** エラーデータ格納マネージャ */
	private CheckErrorManager errMgr;
	
	/**
	 * データマネージャを返す
	 * 
	 * @return データマネージャ
	 */
	public XMLDataManager getDataManager() {
		return dataMgr;
	}

	/**
	 * スキーママネージャを返す
	 * @return xml.loader.JPGISSchemaManager スキーママネージャ
	 */
	public JPGISSchemaManager getSchemaManager() {
		return schemaMgr;
	}
	
	/**
	 * スキーママネージャを設定する
	 * 
	 * @param schemaMgr
	 */
	public void setSchemaManager(JPGISSchemaManager schemaMgr) {
		this.schemaMgr = schemaMgr;
		dataMgr.setSchemaManager(schemaMgr);
	}

	/**
	 * 要素開始のイベントハンドラ 読み込み中の要素に応じ、スキーマタグのリーダーをスタックに積む
	 * 
	 * @throws SAXException
	 *             SAX例外
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Flushes text gathered since the previous tag to the current reader before the new
		// element is pushed, so the text is set on the path it belongs to.
		setCharacters();
		
		NodeFactory factory = NodeFactory.getFactory();
		ElementNode element = factory.getElement(namespaceURI, localName);

		// 現在読み込み中の要素にスタックする
		if (current != null) {
			// 要素スタック
			current.push(element);

			// 属性スタック
			for (int i = 0; i < atts.getLength(); i++) {
				String attrUri = atts.getURI(i);
				String attrLocalName = atts.getLocalName(i);
				String attrValue = atts.getValue(i);

				AttributeNode attribute = 
					factory.getAttribute(attrUri, attrLocalName);
				// Each attribute is pushed as a child of the element, given its value and popped
				// again, so the element stays on top of the path.
				current.push(attribute);
				current.setProperty(attrValue);

				current.pop();
			}
		}
		
		// The attribute names come from the schema root's id and idref attributes. JPGISXMLFilter
		// adds both attributes to data-type elements before they arrive here.
		String attrId = atts.getValue(schemaMgr.getID());
		String attrIdRef = atts.getValue(schemaMgr.getIDREF());
		if (attrIdRef != null) {
			// The reference is recorded against the enclosing reader, before this element's own
			// reader becomes current, so current may be null for a top-level element.
			dataMgr.addRefId(attrIdRef, current, namespaceURI, localName);
		}
			
		// 現在の要素が、国土基盤情報標準のスキーマ定義の場合
		JPGISReader reader = getReader(element);
		if (reader != null) {	
			// A feature without an id is reported and not read. current stays the enclosing
			// reader, which has already received this element on its path.
			if ((reader instanceof JPGISFeatureReader) && (attrId == null)) {
				ErrorData error = new ErrorData(ObjType.FEATURE, ErrorCode.FEA_LACK_ID
						, new String[]{localName});
				errMgr.setErrorInfo(ErrorCategory.FEATURE, error); 
				return;
			}
			
			// attrId may be null here for readers that are not feature readers.
			reader.setID(attrId);
			dataMgr.addSpatialId(reader, attrId);
			dataMgr.addTemporalId(reader, attrId);
			// endElement removes this reader once its own path is empty again.
			stack.add(reader);
			current = reader;
			
			// リーダー登録
			putReader(reader);
		}
	}
	
	/**
	 * JPGISReaderを返す
	 * 
	 * @param element
	 * @return
	 */
	protected JPGISReader getReader(ElementNode element) {
		JPGISReader reader = schemaMgr.getReader(element, errMgr);
		return reader;
	}
	
	/**
	 * リーダ登録
	 * 
	 * @param reader
	 */
	protected void putReader(JPGISReader reader) {
		// リーダー登録
		dataMgr.put(reader.getID(), reader);
	}

	/**
	 * 要素終了のイベントハンドラ 閉じようとする要素がスタックの最上位の場合スタックからポップ
	 * 
	 * @throws SAXException
	 *             SAX例外
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Pending text belongs to the element being closed, so it is flushed before any pop.
		setCharacters();
		
		if (current != null) {
			// 最下位の要素の場合
			if (current.isEmpty()) {
				stack.remove(stack.size() - 1);
				if (stack.isEmpty()) {
					current = null;
					return;
				} else {
					current = (JPGISReader) stack.get(stack.size() - 1);
				}
			}
			current.pop();
		}
	}

	/**
	 * パースされたデータ格納用
	 * characterをbufferに格納しておき次のstartElement/endElementの時点でJPGISReaderにセットする
	 * startElementタグの直後に文字列要素が読み込まれる前提なので、ここからpropertyをセットしてはいけない
	 * 
	 * @param ch
	 * @param start
	 * @param length
	 * @throws SAXException
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text outside any reader is discarded. SAX may split one text run over several calls, so
		// the pieces are joined.
		if (current != null) {
			buffer.append(new String(ch, start, length));
		}
	}
	
	/**
	 * タグ内の文字列データをJPGISReaderに設定する
	 */
	protected void setCharacters() {
		if (current != null) {
			// setProperty is called on each flush, even when the trimmed text is empty.
			String value = buffer.toString().trim();
			if (value.length() >= 0) {
				current.setProperty(value);
			}
			// Clearing the buffer keeps the same text from being set twice.
			buffer.delete(0, buffer.length());
		}
	}
	
	/**
	 * エンドドキュメントハンドラ
	 */
	public void endDocument() throws SAXException {
		dataMgr.modify();
	}

	/**
	 * データ設定
	 * 
	 * @param dataMgr
	 */
	public void setDataMgr(XMLDataManager dataMgr) {
		this.dataMgr = dataMgr;
	}

	/**
	 * エラーマネージャを設定する
	 * @param errMgr
	 */
	public void setErrMgr(CheckErrorManager errMgr) {
		this.errMgr = errMgr;
	}
	
	/**
	 * エラーハンドラ
	 */
	public void error(SAXParseException e) throws SAXException {
		// DefaultHandler's error does nothing, so the message is printed and parsing goes on.
		super.error(e);
		System.out.println(e.getMessage());
	}
	
	/**
	 * エラーハンドラ
	 */
	public void fatalError(SAXParseException e) throws SAXException {
		// DefaultHandler's fatalError throws the given exception, which ends parsing.
		super.fatalError(e);
		System.out.println(e.getMessage());
	}
	
	/**
	 * エラーハンドラ
	 */
	public void warning(SAXParseException e) throws SAXException {
		// DefaultHandler's warning does nothing, so parsing goes on.
		super.warning(e);
		System.out.println(e.getMessage());
	}
}
