/*
 * Shows the signed-in phone number from SignedPrefs and a logout button. The button opens a
 * confirmation dialog, and its confirm button is handed to MeDialogClickListener along with this
 * fragment.
 */
package com.torroren.customer.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.activity.Login;

import app.helper.ErrorHandler;
import app.helper.SignedPrefs;

/**
 * 我的: the signed-in phone and the logout.
 */
public class MeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		// Called before any click can arrive, so that the activity field used by the dialog and by
		// logout is in place.
		bindActivity();
		((TextView) view.findViewById(R.id.me_phone)).setText(SignedPrefs.getString("phone"));
		view.findViewById(R.id.me_logout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// The base handling runs first for every click; only the logout id is handled here.
		super.onClick(view);
		if (view.getId() == R.id.me_logout) {
			new AlertDialog.Builder(activity).setMessage("确定退出登录吗？")
					.setPositiveButton("退出", new MeDialogClickListener(this))
					.setNegativeButton("取消", null).show();
		}
	}

	void logout() {
		// The stored login is cleared before Login opens, and finishing the host afterwards keeps
		// Back from returning to the signed-in screens.
		ErrorHandler.logoutAndClearAlias(activity);
		startActivity(new Intent(activity, Login.class));
		activity.finish();
	}
}
