/*
 * Handler that turns payment callback messages with what 1000 into a key/value map. It expects
 * msg.obj to be a String of "&"-separated key=value pairs. It reads the message code, and for code
 * 100 it also reads the pay status, the price and an optional error code. For any other code it
 * reads the error code and returns. All parsed values stay in local variables.
 */
package com.telmetro;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class payhandle extends Handler {


    /* 支付回调信息中的状态码，错误码， 价格等 */
    public static final String STRING_PAY_STATUS = "pay_status";

    public static final String STRING_PAY_PRICE = "pay_price";

    public static final String STRING_ERROR_CODE = "error_code";

    public static final String STRING_CHARGE_STATUS = "3rdpay_status";

    /**
     * 消息码，为100时对应的是支付回调信息
     */
    public static final String STRING_MSG_CODE = "msg_code";

    private Context mContext = null;

    /**
     * 构造函数
     *
     * @param context 支付页面对应的context
     */
    public payhandle(final Context context) {
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        /* 支付回调结果 */
       if (msg.what == 1000) {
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
            // Splitting on both separators gives alternating keys and values:
            // "msg_code=100&pay_status=102&pay_price=400" becomes six tokens and three map
            // entries. An odd token count makes i+1 run past the array and throw.
            for (int i = 0; i < paramStrList.length; i = i+2)
            {
                paramStrMap.put(paramStrList[i], paramStrList[i+1]);
            }

            // msg_code must be present and numeric; if it is missing, parseInt receives null and
            // throws NumberFormatException.
            int msgType = Integer.parseInt(paramStrMap.get(STRING_MSG_CODE));
            /* 获取扣费返回的状态码等信息 */
            if (100 == msgType)
            {
               if (null != paramStrMap.get(STRING_PAY_STATUS))
                {
                    // pay_price is required once pay_status is present, otherwise parsing throws.
                    // error_code is optional and stays -1 when absent.
                    payStatus = Integer.parseInt(paramStrMap.get(STRING_PAY_STATUS));
                    payPrice = Integer.parseInt(paramStrMap.get(STRING_PAY_PRICE));
                    if (null != paramStrMap.get(STRING_ERROR_CODE))
                    {
                        errCode = Integer.parseInt(paramStrMap.get(STRING_ERROR_CODE));
                    }
                }
            }else {
                // For any code other than 100, error_code must be present and numeric.
                errCode = Integer.parseInt(paramStrMap.get(STRING_ERROR_CODE));
                return;
            }

            /*
             * 对支付结果进行判定
             */
            switch (payStatus) {
                case 102:/* 付费成功 */
                    break;

                case 101: /* 付费失败 */
                    break;

                default:
                    break;
            }
        }
    }
}
