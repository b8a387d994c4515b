/*
 * Holds one int flag, 0 by default; isContinue returns true only while it is 0, so any nonzero
 * value, negative included, gives false.
 */
package sxf;

public class EndFlagHolder {
    private int endFlg;

    public int getEndFlg() {
        return endFlg;
    }

    public void setEndFlg(int endFlg) {
        this.endFlg = endFlg;
    }

    public boolean isContinue() {
        if (this.endFlg == 0) {
            return true;
        } else {
            return false;
        }
    }
}
