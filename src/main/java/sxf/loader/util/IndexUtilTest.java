/*
 * Checks IndexUtil window arithmetic over a ring of positions in both directions. It covers
 * argument validation, the empty window when begin equals end, and plain and wrapping windows with
 * explicit bounds. It also covers the three-argument constructor, which derives endIndex so that
 * the window spans the whole ring from any start, including the boundary starts 0 and size-1. Each
 * case asserts size() and every mapped position, then expects the first position past the end to
 * throw.
 */
package sxf.loader.util;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * インデックスユーティリティテスト
 */
public class IndexUtilTest extends TestCase {

  /**
   * Lets the suite run from the command line through the JUnit text runner.
   */
  public static void main(String[] args) {
    TestRunner.run(IndexUtilTest.class);
  }

  /**
   * 不正なパラメータ
   */
  public void test_parameter() {
    boolean orientation = true;
    int size = -1;
    int beginIndex = 1;
    int endIndex = 1;
    try {
      //size=-1(負数)
      new IndexUtil(orientation, size, beginIndex, endIndex);
      // This is reached only if the constructor returns; init rejects these arguments because
      // beginIndex 1 is not below size -1.
      fail("sizeがマイナス");
    } catch (IllegalArgumentException e) {
    }

    size = 5;
    // A negative beginIndex fails the lower bound in init even though size and endIndex are valid.
    beginIndex = -1;
    endIndex = 3;
    try {
      //beginIndex=-1(負数)
      new IndexUtil(orientation, size, beginIndex, endIndex);
      fail("beginIndexが範囲外");
    } catch (IllegalArgumentException e) {
    }

    size = 5;
    beginIndex = 0;
    // An endIndex equal to size is one past the last valid position.
    endIndex = 5;
    try {
      //endIndex=5(範囲外)
      new IndexUtil(orientation, size, beginIndex, endIndex);
      fail("endIndexが範囲外");
    } catch (IllegalArgumentException e) {
    }
  }

  public void test_00() {
    boolean orientation = true;
    int size = 9;
    int beginIndex = 3;
    int endIndex = 3;
    String msg = "順方向";

    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex, endIndex);

    // Equal bounds make size() return 0 before direction is considered, so every getRealIndex call
    // would throw.
    assertEquals(msg, 0, index.size());
  }
  /**
   * beginIndex < endIndex の場合
   */
  public void test_01() {
    boolean orientation = true;
    int size = 9;
    int beginIndex = 3;
    int endIndex = 7;
    String msg = "順方向";

    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex, endIndex);

    // Forward with begin below end: the size is 7 - 3 + 1 = 5, and each position maps to index +
    // 3.
    assertEquals(msg, 5, index.size());
    assertEquals(msg, 3, index.getRealIndex(0));
    assertEquals(msg, 4, index.getRealIndex(1));
    assertEquals(msg, 5, index.getRealIndex(2));
    assertEquals(msg, 6, index.getRealIndex(3));
    assertEquals(msg, 7, index.getRealIndex(4));
    try {
      //index = 5 (範囲外)
      index.getRealIndex(5);
      // getRealIndex throws ArrayIndexOutOfBoundsException, a subclass of the caught
      // IndexOutOfBoundsException, so reaching fail means the bound check let position 5 through.
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * 【配列の要素数が２つ目以降で、beginIndexとendIndexが別れている】
   */
  public void test_02() {
    boolean orientation = true;
    int size = 9;
    int beginIndex = 7;
    int endIndex = 3;
    String msg = "順方向、循環";

    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex, endIndex);

    // Forward wrap: the size is 9 - 7 + 3 + 1 = 6; position 2 gives 7 + 2 = 9, which is reduced by
    // 9 to 0.
    assertEquals(msg, 6, index.size());
    assertEquals(msg, 7, index.getRealIndex(0));
    assertEquals(msg, 8, index.getRealIndex(1));
    assertEquals(msg, 0, index.getRealIndex(2));
    assertEquals(msg, 1, index.getRealIndex(3));
    assertEquals(msg, 2, index.getRealIndex(4));
    assertEquals(msg, 3, index.getRealIndex(5));
    // Position 6 equals the size of 6, so it is the first position that checkIndexRange rejects.
    try {
      //index = 6 (範囲外)
      index.getRealIndex(6);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * endIndexのパラメータが省略する。
   */
  public void test_03() {
    boolean orientation = true;
    int size = 7;
    int beginIndex = 3;
    String msg = "順方向、endIndex省略";

    // With endIndex omitted and a forward direction, endIndex becomes beginIndex - 1 = 2, so the
    // window is the whole ring starting at 3.
    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex);

    // Wrapped size: 7 - 3 + 2 + 1 = 7; position 4 gives 7, which is reduced to 0.
    assertEquals(msg, 7, index.size());
    assertEquals(msg, 3, index.getRealIndex(0));
    assertEquals(msg, 4, index.getRealIndex(1));
    assertEquals(msg, 5, index.getRealIndex(2));
    assertEquals(msg, 6, index.getRealIndex(3));
    assertEquals(msg, 0, index.getRealIndex(4));
    assertEquals(msg, 1, index.getRealIndex(5));
    assertEquals(msg, 2, index.getRealIndex(6));
    try {
      //index = 7 (範囲外)
      index.getRealIndex(7);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * endIndexのパラメータが省略する&beginIndexが境界(0)。
   */
  public void test_04() {
    boolean orientation = true;
    int size = 7;
    int beginIndex = 0;
    String msg = "順方向、endIndex省略、beginIndex境界(0)";

    // beginIndex 0 cannot step back to -1, so endIndex is taken as size - 1 = 6 and the window
    // runs from 0 to 6 without wrapping.
    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex);

    assertEquals(msg, 7, index.size());
    assertEquals(msg, 0, index.getRealIndex(0));
    assertEquals(msg, 1, index.getRealIndex(1));
    assertEquals(msg, 2, index.getRealIndex(2));
    assertEquals(msg, 3, index.getRealIndex(3));
    assertEquals(msg, 4, index.getRealIndex(4));
    assertEquals(msg, 5, index.getRealIndex(5));
    assertEquals(msg, 6, index.getRealIndex(6));
    try {
      //index = 7 (範囲外)
      index.getRealIndex(7);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * endIndexのパラメータが省略する&beginIndexが境界(配列のサイズ-1)。
   */
  public void test_05() {
    boolean orientation = true;
    int size = 7;
    int beginIndex = 6;
    String msg = "順方向、endIndex省略、beginIndex境界(size-1)";

    // endIndex becomes 5, so the size is 7 - 6 + 5 + 1 = 7, and position 1 already wraps from 7 to
    // 0.
    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex);

    assertEquals(msg, 7, index.size());
    assertEquals(msg, 6, index.getRealIndex(0));
    assertEquals(msg, 0, index.getRealIndex(1));
    assertEquals(msg, 1, index.getRealIndex(2));
    assertEquals(msg, 2, index.getRealIndex(3));
    assertEquals(msg, 3, index.getRealIndex(4));
    assertEquals(msg, 4, index.getRealIndex(5));
    assertEquals(msg, 5, index.getRealIndex(6));
    try {
      //index = 7 (範囲外)
      index.getRealIndex(7);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  ///////////////////////////////////////////////////////////
  // 逆方向テスト
  ///////////////////////////////////////////////////////////
  /**
   * beginIndex > endIndex の場合
   */
  public void test_reverse_01() {
    boolean orientation = false;
    int size = 9;
    int beginIndex = 7;
    int endIndex = 3;
    String msg = "逆方向";

    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex, endIndex);

    // Reverse with begin above end: the size is 7 - 3 + 1 = 5, and each position maps to 7 -
    // index.
    assertEquals(msg, 5, index.size());
    assertEquals(msg, 7, index.getRealIndex(0));
    assertEquals(msg, 6, index.getRealIndex(1));
    assertEquals(msg, 5, index.getRealIndex(2));
    assertEquals(msg, 4, index.getRealIndex(3));
    assertEquals(msg, 3, index.getRealIndex(4));
    try {
      //index = 5 (範囲外)
      index.getRealIndex(5);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * 【配列の要素数が２つ目以降で、beginIndexとendIndexが別れている】
   */
  public void test_reverse_02() {
    boolean orientation = false;
    int size = 9;
    int beginIndex = 3;
    int endIndex = 7;
    String msg = "逆方向、循環";

    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex, endIndex);

    // Reverse wrap: the size is 9 - 7 + 3 + 1 = 6; position 4 gives 3 - 4 = -1, which becomes 9 -
    // 1 = 8.
    assertEquals(msg, 6, index.size());
    assertEquals(msg, 3, index.getRealIndex(0));
    assertEquals(msg, 2, index.getRealIndex(1));
    assertEquals(msg, 1, index.getRealIndex(2));
    assertEquals(msg, 0, index.getRealIndex(3));
    assertEquals(msg, 8, index.getRealIndex(4));
    assertEquals(msg, 7, index.getRealIndex(5));
    try {
      //index = 6 (範囲外)
      index.getRealIndex(6);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * endIndexのパラメータが省略する。
   */
  public void test_reverse_03() {
    boolean orientation = false;
    int size = 7;
    int beginIndex = 3;
    String msg = "逆方向、endIndex省略";

    // Reverse with endIndex omitted sets endIndex to beginIndex + 1 = 4, so when counting down
    // from 3 the window reaches 4 last.
    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex);

    // size() takes the reverse branch where begin is below end: 7 - 4 + 3 + 1 = 7.
    assertEquals(msg, 7, index.size());
    assertEquals(msg, 3, index.getRealIndex(0));
    assertEquals(msg, 2, index.getRealIndex(1));
    assertEquals(msg, 1, index.getRealIndex(2));
    assertEquals(msg, 0, index.getRealIndex(3));
    assertEquals(msg, 6, index.getRealIndex(4));
    assertEquals(msg, 5, index.getRealIndex(5));
    assertEquals(msg, 4, index.getRealIndex(6));
    try {
      //index = 7 (範囲外)
      index.getRealIndex(7);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * endIndexのパラメータが省略する&beginIndexが境界(0)。
   */
  public void test_reverse_04() {
    boolean orientation = false;
    int size = 7;
    int beginIndex = 0;
    String msg = "逆方向、endIndex省略、beginIndex境界(0)";

    // beginIndex 0 is not size - 1, so endIndex is 1; the size is 7 - 1 + 0 + 1 = 7, and position
    // 1 wraps from -1 to 6.
    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex);

    assertEquals(msg, 7, index.size());
    assertEquals(msg, 0, index.getRealIndex(0));
    assertEquals(msg, 6, index.getRealIndex(1));
    assertEquals(msg, 5, index.getRealIndex(2));
    assertEquals(msg, 4, index.getRealIndex(3));
    assertEquals(msg, 3, index.getRealIndex(4));
    assertEquals(msg, 2, index.getRealIndex(5));
    assertEquals(msg, 1, index.getRealIndex(6));
    try {
      //index = 7 (範囲外)
      index.getRealIndex(7);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }

  /**
   * endIndexのパラメータが省略する&beginIndexが境界(配列のサイズ-1)。
   */
  public void test_reverse_05() {
    boolean orientation = false;
    int size = 7;
    int beginIndex = 6;
    String msg = "逆方向、endIndex省略、beginIndex境界(size-1)";

    // beginIndex 6 is size - 1, so endIndex becomes 0 instead of 7, leaving a non-wrapping window
    // of 6 - 0 + 1 = 7 positions that map to 6 - index.
    IndexUtil index
      = new IndexUtil(orientation, size, beginIndex);

    assertEquals(msg, 7, index.size());
    assertEquals(msg, 6, index.getRealIndex(0));
    assertEquals(msg, 5, index.getRealIndex(1));
    assertEquals(msg, 4, index.getRealIndex(2));
    assertEquals(msg, 3, index.getRealIndex(3));
    assertEquals(msg, 2, index.getRealIndex(4));
    assertEquals(msg, 1, index.getRealIndex(5));
    assertEquals(msg, 0, index.getRealIndex(6));
    try {
      //index = 7 (範囲外)
      index.getRealIndex(7);
      fail(msg);
    } catch(IndexOutOfBoundsException e) {
    }
  }
}
