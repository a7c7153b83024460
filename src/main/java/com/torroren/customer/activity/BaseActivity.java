package com.torroren.customer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import app.helper.ActivityStack;

import com.torroren.customer.R;
import com.torroren.customer.view.MySingleLineTextView;

/**
 * Base of the screens with the common title bar (layout title_bar): back on the left, the title,
 * and an optional text button on the right. The page is kept in ActivityStack while it exists and
 * reported to analytics while it is in front.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /** The title text; it shrinks to fit one line, resetTextSize() undoes that for a new title. */
    protected MySingleLineTextView titleView;

    /** The right-hand text button, hidden until a screen shows it; its clicks reach onClick. */
    protected TextView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view here: subclasses set their own, some after other set-up.
        ActivityStack.getInstance().add(this);
    }

    /**
     * Finds the title bar in the content view and sends its two buttons to onClick. Subclasses
     * call this after setContentView and then fill the title.
     */
    protected void initTitleBar() {
        // Every layout that calls this needs bar_left, bar_title and bar_right; if one is missing,
        // findViewById returns null and the calls here throw.
        findViewById(R.id.bar_left).setOnClickListener(this);
        titleView = findViewById(R.id.bar_title);
        rightButton = findViewById(R.id.bar_right);
        rightButton.setOnClickListener(this);
    }

    /**
     * The back button closes the page; subclasses handle their own views and the right button,
     * calling this first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_left) {
            // Only closes the page; its ActivityStack entry is removed in onDestroy.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause under the same name, so every page start has its end.
        MobclickAgent.onPageStart(getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same name as the onPageStart in onResume, so analytics can match each start
        // with its end.
        MobclickAgent.onPageEnd(getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate, so a destroyed page does not stay in ActivityStack.
        ActivityStack.getInstance().remove(this);
    }
}
