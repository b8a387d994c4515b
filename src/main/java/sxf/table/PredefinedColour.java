package sxf.table;

import java.io.Serializable;

/**
 * <p>预定义颜色</p>
 * 
 */
public class PredefinedColour implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Only field; it stays null until setName is called.
	 */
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
		this.name = name;
	}
}
