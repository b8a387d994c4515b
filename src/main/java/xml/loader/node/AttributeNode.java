/*
 * Represents an attribute in a node path. Its "@" prefix keeps its text form apart from an element
 * with the same name.
 */
package xml.loader.node;

/**
 * 属性ノード。文字列表現は要素ノードと区別するため先頭に"@"を付ける。
 */
public class AttributeNode extends NodeInfo {

	AttributeNode(String namespaceURI, String localName) {
		super(namespaceURI, localName);
	}

	public String toString() {
		return "@" + super.toString();
	}
}
