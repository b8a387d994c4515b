/*
 * Reads a drawing-list XML file and returns the plane rectangular coordinate system number
 * recorded for one SXF file name. load parses the file and walks each 図面情報 child of the root.
 * Within that entry it compares the 図面ファイル名 text case-insensitively with the SXF name, and once
 * they match, the next 基準点情報 element supplies the number. The nested resolver loads only bare
 * system IDs, from the list's own directory.
 */
package sxf.converter.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 図面リストのXMLから、平面直角座標系番号を取得します。<br/>
 * ＜想定＞<br/>
 * &nbsp;&nbsp;・SXFファイル名と同じ名前（大文字小文字を区別しない）の図面情報がある場合に採用する<br/>
 */
public class DrawingXmlLoader {

	private static final String INFO_TAG_NAME = "図面情報";
	private static final String FILENAME_TAG_NAME = "図面ファイル名";
	private static final String POINTINFO_TAG_NAME = "基準点情報";
	private static final String COORDN_TAG_NAME =
			"基準点情報平面直角座標系番号";

	/**
	 * 平面直角座標系番号を取得します。<br/>
	 * @param filename 図面リストのファイルパス
	 * @param sxfname SXFファイル名
	 * @return -1:システムエラー
	 *          0:該当データなし
	 *         -2:図面リストが正しい形式ではない
	 */
	public int load(String filename, String sxfname) {
		// Upper-cased once here so each comparison below ignores case; this runs outside the try,
		// so a null sxfname throws to the caller instead of returning a code.
		String sxfnameTemp = sxfname.toUpperCase();
		int coordn = 0;
		try {
			File file = new File(filename);

			//Documentビルダーファクトリを生成
			DocumentBuilderFactory docFactory
				= DocumentBuilderFactory.newInstance();
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setXIncludeAware(false);
			docFactory.setExpandEntityReferences(false);

			//Documentビルダーを生成
			DocumentBuilder builder = docFactory.newDocumentBuilder();

			InputSource source = new InputSource(new FileInputStream(file));
			// Giving the source a system ID lets relative references be resolved against the list
			// file's location.
			source.setSystemId(filename);

			builder.setEntityResolver(new EntityResolverImpl(file));

			//パースを実行してDocumentオブジェクトを取得
			Document doc = builder.parse(source);

			//ルート要素を取得
			Element elem = doc.getDocumentElement();

			//ルート要素の子要素のリストを取得
			NodeList datalist = elem.getChildNodes();

			for(int i = 0; i < datalist.getLength(); i++){
				//子要素を取得
				Node childKind =  datalist.item(i);
				if ((childKind.getNodeType() == Node.ELEMENT_NODE)
						&& (INFO_TAG_NAME.equals(childKind.getNodeName()))) {

					NodeList nameList = ((Element)childKind).getChildNodes();

					// Reset for each 図面情報 entry, so a name match never unlocks another entry's
					// point info; 図面ファイル名 must come before 基準点情報 among the siblings, or the point
					// info is passed over.
					boolean isOK = false;
					for(int j = 0; j < nameList.getLength(); j++){
						//子要素を取得
						Node childName =  nameList.item(j);
						if((childName.getNodeType() == Node.ELEMENT_NODE)) {
							if (FILENAME_TAG_NAME.equals(childName.getNodeName())) {
								String fileName = childName.getFirstChild().getNodeValue();
				    			fileName = fileName.toUpperCase();
								if (fileName.equals(sxfnameTemp)) {
									isOK = true;
								}
							}
							if ((POINTINFO_TAG_NAME.equals(childName.getNodeName())) && isOK) {
								NodeList no = ((Element)childName).getElementsByTagName(COORDN_TAG_NAME);
								try {
									// Takes only the first matching descendant; if there is none,
									// item(0) is null and the resulting exception reaches the
									// outer catch, giving -2.
									coordn =  Integer.parseInt(no.item(0).getFirstChild().getNodeValue());
									return coordn;
								} catch (NumberFormatException e1) {
									return -1;	// システムエラー
								} catch (DOMException e1) {
									return -1;
								}
							}
						}
					}
				}
			}

		} catch (IOException e) {
			return -1;
		} catch (SAXException e) {
			return -2;
		} catch (ParserConfigurationException e) {
			return -2;
		}
		catch (Exception e) {
			return -2;
		}

		// Reached only when no matching entry held point info, so coordn is still 0.
		return coordn;
	}

	/**
	 * パス区切りを含まないシステムIDのみ、<br/>
	 * 図面リストと同じディレクトリのファイルとして解決する<br/>
	 */
	private static class EntityResolverImpl implements EntityResolver {
        private String parent;

        public EntityResolverImpl(File file) {
        	this.parent = file.getParent();
        }

        public InputSource resolveEntity(String publicId, String systemId)
                throws SAXException, IOException {

        	// Any ID with a backslash or slash resolves to empty content, so only plain names
        	// reach the disk.
        	if ((systemId == null)
        			|| (systemId.lastIndexOf("\\") != -1) || (systemId.lastIndexOf("/") != -1)) {
        		return new InputSource(new StringReader(""));
        	}
        	// Drops everything up to the last colon, e.g. "file:x.dtd" becomes "x.dtd" inside the
        	// parent directory.
        	if (systemId.lastIndexOf(":") != -1) {
        		systemId = systemId.substring(systemId.lastIndexOf(":") +1, systemId.length());
        	}
        	File f = new File(parent, systemId);
            return new InputSource(new FileInputStream(f));
        }
	}

}
