/*
 * Holds a calendar date plus an era name on top of the inherited position marker, and compares two
 * such dates. The constructor starts at the current moment with marker NOW; set() replaces the
 * date at midnight, validated by a non-lenient Calendar. after, before and equals compare the
 * Calendars first, then use both markers to return a result or throw TM_Exception when the order
 * cannot be settled.
 */
package jsgi.std.temporal.reference;

import calendar.InvalidFieldCalendar;

import java.text.DateFormat;
import java.util.Calendar;

import jsgi.std.temporal.TM_Exception;

/**
 *  暦日
 *  時間位置(TM_Position)に暦年代名(calendarEraName)と日付を加えたもの
 */
public class TM_CalDate extends TM_Position
{
	/** 暦年代名 */
	private String calendarEraName;
	
	/** 日付を保持するカレンダー */
    private java.util.Calendar calendar;
    /**
     * Null until set() is called.
     */
    private InvalidFieldCalendar fieldCalendar;
    
    /** 日付形式 */
    private static DateFormat format = DateFormat.getDateInstance();
    
     /**
     * 標準コンストラクタ
     * インスタンス生成と、時間位置を「NOW」にセットする
     */
    public TM_CalDate()
    {
    	super(TM_IndeterminateValue.NOW);
    	this.calendar = Calendar.getInstance();
    	// Non-lenient, so out-of-range fields such as day 31 in month 4 fail rather than roll
    	// over.
    	calendar.setLenient(false);
    }

    /**
     * 年月日(int)を設定する（暦日に内部で変換される)
     * year は西暦年を前提とする
     * @param year 年
     * @param month 月（１から１２）
     * @param date 日 （１から３１）
     * @throws IllegalArgumentException 各フィールドが不正な場合
     */
    public void set(int year, int month, int date) throws IllegalArgumentException
    {
    	// Assigned before the Calendar check, so it holds the new fields even when set() then
    	// throws.
    	fieldCalendar = new InvalidFieldCalendar(year, month, date);
        // Clears the milliseconds from getInstance(), which the six-argument set keeps, so equal
        // days compare equal.
        calendar.clear();
    	// Calendar months count from zero: month 12 becomes 11.
    	calendar.set(year, month - 1, date, 0, 0, 0);
    	// 非寛容モードのため、ここで不正な日付は IllegalArgumentException となる
    	calendar.get(Calendar.YEAR);
    }

    public String getCalendarEraName()
    {
        return calendarEraName;
    }
    
    public void setCalendarEraName(String calendarEraName) 
    {
        this.calendarEraName = calendarEraName;
    }
    
    /**
     * (その時間位置が)この位置より過去にあたるか
     * @param other 比較対象時間位置
     * @return 過去にあたるならtrue
     * @exception 比較不能例外
     */
    public boolean after(TM_Position other) throws TM_Exception
    {
    	// UNKNOWN on either side throws before the cast; any other non-TM_CalDate argument fails
    	// the cast.
    	TM_IndeterminateValue t = getIndeterminatePosition();
    	TM_IndeterminateValue o = other.getIndeterminatePosition();
    	if (t == TM_IndeterminateValue.UNKNOWN || o == TM_IndeterminateValue.UNKNOWN)
    	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		
    	TM_CalDate cd = (TM_CalDate) other;
    	// Same instant: two NOWs give false and equal markers throw; otherwise, e.g. t AFTER with
    	// o NOW gives true, t BEFORE gives false.
    	if (calendar.equals(cd.calendar))
    	{
    		if (t == TM_IndeterminateValue.NOW && o == TM_IndeterminateValue.NOW)
    			return false;
    		if (t == o)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
         	if (t == TM_IndeterminateValue.NOW && o == TM_IndeterminateValue.AFTER)
         		return false;
         	if (t == TM_IndeterminateValue.BEFORE)
         		return false;
         	else
         		return true;
    	}
    	else if (calendar.before(cd.calendar))
    	{
    		if (t == TM_IndeterminateValue.AFTER || o== TM_IndeterminateValue.BEFORE)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    			return false;
    	}
    	else
    	{
    		if (t == TM_IndeterminateValue.BEFORE || o== TM_IndeterminateValue.AFTER)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		return true;
    	}
    }
    
    /**
     * (その時間位置が)この位置より未来にあたるか
     * @param other 比較対象時間位置
     * @return 未来にあたるならtrue
     * @exception 比較不能例外
     */
    public boolean before(TM_Position other) throws TM_Exception
    {
    	TM_IndeterminateValue t = getIndeterminatePosition();
    	TM_IndeterminateValue o = other.getIndeterminatePosition();
    	if (t == TM_IndeterminateValue.UNKNOWN || o == TM_IndeterminateValue.UNKNOWN)
    	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		
    	TM_CalDate cd = (TM_CalDate) other;
    	// Mirrors after(): with the same instant, t BEFORE against o NOW gives true, t AFTER gives
    	// false.
    	if (calendar.equals(cd.calendar))
    	{
    		if (t == TM_IndeterminateValue.NOW && o == TM_IndeterminateValue.NOW)
    			return false;
    		if (t == o)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
         	if (t == TM_IndeterminateValue.NOW && o == TM_IndeterminateValue.BEFORE)
         		return false;
         	if (t == TM_IndeterminateValue.AFTER)
         		return false;
         	else
         		return true;
    	}
    	else if (calendar.before(cd.calendar))
    	{
    		if (t == TM_IndeterminateValue.AFTER || o== TM_IndeterminateValue.BEFORE)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		else
    			return true;
    	}
    	else
    	{
    		if (t == TM_IndeterminateValue.BEFORE || o== TM_IndeterminateValue.AFTER)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		else
    			return false;
    	}
    }
    
    
    /**
     * この位置と (その時間位置が)同じか
     * @param other 比較対象時間位置
     * @return 同じならtrue
     * @exception 比較不能例外
     */
    public boolean equals(TM_Position other) throws TM_Exception
    {
    	TM_IndeterminateValue t = getIndeterminatePosition();
    	TM_IndeterminateValue o = other.getIndeterminatePosition();
    	if (t == TM_IndeterminateValue.UNKNOWN || o == TM_IndeterminateValue.UNKNOWN)
    	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		
    	TM_CalDate cd = (TM_CalDate) other;
    	// Only two NOWs at the same instant are equal; other equal markers throw, differing ones
    	// give false.
    	if (calendar.equals(cd.calendar))
    	{
    		if (t == TM_IndeterminateValue.NOW && o == TM_IndeterminateValue.NOW)
    			return true;
    		if (t == o)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
         	else
         		return false;
    	}
    	else if (calendar.before(cd.calendar))
    	{
    		// Different instants never give true; markers only choose between false and
    		// TM_Exception.
    		if (t == TM_IndeterminateValue.AFTER || o== TM_IndeterminateValue.BEFORE)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		else
    			return false;
    	}
    	else
    	{
    		if (t == TM_IndeterminateValue.BEFORE || o== TM_IndeterminateValue.AFTER)
         	    throw new TM_Exception("時間位置を特定できないため比較できません。");
    		else
    			return false;
    	}
    }
    
    /** 形式表示 */
    public String toString()
    {
    	StringBuffer b = new StringBuffer();
    	b.append("[TM_CalDate : ");
    	// An era name never set appends the text null.
    	b.append(getCalendarEraName());
    	b.append(" : ");
    	b.append(getIndeterminatePosition());
    	// UNKNOWN prints no date; otherwise the default-locale medium date style is used.
    	if (!getIndeterminatePosition().equals(TM_IndeterminateValue.UNKNOWN))
    	{
    		b.append(" : ");
    	  	DateFormat format = DateFormat.getDateInstance();
    		b.append(format.format(calendar.getTime()));
    	}
    	return b.toString();
    }
    
    /**
     * 形式変換
     * @param format 形式
     * @return フォーマットされた文字列
     */
    public String getFormatString(DateFormat format)
    {
    	// Only the caller's format decides which fields of the internal time appear.
    	return format.format(calendar.getTime());
    }
    
    /** 該当Calendarクラスの取得 */
    public Calendar getCalendar()
    {
    	// Returns the live instance, so caller changes alter later comparisons and formatting.
    	return calendar;
    }
    
    /** 該当InvalidFieldCalendarクラスの取得 */
    public InvalidFieldCalendar getCalendar2()
    {
    	return fieldCalendar;
    }
}
