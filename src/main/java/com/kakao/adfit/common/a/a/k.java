package com.kakao.adfit.common.a.a;

import android.os.Environment;
import android.os.StatFs;

/**
 * The space of the data partition, in GB.
 */
public class k {
	private static final double GB = 1024 * 1024 * 1024;

	private static StatFs d() {
		return new StatFs(Environment.getDataDirectory().getPath());
	}

	/**
	 * @return the free space in GB
	 */
	public static double a() {
		return d().getAvailableBytes() / GB;
	}

	/**
	 * @return the total space in GB
	 */
	public static double b() {
		return d().getTotalBytes() / GB;
	}

	/**
	 * @return the free space in percent of the total
	 */
	public static double c() {
		StatFs stat = d();
		return stat.getAvailableBytes() * 100.0 / stat.getTotalBytes();
	}
}
