/*
 * Creates element and attribute nodes from a single shared instance. The node constructors are
 * package-private, so code outside this package builds nodes only through this factory.
 */
package xml.loader.node;

/**
 * ノードを生成するファクトリ（シングルトン）
 */
public class NodeFactory {
	private static final NodeFactory FACTORY = new NodeFactory();

	private NodeFactory() {
	}

	public static NodeFactory getFactory() {
		return FACTORY;
	}

	/**
	 * Each call returns a new object. Nodes compare by value, so a fresh node still matches one
	 * used as a map key.
	 */
	public ElementNode getElement(String namespaceURI, String localName) {
		return new ElementNode(namespaceURI, localName);
	}

	public AttributeNode getAttribute(String namespaceURI, String localName) {
		return new AttributeNode(namespaceURI, localName);
	}
}
