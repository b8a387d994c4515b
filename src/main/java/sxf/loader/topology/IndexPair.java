/*
 * Package-private immutable pair of two indices, stored in the order given, with no ordering or
 * equality defined.
 */
package sxf.loader.topology;

/**
 * 同一点となる２つのインデックスの組
 */
class IndexPair {

	private final int index1;

	private final int index2;

	IndexPair(int index1, int index2) {
		this.index1 = index1;
		this.index2 = index2;
	}

	int getIndex1() {
		return index1;
	}

	int getIndex2() {
		return index2;
	}
}
