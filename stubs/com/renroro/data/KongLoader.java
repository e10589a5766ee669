package com.renroro.data;

import android.content.Context;
import android.util.Log;

import com.renroro.data.interfaces.KongInterface;

/**
 * 广告SDK的替身（不是真正的广告服务）：每个应用第一次调用时加载广告接口，之后返回同一个。
 * 这个接口不展示广告，只记下设置，每次start*写一行日志，说明会展示哪种广告和用的设置。
 */
public class KongLoader {
	static final String TAG = "Kong";
	private static Context sApp;
	private static KongInterface sInterface;

	public static synchronized KongInterface getInterface(Context context) {
		if (sInterface == null || sApp != context.getApplicationContext()) {
			sApp = context.getApplicationContext();
			sInterface = new LogKong();
			Log.i(TAG, "ad interface loaded");
		}
		return sInterface;
	}

	private static class LogKong implements KongInterface {
		private int mHost, mAction;
		private String mImsi, mApkName;

		public void setConfigData(Context context, String imsi, String apkName) {
			mImsi = imsi;
			mApkName = apkName;
		}
		public void setAction(Context context, int action) { mAction = action; }
		public void setHost(Context context, int host) { mHost = host; }
		public void startNotifi(Context context) { show("notification"); }
		public void startBanner(Context context) { show("banner"); }
		public void startFullPage(Context context) { show("full page"); }
		public void startAnimPage(Context context, int seminutes) { show("anim page " + seminutes + "s"); }

		private void show(String ad) {
			Log.i(TAG, "show " + ad + ": host=" + mHost + " action=" + mAction + " imsi=" + mImsi + " apk=" + mApkName);
		}
	}
}
