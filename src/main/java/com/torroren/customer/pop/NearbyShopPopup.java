/*
 * Drop-down sort menu for the nearby shop list, with six rows mapped to sort codes 0 to 5. The
 * constructor inflates the layout, binds the rows and highlights the code it is given. toggle
 * shows the menu under an anchor and turns the arrow to 180 degrees. A row tap posts an
 * EventMessage of type 41 carrying the code on the default EventBus and closes the menu, and
 * NearbyShopDismissListener turns the arrow back on any dismissal.
 */
package com.torroren.customer.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torroren.customer.R;

import de.greenrobot.event.EventBus;
import app.model.EventMessage;

public class NearbyShopPopup extends PopupWindow implements
        android.view.View.OnClickListener {

	private Context context;
	private View contentView;
	private TextView tvDistance;
	private TextView tvService;
	private TextView tvEnvironment;
	private TextView tvCheap;
	private TextView tvExpensive;
	private TextView tvOrder;
	private LinearLayout distanceLayout;
	private LinearLayout serviceLayout;
	private LinearLayout environmentLayout;
	private LinearLayout cheapLayout;
	private LinearLayout expensiveLayout;
	private LinearLayout orderLayout;
	/**
	 * Package-visible so NearbyShopDismissListener can reset its rotation.
	 */
	ImageView arrowView;

	public NearbyShopPopup(Activity context, ImageView arrowView, int sort) {
		super();
		this.context = context;
		this.arrowView = arrowView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's own width and height set below decide its size.
		contentView = inflater.inflate(R.layout.pop_nearby_shop, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with the background set below, let a touch
		// outside or the back key close the popup, which then runs the dismiss listener.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(new NearbyShopDismissListener(this));
		// initViews must run before highlightSort, because highlightSort and resetColors use the
		// views it finds.
		initViews();
		highlightSort(sort);
	}
	
	private void initViews() {
		tvDistance = (TextView) contentView
				.findViewById(R.id.pop_nearby_shop_tv_distance);
		tvService = (TextView) contentView
				.findViewById(R.id.pop_nearby_shop_tv_service);
		tvEnvironment = (TextView) contentView
				.findViewById(R.id.pop_nearby_shop_tv_environment);
		tvCheap = (TextView) contentView
				.findViewById(R.id.pop_nearby_shop_tv_cheap);
		tvExpensive = (TextView) contentView
				.findViewById(R.id.pop_nearby_shop_tv_expensive);
		tvOrder = (TextView) contentView
				.findViewById(R.id.pop_nearby_shop_tv_order);
		distanceLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_shop_distance);
		distanceLayout.setOnClickListener(this);
		serviceLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_shop_service);
		serviceLayout.setOnClickListener(this);
		environmentLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_shop_environment);
		environmentLayout.setOnClickListener(this);
		cheapLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_shop_cheap);
		cheapLayout.setOnClickListener(this);
		expensiveLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_shop_expensive);
		expensiveLayout.setOnClickListener(this);
		orderLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_shop_order);
		orderLayout.setOnClickListener(this);
	}

	/**
	 * Resets all six rows first, then marks only the row for sort with a green background and
	 * white text. A sort outside 0 to 5 leaves every row in its reset look. For example, sort 3
	 * turns the cheap row green.
	 */
	private void highlightSort(int sort) {
		resetColors();
		switch (sort) {
		case 0:
			distanceLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvDistance.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 1:
			serviceLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvService.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 2:
			environmentLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvEnvironment.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 3:
			cheapLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvCheap.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 4:
			expensiveLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvExpensive.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 5:
			orderLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvOrder.setTextColor(context.getResources().getColor(R.color.white));
			break;
		}
	}

	/**
	 * Sets a white background and two_level text on every row, so only one row stays highlighted
	 * at a time.
	 */
	private void resetColors() {
        distanceLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        serviceLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        environmentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        cheapLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        expensiveLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        orderLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		
		tvDistance.setTextColor(context.getResources().getColor(R.color.two_level));
		tvService.setTextColor(context.getResources().getColor(R.color.two_level));
		tvEnvironment.setTextColor(context.getResources().getColor(R.color.two_level));
		tvCheap.setTextColor(context.getResources().getColor(R.color.two_level));
		tvExpensive.setTextColor(context.getResources().getColor(R.color.two_level));
		tvOrder.setTextColor(context.getResources().getColor(R.color.two_level));
	}

	/**
	 * Shows the menu directly below view and flips the arrow to 180 degrees, or dismisses it if it
	 * is already showing. In that case the dismiss listener restores the arrow.
	 */
	public void toggle(View view) {
		if (!isShowing()) {
			showAsDropDown(view, 0, 0);
			arrowView.setRotation(180);
		} else {
			dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		// The codes must match the cases in highlightSort. Tapping the expensive row gives 4, and
		// the distance row or any unknown id gives 0.
		int sort = 0;
		switch (v.getId()) {
		case R.id.pop_nearby_shop_service:
			sort = 1;
			break;
		case R.id.pop_nearby_shop_environment:
			sort = 2;
			break;
		case R.id.pop_nearby_shop_cheap:
			sort = 3;
			break;
		case R.id.pop_nearby_shop_expensive:
			sort = 4;
			break;
		case R.id.pop_nearby_shop_order:
			sort = 5;
			break;
		case R.id.pop_nearby_shop_distance:
		default:
			sort = 0;
			break;
		}
		// event type for the nearby shop sort choice
		EventMessage msg = new EventMessage(41);
		// The subscriber reads the code from the message value. The popup's own highlight is not
		// updated here because the menu closes right after.
		msg.setValue(sort);
		EventBus.getDefault().post(msg);
		// The dismiss listener also resets the arrow when dismiss runs below.
		arrowView.setRotation(0);
		dismiss();
	}
}
