package sxf.loader.util;

import java.text.DecimalFormat;

/**
 * ID採番器.
 *
 * <p>prefix****sufixの形式のIDを作成する</p>
 */
public class IdGenerator {

  /** 接頭辞 */
  private final String prefix;

  /** 接尾辞 */
  private final String sufix;

  /** 現在 */
  private int current = 0;

  /** 書式 */
  private DecimalFormat format = new DecimalFormat("0000");

  /**
   * コンストラクタ
   *
   * @param prefix 接頭辞
   * @param sufix 接尾辞
   */
  public IdGenerator(String prefix, String sufix) {
    // A null affix is replaced by an empty string, so "null" never appears in an id.
    this.prefix = prefix == null ? "" : prefix;
    this.sufix = sufix == null ? "" : sufix;
  }

  public String newId() {

    // The number is zero-padded to at least four digits. With prefix "A" and suffix "B" the first
    // id is "A0000B". From 10000 onward the number widens to five digits.
    return new StringBuffer(prefix)
      .append(format.format(current++))
      .append(sufix)
      .toString();
  }
}
