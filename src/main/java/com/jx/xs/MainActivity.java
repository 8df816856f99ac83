/*
 * Hosts a single WebView as the app's screen. onCreate starts an update check, then sets up the
 * WebView with JavaScript, DOM storage, a database and an app cache under the private files
 * directory, and loads a start page. Five buttons switch the view to fixed pages, and the back key
 * walks WebView history before closing the activity. onResume and onPause forward lifecycle events
 * to the statistics service.
 */
package com.jx.xs;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.jx.lx.R;
import com.jx.xs.utils.Globals;

public class MainActivity extends Activity implements View.OnClickListener {
	private static final String APP_CACHE_DIRNAME = "/webcache";
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs before the WebView is set up; the check posts asynchronously and needs this
		// activity only for package info and for showing a dialog or toast.
		Globals.checkUpdate(this);
		buildcomponent();
	}

	public void buildcomponent() {
		mWebView = findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);

		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		// The database and the app cache share one directory, the webcache folder inside the app's
		// private files directory.
		String cacheDirPath = getFilesDir().getAbsolutePath()
				+ APP_CACHE_DIRNAME;
		mWebView.getSettings().setDatabasePath(cacheDirPath);

		mWebView.getSettings().setAppCachePath(cacheDirPath);

		mWebView.getSettings().setAppCacheEnabled(true);

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		mWebView.setWebChromeClient(new WebChromeClient());

		mWebView.setWebViewClient(new WebViewClient());

		mWebView.loadUrl("http://m.sm.cn/novel/?from=TG26");
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button5).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first pops WebView history; only when none is left does it finish the activity, and
		// the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			mWebView.loadUrl("http://h5.mse.360.cn/forum/");
			break;
		case R.id.button2:
			mWebView.loadUrl("http://m.sm.cn/novel/reader.php?uc_param_str=nieidnutssvebipfcp&#shelf");
			break;
		case R.id.button3:
			mWebView.loadUrl("http://m.sm.cn/novel/?from=TG26");
			break;
		case R.id.button4:
			mWebView.loadUrl("http://m.sm.cn/novel/index.php?#s/");
			break;
		case R.id.button5:
			mWebView.loadUrl("http://go.uc.cn/page/hao/business?source=zfkj5");
			break;
		default:
			break;
		}
	}

}
