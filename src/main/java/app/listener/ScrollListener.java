package app.listener;

import com.torroren.customer.view.MyScrollView;

/**
 * Told by MyScrollView each time its scroll position changes.
 */
public interface ScrollListener {

    /**
     * x and y are the new scroll offsets; oldX and oldY are the previous ones.
     */
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY);
}
