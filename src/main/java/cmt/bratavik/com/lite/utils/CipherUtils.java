package cmt.bratavik.com.lite.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of short texts such as the driver QR code. The key is the given 16 bytes, or,
 * when it is null, the first 16 bytes of the SHA-256 of the seed, so the same seed decrypts what
 * it encrypted.
 */
public class CipherUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] key, byte[] data, String seed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key, seed));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] key, byte[] data, String seed) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key, seed));
        return cipher.doFinal(data);
    }

    private static SecretKeySpec keySpec(byte[] key, String seed) throws NoSuchAlgorithmException {
        byte[] raw = key;
        if (raw == null) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            raw = Arrays.copyOf(digest.digest(seed.getBytes(StandardCharsets.UTF_8)), 16);
        }
        return new SecretKeySpec(raw, "AES");
    }
}
