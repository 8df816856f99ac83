/*
 * Static helpers that read the storage path, package name and Wi-Fi MAC; the path and the MAC come
 * back as an empty string when they are not available.
 */
package com.jx.gg.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;

public class GetUserInfo {
	/**
	 * 外部存储已挂载时返回其路径，否则返回""
	 */
	public static String getSDcardPath() {
		// The state is checked first because the storage directory's path exists even when nothing
		// is mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return "";
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Wi-Fi 的 MAC 地址，取不到时返回""，从不返回 null
	 */
	public static String getIDByMAC(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// On Android 6 and later the platform returns a fixed placeholder address here instead of
		// the real one.
		String mac = wm == null ? null : wm.getConnectionInfo().getMacAddress();
		return mac == null ? "" : mac;
	}
}
