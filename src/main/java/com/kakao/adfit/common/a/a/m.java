package com.kakao.adfit.common.a.a;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory, in MB.
 */
public class m {
	/**
	 * 1024 * 1024 = 1048576, held as a double so results keep fractions: 512 << 20 bytes gives
	 * 512.0.
	 */
	private static final double MB = 1024 * 1024;

	private static ActivityManager.MemoryInfo memoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	/**
	 * @return the free RAM in MB
	 */
	public static double a(Context context) {
		return memoryInfo(context).availMem / MB;
	}

	/**
	 * @return the free RAM in percent of the total
	 */
	public static double b(Context context) {
		ActivityManager.MemoryInfo info = memoryInfo(context);
		// 512 MB free of 1024 MB gives 50.0.
		return info.availMem * 100.0 / info.totalMem;
	}

	/**
	 * @return the total RAM in MB, from the MemTotal line of /proc/meminfo (in kB there)
	 */
	public static double a() throws IOException {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					// Every non-digit is stripped, so "MemTotal: 2048000 kB" gives 2048000 kB, and
					// / 1024 that is 2000.0 MB.
					return Long.parseLong(line.replaceAll("\\D", "")) / 1024.0;
				}
			}
		}
		// Reached only when no line starts with MemTotal:.
		throw new IOException("No MemTotal in /proc/meminfo");
	}
}
