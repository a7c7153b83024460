/*
 * Pins Md5Util's hex output to known digests and its file hash to its string hash. Also pins
 * NumberFormatter's units for large counts and its rounding of decimals.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The digest that signs requests and stored values, and the number formats that prices and counts use. */
public class FormattingRulesTest {

	@Test
	public void md5IsTheLowerCaseHexDigest() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
		assertTrue(Md5Util.verifyMd5("900150983cd24fb0d6963f7d28e17f72", "abc"));
		assertFalse(Md5Util.verifyMd5("900150983cd24fb0d6963f7d28e17f72", "abd"));
	}

	@Test
	public void fileMd5KeepsLeadingZerosAsMd5Does() throws Exception {
		java.io.File file = java.io.File.createTempFile("md5", ".txt");
		file.deleteOnExit();
		java.nio.file.Files.write(file.toPath(), "27".getBytes("UTF-8"));
		assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", Md5Util.md5("27"));
		assertEquals(Md5Util.md5("27"), Md5Util.fileMd5(file));
	}

	@Test
	public void countsSwitchToTenThousandsAndHundredMillions() {
		assertEquals("9999", NumberFormatter.formatCount(9999));
		assertEquals("1.00万", NumberFormatter.formatCount(10000));
		assertEquals("12.3万", NumberFormatter.formatCount(123456));
		assertEquals("123万", NumberFormatter.formatCount(1234567));
		// 99999999 is 9999.9999 ten-thousands, which rounds to 10000, so the expected result is
		// 1.00 in hundred-millions.
		assertEquals("1.00亿", NumberFormatter.formatCount(99999999));
		assertEquals("1.50亿", NumberFormatter.formatCount(150000000));
	}

	@Test
	public void pricesKeepTheGivenDecimals() {
		java.util.Locale saved = java.util.Locale.getDefault();
		// The default locale is fixed so the decimal separator is a point. It is restored in
		// finally so later tests get the machine's own locale.
		java.util.Locale.setDefault(java.util.Locale.CHINA);
		try {
			assertEquals("12.50", NumberFormatter.formatTwoDecimals(12.5));
			// 0.125001 lies just above the half, so it rounds up to 0.13.
			assertEquals("0.13", NumberFormatter.formatTwoDecimals(0.125001));
			assertEquals("3.1", NumberFormatter.formatWithDecimals(1, 3.14159));
		} finally {
			java.util.Locale.setDefault(saved);
		}
	}
}
