/*
 * Checks that AngleComparator sorts point angles in rotation order, covering counterclockwise and
 * clockwise arcs with the start angle either below or above the end angle. Each test sorts
 * unordered angles with Arrays.sort and compares them one by one with the expected order.
 */
package sxf.loader.topology.arc;

import java.util.Arrays;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * AngleComparatorのテストケース
 * 
 */
public class AngleComparatorTest extends TestCase
{

	/**
	 * Test main program
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Runs this class in the JUnit text runner when started on its own.
		TestRunner.run(AngleComparatorTest.class);
	}

	/**
	 * 始角<終角(+)
	 */
	public void testCompare1()
	{
		final String message = "start < end (+)";
		final double start = 30D;
		final double end = 150D;
		final boolean normal = true;
		final AngleComparator comparator
				= new AngleComparator(start, end, normal);		
		// None of these angles is below the 30 degree start, so the expected order is plain
		// ascending.
		WkPointAngle[] source = {
			new WkPointAngle(0D, 0D, 90D),
			new WkPointAngle(0D, 0D, 150D),
			new WkPointAngle(0D, 0D, 45D),
			new WkPointAngle(0D, 0D, 135D)};
		WkPointAngle[] expected = {
			new WkPointAngle(0D, 0D, 45D),
			new WkPointAngle(0D, 0D, 90D),
			new WkPointAngle(0D, 0D, 135D),
			new WkPointAngle(0D, 0D, 150D)};
		Arrays.sort(source, comparator);
		// The angles are doubles, so they are compared with a small tolerance, not for exact
		// equality.
		double to = 1.0E-6;
		for(int i = 0; i < source.length; i++)
		{
			assertEquals(message,
					expected[i].getAngle(),
					source[i].getAngle(),
					to);
		}
	}

	/**
	 * 始角>終角(+)
	 */
	public void testCompare2()
	{
		final String message = "start > end (+)";
		final double start = 150D;
		final double end = 60D;
		final boolean normal = true;
		final AngleComparator comparator
				= new AngleComparator(start, end, normal);		
		// Angles below the 150 degree start gain 360, so 30 and 45 sort as 390 and 405 and come
		// after 180, 270 and 315.
		WkPointAngle[] source = {
			new WkPointAngle(0D, 0D, 270D),
			new WkPointAngle(0D, 0D, 45D),
			new WkPointAngle(0D, 0D, 30D),
			new WkPointAngle(0D, 0D, 180D),
			new WkPointAngle(0D, 0D, 315D)};
		WkPointAngle[] expected = {
			new WkPointAngle(0D, 0D, 180D),
			new WkPointAngle(0D, 0D, 270D),
			new WkPointAngle(0D, 0D, 315D),
			new WkPointAngle(0D, 0D, 30D),
			new WkPointAngle(0D, 0D, 45D)};
		Arrays.sort(source, comparator);
		double to = 1.0E-6;
		for(int i = 0; i < source.length; i++)
		{
			assertEquals(message,
					expected[i].getAngle(),
					source[i].getAngle(),
					to);
		}
	}

	/**
	 * 始角>終角(-)
	 */
	public void testCompare3()
	{
		final String message = "start > end (-)";
		final double start = 150D;
		final double end = 30D;
		final boolean normal = false;
		final AngleComparator comparator
				= new AngleComparator(start, end, normal);		
		// Clockwise: no angle is below the 30 degree end, and each becomes 360 minus itself (45 to
		// 315, 135 to 225), so ascending order gives 135, 90, 60, 45.
		WkPointAngle[] source = {
			new WkPointAngle(0D, 0D, 45D),
			new WkPointAngle(0D, 0D, 90D),
			new WkPointAngle(0D, 0D, 135D),
			new WkPointAngle(0D, 0D, 60D)};
		WkPointAngle[] expected = {
			new WkPointAngle(0D, 0D, 135D),
			new WkPointAngle(0D, 0D, 90D),
			new WkPointAngle(0D, 0D, 60D),
			new WkPointAngle(0D, 0D, 45D)};
		Arrays.sort(source, comparator);
		double to = 1.0E-6;
		for(int i = 0; i < source.length; i++)
		{
			assertEquals(message,
					expected[i].getAngle(),
					source[i].getAngle(),
					to);
		}
	}
	
	/**
	 * 始角<終角(-)
	 */
	public void testCompare4()
	{
		final String message = "start < end (-)";
		final double start = 60D;
		final double end = 180D;
		final boolean normal = false;
		final AngleComparator comparator
				= new AngleComparator(start, end, normal);		
		// Clockwise with end 180: 30 and 45 gain 360 and then become -30 and -45, while 225, 270
		// and 315 become 135, 90 and 45, which gives 45, 30, 315, 270, 225.
		WkPointAngle[] source = {
			new WkPointAngle(0D, 0D, 270D),
			new WkPointAngle(0D, 0D, 30D),
			new WkPointAngle(0D, 0D, 225D),
			new WkPointAngle(0D, 0D, 315D),
			new WkPointAngle(0D, 0D, 45D)};
		WkPointAngle[] expected = {
			new WkPointAngle(0D, 0D, 45D),
			new WkPointAngle(0D, 0D, 30D),
			new WkPointAngle(0D, 0D, 315D),
			new WkPointAngle(0D, 0D, 270D),
			new WkPointAngle(0D, 0D, 225D)};
		Arrays.sort(source, comparator);
		double to = 1.0E-6;
		for(int i = 0; i < source.length; i++)
		{
			assertEquals(message,
					expected[i].getAngle(),
					source[i].getAngle(),
					to);
		}
	}
}
