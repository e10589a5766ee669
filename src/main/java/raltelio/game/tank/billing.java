/*
 * Connects native game code to the payment flow. The constructor saves the context, calls
 * payactivity.init with a channel id chosen from Config.CHANNEL, and reports charge info through
 * ChargeUtils. Native code calls show_java_dialog with an item index; it stores the index and
 * posts a "pay" message to mHandler, which calls pay with that item's id, name and price. pay maps
 * the item id to a pay point and passes mHandler on to payactivity.pay. The SDK result (what 1000)
 * therefore comes back to the same handler, which records the charge, shows a toast and calls the
 * native success or fail method for the stored index.
 */
package raltelio.game.tank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.upgrade.util.Config;
import com.telmetro.payactivity;

import java.util.HashMap;
import java.util.Map;

public class billing {
	public static final String STRING_PAY_STATUS = "pay_status";
	public static final String STRING_PAY_PRICE = "pay_price";
	public static final String STRING_ERROR_CODE = "error_code";
	public static final String STRING_CHARGE_STATUS = "3rdpay_status";
	public static final String STRING_MSG_CODE = "msg_code";
	public static final String payTpye = "0000";
	/**
	 * These are parallel arrays read with the same index. Example: index 2 gives id "3", name
	 * "购买钻石150" and price 1000, and the success toast divides 1000 by 100, showing 10 yuan.
	 */
	public static final String[] payId = {"1","2","3","4"};
	public static final String[] payName = {"购买钻石40","购买钻石100","购买钻石150","购买钻石500"};
	public static final int[] payPrice = {400,800,1000,3000};
	public static final String ext = null;
	private static Context mContext;
	public native static void success0();
	public native static void success1();
	public native static void success2();
	public native static void success3();
	public native static void success4();
	public native static void fail0();
	public native static void fail1();
	public native static void fail2();
	public native static void fail3();
	public native static void fail4();
	public static ChargeUtils chargeUtils;
	/**
	 * Written by show_java_dialog and read again when the result arrives. If a second request
	 * comes in before the first result, the result is matched to the newer item.
	 */
	public static int index;
	
	static Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Pay requests are told apart by obj "pay" and are checked first, because their what
			// holds the item index rather than 1000.
			if(msg.obj != null && msg.obj.equals("pay")) {
				pay(payId[index],payName[index],payPrice[index],payTpye,ext);
			}
			else if (msg.what == 1000)
		        {

		            int payStatus = -1;	//支付状态
		            int payPrice = -1;	//支付金额
		            int errCode = -1;	//支付错误码
		            /* 获取实际返回的字符串信息 */
		            String strMsgContent = (String) msg.obj;
		            /*
		             * 解析字符串，映射成Map对象
		             */
		            Map<String, String> paramStrMap = new HashMap<String, String>();

		            // 解析结果
		            String[] paramStrList = strMsgContent.split("&|=");
		            // Same pair parsing as payhandle: the token count must be even, and msg_code
		            // must be present and numeric, or the handler throws.
		            for (int i = 0; i < paramStrList.length; i = i+2)
		            {
		                paramStrMap.put(paramStrList[i], paramStrList[i+1]);
		            }

		            int msgType = Integer.parseInt(paramStrMap.get(STRING_MSG_CODE));
		            /* 获取扣费返回的状态码等信息 */
		            if (100 == msgType)
		            {
		                if (null != paramStrMap.get(STRING_PAY_STATUS))
		                {
		                    payStatus = Integer.parseInt(paramStrMap.get(STRING_PAY_STATUS));
		                    payPrice = Integer.parseInt(paramStrMap.get(STRING_PAY_PRICE));
		                    if (null != paramStrMap.get(STRING_ERROR_CODE))
		                    {
		                        errCode = Integer.parseInt(paramStrMap.get(STRING_ERROR_CODE));
		                    }
		                }
		            }else
		            {
		                errCode = Integer.parseInt(paramStrMap.get(STRING_ERROR_CODE));
		                // Non-100 messages only show the error code and return, so no native fail
		                // method is called for them.
		                Toast.makeText(mContext,"付费失败！原因：" + errCode,Toast.LENGTH_LONG).show();
		                return;
		            }

		            /*
		             * 对支付结果进行判定
		             */
		            switch (payStatus) {
		                case 102:  /* 表示付费成功时计费，其它情况不计费 */
		                    // The charge id is padded to three characters, so "1" becomes "001"
		                    // and a two-character id such as "12" becomes "012".
		                    if((payId[index].length() == 1))
		                    	chargeUtils.addChargeCountByChargeId("00" + payId[index]);
		                    else
		                    	chargeUtils.addChargeCountByChargeId("0" + payId[index]);
		                    // Integer division drops the remainder, so a reported price of 450 is
		                    // shown as 4 yuan.
		                    Toast.makeText(mContext,"付费成功" + (payPrice/100) + "元",Toast.LENGTH_LONG).show();
		                    switch(index) {
		                    case 0:
		                    	success0();
		                    	break;
		                    case 1:
		                    	success1();
		                    	break;
		                    case 2:
		                    	success2();
		                    	break;
		                    case 3:
		                    	success3();
		                    	break;
		                    case 4:
		                    	success4();
		                    	break;
		                    }
		                    break;

		                case 101:  /* 付费失败 */
		                	Toast.makeText(mContext,"付费失败！原因：" + errCode,Toast.LENGTH_LONG).show();
		                	switch(index) {
		                    case 0:
		                    	fail0();
		                    	break;
		                    case 1:
		                    	fail1();
		                    	break;
		                    case 2:
		                    	fail2();
		                    	break;
		                    case 3:
		                    	fail3();
		                    	break;
		                    case 4:
		                    	fail4();
		                    	break;
		                    }
		                    break;

		                default :
		                    break;
		            }
		        }
		}
	};
	public billing(Context pContext) {
		mContext = pContext;
		// The context is cast to Activity, so it must be one. A channel containing "XSKRC" uses a
		// fixed channel id; any other channel uses "daiji_" followed by Config.CHANNEL and
		// Config.GID.
		if(Config.CHANNEL.contains("XSKRC"))
			payactivity.init((Activity)mContext,"sms", "APP_ID", "1","300024","1_zhiyifu_","0", Config.GPID);
		else
			payactivity.init((Activity)mContext,"sms", "APP_ID", "1","300024","daiji_" + Config.CHANNEL + Config.GID,"0", Config.GPID);
		// ChargeUtils is created after payactivity.init, and sendChargeInfo runs every time a
		// billing object is constructed.
		chargeUtils = new ChargeUtils(pContext,Config.GPID);
		chargeUtils.sendChargeInfo();
	}
	
	public static String pay(String itemId,String itemName,int payprice,String payTpye,String ext) {
		// 计费点编号映射
		switch(Integer.parseInt(itemId)) {
		case 1:
			itemId = "54";
			break;
		case 2:
			itemId = "55";
			break;
		case 3:
			itemId = "56";
			break;
		case 4:
			itemId = "57";
			break;
		}
		return payactivity.pay(itemId,payprice + "","1",mHandler);
	}
	// 由native代码调用
	private static int show_java_dialog(int index) {
		// Returns 1 at once; the payment itself starts later, when mHandler handles the posted
		// message on its own thread.
		System.out.println("-------------------mouseMobile:" + index);
		billing.index = index;
		Message msg = Message.obtain();
		msg.what = index;
		msg.obj = "pay";
		mHandler.sendMessage(msg);
		System.out.println("-------------------=mouseMobile:" + billing.index);
		return 1;
	}
	public static void moreGame() {
        // Needs the constructor to have run first, because it uses the saved mContext to start the
        // view activity.
        Uri uri = Uri.parse("http://games.example/");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(it);
	}
}
