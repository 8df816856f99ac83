/*
 * Runs as a JUnit test and asserts nothing. It builds MainActivity and pumps the main looper for
 * up to 15 s, until the update check has shown a dialog or a toast. It then prints the WebView's
 * URL, followed by the dialog's update text or else the toast's text.
 */
package com.jx.xs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jx.lx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The README's start: launches MainActivity under Robolectric, its host, and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		long end = System.currentTimeMillis() + 15000;
		// Unlike TestHost.await, this loop just stops at the deadline without failing, so a check
		// that produced nothing falls through to the toast branch.
		while (ShadowDialog.getLatestDialog() == null && ShadowToast.getLatestToast() == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("WebView: " + shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("UpdateDialog: " + ((TextView) dialog.findViewById(R.id.tv_update)).getText());
		} else {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
