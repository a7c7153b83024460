/*
 * Signs a string with an RSA private key using SHA-1 with RSA; Codec decodes the key text into
 * PKCS#8 bytes and encodes the signature bytes back to text.
 */
package app.helper;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET = "UTF-8";


    /**
     * @param content 签名内容
     * @param key 私钥
     * @return 签名
     */
    public static String sign(String content, String key) {

        String signString = null;

        try {
            PKCS8EncodedKeySpec keySpace = new PKCS8EncodedKeySpec(Codec.decode(key));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey privateKey = keyFactory.generatePrivate(keySpace);

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            // The content is signed as its UTF-8 bytes.
            signature.update(content.getBytes(CHARSET));
            byte[] signBytes = signature.sign();

            signString = Codec.encode(signBytes);

        } catch (Exception e) {
            // Any failure, such as a malformed key, is only printed, and the method then returns
            // null.
            e.printStackTrace();
        }

        return signString;

    }

}
