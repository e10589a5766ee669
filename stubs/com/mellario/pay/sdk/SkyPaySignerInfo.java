package com.mellario.pay.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 计费SDK的替身（不是真正的SDK）：订单的签名信息，只有payactivity调用的setter。
 */
public class SkyPaySignerInfo {
	/* 参与签名的订单字段，按设置的顺序 */
	final Map<String, String> fields = new LinkedHashMap<String, String>();
	/* 商户密码只用于计算签名，不放进订单串 */
	String merchantPasswd = "";

	public void setMerchantPasswd(String merchantPasswd) { this.merchantPasswd = merchantPasswd; }
	public void setMerchantId(String merchantId) { fields.put("merchantId", merchantId); }
	public void setAppId(String appId) { fields.put("appId", appId); }
	public void setAppName(String appName) { fields.put("appName", appName); }
	public void setAppVersion(String appVersion) { fields.put("appVersion", appVersion); }
	public void setPayType(String payType) { fields.put("payType", payType); }
	public void setPrice(String price) { fields.put("price", price); }
	public void setOrderId(String orderId) { fields.put("orderId", orderId); }
	public void setNotifyAddress(String notifyAddress) { fields.put("notifyAddress", notifyAddress); }
	// 第二个参数的含义替身不知道，收下不用
	public void setReserved1(String reserved1, boolean flag) { fields.put("reserved1", reserved1); }
	public void setReserved2(String reserved2, boolean flag) { fields.put("reserved2", reserved2); }
	public void setReserved3(String reserved3, boolean flag) { fields.put("reserved3", reserved3); }
}
