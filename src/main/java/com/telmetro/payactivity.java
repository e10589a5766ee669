/*
 * Builds and launches a payment request through the SkyPayServer SDK. init saves per-app settings
 * in static fields, so it must run before the short pay overload, which combines those fields and
 * the built-in merchant values with the caller's pay point, price, pay type and Handler. The full
 * overload hands the Handler to the SDK and signs the order data with SkyPaySignerInfo. It then
 * puts unsigned key=value order fields in front of the signed string and starts the SDK's payment
 * activity; the payment result later arrives on that Handler.
 */
package com.telmetro;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;

import com.android.upgrade.util.Config;
import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.sdk.SkyPaySignerInfo;

import raltelio.game.tank.R;

public class payactivity {

    /**
     * Keys of the unsigned key=value pairs that are placed ahead of the SDK-signed part of
     * mOrderInfo.
     */
    private static final String ORDER_INFO_PAY_METHOD 		= "payMethod";
    private static final String ORDER_INFO_SYSTEM_ID		= "systemId";
    private static final String ORDER_INFO_CHANNEL_ID		= "channelId";
    private static final String ORDER_INFO_PAY_POINT_NUM	= "payPointNum";
    private static final String ORDER_INFO_GAME_TYPE		= "gameType";
    private static final String ORDER_INFO_PRODUCT_NAME 	= "productName";
    private static final String ORDER_INFO_ORDER_DESC		= "orderDesc";
    
    /* 商户开通的计费方式对应的编号 */
    private static String mPaymethod = "sms";

    /* 开发商或游戏包的名字 */
    private static String mAppname = "";

    /* 商户提供的密码 */
    private static String mMerchantPasswd = "MERCHANT_PASSWORD";

    /* 商户在平台注册的id号 */
    private static String mMerchantid = "MERCHANT_ID";

    /* 商户在平台注册的产品号 */
    private static String mAppid = "";

    /* 应用的版本号 */
    private static String mAppversion = "";

    /* 手机支付平台提供的开发商标识 */
    private static String mSystemId = "300024";

    /* 游戏种类 */
    private static String mGameType = "0";
    
    /* 支付渠道代码 */
    private static String mChannelId = "";

    /*GPID*/
    private static String mGPID = "";

    /**
     * sdk提供的对象，用于获取订单串，签名等
     */
    private static SkyPayServer mSkyPayServer = null;

    /**
     * 调用activity， 在支付请求中必须提供该参数
     */
    private static Activity mAct = null;
    
    /**
     * 支付结果回调处理对象
     */
    private static payhandle mPayHandler = null;

    /**
     * Goes into the signed order info through setNotifyAddress for every order, whatever the
     * caller passes.
     */
    private static final String NOTIFY_ADDR = "http://notify.example/CBS/rep/callback.jsp";
    
    /**
     * ACTIVITY must be non-null because its resources are read at once for the app name. Merchant
     * password and id are not touched here; they keep their built-in values.
     */
    public static void init(Activity ACTIVITY, String PAYMETHOD,String APPID, String VERSION,
    						String SYSTEMID, String CHANNELID, String GAMETYPE, String GPID) {
    	mAppname = ACTIVITY.getResources().getString(R.string.app_name);
    	mAppid = APPID;
    	mAct = ACTIVITY;
    	mPaymethod = PAYMETHOD;
    	mGameType = GAMETYPE;
    	mSystemId = SYSTEMID;
    	mAppversion = VERSION;
    	mChannelId = CHANNELID;
    	mGPID = GPID;
    }
    
    /**
     * Example from billing: pay point "54", price "400" and pay type "1" are combined with the
     * values saved by init and the built-in merchant password and id.
     */
    public static String pay(String PAYPOINTNUM, String PRICE,String PAYTYPE,Handler HAND)
    {
    	return pay(mAct,mPaymethod,mMerchantPasswd,mMerchantid,mAppid, PAYPOINTNUM, mAppversion,PRICE, 
    			mSystemId, mChannelId,PAYTYPE, mGameType,mAppname, mGPID, HAND);
    }
    
    /**
     * 支付
     * @param ACTIVITY 调用此方法的Acticity
     * @param PAYMETHOD 计费方式
     * @param MERCHANTPASSWD 商户密码
     * @param MERCHANTID 商户id
     * @param APPID 应用id
     * @param PAYPOINTNUM 计费点编号
     * @param VERSION 应用的版本号
     * @param PRICE 付费的金额
     * @param SYSTEMID 平台侧提供的开发商标识
     * @param CHANNELID 渠道号
     * @param PAYTYPE 支付类型
     * @param GAMETYPE 游戏种类
     * @return "0000"为请求成功，否则为"0001"
     */
    public static String pay(Activity ACTIVITY, String PAYMETHOD,String MERCHANTPASSWD, String MERCHANTID,
    						String APPID, String PAYPOINTNUM, String VERSION, String PRICE, String SYSTEMID,
    						String CHANNELID, String PAYTYPE, String GAMETYPE, String APPNAME, String GPID, Handler HAND ) {
    	// Failure is the default result; it is replaced only after the SDK has been asked to start
    	// the payment.
    	String retStr = "0001";
    	mSkyPayServer = SkyPayServer.getInstance();
		// The Handler is given to the SDK on every call, before the merchant values are checked.
		mSkyPayServer.init(HAND);
        boolean nextOp = false;
        
    	// Only the merchant password and id are checked for null; everything else goes to the SDK
    	// as given. Through the short overload both are the built-in literals, so this check
    	// passes.
    	if(MERCHANTPASSWD != null 
    			 && MERCHANTID != null)
    	{
    		nextOp = true;
    	}
    	
        if(nextOp){
	        /* 开发商的密码 */
	        String merchantPasswd = MERCHANTPASSWD;
	
	        /* 商家在平台侧注册生成的id */
	        String merchantId = MERCHANTID;
	
	        /* 应用id */
	        String appId = APPID;
	
	        /* 商家开通的计费类型对应的编号 */
	        String payMethod = PAYMETHOD;
	
	        /* 订单号 */
	        String requestId = new String(SystemClock.elapsedRealtime() + "");
	        
	        /* 应用名称 */
	        String appName = APPNAME;
	
	        /* 应用版本号 */
	        String appVersion = VERSION;
	
	        /* 商户提供的产品号 */
	        String payPointNum = PAYPOINTNUM;
	
	        /* 价格 */
	        String price = PRICE;
	
	        /* 开发商标识 */
	        String systemId = SYSTEMID;
	        
	        /* 游戏种类 */
	        String gameType = GAMETYPE;
	        
	        /* 支付渠道代码 */
	        String channelId = CHANNELID;
	
	        /* 提供账单中的描述信息 */
	        String orderDesc = "流畅的操作体验，劲爆的超控性能，无与伦比的超级必杀，化身斩妖除魔的英雄，开启你不平凡的游戏人生！！需花费N.NN元。";
	
	        String paytype = PAYTYPE;
	        
	        /*
	         * 输入的数据封装
	         */
	        SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
	        // setOrderId below receives the milliseconds since boot as text, for example "123456",
	        // taken once per call.
	        skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
	        skyPaySignerInfo.setMerchantId(merchantId);
	        skyPaySignerInfo.setAppId(appId);
	        skyPaySignerInfo.setAppName(appName);
	        skyPaySignerInfo.setAppVersion(appVersion);
	        skyPaySignerInfo.setPayType(paytype);
	        skyPaySignerInfo.setPrice(price);
	        skyPaySignerInfo.setOrderId(requestId);
	        skyPaySignerInfo.setNotifyAddress(NOTIFY_ADDR);
	        // The reserved fields carry Config.GPID, then the device IMSI and IMEI as returned by
	        // Config for this activity.
	        skyPaySignerInfo.setReserved1(Config.GPID, false);
	        skyPaySignerInfo.setReserved2(Config.getImsi(ACTIVITY), false);
	        skyPaySignerInfo.setReserved3(Config.getImei(ACTIVITY), false);
	        
	        // Unsigned pairs in a fixed order followed by the signed string, for example
	        // "payMethod=sms&systemId=300024&channelId=...&payPointNum=54&gameType=0&orderDesc=...&"
	        // plus the signed part; the result is kept in the static mOrderInfo.
	        mOrderInfo = ORDER_INFO_PAY_METHOD + "=" + payMethod + "&"
	                    	+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
	                    	+ ORDER_INFO_CHANNEL_ID + "=" + channelId + "&"
	                    	+ ORDER_INFO_PAY_POINT_NUM + "=" + payPointNum + "&"
	                    	+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&"
	                    	+ ORDER_INFO_ORDER_DESC + "=" + orderDesc + "&"
	                    	+ mSkyPayServer.getSignOrderString(skyPaySignerInfo);
	
	        int vstRet = mSkyPayServer.startActivityAndPay(ACTIVITY, mOrderInfo);
	
	        // A start code of 0 gives "0000"; any other code gives "0001".
	        retStr = (0==vstRet)?"0000":"0001";
	    }
    	return retStr;
    }
    
    private static PackageManager packageManager = null;
    private static PackageInfo packInfo = null;

    /**
     * 调支付时所使用的订单串
     */
    private static String mOrderInfo = null;

}
