/*
 * Copies each magnetometer reading into the AdWebView's shared field array and sorts the field
 * strength into a level from 1 to 4. It then pushes a formatted script to the view through
 * loadSensorJS. The array and level are written under the view's magneticObject lock, and the
 * script is built after the lock is released.
 */
package com.jx.gg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MagneticSensorListener implements SensorEventListener {

	private AdWebView webView;

	MagneticSensorListener(AdWebView view) {
		this.webView = view;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		synchronized (this.webView.magneticObject) {
			this.webView.magnetic_field_values[0] = event.values[0];
			this.webView.magnetic_field_values[1] = event.values[1];
			this.webView.magnetic_field_values[2] = event.values[2];
			// The magnitude is truncated to int before bucketing: axes (30, 40, 0) give 50, which
			// is level 1, and (300, 400, 0) give 500, which is level 4.
			int strength = (int) Math.sqrt(this.webView.magnetic_field_values[0]
					* this.webView.magnetic_field_values[0]
					+ this.webView.magnetic_field_values[1] * this.webView.magnetic_field_values[1]
					+ this.webView.magnetic_field_values[2] * this.webView.magnetic_field_values[2]);
			if (strength < 150) {
				this.webView.magneticLevel = 1;
			} else if (strength >= 150 && strength < 300) {
				this.webView.magneticLevel = 2;
			} else if (strength >= 300 && strength < 500) {
				this.webView.magneticLevel = 3;
			} else if (strength >= 500) {
				this.webView.magneticLevel = 4;
			}
		}
		this.webView.loadSensorJS(this.webView.magneticSensorSupport, String.format(this.webView.devicemagneticfieldJs,
				this.webView.magneticLevel, this.webView.magnetic_field_values[0],
				this.webView.magnetic_field_values[1], this.webView.magnetic_field_values[2]));
	}
}
