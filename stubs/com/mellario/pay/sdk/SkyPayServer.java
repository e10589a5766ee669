package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 计费SDK的替身（不是真正的计费服务）：签名订单，收下订单后把支付结果以 what == 1000 的消息发给init时的Handler。
 * 默认回答未付费（pay_status=101），只有测试自己调用setPaid(true)才回答付费成功（102）。
 */
public class SkyPayServer {
	private static final SkyPayServer sInstance = new SkyPayServer();
	private Handler mHandler;
	private boolean mPaid = false;
	private String mLastOrder;

	public static SkyPayServer getInstance() {
		return sInstance;
	}

	public void init(Handler handler) {
		mHandler = handler;
	}

	// 订单字段拼成 key=value&...，最后加上由字段和商户密码算出的签名
	public String getSignOrderString(SkyPaySignerInfo info) {
		StringBuilder order = new StringBuilder();
		for (Map.Entry<String, String> field : info.fields.entrySet()) {
			if (order.length() > 0)
				order.append('&');
			order.append(field.getKey()).append('=').append(field.getValue());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((order + "&key=" + info.merchantPasswd).getBytes("UTF-8"));
			return order + "&signature=" + String.format("%032x", new BigInteger(1, digest));
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public int startActivityAndPay(Activity activity, String order) {
		mLastOrder = order;
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : order.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		String answer;
		if (fields.get("reserved2") == null || fields.get("reserved2").isEmpty())
			answer = "msg_code=101&error_code=301";	// 没有SIM卡
		else if (mPaid)
			answer = "msg_code=100&pay_price=" + fields.get("price") + "&pay_status=102";
		else
			answer = "msg_code=100&pay_price=" + fields.get("price") + "&pay_status=101&error_code=201";
		mHandler.obtainMessage(1000, answer).sendToTarget();
		return 0;
	}

	/* 只供测试：设置下一次的支付结果 */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	/* 只供测试：最后收下的订单串 */
	public String getLastOrder() {
		return mLastOrder;
	}
}
