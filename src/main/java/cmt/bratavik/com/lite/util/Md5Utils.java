/*
 * Computes a file's MD5 as a 32-character lowercase hex string by reading the file in 1 KB chunks;
 * toHex turns the bytes into uppercase hex pairs.
 */
package cmt.bratavik.com.lite.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 获取文件的MD5
     */
    public static String fileMd5(String filePath) {
        byte[] buffer = new byte[1024];
        int len = 0;
        try (InputStream is = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while ((len = is.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            is.close();
            byte[] md5 = digest.digest();
            return toHex(md5).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把缓冲区的数据转换成十六进制的字符串
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // The high nibble comes first, then the low one, so the byte 0xA7 (-89 in Java)
            // becomes "A7"; the masks keep each index between 0 and 15.
            sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }
}
