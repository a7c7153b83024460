package com.torroren.customer.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping the extra cell after the last picture opens the upload dialog.
 */
class EvaluateItemClickListener implements AdapterView.OnItemClickListener {

    final EvaluateActivity activity;

    EvaluateItemClickListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The add cell sits at index picList.size(), after the last picture.
        if (arg2 == activity.picList.size()) {
            activity.showUploadDialog();
        }
    }

}
