package com.torroren.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torroren.customer.App;
import com.torroren.customer.R;
import com.torroren.customer.view.MyScrollView;

/**
 * 服务说明: a 16:9 picture, a tab and the text. The title bar fades in as the picture scrolls
 * away, and a pinned copy of the tab shows once the tab passes under it.
 */
public class TextActivity extends BaseActivity {

	View overlayHost;
	ImageView backButton;
	View replaceHost;
	View bindHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		// The picture is 16:9 of the screen width. For example, 720 px wide gives 405 px high.
		findViewById(R.id.text_picture).getLayoutParams().height = App.screenWidth * 9 / 16;
		overlayHost = findViewById(R.id.text_title);
		backButton = findViewById(R.id.bar_left);
		backButton.setOnClickListener(this);
		replaceHost = findViewById(R.id.text_tab);
		bindHost = findViewById(R.id.text_tab_pinned);
		((MyScrollView) findViewById(R.id.text_scroll)).setOnScrollListener(new TextActivityScrollListener(this));
	}
}
