/*
 * Builds a crash report for a Throwable by putting the error details plus a snapshot of app,
 * device, battery, screen, network and locale state under report keys. The context and app start
 * time come from the constructor; the service name, referer and custom data map are stored by
 * setters and must be set before a(Throwable) to appear in a report. Private helpers classify the
 * error, read the referer host, render the cause chain and name the network type.
 */
package com.kakao.adfit.common.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.kakao.adfit.common.a.a_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class b {
	/**
	 * Context behind every system query; the fields below stay null until their setters run.
	 */
	private final Context a;
	private final Time b;
	private String c = null;
	private String d = null;
	private Map<String, String> e_2 = null;

	public void a(String serviceName) {
		this.d = serviceName;
	}

	public String a() {
		return d;
	}

	public b(Context context, Time startTime) {
		this.a = context;
		this.b = startTime;
	}

	/**
	 * Sets the referer URL. Its host is reported with the crash, and stack traces
	 * containing webkit or webview frames are then classified as webview errors.
	 * 
	 * @param referer the referer URL
	 */
	public void b(String referer) {
		this.c = referer;
	}

	/**
	 * Keeps the caller's map by reference; it is serialized only when a report is built, so
	 * entries added before then still appear.
	 */
	public void a(Map<String, String> customData) {
		this.e_2 = customData;
	}
	
	/**
	 * ex may be null, in which case the stack-trace filter, error type, host and trace fields are
	 * skipped and only environment data is filled.
	 */
	public d a(Throwable ex) {

		d crashReport = new d();

		try {

			// Put the service name
			crashReport.put(o.SERVICE, d);
			
			String version = a_2.a().b();
			crashReport.put(o.__REPORT_LIB_VERSION, version);

			crashReport.put(o.__OS,"android");
			
			if (ex != null) {

				/** If the stack trace is null or doesn't mention the adfit module, skip this report. **/
				String strStackTrace = c(ex);
				if(strStackTrace == null || strStackTrace.indexOf("com.kakao.adfit") == -1) {
					return null;
				}

				// The error type depends on the referer: the webview check only runs once
				// b(String) has set one.
				String errorType = b(ex);
				
				crashReport.put(o.KEY, errorType);

				// g() returns "" without a referer and null for a malformed one, so host and
				// referer are added only when the URL parsed.
				String host = g();
				if (!TextUtils.isEmpty(host)) {
					crashReport.put(o.HOST, host);
					crashReport.put(o.REFERER, c);
				}
				crashReport.put(o.__STACK_TRACE, c(ex));

			}

			// Custom data goes in as one JSON string, and only when the map is non-empty.
			if ((e_2 != null) && (e_2.size() > 0)) {
                crashReport.put(o.__USER_CUSTOM_DATA, new JSONObject(e_2).toString());
            }
			
			// App
			crashReport.put(o.__PACKAGE_NAME, "com.kakao.adfit.ads");
			crashReport.put(o.__APP_START_DATE, b.format3339(false));
			// Phone info
			crashReport.put(o.__PHONE_MODEL_ID, Build.MODEL);
			crashReport.put(o.__BRAND, Build.BRAND);
			crashReport.put(o.__SDK_VERSION, Build.VERSION.RELEASE);
			crashReport.put(o.__CPU_ABI, Build.CPU_ABI);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				crashReport.put(o.__CPU_ABI2, Build.CPU_ABI2);
			}
			crashReport.put(o.__DISPLAY, Build.DISPLAY);
			// UI
			if (a.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				crashReport.put(o.__UI_ORIENTATION, "Portrait");
			} else {
				crashReport.put(o.__UI_ORIENTATION, "Landscape");
			}
			// Info
            crashReport.put(o.__FREE_RAM_PERCENT, String.format("%.1f%%", m.b(a)));
            // These values use %.1f in the default locale: 42.36 prints as 42.4, and the separator
            // may be a comma.
            crashReport.put(o.__FREE_RAM_SIZE, String.format("%.1f MB", m.a(a)));
            crashReport.put(o.__TOTAL_RAM_SIZE, String.format("%.1f MB", m.a()));

            crashReport.put(o.__FREE_SPACE_PERCENT, String.format("%.1f%%", k.c()));
            crashReport.put(o.__FREE_SPACE_SIZE, String.format("%.1f GB", k.a()));
            crashReport.put(o.__TOTAL_SPACE_SIZE, String.format("%.1f GB", k.b()));

            Time now = new Time();
			now.setToNow();
			crashReport.put(o.__APP_CRASH_DATE, now.format3339(false));

            crashReport.put(o.__INSTALLATION_ID, i.a(a));

            crashReport.put(o.__DEVICE_FEATURES, h.a(a));
            crashReport.put(o.__ENVIRONMENT, n.a(Environment.class));

			crashReport.put(o.__APP_VERSION_NAME, "3.0.8");
			
			
			crashReport.put(o.__NETWORK, f());
			crashReport.put(o.__APP_VERSION_CODE, "1");

			// Registering a null receiver for the sticky battery broadcast just returns its last
			// intent without subscribing.
			Intent batteryStatus = a.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			// Charge percent is level over scale, e.g. level 45 of scale 50 gives "90.0%"; if
			// either extra is missing the field is N/A.
			if (level != -1 && scale != -1) {
				crashReport.put(o.__BATTERY_STATUS, String.format("%.1f%%", (((float) level / scale) * 100.0f)));
			} else {
				crashReport.put(o.__BATTERY_STATUS, "N/A");
			}
			
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			Intent batteryIntent = a.registerReceiver(null, filter);
			int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			// Only AC or USB counts as plugged in; wireless charging or no power source reports
			// No.
			if ((chargePlug == BatteryManager.BATTERY_PLUGGED_AC) || (chargePlug == BatteryManager.BATTERY_PLUGGED_USB)) {
				crashReport.put(o.__PLUGGED_IN, "Yes");
			} else {
				crashReport.put(o.__PLUGGED_IN, "No");
			}
			if (Debug.isDebuggerConnected()) {
				crashReport.put(o.__DEBUGGER_ATTACHED, "Yes");
			} else {
				crashReport.put(o.__DEBUGGER_ATTACHED, "No");
			}
			crashReport.put(o.__REPORT_LOCALE, a.getApplicationContext().getResources().getConfiguration().locale.getDisplayName());
			crashReport.put(o.__TIME_ZONE, TimeZone.getTimeZone(TimeZone.getDefault().getID()).getDisplayName());
			
			// ScreenInfo
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(displayMetrics);
			
			crashReport.put(o.__SCREEN_WIDTH, Integer.toString(displayMetrics.widthPixels));
			crashReport.put(o.__SCREEN_HEIGHT, Integer.toString(displayMetrics.heightPixels));
			int brightness = Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
			// Brightness is divided by 256, so 128 reads as 50.0% and the top value 255 as 99.6%.
			double percent = (brightness / 256.0) * 100;
			crashReport.put(o.__SCREEN_BRIGHTNESS, String.format("%.1f%%", (float) percent));
			long uptime = SystemClock.elapsedRealtime();
			// Uptime is milliseconds since boot, sleep included; e.g. 90,061,000 ms is 1 day, 1 h,
			// 1 min, 1 s and prints as "01 days 01:01", seconds dropped and days wrapping at 365.
			long minutes = (uptime / (1000 * 60)) % 60;
			long hours = (uptime / (1000 * 60 * 60)) % 24;
			// format: (number of days, hours, minutes)
			long days = (uptime / (1000L * 60 * 60 * 24)) % 365;
			crashReport.put(o.__UPTIME, String.format("%02d days %02d:%02d", days, hours, minutes));
			
			NumberFormat currency = NumberFormat.getCurrencyInstance();
			crashReport.put(o.__CURRENCY, currency.getCurrency().getSymbol());
			
			SensorManager mSensorManager = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			// Records only whether a proximity sensor exists, not whether it is active.
			if (sensor != null) {
				crashReport.put(o.__PROXIMITY_SENSOR_ENABLED, "Yes");
			} else {
				crashReport.put(o.__PROXIMITY_SENSOR_ENABLED, "No");
			}

			// put custom log data
			crashReport.put(o.__CUSTOM_LOG_DATA, g.b());

			// put Adfit Identifiers.
			crashReport.put(o.ADFIT_PACKAGE_NAME, a.getPackageName());
			String appVersionName = e.a(a);
			crashReport.put(o.ADFIT_APP_VERSION_NAME, appVersionName != null ? appVersionName : "not set");
		} catch (Throwable tr) {
			Log.e("MobileReportLib", "[createCrashData] " + tr.getMessage());
		}
		
		return crashReport;

	}

	/**
	 * A connected network whose type name is MOBILE gives "mobile"; any other connected type,
	 * Ethernet included, gives "wifi".
	 */
	private String f() {
		Context context = this.a;
		if (context == null) {
			return "Context was not given";
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return "Couldn't get the connection manager";
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if ((networkInfo == null) || (!networkInfo.isConnected())) {
			return  "No network activated";
		}

		if (networkInfo.getTypeName().equals("MOBILE")) {
			return "mobile";
		} else {
			return "wifi";
		}

	}

	/**
	 * Returns "" with no referer, null when the referer is not a valid URL (logged at debug
	 * level), otherwise just its host part.
	 */
	private String g() {
		if (c==null) {
			return "";
		}
		
		String host = null;
		try {
			URL url = new URL(c);
			host = url.getHost();
		} catch (MalformedURLException ex) {
			Log.d("MobileReportLib", "[getHost] " + ex.getLocalizedMessage());
		}
		return host;
	}

	/**
	 * The webview check scans only the top-level throwable's frames, case-insensitively, and takes
	 * precedence; otherwise NullPointerException and OutOfMemoryError, subclasses included, get
	 * their own codes and everything else is general.
	 */
	private String b(Throwable ex) {
		String error = null;
		
		if (c != null) {
			for ( StackTraceElement traceElement : ex.getStackTrace()) {
				if (traceElement.getClassName().toLowerCase().contains("webkit") || traceElement.getClassName().toLowerCase().contains("webview")) {
					error =  "AND_JAVA_WEBVIEW_ERROR";
					break;
				} 
			}
		} 
		
		if (error == null) {
			if (ex instanceof NullPointerException) {
				error = "AND_JAVA_NULL_POINTER_ACCESS";
			} else if (ex instanceof OutOfMemoryError) {
				error = "AND_JAVA_OUT_OF_MEMORY";
			} else {
				error = "AND_JAVA_GENERAL_ERROR";
			}
		}
	
		return error;
	}

	/**
	 * Joins the non-empty entries, each followed by a newline: {"x", "", "y"} gives "x\ny\n", and
	 * null entries are skipped too.
	 */
	public String a(String[] chunks) {
		StringWriter buf = new StringWriter();
		for (String line : chunks) {
			if (!TextUtils.isEmpty(line)) {
				buf.write(line);
				buf.append('\n');
			}
		}
		return buf.toString();
	}

	// Print the stacktrace and its cause
	private static String c(Throwable th) {
		// Prints each link of the cause chain; printStackTrace already includes a throwable's
		// Caused by sections, so nested causes appear again. A null argument yields "".
		StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		Throwable currentCause = th;
		while (currentCause != null) {
			currentCause.printStackTrace(printWriter);
			currentCause = currentCause.getCause();
		}
		printWriter.close();
		return result.toString();
	}

	/**
	 * Return the application's version name.
	 *
	 * @return application versionName
	 */
	public String b() {
		return e.a(a);
	}

	/**
	 * Return the application's version code
	 *
	 * @return application versionCode
	 */
	public String c() {
		return String.format("%d", e.b(a));
	}

	public String d() {
		return i.a(a);
	}

	public String e() {
		// Same long display name in the default locale that a(Throwable) puts under the time zone
		// key.
		return TimeZone.getTimeZone(TimeZone.getDefault().getID()).getDisplayName();
	}
}
