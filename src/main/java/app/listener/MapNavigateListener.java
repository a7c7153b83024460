/*
 * On click, opens the route screen with the stored point as "latitude" and "longitude" extras.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.HomeOrderRoutActivity;

/**
 * 导航到店
 */
public class MapNavigateListener implements View.OnClickListener {

	private final Context context;
	private final double latitude, longitude;

	public MapNavigateListener(Context context, double latitude, double longitude) {
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, HomeOrderRoutActivity.class);
		// These go as double extras, so the receiving screen must read them as doubles.
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		context.startActivity(intent);
	}
}
