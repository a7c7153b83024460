/*
 * Checks the card lists: my cards, a shop's VIP and times card lists, the whole project list, and
 * the times card pager. Each list is read through its adapter once it has loaded. A tap must then
 * start the expected purchase or shop page with the right id. CardBuyTest supplies text, next and
 * cardTab, so a change there affects these tests too.
 */
package com.torroren.customer.activity;

import static com.torroren.customer.activity.CardBuyTest.next;
import static com.torroren.customer.activity.CardBuyTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.torroren.customer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.UiWait;

/** My cards, a shop's VIP and times cards opening their purchase, and the times card pager. */
@RunWith(RobolectricTestRunner.class)
public class CardListsTest {

	@Before
	public void signIn() {
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
	}

	/**
	 * Builds any BaseActivity screen with only a "shop_id" extra, which is all the shop card lists
	 * need.
	 */
	private static <T extends BaseActivity> T start(Class<T> screen, String shopId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("shop_id", shopId);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The list's row as its adapter draws it, once loaded. */
	private static View row(BaseActivity a, int count, int position) {
		// Every list screen used here shares the id card_list.
		ListView list = a.findViewById(R.id.card_list);
		UiWait.until(() -> list.getAdapter() != null);
		// The row count is checked first, so a wrong position fails on the count instead of inside
		// the adapter.
		assertEquals(count, list.getAdapter().getCount());
		// getView with a null convertView draws the row fresh, so it works for rows that are not
		// laid out on screen.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void myCardsRechargeOpensTheShopsVipCards() {
		MeMyCardsActivity a = Robolectric.buildActivity(MeMyCardsActivity.class).setup().get();
		View first = row(a, 2, 0);
		assertEquals("清风足道(人民广场店)", text(first, R.id.item_my_vip_card_shop_name));
		assertEquals("320.00", text(first, R.id.item_my_vip_card_left));
		// Shop 2 sells no VIP card, so its card has nothing to recharge with.
		assertEquals(View.GONE, row(a, 2, 1).findViewById(R.id.item_my_vip_card_recharge).getVisibility());

		// Row 0 is shop 1's card. Its recharge button must open that shop's VIP card list.
		first.findViewById(R.id.item_my_vip_card_recharge).performClick();
		Intent shop = next(a);
		assertEquals(ShopVipActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("shop_id"));
	}

	@Test
	public void shopCardListsOpenThePurchase() {
		ShopVipActivity vip = start(ShopVipActivity.class, "1");
		// Shop 1 has three VIP cards. The second one (position 1) is card 502, the one that
		// recharges 1000.
		View second = row(vip, 3, 1);
		assertEquals("充值1000元", text(second, R.id.item_shop_vip_recharge));
		second.findViewById(R.id.item_shop_vip_buy).performClick();
		Intent buy = next(vip);
		assertEquals(VipCardBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("502", buy.getStringExtra("card_id"));

		ShopCiCardActivity ci = start(ShopCiCardActivity.class, "1");
		ListView list = ci.findViewById(R.id.card_list);
		// The row is read here only to wait for the load and check the count of two before the
		// tap.
		row(ci, 2, 1);
		list.performItemClick(null, 1, 1);
		buy = next(ci);
		assertEquals(CiCardBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("12", buy.getStringExtra("project_id"));

		ShopCiActivity whole = start(ShopCiActivity.class, "1");
		list = whole.findViewById(R.id.card_list);
		row(whole, 2, 1);
		list.performItemClick(null, 1, 1);
		// Position 1 in the whole project list is 全身推拿, and the buy page shows it at ￥760 for 5
		// uses.
		CiCardBuyActivity page = Robolectric.buildActivity(CiCardBuyActivity.class, next(whole)).setup().get();
		assertEquals("全身推拿", text(page, R.id.ci_buy_name));
		assertEquals("￥760/5次", text(page, R.id.ci_buy_price));
	}

	@Test
	public void cardPagerDescribesThePageShown() {
		ShopInfoActivity1 shop = CardBuyTest.cardTab();
		// Switches the card tab to its times card list before tapping that list's second row.
		shop.findViewById(R.id.f_card_ci_host).performClick();
		((ListView) shop.findViewById(R.id.f_card_ci_list)).performItemClick(null, 1, 1);
		CiCardInfoActivity a = Robolectric.buildActivity(CiCardInfoActivity.class, next(shop)).setup().get();
		assertEquals("全身推拿", text(a, R.id.ci_buy_name));

		((ViewPager) a.findViewById(R.id.ci_info_pager)).setCurrentItem(0);
		assertEquals(0, a.currentPage);
		assertEquals("中式足疗", text(a, R.id.ci_buy_name));
		assertEquals("￥880/10次", text(a, R.id.ci_buy_price));
	}
}
