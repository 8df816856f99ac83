/*
 * Robolectric tests of MainActivity and the update, download and request classes it uses, all run
 * against TestHost. serve() points the update check at TestHost before any activity starts.
 * TestHost.reply is static and outlives the test that set it, so each test that depends on the
 * check sets the reply itself. await pumps the main looper while background requests finish.
 */
package com.jx.xs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jx.TestHost.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jx.lx.R;
import com.jx.xs.utils.RequestListener;
import com.jx.xs.utils.RequestTask;
import com.jx.xs.utils.UpdateDialog;
import com.jx.xs.utils.UpgradeService;
import com.jx.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the app does, each through MainActivity or the parts it joins; a server on 127.0.0.1 answers. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static String base;

	@BeforeClass
	public static void serve() throws Exception {
		base = TestHost.base();
		// Set before any MainActivity is built, so its update check posts to TestHost, as the
		// recorded POST in the update test shows.
		System.setProperty("jx.check_update", base + "/check.ashx");
	}

	@Test
	public void startLoadsNovelHomeAndEachButtonItsPageAndBackWalksHistory() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = a.findViewById(R.id.webView);
		assertEquals("http://m.sm.cn/novel/?from=TG26", shadowOf(web).getLastLoadedUrl());
		String[] pages = { "http://h5.mse.360.cn/forum/",
				"http://m.sm.cn/novel/reader.php?uc_param_str=nieidnutssvebipfcp&#shelf",
				"http://m.sm.cn/novel/?from=TG26", "http://m.sm.cn/novel/index.php?#s/",
				"http://go.uc.cn/page/hao/business?source=zfkj5" };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 };
		for (int i = 0; i < 5; i++) {
			assertTrue(a.findViewById(buttons[i]).performClick());
			assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
		}
		// Two history entries give the back key something to walk. The first back press only goes
		// back, with one goBack call and the activity still alive; the next press finishes it.
		shadowOf(web).pushEntryToHistory(pages[0]);
		shadowOf(web).pushEntryToHistory(pages[1]);
		// Keys other than back never finish the activity.
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(a.isFinishing());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void resumeAndPauseReachStatService() throws Exception {
		// setup() resumes the activity and pause() then pauses it. The session file naming the
		// activity shows that both reached the stats service; it is polled because it need not
		// exist right after pause.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().pause();
		File session = new File(c.get().getFilesDir(), "__local_last_session.json");
		await(() -> session.exists() && read(session).contains("\"n\":\"MainActivity\""));
	}

	@Test
	public void newerVersionOpensUpdateDialogWhoseUpdateStartsTheDownload() throws Exception {
		// Version 2 against the client's ReqClientVersion=1 counts as newer and opens the dialog.
		TestHost.reply = "{\"Version\":\"2\",\"UpdateInfo\":\"新版说明\",\"NewVerDownload\":\"" + base + "/lx.apk\"}";
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> ShadowDialog.getLatestDialog() != null);
		// Each field must appear somewhere in the recorded POST line; the order of the fields is
		// not checked.
		for (String field : new String[] { "POST /check.ashx ", "action=jxappcheckupdate", "ProductID=YOUR_PRODUCT_ID",
				"ReqClientVersion=1", "DeviceName=robolectric", "Phone=unknown" }) {
			assertTrue(TestHost.request, TestHost.request.contains(field));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新版说明", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
		dialog.findViewById(R.id.btn_update).performClick();
		assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		Intent started;
		// Other services may start before the update's, so started services are skipped until
		// UpgradeService; if none matches, the null intent ends the test with an exception.
		do {
			started = shadowOf(a).getNextStartedService();
		} while (!new ComponentName(a, UpgradeService.class).equals(started.getComponent()));
		assertEquals(base + "/lx.apk", started.getStringExtra("url"));

		// A second dialog, built directly, checks that cancel closes it.
		UpdateDialog other = new UpdateDialog(a, base + "/lx.apk", "x");
		other.show();
		other.findViewById(R.id.btn_cancel).performClick();
		assertFalse(other.isShowing());
	}

	@Test
	public void sameVersionShowsLatestToast() throws Exception {
		// The same version as the client gives only a toast, with no dialog.
		TestHost.reply = "{\"Version\":\"1\",\"UpdateInfo\":\"旧\"}";
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void upgradeServiceKeepsOnlyAnArchiveSignedLikeTheApp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A null start intent must not throw.
		Robolectric.buildService(UpgradeService.class).create().get().onStartCommand(null, 0, 1);
		File apk = new File(app.getFilesDir(), "lx.apk");
		// Without a signature shared by the installed app and the archive, the download ends with
		// the error title and the file is deleted.
		assertEquals("下载出错", download());
		assertFalse(apk.exists());

		// Giving the installed package and the archive at that path the same package name and
		// signatures makes the download stay on disk, with a tap intent for the installer.
		Signature[] signatures = { new Signature(new byte[] { 1, 2, 3 }) };
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.jx.lx").signatures = signatures;
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.jx.lx";
		archive.signatures = signatures;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		assertEquals("下载完成，点击安装", download());
		assertArrayEquals(TestHost.APK, Files.readAllBytes(apk.toPath()));
		Notification n = app.getSystemService(NotificationManager.class).getActiveNotifications()[0].getNotification();
		Intent install = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	/** Runs UpgradeService on the test server's file and returns the notification's last title. */
	static String download() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// Clears earlier notifications, so index 0 belongs to this run.
		nm.cancelAll();
		Robolectric.buildService(UpgradeService.class, new Intent().putExtra("url", base + "/lx.apk")).create()
				.startCommand(0, 1);
		String[] title = new String[1];
		await(() -> {
			Notification[] n = Arrays.stream(nm.getActiveNotifications()).map(s -> s.getNotification())
					.toArray(Notification[]::new);
			if (n.length == 0) {
				return false;
			}
			// RemoteViews cannot be read directly, so the layout is inflated with apply to read
			// the title.
			title[0] = ((TextView) n[0].contentView.apply(app, null)
					.findViewById(R.id.notification_progress_layout_tv_title)).getText().toString();
			// Both final outcomes in this class have titles that begin with 下载, so the wait ends
			// at either one.
			return title[0].startsWith("下载");
		});
		return title[0];
	}

	@Test
	public void requestTaskParsesGetAndPostRepliesAndHandsOnRawBodies() throws Exception {
		// A RequestTask starts its request when it is built. Type 0 sends a GET with the pairs as
		// a query and parses into Upgrade; type 1 sends a form POST parsed into the TypeToken's
		// type; the two-argument form hands on the raw body.
		TestHost.reply = "{\"Version\":\"3\"}";
		Object[] got = new Object[1];
		RequestListener listener = new RequestListener() {
			public void onSuccess(Object result) {
				got[0] = result;
			}

			public void onFailure(String errorMsg) {
				got[0] = errorMsg;
			}
		};
		new RequestTask(base + "/get", Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "2")),
				Upgrade.class, 0, listener);
		await(() -> got[0] != null);
		// The trailing space stands for the empty body in TestHost's record.
		assertEquals("GET /get?a=1&b=2 ", TestHost.request);
		assertEquals("3", ((Upgrade) got[0]).getVersion());

		got[0] = null;
		new RequestTask(base + "/post", Arrays.asList(new BasicNameValuePair("k", "v")),
				new TypeToken<Map<String, String>>() {}.getType(), 1, listener);
		await(() -> got[0] != null);
		assertEquals("POST /post k=v", TestHost.request);
		assertEquals("3", ((Map<?, ?>) got[0]).get("Version"));

		got[0] = null;
		new RequestTask(base + "/raw", listener);
		await(() -> got[0] != null);
		assertEquals(TestHost.reply, got[0]);
	}

	/**
	 * Any read failure gives an empty string, so await keeps polling while the file is missing.
	 */
	static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
