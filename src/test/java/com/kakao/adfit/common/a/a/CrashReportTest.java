/*
 * Each test sets up Robolectric's shadowed battery, memory, storage and network, passes inputs to
 * a b instance, and checks the d map returned for a throwable key by key, or the null returned for
 * one from elsewhere. The thrown() helper replaces a throwable's stack trace so that a test picks
 * which classes it appears to come from.
 */
package com.kakao.adfit.common.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.text.format.Time;

import java.util.Collections;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** What the crash-report builder reports, and the branches it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final b builder = new b(app, new Time());

	private static Throwable thrown(Throwable ex, String... classes) {
		StackTraceElement[] trace = new StackTraceElement[classes.length];
		for (int i = 0; i < classes.length; i++) {
			trace[i] = new StackTraceElement(classes[i], "run", null, 1);
		}
		ex.setStackTrace(trace);
		return ex;
	}

	/**
	 * A class name in the library's own package tree; traces holding it are expected to yield a
	 * report, unlike com.example.Other.
	 */
	private static final String ADFIT = "com.kakao.adfit.ads.Ad";

	/** Robolectric's default network has no type name, which a device's always has. */
	@Before
	public void connectMobileNetwork() {
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// Expected back in lower case, as "mobile", under o.__NETWORK.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
	}

	@Test
	public void reportCarriesTheErrorTheAppAndTheDevice() {
		// Level 45 of scale 50 is the 90.0% expected below; USB power gives the "Yes" for plugged
		// in.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 MB free of 1024 MB gives the expected 512.0 MB and 50.0%.
		memory.availMem = 512L << 20;
		memory.totalMem = 1024L << 20;
		shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// With the shadow's 4096-byte blocks, 2^20 blocks are 4 GB and 2^18 available blocks are 1
		// GB, the 4.0 GB, 1.0 GB and 25.0% expected below.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
		builder.a("service");
		builder.a(Collections.singletonMap("user", "42"));
		builder.b("https://example.com/page");
		Throwable ex = null;
		try {
			// Passing null makes the builder itself throw, so the trace holds a real frame from
			// b.a, which is checked below.
			builder.a((String[]) null);
		} catch (NullPointerException thrownInsideB) {
			ex = thrownInsideB;
		}

		d report = builder.a(ex);

		assertEquals("service", report.get(o.SERVICE));
		assertEquals("AND_JAVA_NULL_POINTER_ACCESS", report.get(o.KEY));
		assertTrue(report.get(o.__STACK_TRACE).contains("at com.kakao.adfit.common.a.a.b.a("));
		assertEquals("example.com", report.get(o.HOST));
		assertEquals("https://example.com/page", report.get(o.REFERER));
		assertEquals("{\"user\":\"42\"}", report.get(o.__USER_CUSTOM_DATA));
		assertEquals("50.0%", report.get(o.__FREE_RAM_PERCENT));
		assertEquals("512.0 MB", report.get(o.__FREE_RAM_SIZE));
		assertEquals("25.0%", report.get(o.__FREE_SPACE_PERCENT));
		assertEquals("1.0 GB", report.get(o.__FREE_SPACE_SIZE));
		assertEquals("4.0 GB", report.get(o.__TOTAL_SPACE_SIZE));
		assertEquals(builder.d(), report.get(o.__INSTALLATION_ID));
		// Environment.DIRECTORY_MUSIC is a public static field holding "Music", so the entry must
		// list it as NAME=value.
		assertTrue(report.get(o.__ENVIRONMENT).contains("DIRECTORY_MUSIC=Music\n"));
		assertEquals("mobile", report.get(o.__NETWORK));
		assertEquals("90.0%", report.get(o.__BATTERY_STATUS));
		assertEquals("Yes", report.get(o.__PLUGGED_IN));
		assertEquals("com.dranerel.thatsong", report.get(o.ADFIT_PACKAGE_NAME));
		assertEquals("1.0", report.get(o.ADFIT_APP_VERSION_NAME));
		assertEquals(o.values().length, report.size());
	}

	@Test
	public void withoutTheBatteryBroadcastTheReportStopsThere() {
		// No battery broadcast is sent here, so the report is expected to lack the battery status
		// while still holding the app version code.
		d report = builder.a(thrown(new RuntimeException(), ADFIT));

		assertEquals("AND_JAVA_GENERAL_ERROR", report.get(o.KEY));
		assertFalse(report.containsKey(o.HOST));
		assertFalse(report.containsKey(o.__USER_CUSTOM_DATA));
		assertTrue(report.containsKey(o.__APP_VERSION_CODE));
		assertFalse(report.containsKey(o.__BATTERY_STATUS));
	}

	@Test
	public void throwableFromElsewhereGivesNoReport() {
		assertNull(builder.a(thrown(new RuntimeException(), "com.example.Other")));
	}

	@Test
	public void errorTypeFollowsTheThrowableAndWebFramesOnlyWithAReferer() {
		assertEquals("AND_JAVA_NULL_POINTER_ACCESS", builder.a(thrown(new NullPointerException(), ADFIT)).get(o.KEY));
		assertEquals("AND_JAVA_OUT_OF_MEMORY", builder.a(thrown(new OutOfMemoryError(), ADFIT)).get(o.KEY));
		// A WebView frame alone still gives the null-pointer key; the same trace gives the WebView
		// error only after a referer is set.
		Throwable web = thrown(new NullPointerException(), "android.webkit.WebView", ADFIT);
		assertEquals("AND_JAVA_NULL_POINTER_ACCESS", builder.a(web).get(o.KEY));

		builder.b("not a url");
		// Even an unparseable referer switches the key, yet neither HOST nor REFERER then appears.
		d report = builder.a(web);
		assertEquals("AND_JAVA_WEBVIEW_ERROR", report.get(o.KEY));
		assertFalse(report.containsKey(o.HOST));
		assertFalse(report.containsKey(o.REFERER));
	}

	@Test
	public void chunksJoinWithoutTheEmptyOnes() {
		// The empty string and the null are dropped, and each kept chunk ends with a newline.
		assertEquals("first\nsecond\n", builder.a(new String[] {"first", "", null, "second"}));
	}

	@Test
	public void appVersionInstallationIdAndTimeZone() {
		assertEquals("1.0", builder.b());
		assertEquals("1", builder.c());
		String id = builder.d();
		assertEquals(36, id.length());
		// A second builder on the same app must return the same 36-character id, the length of a
		// UUID's text.
		assertEquals(id, new b(app, new Time()).d());
		assertEquals(TimeZone.getDefault().getDisplayName(), builder.e());
	}
}
