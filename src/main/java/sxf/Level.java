/*
 * Maps numeric message codes to one of four severity constants and answers severity queries for a
 * given code. The constructor is private, so the constants are the only instances, and every check
 * compares references with ==. A static block fills a private HashMap once at class load;
 * afterwards the map is only read, through getLevel, which each of the four checks calls. Codes
 * with no entry yield null from getLevel and false from all four checks.
 */
package sxf;

import java.util.HashMap;
import java.util.Map;

public class Level {
    /**
     * The four constants are declared above the static block, and static initializers run in
     * textual order. They are therefore non-null when the block stores them; moving them below the
     * block would store nulls.
     */
    public static final Level INFO = new Level();
    public static final Level WARN = new Level();
    public static final Level ERROR = new Level();
    public static final Level FATAL = new Level();

    /**
     * The private constructor keeps the set of levels fixed at the four constants above.
     */
    private Level() {
    }

    /**
     * Raw map from Integer code to Level. Keys compare by Integer equals and hashCode, so a lookup
     * with a freshly created Integer still finds the entry.
     */
    private static final Map levelMap = new HashMap();

    //メッセージコードと重要度の対応
    static {
        // Only 10001 to 10003 map to FATAL. This block mixes all four levels, and gaps such as
        // 10005 to 10009 have no entry.
        levelMap.put(new Integer(10001), FATAL);
        levelMap.put(new Integer(10002), FATAL);
        levelMap.put(new Integer(10003), FATAL);
        levelMap.put(new Integer(10004), ERROR);
        levelMap.put(new Integer(10010), ERROR);
        levelMap.put(new Integer(10011), ERROR);
        levelMap.put(new Integer(10012), WARN);
        levelMap.put(new Integer(10013), WARN);
        levelMap.put(new Integer(10014), ERROR);
        levelMap.put(new Integer(10015), ERROR);
        levelMap.put(new Integer(10016), ERROR);
        levelMap.put(new Integer(10017), ERROR);
        levelMap.put(new Integer(10018), ERROR);
        levelMap.put(new Integer(10019), INFO);
        levelMap.put(new Integer(10020), ERROR);
        levelMap.put(new Integer(10021), INFO);
        levelMap.put(new Integer(10022), INFO);
        levelMap.put(new Integer(10023), INFO);
        levelMap.put(new Integer(10024), ERROR);
        levelMap.put(new Integer(10025), ERROR);
        levelMap.put(new Integer(10026), INFO);
        levelMap.put(new Integer(10027), INFO);
        levelMap.put(new Integer(10028), ERROR);
        levelMap.put(new Integer(10029), WARN);

        // 20001 is the only WARN in this block and 20041 to 20056 are INFO; 20016 and 20029 are
        // absent and so return null.
        levelMap.put(new Integer(20001), WARN);
        levelMap.put(new Integer(20002), ERROR);
        levelMap.put(new Integer(20003), ERROR);
        levelMap.put(new Integer(20004), ERROR);
        levelMap.put(new Integer(20005), ERROR);
        levelMap.put(new Integer(20006), ERROR);
        levelMap.put(new Integer(20007), ERROR);
        levelMap.put(new Integer(20008), ERROR);
        levelMap.put(new Integer(20009), ERROR);
        levelMap.put(new Integer(20010), ERROR);
        levelMap.put(new Integer(20011), ERROR);
        levelMap.put(new Integer(20012), ERROR);
        levelMap.put(new Integer(20013), ERROR);
        levelMap.put(new Integer(20014), ERROR);
        levelMap.put(new Integer(20015), ERROR);
        levelMap.put(new Integer(20017), ERROR);
        levelMap.put(new Integer(20018), ERROR);
        levelMap.put(new Integer(20019), ERROR);
        levelMap.put(new Integer(20020), ERROR);
        levelMap.put(new Integer(20021), ERROR);
        levelMap.put(new Integer(20022), ERROR);
        levelMap.put(new Integer(20023), ERROR);
        levelMap.put(new Integer(20024), ERROR);
        levelMap.put(new Integer(20025), ERROR);
        levelMap.put(new Integer(20026), ERROR);
        levelMap.put(new Integer(20027), ERROR);
        levelMap.put(new Integer(20028), ERROR);
        levelMap.put(new Integer(20030), ERROR);
        levelMap.put(new Integer(20031), ERROR);
        levelMap.put(new Integer(20032), ERROR);
        levelMap.put(new Integer(20033), ERROR);
        levelMap.put(new Integer(20034), ERROR);
        levelMap.put(new Integer(20035), ERROR);
        levelMap.put(new Integer(20036), ERROR);
        levelMap.put(new Integer(20037), ERROR);
        levelMap.put(new Integer(20038), ERROR);
        levelMap.put(new Integer(20039), ERROR);
        levelMap.put(new Integer(20040), ERROR);
        levelMap.put(new Integer(20041), INFO);
        levelMap.put(new Integer(20042), INFO);
        levelMap.put(new Integer(20043), INFO);
        levelMap.put(new Integer(20044), INFO);
        levelMap.put(new Integer(20045), INFO);
        levelMap.put(new Integer(20046), INFO);
        levelMap.put(new Integer(20047), INFO);
        levelMap.put(new Integer(20048), INFO);
        levelMap.put(new Integer(20049), INFO);
        levelMap.put(new Integer(20050), INFO);
        levelMap.put(new Integer(20051), INFO);
        levelMap.put(new Integer(20052), INFO);
        levelMap.put(new Integer(20053), INFO);
        levelMap.put(new Integer(20054), INFO);
        levelMap.put(new Integer(20055), INFO);
        levelMap.put(new Integer(20056), INFO);

        // Every code from here down maps to ERROR. Gaps such as 31015, 31020 to 31023, 31027,
        // 31030 and 50005 have no entry.
        levelMap.put(new Integer(30001), ERROR);
        levelMap.put(new Integer(30002), ERROR);
        levelMap.put(new Integer(30003), ERROR);
        levelMap.put(new Integer(30004), ERROR);
        levelMap.put(new Integer(30005), ERROR);
        levelMap.put(new Integer(30006), ERROR);
        levelMap.put(new Integer(30007), ERROR);
        levelMap.put(new Integer(30008), ERROR);
        levelMap.put(new Integer(30009), ERROR);
        levelMap.put(new Integer(30010), ERROR);
        levelMap.put(new Integer(30011), ERROR);
        levelMap.put(new Integer(30012), ERROR);
        levelMap.put(new Integer(30013), ERROR);
        levelMap.put(new Integer(30014), ERROR);
        levelMap.put(new Integer(30015), ERROR);
        levelMap.put(new Integer(30016), ERROR);
        levelMap.put(new Integer(30017), ERROR);
        levelMap.put(new Integer(31001), ERROR);
        levelMap.put(new Integer(31002), ERROR);
        levelMap.put(new Integer(31003), ERROR);
        levelMap.put(new Integer(31004), ERROR);
        levelMap.put(new Integer(31005), ERROR);
        levelMap.put(new Integer(31006), ERROR);
        levelMap.put(new Integer(31007), ERROR);
        levelMap.put(new Integer(31008), ERROR);
        levelMap.put(new Integer(31009), ERROR);
        levelMap.put(new Integer(31010), ERROR);
        levelMap.put(new Integer(31011), ERROR);
        levelMap.put(new Integer(31012), ERROR);
        levelMap.put(new Integer(31013), ERROR);
        levelMap.put(new Integer(31014), ERROR);
        levelMap.put(new Integer(31016), ERROR);
        levelMap.put(new Integer(31017), ERROR);
        levelMap.put(new Integer(31018), ERROR);
        levelMap.put(new Integer(31019), ERROR);
        levelMap.put(new Integer(31024), ERROR);
        levelMap.put(new Integer(31025), ERROR);
        levelMap.put(new Integer(31026), ERROR);
        levelMap.put(new Integer(31028), ERROR);
        levelMap.put(new Integer(31029), ERROR);
        levelMap.put(new Integer(31031), ERROR);
        levelMap.put(new Integer(31032), ERROR);
        levelMap.put(new Integer(31033), ERROR);
        levelMap.put(new Integer(31034), ERROR);
        levelMap.put(new Integer(31035), ERROR);
        levelMap.put(new Integer(31036), ERROR);
        levelMap.put(new Integer(31037), ERROR);
        levelMap.put(new Integer(31038), ERROR);
        levelMap.put(new Integer(31039), ERROR);
        levelMap.put(new Integer(31040), ERROR);
        levelMap.put(new Integer(31041), ERROR);
        levelMap.put(new Integer(31042), ERROR);

        levelMap.put(new Integer(50001), ERROR);
        levelMap.put(new Integer(50002), ERROR);
        levelMap.put(new Integer(50003), ERROR);
        levelMap.put(new Integer(50004), ERROR);
        levelMap.put(new Integer(50006), ERROR);
        levelMap.put(new Integer(51001), ERROR);
        levelMap.put(new Integer(51002), ERROR);
        levelMap.put(new Integer(51003), ERROR);
        levelMap.put(new Integer(51004), ERROR);
        levelMap.put(new Integer(51005), ERROR);
        levelMap.put(new Integer(52001), ERROR);
        levelMap.put(new Integer(52002), ERROR);
        levelMap.put(new Integer(53001), ERROR);
        levelMap.put(new Integer(53002), ERROR);
        levelMap.put(new Integer(53003), ERROR);
        levelMap.put(new Integer(53004), ERROR);
        levelMap.put(new Integer(53005), ERROR);
        levelMap.put(new Integer(54000), ERROR);
        levelMap.put(new Integer(54001), ERROR);
        levelMap.put(new Integer(55001), ERROR);
        levelMap.put(new Integer(55002), ERROR);
        levelMap.put(new Integer(55003), ERROR);
        levelMap.put(new Integer(55004), ERROR);
        levelMap.put(new Integer(56001), ERROR);
        levelMap.put(new Integer(56002), ERROR);
        levelMap.put(new Integer(57001), ERROR);
    }

    /**
     * Returns the mapped constant, or null for an unmapped code, since HashMap.get returns null
     * for a missing key. For example, getLevel(10001) is FATAL and getLevel(10005) is null, so
     * callers using the result directly must allow for null.
     */
    public static Level getLevel(int code) {
        return (Level) levelMap.get(new Integer(code));
    }

    /**
     * An unmapped code gives null, which equals none of the constants, so the answer is false.
     * Only 10001, 10002 and 10003 return true.
     */
    public static boolean isFatal(int code) {
        if (getLevel(code) == FATAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for most mapped codes, such as 10004 or 30001; false for 10001, which is FATAL, and for
     * unmapped codes like 20016.
     */
    public static boolean isError(int code) {
        if (getLevel(code) == ERROR) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for 10012, 10013, 10029 and 20001, the four WARN entries in the table.
     */
    public static boolean isWarn(int code) {
        if (getLevel(code) == WARN) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for 10019, 10021 to 10023, 10026, 10027 and 20041 to 20056; unmapped codes give false
     * here, as in the other checks.
     */
    public static boolean isInfo(int code) {
        if (getLevel(code) == INFO) {
            return true;
        } else {
            return false;
        }
    }
}
