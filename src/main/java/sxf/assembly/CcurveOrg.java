/*
 * Mutable serializable record of a composite curve's style codes (color, type, line width) and a
 * flag, all plain ints that stay 0 until set.
 */
package sxf.assembly;

import java.io.Serializable;

/**
 * 複合曲線: the composite curve assembly, with its line style and its visibility flag.
 */
public class CcurveOrg implements Serializable {

    /**
     * Fixed serialization version; change it only when a field change makes old streams
     * incompatible.
     */
    private static final long serialVersionUID = 1L;

    private int color;

    private int type;

    private int lineWidth;

    private int flag;

    public int getColor() {

        return color;
    }

    public void setColor(int color) {

        this.color = color;
    }

    public int getType() {

        return type;
    }

    public void setType(int type) {

        this.type = type;
    }

    public int getLineWidth() {

        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {

        this.lineWidth = lineWidth;
    }

    public int getFlag() {

        return flag;
    }

    public void setFlag(int flag) {

        this.flag = flag;
    }
}
