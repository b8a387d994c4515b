/*
 * Holds a name and domain of validity; term() resets both to null.
 */
package jsgi.std.temporal.reference;

/**
 *  時間基準系。
 *  名称と妥当領域を持つ。
 */
public class TM_ReferenceSystem
{
	/** 1：名称 */
	private String name;
	/** 2:妥当領域 */
	private String DomainOfValidity;

	/** 設定をnullにする */
	public void term()
	{
		name = null;
		DomainOfValidity = null;
	}
}
