/*
 * Receives the success or fail message posted by PurchaseListener, tells the caller's
 * ResultCallback, then records the payment. Nothing is reported or recorded when the callback is
 * null.
 */
package com.dravinex.xrck.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dravinex.xrck.dialog.ResultCallback;

/**
 * 支付完成后返回结果处理类
 */
class PayResultHandler extends Handler {

	private final ResultCallback listener;

	private final Context ctx;

	PayResultHandler(ResultCallback listener, Context ctx) {
		this.listener = listener;
		this.ctx = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (((String) msg.obj).equals("success")) {
			if (listener != null) {
				listener.onResult(true, "success");
				// price must be set before buildRecord, which copies it into the record.
				PayManager.price = PayManager.payAmount;
				PayManager.saveOrUpload(
						PayManager.buildRecord("success"), ctx);
			}
		} else {
			if (listener != null) {
				listener.onResult(true, "fail");
				PayManager.price = 0;
				PayManager.saveOrUpload(
						PayManager.buildRecord("fail"), ctx);
			}
		}
	}
}
