/*
 * Hosts three tab fragments in one container, creating each on its first selection and afterwards
 * only hiding and showing it, so a tab keeps its state while another is shown. onCreate opens the
 * home tab and registers the stored user_id as the JPush alias, with MainTagAliasCallback getting
 * the result.
 */
package com.torroren.customer.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.torroren.customer.R;
import com.torroren.customer.fragment.HomeFragment;
import com.torroren.customer.fragment.MeFragment;
import com.torroren.customer.fragment.OrderListFragment;

import app.helper.SignedPrefs;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 主页: the home, orders and me tabs; sets the push alias to the user.
 */
public class Main extends BaseActivity {

	Handler handler = new MainHandler(this);
	TagAliasCallback aliasCallback = new MainTagAliasCallback(this);

	private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_order, R.id.main_tab_me};
	/**
	 * Index i matches tabIds[i]; a null slot means that tab has not been opened yet.
	 */
	private final Fragment[] tabs = new Fragment[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : tabIds) {
			findViewById(id).setOnClickListener(this);
		}
		showTab(0);
		JPushInterface.setAliasAndTags(getApplicationContext(), SignedPrefs.getString("user_id"), null, aliasCallback);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabIds.length; i++) {
			if (v.getId() == tabIds[i]) {
				showTab(i);
			}
		}
	}

	void showTab(int index) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			findViewById(tabIds[i]).setSelected(i == index);
			// For example, the first showTab(1) creates and adds tab 1, hides tab 0 and skips tab
			// 2 because it is still null.
			if (i == index && tabs[i] == null) {
				tabs[i] = i == 0 ? new HomeFragment() : i == 1 ? new OrderListFragment(OrderListFragment.STATUS_ALL) : new MeFragment();
				ft.add(R.id.main_content, tabs[i]);
			} else if (i == index) {
				ft.show(tabs[i]);
			} else if (tabs[i] != null) {
				ft.hide(tabs[i]);
			}
		}
		// All adds, shows and hides go into a single commit, so the switch happens at once.
		ft.commit();
	}
}
