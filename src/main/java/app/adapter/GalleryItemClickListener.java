/*
 * Opens GalaryActivity when a picture in a technician's strip is tapped. It passes the tapped
 * index as "position" and the technician's whole picture array as "pics", and starts the activity
 * with the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.TripDetail;

import com.torroren.customer.activity.GalaryActivity;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    private final TripDetail tech;
    final NearbyTechAdapter2 outer;

    GalleryItemClickListener(NearbyTechAdapter2 outer, TripDetail tech) {
        this.outer = outer;
        this.tech = tech;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(outer.context, GalaryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("pics", tech.getPics());
        outer.context.startActivity(intent);
    }
}
