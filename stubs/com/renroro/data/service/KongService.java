package com.renroro.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 广告SDK的替身（不是真正的广告服务）：Kong在展示广告前启动的服务，什么也不做。
 */
public class KongService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
