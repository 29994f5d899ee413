package com.kakao.adfit.common.a;

/**
 * The crash-report library itself: its one instance and its version.
 */
public class a_2 {
	/**
	 * Built when the class loads, so a() always returns this same object.
	 */
	private static final a_2 INSTANCE = new a_2();

	private a_2() {
	}

	public static a_2 a() {
		return INSTANCE;
	}

	/**
	 * @return the report library's version
	 */
	public String b() {
		return "1.0.0";
	}
}
