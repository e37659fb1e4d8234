/*
 * Stand-in for the SMS billing SDK's listener interface (mm.sms.purchasesdk), which no package
 * registry serves: the two callbacks the game implements.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {

	void onBillingFinish(int code, HashMap result);

	void onInitFinish(int code);
}
