package com.kakao.adfit.common.a.a;

import android.content.Context;
import android.content.pm.FeatureInfo;

/**
 * The device's features, as the system lists them.
 */
public class h {

	/**
	 * @return the name of each available system feature, one a line (none where the system lists
	 *         none); a feature with no name is the OpenGL ES version
	 */
	public static String a(Context context) {
		StringBuilder result = new StringBuilder();
		FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
		// A null array is treated as no features, which gives an empty string.
		for (FeatureInfo feature : features != null ? features : new FeatureInfo[0]) {
			// Each entry ends in a newline, so non-empty text ends with one too.
			result.append(feature.name != null ? feature.name : "glEsVersion = " + feature.getGlEsVersion()).append('\n');
		}
		return result.toString();
	}
}
