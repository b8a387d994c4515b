/*
 * Helpers over an array of ring elements treated as a closed loop: a total segment count, and
 * neighbour lookup that wraps at both ends.
 */
package sxf.loader.util;

import sxf.loader.model.P21RingElement;

/**
 * 要素配列を扱う関数群
 *
 */
public class ElementFunc {

  /**
   * 要素配列のセグメント数の合計を取得する。
   *
   */
  public static int getElementSize(P21RingElement[] array) {
    int count = 0;
    for (int i = 0; i < array.length; i++) {
      P21RingElement element = array[i];
      count += element.getSegmentCount();
    }
    return count;
  }

  /**
   * 前の要素を取得する。
   *
   */
  public static P21RingElement getBeforeElement(P21RingElement[] array, int index) {

    // The first element's predecessor is the last one, closing the ring; getNextElement mirrors
    // this at the other end.
    if (index == 0) {
      return array[array.length - 1];
    }
    return array[index - 1];
  }

  /**
   * 次の要素を取得する。
   *
   */
  public static P21RingElement getNextElement(P21RingElement[] array, int index) {
    if (index == array.length - 1) {
      return array[0];
    }
    return array[index + 1];
  }
}
