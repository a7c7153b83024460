/*
 * Opens a technician's page on click, with the numeric id sent as the "tech_id" string extra.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torroren.customer.activity.TechInfoActivity;

/**
 * 打开技师主页
 */
public class TechInfoClickListener implements View.OnClickListener {

	private final Context context;
	private final int techId;

	public TechInfoClickListener(Context context, int techId) {
		this.context = context;
		this.techId = techId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, TechInfoActivity.class);
		// Sent as text, as GalleryPagerAdapter does, so 7 becomes "7".
		intent.putExtra("tech_id", String.valueOf(techId));
		context.startActivity(intent);
	}
}
