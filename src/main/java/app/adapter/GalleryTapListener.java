/*
 * Posts an EventBus message with code 81 whenever a gallery image is tapped, reading nothing from
 * the tapped view.
 */
package app.adapter;

import android.view.View;

import app.model.EventMessage;

class GalleryTapListener implements View.OnClickListener {
    final PicturePagerAdapter outer;

    GalleryTapListener(PicturePagerAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        EventMessage message = new EventMessage(81);
        de.greenrobot.event.EventBus.getDefault().post(message);
    }
}
