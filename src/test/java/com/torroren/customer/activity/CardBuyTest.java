/*
 * Drives the VIP card and times card purchase screens from start to the success page, using a
 * canned payment answer that PayTask returns in tests. Each test signs in first, and the canned
 * answer is cleared afterwards. The shared helper payTwice clicks submit with no answer set and
 * expects a failure and a retry, then sets the success answer and follows the started intent to
 * the success page. The static helpers text, next and cardTab are also imported by CardListsTest.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torroren.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testutil.UiWait;

/** Buying a VIP card and a times card: unpaid shows 支付失败 and allows a retry, paid reaches the success page. */
@RunWith(RobolectricTestRunner.class)
public class CardBuyTest {

	@Before
	public void signIn() {
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
	}

	@After
	public void unpaid() {
		// A null answer is what makes the first click in payTwice fail, so clearing it here keeps
		// a "9000" or "8000" set by one test from leaking into the next.
		PayTask.answerForTests(null);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Intent next(Activity a) {
		Intent[] next = new Intent[1];
		// The lambda cannot assign a local variable, so a one-element array holds the result.
		// getNextStartedActivity consumes the intent it returns, so the array keeps the one that
		// ended the wait.
		UiWait.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Pays unpaid, then paid, and opens the success page the handler asked for. */
	private BuyCardSuccessActivity payTwice(Activity a, View submit) {
		submit.performClick();
		UiWait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// After a failed payment the button must be clickable again, or a retry would be
		// impossible; no page may open yet.
		assertTrue(submit.isClickable());
		assertNull(shadowOf(a).getNextStartedActivity());

		// With "9000" as the answer, the second click starts BuyCardSuccessActivity and finishes
		// the buy page.
		PayTask.answerForTests("9000");
		submit.performClick();
		Intent success = next(a);
		assertEquals(BuyCardSuccessActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// The success page is built from the started intent, so its extras (title, score, level)
		// come from the buy page.
		return Robolectric.buildActivity(BuyCardSuccessActivity.class, success).setup().get();
	}

	/** The shop page's card tab, loaded. */
	static ShopInfoActivity1 cardTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity1.class).putExtra("shop_id", "1");
		ShopInfoActivity1 shop = Robolectric.buildActivity(ShopInfoActivity1.class, intent).setup().get();
		ListView vip = shop.findViewById(R.id.f_card_vip_list);
		// The VIP list must have its adapter before the tab switch, so the row click in vipCard
		// has data to act on.
		UiWait.until(() -> vip.getAdapter() != null);
		shop.findViewById(R.id.shop_info1_tab_card).performClick();
		return shop;
	}

	@Test
	public void vipCard() {
		ShopInfoActivity1 shop = cardTab();
		((ListView) shop.findViewById(R.id.f_card_vip_list)).performItemClick(null, 1, 1);
		// Clicking row 1 of the VIP list starts the buy page, which is built from that intent.
		VipCardBuyActivity a = Robolectric.buildActivity(VipCardBuyActivity.class, next(shop)).setup().get();
		UiWait.until(() -> text(a, R.id.vip_buy_recharge).equals("充值1000元"));
		assertEquals("赠送150元", text(a, R.id.vip_buy_reward));

		BuyCardSuccessActivity s = payTwice(a, a.submitButton);
		assertEquals("VIP卡购买成功", text(s, R.id.success_title));
		assertEquals("恭喜您获得1000点积分!", text(s, R.id.success_score));
		// The default of -1 shows up only if the buy page sent no "level" extra.
		assertEquals(1, s.getIntent().getIntExtra("level", -1));
	}

	@Test
	public void timesCard() {
		// The times card page is started directly here: index 0 and project 11 are the extras that
		// lead to 中式足疗 at ￥880 for 10 uses.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CiCardBuyActivity.class)
				.putExtra("index", 0).putExtra("project_id", "11");
		CiCardBuyActivity a = Robolectric.buildActivity(CiCardBuyActivity.class, intent).setup().get();
		UiWait.until(() -> text(a, R.id.ci_buy_name).equals("中式足疗"));
		assertEquals("￥880/10次", text(a, R.id.ci_buy_price));

		BuyCardSuccessActivity s = payTwice(a, a.submitButton);
		assertEquals("次卡购买成功", text(s, R.id.success_title));
		assertEquals("恭喜您获得880点积分!", text(s, R.id.success_score));
	}

	@Test
	public void pendingPaymentKeepsTheButtonLockedAndThePage() {
		// With "8000" set before the click, the page keeps its submit button locked and does not
		// finish.
		PayTask.answerForTests("8000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipCardBuyActivity.class)
				.putExtra("index", 0).putExtra("card_id", "501");
		VipCardBuyActivity a = Robolectric.buildActivity(VipCardBuyActivity.class, intent).setup().get();
		a.submitButton.performClick();
		UiWait.until(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.submitButton.isClickable());
		assertFalse(a.isFinishing());
	}
}
