/*
 * Reads a settings XML file from a path relative to the working directory and stores the minimum
 * mile-post distance in the context's parameter object. load parses the file with loadXml, finds
 * the first element with the configured tag name anywhere below the root through getElementText,
 * and scales the number before storing it. loadXml installs a resolver so that bare entity file
 * names are looked up in the XML file's own directory.
 */
package conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sxf.loader.ParameterValue;
import sxf.loader.SXFContext;

public class SettingsLoader {
	private static final String FILE_PATH = "../conf/settings.xml";
	private static final String TAGNAME_MILEPOST_MINDISTANCE = "milePost.minDistance";

	public static void load(SXFContext context) throws ParserConfigurationException, SAXException, IOException {
		ParameterValue param = context.getParameter();
		Document doc = loadXml(new File(FILE_PATH));
		String strMinMilePostDistance = getElementText(doc.getDocumentElement(), TAGNAME_MILEPOST_MINDISTANCE);

		// The text is parsed as a number and multiplied by 1000, so "1.5" is stored as 1500.0;
		// when the tag is absent the text is null and Double.parseDouble throws a
		// NullPointerException.
		param.minMilePostDistance = (Double.parseDouble(strMinMilePostDistance)) * 1000.0;
	}

	public static String getElementText(Element node, String name) {
		// getElementsByTagName searches all descendants, not only direct children, and only the
		// first match in document order is read.
		NodeList nodeList = node.getElementsByTagName(name);
		if (nodeList.getLength() == 0) {
			return null;
		}
		return getElementText((Element)nodeList.item(0));
	}

	public static String getElementText(Element node) {
		// normalize merges adjacent text nodes, so the first child carries the whole text, which
		// is returned with surrounding whitespace trimmed.
		node.normalize();
		if (node.hasChildNodes()) {
			return node.getFirstChild().getNodeValue().trim();
		}
		return null;
	}

	public static Document loadXml(File xml) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document doc;
		InputStream is = null;
		try {
			is = new FileInputStream(xml);
			InputSource source = new InputSource(is);
			// The system id gives the parser a base location for the document's relative
			// references.
			source.setSystemId(xml.getAbsolutePath());
			builder = factory.newDocumentBuilder();
			builder.setEntityResolver(new EntityResolverImpl(xml));
			doc = builder.parse(source);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return doc;
	}

	private static class EntityResolverImpl implements EntityResolver {
		private String parent;

		public EntityResolverImpl(File file) {
			this.parent = file.getParent();
		}

		public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
			// Only a system id with no slash or backslash is resolved here, as a file in the XML
			// file's directory, so "codes.ent" opens parent/codes.ent; returning null leaves the
			// parser's default resolution in place.
			if (systemId.lastIndexOf("\\") == -1 && systemId.lastIndexOf("/") == -1) {
				File f = new File(parent, systemId);
				return new InputSource(new FileInputStream(f));
			}
			return null;
		}
	}
}
