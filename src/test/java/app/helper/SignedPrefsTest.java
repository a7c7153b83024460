/*
 * Saves a string and an int through SignedPrefs, overwrites the raw entries in App.prefs without
 * their digests, and expects the defaults back.
 */
package app.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torroren.customer.App;

/** Stored values come back only while their digest matches. */
@RunWith(RobolectricTestRunner.class)
public class SignedPrefsTest {

	@Test
	public void valuesReadBackUntilTheirDigestIsAltered() {
		SignedPrefs.saveString("token", "abc123");
		SignedPrefs.saveInt("level", 2);
		assertEquals("abc123", SignedPrefs.getString("token"));
		assertEquals(2, SignedPrefs.getInt("level", 0));

		// commit writes at once, so the reads below see the overwritten values. The results "" and
		// 0 show those values were rejected.
		App.prefs.edit().putString("token", "forged").putInt("level", 3).commit();
		assertEquals("", SignedPrefs.getString("token"));
		assertEquals(0, SignedPrefs.getInt("level", 0));
	}
}
