package sxf.loader.validator;

import java.util.Calendar;

import junit.framework.TestCase;

public class TemporalValidatorTest extends TestCase {

    /**
     * The month is 1-based here and converted to Calendar's 0-based month. clear() puts the time
     * at midnight, matching dates parsed by checkRange so boundary days compare equal.
     */
    private Calendar getCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal;
    }
    
    /**
     * 日付フォーマットチェックに関するテスト。
     *
     */
    public void testDateFormat() {
        
        // 基本機能
        
        TemporalValidator validator = new TemporalValidator();
        
        // ①不明な場合
        //
        //  不明とだけ入っているとき
        
        assertEquals("不明", validator.checkFormat("不明"));
        
        // ②スペースで区切られたもの
        //
        // yyyy mm dd
        // yyyy mm dd 以前
        // yyyy mm dd 以後
        
        // yyyy mm dd
        assertEquals("2005 11 07", validator.checkFormat("2005 11 07"));
        
        // yyyy mm 7
        assertEquals("2005 11 07", validator.checkFormat("2005 11 7"));

        // yyyy m 07
        assertEquals("2005 08 07", validator.checkFormat("2005 8 07"));

        // yyyy mm dd 以前
        assertEquals("2005 11 07 以前", validator.checkFormat("2005 11 07 以前"));
        
        // yyyy mm dd以前
        assertEquals("2005 11 07 以前", validator.checkFormat("2005 11 07以前"));
        
        // yyyy mm dd日以前
        assertNull(validator.checkFormat("2005 11 07日以前"));
        
        // yyyy mm dd 以後
        assertEquals("2005 11 07 以後", validator.checkFormat("2005 11 07 以後"));

        // yyyy mm dd以後
        assertEquals("2005 11 07 以後", validator.checkFormat("2005 11 07以後"));
        
        // yyyy mm dd日以後
        assertNull(validator.checkFormat("2005 11 07日以後"));
        
        // yyyy mm dd abc
        assertNull(validator.checkFormat("2005 11 07 abc"));

        // yyyy mm ddabc
        assertNull(validator.checkFormat("2005 11 07abc"));
        
        // yyyy mm dd以降
        assertNull(validator.checkFormat("2005 11 07以降"));
        
        // yyyy 2 28
        assertNotNull(validator.checkFormat("2005 2 28"));

        // yyyy 2 30
        assertNull(validator.checkFormat("2005 2 30"));

        // yyyy 2
        assertNull(validator.checkFormat("2005 2"));

        // yyyy
        assertNull(validator.checkFormat("2005"));
        
        // 以前
        assertNull(validator.checkFormat("以前"));
     
        // 以前 以後 不明 2005
        assertNull(validator.checkFormat("以前 以後 不明 2005"));
        
        // yyyy mm dd 不明
        assertNull(validator.checkFormat("2005 11 7 不明"));
        
    }
    
    
    /**
     * 日付範囲チェックに関するテスト。
     *
     */
    public void testDateRange_noLimit() {
       
        // 基本機能
        
        TemporalValidator validator = new TemporalValidator();
        
        // With both bounds null, every formatted value is in range without being parsed.
        Calendar begin = null;
        Calendar end = null;
        
        // ①不明な場合
        //
        //  不明とだけ入っているとき
        assertTrue(validator.checkRange("不明", begin, end));
        
        // ②スペースで区切られたもの
        //
        // yyyy mm dd
        // yyyy mm dd 以前
        // yyyy mm dd 以後
        
        // 2005 11 07
        assertTrue(validator.checkRange("2005 11 07", begin, end));
       
        // 2005 11 07 以前
        assertTrue(validator.checkRange("2005 11 07 以前", begin, end));
       
        // 2005 11 07 以後
        assertTrue(validator.checkRange("2005 11 07 以後", begin, end));
   
    }

    /**
     * Begin is inclusive: the day before the bound fails, and the bound day itself passes.
     */
    public void testDateRange_Begin() {
        
        TemporalValidator validator = new TemporalValidator();
        
        Calendar begin = getCalendar(2005, 11, 7);
        Calendar end = null;
        
        // ①不明な場合
        //
        //  不明とだけ入っているとき
        assertTrue(validator.checkRange("不明", begin, end));
        
        // ②スペースで区切られたもの
        //
        // yyyy mm dd
        // yyyy mm dd 以前
        // yyyy mm dd 以後
        
        // 2005 11 06 （開始）
        assertFalse(validator.checkRange("2005 11 06", begin, end));
        // 2005 11 07 （開始）
        assertTrue(validator.checkRange("2005 11 07", begin, end));
        // 2005 11 08 （開始）
        assertTrue(validator.checkRange("2005 11 08", begin, end));
       
        // 2005 11 07 以前 （開始）
        assertTrue(validator.checkRange("2005 11 07 以前", begin, end));
       
        // 2005 11 07 以後 （開始）
        assertTrue(validator.checkRange("2005 11 07 以後", begin, end));
    }

    /**
     * End is inclusive: the day after the bound fails.
     */
    public void testDateRange_End() {
        
        TemporalValidator validator = new TemporalValidator();
        
        Calendar begin = null;
        Calendar end = getCalendar(2005, 11, 7);
        
        // ①不明な場合
        //
        //  不明とだけ入っているとき
        assertTrue(validator.checkRange("不明", begin, end));
        
        // ②スペースで区切られたもの
        //
        // yyyy mm dd
        // yyyy mm dd 以前
        // yyyy mm dd 以後
        
        // 2005 11 06 （終了）
        assertTrue(validator.checkRange("2005 11 06", begin, end));
        // 2005 11 07 （終了）
        assertTrue(validator.checkRange("2005 11 07", begin, end));
        // 2005 11 08 （終了）
        assertFalse(validator.checkRange("2005 11 08", begin, end));
       
        // 2005 11 07 以前 （終了）
        assertTrue(validator.checkRange("2005 11 07 以前", begin, end));
       
        // 2005 11 07 以後 （終了）
        assertTrue(validator.checkRange("2005 11 07 以後", begin, end));
   
    }

    /**
     * This checks both ends of the range from 2005-10-07 to 2005-11-07. Each boundary day passes
     * and the day beyond it fails.
     */
    public void testDateRange_Begin_End() {
        
        TemporalValidator validator = new TemporalValidator();
        
        Calendar begin = getCalendar(2005, 10, 7);
        Calendar end = getCalendar(2005, 11, 7);
        
        // ①不明な場合
        //
        //  不明とだけ入っているとき
        assertTrue(validator.checkRange("不明", begin, end));
        
        // ②スペースで区切られたもの
        //
        // yyyy mm dd
        // yyyy mm dd 以前
        // yyyy mm dd 以後
        
        // 開始＆終了
        
        // 2005 10 06
        assertFalse(validator.checkRange("2005 10 06", begin, end));
        // 2005 10 07
        assertTrue(validator.checkRange("2005 10 07", begin, end));
        // 2005 10 08
        assertTrue(validator.checkRange("2005 10 08", begin, end));

        // 2005 11 06
        assertTrue(validator.checkRange("2005 11 06", begin, end));
        // 2005 11 07
        assertTrue(validator.checkRange("2005 11 07", begin, end));
        // 2005 11 08
        assertFalse(validator.checkRange("2005 11 08", begin, end));
    
    }

}
