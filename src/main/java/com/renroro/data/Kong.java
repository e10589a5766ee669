/*
 * Static facade that forwards ad settings and ad display requests to a KongInterface obtained from
 * KongLoader.getInterface. Every method asks the loader for the interface again on each call. When
 * the interface is null, the method does nothing. Any exception is caught and only its stack trace
 * is printed, so callers never see a failure. The four start*Page/Notifi/Banner methods start
 * KongService before delegating, while setConfigData, setAction and setHost only pass values
 * through.
 */
package com.renroro.data;

import android.content.Context;
import android.content.Intent;

import com.renroro.data.interfaces.KongInterface;
import com.renroro.data.service.KongService;

public class Kong {	
	
	/**
	 * HOST_* values are handed unchanged to KongInterface.setHost; this class never reads or
	 * checks them itself.
	 */
	public static final int HOST_ADGAME = 1;
	public static final int HOST_SPRITE = 2;    //	动画
	public static final int HOST_ADTEST = 3;    //	测试
	public static final int HOST_ADREADER = 4;  // 阅读

    /**
     * 加载广告接口
     * @param context
     */
    public static void startServer(Context context) {
    	try {
    		// The returned interface is discarded; whatever loading happens takes place inside
    		// KongLoader.getInterface, and a failure there is only printed.
    		KongLoader.getInterface(context);
    	} catch(Exception ex){
            ex.printStackTrace();
    	}
    }	
    
    /**
     * 设置apk本地数据
     * @param context
     */
    public static void setConfigData(Context context, String imsi, String apkName) {
    	try {
    		KongInterface kongIF = KongLoader.getInterface(context);
            // A null interface means the settings are silently dropped, with no retry and no
            // signal to the caller.
            if(kongIF != null) {
            	kongIF.setConfigData(context, imsi, apkName);
            }
    	} catch(Exception ex){
            ex.printStackTrace();
    	}    	
    }
    
    /**
     * 设置apk默认动作
     * @param context
     * @param action
     */
    public static void setAction(Context context, int action) {
    	try {
    		KongInterface kongIF = KongLoader.getInterface(context);
            if(kongIF != null) {
            	kongIF.setAction(context, action);
            }
    	} catch(Exception ex){
            ex.printStackTrace();
    	}    	
    }
    
    /**
     * 选择广告服务器
     * @param context
     * @param host HOST_* 常量
     */
    public static void setHost(Context context, int host) {
    	try {
    		KongInterface kongIF = KongLoader.getInterface(context);
            if(kongIF != null) {
            	kongIF.setHost(context, host);
            }
    	} catch(Exception ex){
            ex.printStackTrace();
    	}    	
    }
    
    /**
     * 启动通知广告
     * @param context
     */
    public static void startNotifi(Context context) {
    	try {
    		KongInterface kongIF = KongLoader.getInterface(context);
            // KongService is started only once the interface has loaded, and always before the
            // display call, so a failed load starts no service.
            if(kongIF != null) {
                /*
                 * 先启动服务
                 */
                context.startService(new Intent(context,KongService.class));
            	kongIF.startNotifi(context);
            }
    	} catch(Exception ex){
            ex.printStackTrace();
    	}    	
    }
    
    /**
     * 启动横幅广告
     * @param context
     */
    public static void startBanner(Context context) {
    	try {
    		KongInterface kongIF = KongLoader.getInterface(context);
            // Same order as startNotifi: service first, then the banner call, and only for a
            // non-null interface.
            if(kongIF != null) {
                /*
                 * 先启动服务
                 */
                context.startService(new Intent(context,KongService.class));
            	kongIF.startBanner(context);
            }
    	} catch(Exception ex){
            ex.printStackTrace();
    	}    	
    }    
    
    /**
     * 启动全屏广告
     * @param context
     */
    public static void startFullPage(Context context) {
    	try {
    		KongInterface kongIF = KongLoader.getInterface(context);
            // Same order as startNotifi: service first, then the full-page call, and only for a
            // non-null interface.
            if(kongIF != null) {
                /*
                 * 先启动服务
                 */
                context.startService(new Intent(context,KongService.class));
            	kongIF.startFullPage(context);
            }
    	} catch(Exception ex){
            ex.printStackTrace();
    	}    	
    }    
    
    /**
     * seminutes is passed to startAnimPage as given; no range or unit check happens here.
     */
    public static void startAnimPage(Context context, int seminutes) {
    	try {
    		KongInterface kongIF = KongLoader.getInterface(context);
            if(kongIF != null) {
                /*
                 * 先启动服务
                 */
                context.startService(new Intent(context,KongService.class));
            	kongIF.startAnimPage(context, seminutes);
            }
    	} catch(Exception ex){
            ex.printStackTrace();
    	}    	
    }    
}
