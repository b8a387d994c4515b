/*
 * Builds a path of element and attribute nodes as a simple list-backed stack. Equality and hashing
 * delegate to the list, so two stacks with the same nodes in the same order are equal map keys. A
 * stack used as a key must not be pushed or popped while it is in the map.
 */
package xml.loader.node;

import java.util.ArrayList;
import java.util.List;

/**
 * ノードのスタック（要素・属性のパス）。
 * マップのキーとして使うため、内容で比較し、文字列表現も内容から作る。
 */
public class NodeStack {
	/** ノードのリスト（末尾がスタックの上） */
	private List nodeList = new ArrayList();

	public void push(NodeInfo node) {
		nodeList.add(node);
	}

	public void pop() {
		// Popping an empty stack throws IndexOutOfBoundsException, so pushes and pops must stay
		// balanced.
		nodeList.remove(nodeList.size() - 1);
	}

	public boolean isEmpty() {
		return nodeList.isEmpty();
	}

	public void clear() {
		nodeList.clear();
	}

	/**
	 * 最も内側の要素ノードを返す
	 * @return 要素ノード。ない場合はnull
	 */
	public ElementNode getElementNode() {
		// The search runs from the top down and skips attribute nodes. For example, in [a, b, @c]
		// it returns b.
		for (int i = nodeList.size() - 1; i >= 0; i--) {
			if (nodeList.get(i) instanceof ElementNode) {
				return (ElementNode) nodeList.get(i);
			}
		}
		return null;
	}

	public boolean equals(Object other) {
		// Comparison is by position, so the paths [a, b] and [b, a] differ.
		return other instanceof NodeStack && nodeList.equals(((NodeStack) other).nodeList);
	}

	public int hashCode() {
		return nodeList.hashCode();
	}

	public String toString() {
		return nodeList.toString();
	}
}
