/*
 * Drives the income and cash-withdrawal screens under Robolectric against a local replacement
 * server, signed in by writing a user id and token into SignedPrefs before each test. Each test
 * builds an activity, waits with UiWait until its list has drawn the expected rows or a toast has
 * appeared, and then reads row text by view id. The second test swaps in a token the server
 * rejects and checks that the screen reports the stale sign-in and lists nothing.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.torroren.customer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.helper.CommonUtils;
import app.helper.SignedPrefs;
import server.ReplacementServer;
import testutil.UiWait;

/** Income and cash withdrawals: my records from the server, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MeRecordsTest {

	@Before
	public void signIn() {
		// Runs before every test, so a token overwritten by one test, as the stale-sign-in test
		// does, is put back before the next one.
		ReplacementServer.startOnce();
		SignedPrefs.saveString("user_id", "10001");
		SignedPrefs.saveString("token", "3f9c2a7e5b1d4c60");
	}

	/**
	 * Casts the found view to TextView, so an id that belongs to a non-text view fails with
	 * ClassCastException rather than giving a wrong comparison.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMyIncomeAndCashWithdrawals() {
		IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		// Rows fill only after the server answers, so the test polls for exactly two children;
		// reading them at once would meet an empty list.
		UiWait.until(() -> income.listView.getChildCount() == 2);
		assertEquals("8.8元", text(income.listView.getChildAt(0), R.id.item_red_package_amount));
		// The expected date is built with CommonUtils.formatDate rather than written as a literal,
		// so the check does not hard-code the time zone of the machine running it.
		assertEquals("领取时间: " + CommonUtils.formatDate(1715000000000L),
				text(income.listView.getChildAt(1), R.id.item_red_package_date));

		GetCashHistoryActivity cash = Robolectric.buildActivity(GetCashHistoryActivity.class).setup().get();
		UiWait.until(() -> cash.listView.getChildCount() == 2);
		View wechat = cash.listView.getChildAt(0), alipay = cash.listView.getChildAt(1);
		assertEquals("wy_wechat", text(wechat, R.id.item_getcash_account));
		// In a withdrawal row the two payment icons exclude each other: the first row shows one
		// and hides the other, while the second row's status reads as a paid-out amount rather
		// than pending.
		assertEquals(View.VISIBLE, wechat.findViewById(R.id.item_getcash_weipay).getVisibility());
		assertEquals(View.GONE, wechat.findViewById(R.id.item_getcash_alipay).getVisibility());
		assertEquals("提现:8.8元", text(wechat, R.id.item_getcash_money));
		assertEquals("待审核", text(wechat, R.id.item_getcash_status));
		assertEquals("到账:19.8元", text(alipay, R.id.item_getcash_status));
	}

	@Test
	public void aStaleSignInIsToldAndShowsNothing() {
		SignedPrefs.saveString("token", "expired");
		// Toasts from earlier tests would satisfy the wait below, so they are cleared before the
		// screen is built.
		ShadowToast.reset();
		GetCashHistoryActivity cash = Robolectric.buildActivity(GetCashHistoryActivity.class).setup().get();
		UiWait.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cash.listView.getChildCount());
	}
}
