/*
 * Binds and edits payout accounts through MeAccountAlipayBind and its WeChat subclass. The submit
 * helper fills the form, checks the confirmation text in the dialog, confirms it and returns the
 * toast the server's answer produced. A success toast must also finish the page. Sign-in stores
 * the user id and token directly in SignedPrefs.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.torroren.customer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.helper.SignedPrefs;
import server.ReplacementServer;
import testutil.UiWait;

/** Payout accounts: typed in, confirmed in the dialog, and stored (or refused) by the server. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountBindTest {

	@Before
	public void signIn() {
		ReplacementServer.startOnce();
		SignedPrefs.saveString("user_id", "10001");
		SignedPrefs.saveString("token", "3f9c2a7e5b1d4c60");
	}

	/** Fills the form, submits, checks the dialog's message, confirms, and returns the toast. */
	private static String submit(Class<? extends MeAccountAlipayBind> screen, int type, String account,
			String name, String confirmation) {
		// Clearing earlier toasts makes the wait below stop only on the toast from this submit.
		ShadowToast.reset();
		// The "type" extra selects the mode. For example, type 1 with no account bound yet gets
		// 尚未绑定该账户, while type 0 binds the account.
		MeAccountAlipayBind bind = Robolectric.buildActivity(screen, new Intent().putExtra("type", type)).setup().get();
		((TextView) bind.findViewById(R.id.account_bind_account)).setText(account);
		((TextView) bind.findViewById(R.id.account_bind_name)).setText(name);
		bind.findViewById(R.id.account_bind_submit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(confirmation, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		UiWait.until(() -> ShadowToast.getLatestToast() != null);
		// Only a success toast (ending in 成功) closes the page; a refusal leaves it open, which is
		// not checked.
		if (ShadowToast.getTextOfLatestToast().endsWith("成功")) {
			assertTrue(bind.isFinishing());
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bindsAnAlipayAccountThenEditsIt() {
		// The four steps run in order against the same server state: an edit before any bind is
		// refused, the bind succeeds, a second bind is refused, and the edit then succeeds.
		assertEquals("尚未绑定该账户", submit(MeAccountAlipayBind.class, 1, "wy@example.com", "王悦",
				"确认支付宝账号：wy@example.com\n姓名：王悦"));
		assertEquals("绑定成功", submit(MeAccountAlipayBind.class, 0, "wy@example.com", "王悦",
				"确认支付宝账号：wy@example.com\n姓名：王悦"));
		assertEquals("该账户已绑定", submit(MeAccountAlipayBind.class, 0, "other@example.com", "王悦",
				"确认支付宝账号：other@example.com\n姓名：王悦"));
		assertEquals("修改成功", submit(MeAccountAlipayBind.class, 1, "wangyue@example.com", "王悦",
				"确认支付宝账号：wangyue@example.com\n姓名：王悦"));
	}

	@Test
	public void bindsAWeChatAccount() {
		// The WeChat screen differs only in the label of its confirmation message.
		assertEquals("绑定成功", submit(MeAccountWeipayBind.class, 0, "wy_wechat", "王悦",
				"确认微信账号：wy_wechat\n姓名：王悦"));
	}
}
