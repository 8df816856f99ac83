/*
 * Downloads an update package on a background thread and shows progress in one ongoing
 * notification. Once the file is written, it keeps the file only if its package name and
 * signatures match the running app. onStartCommand derives the file name from the URL and starts a
 * DownloadThread. download streams the body into the private files directory through transferData,
 * which throttles notification updates and then checks the signature. A match turns the
 * notification into a tap-to-install intent, and a mismatch deletes the file.
 */
package com.jx.xs.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.jx.lx.R;
import com.jx.xs.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class UpgradeService extends Service {

	/** 更新节流 **/
	private static final long UPDATE_INTERVAL = 2000;

	private String mName;

	private String mPath;

	/** Buffer大小 */
	private static final int BUFFER_SIZE = 8 * 1024;

	private Context mContext;

	/**
	 * Content length from the response entity; when it is unknown the value is not positive, and
	 * no starting progress is posted.
	 */
	private int mSize;

	private File mFile;

	private Notification mNotification;

	private NotificationManager mNotificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = getNotification(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can be given a null intent; it then stops at once without
		// downloading.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		String url = intent.getStringExtra("url");
		// Example: ".../pkg/app-2.apk" gives mPath "app-2.apk" and mName "app-2"; a last segment
		// with no dot is used whole as the name.
		mPath = url.substring(url.lastIndexOf("/") + 1);
		mName = mPath.lastIndexOf(".") < 0 ? mPath : mPath.substring(0, mPath.lastIndexOf("."));
		new DownloadThread(url).start();
		return super.onStartCommand(intent, flags, startId);
	}

	class DownloadThread extends Thread {
		private String mUrl;

		public DownloadThread(String url) {
			mUrl = url;
		}

		@Override
		public void run() {
			download(mUrl);
		}
	}

	private void download(String url) {
		AndroidHttpClient aClient = AndroidHttpClient.newInstance("Android");
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = aClient.execute(httpGet);
			mSize = (int) response.getEntity().getContentLength();
			if (mSize > 0) {
				notify(mName, 0, 0, mSize);
			}

			InputStream is = response.getEntity().getContent();
			// 下载到应用私有目录，别的应用无法在校验后替换安装包；安装程序只需能读
			mFile = new File(getFilesDir(), mPath);
			RandomAccessFile randomAccessFile = new RandomAccessFile(mFile,
					"rw");
			randomAccessFile.setLength(0);
			mFile.setReadable(true, false);
			transferData(is, randomAccessFile);
		} catch (Exception e) {
			e.printStackTrace();
			notify("下载出错", 0, 0, 0);
		} finally {
			aClient.close();
		}
	}

	public void transferData(InputStream in, RandomAccessFile out) {
		BufferedInputStream bis = null;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = 0;
			int progress = 0;
			long updateDelta = 0;
			long updateStart = System.currentTimeMillis();
			bis = new BufferedInputStream(in, BUFFER_SIZE);
			while ((len = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
				out.write(buffer, 0, len);
				progress += len;
				// updateDelta is measured after each chunk and checked on the next one. With
				// chunks at 0, 1500 and 2100 ms, a notification is posted on the chunk after the
				// one at 2100 ms.
				if (updateDelta > UPDATE_INTERVAL) {
					notify(mName, 0, progress, mSize);
					updateStart = System.currentTimeMillis();
				}
				updateDelta = System.currentTimeMillis() - updateStart;
			}
			// The signature check runs only after the whole body is written; a failed check
			// deletes the file so no unmatched package stays on disk.
			if (hasMatchingSignature(mFile)) {
				notify("下载完成，点击安装", 1, progress, mSize);
			} else {
				mFile.delete();
				notify("下载出错", 0, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notify("下载出错", 0, 0, 0);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the archive parses, carries at least one signature, names this app's
	 * package, and has a signature array equal to the installed one, element by element and in
	 * order.
	 */
	private boolean hasMatchingSignature(File file) {
		if (file == null) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Flag 1 swaps the tap action for the install intent and hides the progress bar; any other
	 * flag redraws the bar as current out of total. Every update reuses the same notification id,
	 * so each one replaces the last.
	 */
	private void notify(String title, int flag, int current, int total) {
		// 下载完毕
		if (flag == 1) {
			Intent intent = installApk(mFile);
			mNotification.contentIntent = PendingIntent.getActivity(mContext, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotification.contentView.setViewVisibility(
					R.id.notification_progress_layout_pb, View.GONE);
			mNotification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_title, title);
			mNotificationManager.notify(123, mNotification);
		} else {
			mNotification.contentView.setProgressBar(
					R.id.notification_progress_layout_pb, total, current,
					false);
			mNotification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_title, title);
			mNotificationManager.notify(123, mNotification);
		}
	}

	public Notification getNotification(Context context) {

		// Starts at 0 of 100 with a tap that brings MainActivity to the front; notify with flag 1
		// later replaces that tap action.
		Notification notification = new Notification(R.drawable.download, "下载提醒", System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_progress_layout);
		notification.contentView.setProgressBar(
				R.id.notification_progress_layout_pb, 100, 0, false);
		notification.contentView.setTextViewText(
				R.id.notification_progress_layout_tv_title, "版本更新");
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return notification;
	}

	public static Intent installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		return intent;
	}
}
