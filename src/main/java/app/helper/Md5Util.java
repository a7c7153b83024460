/*
 * Computes MD5 digests as 32 lower-case hex characters, for strings through md5 and verifyMd5 and
 * for files through fileMd5. Files are read in 1024-byte chunks. Both paths convert the digest
 * with toHex, which turns each byte into two characters through HEX_DIGITS. Errors give null
 * rather than an exception.
 */
package app.helper;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * MD5加密算法
 */
public class Md5Util {
	// 转换成16进制
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 获取字符串MD5加密之后的值
	 */
	public static String md5(String content) {
		return computeMd5(content);
	}

	/**
	 * 判断字符串MD5加密之后的值是否与给定值相同
	 * 
	 * @param encrypt
	 *            加密后的字符串
	 * @param content
	 *            原字符串
	 * @return
	 */
	public static boolean verifyMd5(String encrypt, String content) {
		String md5 = computeMd5(content);
		// The comparison is case-sensitive, so an upper-case hex digest never matches.
		return encrypt.equals(md5);
	}

	/**
	 * 获MD5加密之后的值
	 */
	private static String computeMd5(String content) {
		// Null content skips hashing and returns null.
		if (null != content) {
			try {
				// 创建具有指定算法名称的信息摘要
				MessageDigest digest = MessageDigest.getInstance("MD5");
				// 使用指定的字节数组对摘要进行最后更新,然后完成摘要计算
				byte[] results = digest.digest(content.getBytes());
				return toHex(results);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 二进制转换
	 * @param b
	 * @return
	 */
	private static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(byteToHex(b[i]));
		}
		return sb.toString();
	}

	private static String byteToHex(byte b) {
		// A signed byte is shifted into 0..255, e.g. 0xAF reads as -81, plus 256 gives 175, so m =
		// 10 and n = 15, giving "af".
		int ret = b;
		if (ret < 0) {
			ret += 256;
		}
		int m = ret / 16;
		int n = ret % 16;
		// Both digits are always emitted, so byte 5 gives "05" and the result is always twice the
		// byte count.
		return HEX_DIGITS[m] + HEX_DIGITS[n];
	}
	
	/**
	 * 获取文件的MD5校验值
	 * @param file 要获取校验的文件
	 * @return 成功返回十六进制字符串，失败则返回null
	 */
    public static String fileMd5(File file) {
        // A directory or a missing path returns null before any stream is opened.
        if(!file.isFile()) return null;
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while((len = in.read(buffer, 0, 1024)) != -1) {
                // Only the len bytes read are fed in, so a short last read adds no stale buffer
                // bytes.
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch(Exception e) {
            e.printStackTrace();
            // On failure the stream is closed when it was opened, and null is returned.
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            return null;
        }
        // The same 32 lower-case hex characters as md5(), leading zeros kept.
        return toHex(digest.digest());
    }
}
