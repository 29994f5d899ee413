package com.kakao.adfit.common.a.a;

/**
 * The custom log that a crash report carries.
 */
public class g {
	/**
	 * One log for the whole process; nothing in this class clears it.
	 */
	private static final StringBuilder LOG = new StringBuilder();

	/**
	 * @return the custom log text gathered so far
	 */
	public static synchronized String b() {
		// toString makes a copy, so later appends don't change text already returned.
		return LOG.toString();
	}
}
