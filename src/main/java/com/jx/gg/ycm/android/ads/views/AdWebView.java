/*
 * WebView that, at construction, looks up the default magnetic field sensor and, if there is one,
 * registers a MagneticSensorListener for this view at normal rate. The fields are package-private
 * so that listener, in the same package, can share them. Scripts reach the page only through
 * loadSensorJS, which loads them when support is true.
 */
package com.jx.gg.ycm.android.ads.views;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;

/**
 * 广告页面的 WebView；设备有磁场传感器时把读数交给页面脚本
 */
public class AdWebView extends WebView {

	final Object magneticObject = new Object();

	final float[] magnetic_field_values = new float[3];

	int magneticLevel;

	boolean magneticSensorSupport;

	/** 参数：磁场强度等级，x、y、z 三个读数 */
	String devicemagneticfieldJs = "javascript:try{devicemagneticfield(%d,%f,%f,%f);}catch(e){}";

	public AdWebView(Context context) {
		super(context);
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// Stays false on devices without the sensor, so no listener is registered and loadSensorJS
		// is handed false.
		magneticSensorSupport = sensor != null;
		if (magneticSensorSupport) {
			sm.registerListener(new MagneticSensorListener(this), sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	void loadSensorJS(boolean support, String js) {
		if (support) {
			loadUrl(js);
		}
	}
}
