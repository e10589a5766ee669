package com.renroro.data.interfaces;

import android.content.Context;

/**
 * 广告SDK的替身（不是真正的广告服务）：Kong调用的广告接口。
 */
public interface KongInterface {
	void setConfigData(Context context, String imsi, String apkName);
	void setAction(Context context, int action);
	void setHost(Context context, int host);
	void startNotifi(Context context);
	void startBanner(Context context);
	void startFullPage(Context context);
	void startAnimPage(Context context, int seminutes);
}
