package sxf.table;

import java.io.Serializable;

/**
 * <p>层</p>
 * 
 */
public class Layer implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Holds a visibility flag, meant to be LAYER_INVISIBLE or LAYER_VISIBLE; the setter accepts
	 * any int without checking.
	 */
	private int lflag;

	/**
	 * 不可見层
	 */
	public static final int LAYER_INVISIBLE = 0;
	
	/**
	 * 可見层
	 */
	public static final int LAYER_VISIBLE = 1;

	/**
	 * 获取lflag
	 * @return lflag 
	 */
	public int getLflag()
	{
		return this.lflag;
	}
	
	/**
	 * 设置lflag
	 * @param lflag
	 * @return none
	 */
	public void setLflag(int lflag)
	{
		this.lflag = lflag;
	}
	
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
		// Name is stored as given, so null is accepted.
		this.name = name;
	}
}
