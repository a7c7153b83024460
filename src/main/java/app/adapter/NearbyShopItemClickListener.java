package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.TechInfoActivity;

import app.model.PlaceInfo;

/**
 * Opens TechInfoActivity for the tapped thumbnail of a shop.
 */
class NearbyShopItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyShopAdapter adapter;
    private final PlaceInfo info;

    NearbyShopItemClickListener(NearbyShopAdapter adapter, PlaceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.context, TechInfoActivity.class);
        String[] techIds = info.getTechIds();
        // The thumbnail position indexes getTechIds(), while the strip's adapter was built from
        // getTechPics(). The two arrays must line up.
        intent.putExtra("tech_id", techIds[position]);
        adapter.context.startActivity(intent);
    }
}
