/*
 * Covers the first screens against the replacement server: the splash routes to login or main by
 * the stored isLogined flag, offers an update when the server's version is newer, and login
 * accepts only the code that was issued. SignedPrefs is cleared before each test so no sign-in
 * carries over. The update test raises the version in the server's JSON db and puts it back in
 * finally. The login test reads the issued code from standard output, captured while the code is
 * requested.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torroren.customer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.helper.SignedPrefs;
import server.ReplacementServer;
import testutil.UiWait;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	ReplacementServer server;

	@Before
	public void setUp() {
		server = ReplacementServer.startOnce();
		SignedPrefs.clearAll();
	}

	private Intent startSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// peek leaves the intent in place so the get that follows returns it.
		UiWait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void startReachesLoginOrMainWhenLoggedIn() {
		assertEquals(Login.class.getName(), startSplash().getComponent().getClassName());
		SignedPrefs.saveBoolean("isLogined", true);
		// A second splash built with the flag set now routes to Main.
		assertEquals(Main.class.getName(), startSplash().getComponent().getClassName());
	}

	@Test
	public void newerServerVersionOffersDownloadAndInstall() throws Exception {
		server.db.getJSONObject("app_version").put("version_code", 2).put("version_name", "2.0");
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			UiWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本2.0", shadowOf(offer).getTitle().toString());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Waits until a progress dialog is no longer the latest, that is, until the download
			// has ended and the completion dialog has replaced it.
			UiWait.until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			List<String> shown = new ArrayList<String>();
			// Collects the texts of every progress dialog shown; exactly one, the downloading
			// string, is expected.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog) UiWait.texts(d.getWindow().getDecorView(), shown);
			}
			assertEquals("[" + splash.getString(R.string.downloading) + "]", shown.toString());
			assertEquals("新版本下载完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent install = shadowOf(splash).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(install.getData().getPath().endsWith("update.apk"));
			// Nothing else is started after the installer.
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			// Restores the seed version so splash screens in later tests get no update offer.
			server.db.getJSONObject("app_version").put("version_code", 1).put("version_name", "1.0");
		}
	}

	@Test
	public void loginWithTheIssuedCodeAndRefusalOfAWrongOne() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		PrintStream console = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		// Standard output is captured only while the code is requested and is restored in finally,
		// so a failure cannot leave it redirected.
		System.setOut(new PrintStream(sms, true));
		try {
			login.findViewById(R.id.login_get_code).performClick();
			// The button turns into a countdown starting at 59, which shows the request was
			// accepted.
			UiWait.until(() -> !login.getCodeView.isEnabled() && login.getCodeView.getText().toString().startsWith("59"));
		} finally {
			System.setOut(console);
		}
		Matcher m = Pattern.compile("13800000001: 验证码 (\\d{6})").matcher(sms.toString());
		assertTrue(m.find());
		EditText code = login.findViewById(R.id.login_code);
		// Chooses a six-digit code that always differs from the issued one.
		code.setText(m.group(1).equals("000000") ? "111111" : "000000");
		login.findViewById(R.id.login_submit).performClick();
		UiWait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves the user signed out.
		assertFalse(SignedPrefs.getBoolean("isLogined", false));

		code.setText(m.group(1));
		login.findViewById(R.id.login_submit).performClick();
		UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SignedPrefs.getBoolean("isLogined", false));
		// The user id and token stored are the ones from the server's login answer.
		assertEquals("10001", SignedPrefs.getString("user_id"));
		assertEquals("3f9c2a7e5b1d4c60", SignedPrefs.getString("token"));
	}
}
