/*
 * Stores a year, month and day, clamping any out-of-range part to a sentinel value that marks it
 * as unset, so that partial dates can be held and compared. The constructor does the clamping, and
 * getFieldLevel reads the sentinels back to report how many leading fields are set.
 * getFormatString and toString render the fields zero-padded. equals, hashCode, after and before
 * all work on the stored, already-clamped fields in year, month, day order. Custom serialization
 * writes a version int followed by the three fields.
 */
package calendar;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

public class InvalidFieldCalendar implements Serializable {

    static final long serialVersionUID = 1L;
    /**
     * Written as the first int of the serialized form; readObject reads it back and discards it.
     */
    static final int vsviewerVersionID = 1;

    /**
     * Values returned by getFieldLevel, from fully set (0) to nothing set (3).
     */
    public final static int SET_YMD_FIELD = 0;
    public final static int SET_YM_FIELD = 1;
    public final static int SET_Y_FIELD = 2;
    public final static int SET_NO_FIELD = 3;

    /**
     * Clamping bounds that also act as "unset" markers: 0 for any field, 99 for month and day,
     * 9999 for year. An input year of 9999 or more is therefore reported as unset.
     */
    private final static int INVALID_YMD_LOWER = 0;
    private final static int INVALID_MD_UPPER = 99;
    private final static int INVALID_Y_UPPER = 9999;

    /**
     * Zero-padding formatters shared by every instance: "0000" turns 7 into "0007" and "00" turns
     * 3 into "03".
     */
    private static DecimalFormat fmt4 = new DecimalFormat("0000");
    private static DecimalFormat fmt2 = new DecimalFormat("00");

    private int year;
    private int month;
    private int day;

    /**
     * Each field is clamped on its own. For example (2020, 0, 150) is stored as year 2020, month
     * 0, day 99, which getFieldLevel reports as SET_Y_FIELD.
     */
    public InvalidFieldCalendar(int year, int month, int day) {
        if(year <= INVALID_YMD_LOWER) this.year = INVALID_YMD_LOWER;
        else if(year >= INVALID_Y_UPPER) this.year = INVALID_Y_UPPER;
        else this.year = year;

        if(month <= INVALID_YMD_LOWER) this.month = INVALID_YMD_LOWER;
        else if(month >= INVALID_MD_UPPER) this.month = INVALID_MD_UPPER;
        else this.month = month;

        if(day <= INVALID_YMD_LOWER) this.day = INVALID_YMD_LOWER;
        else if(day >= INVALID_MD_UPPER) this.day = INVALID_MD_UPPER;
        else this.day = day;

    }

    /**
     * @return SET_YMD_FIELD その時刻は完全である。 SET_YM_FIELD 日にち情報だけ不完全である。
     *         SET_Y_FIELD 月日情報ともに不完全である。 SET_NO_FIELD 設定されていない。
     */
    public int getFieldLevel() {
        // Checks run from year down to day, so an unset year returns SET_NO_FIELD even when month
        // and day hold real values. (2020, 5, 0) gives SET_YM_FIELD.
        if(year == INVALID_Y_UPPER || year == INVALID_YMD_LOWER) return SET_NO_FIELD;
        if(month == INVALID_MD_UPPER || month == INVALID_YMD_LOWER) return SET_Y_FIELD;
        if(day == INVALID_MD_UPPER || day == INVALID_YMD_LOWER) return SET_YM_FIELD;
        return SET_YMD_FIELD;
    }

    /**
     * @param pattern :
     *            <dl>
     *            <dt>yyyy:</dt>
     *            <dd>4桁西暦で日付パターン文字列と置き換えられる</dd>
     *            <dt>yy:</dt>
     *            <dd>下2桁西暦で日付パターン文字列と置き換えられる</dd>
     *            <dt>mm:</dt>
     *            <dd>2桁月で日付パターン文字列と置き換えられる</dd>
     *            <dt>dd:</dt>
     *            <dd>2桁日で日付パターン文字列と置き換えられる</dd>
     *            </dl>
     * @return フォーマット済みの文字列
     */
    public String getFormatString(String pattern) {
        // "yyyy" must be replaced before "yy", or a four-letter year would be consumed as two "yy"
        // matches. The keys contain no regex metacharacters, so replaceAll matches them literally.
        // For (2023, 4, 5), "yyyy/mm/dd" becomes "2023/04/05".
        String[] replace_tab = { "yyyy", "yy", "mm", "dd" };
        // The two-digit year is year % 100, so 2005 yields 5, which fmt2 renders as "05".
        int[] field = { year, year % 100, month, day };
        DecimalFormat[] fmt = { fmt4, fmt2, fmt2, fmt2 };
        String result = pattern;
        for(int i = 0; i < replace_tab.length; i++)
            result = result.replaceAll(replace_tab[i], fmt[i].format(field[i]));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) return true;
        if(obj instanceof InvalidFieldCalendar) {
            InvalidFieldCalendar data = (InvalidFieldCalendar) obj;
            // Compares the clamped fields, so objects built from (2020, 0, 0) and (2020, -3, -1)
            // are equal.
            if((year == data.year) && (month == data.month) && (day == data.day)) return true;
            else return false;
        } else return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals uses, with the usual 17/37 multipliers, so
        // equal objects produce equal hashes.
        int result = 17;
        result = 37 * result + this.year;
        result = 37 * result + this.month;
        result = 37 * result + this.day;
        return result;
    }

    /**
     * Lexicographic comparison on the stored numbers, with sentinels taking part as plain values.
     * An unset day (99) is therefore after any real day in the same month. Identical dates return
     * false.
     */
    public boolean after(InvalidFieldCalendar when) {
        if(this == when) return false;
        if(year > when.year) return true;
        else if(year < when.year) return false;
        if(month > when.month) return true;
        else if(month < when.month) return false;
        if(day > when.day) return true;
        else return false;
    }

    /**
     * Mirror of after: an unset day of 0 is before any real day in the same month, and equal dates
     * return false.
     */
    public boolean before(InvalidFieldCalendar when) {
        if(this == when) return false;
        if(year < when.year) return true;
        else if(year > when.year) return false;
        if(month < when.month) return true;
        else if(month > when.month) return false;
        if(day < when.day) return true;
        else return false;
    }

    /**
     * The write order here must match the read order in readObject exactly.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(vsviewerVersionID);
        out.writeInt(year);
        out.writeInt(month);
        out.writeInt(day);
    }

    /**
     * Fields are read back without being clamped again, so the values are taken exactly as they
     * appear in the stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        @SuppressWarnings("unused")
        int versionID = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
    }

    /**
     * Always prints all three parts, sentinels included. For example year 2020 with month and day
     * unset prints "2020/00/99" or "2020/00/00".
     */
    public String toString() {
        return new StringBuffer(fmt4.format(year)).append("/").append(fmt2.format(month)).append("/")
                .append(fmt2.format(day)).toString();
    }

}
