/*
 * Takes the device offline through Robolectric's connectivity shadow, runs one channel payment,
 * and checks the callback answer and the SQLite record it leaves. It then calls
 * uploadPendingRecords twice: once still offline, when nothing is sent, and once online against a
 * local JDK HttpServer, when the record is sent and deleted. The record server URL is a static
 * field on PayManager, so it is pointed at the local server just before the online upload.
 */
package com.dravinex.xrck.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dravinex.xrck.dialog.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A billing result is recorded; with no network it is kept in SQLite and sent at a later launch
 * that is online, to a record server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRecordTest {

	@Test
	public void unpaidResultIsRecordedKeptWhileOfflineAndSentOnline() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both calls are needed: the network list is emptied and no active network is reported.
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
		// The result callback reaches the test only once the main looper runs its queued work.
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

		// Online at a later launch: the record reaches the server, which answers OK, and goes.
		final ArrayList<String> received = new ArrayList<String>();
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/record", exchange -> {
			received.add(exchange.getRequestURI().getQuery());
			// The reply is a 200 whose body is exactly the two bytes of OK.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("OK".getBytes());
			exchange.close();
		});
		server.start();
		try {
			PayManager.recordServer = "http://127.0.0.1:" + server.getAddress().getPort() + "/record";
			network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			// The count shows one record was sent, while its deletion is checked by polling every
			// 20 ms for up to 10 seconds.
			assertEquals(1, PayManager.uploadPendingRecords(context));
			for (int i = 0; i < 500 && records.size() > 0; i++) {
				Thread.sleep(20);
				records.clear();
				PayDatabase.queryRecords(context, PayDatabase.columns, records);
			}
		} finally {
			// Stopped in finally so a failing assert does not leave the port bound.
			server.stop(0);
		}
		assertEquals(0, records.size());
		// The record's fields arrive in the query string, with billing followed by another field.
		assertTrue(received.get(0).contains("billing=2&") && received.get(0).contains("result=fail"));
	}
}
