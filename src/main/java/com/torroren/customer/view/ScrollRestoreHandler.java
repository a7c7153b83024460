package com.torroren.customer.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves MyScrollView's content back to scroll position 0 after an edge drag is released. Each
 * message moves it by restoreStep (at least 1 px, never past 0) and sends the next one, until the
 * content is back at 0 or a new drag clears restoring.
 */
class ScrollRestoreHandler extends Handler {
    /**
     * The value of MyScrollView's private MSG_RESTORE_SCROLL.
     */
    private static final int MSG_RESTORE_SCROLL = 1;
    /**
     * Delay between two steps, in milliseconds; ten steps of a tenth take about 100 ms.
     */
    private static final long STEP_DELAY = 10;

    final MyScrollView view;

    ScrollRestoreHandler(MyScrollView view) {
        // Bound to the main looper, so scrollTo always runs on the UI thread.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_RESTORE_SCROLL) {
            return;
        }

        // A second release while restoring sends another message; only one chain keeps going.
        removeMessages(MSG_RESTORE_SCROLL);

        // A new drag or a removed content view ends the chain without moving anything.
        if (!view.restoring || view.contentView == null) {
            return;
        }

        int scrollY = view.contentView.getScrollY();
        // Offsets under 10 px give a step of 0, which still has to move by a pixel.
        int step = Math.max(Math.abs(view.restoreStep), 1);

        // Lands on 0 exactly rather than stepping past it: scrollY 3 with a step of 5 becomes 0.
        if (Math.abs(scrollY) <= step) {
            scrollY = 0;
        }
        else if (scrollY > 0) {
            scrollY -= step;
        }
        else {
            scrollY += step;
        }

        view.contentView.scrollTo(view.contentView.getScrollX(), scrollY);
        // Keeps MyScrollView's released offset equal to where the content now sits.
        view.releasedScrollY = scrollY;

        // Only at 0 does the chain stop; any other offset schedules another step.
        if (scrollY == 0) {
            view.restoring = false;
        }
        else {
            sendEmptyMessageDelayed(MSG_RESTORE_SCROLL, STEP_DELAY);
        }
    }
}
