/*
 * Binds or changes a payout account through one form: the submit button opens a confirmation
 * dialog showing account and name, whose listener comes from confirmListener. submitBind and
 * submitEdit post the same three fields to the bind or the edit path. A reply with statusCode 1
 * shows a toast and closes the screen; any other shows the server's message. accountType,
 * accountName and confirmListener are the hooks a subclass overrides to reuse the whole flow for
 * another account kind.
 */
package com.torroren.customer.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import android.support.v7.app.AlertDialog;

import com.torroren.customer.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

import app.helper.FileLogger;
import app.helper.ToastUtils;
import app.net.BaseTask;
import app.net.MeTask;

/**
 * 绑定支付宝: the account and the holder's name, confirmed in a dialog, then stored as the user's
 * Alipay payout account. Opened with "type" 1 it changes the bound account instead.
 */
public class MeAccountAlipayBind extends BaseActivity implements BaseTask.TaskListener {

	/**
	 * 0, the default, for binding and 1 for changing; it picks the title and the success toast.
	 */
	int bindType;
	EditText accountEdit;
	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindType = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.activity_account_bind);
		initTitleBar();
		// With type 1 the title reads 修改支付宝, otherwise 绑定支付宝.
		titleView.setText((bindType == 1 ? "修改" : "绑定") + accountName());
		accountEdit = findViewById(R.id.account_bind_account);
		accountEdit.setHint(accountName() + "账号");
		nameEdit = findViewById(R.id.account_bind_name);
		findViewById(R.id.account_bind_submit).setOnClickListener(this);
	}

	/** 1 Alipay, 2 WeChat, as the server keeps accounts. */
	int accountType() {
		return 1;
	}

	String accountName() {
		return "支付宝";
	}

	DialogInterface.OnClickListener confirmListener() {
		return new AlipayConfirmListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.account_bind_submit) {
			// The dialog shows the raw field text; trimming happens only when submit builds the
			// form.
			new AlertDialog.Builder(this).setTitle("友情提示")
					.setMessage("确认" + accountName() + "账号：" + accountEdit.getText() + "\n姓名：" + nameEdit.getText())
					.setPositiveButton(R.string.ok, confirmListener())
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	void submitBind() {
		submit(MeTask.ACCOUNT_BIND);
	}

	void submitEdit() {
		submit(MeTask.ACCOUNT_EDIT);
	}

	private void submit(String path) {
		LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
		// type carries accountType(), so the same request serves each account kind.
		form.put("type", String.valueOf(accountType()));
		form.put("account", accountEdit.getText().toString().trim());
		form.put("name", nameEdit.getText().toString().trim());
		new MeTask(this, path, form, this).execute();
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("statusCode") == 1) {
				ToastUtils.showToast(this, bindType == 1 ? "修改成功" : "绑定成功");
				finish();
			} else {
				// optString does not throw when the reply has no message.
				ToastUtils.showToast(this, json.optString("message"));
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON is only logged and the screen stays open.
			FileLogger.logException("ERROR", e);
		}
	}

	@Override
	public void onFailed() {
		ToastUtils.showToast(this, "网络连接失败");
	}
}
