/*
 * Sends one record to the record server off the calling thread and updates the local table to
 * match the answer. A record that carries _id came from PayDatabase, so an OK reply deletes that
 * row. A fresh record that succeeds calls uploadPendingRecords to send anything stored earlier,
 * and a fresh record that fails is stored for a later try.
 */
package com.dravinex.xrck.pay;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

class PayRecordThread extends Thread {

	private final HashMap deviceInfo;

	private final Context ctx;

	PayRecordThread(HashMap deviceInfo, Context ctx) {
		this.deviceInfo = deviceInfo;
		this.ctx = ctx;
	}

	@Override
	public void run() {
		// 上传支付信息
		String params = "";
		params += "userIMEI=" + encode((String) deviceInfo.get("userIMEI")) + "&";
		params += "userIMSI=" + encode((String) deviceInfo.get("userIMSI")) + "&";
		params += "billing=" + encode((String) deviceInfo.get("billing")) + "&";
		params += "payTime=" + encode((String) deviceInfo.get("payTime")) + "&";
		params += "orderNo=" + encode((String) deviceInfo.get("orderNo")) + "&";
		params += "price=" + encode((String) deviceInfo.get("price")) + "&";
		params += "result=" + encode((String) deviceInfo.get("result")) + "&";
		params += "cid=" + encode((String) deviceInfo.get("cid")) + "&";
		params += "mid=" + encode((String) deviceInfo.get("mid")) + "&";
		params += "projname=" + encode((String) deviceInfo.get("projname")) + "&";
		params += "addinfo=" + encode((String) deviceInfo.get("addinfo"));
		String serverAddr = PayManager.recordServer;
		String results = PayManager.httpGet(serverAddr, params);
		Log.e("updatResource", "results = " + results);
		// Any reply other than exactly OK, including Retry from httpGet, counts as failure; a
		// stored record is then left in place rather than inserted a second time.
		if (results.equals("OK")) {
			if (deviceInfo.get("_id") != null) {
				PayDatabase.deleteRecord(ctx,
						Integer.valueOf((String) deviceInfo.get("_id")));
			} else {
				PayManager.uploadPendingRecords(ctx);
			}
		} else {
			if (deviceInfo.get("_id") == null) {
				PayDatabase.insertRecord(ctx, deviceInfo);
			}
		}
	}

	private static String encode(String value) {
		// String.valueOf turns a missing value into the text null before encoding.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
