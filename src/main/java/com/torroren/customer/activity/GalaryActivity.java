/*
 * Builds the pager and its page listener, then stays registered on the event bus from onCreate
 * until onDestroy so that a picture tap can close the screen.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torroren.customer.R;

import app.adapter.PicturePagerAdapter;
import app.model.EventMessage;
import de.greenrobot.event.EventBus;

/**
 * 图片浏览: the "pics" in a pager, opened at "position"; the title shows "n of N", a tap closes.
 */
public class GalaryActivity extends BaseActivity {

	TextView titleText;
	String[] pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galary);
		initTitleBar();
		titleText = titleView;
		pics = getIntent().getStringArrayExtra("pics");
		int position = getIntent().getIntExtra("position", 0);
		ViewPager pager = findViewById(R.id.galary_pager);
		GalaryPageListener pageListener = new GalaryPageListener(this);
		pager.setAdapter(new PicturePagerAdapter(this, pics));
		pager.setOnPageChangeListener(pageListener);
		pager.setCurrentItem(position);
		// Called directly so the title is set even for position 0, where setCurrentItem changes
		// nothing and fires no page event.
		pageListener.onPageSelected(position);
		EventBus.getDefault().register(this);
	}

	// PicturePagerAdapter posts 81 when a picture is tapped
	public void onEventMainThread(EventMessage message) {
		if (message.getCode() == 81) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate so the bus keeps no reference to the finished activity.
		EventBus.getDefault().unregister(this);
	}
}
