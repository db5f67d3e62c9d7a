/*
 * Computes MD5 digests as lowercase hexadecimal strings, either of a string's UTF-8 bytes or of a
 * file's contents read in 1024-byte chunks.
 */
package com.bratavik.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final String TAG = "EncodingUtils";

    private static final boolean DEBUG = false;

    private static final String MD5_SECRET_VALUE = "MD5";
    private static final int VALUE_COMPARE = 16;
    private static final int VALUE_OCCUPY = 256;
    private static final String MD5_FORMAT = "%32s";

    /**
     * Returns an empty string if MD5 or UTF-8 is unavailable; a null sSecret throws, since only
     * those two exceptions are caught.
     */
    public static String getMd5Value(String sSecret) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest bmd5 = MessageDigest.getInstance(MD5_SECRET_VALUE);
            bmd5.update(sSecret.getBytes("UTF-8"));
            int i;
            byte[] b = bmd5.digest();
            int iLenB = b.length;

            for (int offset = 0; offset < iLenB; offset++) {
                i = b[offset];
                // Maps the signed byte to 0..255 and pads values below 16 with a zero, e.g. byte
                // -1 becomes 255, giving "ff", and byte 10 gives "0a", so every byte yields two
                // characters.
                if (i < 0) {
                    i += VALUE_OCCUPY;
                }
                if (i < VALUE_COMPARE) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException ex) {
        } catch (UnsupportedEncodingException ex) {
        }

        return builder.toString();

    }

    /**
     * 获取文件的MD5值
     * 
     * @param file 文件 
     * @return MD5值
     */
    public static String getFileMD5(File file) {
        // Null, directories and missing paths give null, as do read errors below.
        if (file == null || !file.isFile()) {
            return null;
        }

        MessageDigest digest;
        try (FileInputStream in = new FileInputStream(file)) {
            byte buffer[] = new byte[1024];
            int len;
            digest = MessageDigest.getInstance(MD5_SECRET_VALUE);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException | NoSuchAlgorithmException ex) {
            return null;
        }

        // BigInteger drops leading zeros, so %32s left-pads with spaces that become '0': a digest
        // starting 0x0f gives 31 hex digits and one added '0'.
        String md5 = new BigInteger(1, digest.digest()).toString(16);
        return String.format(MD5_FORMAT, md5).replace(' ', '0');
    }

}
