package com.kakao.adfit.common.a.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version, from its package info.
 */
public class e {

	private static PackageInfo packageInfo(Context context) {
		try {
			// Flags 0 asks for no extra package data; only versionName and versionCode are read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException ex) {
			// A missing package gives null, so a() returns null and b() returns 0.
			return null;
		}
	}

	/**
	 * @return the app's versionName, or null where none is set
	 */
	public static String a(Context context) {
		PackageInfo info = packageInfo(context);
		return info != null ? info.versionName : null;
	}

	/**
	 * @return the app's versionCode, or 0 where the package is not found
	 */
	public static int b(Context context) {
		PackageInfo info = packageInfo(context);
		return info != null ? info.versionCode : 0;
	}
}
