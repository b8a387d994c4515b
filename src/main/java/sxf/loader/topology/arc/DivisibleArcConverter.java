package sxf.loader.topology.arc;

/**
 * 分割弧変換抽象インタフェース。
 */
public interface DivisibleArcConverter {

    /**
     * 弧の登録メソッド。
     * @param info 弧インスタンス
     */
    void add(ArcInfo info);

    /**
     * 分割弧への変換メソッド。
     * <p>
     * 取り込んだ弧インスタンスを分割小弧に変換する。
     * </p>
     */
    void convertToDivisibleArc();

    /**
     * 接線弧交点のマージ処理。
     * <p>
     * 取り込んだそれぞれの弧同士が接線円弧の場合、小弧単位で接続点の処理を行う。
     * </p>
     */
    void updateCommonArcDivision();

}
