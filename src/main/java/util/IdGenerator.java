/*
 * Produces sequential string identifiers by joining a fixed application prefix, the instance
 * prefix, a zero-padded counter and the suffix.
 */
package util;

import java.text.DecimalFormat;

public class IdGenerator {
	private final String prefix;
	private final String sufix;
	private int current         = 0;
	private DecimalFormat format= new DecimalFormat("00000");

	public static final String AppPrefix = "sf_";

	public IdGenerator(String prefix, String sufix) {
		this.prefix = prefix==null? "":prefix;
		this.sufix  = sufix==null? "":sufix;
	}

	/**
	 * The counter starts at 0, so new IdGenerator("a", null) yields sf_a00000, then sf_a00001.
	 */
	public String newId() {
		return new StringBuffer(AppPrefix).append(prefix)
					.append(format.format(current++))
					.append(sufix)
					.toString();
	}
}
