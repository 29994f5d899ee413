package com.dranerel.thatsong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.text.format.Time;

import com.kakao.adfit.common.a.a.b;
import com.kakao.adfit.common.a.a.o;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Builds a crash report from a throwable raised inside the library and prints it key by key, then
 * shows that a throwable raised here, outside the library, gives no report.
 * Run it with: mvn -q test -Dtest=ReportExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExample {

	@Test
	public void run() {
		// The battery broadcast sent below is required; without it the report stops early. Level
		// 45 of scale 50 shows as 90.0%.
		Application app = RuntimeEnvironment.getApplication();
		// The device's part: the battery's sticky broadcast, and no network, as on this machine.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		Time start = new Time();
		start.setToNow();
		b builder = new b(app, start);
		// Sets the report's SERVICE entry.
		builder.a("example");
		try {
			// A null array makes the builder itself throw, so the stack has a real com.kakao.adfit
			// frame and the throwable is reportable.
			builder.a((String[]) null);
		} catch (NullPointerException ex) {
			for (Map.Entry<o, String> entry : builder.a(ex).entrySet()) {
				System.out.println(entry.getKey() + ": " + entry.getValue());
			}
		}
		// This stack starts outside the library, so a() returns null and "null" is printed.
		System.out.println("a throwable from elsewhere gives: " + builder.a(new IllegalStateException()));
	}
}
