package com.dravinex.xrck.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dravinex.xrck.dialog.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A billing result is recorded; with no network it is kept in SQLite for a later launch.
 * Out of the test compile (pom testExcludes) until pay compiles with LogoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRecordTest {

	@Test
	public void unpaidResultIsRecordedAndKeptWhileOffline() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.clearAllNetworks();
		network.setActiveNetworkInfo(null);
		final ArrayList<String> answers = new ArrayList<String>();

		PayManager.initDeviceInfo(context);
		PayManager.payByChannel(context, new ResultCallback() {
			@Override
			public void onResult(boolean consumed, String info) {
				answers.add(info);
			}
		}, "PAYCODE_04", PayType.PAY_BY_CMCCMM);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[fail]", answers.toString());
		ArrayList records = new ArrayList();
		PayDatabase.queryRecords(context, PayDatabase.columns, records);
		assertEquals(1, records.size());
		HashMap record = (HashMap) records.get(0);
		assertEquals("fail", record.get("result"));
		assertEquals("2", record.get("billing"));
		assertEquals("cmccMM", record.get("addinfo"));
		assertEquals(context.getString(com.dravinex.xrck.R.string.channel_id), record.get("cid"));

		// Still offline at the next launch: nothing is sent, the record stays.
		assertEquals(0, PayManager.uploadPendingRecords(context));
		records.clear();
		PayDatabase.queryRecords(context, PayDatabase.columns, records);
		assertEquals(1, records.size());
	}
}
