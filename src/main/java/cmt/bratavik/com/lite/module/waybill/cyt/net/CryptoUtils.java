/*
 * Two string helpers: DES encryption in CBC mode with PKCS5 padding, returned as Base64 text, and
 * MD5 rendered as lowercase hex. The MD5 helper produces the stored device code in AppUtils. Both
 * return null instead of throwing when the JCA call fails.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {
    public static String verifyEncode(String plain) {
        return verifyEncode(plain, "<DESKEY>");
    }

    /**
     * The same key bytes serve as both the DES key and the IV. DESKeySpec rejects keys shorter
     * than 8 bytes, and CBC needs an 8-byte IV, so in practice the key must encode to exactly 8
     * bytes in the platform charset. Any exception is printed and null is returned. Base64.DEFAULT
     * inserts line breaks, including a trailing newline.
     */
    public static String verifyEncode(String plain, String key) {
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] results = cipher.doFinal(plain.getBytes());
            return Base64.encodeToString(results, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte is masked to 0-255 and padded to two hex digits; for example 0x0a gives "0a" and
     * -1 gives 255, which is "ff". The 16-byte digest therefore yields 32 characters. null is
     * returned only if MD5 is unavailable.
     */
    public static String md5(String value) {
        byte[] resultBytes;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            resultBytes = messageDigest.digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        int i;
        StringBuilder builder = new StringBuilder(2 * resultBytes.length);

        for (byte resultByte : resultBytes) {
            i = resultByte & 255;
            if (i < 16) {
                builder.append("0");
            }

            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }
}
