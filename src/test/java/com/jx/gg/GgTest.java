/*
 * Robolectric tests that drive GgUtilTool's static helpers, UpdateService and AdWebView through
 * shadows: the time zone and sdcard state for the visit mark, TestHost for downloads, a class
 * compiled at run time for the Baidu check, and fake sensors and telephony for the rest. Tests
 * that change global state, such as the default zone or the compiled class, restore it in finally.
 */
package com.jx.gg;

import static com.jx.TestHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.jx.TestHost;
import com.jx.gg.controller.service.UpdateService;
import com.jx.gg.model.AdPlatformInfo;
import com.jx.gg.util.GgUtilTool;
import com.jx.gg.ycm.android.ads.views.AdWebView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.tools.ToolProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** What the ad library does, each through GgUtilTool or AdWebView as an app calls them. */
@RunWith(RobolectricTestRunner.class)
public class GgTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Current time minus the given hours, formatted yyMMddHH in the default zone as in the stored
	 * mark; the long literal makes the multiplication long, so it cannot overflow int.
	 */
	static String stamp(int hoursAgo) {
		return new SimpleDateFormat("yyMMddHH").format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
	}

	@Test
	public void checkMarkCountsHoursAndDaysAndRestoresTheMarkFromSdcard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TimeZone zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks an offset that makes local time 12:xx, so at 03:00 UTC the zone becomes GMT+9; one
		// hour ago is then the same day and 24 hours ago the day before, with no midnight crossing
		// in between.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour))); // noon here
		try {
			// A fresh sdcard gives 1, and a repeat in the same hour gives 0; the single folder
			// under MOGO_AUDIANCE names the preference file that holds the mark.
			assertEquals(1, GgUtilTool.checkMark(app, "banner"));
			assertEquals(0, GgUtilTool.checkMark(app, "banner"));
			File dir = new File(Environment.getExternalStorageDirectory(), "MOGO_AUDIANCE").listFiles()[0];
			String name = dir.getName();
			SharedPreferences sp = app.getSharedPreferences(name, Context.MODE_PRIVATE);
			// A mark one hour old, on the same day, gives 3; a mark a day old gives 2.
			sp.edit().putString("mark", name + "Delimiter" + stamp(1)).commit();
			assertEquals(3, GgUtilTool.checkMark(app, "banner"));
			sp.edit().putString("mark", name + "Delimiter" + stamp(24)).commit();
			assertEquals(2, GgUtilTool.checkMark(app, "banner"));

			// With the preferences empty, the mark is read back from the entry in that folder,
			// which already carries this hour's stamp, so the result is 0 and the preference is
			// written again.
			sp.edit().clear().commit();
			assertEquals(0, GgUtilTool.checkMark(app, "banner"));
			assertEquals(name + "Delimiter" + stamp(0), sp.getString("mark", ""));
			int[] expected = { 3, 2 };
			int[] hoursAgo = { 1, 24 };
			for (int i = 0; i < 2; i++) {
				sp.edit().clear().commit();
				// Here only the sdcard entry carries the mark; after the call, that entry is
				// renamed to this hour's stamp.
				dir.listFiles()[0].renameTo(new File(dir, name + "Delimiter" + stamp(hoursAgo[i])));
				assertEquals(expected[i], GgUtilTool.checkMark(app, "banner"));
				assertEquals(name + "Delimiter" + stamp(0), dir.listFiles()[0].getName());
			}
			sp.edit().clear().commit();
			// A second entry in the folder makes the result 1 and leaves a single entry behind.
			new File(dir, "stray").mkdir();
			assertEquals(1, GgUtilTool.checkMark(app, "banner"));
			assertEquals(1, dir.listFiles().length);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void md5AndEncryptGiveLowercaseHexAndConvertToHexKeepsItsSpecialInputs() {
		// md5, encrypt and convertToHex all give the 32 lowercase hex digits of the MD5 of "abc";
		// the last two asserts pin down convertToHex's outputs for its two special inputs.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GgUtilTool.md5("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GgUtilTool.encrypt("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GgUtilTool.convertToHex("abc"));
		assertEquals("", GgUtilTool.convertToHex(""));
		assertEquals("00000000000000000000000000000000", GgUtilTool.convertToHex("000000000000000"));
	}

	@Test
	public void downloadsNeedAUrlAndUpdateServiceOffersTheInstall() throws Exception {
		// An empty URL only shows a toast; no service starts.
		GgUtilTool.startDownloadService(1, "", "书城", app, null, null, null, null);
		assertEquals("\"书城\"下载地址存在异常", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());

		String url = TestHost.base() + "/shucheng.apk";
		// With a URL, the toast changes and UpdateService is started with the link, title and
		// package as extras; run by hand, it then opens the installer by itself once the served
		// bytes are on disk.
		GgUtilTool.startDownloadService(1, url, "书城", app, "com.shucheng", null, null, null);
		assertEquals("\"书城\"开始下载", ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(new ComponentName(app, UpdateService.class), intent.getComponent());
		assertEquals(url, intent.getStringExtra("mogo_link"));
		assertEquals("书城", intent.getStringExtra("mogo_title"));
		assertEquals("com.shucheng", intent.getStringExtra("pkg"));
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		// await pumps the main looper while the download thread runs.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent's data is the saved file, which holds exactly the served bytes.
		assertArrayEquals(TestHost.APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		// downloadAPK takes promptInstall as its first argument. With 0, the download ends with a
		// tap intent on a second notification (a different URL, so a different id), and no
		// activity starts.
		GgUtilTool.downloadAPK(0, "com.other", url.replace("shucheng", "other"), "书城", app);
		intent = shadowOf(app).getNextStartedService();
		assertEquals(0, intent.getIntExtra("promptInstall", -1));
		assertEquals("com.other", intent.getStringExtra("pkg"));
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// The content intent gains its data only after the file is written, so the wait keys on
		// that.
		await(() -> nm.getActiveNotifications().length == 2
				&& shadowOf(nm.getActiveNotifications()[1].getNotification().contentIntent).getSavedIntent()
						.getData() != null);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void getPlatformInfoFillsMappedCodesOnly() {
		// Code 21 fills the banner and splash adapters, 2000 only the splash type and API adapter,
		// and 92 only the video adapter; 3 is unmapped and leaves every field at its default.
		AdPlatformInfo info = GgUtilTool.getPlatformInfo(21);
		assertEquals(2, info.adType);
		assertEquals("com.jx.gg.adp.sdk.AdChinaAdapter", info.adapter);
		assertEquals("com.jx.gg.adp.sdk.AdChinaSplashAdapter", info.splashAdapter);
		info = GgUtilTool.getPlatformInfo(2000);
		assertEquals(1, info.splashType);
		assertEquals("com.jx.gg.adp.a2.GgS2sAdapter", info.splashApiAdapter);
		info = GgUtilTool.getPlatformInfo(92);
		assertEquals("com.jx.gg.adp.sdk.VungleVideoAdapter", info.videoAdapter);
		assertNull(info.adapter);
		info = GgUtilTool.getPlatformInfo(3);
		assertEquals(0, info.adType);
		assertNull(info.adapter);
		assertNull(info.videoAdapter);
	}

	@Test
	public void baiduSdkWarningOnlyWhenAdViewIsThereWithoutAdService() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Without com.baidu.mobads.AdView on the class path, the check logs nothing.
		GgUtilTool.checkBaiduSdkVersion(activity);
		assertTrue(ShadowLog.getLogsForTag("Orchid SDK").isEmpty());

		// Compiles an empty com.baidu.mobads.AdView into target/test-classes, which is on the test
		// class path, so the check now finds it; this needs a JDK, so that getSystemJavaCompiler
		// is not null, and the project root as the working directory.
		File classes = new File("target/test-classes");
		File source = new File(Files.createTempDirectory("adview").toFile(), "AdView.java");
		Files.write(source.toPath(), "package com.baidu.mobads; public class AdView {}".getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), source.getPath()));
		try {
			GgUtilTool.checkBaiduSdkVersion(activity);
			// With the class present, the check logs six lines under the tag but shows no dialog;
			// the dialog appears only once the device id is set as in
			// isEmulatorByZeroDeviceIdOrModel.
			assertEquals(6, ShadowLog.getLogsForTag("Orchid SDK").size());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
			GgUtilTool.checkBaiduSdkVersion(activity);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			// Deletes the class file so that later runs start without it.
			new File(classes, "com/baidu/mobads/AdView.class").delete();
		}
	}

	@Test
	public void isEmulatorByZeroDeviceIdOrModel() {
		// Robolectric's defaults read as a real device; the model sdk, or a zero device id with a
		// normal model, each alone makes it an emulator.
		assertFalse(GgUtilTool.isEmulator(app));
		ShadowBuild.setModel("sdk");
		assertTrue(GgUtilTool.isEmulator(app));
		ShadowBuild.setModel("Pixel");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
		assertTrue(GgUtilTool.isEmulator(app));
	}

	@Test
	public void disableZoomControlsHidesThem() {
		WebView view = new WebView(app);
		// Switched on first, so the assertion shows that disableZoomControls turned it off.
		view.getSettings().setDisplayZoomControls(true);
		GgUtilTool.disableZoomControls(view.getSettings(), view);
		assertFalse(view.getSettings().getDisplayZoomControls());
	}

	@Test
	public void getApkPackageNameReadsTheArchiveOrGivesNull() {
		PackageInfo archive = new PackageInfo();
		archive.applicationInfo = new ApplicationInfo();
		archive.applicationInfo.packageName = "com.shucheng";
		// Robolectric returns this PackageInfo for that path only; any other path has no archive
		// info and gives null.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo("/sdcard/shucheng.apk", archive);
		assertEquals("com.shucheng", GgUtilTool.getApkPackageName(app, "/sdcard/shucheng.apk"));
		assertNull(GgUtilTool.getApkPackageName(app, "/sdcard/broken.apk"));
	}

	@Test
	public void openAssetStreamGivesNullForAMissingAsset() {
		assertNotNull(GgUtilTool.openAssetStream(app, "images/android-logo-mask.png"));
		assertNull(GgUtilTool.openAssetStream(app, "no-such.png"));
	}

	@Test
	public void hasRtsKeyOnlyForAJsonObjectWithRts() {
		// Only a JSON object with an rts key counts; an array gives false rather than an error.
		assertTrue(GgUtilTool.hasRtsKey("{\"rts\":1}"));
		assertFalse(GgUtilTool.hasRtsKey("{\"ts\":1}"));
		assertFalse(GgUtilTool.hasRtsKey("[]"));
	}

	@Test
	public void adWebViewHandsMagneticReadingsToThePage() {
		SensorManager sm = app.getSystemService(SensorManager.class);
		// The sensor must be added before the view is built, because the constructor looks it up
		// only once.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sm).addSensor(sensor);
		AdWebView view = new AdWebView(app);
		// Magnitudes 100, 200, 400 and 500 (the last from 300 and 400) are expected to give levels
		// 1 to 4, each reaching the page as one devicemagneticfield call with the raw x, y and z
		// values.
		float[][] readings = { { 100, 0, 0 }, { 0, 200, 0 }, { 0, 0, 400 }, { 300, 400, 0 } };
		for (int level = 1; level <= 4; level++) {
			float[] r = readings[level - 1];
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, r.clone()).build());
			// Uses the view's format string, so %f follows the same default locale on both sides.
			assertEquals(String.format("javascript:try{devicemagneticfield(%d,%f,%f,%f);}catch(e){}", level, r[0], r[1], r[2]),
					shadowOf(view).getLastLoadedUrl());
		}
	}
}
