package com.torroren.customer.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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

/** Recharging a VIP card: unpaid fails and allows a retry, paid closes the page; only a member may recharge. */
@RunWith(RobolectricTestRunner.class)
public class VipRechargeTest {

	@Before
	public void signIn() {
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
	}

	@After
	public void unpaid() {
		PayTask.answerForTests(null);
	}

	private VipRechargeActivity recharge(String shopId, String amount) {
		// The shop id is the only extra the page gets; the amount goes into the form as a user
		// would type it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipRechargeActivity.class).putExtra("shop_id", shopId);
		VipRechargeActivity a = Robolectric.buildActivity(VipRechargeActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.recharge_amount)).setText(amount);
		a.submitButton.performClick();
		return a;
	}

	@Test
	public void rechargeUnpaidThenPaid() {
		VipRechargeActivity a = recharge("1", "200");
		UiWait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed payment leaves submit clickable, which is what lets the retry below run.
		assertTrue(a.submitButton.isClickable());

		PayTask.answerForTests("9000");
		a.submitButton.performClick();
		UiWait.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
	}

	@Test
	public void onlyAMemberOfTheShopMayRecharge() {
		// Shop 3 is one where user 10001 holds no membership in the server's data.
		VipRechargeActivity a = recharge("3", "200");
		UiWait.until(() -> "您还不是该店会员".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.submitButton.isClickable());
		assertFalse(a.isFinishing());
	}
}
