/*
 * Provides the update-check entry point and a toast helper. checkUpdate gathers the installed
 * versionCode plus build and telephony details into form parameters and posts them to CHECK_UPDATE
 * through RequestTask. On success it compares the returned Version with the installed one. It
 * opens UpdateDialog when the remote version is higher and shows a toast otherwise. The endpoint
 * can be overridden through the jx.check_update system property.
 */
package com.jx.xs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.jx.xs.MainActivity;
import com.jx.xs.Upgrade;
import com.loopj.android.http.RequestParams;

public class Globals {

	public static final String CHECK_UPDATE = System.getProperty("jx.check_update", "http://data.updates.example/check.ashx");

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void checkUpdate(final MainActivity activity) {

		// 当前应用的版本号
		String ReqClientVersion = "";
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			// If the package lookup fails, ReqClientVersion stays empty and is still sent.
			ReqClientVersion = info.versionCode + "";
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String DeviceName = Build.MODEL;
		String DeviceManufacturer = Build.MANUFACTURER;
		String DeviceHardwareVersion = Build.FINGERPRINT;
		String DeviceFirmwareVersion = Build.VERSION.RELEASE;
		// 此处需要权限：READ_PHONE_STATE
		String DeviceUniqueID = tm.getDeviceId();
		String Phone = tm.getLine1Number();
		String AnonymousUserId = tm.getSubscriberId();

		String productID = "YOUR_PRODUCT_ID";

		// Only Phone is replaced when null; the other telephony values go into params as they are.
		if (Phone == null) {
			Phone = "unknown";
		}

		String PushChannelID = "";
		String PushUserID = "";
		String PowerSource = "";
		String IsKeyboardDeployed = "";
		String IsKeyboardPresent = "";
		String AppUri = "";
		String ReqClient = "huanliang";

		RequestParams params = new RequestParams();
		params.add("action", "jxappcheckupdate");
		params.add("DeviceName", DeviceName);
		params.add("DeviceManufacturer", DeviceManufacturer);
		params.add("DeviceHardwareVersion", DeviceHardwareVersion);
		params.add("DeviceFirmwareVersion", DeviceFirmwareVersion);
		params.add("DeviceUniqueID", DeviceUniqueID);
		params.add("AnonymousUserId", AnonymousUserId);
		params.add("ReqClient", ReqClient);
		params.add("PushChannelID", PushChannelID);
		params.add("PushUserID", PushUserID);
		params.add("PowerSource", PowerSource);
		params.add("IsKeyboardDeployed", IsKeyboardDeployed);
		params.add("IsKeyboardPresent", IsKeyboardPresent);
		params.add("AppUri", AppUri);
		params.add("ProductID", productID);
		params.add("ReqClientVersion", ReqClientVersion);
		params.add("Phone", Phone);

		// RequestTask parses the body into Upgrade with Gson before onSuccess runs; the callback
		// casts it back and skips a null result.
		RequestTask.doPost(CHECK_UPDATE, Upgrade.class, params,
				new RequestListener() {
					@Override
					public void onSuccess(final Object result) {
						try {
							Upgrade u = (Upgrade) result;
							if (u != null) {
								PackageInfo info = activity
										.getPackageManager().getPackageInfo(
												activity.getPackageName(), 0);
								int currentVersion = info.versionCode;
								// Example: installed versionCode 5 with Version "6" shows the
								// dialog, while "5" or "4" gives the up-to-date toast. A
								// non-numeric Version throws NumberFormatException, which is
								// caught below and shows nothing.
								int remoteVersion = Integer.valueOf(u
										.getVersion());
								if (currentVersion < remoteVersion) {
									new UpdateDialog(activity, u
											.getNewVerDownload(), u
											.getUpdateInfo()).show();
								} else {
									showToast(activity, "当前已是最新版本");
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

					// Failures are dropped, so a network or parse error produces no message for
					// the user.
					@Override
					public void onFailure(String errorMsg) {

					}
				});

	}

}
