/*
 * Drives a purchase and reports its outcome to a record server, with all state in static fields
 * shared by every caller. initDeviceInfo and initSdk run first; payByChannel then stores the
 * channel and, for the SMS SDK, places the order, whose callback reaches PayResultHandler. That
 * handler sets price, buildRecord turns the static fields into a record map, and saveOrUpload
 * either sends it on a PayRecordThread or stores it in PayDatabase. uploadPendingRecords later
 * resends stored rows.
 */
package com.dravinex.xrck.pay;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dravinex.xrck.App;
import com.dravinex.xrck.LogoActivity;
import com.dravinex.xrck.R;
import com.dravinex.xrck.dialog.ResultCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import mm.sms.purchasesdk.SMSPurchase;

/** 
 * 支付及与服务器交互的类。
 */
public class PayManager {

	/*产品名称*/
	public static String productName = null;
	/*支付金额*/
	public static int payAmount = 0;
	public static int channelCount = 0;
	public static String payTitle = null;
	public static boolean paySdkReady = false;
	public static boolean isPaying = false;

	/**
	 * Device and build identifiers, filled by initDeviceInfo and copied into every record by
	 * buildRecord.
	 */
	static String deviceId = null;
	static String subscriberId = null;
	static String channelId = null;
	static String modelId = null;
	static String projectName = null;
	/**
	 * Order number from the last SDK callback; PurchaseListener resets it to NONE on failure or
	 * when the SDK gives none.
	 */
	static String tradeId = "NONE";
	/** The pay-record server; a setting, so that a test can point it at this machine. */
	public static String recordServer = "http://records.example/Pay_weipai_Record.aspx";
	/**
	 * Amount actually paid, set by PayResultHandler just before buildRecord: payAmount on success,
	 * 0 on failure.
	 */
	static int price = 0;
	/**
	 * Channel tag from payByChannel; buildRecord reads it, so a payment must go through
	 * payByChannel before a record is built.
	 */
	static String payChannel = null;

	/**
	 * GET方式访问服务器
	 * @return 服务器返回的第一行，失败时为"Retry"
	 */
	public static String httpGet(String urlString, String fields) {
		String response = null;
		// fields is appended as is after a question mark, so its values must already be
		// URL-encoded, as PayRecordThread does.
		urlString += "?" + fields;
		System.out.println("[sendGet]:urlName=" + urlString);
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			response = in.readLine();
		} catch (IOException e) {
			System.out.println("[sendGet]:failed");
			e.printStackTrace();
			response = "Retry";
		}
		return response;
	}

	/**
	 * 初始化PayManager必要成员（支付前必须执行）
	 * @param context
	 */
	public static void initDeviceInfo(Context context) {
		// All five values are fetched again if any one is still null, so a device that reports no
		// subscriber id is queried on every call.
		if (deviceId == null || subscriberId == null || channelId == null
				|| modelId == null || projectName == null) {
			TelephonyManager tel = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tel.getDeviceId();
			subscriberId = tel.getSubscriberId();
			channelId = context.getString(R.string.channel_id);
			modelId = context.getString(R.string.model_id);
			projectName = context.getString(R.string.proj_name);
		}
	}

	/**
	 * 支付SDK初始化（支付前必须执行）
	 * @param ctx
	 * @param context 初始化结束后通知的LogoActivity
	 */
	public static void initSdk(Context ctx, Context context) {
		SMSPurchase purchase = SMSPurchase.getInstance();

		try {
			purchase.setAppInfo("APP_ID", "APP_KEY");
			// This listener has no handler; its context receives markLoadFinished when SDK
			// initialisation ends, so context must be a LogoActivity.
			purchase.smsInit(ctx, new PurchaseListener(null, context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据商品Id调用Sdk的下单方法
	 * @param ctx
	 * @param listener
	 * @param payCodeId
	 */
	private static void orderItem(final Context ctx,
			final ResultCallback listener, final String payCodeId) {
		// Sets productName and payAmount before ordering; a code not matched in setProductInfo
		// leaves the values from the previous call.
		setProductInfo(payCodeId);
		PayResultHandler handler = new PayResultHandler(listener, ctx);
		try {
			SMSPurchase purchase = SMSPurchase.getInstance();
			purchase.smsOrder(ctx, payCodeId, new PurchaseListener(handler,
					ctx));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按支付途径支付
	 * @param ctx
	 * @param listener
	 * @param payCodeId
	 * @param payType
	 */
	public static void payByChannel(final Context ctx,
			final ResultCallback listener, final String payCodeId,
			final PayType payType) {
		// Only PAY_BY_CMCCMM places an order here; the other types only set payChannel.
		switch (payType) {
			case PAY_BY_WAPY:
				payChannel = "wpay";
				break;
			case PAY_BY_UUCUN:
				payChannel = "uucun";
				break;
			case PAY_BY_INTER:
				payChannel = "DRAVINEX";
				break;
				/* MM的SDK支付 */
			case PAY_BY_CMCCMM:
				orderItem(ctx, listener, payCodeId);
				payChannel = "cmccMM";
				break;
			case PAY_BY_HUIXUN:
				payChannel = "huixun";
				break;
			default:
				break;
		}
	}

	/**
	 * 开线程上报数据
	 * @param deviceInfo
	 * @param context
	 */
	private static void uploadRecord(final HashMap deviceInfo, Context context) {
		new PayRecordThread(deviceInfo, context).start();
	}

	/**
	 * 根据商品编号设置productName和payAmount
	 * @param payCodeId
	 */
	static void setProductInfo(String payCodeId) {
		// 下面设置物品ID对应的制定的支付金额注释和信息
		if (payCodeId.equals("PAYCODE_05")) {
			productName = "6元开启游戏";
			payAmount = 6;
		} else if (payCodeId.equals("PAYCODE_04")) {
			productName = "2元购买金币";
			payAmount = 2;
		} else if (payCodeId.equals("PAYCODE_02")) {
			productName = "2元购买保险";
			payAmount = 2;
		} else if (payCodeId.equals("PAYCODE_03")) {
			productName = "2元满血复活";
			payAmount = 2;
		}
	}

	/**
	 * 如果网络连接存在，直接上传数据到服务器。否则存储本地。
	 * @param deviceInfo
	 * @param context
	 */
	static void saveOrUpload(HashMap deviceInfo, Context context) {
		// A new record is sent at once when connected; otherwise it waits in the table until
		// uploadPendingRecords runs.
		if (LogoActivity.isNetworkConnected(context)) {
			uploadRecord(deviceInfo, context);
		} else {
			PayDatabase.insertRecord(context, deviceInfo);
		}
	}

	/**
	 * 如果网络连接存在，则上传所有数据到服务器。
	 * @param context
	 * @return -1 : 无数据
	 *          0 :无网络
	 *          1 :开启线程上报数据
	 */
	public synchronized static int uploadPendingRecords(Context context) {
		// ret stays 0 when rows exist but no network is available.
		int ret = 0;
		ArrayList records = new ArrayList();
		PayDatabase.queryRecords(context, PayDatabase.columns, records);
		if (records.size() != 0) {
			if (App.isNetworkAvailable(context)) {
				// Each stored row is sent on its own PayRecordThread, which deletes the row only
				// when the server answers OK, so a row stays until it is acknowledged.
				for (int i = 0; i < records.size(); i++) {
					uploadRecord((HashMap) records.get(i), context);
				}
				return 1;
			}
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * 创建上传支付信息
	 * @param result  支付结果
	 */
	static HashMap buildRecord(String result) {
		HashMap deviceInfo = new HashMap();
		deviceInfo.put("userIMEI", deviceId);
		deviceInfo.put("userIMSI", subscriberId);
		deviceInfo.put("mid", modelId);
		deviceInfo.put("cid", channelId);
		deviceInfo.put("orderNo", tradeId);
		// For these two channels both amounts are divided by 100 and written back into the shared
		// fields, so 600 becomes "6"; other channels send the amounts unchanged.
		if (payChannel.equals("uucun") || payChannel.equals("huixun")) {
			payAmount = payAmount / 100;
			price = price / 100;
		}
		deviceInfo.put("billing", String.valueOf(payAmount));
		// payTime is the epoch time in milliseconds when the record is built, not when the SDK
		// reported the payment.
		deviceInfo.put("payTime", String.valueOf(System.currentTimeMillis()));
		deviceInfo.put("result", result);
		deviceInfo.put("projname", projectName);
		deviceInfo.put("price", String.valueOf(price));
		deviceInfo.put("addinfo", payChannel);

		return deviceInfo;
	}
}
