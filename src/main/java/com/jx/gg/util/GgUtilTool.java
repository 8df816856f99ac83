/*
 * Static helpers for an ad SDK. The largest piece keeps an hourly mark in two places, per-key
 * SharedPreferences and a single empty file in a folder on external storage, and checkMark
 * compares that mark with the current hour to tell the caller whether this is a first run, a new
 * day, a new hour or the same hour. Only checkMark reaches the mark logic: it holds the class
 * lock, calls initMarkOnSdcard when preferences hold no mark, and both of them call writeMarkFile,
 * which leaves the key's folder holding one file named by the mark. A mark is the key, the literal
 * word Delimiter and an eight-digit yyMMddHH stamp from getHourStamp, so the first six digits of a
 * stamp compare as a day and the last two as an hour. The other methods stand alone and share no
 * state: MD5 hex helpers, starting UpdateService downloads, a lookup from a network type number to
 * adapter class names, and small device, WebView, asset and JSON checks.
 */
package com.jx.gg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.jx.gg.controller.service.UpdateService;
import com.jx.gg.model.AdPlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Has no fields and no instance state; every method is static, so mark state lives only in
 * SharedPreferences and on external storage.
 */
public class GgUtilTool {

	/**
	 * Runs only when preferences hold no mark, so the result depends on what survives on storage.
	 * A missing root or key folder, or a key folder with zero or several files, gets a fresh mark
	 * and flag 1. A folder with exactly one file is read as the last mark and compared with the
	 * current hour by the same rules checkMark uses, and the returned flag has the same meaning as
	 * checkMark's result.
	 */
	private static int initMarkOnSdcard(String packageName,SharedPreferences.Editor ed) {
		// Stays 1 when there is no storage path, when folders are created, when a folder is reset,
		// and when the file's day is later than today.
		int flag = 1;
		String sdcardpath = GetUserInfo.getSDcardPath();
		// With no storage path the mark goes only to preferences; no folder or file is made.
		if(!TextUtils.isEmpty(sdcardpath)){
			sdcardpath = sdcardpath+"/MOGO_AUDIANCE";
			File rootDir = new File(sdcardpath);
			// On a fresh root both folders are built here and the mark file is created directly
			// rather than through writeMarkFile, because there is no old file to clear.
			if(!rootDir.exists()){
				rootDir.mkdir();
				sdcardpath = sdcardpath+"/"+packageName;
				File packageDir =  new File(sdcardpath);
				packageDir.mkdir();
				// The file name repeats the key after the folder, giving
				// root/key/keyDelimiterstamp; getHourStamp is called again for the preference
				// value below.
				sdcardpath = sdcardpath+"/"+packageName+"Delimiter"+getHourStamp();
				File markFile = new File(sdcardpath);
				try {
					markFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ed.putString("mark", packageName+"Delimiter"+getHourStamp());
				ed.commit();
			}else{
				sdcardpath = sdcardpath+"/"+packageName;
				File packageDir = new File(sdcardpath);
				if(!packageDir.exists()){
					packageDir.mkdir();
					sdcardpath = sdcardpath+"/"+packageName+"Delimiter"+getHourStamp();
					File markFile = new File(sdcardpath);
					try {
						markFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					ed.putString("mark", packageName+"Delimiter"+getHourStamp());
					ed.commit();
				}else{
					// An existing key folder is relied on only if it holds exactly one file; zero
					// or several files are handled like a first run, with a fresh mark written
					// through writeMarkFile.
					File[] fs = packageDir.listFiles();
					if(fs.length==0){
						String path = packageName+"Delimiter"+getHourStamp(); 
						ed.putString("mark",path);
						ed.commit();
						writeMarkFile(packageName, path);
					}else if(fs.length>1){
						String path = packageName+"Delimiter"+getHourStamp(); 
						ed.putString("mark",path);
						ed.commit();
						writeMarkFile(packageName, path);
					}else{
						// The one file's name is split on the literal Delimiter: name[0] is the
						// key part, which is kept for the new mark, and name[1] is the stamp, cut
						// into a six-digit day and a two-digit hour as in checkMark.
						String fsname = fs[0].getName();
						String[] name = fsname.split("Delimiter");
						int markdate = Integer.parseInt(name[1].substring(0,name[1].length()-2));
						int markhour = Integer.parseInt(name[1].substring(name[1].length()-2,name[1].length()));
						String nowtime = getHourStamp();
						int nowdate = Integer.parseInt(nowtime.substring(0, nowtime.length()-2));
						int nowhour = Integer.parseInt(nowtime.substring(nowtime.length()-2, nowtime.length()));
						
						// A file day later than today means the clock went back; the mark follows
						// the clock but the flag stays 1.
						if(nowdate<markdate){
							String path = name[0]+"Delimiter"+nowtime;
							ed.putString("mark",path);
							ed.commit();
							writeMarkFile(packageName, path);
						}else if(nowdate>markdate){
							String path = name[0]+"Delimiter"+nowtime;
							ed.putString("mark",path);
							ed.commit();
							writeMarkFile(packageName, path);
							flag = 2;
						}else{
							// Same day with a later hour gives flag 3 and moves the mark to now.
							if(nowhour>markhour){
								String path = name[0]+"Delimiter"+nowtime;
								ed.putString("mark",path);
								ed.commit();
								writeMarkFile(packageName, path);
								flag = 3;
							}else{
								// Same day, hour not later: the whole stamps are compared. If they
								// are equal, the file name is copied back into preferences,
								// restoring a mark lost from them. Either way the flag is 0.
								int markInt = Integer.parseInt(name[1]);
								int mogoInt = Integer.parseInt(nowtime);
								if(markInt==mogoInt){
									ed.putString("mark",fsname);
									ed.commit();
									flag = 0;
								}else{
									flag = 0;
								}
							}
						}
					}
				}
			}
		}else{
			ed.putString("mark",packageName+"Delimiter"+getHourStamp());
			ed.commit();
		}
		return flag;
	}

	/**
	 * Returns 1 when no mark existed or the stored day is later than today, 2 for a new day, 3 for
	 * a later hour of the same day, and 0 for the same hour or an earlier hour of the same day. A
	 * new day, a new hour or a clock that went back rewrites the mark to the current stamp in both
	 * preferences and storage. The same hour only rewrites the storage file, so a second call
	 * within one hour returns 0. Being synchronized on the class keeps concurrent callers from
	 * interleaving the read, the compare and the file rewrite.
	 */
	public synchronized static int checkMark(Context context,String flag) {
		int result = 1;
		// The preferences name, which is also the storage folder name, joins the app package name,
		// the caller's flag and the getIDByMAC value with colons removed, so each flag keeps its
		// own independent mark.
		String package_name = GetUserInfo.getPackageName(context)+flag+GetUserInfo.getIDByMAC(context).replaceAll(":", "");
		SharedPreferences sp = context.getSharedPreferences(package_name,Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		String mark = sp.getString("mark", "");
		// An empty stored mark, as on first use or after preferences are cleared, falls back to
		// storage, where an earlier mark file may still exist.
		if(TextUtils.isEmpty(mark)){
			result = initMarkOnSdcard(package_name,ed);
		}else{
			String[] name = mark.split("Delimiter");
			// For a stamp ending in 09, markhour is 9 and markdate is the leading six digits as an
			// int. Because yyMMdd has a fixed width and runs year, month, day, comparing these
			// ints puts days in the right order.
			int markdate = Integer.parseInt(name[1].substring(0,name[1].length()-2));
			int markhour = Integer.parseInt(name[1].substring(name[1].length()-2,name[1].length()));
			String nowtime = getHourStamp();
			int nowdate = Integer.parseInt(nowtime.substring(0, nowtime.length()-2));
			int nowhour = Integer.parseInt(nowtime.substring(nowtime.length()-2, nowtime.length()));
			
			// Now is earlier than the mark's day, for example after the clock was set back: the
			// mark follows the clock but the result stays 1.
			if(nowdate<markdate){
				String path = name[0]+"Delimiter"+nowtime;
				ed.putString("mark",path);
				ed.commit();
				// 更新sdcard mark
				writeMarkFile(package_name, path);
			}else if(nowdate>markdate){
				String path = name[0]+"Delimiter"+nowtime;
				ed.putString("mark",path);
				ed.commit();
				// 更新sdcard mark
				writeMarkFile(package_name, path);
				// Any later day is 2, regardless of the hours.
				result = 2;
			}else{
				// Same day, mark hour 8 and current hour 9: the mark moves to now and the result
				// is 3.
				if(nowhour>markhour){
					String path = name[0]+"Delimiter"+nowtime;
					ed.putString("mark",path);
					ed.commit();
					// 更新sdcard mark
					writeMarkFile(package_name, path);
					result = 3;
				}else{
					// The hour is not later, so equal whole stamps mean the same hour; the storage
					// file is then rewritten with the unchanged mark, which restores it if it was
					// deleted. A mark hour later than now gives 0 with no write at all.
					int markInt = Integer.parseInt(name[1]);
					int mogoInt = Integer.parseInt(nowtime);
					if(markInt==mogoInt){
						writeMarkFile(package_name, mark);
						result = 0;
					}else{
						result = 0;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 生成MD5
	 * 
	 * @param str
	 * @return the String of MD5
	 */
	public static String md5(String str) {
		// Hashes the UTF-8 bytes, so the result does not depend on the platform charset. Returns
		// null if MD5 or UTF-8 is unavailable; otherwise returns 32 lowercase hex digits, two per
		// digest byte.
		String result = null;
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.reset();
			messagedigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return result;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return result;
		}
		byte[] bs = messagedigest.digest();
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < bs.length; i++) {
			// A byte below 0x10 gives a single hex digit, so a leading 0 is added: 0x0a becomes 0a
			// rather than a.
			if (Integer.toHexString(0xFF & bs[i]).length() == 1) {
				stringbuffer.append("0").append(Integer.toHexString(0xFF & bs[i]));
			} else {
				stringbuffer.append(Integer.toHexString(0xFF & bs[i]));
			}
		}
		result = stringbuffer.toString();
		return result;
	}
	
	/**
	 * Shows a toast and then starts UpdateService with the link and title. A null context returns
	 * silently, and a null or empty url only shows an error toast. If any one of pkg, iurl, rurl
	 * or durl is non-empty, all four are added as extras, so null values can travel in the intent;
	 * if all four are empty, none are added.
	 */
	public static void startDownloadService(int promptInstall, String url,
			String title,  Context context, String pkg,String iurl,String rurl,String durl) {
		if (context == null) {
			return;
		}

		if (url == null || url.equals("")) {
			Toast.makeText(context, "\"" + title + "\"" + "下载地址存在异常",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, "\"" + title + "\"" + "开始下载",
				Toast.LENGTH_SHORT).show();

		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("promptInstall", promptInstall);
		intent.putExtra("mogo_title", title);
		intent.putExtra("mogo_link", url);
		if(!TextUtils.isEmpty(durl)||!TextUtils.isEmpty(iurl)||!TextUtils.isEmpty(rurl)||!TextUtils.isEmpty(pkg)){
			intent.putExtra("durl", durl);
			intent.putExtra("iurl", iurl);
			intent.putExtra("rurl", rurl);
			intent.putExtra("pkg", pkg);
		}
		context.startService(intent);
	}

	/**
	 * 检测百度SDK版本，根据提示更新或者使用最版
	 * 
	 * @param activity
	 *            上下文对象
	 */
	public static void checkBaiduSdkVersion(Activity activity) {

		// Does nothing when the first class cannot be loaded. When it loads but the second does
		// not, the warning lines are logged, and a dialog is also shown, but only on a device
		// isEmulator accepts and only while the activity is alive. Every failure, including one
		// while showing the dialog, is swallowed.
		try {
			Class.forName("com.baidu.mobads.AdView");
			try {
				// The inner catch takes any Exception, so a ClassNotFoundException here never
				// reaches the outer catch.
				Class.forName("com.baidu.mobads.AdService");
			} catch (Exception e) {
				Log.e("Orchid SDK", "您使用的百度SDK不是最佳版本。");
				Log.e("Orchid SDK", "建议您使用在兰花官网下载(即兰花SDK中附带)的百度SDK，");
				Log.e("Orchid SDK", "此SDK是百度与兰花技术联调测试通过后双方认证的最稳定版本，");
				Log.e("Orchid SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
				Log.e("Orchid SDK", "The Baidu SDK you are using is not the optimum one.");
				Log.e("Orchid SDK", "An updated version from Orchid website is highly recommanded.  It has passed the joint debugging and test of Baidu and Orchid. A more stable version can best optimise your APP performance.");
				
				try {
					if (activity != null && !activity.isFinishing()) {
						if (GgUtilTool.isEmulator(activity)) {

							AlertDialog.Builder ad = new AlertDialog.Builder(
									activity);
							ad.setMessage(
									"您使用的百度SDK不是最佳版本。建议您使用在兰花官网下载(即兰花SDK中附带)的百度SDK，此SDK是百度与兰花技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
									.setTitle("提示")
									.setPositiveButton("确认",
											new PositiveClickListener())
									.setNegativeButton("取消",
											new NegativeClickListener());
							AlertDialog dlgWarning = ad.create();
							
							// The window type must be set before show for the dialog to appear as
							// a system alert window; any failure at this step ends in the empty
							// catch below.
							dlgWarning.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							dlgWarning.show();
						}
					}
				} catch (Exception ee) {
				}
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Hides the WebView's built-in zoom buttons. On newer API levels this is done through
	 * WebSettings; otherwise the view's private controller field is replaced by reflection.
	 * zoomControlsHidden makes the two paths exclusive, and reflection errors are only printed,
	 * which leaves the zoom buttons as they were.
	 */
	@SuppressWarnings("deprecation")
	public static void disableZoomControls(WebSettings settings, WebView view) {
		boolean zoomControlsHidden = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// API 11 及以上可直接关闭缩放控件
			settings.setDisplayZoomControls(false);
			zoomControlsHidden = true;
		}

		if (!zoomControlsHidden) {
			// API 11 以下通过反射替换并隐藏缩放控件
			Class<WebView> webview = WebView.class;
			Field mZoom;
			try {
				// The field is looked up by its exact private name; if the platform has no such
				// field, NoSuchFieldException is caught and the view is left unchanged.
				mZoom = webview.getDeclaredField("mZoomButtonsController");
				mZoom.setAccessible(true);
				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
						view);
				mZoomButtonsController.getZoomControls().setVisibility(
						View.GONE);
				try {
					// The new controller, whose zoom controls are already GONE, is stored into
					// that field on this view.
					mZoom.set(view, mZoomButtonsController);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empties a tree depth-first: each child is recursed into and then deleted, but the directory
	 * passed in is itself kept, and a plain file is simply deleted. writeMarkFile relies on the
	 * top folder being kept.
	 */
	private static void deleteRecursively(File file) {
		if(file.isDirectory()){
			for (File fil : file.listFiles()) {
				deleteRecursively(fil);
				fil.delete();
			}
		}else{
			file.delete();
		}
	}

	/**
	 * Leaves the key folder under the storage root holding a single empty file whose name is the
	 * mark. An existing folder is emptied first, so older mark files are removed, and this keeps
	 * storage in step with preferences after each mark change.
	 */
	private static void writeMarkFile(String packagename,String mark) {
		String path = GetUserInfo.getSDcardPath()+"/MOGO_AUDIANCE";
		File rootDir = new File(path);
		if(!rootDir.exists()){
			rootDir.mkdir();
		}
		path = path+"/"+packagename;
		File packageDir = new File(path);
		if(!packageDir.exists()){
			packageDir.mkdir();
			File markFile = new File(path+"/"+mark);
			try {
				// A createNewFile failure is only printed, so preferences can hold a mark that has
				// no file on storage.
				markFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// deleteRecursively leaves the folder in place, so the mkdir that follows finds it
			// already there and changes nothing; only the new mark file is added.
			deleteRecursively(packageDir);
			packageDir.mkdir();
			File markFile = new File(path+"/"+mark);
			try {
				markFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String getHourStamp() {
		// Eight digits in the default time zone: two each for year, month, day and hour on a
		// 24-hour clock. Callers treat the last two as the hour and the first six as the day.
		return new SimpleDateFormat("yyMMddHH").format(new Date());
	}

	/**
	 * 根据平台类型返回对应的适配器信息
	 */
	public static AdPlatformInfo getPlatformInfo(int netType) {
		// Creates a new AdPlatformInfo and fills in type numbers and adapter class names for the
		// banner, interstitial, video and splash slots according to netType. A slot that a case
		// does not set keeps whatever value AdPlatformInfo starts with. Every name put into an
		// api-style field is under com.jx.gg.adp.a2, and every name in the other adapter fields is
		// under com.jx.gg.adp.sdk.
		L.i("Orchid SDK", "getPlatformInfo type:"+netType);
		AdPlatformInfo adInfo = new AdPlatformInfo();
		// 2000 is tested before the switch; it fills banner, interstitial and splash with a2 names
		// and leaves video unset.
		if (netType == 2000) {
			adInfo.adType = 1;
			adInfo.apiAdapter = "com.jx.gg.adp.a2.GgS2sAdapter";
			adInfo.adapter = "";
			adInfo.interstitialType = 1;
			adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.GgItlAdapter";
			adInfo.interstitialAdapter = "";
			adInfo.interstitialFlag = 1;
			adInfo.splashType = 1;
			adInfo.splashApiAdapter = "com.jx.gg.adp.a2.GgS2sAdapter";
			adInfo.splashAdapter = "";
		} else {
			// Across the cases, adType 0 always comes with an empty apiAdapter and adType 1 with
			// an empty adapter; 2 appears with one or both names, and 3 with neither.
			switch (netType) {
			case 1:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.GoogleServiceAdMobAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 6:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.MillennialAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.MillennialInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 7:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.GreystripeAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.GreystripeInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			// These five values share one fall-through block. It is the only case in the switch
			// that fills all four slots with a2 names only, and its video slot reuses the
			// interstitial a2 name.
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				adInfo.adType = 1;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.PublicCustomAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 1;
				adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.PublicCustomInterstitialAdapter";
				adInfo.interstitialAdapter = "";
				adInfo.videoType = 1;
				adInfo.videoApiAdapter = "com.jx.gg.adp.a2.PublicCustomInterstitialAdapter";
				adInfo.videoAdapter = "";
				adInfo.interstitialFlag = 1;
				adInfo.videoFlag = 1;
				adInfo.splashType = 1;
				adInfo.splashApiAdapter = "com.jx.gg.adp.a2.PublicCustomAdapter";
				adInfo.splashAdapter = "";
				break;
			// Some cases, such as this one, leave interstitialFlag unset, so it keeps its starting
			// value.
			case 12:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.MdotMAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 18:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.InmobiSdkAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.InmobiInterstitialSdkAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 20:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.ZestAdzAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			// Type 2 for all four slots, each with both an a2 and an sdk name, and both flags set
			// to 1.
			case 21:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.AXdXCXhXiXnXaApiAdapter";
				adInfo.adapter = "com.jx.gg.adp.sdk.AdChinaAdapter";
				adInfo.interstitialType = 2;
				adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.AdChinaInterstitalAdapter";
				adInfo.videoType = 2;
				adInfo.videoApiAdapter = "com.jx.gg.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
				adInfo.videoAdapter = "com.jx.gg.adp.sdk.AdChinaInterstitalAdapter";
				adInfo.splashType = 2;
				adInfo.splashApiAdapter = "com.jx.gg.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.AdChinaSplashAdapter";
				adInfo.interstitialFlag = 1;
				adInfo.videoFlag = 1;
				break;
			case 22:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.WiyunAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 23:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.WoobooAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.WoobooInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 24:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.YoumiAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.YoumiInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 26:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.SmartMADAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.SmartMADInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 28:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.AdTouchAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 29:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.DomobAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.DomobInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.DomobSplashAdapter";
				break;
			case 30:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.VponCNAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.VponCNInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 31:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.MobiSageAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.MobiSageInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.MobiSageSplashAdapter";
				break;
			case 32:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.AirAdAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 33:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.AXdXwXoApiAdapter";
				adInfo.adapter = "com.jx.gg.adp.sdk.AdwoAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.AdwoInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.AdwoSplashAdapter";
				break;
			case 34:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.LSenseAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.LSenseInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 35:
				adInfo.adType = 1;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.SXmXaXaXtXoAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 36:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.AppMediaAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 39:
				adInfo.adType = 1;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.AnMobAPIAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 0;
				break;
			// The only type-2 banner entry with just an sdk name, and the only type-1 interstitial
			// with no names at all.
			case 40:
				adInfo.adType = 2;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.IZPAdAdapter";
				adInfo.interstitialType = 1;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 1;
				break;
			case 44:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.BaiduJsonAdapter";
				adInfo.interstitialType = 2;
				adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.BaiDuInterstitialApiAdapter";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.BaiduInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 46:
				adInfo.adType = 1;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.LXmXMXoXbAPIAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 1;
				adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 1;
				break;
			case 47:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.ZhidianAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 50:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.FXrXaXcXtXaXlAdapter";
				adInfo.adapter = "com.jx.gg.adp.sdk.FractalSDKAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.FractalInterstitialSDKAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 53:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.MobWINAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 55:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.AlimamaAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.AlimamaInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 56:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.WeiQianAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.WeiQianInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			// Like 74, 88, 114 and 166, this case leaves the banner adapter empty and supplies
			// only an interstitial sdk name.
			case 57:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.AdAderInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 59:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.AllYesAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 60:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.AXdXuXuAdapter";
				adInfo.adapter = "com.jx.gg.adp.sdk.AdAduuAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.AdAduuInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.AdAduuSplashAdapter";
				break;
			case 62:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.UmengWWWAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 63:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.MidiAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.MidiInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 66:
				adInfo.adType = 1;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.APIAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 67:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.JuDianAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 69:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.MomarkAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 70:
				adInfo.adType = 1;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.AXdXfXoXnXiXcAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 74:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.ChartboostInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 75:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.GuoMengAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.GuoMengInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 77:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.YJFAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.YJFInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 79:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.PunchBoxAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.PunchBoxInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 80:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.PingCooAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.PingCooInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			// 81, 82 and 83 are identical: type 3 for banner and interstitial, with every name
			// empty.
			case 81:
				adInfo.adType = 3;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 3;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 1;
				break;
			case 82:
				adInfo.adType = 3;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 3;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 1;
				break;
			case 83:
				adInfo.adType = 3;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 3;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 1;
				break;
			case 85:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.LomarkAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.LomarkInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 88:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.MixInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				break;
			case 89:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.LeadboltAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			case 90:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.MobFoxBannerApiAdapter";
				adInfo.adapter = "com.jx.gg.adp.sdk.MobFoxBannerAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.MobFoxInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 91:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.MojivaAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				break;
			// Touches only the video slot; banner, interstitial and splash keep AdPlatformInfo's
			// starting values.
			case 92:
				adInfo.videoType = 0;
				adInfo.videoApiAdapter = "";
				adInfo.videoAdapter = "com.jx.gg.adp.sdk.VungleVideoAdapter";
				adInfo.videoFlag = 0;
				break;
			case 95:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.HaoBaiAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 0;
				break;
			case 99:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.AdarriveAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.AdarriveInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.AdarriveSplashAdapter";
				break;
			case 104:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.OtomodAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.OtomodInterstitialAdapter";
				adInfo.interstitialFlag = 0;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.OtomodSplashAdapter";
				break;
			// Sets only the banner slot.
			case 106:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.IiSenseAdapter";
				break;
			case 107:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.GuangDianTongAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.GuangDianTongInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.GuangDianTongSplashAdapter";
				break;
			case 108:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.AdsameApiAdapter";
				adInfo.adapter = "com.jx.gg.adp.sdk.AdsameAdapter";
				adInfo.interstitialType = 1;
				adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.AdsameInterstitialApiAdapter";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 1;
				adInfo.splashType = 0;
				adInfo.splashApiAdapter = "";
				adInfo.splashAdapter = "com.jx.gg.adp.sdk.AdsameSplashAdapter";
				break;
			case 110:
				adInfo.adType = 1;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.RenrenApiAdapter";
				adInfo.adapter = "";
				adInfo.interstitialType = 1;
				adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.RenrenInterstitialApiAdapter";
				adInfo.interstitialAdapter = "";
				adInfo.interstitialFlag = 1;
				break;
			case 114:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.AdWalkerInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 115:
				adInfo.adType = 2;
				adInfo.apiAdapter = "com.jx.gg.adp.a2.BeiJingMobileApiAdapter";
				adInfo.adapter = "com.jx.gg.adp.sdk.BeiJingMoblieAdAdapter";
				adInfo.interstitialType = 2;
				adInfo.interstitialApiAdapter = "com.jx.gg.adp.a2.BeiJingMobileInterstitialApiAdapter";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 135:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.YuanChuangAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.YuanChuangInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 145:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "com.jx.gg.adp.sdk.ZMediaAdapter";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.ZMediaInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			case 166:
				adInfo.adType = 0;
				adInfo.apiAdapter = "";
				adInfo.adapter = "";
				adInfo.interstitialType = 0;
				adInfo.interstitialApiAdapter = "";
				adInfo.interstitialAdapter = "com.jx.gg.adp.sdk.DydInterstitialAdapter";
				adInfo.interstitialFlag = 1;
				break;
			// Any netType not listed here returns the object exactly as it was constructed.
			default:
				break;
			}
		}

		return adInfo;
	}

	public static boolean isEmulator(Context context) {
		// Reports an emulator when the telephony device ID is fifteen zeros, or when Build.MODEL
		// is exactly sdk or google_sdk; a null device ID goes on to the model check. Any
		// exception, such as a SecurityException when the phone-state permission is missing, gives
		// false instead of propagating.
		try {
			/*
			 * 获取手机id
			 */
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String szImei = tm.getDeviceId();
			// for example the IMEI/IMSI
			if (szImei != null && szImei.equals("000000000000000")) {
				return true;
			} else {
				return Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
			}
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 对手机的imei进行md5并返回十六进制形式的字符串
	 * 全零imei直接拼接后返回，空串返回""
	 */
	public static String convertToHex(String imei) {
		if (TextUtils.isEmpty(imei))
			return "";
		// This special case returns 15 + 15 + 2 = 32 characters, the same length as the hex digest
		// below.
		if (imei.equals("000000000000000"))
			return imei + imei + "00";
		try {
			//首先，String类型是变长的字符串。所以采用String.getBytes()把字符串转换成字节，从而得到一个byte数组
			byte[] imeiBytes = imei.getBytes();
			//然后MessageDigest 对这个byte数组进行加密，得到加密后的byte数组
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// Like encrypt, this hashes platform-default bytes, while md5 fixes UTF-8, so for
			// non-ASCII input the results can differ where the default charset is not UTF-8.
			byte[] algorithmBytes = messageDigest.digest(imeiBytes);
			//下面把byte[] 转化成十六进制
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < algorithmBytes.length; i++) {
				// Java bytes are signed, so adding 256 maps -1 to 255, which gives ff; values
				// under 16, such as 10, get a leading 0 and give 0a.
				int val = algorithmBytes[i];
				if (val < 0) {
					val += 256;
				}
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Reached only when MD5 is unavailable.
		return "";

	}

	/*
	 * 应用，点击时下载功能
	 */
	public static void downloadAPK(int promptInstall, String pkg, 
			String url,  String title,Context context) {
		// iurl, rurl and durl are passed as null, so the four extra fields reach the intent only
		// when pkg is non-empty.
		startDownloadService(promptInstall,url, title, context, pkg,null,null,null);
	}



	/**
	 * @description 取得MD5加密后生产的字符串
	 * @param data 调用的时候传递一个字符串
	 * @return 返回一个合成的字符串
	 */
	public static String encrypt(String data) {
		// A null data throws NullPointerException here; null is returned only when MD5 is
		// unavailable. Otherwise the result is 32 lowercase hex digits of the platform-default
		// bytes.
		byte[] dataBytes = data.getBytes();
		// 十六进制映射表
		char[] hexCode = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		MessageDigest messageDigest = null;
		String result = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(dataBytes);
			byte[] digest = messageDigest.digest();
			char[] value = new char[32];
			int j = 0;
			// An MD5 digest is always 16 bytes, which exactly fills the 32 chars. The shift turns
			// the signed byte into an int first, so the 0xF mask is needed: for b = -1, b >>> 4
			// masks to 15 and b & 0xF is also 15, so the byte becomes ff.
			for (int i = 0; i < 16; i++) {
				byte b = digest[i];
				value[j++] = hexCode[b >>> 4 & 0xF];
				value[j++] = hexCode[b & 0xF];
			}
			result = new String(value);

		} catch (NoSuchAlgorithmException e) {
		}
		return result;
	}
	
	/**
	 * @description 获取Apk的包名
	 * @param apkPath apk文件的路径
	 * @return 包名
	 */
	public static String getApkPackageName(Context context,String apkPath){
		// Reads the APK file at the given path directly; a path that cannot be read or parsed as a
		// package gives null.
		PackageManager pm = context.getPackageManager();	
		PackageInfo packageInfo =  pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (packageInfo == null){
			return null;
		}else{
			return packageInfo.applicationInfo.packageName;
		}	
	}
	
	/**
	 * 打开assets中指定文件的输入流，失败时返回null
	 */
	public static InputStream openAssetStream(Context ctx, String imgName) {
		// The caller owns the returned stream and must close it. On failure the error is printed
		// and also passed to L.e before null is returned.
		InputStream is = null;
		AssetManager mgr = ctx.getResources().getAssets();
		try {
			is = mgr.open(imgName);
		} catch (IOException e) {
			e.printStackTrace();
			L.e("Orchid SDK", "Read assets images error"+e.getMessage());
		}
		
		return is;
	}


	/*
	 * config接口Ruleset请求中是否含有rts信息
	 */
	public static boolean hasRtsKey(String ruleset) {
		// True only when ruleset parses as a JSON object with a top-level rts key; a nested rts is
		// not found. A null or malformed string is caught and also gives false. A key present with
		// a JSON null value still counts, because has checks only for presence.
		try {
			// ruleset不是JSON对象（如[]）时解析失败，返回false
			JSONObject rules = new JSONObject(ruleset);
			if (rules.has("rts")) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	
}
