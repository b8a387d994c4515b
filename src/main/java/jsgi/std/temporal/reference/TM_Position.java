package jsgi.std.temporal.reference;

import calendar.InvalidFieldCalendar;

import java.text.DateFormat;
import java.util.Calendar;

import jsgi.std.temporal.TM_Exception;

/**
 *  時間位置(TM_Position)
 */
public class TM_Position 
{
	/** 時間位置の値 */
    private TM_IndeterminateValue indeterminatePosition;
    
    /**
     * 標準コンストラクタ
     * 時間位置を「UNKNOWN」にセットする
     */
    public TM_Position()
    {
    	// A bare position has no date, so it starts as UNKNOWN.
    	this(TM_IndeterminateValue.UNKNOWN);
    }

    /**
     * 時間位置の値をセットする
     * @param p 時間位置の値
     */
    protected TM_Position(TM_IndeterminateValue p)
    {
    	indeterminatePosition = p;
    }

    /**
     * (その時間位置が)この位置より未来にあたるか
     * @param other 比較対象時間位置
     * @return 未来にあたるならtrue
     * @exception 比較不能例外
     */
    public boolean before(TM_Position other) throws TM_Exception
    {
    	// A position without a date can never be ordered, so all three comparisons always throw;
    	// TM_CalDate overrides them.
    	throw new TM_Exception("時間位置を特定できないため比較できません。");
    }

    /**
     * (その時間位置が)この位置より過去にあたるか
     * @param other 比較対象時間位置
     * @return 過去にあたるならtrue
     * @exception 比較不能例外
     */
    public boolean after(TM_Position other) throws TM_Exception
    {
    	throw new TM_Exception("時間位置を特定できないため比較できません。");
    }

    /**
     * この位置と (その時間位置が)同じか
     * @param other 比較対象時間位置
     * @return 同じならtrue
     * @exception 比較不能例外
     */
    public boolean equals(TM_Position other) throws TM_Exception
    {
    	throw new TM_Exception("時間位置を特定できないため比較できません。");
    }

    public TM_IndeterminateValue getIndeterminatePosition()
    {
        return indeterminatePosition;
    }

    /**
     * No null check; a null value makes toString throw NullPointerException.
     */
    public void setIndeterminatePosition(TM_IndeterminateValue value) 
    {
        indeterminatePosition = value;
    }

    /** 形式表示 */
    public String toString()
    {
    	StringBuffer b = new StringBuffer();
    	b.append("TM_Position ");
    	b.append(indeterminatePosition.toString());
    	
    	return b.toString();
    }
    
    /**
     * 形式変換
     * @param format 形式
     * @return フォーマットされた文字列
     */
    public String getFormatString(DateFormat format)
    {
    	// No date to format, so the format argument is ignored.
    	return "";
    }
    
    /** 該当Calendarクラスの取得 */
    public Calendar getCalendar()
    {
    	// Null here, and from getCalendar2, marks a position without a calendar.
    	return null;
    }
    
    /** 該当InvalidFieldCalendarクラスの取得 */
    public InvalidFieldCalendar getCalendar2()
    {
    	return null;
    }
}
