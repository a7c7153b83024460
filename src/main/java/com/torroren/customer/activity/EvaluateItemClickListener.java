/*
 * Opens the upload dialog only when the tapped grid position equals picList.size(), which is the
 * slot after the last picture. Taps on existing pictures do nothing.
 */
package com.torroren.customer.activity;

import android.view.View;
import android.widget.AdapterView;

class EvaluateItemClickListener implements AdapterView.OnItemClickListener {

    final EvaluateActivity activity;

    EvaluateItemClickListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 pictures, positions 0 to 2 are images and position 3 calls showUploadDialog.
        if (position == activity.picList.size()) {
            activity.showUploadDialog();
        }
    }

}
