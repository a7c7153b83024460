package com.torroren.customer.view;

/**
 * Hides the letter popup of a BladeView. It is posted with a delay when the finger lifts, and
 * does nothing while no popup has been created.
 */
class DismissPopupRunnable implements Runnable {
    final BladeView view;

    DismissPopupRunnable(BladeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The field is read when the runnable runs, not when it is posted, so a popup created
        // during the delay is still dismissed.
        if (view.popupWindow != null) {
            view.popupWindow.dismiss();
        }
    }
}
