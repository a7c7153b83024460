package app.helper;

import android.util.Base64;

/**
 * Base64 for the keys and signatures of RsaSigner.
 */
public class Codec {

    /** Decodes Base64 text; line breaks and spaces in it, as in a pasted key, are skipped. */
    public static byte[] decode(String text) {
        // Throws IllegalArgumentException if the text is not valid Base64.
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** Encodes to Base64 on one line, with no line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
