/*
 * Checks that TextActivity ties its title bar to the scroll position: the bar's alpha climbs from
 * 0 to 1 as the page scrolls, the back icon swaps images past the midpoint, and the tab row
 * appears once the replace host reaches the top. Every position is derived from measured layout,
 * so the main looper is idled before anything is read.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.torroren.customer.R;
import com.torroren.customer.view.MyScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The text page: its title bar fades in over the picture, and the tab pins under it. */
@RunWith(RobolectricTestRunner.class)
public class MeTextPageTest {

	@Test
	public void titleFadesInAsThePageScrolls() {
		TextActivity page = Robolectric.buildActivity(TextActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		MyScrollView scroll = page.findViewById(R.id.text_scroll);
		int picture = page.findViewById(R.id.text_picture).getHeight();
		// The fade runs over the picture's height less the bar's; with a 500 px picture and a 100
		// px bar, scrolling 40 px gives alpha 0.1 and 200 px gives 0.5.
		int fadeSpan = picture - page.overlayHost.getMeasuredHeight();

		scroll.scrollTo(0, fadeSpan / 10);
		assertEquals(0.1f, page.overlayHost.getAlpha(), 0.02f);
		assertEquals(R.drawable.icon_back_shadow, shadowOf(page.backButton.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, page.bindHost.getVisibility());

		scroll.scrollTo(0, fadeSpan / 2);
		assertEquals(0.5f, page.overlayHost.getAlpha(), 0.02f);
		assertEquals(R.drawable.icon_back, shadowOf(page.backButton.getDrawable()).getCreatedFromResId());

		scroll.scrollTo(0, page.replaceHost.getTop());
		assertEquals(1f, page.overlayHost.getAlpha(), 0f);
		assertEquals(View.VISIBLE, page.bindHost.getVisibility());
	}
}
