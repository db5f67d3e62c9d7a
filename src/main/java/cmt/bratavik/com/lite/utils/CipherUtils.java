package cmt.bratavik.com.lite.utils;

import cmt.bratavik.com.lite.util.AesUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * AES encryption of short texts such as the driver QR code: AesUtils's AES/CBC/PKCS5Padding, with
 * key and IV derived from the seed and the optional salt (its first 8 bytes, when not null), so the
 * same seed and salt decrypt what they encrypted.
 */
public class CipherUtils {

    public static byte[] encrypt(byte[] salt, byte[] data, String seed) throws GeneralSecurityException,
            UnsupportedEncodingException {
        return AesUtils.encrypt(salt, data, seed);
    }

    public static byte[] decrypt(byte[] salt, byte[] data, String seed) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return AesUtils.decrypt(salt, data, seed);
    }
}
