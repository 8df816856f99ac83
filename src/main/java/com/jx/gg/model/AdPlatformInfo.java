/*
 * Holds, for one platform code, type numbers and adapter class names for banner, interstitial,
 * video and splash ads; the tests show code 21 filling adType 2 and code 3 leaving all fields
 * unset.
 */
package com.jx.gg.model;

/**
 * 广告平台的适配器信息，由 GgUtilTool.getPlatformInfo 填写；未填写的字段保持 Java 默认值
 */
public class AdPlatformInfo {
	public int adType;
	public int interstitialType;
	public int videoType;
	public int splashType;
	public int interstitialFlag;
	public int videoFlag;
	public String apiAdapter;
	public String adapter;
	public String interstitialApiAdapter;
	public String interstitialAdapter;
	public String videoApiAdapter;
	public String videoAdapter;
	public String splashApiAdapter;
	public String splashAdapter;
}
