/*
 * Runs a two-step SMS login against the server. Both buttons check the phone number and post
 * through one helper: the code request disables the get-code button and, on success, starts
 * LoginCountdownRunnable on the handler. The login request stores user_id, token and phone with
 * SignedPrefs, marks the user logged in and opens Main.
 */
package com.torroren.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torroren.customer.R;

import org.json.JSONObject;

import java.util.LinkedHashMap;

import app.helper.ErrorHandler;
import app.helper.SignedPrefs;
import app.helper.ToastUtils;
import app.net.BaseTask;

/**
 * 登录: phone number and the SMS code the server sends.
 */
public class Login extends BaseActivity {

	/**
	 * 60 is the idle value: after a failed request the get-code button is re-enabled only while
	 * the count reads 60, and any other value keeps it off.
	 */
	int countdownSeconds = 60;
	Handler handler = new Handler();
	TextView getCodeView;
	EditText phoneEdit, codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitleBar();
		titleView.setText("登录");
		phoneEdit = findViewById(R.id.login_phone);
		codeEdit = findViewById(R.id.login_code);
		getCodeView = findViewById(R.id.login_get_code);
		getCodeView.setOnClickListener(this);
		findViewById(R.id.login_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String phone = phoneEdit.getText().toString().trim();
		// Other views stop here after the base handler, so only these two buttons reach the phone
		// check.
		if (v.getId() != R.id.login_get_code && v.getId() != R.id.login_submit) {
			return;
		}
		// Only the length is checked; any 11 trimmed characters pass.
		if (phone.length() != 11) {
			ToastUtils.showToast(this, "请输入正确的手机号");
			return;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("phone", phone);
		if (v.getId() == R.id.login_get_code) {
			// Disabled before the request so a second tap cannot ask for another code while it
			// runs.
			getCodeView.setEnabled(false);
			post("/user/code", params, false);
		} else {
			params.put("code", codeEdit.getText().toString().trim());
			// true is passed as showDialog only for the login request.
			post("/user/login", params, true);
		}
	}

	private void post(final String path, LinkedHashMap<String, String> params, boolean showDialog) {
		new BaseTask(this, path, params, new BaseTask.TaskListener() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					int statusCode = object.getInt("statusCode");
					if (statusCode != 1) {
						// Same rule as in onFailed, so an error reply and a network failure leave
						// the button alike.
						getCodeView.setEnabled(countdownSeconds == 60);
						ErrorHandler.handleError(Login.this, statusCode, new Throwable(object.getString("message")));
					} else if (path.equals("/user/code")) {
						ToastUtils.showToast(Login.this, "验证码已发送");
						handler.post(new LoginCountdownRunnable(Login.this));
					} else {
						JSONObject data = object.getJSONObject("data");
						SignedPrefs.saveString("user_id", data.getString("user_id"));
						SignedPrefs.saveString("token", data.getString("token"));
						SignedPrefs.saveString("phone", data.getString("phone"));
						SignedPrefs.saveBoolean("isLogined", true);
						startActivity(new Intent(Login.this, Main.class));
						finish();
					}
				} catch (Exception e) {
					ErrorHandler.handleError(Login.this, 105, e);
				}
			}

			@Override
			public void onFailed() {
				getCodeView.setEnabled(countdownSeconds == 60);
				ToastUtils.showToast(Login.this, "网络连接失败");
			}
		}, showDialog) {
		}.execute();
	}
}
