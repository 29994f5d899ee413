package com.kakao.adfit.common.a.a;

import android.content.Context;
import android.content.pm.FeatureInfo;

/**
 * The device's features, as the system lists them.
 */
public class h {

	/**
	 * @return the name of each available system feature, one a line; a feature with no name is
	 *         the OpenGL ES version
	 */
	public static String a(Context context) {
		StringBuilder result = new StringBuilder();
		for (FeatureInfo feature : context.getPackageManager().getSystemAvailableFeatures()) {
			result.append(feature.name != null ? feature.name : "glEsVersion = " + feature.getGlEsVersion()).append('\n');
		}
		return result.toString();
	}
}
