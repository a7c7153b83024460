/*
 * Opens GalaryActivity for a tapped technician picture. The clicked position goes in the
 * "position" extra and the whole pics array in "pics".
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TechInfoGalleryClickListener implements AdapterView.OnItemClickListener {

    final TechInfoActivity activity;

    private final String[] pics;

    TechInfoGalleryClickListener(TechInfoActivity activity, String[] pics) {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, GalaryActivity.class);
        // position is passed on unchanged, so the grid's items must be in the same order as pics.
        intent.putExtra("position", position);
        intent.putExtra("pics", pics);
        activity.startActivity(intent);
    }

}
