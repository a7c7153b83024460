package com.torroren.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 钟卡列表-本店钟卡点击
 */
class ShopCiItemClickListener implements AdapterView.OnItemClickListener {

    final ShopCiActivity activity;

    ShopCiItemClickListener(ShopCiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CiCardBuyActivity.class);
        // The card is passed whole as a Serializable extra and must be Serializable.
        intent.putExtra("cicard", activity.cardList.get(position));
        activity.startActivity(intent);
    }
}
