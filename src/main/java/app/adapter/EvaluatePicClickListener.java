/*
 * Opens the gallery screen for one evaluation's pictures when a picture cell is tapped. It passes
 * the tapped cell index as "position" and the evaluation's image list as "pics". It starts the
 * screen with the owning ShopEvaluateAdapter's context field, which is package-private so this
 * listener can reach it.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.customer.activity.GalaryActivity;

import app.model.Bulletin;

class EvaluatePicClickListener implements AdapterView.OnItemClickListener {
	
	final ShopEvaluateAdapter adapter;
	private final Bulletin evaluation;

	EvaluatePicClickListener(ShopEvaluateAdapter adapter, Bulletin bulletin)
	{
		this.adapter = adapter;
        this.evaluation = bulletin;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		Intent intent = new Intent(adapter.context, GalaryActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("pics", evaluation.getImages());
		adapter.context.startActivity(intent);
	}
}
