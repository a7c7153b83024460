/*
 * Checks how the project pages edit the static selection lists that the shop page's fragments
 * share. The first test opens a shop through ShopPageTest, opens a project's info page, toggles
 * projects both there and in the select list, and reads ShopProjectFragment.selectedProjects
 * directly after each step. The second seeds TechProjectFragment's static lists and main project
 * id by hand, then opens the select screen with a who extra of 1. It checks that dropping the main
 * project waits for confirmation while any other project toggles at once.
 */
package com.torroren.customer.activity;

import static com.torroren.customer.activity.ShopPageTest.list;
import static com.torroren.customer.activity.ShopPageTest.next;
import static com.torroren.customer.activity.ShopPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.torroren.customer.R;
import com.torroren.customer.fragment.ShopProjectFragment;
import com.torroren.customer.fragment.TechProjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.RouteDetail;

/** Choosing projects on the project pages opened from the shop's project lists. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPagesTest {

	@Test
	public void projectPagesToggleTheShopsProjects() {
		// A new ShopPageTest instance supplies openShop with its wait for the shop's name to load.
		ShopInfoActivity1 shop = new ShopPageTest().openShop("1");
		list(shop, R.id.shop_project_list).performItemClick(null, 1, 1);
		Intent open = next(shop, ProjectInfoActivity.class);
		assertEquals(1, open.getIntExtra("position", -1));
		ProjectInfoActivity info = Robolectric.buildActivity(ProjectInfoActivity.class, open).setup().get();
		assertEquals("全身推拿", info.titleView.getText().toString());
		assertEquals("￥139.0", text(info, R.id.project_info_tuan_price));
		assertEquals("￥168.0", text(info, R.id.project_info_shop_price));
		info.findViewById(R.id.project_info_rl_select).performClick();
		// Choosing on the info page puts the shop's own RouteDetail at index 1 into the shared
		// list.
		assertEquals(Arrays.asList(ShopProjectFragment.shopProjects.get(1)), ShopProjectFragment.selectedProjects);
		// swiping on to 精油SPA and choosing it too
		((ViewPager) info.findViewById(R.id.project_info_pager)).setCurrentItem(2);
		assertEquals("精油SPA", info.titleView.getText().toString());
		// The index label counts from 1: pager item 2 shows 3 / 3.
		assertEquals("3 / 3", text(info, R.id.project_info_index));
		info.findViewById(R.id.project_info_rl_select).performClick();
		assertEquals(2, ShopProjectFragment.selectedProjects.size());

		shop.findViewById(R.id.shop_project_select).performClick();
		ProjectSelectActivity select = Robolectric.buildActivity(ProjectSelectActivity.class,
				next(shop, ProjectSelectActivity.class)).setup().get();
		assertEquals(3, list(select, R.id.project_select_list).getAdapter().getCount());
		list(select, R.id.project_select_list).performItemClick(null, 1, 1);
		// A tap in the select list toggles: item 1 was chosen and is dropped, item 2 stays, so one
		// project remains.
		assertEquals(Arrays.asList(ShopProjectFragment.shopProjects.get(2)), ShopProjectFragment.selectedProjects);
	}

	@Test
	public void droppingATechniciansMainProjectAsksFirst() {
		RouteDetail main = project("11"), other = project("12");
		main.setEnabled(true);
		other.setEnabled(true);
		TechProjectFragment.shopProjects = new ArrayList<RouteDetail>(Arrays.asList(main, other));
		TechProjectFragment.selectedProjects = new ArrayList<RouteDetail>(Arrays.asList(main, other));
		TechProjectFragment.selectedProjectId = "11";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectSelectActivity.class).putExtra("who", 1);
		ProjectSelectActivity select = Robolectric.buildActivity(ProjectSelectActivity.class, intent).setup().get();
		// Position 0 is the main project, id 11; tapping it opens a confirmation instead of
		// disabling it at once.
		list(select, R.id.project_select_list).performItemClick(null, 0, 0);
		assertTrue(main.getEnabled());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the confirmation's effects land; only then is the project
		// disabled and the main id emptied.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.getEnabled());
		assertEquals("", TechProjectFragment.selectedProjectId);
		// any other project toggles at once
		list(select, R.id.project_select_list).performItemClick(null, 1, 1);
		assertFalse(other.getEnabled());
	}

	/**
	 * Fills the fields a select row shows, with equal group and shop prices.
	 */
	private static RouteDetail project(String id) {
		RouteDetail p = new RouteDetail();
		p.setId(id);
		p.setName("项目" + id);
		p.setCover("");
		p.setPrice("98.0");
		p.setShopPrice("98.0");
		return p;
	}
}
