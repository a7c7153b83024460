/*
 * Opens the gallery screen when a picture in a technician's grid is tapped, sending the tapped
 * position and that technician's full picture array as the extras "position" and "pics".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.TripDetail;

import com.torroren.customer.activity.GalaryActivity;

class PicItemClickListener implements AdapterView.OnItemClickListener {
    final TechSelectAdapter adapter;
    private final TripDetail tech;

    PicItemClickListener(TechSelectAdapter adapter, TripDetail tech) {
        this.adapter = adapter;
        this.tech = tech;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The tapped position indexes into the array from getPics, so grid order must match array
        // order.
        Intent intent = new Intent(adapter.context, GalaryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("pics", tech.getPics());
        adapter.context.startActivity(intent);
    }
}
