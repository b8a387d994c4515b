/*
 * Presents an inclusive slice of a double array as a zero-based sequence, wrapping past the array
 * end back to index 0 when beginIndex is greater than endIndex; getRealIndex maps positions, and
 * get, size and toArrray build on it.
 */
package sxf.loader.util;

/**
 * 配列ラップするクラス
 *
 */
public class DoubleArray {

  /** 配列 */
  private double[] array;

  /** 開始インデックス（開始インデックスも含める） */
  private int beginIndex;

  /** 終了インデックス（終了インデックスも含める） */
  private int endIndex;

  public DoubleArray(double[] array, int beginIndex, int endIndex) {
    // Both bounds must be real positions in the array; equal bounds give a one-element view.
    if (array == null
        || beginIndex < 0 || beginIndex >= array.length
        || endIndex < 0 || endIndex >= array.length) {
      throw new IllegalArgumentException();
    }
    this.array = array;
    this.beginIndex = beginIndex;
    this.endIndex = endIndex;
  }

  public DoubleArray(double[] array) {
    this(array, 0, array.length - 1);
  }

  /**
   * 指定されたインデックスの要素を返す。
   *
   * @param index インデックス
   */
  public double get(int index) {
    return array[getRealIndex(index)];
  }

  /**
   * @return 配列サイズ
   */
  public int size() {
    if (beginIndex <= endIndex) {
      return endIndex - beginIndex + 1;
    }
    // Wrapped case: with length 5, begin 3 and end 1, the size is 5 - 3 + 1 + 1 = 4, covering
    // positions 3, 4, 0 and 1.
    return array.length - beginIndex + endIndex + 1;
  }

  /**
   * 指定されたIndexが範囲内かチェックする。
   *
   * @param index インデックス
   */
  private void checkIndexRange(int index)
      throws ArrayIndexOutOfBoundsException {
    if (index >= this.size()) {
      throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * 実際のIndexに変換する。
   *
   * @param index インデックス
   */
  public int getRealIndex(int index) {
    checkIndexRange(index);
    int realIndex = index + beginIndex;

    // Example: with length 5 and begin 3, index 2 gives 5, which is reduced to 0.
    if (realIndex >= array.length) {
      realIndex -= array.length;
    }
    return realIndex;
  }

  /**
   * 配列にして返す
   */
  public double[] toArrray() {
    double[] copy = new double[size()];
    for (int i = 0; i < size(); i++) {
      copy[i] = get(i);
    }
    return copy;
  }
}
