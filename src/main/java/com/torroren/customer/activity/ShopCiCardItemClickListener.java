package com.torroren.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 商家钟卡页-本店钟卡点击
 */
class ShopCiCardItemClickListener implements AdapterView.OnItemClickListener {

    final ShopCiCardActivity activity;

    ShopCiCardItemClickListener(ShopCiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CiCardBuyActivity.class);
        // Passes the list position and the card's project id as project_id, not the card object.
        intent.putExtra("index", position);
        intent.putExtra("project_id", activity.cardList.get(position).getProjectId());
        activity.startActivity(intent);
    }
}
