/*
 * Vertical index bar that draws a list of letters in a column of 27 equal slots and centres
 * shorter lists vertically. Touches are turned back into a slot index using the same geometry. A
 * new valid index notifies the listener, shows a popup with the letter and redraws with that
 * letter highlighted. Lifting or cancelling the touch clears the highlight and posts
 * hidePopupRunnable after 800 ms.
 */
package com.torroren.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class BladeView extends View {
	// 索引字母表
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * -1 means no letter is highlighted. It is set back to -1 on up or cancel.
	 */
	int selectedIndex = -1;//选中的字母的索引
	Paint paint = new Paint();

	PopupWindow popupWindow;
	boolean touching = false;
	private TextView popupTextView;

	private Handler handler = new Handler();
	Runnable hidePopupRunnable = new DismissPopupRunnable(this);
	private OnLetterChangedListener listener;

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLetters(String[] letters) {
		this.letters = letters;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(Color.TRANSPARENT);
		}
		int height = getHeight();
		int width = getWidth();
		// The slot count is fixed at 27 whatever letters.length is. For example, a height of 540
		// gives 20 px slots.
		int singleHeight = height / 27;//将右侧每个字母块划分为高height/27的矩形
		int diffV = singleHeight / 2;//半个字母块的高度
		// The unused slots are split half above and half below the letters. With 20 letters and
		// diffV 10, paddingTop is (27-20)*10 = 70 px.
		int paddingTop = (27 - letters.length) * diffV;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#AAAAAA"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setFakeBoldText(true);//字符加粗
			paint.setAntiAlias(true);//抗锯齿
			paint.setTextSize(30);

			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#57ce7e"));
			}
			// x坐标为宽度的一半减15
			float xPos = width / 2 - 15;
			// The baseline sits at the bottom of slot i, shifted by the padding and lifted by half
			// the text's width. With 20 px slots, no padding and a glyph 18 px wide, letter 0 sits
			// at 20 - 9 = 11.
			float yPos = singleHeight * (i + 1) + paddingTop - paint.measureText(letters[i]) / 2;

			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears every paint setting, which is why each pass sets them again at the top
			// of the loop.
			paint.reset();// 重置画笔
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldSelectedIndex = selectedIndex;//保存上次选中的索引
		// 根据y坐标计算触碰的字母索引
		int viewHeight = BladeView.this.getHeight();
		// This reverses onDraw's layout: the top padding, (27 - n) * h / 54 in integer math, is
		// removed and the rest is divided by the slot height. With h = 540 and 27 letters, y = 105
		// gives 105 / 20, truncated to 5, which is "E".
		final int newSelectedIndex = (int) ((y - (27 - letters.length) * viewHeight / 54) / (viewHeight / 27));

		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touching = false;//当松手,设置状态,更新ui
			selectedIndex = -1;
			// The popup is only scheduled for dismissal here, so it stays up for 800 ms after
			// release.
			dismissPopupDelayed(); //删除字母显示框(800毫秒后)
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// 点击的是有效的且与上次选中的不同
			if (oldSelectedIndex != newSelectedIndex && newSelectedIndex >= 0 && newSelectedIndex < letters.length) {
				notifyLetterSelected(newSelectedIndex);
				showPopup(newSelectedIndex);
				selectedIndex = newSelectedIndex;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			//如果上次选中的和这次选中的不是同一个
			if (oldSelectedIndex != newSelectedIndex && newSelectedIndex >= 0 && newSelectedIndex < letters.length) {

				notifyLetterSelected(newSelectedIndex);
				showPopup(newSelectedIndex);
				selectedIndex = newSelectedIndex;
				invalidate();
			}
			break;
		}
		// Returning true takes every event, so MOVE and UP keep arriving. Because super is not
		// called, onTouchEvent is never invoked.
		return true;

	}

	private void showPopup(final int newSelectedIndex) {
		// The popup is built once, on first use, at 100x100 px, and is then reused.
		if (popupWindow == null) {
			handler.removeCallbacks(hidePopupRunnable);
			// 利用PopupWindow显示字母提示框
			popupTextView = new TextView(this.getContext());
			popupTextView.setBackgroundColor(Color.RED);
			popupTextView.setTextColor(Color.CYAN);
			popupTextView.setTextSize(50);
			popupTextView.setGravity(Gravity.CENTER);
			popupWindow = new PopupWindow(popupTextView, 100, 100);
		}
		final String currentLetter = letters[newSelectedIndex];
		popupTextView.setText(currentLetter);
		// A popup that is already showing keeps its window and only gets the new text. Otherwise
		// it is shown centred over the root view.
		if (popupWindow.isShowing()) {
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	private void dismissPopupDelayed() {
		handler.postDelayed(hidePopupRunnable, 800);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 索引 改变监听器
	 */
	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	/**
	 * 设置 索引改变 的监听器
	 */
	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 通知监听器选中的字母
	 */
	private void notifyLetterSelected(int index) {
		if (listener != null) {
			// The listener gets the letter string, not its index.
			listener.onLetterChanged(letters[index]);
		}
	}
}
