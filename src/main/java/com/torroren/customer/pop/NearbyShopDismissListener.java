/*
 * Turns the popup's arrow back to 0 degrees whenever the nearby shop popup is dismissed, however
 * that happens.
 */
package com.torroren.customer.pop;

import android.widget.PopupWindow;

class NearbyShopDismissListener implements PopupWindow.OnDismissListener {
    final NearbyShopPopup popup ;

    NearbyShopDismissListener(NearbyShopPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.arrowView.setRotation(0);
    }
}
