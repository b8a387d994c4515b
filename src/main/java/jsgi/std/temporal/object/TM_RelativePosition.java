/*
 * Fixed set of thirteen relations returned by relativePosition, built on
 * javax.print.attribute.EnumSyntax, which stores each constant as an integer value.
 * EnumSyntax.toString and readResolve look up getStringTable and getEnumValueTable by that value,
 * so the constants and both tables must list the relations in the same order from 0.
 */
package jsgi.std.temporal.object;

import javax.print.attribute.EnumSyntax;

/**
 * 時間的相対位置の列挙
 * 
 * 
 *
 */

public final class TM_RelativePosition extends EnumSyntax {
    /**
     * Values run 0 to 12 without gaps, matching table indexes; e.g. MEETS is 8, so it prints as
     * "Meets" and deserializes back to MEETS.
     */
    public static final TM_RelativePosition BEFORE = new TM_RelativePosition( 0 );
	public static final TM_RelativePosition AFTER = new TM_RelativePosition( 1 );
	public static final TM_RelativePosition BEGINS = new TM_RelativePosition( 2 );
	public static final TM_RelativePosition ENDS = new TM_RelativePosition( 3 );
	public static final TM_RelativePosition DUARING = new TM_RelativePosition( 4 );
	public static final TM_RelativePosition EQUALS = new TM_RelativePosition( 5 );
	public static final TM_RelativePosition CONTAINS = new TM_RelativePosition( 6 );
	public static final TM_RelativePosition OVERLAPS = new TM_RelativePosition( 7 );
	
	public static final TM_RelativePosition MEETS = new TM_RelativePosition( 8 );
	public static final TM_RelativePosition OVERLAPPED_BY = new TM_RelativePosition( 9 );
	public static final TM_RelativePosition MET_BY = new TM_RelativePosition( 10 );
	public static final TM_RelativePosition BEGUN_BY = new TM_RelativePosition( 11 );
	public static final TM_RelativePosition ENDED_BY = new TM_RelativePosition( 12 );

    /**
     * Private, so only the thirteen constants above exist.
     */
    private TM_RelativePosition(int value) {
       super (value);
    }

    /**
     * The entry at index value is the text returned by toString, since getOffset stays at its
     * default 0.
     */
    private static final String[] stringTable = {
            "Before",
            "After",
            "Begins",
            "Ends",
            "Duaring",
            "Equals",
            "Contains",            
            "Overlaps",
            "Meets", 
            "OverlappedBy", 
            "MetBy", 
            "BegunBy",
            "EndedBy" 
    };

    /**
     * readResolve returns the entry at the read value, so deserialized objects are these same
     * instances and == comparisons hold.
     */
    private static final TM_RelativePosition[] enumValueTable = {
            TM_RelativePosition.BEFORE,
            TM_RelativePosition.AFTER,
            TM_RelativePosition.BEGINS,
            TM_RelativePosition.ENDS,
            TM_RelativePosition.DUARING,
            TM_RelativePosition.EQUALS,
            TM_RelativePosition.CONTAINS,
            TM_RelativePosition.OVERLAPS,
            TM_RelativePosition.MEETS,
            TM_RelativePosition.OVERLAPPED_BY,
            TM_RelativePosition.MET_BY,
            TM_RelativePosition.BEGUN_BY,
            TM_RelativePosition.ENDED_BY
    };

	protected String[] getStringTable() {
        return stringTable;
    }

    protected EnumSyntax[] getEnumValueTable() {
        return enumValueTable;
    }

}
