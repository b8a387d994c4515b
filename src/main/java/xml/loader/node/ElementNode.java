/*
 * Represents an element in a node path. Only its class sets it apart from an attribute node with
 * the same name.
 */
package xml.loader.node;

/**
 * 要素ノード
 */
public class ElementNode extends NodeInfo {

	ElementNode(String namespaceURI, String localName) {
		super(namespaceURI, localName);
	}
}
