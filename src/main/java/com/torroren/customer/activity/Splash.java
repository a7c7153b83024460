/*
 * Sends the installed version code to the server at startup. If the server has a newer version, it
 * offers an update; otherwise, after one second, it sends the handler message 1 when logged in or
 * 0 when not. Accepting the update downloads the package in the background into the cache
 * directory and then offers to install it. A failed request or download shows the retry dialog,
 * and every dialog button gets this activity through its listener.
 */
package com.torroren.customer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.torroren.customer.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;

import app.helper.SignedPrefs;
import app.net.BaseTask;

/**
 * 启动页: checks the version with the server, then opens Main (logged in) or Login.
 */
public class Splash extends BaseActivity implements BaseTask.TaskListener {

	Handler handler = new SplashHandler(this);
	String apkUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		requestVersion();
	}

	void requestVersion() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("version_code", String.valueOf(versionCode()));
		new BaseTask(this, "/app/version", params, this, false) {
		}.execute();
	}

	/**
	 * Falls back to 0 when the package info can't be read, so any server version above 0 then
	 * counts as newer.
	 */
	int versionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject data = new JSONObject(result).getJSONObject("data");
			// For example, server 12 against installed 11 shows the update dialog and returns
			// before the delayed message, so startup waits on the user's choice.
			if (data.getInt("version_code") > versionCode()) {
				apkUrl = getString(R.string.server_url) + data.getString("url");
				new AlertDialog.Builder(this).setTitle("发现新版本" + data.getString("version_name"))
						.setMessage(data.getString("note")).setCancelable(false)
						.setPositiveButton("立即更新", new SplashRetryClickListener(this))
						.setNegativeButton("退出", new SplashUpdateCancelListener(this)).show();
				return;
			}
		} catch (Exception e) {
			// 版本信息有误时照常进入
		}
		// Also reached when the server's version is equal to or lower than the installed one.
		handler.sendEmptyMessageDelayed(SignedPrefs.getBoolean("isLogined", false) ? 1 : 0, 1000);
	}

	@Override
	public void onFailed() {
		new AlertDialog.Builder(this).setMessage("网络连接失败，请检查网络").setCancelable(false)
				.setPositiveButton("重试", new SplashExitClickListener(this))
				.setNegativeButton("退出", new SplashUpdateCancelListener2(this)).show();
	}

	void openUpdatePage() {
		final ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.downloading), true, false);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... v) {
				File apk = new File(getCacheDir(), "update.apk");
				// try-with-resources closes both streams on success and on error, and each
				// download overwrites the same update.apk.
				try (InputStream in = new URL(apkUrl).openStream(); OutputStream out = new FileOutputStream(apk)) {
					byte[] buf = new byte[8192];
					// Copies in 8192-byte chunks until read returns -1 at the end of the stream.
					for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					return apk.getPath();
				} catch (Exception e) {
					// Any network or write error yields null, which onPostExecute turns into the
					// network-failure dialog.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String path) {
				progress.dismiss();
				if (path == null) {
					onFailed();
					return;
				}
				new AlertDialog.Builder(Splash.this).setMessage("新版本下载完成").setCancelable(false)
						.setPositiveButton("安装", new SplashInstallClickListener(Splash.this, path))
						.setNegativeButton("退出", new SplashUpdateCancelListener3(Splash.this)).show();
			}
		}.execute();
	}
}
