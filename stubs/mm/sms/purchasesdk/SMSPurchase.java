/*
 * Stand-in for the SMS billing SDK (mm.sms.purchasesdk.SMSPurchase), which no package registry
 * serves. No message is sent and nothing is charged: init reports finished, and every order
 * answers unpaid with a failure code. Only a test's own call to setPaidForTest makes it answer
 * paid.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * setAppInfo ignores its arguments; smsInit and smsOrder call the listener before returning, and a
 * failed order passes a null result map.
 */
public class SMSPurchase {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_FAILED = 1401;

	private static SMSPurchase instance;
	private static boolean paidForTest = false;

	public static synchronized SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** For tests only: makes later orders answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public int smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		if (!paidForTest) {
			listener.onBillingFinish(ORDER_FAILED, null);
			return ORDER_FAILED;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", "TEST" + System.currentTimeMillis());
		listener.onBillingFinish(ORDER_OK, result);
		return ORDER_OK;
	}

	public static String getReason(int code) {
		return code == ORDER_FAILED ? "not paid (billing stand-in)" : "code " + code;
	}
}
