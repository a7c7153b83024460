/*
 * Checks which status codes ErrorHandler.handleError treats as a lost session. Those codes clear
 * the stored login flag and start Login with a relogin extra, while the other codes leave both
 * alone.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torroren.customer.activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

	@Test
	public void loggedOutCodesClearTheSessionAndOpenLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (int code : new int[] {-10, -11, -4, -5, 106}) {
			// The flag is set again before each code, so every code is judged on its own.
			// getNextStartedActivity removes the intent, so one pass's start cannot count for the
			// next.
			SignedPrefs.saveBoolean("isLogined", true);
			ErrorHandler.handleError(activity, code, new Throwable("x"));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(Login.class.getName(), next.getComponent().getClassName());
			assertTrue(next.getBooleanExtra("relogin", false));
			assertFalse(SignedPrefs.getBoolean("isLogined", false));
		}
		for (int code : new int[] {-1, 101, 104}) {
			SignedPrefs.saveBoolean("isLogined", true);
			ErrorHandler.handleError(activity, code, new Throwable("x"));
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertTrue(SignedPrefs.getBoolean("isLogined", false));
		}
	}

	@Test
	public void anUnlistedCodeWithNoErrorIsHandledQuietly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A code in neither list, with a null throwable, must not throw or start anything.
		ErrorHandler.handleError(activity, 999, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
