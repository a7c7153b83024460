package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.PlaceInfo;

import com.torroren.customer.activity.TechInfoActivity;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyShopAdapter2 adapter;
    private final PlaceInfo shop;

    NearbyItemClickListener(NearbyShopAdapter2 adapter, PlaceInfo shop) {
        this.adapter = adapter;

        this.shop = shop;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(adapter.context, TechInfoActivity.class);
        // The tapped position is used as an index into getTechIds(), so the photos array must line
        // up with the tags shown by the grid adapter.
        intent.putExtra("tech_id", shop.getTechIds()[position]);
        adapter.context.startActivity(intent);
    }
}
