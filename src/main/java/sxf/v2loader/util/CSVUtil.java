/*
 * Splits one CSV line into trimmed column strings with a small state machine driven one character
 * at a time. readCsvLine passes each character to the current CSVState, which appends to or
 * flushes a CSVLineData created for that call and returns the next state. A null state stops
 * parsing with a ParseException that carries the character's index. Because the states hold no
 * data, one instance of each is shared as a static constant. For example, a,"b,""c""",d gives a,
 * then b,"c" (the comma inside the quotes is kept and each doubled quote becomes one), then d.
 */
package sxf.v2loader.util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * CSVを変換するクラスです。
 */
public class CSVUtil {
    
    private static class CSVLineData {

        private StringBuffer buf;
        private List list;

        public CSVLineData() {
            buf = new StringBuffer();
            list = new ArrayList();
        }

        public void nextColumn() {
            // Trimming happens after quotes are removed, so the leading and trailing spaces of a
            // quoted value such as " a " are lost as well.
            list.add(buf.toString().trim());
            buf = new StringBuffer();
        }

        public String[] getColumns() {
            // The last column has no trailing comma, so it is flushed here; "a," therefore yields
            // "a" followed by an empty string.
            nextColumn();
            return (String[])list.toArray(new String[list.size()]);
        }

        public void append(char ch) {
            buf.append(ch);
        }
    }

    private final static CSVState START = new Start();
    private final static CSVState COLUMN = new Column();
    private final static CSVState QUOT = new Quot();
    private final static CSVState QUOTCOLUMN = new QuotColumn();
    private final static CSVState QUOTCOLUMNQUOT = new QuotColumnQout();
    
    
    private static abstract class CSVState {
        public CSVState next(char ch, CSVLineData data) {
            // コンマの場合
            if (ch == ',') {
                return readComma(data);
            // ダブルクォートの場合
            } else if (ch == '"') {
                return readQuot(data);
            // 通常文字の場合
            } else {
                return readChar(ch, data);
            }
        }
        
        protected abstract CSVState readComma(CSVLineData data);
        protected abstract CSVState readQuot(CSVLineData data);
        protected abstract CSVState readChar(char ch, CSVLineData data);

    }

    /**
     * 未読。
     */
    private final static class Start extends CSVState {

        /**
         * A comma at the start of a column stores an empty column, so ",," gives three empty
         * strings.
         */
        protected CSVState readComma(CSVLineData data) {
            data.nextColumn();
            return START;
        }

        protected CSVState readQuot(CSVLineData data) {
            return QUOTCOLUMN;
        }

        protected CSVState readChar(char ch, CSVLineData data) {
            data.append(ch);
            return COLUMN;
        }

    }
    
    /**
     * クォーテーションなしのカラム。
     */
    private final static class Column extends CSVState {

        protected CSVState readComma(CSVLineData data) {
            data.nextColumn();
            return START;
        }

        protected CSVState readQuot(CSVLineData data) {
            // A quote inside an unquoted value is valid only when it is doubled; see Quot.
            return QUOT;
        }

        protected CSVState readChar(char ch, CSVLineData data) {
            data.append(ch);
            return COLUMN;
        }

    }
    
    /**
     * クォーテーションなしのカラムで"を見つけた状態。
     */
    private final static class Quot extends CSVState {

        protected CSVState readComma(CSVLineData data) {
            // Any character other than a second quote after a lone quote in an unquoted value ends
            // parsing with an error.
            return null;
        }

        protected CSVState readQuot(CSVLineData data) {
            data.append('"');
            return COLUMN;
        }

        protected CSVState readChar(char ch, CSVLineData data) {
            return null;
        }

    }
    
    /**
     * "からのカラム。
     */
    private final static class QuotColumn extends CSVState {

        protected CSVState readComma(CSVLineData data) {
            // Inside quotes a comma is data, not a separator.
            data.append(',');
            return QUOTCOLUMN;
        }

        protected CSVState readQuot(CSVLineData data) {
            return QUOTCOLUMNQUOT;
        }

        protected CSVState readChar(char ch, CSVLineData data) {
            data.append(ch);
            return QUOTCOLUMN;
        }
    };

    /**
     * "からのカラム内で"を見つけた状態。
     */
    private final static class QuotColumnQout extends CSVState {
        
        protected CSVState readComma(CSVLineData data) {
            data.nextColumn();
            return START;
        }

        protected CSVState readQuot(CSVLineData data) {
            data.append('"');
            return QUOTCOLUMN;
        }

        protected CSVState readChar(char ch, CSVLineData data) {
            // After a closing quote only a comma or another quote may follow, so "a" ,b fails at
            // the space.
            return null;
        }
    }

    public static String[] readCsvLine(String line) throws ParseException {
        if (line == null || line.length() == 0) {
            // An empty or null line yields no columns instead of one empty column.
            return new String[0];
        }
        CSVLineData data = new CSVLineData();
        CSVState state = new Start();
        for (int i = 0; i < line.length(); i++) {
            // Parsing ends when the line's characters run out, so an open quote that is never
            // closed is not reported; "abc yields abc.
            state = state.next(line.charAt(i), data);
            if (state == null) {
                throw new ParseException(
                        new StringBuffer("CSVのフォーマットが不正です。: ").append(line).toString(),
                        i);
            }
        }
        return data.getColumns();
    }
}
