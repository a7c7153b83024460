package app.adapter;

import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.CiCardBuyActivity;

import app.model.ServiceInfo;

/**
 * Opens CiCardBuyActivity for the clicked row. The row is read from adapter.items at click time,
 * not at bind time.
 */
class CiCardBuyClickListener implements View.OnClickListener {

    final CiCardAdapter adapter;
    private final int position;

    CiCardBuyClickListener(CiCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CiCardBuyActivity.class);
        // Both the row index and the getProjectId() value are passed, under the extra names "index" and
        // "project_id".
        intent.putExtra("index", position);
        ServiceInfo info = (ServiceInfo) adapter.items.get(position);
        intent.putExtra("project_id", info.getProjectId());
        adapter.context.startActivity(intent);
    }
}
