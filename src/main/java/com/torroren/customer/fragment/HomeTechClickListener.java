/*
 * Opens TechInfoActivity for the technician tapped in the home fragment's list, reading that item
 * from fragment.techs by the tapped position and starting the screen through the fragment.
 */
package com.torroren.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.TechInfoActivity;

class HomeTechClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment ;

    HomeTechClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // The intent uses the fragment's activity field as its context, so that field must be set
        // before any tap arrives.
        Intent intent = new Intent(fragment.activity,
                TechInfoActivity.class);
        // The "tech_id" extra carries the item's getTechId, which is what
        // TechInfoActivity receives as the id.
        intent.putExtra("tech_id", fragment.techs.get(position).getTechId());
        fragment.startActivity(intent);
    }

}
