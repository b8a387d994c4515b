package sxf.loader.util;

/**
 * 開始・終了インデックス指定して、容量１つの配列における指定された間だけのindexをアクセスできるクラス
 *
 * <p>順方向の場合: beginIndex ... endIndex （beginIndex・endIndeｘも含める）</p>
 * <p>逆方向の場合: beginIndex ... endIndex （beginIndex・endIndeｘも含める）</p>
 */
public class IndexUtil {
  /** 容量 */
  private int size;

  /** 開始インデックス（開始インデックスも含める） */
  private int beginIndex;

  /** 終了インデックス（終了インデックスも含める） */
  private int endIndex;

  /** 向き('true' 順方向、'false' 逆方向) */
  private boolean orientation = true;


  /**
   * コンストラクタ
   *
   * @param size 容量
   * @param beginIndex 開始インデックス（開始インデックスも含める）
   * @param endIndex 終了インデックス（終了インデックスも含める）
   */
  public IndexUtil(int size, int beginIndex, int endIndex) {
    // Without an orientation, the range runs forward.
    this(true, size, beginIndex, endIndex);
  }


  /**
   * コンストラクタ
   *
   * <p>※順方向になる</p>
   *
   * @param size 容量
   * @param beginIndex 開始インデックス（開始インデックスも含める）
   */
  public IndexUtil(int size, int beginIndex) {
    this(true, size, beginIndex);
  }


  /**
   * コンストラクタ
   *
   * @param orientation 向き('true' 順方向、'false' 逆方向)
   * @param size 容量
   * @param beginIndex 開始インデックス（開始インデックスも含める）
   * @param endIndex 終了インデックス（終了インデックスも含める）
   */
  public IndexUtil(boolean orientation, int size, int beginIndex, int endIndex) {
    init(orientation, size, beginIndex, endIndex);
  }


  /**
   * コンストラクタ
   *
   * @param orientation 向き('true' 順方向、'false' 逆方向)
   * @param size 容量
   * @param beginIndex 開始インデックス（開始インデックスも含める）
   */
  public IndexUtil(boolean orientation, int size, int beginIndex) {
    // The omitted end is the neighbour just behind beginIndex in the walking direction, so the
    // range covers the whole ring. For example, forward with size 7 and begin 3 gives end 2.
    int endIndex;
    if (orientation) {
      endIndex = beginIndex == 0 ? size - 1 : beginIndex - 1;
    } else {
      // Walking backward, the element behind beginIndex is beginIndex + 1, wrapping to 0 at size -
      // 1.
      endIndex = beginIndex == size - 1 ? 0 : beginIndex + 1;
    }
    init(orientation, size, beginIndex, endIndex);
  }

  /**
   * 初期化
   *
   * @param orientation 向き('true' 順方向、'false' 逆方向)
   * @param size 容量
   * @param beginIndex 開始インデックス（開始インデックスも含める）
   * @param endIndex 終了インデックス（終了インデックスも含める）
   */
  private void init(boolean orientation, int size, int beginIndex, int endIndex) {
    // Every index must lie in [0, size). This also rejects a size of zero or less, because then no
    // beginIndex can pass.
    if (beginIndex < 0 || beginIndex >= size
          || endIndex < 0 || endIndex >= size) {
      throw new IllegalArgumentException();
    }
    this.orientation = orientation;
    this.size = size;
    this.beginIndex = beginIndex;
    this.endIndex = endIndex;
  }


  /**
   * 指定された間の容量を返す。
   */
  public int size() {
    // begin equal to end counts as empty, not as one element. With size 1, the omitted-end
    // constructors produce exactly this case, so size() is 0.
    if (beginIndex == endIndex) {
      return 0;
    }
    if (orientation) {
      if (beginIndex < endIndex) {
        return endIndex - beginIndex + 1;
      }
      return size - beginIndex + endIndex + 1;
    }

    if (beginIndex < endIndex) {
      // Walking backward from a begin below end wraps through 0. For example, size 9, begin 3, end
      // 7 gives 9 - 7 + 3 + 1 = 6, covering 3, 2, 1, 0, 8, 7.
      return size - endIndex + beginIndex + 1;
    }
    // Walking backward without wrap, for example begin 7 and end 3 gives 5 positions, 7 down to 3.
    return beginIndex - endIndex + 1;
  }


  /**
   * 指定されたIndexが範囲内かチェックする。
   *
   * @param index インデックス
   */
  private void checkIndexRange(int index)
      throws ArrayIndexOutOfBoundsException {
    if (index >= this.size() || index < 0) {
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
    if (orientation) {
      int realIndex = index + beginIndex;

      // One subtraction is enough because index is below size(), and size() is at most size.
      if (realIndex >= size) {
        realIndex -= size;
      }
      return realIndex;
    }

    // 逆の場合
    int realIndex = beginIndex - index;
    if (realIndex < 0) {
      // Going below 0 wraps to the top. For example, size 9, begin 3, index 4 gives 3 - 4 = -1,
      // which becomes 8.
      realIndex = size + realIndex;
    }
    return realIndex;
  }
}
