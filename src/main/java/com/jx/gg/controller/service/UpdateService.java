/*
 * Downloads the file named by the start intent's mogo_link on its own thread into the root of
 * external storage. One notification, keyed by the URL's hash code, shows the mogo_title text
 * while the download runs. Afterwards it either carries a tap intent for the installer or shows
 * the title with an error suffix. The layout and the install intent come from getNotification and
 * installApk, which are inherited from UpgradeService.
 */
package com.jx.gg.controller.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.jx.lx.R;
import com.jx.xs.utils.UpgradeService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载广告推广的应用（mogo_link），通知栏标题为 mogo_title；下载完成后提示安装：
 * promptInstall 为 1 时立即打开安装界面，否则点击通知安装。不校验签名：下载的是别家的应用。
 */
public class UpdateService extends UpgradeService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("mogo_link");
		final String title = intent.getStringExtra("mogo_title");
		final int promptInstall = intent.getIntExtra("promptInstall", 0);
		// Network reads on the main thread throw NetworkOnMainThreadException, so each start gets
		// its own thread, and two different URLs download side by side under two notification ids.
		new Thread() {
			@Override
			public void run() {
				download(url, title, promptInstall);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void download(String url, String title, int promptInstall) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = getNotification(this);
		notification.contentView.setTextViewText(R.id.notification_progress_layout_tv_title, title);
		nm.notify(url.hashCode(), notification);
		File file = new File(Environment.getExternalStorageDirectory(), url.substring(url.lastIndexOf("/") + 1));
		try {
			// Try-with-resources closes both streams before installApk runs, so the installer sees
			// the whole file.
			try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8 * 1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			}
			Intent install = installApk(file);
			notification.contentView.setViewVisibility(R.id.notification_progress_layout_pb, View.GONE);
			notification.contentIntent = PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
			// A missing extra reads as 0, so the installer opens at once only for a caller that
			// passed exactly 1.
			if (promptInstall == 1) {
				startActivity(install);
			}
		} catch (Exception e) {
			// Any failure leaves the progress bar showing and sets no tap intent; the partly
			// written file stays where it is.
			e.printStackTrace();
			notification.contentView.setTextViewText(R.id.notification_progress_layout_tv_title, title + "下载出错");
		}
		// Posting under the same id replaces the in-progress notification with the final one.
		nm.notify(url.hashCode(), notification);
	}
}
