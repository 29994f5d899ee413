package com.kakao.adfit.common.a.a;

import android.os.Environment;
import android.os.StatFs;

/**
 * The space of the data partition, in GB.
 */
public class k {
	/**
	 * 1024^3 = 1073741824 fits in an int, and it is held as a double so the divisions below keep
	 * fractions.
	 */
	private static final double GB = 1024 * 1024 * 1024;

	private static StatFs dataPartition() {
		return new StatFs(Environment.getDataDirectory().getPath());
	}

	/**
	 * @return the free space in GB
	 */
	public static double a() {
		return dataPartition().getAvailableBytes() / GB;
	}

	/**
	 * @return the total space in GB
	 */
	public static double b() {
		return dataPartition().getTotalBytes() / GB;
	}

	/**
	 * @return the free space in percent of the total
	 */
	public static double c() {
		StatFs stat = dataPartition();
		// Multiplying by 100.0 first makes this floating point: 1 GB free of 4 GB gives 25.0. A
		// zero total gives NaN or Infinity.
		return stat.getAvailableBytes() * 100.0 / stat.getTotalBytes();
	}
}
