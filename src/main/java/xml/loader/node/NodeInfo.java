/*
 * Base class for path nodes that compares them by kind, namespace and local name, so that node
 * paths can serve as map keys. Both fields are final, so a node's hash stays stable while the node
 * sits in a map. A null namespace or local name makes equals and hashCode throw.
 */
package xml.loader.node;

/**
 * 要素・属性ノードの基底クラス。名前空間とローカル名で値として比較する。
 * 種類（クラス）が異なるノードは等しくない。
 */
public abstract class NodeInfo {
	/** 名前空間URI（名前空間なしは""） */
	private final String namespaceURI;
	/** ローカル名 */
	private final String localName;

	protected NodeInfo(String namespaceURI, String localName) {
		this.namespaceURI = namespaceURI;
		this.localName = localName;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	public String getLocalName() {
		return localName;
	}

	public boolean equals(Object other) {
		// Comparing exact classes, not instanceof, keeps an element and an attribute with the same
		// name unequal.
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		NodeInfo node = (NodeInfo) other;
		return namespaceURI.equals(node.namespaceURI) && localName.equals(node.localName);
	}

	public int hashCode() {
		// The class name is mixed into the hash so that it stays consistent with equals, which
		// also separates node kinds.
		return 37 * (37 * getClass().getName().hashCode() + namespaceURI.hashCode())
				+ localName.hashCode();
	}

	/**
	 * {名前空間}ローカル名
	 */
	public String toString() {
		return "{" + namespaceURI + "}" + localName;
	}
}
