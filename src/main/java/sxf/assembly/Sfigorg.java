package sxf.assembly;

import java.io.Serializable;

/**
 * Named figure holder whose name may carry a $$ATRF$$, $$ATRU$$ or $$ATRS$$ prefix; the flag
 * selects how the figure id is read from that name.
 */
public class Sfigorg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Values for flag; only SXF_G changes the result of getFigureId(name, flag).
     */
    public static final int SXF_FM = 1;
    public static final int SXF_FG = 2;
    public static final int SXF_G = 3;
    public static final int SXF_P = 4;

    /**
     * A regular expression, not a literal, because String.split takes a pattern and $ is an anchor
     * there.
     */
    private static final String SFIG_NAME_SEPARATOR = "\\$\\$";
    private static final String P21_G_ATRF_NAME = "$$ATRF$$";
    private static final String P21_G_ATRU_NAME = "$$ATRU$$";
    private static final String P21_G_ATRS_NAME = "$$ATRS$$";

    private String name;

    private int flag;

    public int getFlag() {

        return flag;
    }

    public void setFlag(int flag) {

        this.flag = flag;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    /**
     * @param bgFlag
     *        true to resolve the id by the name and the flag, false by the name only
     * @return the figure id of this sfig
     */
    public String getFigureId(boolean bgFlag) {

        String figureId = "";

        // The two branches differ on a plain name: the flag form returns the name itself, the
        // name-only form returns null.
        if (bgFlag) {

            figureId = Sfigorg.getFigureId(name, flag);

        } else {

            figureId = Sfigorg.getFigureId(name);
        }

        return figureId;
    }

    /**
     * @param name
     * @return the part following a $$ATRF$$, $$ATRU$$ or $$ATRS$$ prefix, or null if the name has none
     */
    public static String getFigureId(String name) {

        // Throws NullPointerException when name is null. For "$$ATRF$$ab" the split gives ["",
        // "ATRF", "ab"], so index 2 is the id.
        String[] strArray = name.split(SFIG_NAME_SEPARATOR);
        // Length above 2 rules out a bare "$$ATRF$$", which splits to only two elements because
        // trailing empty strings are dropped.
        if (strArray.length > 2 && (name.startsWith(P21_G_ATRF_NAME) || name.startsWith(P21_G_ATRU_NAME) || name.startsWith(P21_G_ATRS_NAME))) {

            return strArray[2];
        }
        return null;
    }

    /**
     * @param name
     * @param flag
     * @return for SXF_G names with a $$ATRF$$ prefix the part following it, otherwise the name itself
     */
    public static String getFigureId(String name, int flag) {

        // Other flag values skip parsing and return the name unchanged, null included.
        if (flag == SXF_G) {

            String[] strArray = name.split(SFIG_NAME_SEPARATOR);
            // Unlike the name-only form, $$ATRU$$ and $$ATRS$$ names are not parsed here and come
            // back whole.
            if (strArray.length > 2 && name.startsWith(P21_G_ATRF_NAME)) {

                return strArray[2];
            }
        }
        return name;
    }

    /**
     * These three throw NullPointerException if no name has been set.
     */
    public boolean isATRF() {

        return name.startsWith(P21_G_ATRF_NAME);
    }

    public boolean isATRU() {

        return name.startsWith(P21_G_ATRU_NAME);
    }

    public boolean isATRS() {

        return name.startsWith(P21_G_ATRS_NAME);
    }

}
