/*
 * Validates SXF date strings in two steps. checkFormat accepts 不明, or a year, month and day with
 * an optional 以前 or 以後 qualifier, and returns a normalized string. checkRange compares such a
 * string against optional inclusive bounds, parsing it with the shared FORMAT, so values must pass
 * checkFormat first.
 */
package sxf.loader.validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 時間的属性値のチェックを行う。
 *
 */
public class TemporalValidator {

    private static final String UNKNOWN = "不明";
    private static final String AFTER = "以後";
    private static final String BEFORE = "以前";
    
    /** 時間をフォーマットするフォーマッタ */
    private static final SimpleDateFormat FORMAT;
    
    static {
        FORMAT = new SimpleDateFormat("yyyy MM dd");
        // Strict mode makes parse and format reject out-of-range fields rather than rolling them
        // over.
        FORMAT.setLenient(false);
    }
    
    /**
     * 時刻値がSXFで指定されたフォーマットかどうかチェックし、正しくない場合にはnullを返す。
     * 
     * @param value チェック対象の値
     * @return 正しい場合は正規化した値を、不正な場合はnullを返す。
     */
    public String checkFormat(String value) {
        
        // 分割
        String[] strArray = value.split(" ");
        
        // 「不明」チェック
        if (strArray.length == 1) {
            if (value.equals(UNKNOWN)) {
                return value;
            } else {
                // １つのみの場合は不明だけが許される。
                return null;
            }
        }
        
        if (strArray.length == 2 || strArray.length > 4) {
            // ２つきりか５つ以上はありえない　→　エラー。
            return null;
        }

        String indeterminateValue = (strArray.length == 4) ? strArray[3] : null;
        if (strArray.length == 4) {
            // yyyy mm dd 以前
            indeterminateValue = strArray[3];
        } else {
            // With three tokens the qualifier may be glued to the day, as in "07以前", and stripping
            // it leaves "07". Other suffixes fail later: "07日以前" leaves "07日", which parseInt
            // rejects.
            if (strArray[2].endsWith(BEFORE)) {
                // yyyy mm dd以前
                indeterminateValue = BEFORE;
            } else if (strArray[2].endsWith(AFTER)) {
                // yyyy mm dd以後
                indeterminateValue = AFTER;
            }
            if (indeterminateValue != null) {
                // 「以前」と「以後」を除去
                strArray[2] = strArray[2]
                    .substring(0, strArray[2].lastIndexOf(indeterminateValue));
            }
        }
        
        if (indeterminateValue != null) {
            // 「以前」または「以後」のチェック
            if (!indeterminateValue.equals(BEFORE) && !indeterminateValue.equals(AFTER)) {
                // 「以前（前）」や「以降（以後の誤字）」などなどが紛れ込むとエラー。
                return null;
            }
        }

        // 年号のチェック
        if (strArray[0].length() != 4) {
            // 年号は西暦4桁しか許されない。
            return null;
        }

        Date date = null;
        
        try {
            // 年のチェック
            int year = Integer.parseInt(strArray[0]);
            // 月のチェック
            int month = Integer.parseInt(strArray[1]);
            // 日のチェック
            int day = Integer.parseInt(strArray[2]);
            
            // 厳密モードで日付を組み立て、get で不正な日付を例外として検出する。
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time so the result is midnight. With leniency off, get
            // forces field validation, so 2005 2 30 throws IllegalArgumentException instead of
            // rolling into March.
            calendar.clear();
            calendar.setLenient(false);
            calendar.set(year, month - 1, day);
            calendar.get(Calendar.YEAR);
            date = calendar.getTime();
            
        } catch (NumberFormatException e) {
            // 日付フォーマットが正しくない。
            return null;
        } catch (IllegalArgumentException e) {
            // 日付として不正
            return null;
        }

        // Formatting normalizes padding, so "2005 8 7" becomes "2005 08 07". The qualifier is
        // re-appended after one space whether it arrived glued or separate.
        String ret = FORMAT.format(date);
        if (indeterminateValue != null) {
            ret += " " + indeterminateValue;
        }
        
        return ret;
    }
    
    /**
     * 
     * 日付が指定された下限〜上限に存在するかどうかをチェックする。
     * 
     * @param value チェック対象の文字列　必ずcheckFormatをパスしたフォーマット済文字列
     * @param begin 開始指定（基準値）　ないときにはnull　世代から見ての下限値
     * @param end 終了指定（基準値）　ないときにはnull　世代から見ての上限値
     * @return 含まれているときにはtrueを、それ以外はfalseを返す。
     **/
    public boolean checkRange(String value, Calendar begin, Calendar end) {
        
        if (((begin == null) && (end == null)) || value.equals(UNKNOWN)) {
            return true;
        }
        
        Date date = null;
        try {
            // parse(String) reads only the leading date, so a trailing 以前 or 以後 is ignored and a
            // qualified value is compared by its date alone.
            date = FORMAT.parse(value);
        } catch (ParseException e) {
            // フォーマットが不正ということなので、ありえない。
            return false;
        }
       
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        if (begin != null) {
            // Bounds are inclusive, since only strict after and before fail. With begin 2005 11
            // 07, the value 2005 11 06 returns false while 2005 11 07 passes.
            if (begin.after(calendar)) {
                return false;
            }
        }
        if (end != null) {
            if (end.before(calendar)) {
                return false;
            }
        }
        
        return true;
    }

}
