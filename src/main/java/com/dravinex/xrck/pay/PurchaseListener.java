/*
 * Receives the SMS purchase SDK's callbacks. For an order, onBillingFinish turns the status code
 * into a success or fail message posted to its handler and stores the trade id in PayManager. For
 * initialisation, onInitFinish tells the LogoActivity that loading is done.
 */
package com.dravinex.xrck.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dravinex.xrck.LogoActivity;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * 下单结果回调类
 */
class PurchaseListener implements OnSMSPurchaseListener {
	Handler handler = null;
	Context context = null;

	private final String tag = "IAPListener";

	public PurchaseListener(Handler h, Context ctx) {
		handler = h;
		context = ctx;
	}

	// 购买完成后调用。
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(tag, "Billing  finish, status code = " + code);

		// result is only logged; the handler receives just success or fail.
		String result = "订购结果：订购成功";
		Message msg = handler.obtainMessage();
		// 这两个状态码视为订购成功
		if (code == 1001 || code == 1214) {
			// When the SDK passes no map on success, no message is posted, so the result handler
			// is never called.
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				PayManager.tradeId = ((String) arg1.get("TradeID"));
				if (PayManager.tradeId != null
						&& PayManager.tradeId.trim().length() != 0) {
					result += ",tradeid:" + PayManager.tradeId;
				} else {
					PayManager.tradeId = "NONE";
				}
				Log.d(tag, "Billing  finish, status result = " + result);
				msg.obj = "success";
				handler.sendMessage(msg);
			}
		} else {
			result = "订购结果：" + SMSPurchase.getReason(code);
			Log.d(tag, "Billing  finish," + result);
			PayManager.tradeId = "NONE";
			msg.obj = "fail";
			handler.sendMessage(msg);
		}
	}

	// 初始化结束后调用。
	@Override
	public void onInitFinish(int code) {
		Log.d(tag, "Init finish, status code = " + code);

		if (context != null)
			((LogoActivity) context).markLoadFinished();
	}
}
