package com.torroren.customer.pop;

import android.widget.PopupWindow;

/**
 * Resets the arrow when the technician popup closes by any path.
 */
class NearbyTechnicianDismissListener implements PopupWindow.OnDismissListener {
    final NearbyTechnicianPopup popup ;

    NearbyTechnicianDismissListener(NearbyTechnicianPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.arrowView.setRotation(0);
    }
}
