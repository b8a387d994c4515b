/*
 * Builds a JUnit 3 suite that runs the DivisibleArc, ArcDivideControl and AngleComparator test
 * classes together.
 */
package sxf.loader.topology.arc;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * 円弧分割に関するテスト
 * 
 */
public class AllTests
{	
	/**
	 * Constructor for AllTests
	 */
	public AllTests()
	{
		super();
	}
	
	/**
	 * @return テストスイート
	 */
	public static Test suite()
	{
		TestSuite suite
				= new TestSuite("Test for sxf.loader.topology.arc");
		//$JUnit-BEGIN$
		suite.addTestSuite(DivisibleArcTest.class);
		suite.addTestSuite(ArcDivideControlTest.class);
		suite.addTestSuite(AngleComparatorTest.class);
		//$JUnit-END$
		return suite;
	}
}
