/*
 * Drop-down sort menu for the nearby technician list, with five rows mapped to sort codes 0 to 4:
 * distance, evaluate, cheap, expensive and order. It is built with the current code highlighted
 * and is opened and closed by toggle, which turns the arrow view to 180 degrees while open. A row
 * tap posts an EventMessage of type 42 with the chosen code on the default EventBus and dismisses
 * the menu. NearbyTechnicianDismissListener puts the arrow back to 0 on any dismissal.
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

public class NearbyTechnicianPopup extends PopupWindow implements
		android.view.View.OnClickListener {

	private Context context;
	private View contentView;
	private TextView tvDistance;
	private TextView tvEvaluate;
	private TextView tvCheap;
	private TextView tvExpensive;
	private TextView tvOrder;
	private LinearLayout distanceLayout;
	private LinearLayout evaluateLayout;
	private LinearLayout cheapLayout;
	private LinearLayout expensiveLayout;
	private LinearLayout orderLayout;
	/**
	 * Left package-visible for NearbyTechnicianDismissListener, which resets its rotation.
	 */
	ImageView arrowView;
	
	public NearbyTechnicianPopup(Activity context, ImageView arrowView, int sort) {
		super();
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_nearby_technician, null);
		this.arrowView = arrowView;
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, with the transparent background set below, so a touch
		// outside or the back key closes the popup and the dismiss listener runs.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(new NearbyTechnicianDismissListener(this));
		// The views must be looked up before highlightSort touches them.
		initViews();
		highlightSort(sort);
	}

	private void initViews() {
		tvDistance = (TextView) contentView
				.findViewById(R.id.pop_nearby_technician_tv_distance);
		tvEvaluate = (TextView) contentView
				.findViewById(R.id.pop_nearby_technician_tv_evaluate);
		tvCheap = (TextView) contentView
				.findViewById(R.id.pop_nearby_technician_tv_cheap);
		tvExpensive = (TextView) contentView
				.findViewById(R.id.pop_nearby_technician_tv_expensive);
		tvOrder = (TextView) contentView
				.findViewById(R.id.pop_nearby_technician_tv_order);
		distanceLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_technician_distance);
		distanceLayout.setOnClickListener(this);
		evaluateLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_technician_evaluate);
		evaluateLayout.setOnClickListener(this);
		cheapLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_technician_cheap);
		cheapLayout.setOnClickListener(this);
		expensiveLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_technician_expensive);
		expensiveLayout.setOnClickListener(this);
		orderLayout = (LinearLayout) contentView
				.findViewById(R.id.pop_nearby_technician_order);
		orderLayout.setOnClickListener(this);
	}

	/**
	 * Clears every row, then marks the one for sort green with white text. Codes above 4 or below
	 * 0 leave all rows plain. For example, sort 1 highlights the evaluate row.
	 */
	private void highlightSort(int sort) {
		resetColors();
		switch (sort) {
		case 0:
			distanceLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvDistance.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 1:
			evaluateLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvEvaluate.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 2:
			cheapLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvCheap.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 3:
			expensiveLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvExpensive.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 4:
			orderLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
			tvOrder.setTextColor(context.getResources().getColor(R.color.white));
			break;
		}
	}

	/**
	 * Gives every row the plain look: white background and two_level text.
	 */
	private void resetColors() {
        distanceLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        evaluateLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        cheapLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        expensiveLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        orderLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		
		tvDistance.setTextColor(context.getResources().getColor(R.color.two_level));
		tvEvaluate.setTextColor(context.getResources().getColor(R.color.two_level));
		tvCheap.setTextColor(context.getResources().getColor(R.color.two_level));
		tvExpensive.setTextColor(context.getResources().getColor(R.color.two_level));
		tvOrder.setTextColor(context.getResources().getColor(R.color.two_level));
	}

	/**
	 * Opens below view with the arrow flipped, or closes if already showing. The dismiss listener
	 * restores the arrow, not this method.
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
		// These codes differ from the shop popup's: here cheap is 2 and order is 4. Subscribers
		// must tell the two apart by message type 42 against 41. The distance row and any unknown
		// id give 0.
		int sort = 0;
		switch (v.getId()) {
		case R.id.pop_nearby_technician_evaluate:
			sort = 1;
			break;
		case R.id.pop_nearby_technician_cheap:
			sort = 2;
			break;
		case R.id.pop_nearby_technician_expensive:
			sort = 3;
			break;
		case R.id.pop_nearby_technician_order:
			sort = 4;
			break;
		case R.id.pop_nearby_technician_distance:
		default:
			sort = 0;
			break;
		}
		// event type for the nearby technician sort choice
		EventMessage msg = new EventMessage(42);
		// The chosen code travels as the message value. No highlight change is made because the
		// popup is dismissed next.
		msg.setValue(sort);
		EventBus.getDefault().post(msg);
		arrowView.setRotation(0);
		dismiss();
	}
}
