package jsgi.std.spatial.geometry.primitive;

import jsgi.std.spatial.geometry.GM_Object;

/**
 * A GM_Primitive is a primitive geometry that is directly
 * instantiable.
 */
public abstract class GM_Primitive extends GM_Object {

    /**
     * Orientation to this. (valid if this is inside of the
     * orientaion proxy.)
     */
    private GM_OrientablePrimitive proxySelf;

    /**
     * Orientation to another. (valid if this is outside of the
     * orientaion proxy.)
     */
    private GM_OrientablePrimitive proxyAnother;

    /**
     * Identity decides which slot is set: passing this sets proxySelf, anything else sets
     * proxyAnother.
     */
    protected void setProxy(GM_OrientablePrimitive proxy) {
        if (proxy == this) {
            this.proxySelf = proxy;
        } else {
            this.proxyAnother = proxy;
        }
    }

    /**
     * Null unless this primitive has been wrapped by a reverse-oriented view.
     */
    public GM_OrientablePrimitive getProxyAnother() {
        return this.proxyAnother;
    }
}
