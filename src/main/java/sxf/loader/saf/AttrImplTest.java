/*
 * JUnit 3 tests for AttrImpl.check and checkDigit, started through the text runner from main. Each
 * test builds a fresh AttrImpl and sets its parameters with addParameter before calling check.
 */
package sxf.loader.saf;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * AttrImplのテスト
 */
public class AttrImplTest extends TestCase {
	/**
     * テスト起動
     * @param args
     */
    public static void main(String[] args)
    {
        TestRunner.run( AttrImplTest.class );
    }

	public void testCheckDigit(){
		AttrImpl attr = new AttrImpl();
		assertTrue(attr.checkDigit("123", 3));
		assertTrue(attr.checkDigit("123.45", 3));
		assertTrue(attr.checkDigit("123.456", 3));
		// Four decimal places exceed digit 3: 8-3-1=4.
		assertFalse(attr.checkDigit("123.4567", 3));
	}
	
	public void testAlphanumericValue(){
		AttrImpl attr = new AttrImpl();
		attr.addParameter("type", "alphanumeric");
		
		assertTrue(attr.check("a120z999"));	
		assertTrue(attr.check("aaa"));
		assertTrue(attr.check("12345"));
		// Full-width characters fail because the patterns accept only ASCII letters and digits.
		assertFalse(attr.check("Ａ123"));
		assertFalse(attr.check("00１"));
		assertFalse(attr.check("123-456aaa"));
		// The empty string fails because the pattern needs at least one character.
		assertFalse(attr.check(""));
	}
	
	public void testIntegerValue(){
		AttrImpl attr = new AttrImpl();
		attr.addParameter("type", "int");
		
		assertTrue(attr.check("12345"));
		assertFalse(attr.check("a120z999"));	
		assertFalse(attr.check("aaa"));
		assertFalse(attr.check("Ａ123"));
		assertFalse(attr.check("00１"));
		assertFalse(attr.check("123-456"));
		assertFalse(attr.check(""));

	}
	
	public void testDoubleValue(){
		AttrImpl attr = new AttrImpl();
		attr.addParameter("type", "double");
		attr.addParameter("digit", "1");

		assertTrue(attr.check("12345.5"));
		assertTrue(attr.check("12345"));
		// This value parses as a double, but its two decimals exceed digit 1, so checkDigit
		// rejects it.
		assertFalse(attr.check("123.45"));
		assertFalse(attr.check("a120z999"));	
		assertFalse(attr.check("aaa"));
		assertFalse(attr.check("Ａ123"));
		assertFalse(attr.check("00１"));
		assertFalse(attr.check("123-456"));
		// An empty string makes new Double throw NumberFormatException, and check turns that into
		// false.
		assertFalse(attr.check(""));
	}
}
