package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.GalaryActivity;

import app.model.TripDetail;

/**
 * Opens GalaryActivity at the tapped image, passing the full getPics() array so the gallery
 * can page through it.
 */
class NearbyTechGalleryClickListener implements AdapterView.OnItemClickListener {

    final NearbyTechAdapter adapter;
    private final TripDetail info;

    NearbyTechGalleryClickListener(NearbyTechAdapter adapter, TripDetail info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.context, GalaryActivity.class);
        // The position is the index of the tapped image within the strip, which was built from the
        // same array.
        intent.putExtra("position", position);
        intent.putExtra("pics", info.getPics());
        adapter.context.startActivity(intent);
    }
}
