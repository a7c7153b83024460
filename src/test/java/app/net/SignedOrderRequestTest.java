/*
 * Sends OrderDetailTask requests to the replacement server with a mac computed here and checks the
 * statusCode of each reply. The expected secret gives 1, any other secret gives -1, and an order
 * the signed-in user may not see gives ERROR_ORDER_NOT_FOUND.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.helper.ErrorHandler;
import app.helper.Md5Util;
import app.helper.SignedPrefs;
import server.ReplacementServer;

/** The order detail is signed: a wrong mac or another user's order is refused, and the app says so. */
@RunWith(RobolectricTestRunner.class)
public class SignedOrderRequestTest {

	private String body;

	/**
	 * Runs before each test and stores the user id and token that each request also sends.
	 */
	@Before
	public void signIn() {
		ReplacementServer.startOnce();
		SignedPrefs.saveString("user_id", "10001");
		SignedPrefs.saveString("token", "3f53d7a87b7e72cf");
	}

	private JSONObject post(String orderId, String macSecret) throws Exception {
		String time = "" + System.currentTimeMillis();
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("order_id", orderId);
		params.put("user_id", "10001");
		params.put("token", "3f53d7a87b7e72cf");
		params.put("time", time);
		// The mac is the MD5 of order id, user id, token, time and secret, joined with no
		// separators and in that order; the time makes each signature different.
		params.put("mac", Md5Util.md5(orderId + "10001" + "3f53d7a87b7e72cf" + time + macSecret));
		// Cleared so that the wait below ends only on this request's answer.
		body = null;
		new OrderDetailTask(RuntimeEnvironment.getApplication(), params, new BaseTask.TaskListener() {
			public void onSuccess(String result) { body = result; }
			// A failure yields an empty object, whose getInt("statusCode") throws and fails the
			// test.
			public void onFailed() { body = "{}"; }
		}, false).execute();
		// At most 200 rounds of 20 ms, about 4 s, each running queued main-looper tasks so the
		// listener's callback can be delivered.
		for (int i = 0; i < 200 && body == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return new JSONObject(body);
	}

	@Test
	public void wrongSignatureAndOtherUsersOrderAreRefused() throws Exception {
		assertEquals(1, post("1001", "YOUR_MAC_SECRET").getInt("statusCode"));

		JSONObject forged = post("1001", "another secret");
		assertEquals(-1, forged.getInt("statusCode"));
		ErrorHandler.handleError(RuntimeEnvironment.getApplication(), forged.getInt("statusCode"), null);
		// For -1, handleError shows a toast whose text ends with this phrase followed by the code.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("又开小差了-1"));

		assertEquals(ErrorHandler.ERROR_ORDER_NOT_FOUND, post("2001", "YOUR_MAC_SECRET").getInt("statusCode"));
	}
}
