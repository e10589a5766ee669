/*
 * Keeps mutable static package settings that start empty, and reads the SIM subscriber id and the
 * device id from the telephony system service, turning a null answer into an empty string so
 * callers never get null.
 */
package com.android.upgrade.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Config {
	/* 游戏包的设置值 */
	public static String GPID = "";
	public static String GID = "";
	public static String CHANNEL = "";

	// 读取SIM卡的IMSI，没有时为""
	public static String getImsi(Context context) {
		String imsi = telephony(context).getSubscriberId();
		return imsi == null ? "" : imsi;
	}

	// 读取设备的IMEI，没有时为""
	public static String getImei(Context context) {
		String imei = telephony(context).getDeviceId();
		return imei == null ? "" : imei;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
