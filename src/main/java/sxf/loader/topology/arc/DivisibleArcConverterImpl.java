/*
 * Each arc is converted at once as it is added; the batch conversion and common-arc merging steps
 * do nothing here.
 */
package sxf.loader.topology.arc;

/**
 * 分割弧変換抽象実装クラス。
 */
public class DivisibleArcConverterImpl implements DivisibleArcConverter {

    /**
     * コンストラクタ。
     */
    public DivisibleArcConverterImpl() {
    }

    /**
     * {@inheritDoc}
     */
    public void add(ArcInfo info) {
        info.convertToDivisibleArc();
    }

    /**
     * {@inheritDoc}
     */
    public void convertToDivisibleArc() {
    }

    /**
     * {@inheritDoc}
     */
    public void updateCommonArcDivision() {
    }

}
