package sxf.table;

import java.io.Serializable;

/**
 * <p>用户定义线型</p>
 * The record is only passed between the table read and the table write; no Java code reads its
 * contents.
 */
public class UserdefinedLinetype implements Serializable
{
	/**
	 * Fixed serial version id; the class declares no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
