/*
 * Defines four position markers as EnumSyntax singletons, compared with ==; EnumSyntax maps each
 * code through both tables for toString and for resolving deserialized copies.
 */
package jsgi.std.temporal.reference;

import javax.print.attribute.EnumSyntax;

/**
 * 時間位置の不確定値。
 */
public final class TM_IndeterminateValue extends EnumSyntax 
{
	// 不明
    public static final TM_IndeterminateValue UNKNOWN 	= new TM_IndeterminateValue(0);
    // 現在
    public static final TM_IndeterminateValue NOW 		= new TM_IndeterminateValue(1);
    // 以前
    public static final TM_IndeterminateValue BEFORE 	= new TM_IndeterminateValue(2);
    // 以後
    public static final TM_IndeterminateValue AFTER	 	= new TM_IndeterminateValue(3);
  
    
    private TM_IndeterminateValue(int value)
    {
        super(value);
    }

    /**
     * Entries must stay in code order 0 to 3, since the code is the array index.
     */
    private static final TM_IndeterminateValue[] enumValueTable =
    {
    	UNKNOWN, NOW, BEFORE, AFTER,
    };

    protected EnumSyntax[] getEnumValueTable()
    {
        return enumValueTable;
    }

    private static final String[] stringTable =
    {
    	"unknown", "now", "before", "after",
    };

    protected String[] getStringTable()
    {
        return stringTable;
    }
}
