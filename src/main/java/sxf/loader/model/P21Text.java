/*
 * Point at the placement position of a displayed text or a label, built from that object's text
 * coordinates.
 */
package sxf.loader.model;

import sxf.feature.Label;
import sxf.feature.Text;

/**
 * 文字の配置位置を点として保持するクラス
 */
public class P21Text extends P21Point {

  /**
   * 文字（表示）のコンストラクタ
   */
  public P21Text(Text text) {
    super(text.getTextX(), text.getTextY());
  }

  /**
   * 文字属性のコンストラクタ
   */
  public P21Text(Label label) {
    super(label.getTextX(), label.getTextY());
  }

}
