/*
 * Holds the name of a line type as a serializable string, with fifteen named constants spelling
 * out predefined dash, dot and chain patterns.
 */
package sxf.table;

import java.io.Serializable;

/**
  * <p>点线种类</p>
  * 
  */
public class PredefinedLinetype implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Each value is a lowercase phrase with words joined by single spaces, such as "long dashed
	 * dotted", differing from its constant name only in case and separator.
	 */
	public static final String CONTINUOUS = "continuous";
	public static final String DASHED = "dashed";
	public static final String DASHED_SPACED = "dashed spaced";
	public static final String LONG_DASHED_DOTTED = "long dashed dotted";
	public static final String LONG_DASHED_DOUBLEDOTTED = "long dashed doubledotted";
	public static final String LONG_DASHED_TRIPLICATEDOTTED = "long dashed triplicatedotted";
	public static final String DOTTED = "dotted";
	public static final String CHAIN = "chain";
	public static final String CHAIN_DOUBLE_DASH = "chain double dash";
	public static final String DASHED_DOTTED = "dashed dotted";
	public static final String DOUBLEDASHED_DOTTED = "doubledashed dotted";
	public static final String DASHED_DOUBLEDOTTED = "dashed doubledotted";
	public static final String DOUBLEDASHED_DOUBLEDOTTED = "doubledashed doubledotted";
	public static final String DASHED_TRIPLICATEDOTTED = "dashed triplicatedotted";
	public static final String DOUBLEDASHED_TRIPLICATEDOTTED = "doubledashed triplicatedotted";
	
	private String name;
	
	/**
	 * 获取name
	 * @return name 
	 */
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * 设置name
	 * @param name
	 * @return none
	 */
	public void setName(String name)
	{
		// Stores the string as given; no check ties it to one of the constants, so null or any
		// other name is kept too.
		this.name = name;
	}
}
