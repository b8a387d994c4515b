/*
 * Wraps one table entry together with its output mark and the code assigned when it is written;
 * newCode stays 0 until setNewCode is called.
 */
package sxf.opts;

class TableObject {
    private int newCode;
    private Object object;
    private boolean mark;

    public TableObject(Object object) {
        this.object = object;
    }

    public int getNewCode() {
        return newCode;
    }

    public void setNewCode(int newCode) {
        this.newCode = newCode;
    }

    public Object getObject() {
        return object;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

}
