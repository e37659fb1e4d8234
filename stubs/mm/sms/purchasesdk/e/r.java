/*
 * Stand-in for the billing SDK's internal screen-metrics holder that mm.sms.purchasesdk.e.d reads:
 * b is the density scale applied to dimensions.
 */
package mm.sms.purchasesdk.e;

public class r {

	public static float b = 1.0F;
}
