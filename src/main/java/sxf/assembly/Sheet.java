/*
 * Mutable serializable record for a sheet: a name, an integer paper type and orientation, and
 * free-size dimensions x and y. The ints default to 0 and the name to null until set.
 */
package sxf.assembly;

import java.io.Serializable;

/**
 * 用紙: the sheet assembly, with its paper type, orientation and free size (x, y).
 */
public class Sheet implements Serializable {

    /**
     * Fixed serialization version, kept stable so stored Sheet objects still deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    private int type;

    private int orient;

    private int x;

    private int y;

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public int getType() {

        return type;
    }

    public void setType(int type) {

        this.type = type;
    }

    public int getOrient() {

        return orient;
    }

    public void setOrient(int orient) {

        this.orient = orient;
    }

    public int getX() {

        return x;
    }

    public void setX(int x) {

        this.x = x;
    }

    public int getY() {

        return y;
    }

    public void setY(int y) {

        this.y = y;
    }
}
